/*
 * Produces a signature for a map of string parameters. sign flattens the map with buildQuery and
 * passes the result, with the secret, to HmacUtils.hmac. buildQuery writes the keys in ascending
 * order, each followed by a decoded separator, its value and a second decoded separator, then
 * trims one trailing character.
 */
package app.monitor.signing;

import app.util.strings.cipher.impl.StringCipher;
import app.util.strings.cipher.impl.StringCipher2;

import java.util.Arrays;
import java.util.Map;

public class RequestSigner {

    /**
     * 签名生成
     *
     * @param params               请求参数集，所有参数必须已转换为字符串类型
     * @param secret               签名密钥
     * @return 签名
     * @throws Exception
     */

    public static String sign(Map<String, String> params, String secret)
            throws Exception {
        String query = buildQuery(params);
        return HmacUtils.hmac(query, secret);
    }

    /**
     * 签名字符串拼接
     *
     * @param params 请求参数集，所有参数必须已转换为字符串类型
     * @return 字符串
     */
    public static String buildQuery(Map<String, String> params) {

        // A null map yields an empty query, and sign still signs that empty string.
        if (params == null) {
            return "";
        }

        //按照key升序排列
        Object Os[] = params.keySet().toArray();
        // Sorting fixes the key order, so equal maps produce the same query whatever their
        // iteration order.
        Arrays.sort(Os);
        StringBuffer query = new StringBuffer();

        for (Object key : Os) {
            query.append(String.valueOf(key));
            query.append(StringCipher.decode(new byte[]{}, 22));
            query.append(params.get(String.valueOf(key)));
            query.append(StringCipher2.decode(new byte[]{104}, 78));
        }
        String _query = query.toString();
        if (_query.endsWith(StringCipher.decode(new byte[]{}, 5))) {
            return _query.substring(0, _query.length() - 1);
        }
        return _query;
    }

}
