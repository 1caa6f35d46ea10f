/*
 * Process-wide HTTP gateway. getInstance builds one ApiClient on its first call and returns that
 * same instance afterwards, ignoring any later context, appId and appKey. The base URL is chosen
 * once from the mg_debug_mode string resource. Every method prepends it to a relative path and
 * passes the parameters to the same httpClient.request. Methods that return ApiResponse parse a
 * non-empty body and return null for an empty one. requestParsed parses into VersionInfo instead,
 * and sendRequest ignores the reply.
 */
package com.vellalin.api;

import android.content.Context;
import android.text.TextUtils;

import com.vellalin.helper.ResourceHelper;
import com.vellalin.model.ApiResponse;
import com.vellalin.model.VersionInfo;
import com.vellalin.net.HttpClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * 封装Http请求，提供接口
 */
public class ApiClient {

	/**
	 * Set once, inside the synchronized getInstance.
	 */
	private static ApiClient instance;
	private HttpClient httpClient;
	private String baseUrl;
	
	/**
	 * 构造函数
	 */
	public ApiClient (Context context, String appId, String appKey) {
		// 判断服务器地址
		String isTest = context.getString(ResourceHelper.getStringId(context, "mg_debug_mode"));
		// Only the exact string 1 selects the test host. Any other value selects the HTTPS host.
		if ("1".equals(isTest)) {
			baseUrl = "http://test.api.example:8080";
		} else {
			baseUrl = "https://app.api.example:8080";
		}
		// HttpClient keeps the appId and appKey of whichever caller created the instance first.
		httpClient = new HttpClient(context, appId, appKey);
	}
	
	/**
	 * 获取API客户端实例
	 * 
	 * @param context 上下文
	 * @return ApiClient
	 */
	public static synchronized ApiClient getInstance(Context context, String appId, String appKey) {
		// A second call with a different appKey still returns the first instance.
		if (instance == null) {
			instance = new ApiClient(context, appId, appKey);
		}
		return instance;
	}
	
	/**
	 * 发送请求到apiHost
	 * 
	 * @param request 请求的相对地址
	 * @param requestParamMap 请求参数集合
	 * @return 响应对象(包含响应码及内容）
	 */
	public ApiResponse requestResponse(String request,
			Map requestParamMap) throws JSONException {
		String response = httpClient.request(baseUrl + request, requestParamMap);
		// A null or empty reply gives null, so callers must check the result.
		if (!TextUtils.isEmpty(response)) {
			return new ApiResponse(response);
		}
		return null;
	}
	
	public VersionInfo requestParsed(String request) throws JSONException {
		// Sent with an empty parameter map.
		String response = httpClient.request(baseUrl + request, new HashMap());
		if (!TextUtils.isEmpty(response)) {
			return VersionInfo.parse(response);
		}
		return null;
	}
	
	/**
	 * 发送请求到apiHost
	 * 
	 * @param request 请求的相对地址
	 * @param requestParamMap 请求参数集合
	 * @return 响应对象(包含响应码及内容）
	 */
	public ApiResponse postResponse(String request, Map requestParamMap) throws JSONException {
		String response = httpClient.request(baseUrl + request, requestParamMap);
		if (!TextUtils.isEmpty(response)) {
			return new ApiResponse(response);
		}
		return null;
	}
	
	/**
	 * 发送请求到apiHost
	 * 
	 * @param request 请求的相对地址
	 * @param requestParamMap 请求参数集合
	 * @return 响应对象(包含响应码及内容）
	 */
	public ApiResponse putResponse(String request, Map requestParamMap) throws JSONException {
		String response = httpClient.request(baseUrl + request, requestParamMap);
		if (!TextUtils.isEmpty(response)) {
			return new ApiResponse(response);
		}
		return null;
	}
	
	/**
	 * 发送请求到apiHost
	 * 
	 * @param request 请求的相对地址
	 * @param requestParamMap 请求参数集合
	 * @return 响应对象(包含响应码及内容）
	 */
	public ApiResponse deleteResponse(String request, Map requestParamMap) throws JSONException {
		String response = httpClient.request(baseUrl + request, requestParamMap);
		if (!TextUtils.isEmpty(response)) {
			return new ApiResponse(response);
		}
		return null;
	}
	
	/**
	 * 发送请求到apiHost
	 * 
	 * @param request 请求的相对地址
	 * @param requestParamMap 请求参数集合
	 */
	public void sendRequest(String request, Map requestParamMap) {
		// The reply body is discarded.
		httpClient.request(baseUrl + request, requestParamMap);
	}
	
}
