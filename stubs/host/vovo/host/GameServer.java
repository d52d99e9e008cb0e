// Stand-in for the game's server (not part of this project): a small HTTP server on 127.0.0.1
// answering every SysConst url from what it is sent, keeping accounts, bindings, verified orders
// and every request in memory, and printing each request it receives.
package vovo.host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameServer {
    /** Every request received, as path?query, oldest first. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    private final Map<String, String> openIdByInstall = new HashMap<>();
    private final Map<String, List<String>> bindings = new HashMap<>();
    private final Set<String> verifiedOrders = new HashSet<>();
    private int port;
    private HttpServer server;

    /** Starts listening: on a free port the first time, on the same port after stop. */
    public synchronized void start() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        port = server.getAddress().getPort();
    }

    public synchronized void stop() {
        server.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + port;
    }

    private void handle(HttpExchange exchange) {
        try {
            String path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getRawQuery();
            requests.add(path + "?" + query);
            System.out.println("server <- " + path + "?" + query);
            JSONObject answer = answer(path, params(query));
            byte[] body = (answer == null ? "not found" : answer.toString()).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            exchange.close();
        }
    }

    private static Map<String, String> params(String query) {
        Map<String, String> params = new HashMap<>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private synchronized JSONObject answer(String path, Map<String, String> p) throws Exception {
        String openId = p.getOrDefault("open_id", "");
        boolean knownOpenId = openIdByInstall.containsValue(openId);
        switch (path) {
            case "/uc/checklogin": {
                String installId = p.getOrDefault("insid", "");
                if (installId.isEmpty()) {
                    return error("no install id");
                }
                String account = openIdByInstall.get(installId);
                if (account == null) {
                    account = String.valueOf(100001 + openIdByInstall.size());
                    openIdByInstall.put(installId, account);
                }
                long expire = System.currentTimeMillis() / 1000 + 7 * 24 * 3600;
                return ok(new JSONObject().put("InstallId", installId).put("OpenId", account)
                        .put("SessionKey", UUID.randomUUID().toString()).put("ExpireTm", String.valueOf(expire)));
            }
            case "/uc/bindedaccounts": {
                JSONArray accounts = new JSONArray();
                for (String bound : bound(p)) {
                    accounts.put(new JSONObject().put("AccountID", bound));
                }
                return ok(accounts);
            }
            case "/uc/bindaccount": {
                if (!knownOpenId || p.getOrDefault("social_id", "").isEmpty()) {
                    return error("unknown open id or social id");
                }
                if (!bound(p).contains(openId)) {
                    bound(p).add(openId);
                }
                return ok(new JSONObject().put("AccountID", openId));
            }
            case "/pay/verify": {
                String orderId = p.getOrDefault("order_id", "");
                if (!knownOpenId || p.getOrDefault("product_id", "").isEmpty() || orderId.isEmpty()
                        || !verifiedOrders.add(orderId)) {
                    return error("purchase not verified");
                }
                return ok(null);
            }
            case "/push/updatetoken": {
                String token = p.getOrDefault("fcm_token", "");
                if (!knownOpenId || token.isEmpty()) {
                    return error("unknown open id or empty token");
                }
                return ok(null);
            }
            case "/bi/log":
                return p.containsKey("c") ? ok(null) : error("no content");
            default:
                return null;
        }
    }

    private List<String> bound(Map<String, String> p) {
        String key = p.getOrDefault("auth_type", "") + ":" + p.getOrDefault("social_id", "");
        return bindings.computeIfAbsent(key, k -> new ArrayList<>());
    }

    private static JSONObject ok(Object data) throws Exception {
        JSONObject answer = new JSONObject().put("ErrCode", 0).put("ErrMsg", "");
        return data == null ? answer : answer.put("Data", data);
    }

    private static JSONObject error(String message) throws Exception {
        return new JSONObject().put("ErrCode", 1).put("ErrMsg", message);
    }
}
