/*
 * Sends each request as a UTF-8 form POST. It copies the caller's params and adds app_id and the
 * installed versionCode. It then encodes the map into a body and attaches any saved
 * mg_prefix_scode as the JSESSIONID cookie. It returns the response body as text, and both a
 * non-200 status and an IOException give null.
 */
package com.vellalin.net;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.vellalin.utils.Util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 以表单POST请求参数，附带应用id、版本号及会话(JSESSIONID)
 */
public class HttpClient {

	private Context context;
	private String appId;

	public HttpClient(Context context, String appId, String appKey) {
		this.context = context;
		this.appId = appId;
	}

	/**
	 * @return 响应内容，请求失败时为null
	 */
	public String request(String url, Map params) {
		// Copying leaves the caller's map untouched; a caller key named app_id or version_code is
		// overwritten.
		Map<Object, Object> form = new HashMap<Object, Object>(params);
		form.put("app_id", appId);
		try {
			// If the package lookup fails, the request simply goes out without version_code.
			form.put("version_code", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			// 不带版本号
		}
		StringBuilder body = new StringBuilder();
		try {
			// HashMap order is unspecified, so the parameter order in the body can vary. Keys and
			// values are URL-encoded, so {a=1 b, app_id=x} becomes a=1+b&app_id=x, in either
			// order.
			for (Map.Entry<Object, Object> entry : form.entrySet()) {
				if (body.length() > 0) {
					body.append('&');
				}
				body.append(URLEncoder.encode(String.valueOf(entry.getKey()), "UTF-8")).append('=')
						.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
			}
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			// With 10 s for both connecting and reading, a stalled server ends in an IOException
			// and a null result.
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			String session = Util.getValueFromSharedPreferencesSave("mg_prefix_scode", context);
			// An empty value, which is what the preference read returns when nothing is stored,
			// sends no cookie.
			if (!TextUtils.isEmpty(session)) {
				connection.setRequestProperty("Cookie", "JSESSIONID=" + session);
			}
			OutputStream out = connection.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			// Any status other than 200, including other 2xx codes, returns null without reading
			// the body.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int n;
			while ((n = in.read(buf)) != -1) {
				buffer.write(buf, 0, n);
			}
			in.close();
			return buffer.toString("UTF-8");
		} catch (IOException e) {
			return null;
		}
	}
}
