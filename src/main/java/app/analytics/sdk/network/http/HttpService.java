/*
 * Sends byte payloads as blocking HTTP POST requests through one shared OkHttpClient. getInstance
 * creates the service on first use, the constructor configures the client, and send wraps the
 * bytes in a request body, executes it and returns the Response to the caller.
 */
package app.analytics.sdk.network.http;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import app.analytics.net.core.logging.Logger2;
import app.common.util.text.strings.StringDecoder2;
import app.common.util.text.strings.core;

public class HttpService {

    public static HttpService instance;
    // Shared HTTP client with 15-second timeouts and no proxy
    public OkHttpClient client;
    public static HttpService getInstance() {
        if (instance == null) {
            // Created only while no instance exists; later calls return the same object.
            instance = new HttpService();
        }
        return instance;
    }
    public HttpService() {
        try {
            OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
            builder.connectTimeout(15L, TimeUnit.SECONDS);
            builder.readTimeout(15L, TimeUnit.SECONDS);
            builder.writeTimeout(15L, TimeUnit.SECONDS);
            builder.proxy(Proxy.NO_PROXY);
            client = builder.build();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Posts the body to the given URL; returns null on any failure
    public Response send(String url, byte[] body) {
        try {
            Response response;
            RequestBody requestBody = RequestBody.create(MediaType.parse(core.decode(new byte[]{}, 202)), body);
            Request.Builder builder = new Request.Builder();
            builder.url(url);
            builder.post(requestBody);
            Request request = builder.build();
            // Blocks the calling thread until a response arrives or a timeout expires; non-2xx
            // statuses still come back as a Response.
            response = client.newCall(request).execute();
            return response;
        } catch(Throwable exception) {
            exception.printStackTrace();
            // Logs the exception text before returning null.
            Logger2.error(StringDecoder2.decode(new byte[]{}, 211), core.decode(new byte[]{}, 146) + exception);

            return null;
        }
    }

}
