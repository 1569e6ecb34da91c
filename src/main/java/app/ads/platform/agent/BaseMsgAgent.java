/*
 * Default loaders for express, draw, native, plain and video message ads. Each of the five fails
 * the request through unsupported, with an error naming its type.
 */
package app.ads.platform.agent;

import app.ads.Command;

public class BaseMsgAgent extends BaseAgent {

    public void loadExpressMsgAd(Command request) {
        unsupported(request);
    }

    public void loadDrawMsgAd(Command request) {
        unsupported(request);
    }

    public void loadNativeMsgAd(Command request) {
        unsupported(request);
    }

    public void loadMsgAd(Command request) {
        unsupported(request);
    }

    public void loadVideoMsgAd(Command request) {
        unsupported(request);
    }
}
