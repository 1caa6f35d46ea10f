package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the SDK's account API server, a sign-in service that is not rebuilt here. It runs
 * on 127.0.0.1:8080 (stubs/hosts maps the SDK's server names there), keeps registered accounts
 * and sessions in memory and answers the SDK's requests from them. Disabled accounts, a closed
 * game and a newer app version exist only when a test's own call sets them.
 */
public class ApiServer {

	private static class User {
		long mid;
		String name;
		String passwordHash;
		boolean disabled;
	}

	private final HttpServer server;
	private final Map<String, User> users = new HashMap<String, User>();
	private final Map<String, String> sessions = new HashMap<String, String>();
	private final Map<String, byte[]> files = new HashMap<String, byte[]>();
	private long nextMid = 10001;
	private String gameRedirectUrl;
	private boolean gameClosedBeforeLogin;
	private JSONObject latestVersion;
	/** user_id:cp_game_server_code of each fetchServerId request */
	public final List<String> serverIdRequests = new ArrayList<String>();

	private ApiServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8080), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public static ApiServer start() throws IOException {
		return new ApiServer();
	}

	public void stop() {
		server.stop(0);
	}

	public synchronized void disableAccount(String name) {
		users.get(name).disabled = true;
	}

	/** Closes the game: before login answers 306, otherwise login answers 000 with the game disabled. */
	public synchronized void closeGame(String redirectUrl, boolean beforeLogin) {
		gameRedirectUrl = redirectUrl;
		gameClosedBeforeLogin = beforeLogin;
	}

	public synchronized void putFile(String name, byte[] data) {
		files.put(name, data);
	}

	/** Offers a new version whose package is the file apkName + ".apk" put here. */
	public synchronized void publishVersion(String name, int code, boolean force, String apkName) throws JSONException {
		latestVersion = new JSONObject().put("version_name", name).put("version_code", code)
				.put("force_update", force).put("apk_name", apkName);
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		if (path.startsWith("/files/")) {
			byte[] data = files.get(path.substring("/files/".length()));
			exchange.sendResponseHeaders(data == null ? 404 : 200, data == null ? -1 : data.length);
			if (data != null) {
				exchange.getResponseBody().write(data);
			}
			exchange.close();
			return;
		}
		Map<String, String> form = parseForm(exchange);
		String cookie = exchange.getRequestHeaders().getFirst("Cookie");
		String session = cookie == null ? null : cookie.replaceFirst(".*JSESSIONID=([^;]*).*", "$1");
		JSONObject answer;
		try {
			answer = answer(path, form, session, exchange.getRequestHeaders().getFirst("Host"));
		} catch (JSONException e) {
			throw new IOException(e);
		}
		byte[] body = answer == null ? new byte[0] : answer.toString().getBytes("UTF-8");
		exchange.sendResponseHeaders(answer == null ? 404 : 200, answer == null ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		exchange.close();
	}

	private JSONObject answer(String path, Map<String, String> form, String session, String host) throws JSONException {
		String name = form.get("game_user_name");
		String hash = form.get("game_user_password");
		if (path.equals("/vellalin2/gameUser/register.json") || path.equals("/vellalin2/gameUser/login.json")) {
			if (gameRedirectUrl != null && gameClosedBeforeLogin) {
				return result("306", "游戏暂未开放").put("url", gameRedirectUrl);
			}
			User user = users.get(name);
			if (path.endsWith("register.json")) {
				if (user != null) {
					return result("305", "用户名已存在");
				}
				user = new User();
				user.mid = nextMid++;
				user.name = name;
				user.passwordHash = hash;
				users.put(name, user);
			} else if (user == null || !user.passwordHash.equals(hash)) {
				return result("303", "用户名或密码错误");
			} else if (user.disabled) {
				return result("302", "帐号已被禁用");
			}
			String scode = UUID.randomUUID().toString();
			sessions.put(scode, name);
			return result("000", "登录成功").put("mid", user.mid).put("username", user.name)
					.put("nickname", user.name).put("scode", scode)
					.put("game_disabled", gameRedirectUrl != null).put("url", gameRedirectUrl);
		} else if (path.equals("/vellalin2/gameUser/logout.json")) {
			return session != null && sessions.remove(session) != null ? result("000", "已注销") : result("301", "未登录");
		} else if (path.equals("/vellalin2/gameUser/fetchServerId.json")) {
			serverIdRequests.add(form.get("user_id") + ":" + form.get("cp_game_server_code"));
			return result("000", "");
		} else if (path.equals("/vellalin2/ad/check.json")) {
			return result("000", "").put("ad", new JSONObject().put("advertiser_name", "蘑菇推广")
					.put("game_name", "酷动").put("channel_name", "kudong").put("ad_type", "CPA"));
		} else if (path.equals("/vellalin/version/check.action")) {
			int current = Integer.parseInt(form.get("version_code"));
			if (latestVersion == null || latestVersion.getInt("version_code") <= current) {
				return new JSONObject().put("has_update", false);
			}
			return new JSONObject(latestVersion.toString()).put("has_update", true).put("download_url",
					"http://" + host + "/files/" + latestVersion.getString("apk_name") + ".apk");
		}
		return null;
	}

	private static JSONObject result(String code, String message) throws JSONException {
		return new JSONObject().put("code", code).put("message", message);
	}

	private static Map<String, String> parseForm(HttpExchange exchange) throws IOException {
		InputStream in = exchange.getRequestBody();
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		int n;
		while ((n = in.read(buf)) != -1) {
			buffer.write(buf, 0, n);
		}
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : buffer.toString("UTF-8").split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return form;
	}
}
