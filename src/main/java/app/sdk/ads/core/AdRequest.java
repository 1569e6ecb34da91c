package app.sdk.ads.core;

import java.util.HashMap;

import app.ads.Command;

/**
 * A native ad's request: the position's request (Command) with what the native views ask of it, the ad's source,
 * sub-type (its style), open type and extra values. Its id is the Command's.
 */
public class AdRequest {

    private final Command command;
    private final String source;
    private final int subType;
    private final String openType;
    private final HashMap<String, String> extras = new HashMap<>();
    private final HashMap<String, String> params = new HashMap<>();

    public AdRequest(Command command, String source, int subType, String openType) {
        this.command = command;
        this.source = source;
        this.subType = subType;
        this.openType = openType;
    }

    public Command getCommand() {
        return command;
    }

    public int getAdId() {
        return command.getId();
    }

    public int getId() {
        return command.getId();
    }

    public String getSource() {
        return source;
    }

    public int getSubType() {
        return subType;
    }

    public String getAdType() {
        return openType;
    }

    public String getPlacement() {
        return command.getAdName();
    }

    public String getIdentifier() {
        return command.getAdName();
    }

    public String getDetails() {
        return command.getUrl();
    }

    /** The ad's style. */
    public int getStyle() {
        return subType;
    }

    public String getParam(String key) {
        return params.get(key);
    }

    public void putParam(String key, String value) {
        params.put(key, value);
    }

    public void reportEvent(String where, String what, String code, String message) {
        fail(where, what, code, message);
    }

    public String getExtra(String key) {
        return extras.get(key);
    }

    public void setExtra(String key, String value) {
        extras.put(key, value);
    }

    /** The values measured for the request (the creative's size). */
    public HashMap<String, String> getParams() {
        return params;
    }

    /** Takes the state of a request closed elsewhere: its ad is over. */
    public void setAdState(AdRequest other) {
        command.onFinished();
    }

    public void setError(String where, String message) {
        command.onAdError(where, message);
    }

    public void fail(String where, String what, String code, String message) {
        command.report(where, what, code, message);
    }

    public void load(String where, String what, String code, String message) {
        command.reportLoadFailed(where, what, code, message);
    }
}
