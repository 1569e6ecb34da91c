/*
 * Loads and coordinates pluggable ActivityHooks agents and routes app calls to them by integer
 * agent type. init, usually reached through activityOnCreate, reads agent class names from XML
 * configs given by ConfigReader, instantiates each class and adds it to the agents list once its
 * postTask Runnable runs, then reads the default agent type from an XML asset. Activity lifecycle
 * methods fan out to every loaded agent in list order. Login, share, user-info and similar calls
 * look up the first agent whose getType matches; many of them run on UiHandler and report through
 * callbacks or EventBus CodedArgs events. A separate wxAppid value is held, and callbacks that
 * register before it is set are queued until setWxAppid delivers it.
 */
package com.torletor.agent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.p.mh.ActivityHooks;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

import app.lifecycle.ConfigCallback;
import app.sdk.bridge.CodedArgs;
import app.lifecycle.ConfigHolder;
import app.lifecycle.MessageCallback;
import app.sdk.internal.core.config.KeyMasterFactory;
import app.sdk.internal.util.common.ConfigReader;
import app.sdk.internal.util.common.Logger2;
import app.hook.spec.dispatch.ads.UiHandler;
import app.text.codec.util.decoder.StringDecoder;
import app.text.codec.util.decoder.StringDecoder2;

public class AgentManager {
    /**
     * Static, so every AgentManager instance shares it; loadAgentConfig clears and refills it, and
     * init then reads it.
     */
    private static final List<String> classNames = new ArrayList<String>(){
    };

    /**
     * Created lazily by getInstance; most lookup methods go through this instance rather than
     * through this.
     */
    private static AgentManager instance = null;

    /**
     * Builds the instance on the first call and returns that same object on every later call.
     */
    public static AgentManager getInstance(){
        if(instance == null){
            instance = new AgentManager();
        }
        return instance;
    }

    /**
     * Filled only from the Runnables that loadAgent hands to postTask, so an agent is visible here
     * only after its task has run; order of addition decides which agent getAgent finds first.
     */
    private List<ActivityHooks> agents = new ArrayList<ActivityHooks>();
    /**
     * Set once by init so the config and asset reading happen at most once per instance.
     */
    private boolean initialized = false;

    /**
     * Logs first, then returns at once for a null name; otherwise the class must be loadable and
     * must implement ActivityHooks.
     */
    private void loadAgent(String className){
        Logger2.log(StringDecoder2.decode(new byte[]{}, 45), StringDecoder.decode(new byte[]{}, 32) +className);

        if(className == null){
            return;
        }
        Class agentClass;
        Class hooksClass = ActivityHooks.class;
        // The class is resolved through this class's own loader, so agent classes must be
        // reachable from it.
        ClassLoader classLoader = getClass().getClassLoader();

        try{
            agentClass = classLoader.loadClass(className);
            if(hooksClass.isAssignableFrom(agentClass)){
                // newInstance needs an accessible no-argument constructor; any exception here, or
                // from loading, is swallowed and the class is skipped.
                final ActivityHooks agent = (ActivityHooks) agentClass.newInstance();

                Logger2.log(StringDecoder2.decode(new byte[]{}, 37), StringDecoder.decode(new byte[]{}, 6));
                // The agent is given the current context and a Runnable; it joins the agents list
                // only when that Runnable is run.
                agent.postTask(app.sdk.bridge.core.ActivityContextHolder.getInstance().getContext(), new Runnable() {
                    @Override
                    public void run() {
                        Logger2.log(StringDecoder2.decode(new byte[]{}, 249), StringDecoder.decode(new byte[]{}, 156)+className);
                        agents.add(agent);
                    }
                });
            }

        } catch (Exception e){
        }
    }

    /**
     * Stays 0 until init sets it to 1 or to a value read from the asset; getDefaultAgent looks up
     * this type.
     */
    private int defaultAgentType = 0;

    /**
     * Locks on the class object, so concurrent setWxAppid calls deliver to queued callbacks one at
     * a time.
     */
    private void dispatchWxAppid() {
        synchronized (AgentManager.class) {
            // Nothing is queued either when no callback was ever registered (the list is still
            // null) or when every queued one has already been served; both cases only log a
            // warning.
            if (wxConfigCallbacks == null || wxConfigCallbacks.size() == 0) {
                Logger2.warn(StringDecoder.decode(new byte[]{}, 11), StringDecoder.decode(new byte[]{}, 236));
                return;
            }
            // CopyOnWriteArrayList iterates over a snapshot, so removing each callback inside the
            // loop is allowed, and each queued callback receives the id once and is then dropped.
            for (MessageCallback callback : wxConfigCallbacks) {
                callback.onMessage(wxAppid);
                wxConfigCallbacks.remove(callback);
            }
        }
    }

    // Collects agent class names from the XML configs returned by ConfigReader.
    private void loadAgentConfig(Context context) {
        Logger2.log(StringDecoder2.decode(new byte[]{}, 241), StringDecoder.decode(new byte[]{}, 166));
        if (context == null) {
            return;
        }
        // Clearing first means a call that fails partway leaves only the names parsed before the
        // failure.
        classNames.clear();
        try {
            // The value fetched here is the location passed to ConfigReader, which returns the
            // config documents as strings.
            String url = KeyMasterFactory.getKeyMaster()
                    .getValue(StringDecoder.decode(new byte[]{}, 187));
            Logger2.log(StringDecoder2.decode(new byte[]{}, 241), StringDecoder.decode(new byte[]{}, 24) + url);
            List<String> configs = ConfigReader.readConfigs(context, url);
            Logger2.log(StringDecoder.decode(new byte[]{}, 64), StringDecoder2.decode(new byte[]{}, 100) + configs);
            if (configs == null || configs.size() == 0) {
                Logger2.log(StringDecoder.decode(new byte[]{}, 24), StringDecoder2.decode(new byte[]{}, 40));
                return;
            }

            // The parse exceptions are caught outside this loop, so a malformed document stops the
            // remaining documents from being read.
            for (String config : configs) {
                DocumentBuilder builder = DocumentBuilderFactory.newInstance()
                        .newDocumentBuilder();
                // getBytes uses the platform default charset to turn each config string back into
                // bytes for the parser.
                Document document = builder.parse(new ByteArrayInputStream(config.getBytes()));

                Element element = document.getDocumentElement();
                if (element != null) {
                    Logger2.log(StringDecoder2.decode(new byte[]{}, 192),
                            StringDecoder2.decode(new byte[]{}, 52));
                    Element pkgElement = (Element) element
                            .getElementsByTagName(StringDecoder2.decode(new byte[]{}, 96)).item(0);
                    if (pkgElement != null) {
                        classNames.add(pkgElement.getTextContent());
                        Logger2.log(StringDecoder.decode(new byte[]{}, 160),
                                StringDecoder.decode(new byte[]{}, 212) + pkgElement.getTextContent());
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            Logger2.log(StringDecoder.decode(new byte[]{}, 172),
                    StringDecoder.decode(new byte[]{}, 51));
            // Anything not caught above is rethrown after logging, so it propagates out of init
            // after initialized is already true.
            throw e;
        }
        Logger2.log(StringDecoder2.decode(new byte[]{}, 67),
                StringDecoder.decode(new byte[]{}, 247));
    }

    /**
     * Synchronized on this instance with the initialized flag, so concurrent callers run the body
     * once; later calls return immediately.
     */
    public void init(){
        synchronized (this){
            if(!initialized) {
                // Set before any loading, so a failure below does not cause a retry on the next
                // call.
                initialized = true;

                loadAgentConfig(app.sdk.bridge.core.ActivityContextHolder.getInstance().getContext());
                for(String className : classNames){
                    this.loadAgent(className);
                }
                // 1 is the fallback; it stays in force if the asset is missing, cannot be parsed,
                // lacks the element or holds text matching none of the four values.
                defaultAgentType = 1;

                // The default agent type is read from an XML file in the assets.
                try (InputStream open = app.sdk.bridge.core.ActivityContextHolder.getInstance().getContext().getAssets().open(StringDecoder2.decode(new byte[]{}, 207))) {
                    DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                    Document document = builder.parse(open);
                    Element element = document.getDocumentElement();
                    if(element != null){
                        Element dataElement = (Element) element.getElementsByTagName(StringDecoder.decode(new byte[]{}, 141)).item(0);
                        if(dataElement != null){
                            String textContent = dataElement.getTextContent();
                            // Matching ignores case and maps the four recognised values to types 1
                            // to 4 in order; for example text equal to the third value gives
                            // defaultAgentType 3.
                            if(textContent.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 29))){
                                defaultAgentType = 1;
                            } else if(textContent.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 150))){
                                defaultAgentType = 2;
                            } else if(textContent.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 122))){
                                defaultAgentType = 3;
                            } else if(textContent.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 40))){
                                defaultAgentType = 4;
                            }
                        }
                    }
                } catch (Exception e){
                }
            }
        }
    }

    /**
     * Reports false when no loaded agent has the given type; otherwise asks that agent.
     */
    public boolean isInited(int agentType){
        ActivityHooks agent = AgentManager.getInstance().getAgent(agentType);
        if(agent != null){
            return agent.isInited();
        }
        return false;
    }

    public boolean isSupportSocialAgent(int agentType){
        ActivityHooks agent = AgentManager.getInstance().getAgent(agentType);
        if(agent != null){
            return agent.isSupportSocialAgent();
        }
        return false;
    }

    /**
     * Returns the manager's own list rather than a copy, so changes made through it affect every
     * dispatch and lookup.
     */
    public static List getAgents(AgentManager manager)
    {
        return manager.agents;
    }

    /**
     * Each lifecycle forwarder below walks the agents in insertion order and passes the call to
     * each one; an agent whose postTask Runnable has not yet run is not in the list and misses the
     * call.
     */
    public void activityOnRestart(Activity activity){
        for (ActivityHooks hooks : agents){
            hooks.onRestart(activity);
        }
    }

    public void activityonStart(Activity activity){
        for (ActivityHooks hooks : agents){
            hooks.onStart(activity);
        }
    }

    public void activityOnResume(Activity activity){
        for (ActivityHooks hooks : agents){
            hooks.onResume(activity);
        }
    }

    /**
     * init runs first, so the first onCreate triggers config and agent loading.
     */
    public void activityOnCreate(Activity activity){
        init();
        for (ActivityHooks hooks : agents){
            hooks.onCreate(activity);
        }
    }

    public void activityOnNewIntent(Activity activity, Intent intent){
        for (ActivityHooks hooks : agents){
            hooks.onNewIntent(activity, intent);
        }
    }

    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data){
        for (ActivityHooks hooks : agents){
            hooks.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void activityOnStop(Activity activity){
        for (ActivityHooks hooks : agents){
            hooks.onStop(activity);
        }
    }
    public void activityOnSaveInstanceState(Activity activity, Bundle outState){
        for (ActivityHooks hooks : agents){
            hooks.onSaveInstanceState(activity, outState);
        }
    }
    public void activityOnPause(Activity activity){
        for (ActivityHooks hooks : agents){
            hooks.onPause(activity);
        }
    }
    public void activityOnDestroy(Activity activity){
        for (ActivityHooks hooks : agents){
            hooks.onDestroy(activity);
        }
    }
    public void activityOnConfigurationChanged(Activity activity, Configuration newConfig){
        for (ActivityHooks hooks : agents){
            hooks.onConfigurationChanged(activity, newConfig);
        }
    }

    /**
     * Linear scan that returns the first match; with two agents of type 2, the one added earlier
     * always wins, and null means no match.
     */
    public ActivityHooks getAgent(int type){
        for (ActivityHooks agent : agents){
            if(agent.getType() == type){
                return agent;
            }
        }
        return null;
    }

    /**
     * Before init has run this looks up type 0.
     */
    public ActivityHooks getDefaultAgent(){
        return getAgent(this.defaultAgentType);
    }

    /**
     * Runs the lookup on UiHandler; with no matching agent the listener is called with null.
     */
    public void login(final int agentType, final ConfigCallback listener){
        UiHandler.post(new Runnable() {
            @Override
            public void run() {
                ActivityHooks agent = AgentManager.getInstance().getAgent(agentType);
                if(agent != null){
                    agent.login(listener);
                } else {
                    listener.onConfigLoaded(null);
                }
            }
        });
    }

    /**
     * The result is written into a fresh map that is not kept; completion is signalled only by
     * posting CodedArgs with code 0 and true to the default EventBus.
     */
    public void login(final int agentType, final int hashCode){
        UiHandler.post(new Runnable() {
            @Override
            public void run() {
                ActivityHooks agent = AgentManager.getInstance().getAgent(agentType);
                if(agent != null){
                    agent.loginWithFlag(hashCode, new ConfigCallback() {
                        @Override
                        public void onConfigLoaded(ConfigHolder configHolder) {
                            configHolder.writeTo(new HashMap<String, String>());
                            EventBus.getDefault().post(new CodedArgs(0, true));
                        }
                    });
                }
            }
        });
    }

    /**
     * Same event signalling as the login overload with a flag, but calls the agent's plain login.
     */
    public void login(final int agentType){
        UiHandler.post(new Runnable() {
            @Override
            public void run() {
                ActivityHooks agent = AgentManager.getInstance().getAgent(agentType);
                if(agent != null){
                    agent.login(new ConfigCallback() {
                        @Override
                        public void onConfigLoaded(ConfigHolder configHolder) {
                            configHolder.writeTo(new HashMap<String, String>());
                            EventBus.getDefault().post(new CodedArgs(0, true));
                        }
                    });
                }
            }
        });
    }

    /**
     * Posted to UiHandler; a type with no loaded agent is ignored.
     */
    public void logout(final int agentType){
        UiHandler.post(new Runnable() {
            @Override
            public void run() {
                ActivityHooks agent = AgentManager.getInstance().getAgent(agentType);
                if(agent != null){
                    agent.logout();
                }
            }
        });
    }


    /**
     * Created lazily by registerWxConfigCallback and stays null until then.
     */
    private CopyOnWriteArrayList<MessageCallback> wxConfigCallbacks;

    /**
     * The list is created even when callback is null.
     */
    public void registerWxConfigCallback(MessageCallback callback) {
        if (wxConfigCallbacks == null) {
            wxConfigCallbacks = new CopyOnWriteArrayList<>();
        }

        if (callback == null) {
            return;
        }
        // Once an id is known, callers are answered at once and never queued.
        if (!TextUtils.isEmpty(wxAppid)) {
            callback.onMessage(wxAppid);
            return;
        }
        // Queued until setWxAppid dispatches the id.
        wxConfigCallbacks.add(callback);
    }

    /**
     * Always uses the agent of type 1 whatever other agents are loaded, and answers the listener
     * with null if none is present.
     */
    public void openWxCustomer(final String corpId,
                               final String url,
                               final ConfigCallback listener) {
        UiHandler.post(new Runnable() {
            @Override
            public void run() {
                ActivityHooks agent = AgentManager.getInstance().getAgent(1);
                if (agent != null) {
                    agent.openWxCustomer(corpId, url, listener);
                } else {
                    listener.onConfigLoaded(null);
                }
            }

        });
    }

    /**
     * Posted to UiHandler and ignored when no agent of the given type is loaded.
     */
    public void openApplication(final int agentType) {
        UiHandler.post(new Runnable() {
            @Override
            public void run() {
                ActivityHooks agent = AgentManager.getInstance().getAgent(agentType);
                if (agent != null) {
                    agent.openApplication();
                }
            }

        });
    }

    /**
     * photoLevel 0 selects the agent's plain updateUserInfo; any other value is passed through
     * updateUserInfoWithLevel.
     */
    public void updateUserInfo(final int agentType, final int photoLevel){
        UiHandler.post(new Runnable() {
            @Override
            public void run() {
                ActivityHooks agent = AgentManager.getInstance().getAgent(agentType);
                if(agent != null){
                    if (photoLevel == 0) {
                        agent.updateUserInfo(new ConfigCallback() {
                            @Override
                            public void onConfigLoaded(ConfigHolder configHolder) {
                                HashMap<String, String> result = new HashMap<>();
                                configHolder.writeTo(result);
                                // The returned fields are turned into a JSON object string, so a
                                // result of a=b is posted as CodedArgs with code 1, true and
                                // {"a":"b"}.
                                EventBus.getDefault().post(new CodedArgs(1, true, new JSONObject(result).toString()));
                            }
                        });
                    } else {
                        agent.updateUserInfoWithLevel(new ConfigCallback() {
                            @Override
                            public void onConfigLoaded(ConfigHolder configHolder) {
                                HashMap<String, String> result = new HashMap<>();
                                configHolder.writeTo(result);
                                EventBus.getDefault().post(new CodedArgs(1, true, new JSONObject(result).toString()));
                            }
                        }, photoLevel);
                    }
                }
            }
        });
    }

    /**
     * The caller's listener receives the agent's result directly, or null when no agent of that
     * type is loaded.
     */
    public void updateUserInfo(final int agentType,
                               final ConfigCallback listener){
        UiHandler.post(new Runnable() {
            @Override
            public void run() {
                ActivityHooks agent = AgentManager.getInstance().getAgent(agentType);
                if(agent != null){
                    agent.updateUserInfo(listener);
                } else {
                    listener.onConfigLoaded(null);
                }
            }
        });
    }

    /**
     * Synchronous check that reports false for an unknown type.
     */
    public boolean isLogined(int agentType){
        ActivityHooks agent = AgentManager.getInstance().getAgent(agentType);
        if(agent != null){
            return agent.isLogined();
        }
        return false;
    }

    /**
     * Copies the agent's holder into a new map; returns null when either the agent or its holder
     * is missing.
     */
    public HashMap<String, String> getUserInfo(int agentType){
        ActivityHooks agent = AgentManager.getInstance().getAgent(agentType);
        if(agent != null){
            ConfigHolder holder = agent.getUserInfo();
            if(holder != null){
                HashMap<String, String> result = new HashMap<>();
                holder.writeTo(result);
                return result;
            }
        }
        return null;
    }

    /**
     * Same copying as getUserInfo, applied to the agent's login result.
     */
    public HashMap<String, String> getLoginResult(int agentType){
        ActivityHooks agent = AgentManager.getInstance().getAgent(agentType);
        if(agent != null){
            ConfigHolder holder = agent.getLoginResult();
            if(holder != null){
                HashMap<String, String> result = new HashMap<>();
                holder.writeTo(result);
                return result;
            }
        }
        return null;
    }


    /**
     * Runs on the caller's thread, unlike the posted calls, and does nothing for an unknown type.
     */
    public void setUserInfo(int agentType, HashMap<String, String> userInfo) {
        ActivityHooks agent = AgentManager.getInstance().getAgent(agentType);
        if(agent != null){
            agent.setUserInfo(userInfo);
        }
    }

    /**
     * The whole check and dispatch run later on UiHandler, so a null map or missing key ends
     * silently there.
     */
    public void share(final HashMap<String, String> parameters){
        UiHandler.post(new Runnable() {
            @Override
            public void run() {
                if(parameters == null || parameters.get(StringDecoder2.decode(new byte[]{}, 144)) == null){
                    return;
                }

                // The agent type comes from a parameter value parsed as a decimal integer; text
                // that is not one makes parseInt throw inside the posted Runnable.
                ActivityHooks agent = AgentManager.getInstance().getAgent(Integer.parseInt(parameters.get(StringDecoder2.decode(new byte[]{}, 134))));
                if(agent != null){
                    agent.share(parameters, new ConfigCallback() {
                        @Override
                        public void onConfigLoaded(ConfigHolder configHolder) {
                            if(configHolder != null){
                                configHolder.getData();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Runs on the caller's thread and is ignored when no agent of the given type is loaded.
     */
    public void launchMiniProgram(int agentType, String path, String appletId){
        ActivityHooks agent = AgentManager.getInstance().getAgent(agentType);
        if(agent != null){
            agent.launchMiniProgram(path, appletId);
        }
    }

    // Opens the page in the installed app if possible, otherwise through the fallback link.
    public void launchPage(int agentType, String appPath, String fallbackPath){
        // Only agent type 3 is handled; any other type returns without doing anything.
        if(agentType == 3){
            try {
                // getPackageInfo throws when the package is not installed, which skips the in-app
                // launch; a failing startActivity also falls through to the fallback link.
                app.sdk.bridge.core.ActivityContextHolder.getInstance().getContext()
                        .getPackageManager()
                        .getPackageInfo(StringDecoder.decode(new byte[]{}, 115), 0);
                Context context = app.sdk.bridge.core.ActivityContextHolder.getInstance().getContext();
                String action = StringDecoder.decode(new byte[]{}, 131);
                Uri uri = Uri.parse(StringDecoder2.decode(new byte[]{}, 77) + appPath);
                context.startActivity(new Intent(action, uri));
                return;
            } catch (Exception e){
            }
            // Reached only when the in-app launch failed; the fallback link is built by prefixing
            // fallbackPath.
            Context context = app.sdk.bridge.core.ActivityContextHolder.getInstance().getContext();
            Uri uri = Uri.parse(StringDecoder.decode(new byte[]{}, 181) + fallbackPath);
            String action = StringDecoder2.decode(new byte[]{}, 251);
            context.startActivity(new Intent(action, uri));
        }
    }


    /**
     * Volatile so that registerWxConfigCallback, which does not lock, sees the latest value set by
     * setWxAppid.
     */
    private volatile String wxAppid;

    /**
     * Queued callbacks are served right after the store, and later registrations are answered
     * immediately unless appid is empty.
     */
    public void setWxAppid(String appid) {
        wxAppid = appid;
        dispatchWxAppid();
    }

    /**
     * The agent's completion callback does nothing, so no result is reported back to the caller.
     */
    public void invite(final HashMap<String, String> params){
        UiHandler.post(new Runnable() {
            @Override
            public void run() {
                if(params == null || params.get(StringDecoder2.decode(new byte[]{}, 133)) == null){
                    return;
                }

                // As in share, the type is parsed from a parameter value inside the posted
                // Runnable.
                ActivityHooks agent = AgentManager.getInstance().getAgent(Integer.parseInt(params.get(StringDecoder.decode(new byte[]{}, 24))));
                if(agent != null){
                    agent.invite(params, new ConfigCallback() {
                        @Override
                        public void onConfigLoaded(ConfigHolder configHolder) {
                        }
                    });
                }
            }
        });
    }

    /**
     * Synchronous; false for a null map, a missing key or an unknown agent type, otherwise the
     * agent's own answer.
     */
    public Boolean inviteEnable(HashMap<String, String> params){
        if(params == null || params.get(StringDecoder2.decode(new byte[]{}, 228)) == null){
            return false;
        }

        ActivityHooks agent = AgentManager.getInstance().getAgent(Integer.parseInt(params.get(StringDecoder.decode(new byte[]{}, 136))));
        if(agent != null){
           return agent.inviteEnable();
        }

        return false;
    }

    /**
     * Forwards directly to the agent with the given type; the result written by the callback is
     * not returned to the caller.
     */
    public void askPeopleForSomething(int requestCode, String[] permissions, String message, String channel, int agent){
        ActivityHooks targetAgent = AgentManager.getInstance().getAgent(agent);
        if(targetAgent != null){
            targetAgent.askPeopleForSomething(requestCode, permissions, message, channel, new ConfigCallback() {
                @Override
                public void onConfigLoaded(ConfigHolder configHolder) {
                    HashMap<String, String> result = new HashMap<>();
                    configHolder.writeTo(result);
                }
            });
        }
    }

}
