/*
 * Exercises small helpers one by one: XML and INI loaders, request signing, a clock and an SNTP
 * client against a local UDP answerer, cache wiping, JSON defaults, byte slot storage, a chunking
 * logger, a shared thread pool and an HTTP client against a local socket server. Several
 * assertions pin down what a helper does when its hidden text, such as tag names, a charset or a
 * separator, leaves it with nothing to match.
 */
package app.hook.spec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import app.analytics.sdk.network.http.SharedThreadPool;
import app.analytics.sdk.network.http.HttpService;
import app.hook.spec.dispatch.util.NtpClock;
import app.hook.spec.dispatch.util.SntpClient;
import app.hook.spec.dispatch.util.DataCleaner;
import app.hook.spec.dispatch.util.JsonUtils;
import app.monitor.signing.RequestSigner;

@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void xmlAndIniLoaders() throws Exception {
        try (OutputStream out = context.openFileOutput("t.xml", Context.MODE_PRIVATE)) {
            out.write("<root><a>1</a><b>2</b></root>".getBytes(StandardCharsets.UTF_8));
        }
        // This loader maps each child element's tag to its text in adContainers; getCount stays 0
        // and a missing file reads as null.
        app.pay.order.xml.StringDecoder2 loader = new app.pay.order.xml.StringDecoder2();
        loader.loadXml(context, "t.xml");
        assertEquals(Map.of("a", "1", "b", "2"), loader.adContainers);
        assertEquals(0, loader.getCount()); // item tags are hidden
        assertNull(loader.readText(context, "missing.xml"));

        // getValue falls back to the given default for an element with no text, and create returns
        // null for input that is not XML.
        app.sdk.core.core.config.XmlResponseParser map = app.sdk.core.core.config.XmlResponseParser.create("<r><a>1</a><c/></r>");
        assertEquals("1", map.getValue("a", "d"));
        assertEquals("d", map.getValue("c", "d"));
        assertNull(app.sdk.core.core.config.XmlResponseParser.create("not xml"));

        // The INI reader's line patterns and the XML parser's encoding are hidden: nothing is read.
        File ini = File.createTempFile("channel", ".ini");
        Files.writeString(ini.toPath(), "[s]\na=1\n");
        // Neither reader yields values here: the INI property reads null and parser.values stays
        // null.
        app.config.core.core.core.IniParser.load(ini);
        assertNull(app.config.core.core.core.IniParser.getProperty("a", "s"));
        app.config.XmlConfigParser parser = new app.config.XmlConfigParser();
        parser.parse("<config><values><a>1</a></values></config>");
        assertNull(parser.values);
    }

    @Test
    public void requestSigningStopsAtItsHiddenCharset() {
        Map<String, String> params = new HashMap<>(Map.of("b", "2", "a", "1"));
        // buildQuery sorts the keys, a before b, and joins each key to its value; these two pairs
        // come out as "a1hb2".
        assertEquals("a1hb2", RequestSigner.buildQuery(params));
        // sign stops with UnsupportedEncodingException, whose message is expected to be empty.
        Exception e = assertThrows(UnsupportedEncodingException.class, () -> RequestSigner.sign(params, "key"));
        assertEquals("", e.getMessage());
    }

    @Test
    public void clockFollowsTheDeviceWithoutServerAndAnSntpServerWithOne() throws Exception {
        // With no server answer, the clock gives the device time, checked to lie between two
        // System.currentTimeMillis readings.
        NtpClock clock = new NtpClock();
        long before = System.currentTimeMillis();
        long now = clock.now().getTime();
        assertTrue(now >= before && now <= System.currentTimeMillis());

        // Binds loopback port 123, the standard NTP port; the thread answers a single 48-byte
        // request.
        try (DatagramSocket server = new DatagramSocket(new InetSocketAddress("127.0.0.1", 123))) {
            Thread answer = new Thread(() -> {
                try {
                    byte[] packet = new byte[48];
                    DatagramPacket request = new DatagramPacket(packet, 48);
                    server.receive(request);
                    // 0x24 is binary 00 100 100: leap indicator 0, version 4, mode 4 (server);
                    // byte 1 sets stratum 1. The request's transmit timestamp (bytes 40 to 47) is
                    // copied into the originate (24) and receive (32) fields, so all three server
                    // timestamps equal the client's own send time.
                    packet[0] = 0x24;
                    packet[1] = 1;
                    System.arraycopy(packet, 40, packet, 24, 8);
                    System.arraycopy(packet, 40, packet, 32, 8);
                    server.send(new DatagramPacket(packet, 48, request.getSocketAddress()));
                } catch (Exception ignored) {
                    // the client's assertions report a missing answer
                }
            });
            answer.start();
            SntpClient client = new SntpClient();
            long sent = System.currentTimeMillis();
            assertTrue(client.queryServer("127.0.0.1", 5000));
            // With those equal timestamps, the offset on loopback is expected to be 0 and the NTP
            // time to fall between send and now.
            assertEquals(0L, client.getClockOffset());
            assertTrue(client.getNtpTime() >= sent && client.getNtpTime() <= System.currentTimeMillis());
            // Robolectric's SystemClock doesn't move here, so the reference equals the current
            // elapsedRealtime.
            assertEquals(SystemClock.elapsedRealtime(), client.getNtpTimeReference());
        }
        // Once the server socket is closed, a query gets no answer within 200 ms and returns
        // false.
        assertFalse(new SntpClient().queryServer("127.0.0.1", 200));
    }

    @Test
    public void dataWipeJsonAndSlotStorage() throws Exception {
        File cache = context.getCacheDir();
        File sub = new File(cache, "d");
        assertTrue(sub.mkdir());
        assertTrue(new File(sub, "b.txt").createNewFile());
        // clearCacheDir removes the subfolder together with the file inside it.
        DataCleaner.clearCacheDir(context);
        assertFalse(sub.exists());

        JSONObject json = new JSONObject("{\"i\":5,\"bad\":\"q\"}");
        // getIntOrDefault gives the default for a non-numeric value, and getStringOrDefault for a
        // missing key.
        assertEquals(5, JsonUtils.getIntOrDefault(json, "i", -1));
        assertEquals(-1, JsonUtils.getIntOrDefault(json, "bad", -1));
        assertEquals("d", JsonUtils.getStringOrDefault(json, "zz", "d"));

        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        // SlotStore is given an activity, and sdk_prefs is cleared so earlier values don't leak
        // in.
        app.sdk.bridge.core.ActivityContextHolder.getInstance().setActivity(activity);
        context.getSharedPreferences("sdk_prefs", 0).edit().clear().commit();
        app.sdk.core.core.app.store.SlotStore.storeBytes(19, new byte[] {1, 2, 3});
        // Every slot's key is hidden, so the slots share one value.
        assertArrayEquals(new byte[] {1, 2, 3}, app.sdk.core.core.app.store.SlotStore.loadBytes(25));
        // Slot 1 reads as an empty array rather than null.
        assertArrayEquals(new byte[0], app.sdk.core.core.app.store.SlotStore.loadBytes(1));
    }

    @Test
    public void loggerWritesLongMessagesInBlocks() {
        app.hook.spec.core.dispatch.SdkLogger logger = new app.hook.spec.core.dispatch.SdkLogger();
        ShadowLog.clear();
        // A 7000-character message is written as two log entries of 3000 and 4000 characters under
        // the same tag.
        logger.log(Log.DEBUG, "T", "a".repeat(7000), null);
        List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag("T");
        assertEquals(List.of(3000, 4000), List.of(items.get(0).msg.length(), items.get(1).msg.length()));
        // From INFO on, the printer cuts the caller's class name at a hidden separator.
        assertThrows(StringIndexOutOfBoundsException.class, () -> logger.log(Log.INFO, "T", "x", null));
    }

    @Test
    public void poolRunsTasksAndHttpPostsTheBody() throws Exception {
        CountDownLatch ran = new CountDownLatch(1);
        // The latch proves the pool ran the task within 5 seconds.
        SharedThreadPool.getInstance().submit(ran::countDown);
        assertTrue(ran.await(5, TimeUnit.SECONDS));

        // The thread reads headers up to the blank line, takes Content-Length to know how many
        // body characters to read, keeps them and replies "ok" with Connection: close.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            StringBuilder got = new StringBuilder();
            Thread answer = new Thread(() -> {
                try (Socket socket = server.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
                    String line;
                    int length = 0;
                    while (!(line = in.readLine()).isEmpty()) {
                        if (line.toLowerCase().startsWith("content-length:")) {
                            // 15 is the length of "content-length:", so the rest is the number.
                            length = Integer.parseInt(line.substring(15).trim());
                        }
                    }
                    char[] body = new char[length];
                    in.read(body);
                    got.append(body);
                    socket.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 2\r\nConnection: close\r\n\r\nok".getBytes());
                } catch (Exception ignored) {
                    // the client's assertions report a missing answer
                }
            });
            answer.start();
            // send posts the bytes as the body; join waits for the server thread before got is
            // read, so the body is fully appended.
            Response response = new HttpService().send("http://127.0.0.1:" + server.getLocalPort() + "/p", "abc".getBytes());
            answer.join(5000);
            assertEquals("ok", response.body().string());
            assertEquals("abc", got.toString());
        }
        // An empty URL gives null instead of a response.
        assertNull(new HttpService().send("", new byte[0]));
    }
}
