/*
 * Sends a body as UTF-8 to a URL through the shared HttpService and wraps the reply's status code
 * and body text in a PacketResult.
 */
package app.sdk.core.base.net;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import app.analytics.sdk.network.http.HttpService;
import okhttp3.Response;

/** Posts a request to a server and gives back its answer. */
public class HttpRequester {

    public PacketResult request(String url, String body) {
        // try-with-resources closes the response and skips a null one; a null reply and an
        // IOException both give code -1 and an empty body.
        try (Response response = HttpService.getInstance().send(url, body.getBytes(StandardCharsets.UTF_8))) {
            return response == null ? new PacketResult(-1, "") : new PacketResult(response.code(), response.body().string());
        } catch (IOException e) {
            return new PacketResult(-1, "");
        }
    }
}
