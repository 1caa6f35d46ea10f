/*
 * Parses one JSON response from the server into public fields. Only code is required. Every other
 * field falls back to an empty string, false or 0 when absent. adInfo stays null unless an ad
 * object is present.
 */
package com.vellalin.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接口响应：结果码、消息，以及账号或广告数据
 */
public class ApiResponse {

	public String resultCode;
	public String errorMessage;
	public boolean gameDisabled;
	public String redirectUrl;

	public long mid;
	public String username;
	public String nickname;
	public String scode;

	public AdInfo adInfo;

	public ApiResponse(String json) throws JSONException {
		JSONObject object = new JSONObject(json);
		// getString throws JSONException when code is missing, so the constructor fails instead of
		// building a response without a result code.
		resultCode = object.getString("code");
		errorMessage = object.optString("message");
		gameDisabled = object.optBoolean("game_disabled");
		redirectUrl = object.optString("url");
		// optLong gives 0 for a missing or non-numeric mid.
		mid = object.optLong("mid");
		username = object.optString("username");
		nickname = object.optString("nickname");
		scode = object.optString("scode");
		JSONObject ad = object.optJSONObject("ad");
		// Within a present ad object, each of the four fields still defaults to an empty string.
		if (ad != null) {
			adInfo = new AdInfo();
			adInfo.advertiserName = ad.optString("advertiser_name");
			adInfo.gameName = ad.optString("game_name");
			adInfo.channelName = ad.optString("channel_name");
			adInfo.adType = ad.optString("ad_type");
		}
	}

	/**
	 * 广告信息
	 */
	public static class AdInfo {
		public String advertiserName;
		public String gameName;
		public String channelName;
		public String adType;
	}
}
