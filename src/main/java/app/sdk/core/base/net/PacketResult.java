package app.sdk.core.base.net;

/** A server's answer: its HTTP code (-1 when none came) and its body. */
public class PacketResult {

    private final int code;
    private final String body;

    public PacketResult(int code, String body) {
        this.code = code;
        this.body = body;
    }

    public int getCode() {
        return code;
    }

    public String getBody() {
        return body;
    }
}
