/*
 * Sends a user's game server code to the API off the UI thread. execute needs three strings in
 * this order: API path, user id, server code. The response of sendRequest is not used, and the
 * task always yields null.
 */
package com.vellalin.mg;

import android.content.Context;
import android.os.AsyncTask;

import com.vellalin.api.ApiClient;

import java.util.HashMap;
import java.util.Map;

class ServerIdFetchTask extends AsyncTask<String, Void, Void> {

	Vellalin vellalin ;
	Context context ;

	ServerIdFetchTask(Vellalin vellalin, Context context) {
		super();
		this.vellalin = vellalin ;
		this.context = context ;
	}

	@Override
	protected Void doInBackground(String... params) {
		Map<String, String> requestParams = new HashMap<String, String>();
		requestParams.put("user_id", params[1]) ;
		requestParams.put("cp_game_server_code", params[2]) ;
		ApiClient. getInstance(context, vellalin.appId, vellalin.appKey).sendRequest(
				params[0], requestParams) ;
		return null ;
	}
}
