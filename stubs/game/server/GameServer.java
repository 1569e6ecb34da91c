package game.server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the game's own server of the reward features (not rebuilt): on this machine, it answers every
 * request with a success code and the data it was sent, {"code":0,"data":...}, and prints what it got.
 */
public class GameServer implements AutoCloseable {

    private final HttpServer server;

    public GameServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            System.out.println("game server " + exchange.getRequestURI().getPath() + " <- " + request);
            JSONObject answer = new JSONObject();
            try {
                answer.put("code", 0);
                try {
                    answer.put("data", new JSONObject(request));
                } catch (JSONException notAnObject) {
                    answer.put("data", request);
                }
            } catch (JSONException e) {
                throw new IOException(e);
            }
            byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
