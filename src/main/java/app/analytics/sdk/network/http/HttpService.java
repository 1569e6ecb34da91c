package app.analytics.sdk.network.http;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import u8975u6b1au6b1au8975u8975u7e92u8975u7e92.u6b1au77d8u7e92u8975u8975u8070u6b1au6b1a;
import u8975u6b1au6b1au8975u8975u7e92u8975u7e92.u6b1au8070u8975u6b1au6b1au6b1au6b1au8070u8975u6b1a;
import u8975u6b1au6b1au8975u8975u7e92u8975u7e92.u6b1au8975u6b1au77d8u77d8u8070u8975;
import u8975u6b1au6b1au8975u8975u7e92u8975u7e92.u8975u7e92u8975u77d8u8975u7e92;
import u8975u6b1au6b1au8975u8975u7e92u8975u7e92.u8975u8070u6b1au77d8u8070u8975;

import app.analytics.net.core.logging.Logger2;
import app.common.util.text.strings.StringDecoder2;
import app.common.util.text.strings.core;

public class HttpService {

    public static HttpService instance;
    // Shared HTTP client with 15-second timeouts and no proxy
    public u8975u8070u6b1au77d8u8070u8975 client;
    public static HttpService getInstance() {
        if (instance == null) {
            instance = new HttpService();
        }
        return instance;
    }
    public HttpService() {
        try {
            u8975u8070u6b1au77d8u8070u8975.u8975u8070u77d8u8070u8070u6b1a_2 builder = new u8975u8070u6b1au77d8u8070u8975().襵矘聰欚襵襵襵矘矘();
            builder.襵矘欚聰矘矘矘(15L, TimeUnit.SECONDS);
            builder.襵欚欚襵襵纒襵纒(15L, TimeUnit.SECONDS);
            builder.欚纒欚襵襵纒矘聰(15L, TimeUnit.SECONDS);
            builder.襵矘聰欚襵襵(Proxy.NO_PROXY);
            client = builder.襵聰矘聰聰欚();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Posts the body to the given URL; returns null on any failure
    public u6b1au77d8u7e92u8975u8975u8070u6b1au6b1a send(String url, byte[] body) {
        try {
            u6b1au77d8u7e92u8975u8975u8070u6b1au6b1a response;
            u6b1au8975u6b1au77d8u77d8u8070u8975 requestBody = u6b1au8975u6b1au77d8u77d8u8070u8975.襵矘聰欚襵襵(u8975u7e92u8975u77d8u8975u7e92.襵矘欚聰矘矘矘(core.decode(new byte[]{}, 202)), body);
            u6b1au8070u8975u6b1au6b1au6b1au6b1au8070u8975u6b1a.u8975u8070u77d8u8070u8070u6b1a_2 builder = new u6b1au8070u8975u6b1au6b1au6b1au6b1au8070u8975u6b1a.u8975u8070u77d8u8070u8070u6b1a_2();
            builder.欚聰聰欚矘欚欚矘纒矘(url);
            builder.襵聰聰聰纒襵矘(requestBody);
            u6b1au8070u8975u6b1au6b1au6b1au6b1au8070u8975u6b1a request = builder.欚纒欚襵襵纒矘聰();
            response = client.襵襵纒纒矘欚纒矘襵(request).execute();
            return response;
        } catch(Throwable exception) {
            exception.printStackTrace();
            Logger2.error(StringDecoder2.decode(new byte[]{}, 211), core.decode(new byte[]{}, 146) + exception);

            return null;
        }
    }

}
