/*
 * Default reward-video load, close and show. Each fails the request through unsupported, reporting
 * an error with its type.
 */
package app.ads.platform.agent;

import app.ads.Command;

public class BaseRewardVideoAgent extends BaseAgent {

    public void loadRewardVideo(Command request) {
        unsupported(request);
    }

    public void closeRewardVideo(Command request) {
        unsupported(request);
    }

    public void showRewardVideo(Command request) {
        unsupported(request);
    }
}
