package com.p.mh;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.HashMap;

import app.lifecycle.ConfigCallback;
import app.lifecycle.ConfigHolder;

/**
 * A social or login agent plug-in (a WeChat-like SDK wrapped for the game). AgentManager loads it by class
 * name, follows it through the game activity's lifecycle and hands it the game's social calls.
 */
public interface ActivityHooks {

    /** Starts the agent; the agent runs {@code ready} once it can take calls. */
    void postTask(Context context, Runnable ready);

    boolean isInited();

    boolean isSupportSocialAgent();

    int getType();

    void onRestart(Activity activity);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onCreate(Activity activity);

    void onNewIntent(Activity activity, Intent intent);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onStop(Activity activity);

    void onSaveInstanceState(Activity activity, Bundle outState);

    void onPause(Activity activity);

    void onDestroy(Activity activity);

    void onConfigurationChanged(Activity activity, Configuration configuration);

    void login(ConfigCallback callback);

    void loginWithFlag(int flag, ConfigCallback callback);

    void logout();

    void openWxCustomer(String corpId, String url, ConfigCallback callback);

    void openApplication();

    void updateUserInfo(ConfigCallback callback);

    void updateUserInfoWithLevel(ConfigCallback callback, int photoLevel);

    boolean isLogined();

    ConfigHolder getUserInfo();

    ConfigHolder getLoginResult();

    void setUserInfo(HashMap<String, String> userInfo);

    void share(HashMap<String, String> parameters, ConfigCallback callback);

    void launchMiniProgram(String path, String appletId);

    void invite(HashMap<String, String> parameters, ConfigCallback callback);

    boolean inviteEnable();

    void askPeopleForSomething(int requestCode, String[] permissions, String message, String channel, ConfigCallback callback);
}
