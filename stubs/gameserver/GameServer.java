/*
 * Stand-in for the game server behind walletcontent.api_url (a game's server, not rebuilt here):
 * a small HTTP server on loopback answering POST / with the operation in the Action header
 * ("new", "claim", "getbonusvalue") and a JSON body of email, user_id and version_no.
 * Run by itself: GameServer PORT BONUS_VALUE BONUS_PERCENTAGE (port 0 takes a free one).
 */
package gameserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GameServer {

    private final HttpServer server;
    private final Map<String, String> users = new ConcurrentHashMap<>();
    private final int bonusValue;
    private final int bonusPercentage;

    public GameServer(int port, int bonusValue, int bonusPercentage) throws IOException {
        this.bonusValue = bonusValue;
        this.bonusPercentage = bonusPercentage;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The server's base URL, for walletcontent.api_url. */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject request = new Gson().fromJson(
                new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
        String email = request != null && request.has("email") ? request.get("email").getAsString() : null;
        String userId = request != null && request.has("user_id") ? request.get("user_id").getAsString() : null;
        String action = String.valueOf(exchange.getRequestHeaders().getFirst("Action"));

        JsonObject answer = new JsonObject();
        if (action.equals("new")) {
            if (email == null || userId == null) {
                answer.addProperty("message", email == null ? "email is missing" : "user_id is missing");
            } else {
                users.put(userId, email);
            }
        } else if (action.equals("claim") || action.equals("getbonusvalue")) {
            if (userId == null || !users.containsKey(userId)) {
                answer.addProperty("message", "user_id is not registered");
            } else if (action.equals("getbonusvalue")) {
                answer.addProperty("bonus_value", bonusValue);
                answer.addProperty("bonus_percentage", bonusPercentage);
            }
        } else {
            answer.addProperty("message", "unknown Action: " + action);
        }
        answer.addProperty("status", answer.has("message") ? "failed" : "success");

        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        GameServer server = new GameServer(Integer.parseInt(args[0]), Integer.parseInt(args[1]), Integer.parseInt(args[2]));
        System.out.println("Game server stand-in at " + server.getUrl());
    }
}
