/*
 * Where Unity calls into Java from the game's running scripts, this replays a fixed list of
 * textual calls in order, running the main looper between them, with no frame loop.
 */
package com.unity3d.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import game.server.GameServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for the Unity engine that hosts the game: the start of the program. Robolectric launches the app
 * through its manifest, then this plays the game's side: it calls the activity's public methods by name with
 * typed arguments, as Unity's Java bridge does, runs the main looper after each call and prints what comes
 * back; UnityPlayer prints every message the app sends to the game.
 *
 * Calls come from -Dcalls (separated by ;) or -DcallsFile (one a line), e.g. {@code setKeyEnable true}.
 * Arguments: numbers, true/false, "quoted text" or a word, and a JSON object for a map. Commands:
 * {@code :show} (the top activity and dialogs), {@code :png FILE} (a picture of the top window),
 * {@code :tap ID_NAME} (taps a view), {@code :back} (presses back; an activity that finishes goes through pause, stop
 * and destroy), {@code :rotate} (turns the screen: a configuration change), {@code :wait MS} (lets the SDK's threads
 * answer and the app's clock run on).
 * The stand-in of the game's server (game.server.GameServer) runs on this machine meanwhile; {@code ${port}} in a
 * call is its port.
 */
public class UnityEngine {

    public static void main(String[] args) throws Exception {
        Result result = JUnitCore.runClasses(Session.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("FAILED: " + failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(org.robolectric.RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Session {

        private final Deque<ActivityController<? extends Activity>> activities = new ArrayDeque<>();

        @Test
        public void run() throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            String config = System.getProperty("configFile", "");
            if (!config.isEmpty()) {
                try (java.io.OutputStream out = app.openFileOutput("config.xml", 0)) {
                    out.write(Files.readAllBytes(Paths.get(config)));
                }
            }
            start(launch);
            try (GameServer server = new GameServer(Integer.getInteger("gameServer.port", 0))) {
                System.out.println("game server: http://127.0.0.1:" + server.getPort());
                perform(calls(), String.valueOf(server.getPort()));
            }
        }

        private void perform(List<String> calls, String port) throws Exception {
            for (String line : calls) {
                String call = line.replace("${port}", port);
                System.out.println("> " + call);
                try {
                    perform(call);
                } catch (Exception e) {
                    Throwable cause = e.getCause() != null ? e.getCause() : e;
                    System.out.println("!! " + cause);
                }
                idle();
            }
        }

        private List<String> calls() throws Exception {
            List<String> calls = new ArrayList<>();
            String file = System.getProperty("callsFile", "");
            if (!file.isEmpty()) {
                calls.addAll(Files.readAllLines(Paths.get(file)));
            }
            calls.addAll(Arrays.asList(System.getProperty("calls", "").split(";")));
            calls.removeIf(c -> c.trim().isEmpty() || c.trim().startsWith("#"));
            return calls;
        }

        private void start(Intent intent) throws Exception {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            activities.push(controller);
            System.out.println("top: " + type.getName());
        }

        private void idle() throws Exception {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null) {
                    start(next);
                } else {
                    System.out.println("started: " + next);
                }
            }
            while (!activities.isEmpty() && activities.peek().get().isFinishing()) {
                ActivityController<? extends Activity> finished = activities.pop();
                finished.pause().stop().destroy();
                System.out.println("finished: " + finished.get().getClass().getName());
            }
        }

        private void perform(String call) throws Exception {
            List<String> words = words(call.trim());
            String name = words.remove(0);
            Activity top = activities.isEmpty() ? null : activities.peek().get();
            if (name.equals(":wait")) {
                for (long end = System.currentTimeMillis() + Long.parseLong(words.get(0)); System.currentTimeMillis() < end; ) {
                    Thread.sleep(20);
                    shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
                    idle();
                }
            } else if (top == null) {
                System.out.println("no activity is open");
            } else if (name.equals(":back")) {
                top.onBackPressed();
            } else if (name.equals(":rotate")) {
                rotate();
            } else if (name.equals(":show")) {
                show();
            } else if (name.equals(":tap")) {
                View view = find(top, words.get(0));
                System.out.println(view == null ? "no view " + words.get(0) : "tapped: " + view.performClick());
            } else if (name.equals(":png")) {
                png(words.get(0));
            } else {
                invoke(top, name, words);
            }
        }

        /**
         * Unity's AndroidJavaObject.Call picks the Java method from a JNI signature built from the
         * argument types. Here the choice is by name and argument count, taking the first overload
         * (map-taking forms first) whose parameter types all the words convert to.
         */
        private void invoke(Activity top, String name, List<String> words) throws Exception {
            List<Method> methods = new ArrayList<>(Arrays.asList(top.getClass().getMethods()));
            // a JSON object goes to the map form of a method whenever there is one
            methods.sort(Comparator.comparing((Method method) -> !takesMaps(method, words)));
            for (Method method : methods) {
                if (!method.getName().equals(name) || method.getParameterCount() != words.size()) {
                    continue;
                }
                Object[] values = new Object[words.size()];
                try {
                    for (int i = 0; i < values.length; i++) {
                        values[i] = convert(words.get(i), method.getParameterTypes()[i]);
                    }
                } catch (IllegalArgumentException | org.json.JSONException e) {
                    continue;
                }
                if (words.stream().anyMatch(word -> word.startsWith("{"))) {
                    System.out.println("form: " + name + Arrays.toString(method.getParameterTypes()));
                }
                Object value = method.invoke(top, values);
                idle();
                if (method.getReturnType() != void.class) {
                    System.out.println("-> " + (value != null && value.getClass().isArray() ? arrayText(value) : value));
                }
                return;
            }
            System.out.println("no public method " + name + " with " + words.size() + " such arguments");
        }

        private static boolean takesMaps(Method method, List<String> words) {
            if (method.getParameterCount() != words.size()) {
                return false;
            }
            for (int i = 0; i < words.size(); i++) {
                if (words.get(i).startsWith("{") && !method.getParameterTypes()[i].isAssignableFrom(HashMap.class)) {
                    return false;
                }
            }
            return true;
        }

        /** Turns the screen between portrait and landscape through Robolectric's configuration change. */
        private void rotate() {
            boolean landscape = activities.peek().get().getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_LANDSCAPE;
            RuntimeEnvironment.setQualifiers(landscape ? "+port" : "+land");
            activities.peek().configurationChange();
            System.out.println("rotated: " + (landscape ? "portrait" : "landscape"));
        }

        /**
         * Unlike Unity, which passes typed values, arguments arrive here as text. Numbers parse
         * according to the parameter type, booleans must be exactly true or false, and a
         * HashMap-compatible parameter takes a JSON object whose values are all read as strings.
         */
        private static Object convert(String word, Class<?> type) throws org.json.JSONException {
            if (type == String.class) return word;
            if (type == int.class) return Integer.parseInt(word);
            if (type == long.class) return Long.parseLong(word);
            if (type == float.class) return Float.parseFloat(word);
            if (type == double.class) return Double.parseDouble(word);
            if (type == boolean.class) {
                if (!word.equals("true") && !word.equals("false")) throw new IllegalArgumentException(word);
                return Boolean.parseBoolean(word);
            }
            if (type.isAssignableFrom(HashMap.class)) {
                JSONObject json = new JSONObject(word);
                HashMap<String, String> map = new HashMap<>();
                for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    map.put(key, json.getString(key));
                }
                return map;
            }
            throw new IllegalArgumentException(type.getName());
        }

        private static String arrayText(Object array) {
            if (array instanceof int[]) return Arrays.toString((int[]) array);
            return Arrays.toString((Object[]) array);
        }

        private static List<String> words(String line) {
            List<String> words = new ArrayList<>();
            int i = 0;
            while (i < line.length()) {
                char c = line.charAt(i);
                if (c == ' ') {
                    i++;
                } else if (c == '"') {
                    int end = line.indexOf('"', i + 1);
                    words.add(line.substring(i + 1, end));
                    i = end + 1;
                } else if (c == '{') {
                    int depth = 0, j = i;
                    do {
                        depth += line.charAt(j) == '{' ? 1 : line.charAt(j) == '}' ? -1 : 0;
                        j++;
                    } while (depth > 0);
                    words.add(line.substring(i, j));
                    i = j;
                } else {
                    int end = line.indexOf(' ', i);
                    end = end < 0 ? line.length() : end;
                    words.add(line.substring(i, end));
                    i = end;
                }
            }
            return words;
        }

        private void show() {
            System.out.println("top: " + activities.peek().get().getClass().getName());
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (!dialog.isShowing()) continue;
                String text = dialog.getClass().getName();
                if (dialog instanceof AlertDialog) {
                    text += " title=" + shadowOf((AlertDialog) dialog).getTitle() + " message=" + shadowOf((AlertDialog) dialog).getMessage();
                }
                System.out.println("dialog: " + text);
            }
        }

        private View find(Activity top, String idName) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            for (String pkg : new String[] {top.getPackageName(), "android"}) {
                int id = top.getResources().getIdentifier(idName, "id", pkg);
                if (id == 0) continue;
                View view = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
                if (view == null) view = top.findViewById(id);
                if (view != null) return view;
            }
            return null;
        }

        private void png(String file) throws Exception {
            Dialog dialog = ShadowDialog.getLatestDialog();
            View root = dialog != null && dialog.isShowing()
                    ? dialog.getWindow().getDecorView() : activities.peek().get().getWindow().getDecorView();
            if (root.getWidth() == 0) {
                root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
                root.layout(0, 0, 480, 800);
            }
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("png: " + file + " " + root.getWidth() + "x" + root.getHeight());
        }
    }
}
