/*
 * Sends HTTP requests for the tracking client and returns response bodies as text. sendBytes posts
 * a raw byte body with identifying headers. submit and fetch send parameter maps through the
 * shared request routine. isUrlReachable probes a url and follows redirects by hand. Parameter
 * maps become a URL-encoded query in buildQuery, which can append a signature that
 * buildSignedQuery computes as a hex digest over the sorted name-value pairs plus a fixed suffix.
 * All connections share the same timeouts and release their streams and connections in finally
 * blocks, and caught failures are logged and turned into null or false.
 */
package com.xiaomi.onetrack.network;

import android.text.TextUtils;

import com.xiaomi.onetrack.crypto.SecretKeyManager;
import com.xiaomi.onetrack.crypto.DigestUtils;
import com.xiaomi.onetrack.receiver.AppContextHolder;
import com.xiaomi.onetrack.util.IoUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import stringguard.runtime.support.codec.text.StringDecoder;
import stringguard.runtime.support.codec.text.StringUnmasker;

public class HttpHelper {
    /**
     * Tag passed to every log call in this class.
     */
    private static String TAG = StringDecoder.decode(new byte[]{}, 66);
    /**
     * Both timeouts are in milliseconds: 10 seconds to connect and 15 seconds to read, used by
     * every connection opened here.
     */
    public static final int CONNECT_TIMEOUT = 10000;
    public static final int READ_TIMEOUT = 15000;
    /**
     * isUrlReachable stops after this many redirect hops and reports the url as reachable.
     */
    private static final int MAX_REDIRECTS = 3;
    private static final String DECODED_TEXT_137 = StringDecoder.decode(new byte[]{}, 137);
    private static final String UNMASKED_TEXT_126 = StringUnmasker.decode(new byte[]{}, 126);
    private static final String DECODED_TEXT_14 = StringDecoder.decode(new byte[]{}, 14);
    private static final String UNMASKED_TEXT_65 = StringUnmasker.decode(new byte[]{}, 65);
    private static final String DECODED_TEXT_234 = StringDecoder.decode(new byte[]{}, 234);
    private static final String UNMASKED_TEXT_34 = StringUnmasker.decode(new byte[]{}, 34);
    public static final String DECODED_TEXT_65 = StringDecoder.decode(new byte[]{}, 65);
    public static final String UNMASKED_TEXT_176 = StringUnmasker.decode(new byte[]{}, 176);
    public static final String DECODED_TEXT_54 = StringDecoder.decode(new byte[]{}, 54);
    public static final String UNMASKED_TEXT_78 = StringUnmasker.decode(new byte[]{}, 78);
    public static final String DECODED_TEXT_140 = StringDecoder.decode(new byte[]{}, 140);

    /**
     * Private constructor, so the class is used only through its static members.
     */
    private HttpHelper() {

    }

    /**
     * Writes raw content to the url and returns the response body, or null on an I/O failure.
     */
    public static String sendBytes(String url, byte[] content) throws IOException {
        // content must be non-null, because its length is read here before the try block, so a
        // null array throws instead of returning null.
        Logger2.debug(TAG, StringUnmasker.decode(new byte[]{}, 44) + url
                + StringUnmasker.decode(new byte[]{}, 232) + content.length);
        HttpURLConnection httpConnection = null;
        OutputStream os = null;
        InputStream in = null;
        try {
            httpConnection = (HttpURLConnection) new URL(url).openConnection();
            httpConnection.setConnectTimeout(CONNECT_TIMEOUT);
            httpConnection.setReadTimeout(READ_TIMEOUT);
            httpConnection.setDoOutput(true);
            httpConnection.setRequestMethod(StringDecoder.decode(new byte[]{}, 59));
            httpConnection.setRequestProperty(StringUnmasker.decode(new byte[]{}, 53),
                    StringDecoder.decode(new byte[]{}, 249));
            // The secret id is element 1 of the array from getSecretAndId and is sent as a request
            // header.
            String secretId = SecretKeyManager.getInstance().getSecretAndId()[1];
            httpConnection.setRequestProperty(StringDecoder.decode(new byte[]{}, 229), secretId);
            // Current wall-clock time in milliseconds, sent as a header value.
            httpConnection.setRequestProperty(StringUnmasker.decode(new byte[]{}, 96), Long.toString(System.currentTimeMillis()));
            httpConnection.setRequestProperty(StringUnmasker.decode(new byte[]{}, 97),
                    NetworkUtils.getNetworkType(AppContextHolder.getContext()).toString());
            httpConnection.setRequestProperty(StringUnmasker.decode(new byte[]{}, 223), AppContextHolder.getClientInfo());
            // setRequestProperty replaces any value set earlier under the same name, so this value
            // is the one sent for that header.
            httpConnection.setRequestProperty(StringUnmasker.decode(new byte[]{}, 53),
                    StringUnmasker.decode(new byte[]{}, 175));
            Logger2.debug(TAG, StringUnmasker.decode(new byte[]{}, 227) + secretId);
            // Every header must be set before this call, because opening the output stream starts
            // the request.
            os = httpConnection.getOutputStream();
            os.write(content, 0, content.length);
            os.flush();
            // getResponseCode waits for the server, and for error statuses getInputStream throws
            // IOException, which the catch below turns into a null return.
            int responseCode = httpConnection.getResponseCode();
            in = httpConnection.getInputStream();
            byte[] respBytes = IoUtils.toByteArray(in);
            Logger2.debug(TAG, String.format(StringDecoder.decode(new byte[]{}, 36), url, responseCode));
            return new String(respBytes, StringDecoder.decode(new byte[]{}, 88));
        } catch (IOException e) {
            Logger2.error(TAG, String.format(StringDecoder.decode(new byte[]{}, 216), url, e.getMessage()));
        } finally {
            // These run on success and on failure, after the return value has already been
            // computed.
            IoUtils.closeQuietly(in);
            IoUtils.closeQuietly(os);
            IoUtils.disconnectQuietly(httpConnection);
        }
        return null;
    }

    /**
     * Submits the parameters to the url together with their signature.
     */
    public static String submit(String url, Map<String, String> params) throws IOException {
        // Defaults isEncrypt to true, so a signature entry is appended to the query.
        return submit(url, params, true);
    }

    /**
     * Submits the parameters to the url, signing them when isEncrypt is set.
     */
    public static String submit(String url, Map<String, String> params, boolean isEncrypt) throws IOException {
        // The op string decides inside request whether the query is written as a body, appended to
        // the url, or left out.
        return request(StringDecoder.decode(new byte[]{}, 134), url, params, isEncrypt);
    }

    /**
     * Checks whether the url answers without a server error, following up to MAX_REDIRECTS redirects by hand.
     */
    public static boolean isUrlReachable(String url) {
        // A null or empty url is treated as reachable without any network call.
        if (TextUtils.isEmpty(url)) {
            Logger2.debug(TAG, StringUnmasker.decode(new byte[]{}, 162));
            return true;
        }

        HttpURLConnection httpConnection = null;
        // resCode starts at 0, so the first pass skips the redirect branch and requests the given
        // url.
        int redirectCount = 0;
        int resCode = 0;
        try {
            while (true) {
                // Checked before each request: once three redirects have been followed, the loop
                // gives up and returns true.
                if (redirectCount >= MAX_REDIRECTS) {
                    Logger2.debug(TAG, StringDecoder.decode(new byte[]{}, 171));
                    return true;
                }
                // Any status from 300 to 399 counts, for example 302 / 100 = 3. httpConnection is
                // non-null here because resCode is only 3xx after a request has been made, and the
                // next url is read from a header of that response.
                if (resCode / 100 == 3) {
                    // Redirect url
                    redirectCount++;
                    url = httpConnection.getHeaderField(StringDecoder.decode(new byte[]{}, 119));
                    Logger2.debug(TAG, StringDecoder.decode(new byte[]{}, 146) + url);
                }
                httpConnection = (HttpURLConnection) new URL(url).openConnection();
                // Automatic redirects are off so each 3xx status comes back to this loop and is
                // counted against MAX_REDIRECTS.
                httpConnection.setInstanceFollowRedirects(false);
                httpConnection.setRequestMethod(StringUnmasker.decode(new byte[]{}, 135));
                httpConnection.setConnectTimeout(CONNECT_TIMEOUT);
                httpConnection.setReadTimeout(READ_TIMEOUT);
                resCode = httpConnection.getResponseCode();
                Logger2.debug(TAG, StringDecoder.decode(new byte[]{}, 241) + url
                        + StringDecoder.decode(new byte[]{}, 151) + resCode);
                // Any 5xx status, for example 503 / 100 = 5, means the url is unreachable.
                if (resCode / 100 == 5) {
                    // Server Error
                    return false;
                }

                // Every other status class counts as reachable, for example 404 or 200, so only
                // 3xx keeps the loop going.
                if (resCode / 100 != 3) {
                    return true;
                }
            }
        } catch (ProtocolException e) {
            // Only a ProtocolException whose message contains a certain text counts as reachable;
            // all others fall through to false.
            if (!TextUtils.isEmpty(e.getMessage())) {
                if (e.getMessage().contains(StringDecoder.decode(new byte[]{}, 36))) {
                    Logger2.debug(TAG, StringDecoder.decode(new byte[]{}, 32));
                    return true;
                }
            }
        } catch (Exception e) {
            Logger2.error(TAG, StringDecoder.decode(new byte[]{}, 49) + e.getMessage());
        } finally {
            try {
                // Only the most recent connection is disconnected here.
                IoUtils.disconnectQuietly(httpConnection);
            } catch (Exception ignored) {
            }
        }

        // Reached after an unmatched ProtocolException or any other caught exception.
        return false;
    }

    /**
     * Requests the url without any parameters.
     */
    public static String fetch(String url) throws IOException {
        // With null params no query is built and no signature is added.
        return fetch(url, null, false);
    }

    /**
     * Requests the url with the given parameters and their signature.
     */
    public static String fetch(String url, Map<String, String> params) throws IOException {
        return fetch(url, params, true);
    }

    /**
     * Requests the url with the given parameters, signing them when isEncrypt is set.
     */
    public static String fetch(String url, Map<String, String> params, boolean isEncrypt) throws IOException {
        return request(StringUnmasker.decode(new byte[]{}, 3), url, params, isEncrypt);
    }

    /**
     * Builds the query if params are given and applies it according to op. It then reads the whole
     * response body as text. Any exception is logged and produces null.
     */
    private static String request(String op, String url, Map<String, String> params, boolean isEncrypt) {
        HttpURLConnection httpConnection = null;
        OutputStream os = null;
        InputStream in = null;
        try {
            String queryString = null;
            // A null map skips buildQuery completely, so no signature is sent even when isEncrypt
            // is true.
            if (params == null) {
                queryString = null;
            } else {
                queryString = buildQuery(params, isEncrypt);
            }

            String requestUrl = url;
            // The query is appended to the url after a separator only for one op value, and only
            // when a query exists.
            if (StringDecoder.decode(new byte[]{}, 48).equals(op) && queryString != null) {
                requestUrl = url + StringDecoder.decode(new byte[]{}, 74) + queryString;
            }

            httpConnection = (HttpURLConnection) new URL(requestUrl).openConnection();
            httpConnection.setConnectTimeout(CONNECT_TIMEOUT);
            httpConnection.setReadTimeout(READ_TIMEOUT);
            // This branch sets only the request method and writes no body.
            if (StringDecoder.decode(new byte[]{}, 191).equals(op)) {
                httpConnection.setRequestMethod(StringDecoder.decode(new byte[]{}, 213));
            } else if (StringUnmasker.decode(new byte[]{}, 11).equals(op) && queryString != null) {
                httpConnection.setRequestMethod(StringUnmasker.decode(new byte[]{}, 133));
                httpConnection.setRequestProperty(StringUnmasker.decode(new byte[]{}, 19),
                        StringUnmasker.decode(new byte[]{}, 31));
                // setDoOutput must come before getOutputStream, or the connection cannot take a
                // request body.
                httpConnection.setDoOutput(true);

                // The query text is encoded with a named charset and sent as the body.
                final byte[] content = queryString.getBytes(StringUnmasker.decode(new byte[]{}, 197));
                os = httpConnection.getOutputStream();
                os.write(content, 0, content.length);
                os.flush();
            }

            // The status is read before the body, and an error status makes getInputStream throw,
            // which ends in the catch below.
            int responseCode = httpConnection.getResponseCode();
            byte[] respBytes = null;
            in = httpConnection.getInputStream();
            respBytes = IoUtils.toByteArray(in);

            // Logs the url as passed in, not requestUrl, so the query string is left out of the
            // log.
            Logger2.debug(TAG, String.format(StringDecoder.decode(new byte[]{}, 112), url, responseCode));
            return new String(respBytes, StringDecoder.decode(new byte[]{}, 141));
        } catch (Exception e) {
            Logger2.error(TAG, StringUnmasker.decode(new byte[]{}, 21), e);
        } finally {
            IoUtils.closeQuietly(in);
            IoUtils.closeQuietly(os);
            IoUtils.disconnectQuietly(httpConnection);
        }
        return null;
    }

    // URL-encoded parameters, optionally followed by a signature entry
    private static String buildQuery(Map<String, String> params, boolean isEncrypt) {
        // Builds key=value pairs joined by a separator, URL-encoding each key and value.
        StringBuilder query = new StringBuilder();
        try {
            for (Map.Entry<String, String> item : params.entrySet()) {
                // Entries with a null or empty key are left out here and also in the signature.
                if (TextUtils.isEmpty(item.getKey())) {
                    continue;
                }

                // The separator goes only between pairs, so the query never starts with one.
                if (query.length() > 0) {
                    query.append(StringUnmasker.decode(new byte[]{}, 137));
                }
                query.append(URLEncoder.encode(item.getKey(), StringUnmasker.decode(new byte[]{}, 218)));
                query.append(StringUnmasker.decode(new byte[]{}, 183));
                // A null value is replaced by a fixed string before encoding, while
                // buildSignedQuery appends a null value through StringBuilder.append, which writes
                // "null".
                query.append(URLEncoder.encode(item.getValue() == null
                        ? StringDecoder.decode(new byte[]{}, 110) : item.getValue(),
                        StringDecoder.decode(new byte[]{}, 90)));
            }
            // The signature covers the original unencoded params, not the encoded query text.
            if (isEncrypt) {
                String sign = buildSignedQuery(params);
                // The separator is added only if earlier pairs exist, so a map whose keys are all
                // empty yields just the signature entry.
                if (query.length() > 0) {
                    query.append(StringUnmasker.decode(new byte[]{}, 31));
                }

                query.append(URLEncoder.encode(StringUnmasker.decode(new byte[]{}, 92),
                        StringDecoder.decode(new byte[]{}, 208)));
                query.append(StringDecoder.decode(new byte[]{}, 241));
                query.append(URLEncoder.encode(sign, StringDecoder.decode(new byte[]{}, 42)));
            }
        } catch (UnsupportedEncodingException e) {
            // On an encoding failure the query built so far is still returned.
            Logger2.error(TAG, StringUnmasker.decode(new byte[]{}, 228));
        }

        return query.toString();
    }

    /**
     * Sorts the names so the result does not depend on map order, then concatenates each name and
     * value, adds a fixed suffix and digests the text to hex. For example, {b=2, a=1} gives "a1b2"
     * plus the suffix. A null map digests only the suffix.
     */
    public static String buildSignedQuery(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            List<String> names = new ArrayList<>(params.keySet());
            // Natural String order is case-sensitive, so "B" sorts before "a".
            Collections.sort(names);
            for (String name : names) {
                if (TextUtils.isEmpty(name)) {
                    continue;
                }
                sb.append(name);
                sb.append(params.get(name));
            }
        }

        sb.append(StringDecoder.decode(new byte[]{}, 158));
        // The hex digest of the concatenated text is what buildQuery sends as the signature value.
        String result = DigestUtils.digestHexString(sb.toString());
        return result;
    }
}
