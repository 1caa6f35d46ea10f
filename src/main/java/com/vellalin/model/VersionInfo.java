/*
 * Parses the version-check JSON. has_update is required, and parse throws JSONException when it is
 * missing. force_update, version_name, version_code, download_url and apk_name fall back to false,
 * an empty string or 0.
 */
package com.vellalin.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 版本检查结果
 */
public class VersionInfo {

	public boolean hasUpdate;
	public boolean forceUpdate;
	public String versionName;
	public int versionCode;
	public String downloadUrl;
	public String apkName;

	public static VersionInfo parse(String json) throws JSONException {
		JSONObject object = new JSONObject(json);
		VersionInfo info = new VersionInfo();
		info.hasUpdate = object.getBoolean("has_update");
		info.forceUpdate = object.optBoolean("force_update");
		info.versionName = object.optString("version_name");
		info.versionCode = object.optInt("version_code");
		info.downloadUrl = object.optString("download_url");
		info.apkName = object.optString("apk_name");
		return info;
	}
}
