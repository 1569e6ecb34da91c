/*
 * Performs one SNTP exchange over UDP and keeps the result of the last successful one. queryServer
 * sends a 48-byte client request stamped with the local send time to port 123 and reads the reply
 * into the same buffer. It checks the reply's header with validateHeader, then derives the
 * round-trip delay and clock offset from the four NTP timestamps. writeTimestamp, readTimestamp
 * and readUnsignedInt convert between Unix milliseconds and NTP's format of seconds since 1900
 * plus a 32-bit fraction. The getters are meaningful only after queryServer has returned true.
 */
package app.hook.spec.dispatch.util;

import android.os.SystemClock;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

public class SntpClient {

    /**
     * Set only by a successful queryServer: ntpTime is the server-corrected wall time when the
     * reply arrived, ntpTimeReference the elapsed-realtime reading at that moment, and clockOffset
     * the server-minus-local offset in ms.
     */
    public long ntpTime;
    public long clockOffset;
    public long ntpTimeReference;

    /**
     * 验证NTP响应头部，失败则抛出异常
     * @param leap 闰秒指示
     * @param mode 模式，必须是4或5（服务端或广播模式）
     * @param stratum 层级，1为主NTP服务，2-15为从NTP服务，代表离主服务的间隔
     * @param transmitTime 服务端发送时间戳，为0则非法
     * @throws BaseActivity 验证失败时抛出异常
     */
    public static void validateHeader(byte leap, byte mode, int stratum, long transmitTime) throws BaseActivity {
        // Leap indicator 3 is NTP's alarm value for a server whose clock is not synchronized.
        if (leap == 3) {
            throw new BaseActivity(u8975u77d8u6b1au8070u77d8u77d8u77d8.u8975u8070u77d8u8070u8070u6b1a.u8975u8070u77d8u8070u8070u6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 138));
        }
        if (mode != 4 && mode != 5) {
            throw new BaseActivity(u8975u77d8u6b1au8070u77d8u77d8u77d8.u8975u8070u77d8u8070u8070u6b1a.u8975u8070u77d8u8070u8070u6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 150) + (int) mode);
        }
        // Stratum 0 is an unspecified or kiss-o'-death reply; values above 15 are outside the
        // range NTP allows.
        if (stratum == 0 || stratum > 15) {
            throw new BaseActivity(u8975u77d8u6b1au8070u77d8u77d8u77d8.u8975u8070u77d8u8070u8070u6b1a.u8975u8070u77d8u8070u8070u6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 64) + stratum);
        }
        if (transmitTime == 0) {
            throw new BaseActivity(u8975u77d8u6b1au8070u77d8u77d8u77d8.u8975u8070u77d8u8070u8070u6b1a.u8975u8070u77d8u8070u8070u6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 166));
        }
    }

    /**
     * 将四个字节转换为无符号整型（返回 long 型，避免负数）
     */
    public final long readUnsignedInt(byte[] bytes, int offset) {
        // Bytes are sign-extended when widened to int; the checks below map -128..-1 back to
        // 128..255. For example, byte 0xF0 reads as -16, and (-16 & 0x7F) + 0x80 = 112 + 128 =
        // 240.
        int b0 = bytes[offset];
        int b1 = bytes[offset + 1];
        int b2 = bytes[offset + 2];
        int b3 = bytes[offset + 3];

        if ((b0 & 0x80) == 0x80) b0 = (b0 & 0x7F) + 0x80;
        if ((b1 & 0x80) == 0x80) b1 = (b1 & 0x7F) + 0x80;
        if ((b2 & 0x80) == 0x80) b2 = (b2 & 0x7F) + 0x80;
        if ((b3 & 0x80) == 0x80) b3 = (b3 & 0x7F) + 0x80;

        return ((long) b0 << 24) + ((long) b1 << 16) + ((long) b2 << 8) + (long) b3;
    }

    public long getNtpTimeReference() {
        return this.ntpTimeReference;
    }

    public boolean queryServer(String server, int timeout) {
        DatagramSocket socket = null;
        try {
            InetAddress address = InetAddress.getByName(server);
            socket = new DatagramSocket();
            socket.setSoTimeout(timeout);

            byte[] buffer = new byte[48];
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length, address, 123);

            // 0x1B sets leap 0, version 3 and mode 3, which marks the packet as a client request.
            buffer[0] = 0x1B;

            // Wall time anchors the exchange while monotonic ticks measure its length, so a
            // wall-clock change during the wait does not skew the round trip.
            long startTime = System.currentTimeMillis();
            long startTicks = SystemClock.elapsedRealtime();

            // Offset 40 is the transmit timestamp; a server copies it into the originate field at
            // offset 24 of its reply, which is read back as originateTime.
            writeTimestamp(buffer, 40, startTime);

            socket.send(packet);

            // The reply overwrites the request in the same buffer. receive blocks for up to the
            // socket timeout and throws when the timeout runs out, which lands in the catch below.
            packet = new DatagramPacket(buffer, buffer.length);
            socket.receive(packet);

            long endTicks = SystemClock.elapsedRealtime();
            long responseTicks = endTicks - startTicks;
            // Local wall time of arrival, taken as the start time plus monotonic elapsed time
            // rather than from a second wall-clock read.
            long responseTime = startTime + responseTicks;

            // The top two bits of the first byte hold the leap indicator and the low three bits
            // the mode; the second byte is the stratum, read as an unsigned value.
            byte leap = (byte) ((buffer[0] >> 6) & 0x3);
            byte mode = (byte) (buffer[0] & 0x7);
            int stratum = (buffer[1] & 0xff);
            long originateTime = readTimestamp(buffer, 24);
            long receiveTime = readTimestamp(buffer, 32);
            long transmitTime = readTimestamp(buffer, 40);

            // Throws BaseActivity on an unusable reply; the catch turns that into a false result
            // without touching the stored fields.
            validateHeader(leap, mode, stratum, transmitTime);

            // The round trip minus the time the server held the packet. For example, 210 ms
            // elapsed with receive and transmit 10 ms apart gives 200 ms.
            long roundTripDelay = responseTicks - (transmitTime - receiveTime);
            // The NTP offset ((T2 - T1) + (T3 - T4)) / 2, where long division truncates toward
            // zero. For example, T1 = 1000, T2 = 1600, T3 = 1610 and T4 = 1210 give (600 + 400) /
            // 2 = 500, meaning the server is 500 ms ahead.
            long TimeOffset = (long) ((receiveTime - originateTime + (transmitTime - responseTime)) / 2);

            Logger2.log(NtpClock.excludedModels,
                    u8975u77d8u6b1au8070u77d8u77d8u77d8.u8975u8070u77d8u8070u8070u6b1a.u8975u8070u77d8u8070u8070u6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 78) + address.toString()
                    + u8975u77d8u6b1au8070u77d8u77d8u77d8.u8975u8070u77d8u8070u8070u6b1a.u8975u8070u77d8u8070u8070u6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 73)
                    + roundTripDelay);
            Logger2.log(NtpClock.excludedModels,
                    u8975u77d8u6b1au8070u77d8u77d8u77d8.u8975u8070u77d8u8070u8070u6b1a.u8975u8070u77d8u8070u8070u6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 145) + roundTripDelay
                    + u8975u77d8u6b1au8070u77d8u77d8u77d8.u8975u8070u77d8u8070u8070u6b1a.u8975u8070u77d8u8070u8070u6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 62)
                    + u8975u77d8u6b1au8070u77d8u77d8u77d8.u8975u8070u77d8u8070u8070u6b1a.u8975u8070u77d8u8070u8070u6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 28) + TimeOffset
                    + u8975u77d8u6b1au8070u77d8u77d8u77d8.u8975u8070u77d8u8070u8070u6b1a.u8975u8070u77d8u8070u8070u6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 126));

            // Stored only after validation succeeds, so a failed query leaves the previous
            // successful values in place.
            this.clockOffset = TimeOffset;
            this.ntpTime = responseTime + TimeOffset;
            this.ntpTimeReference = endTicks;

            return true;
        } catch (Exception e) {
            // Any exception, whether an unknown host, a socket error, a timeout or a rejected
            // header, is logged with the server name and reported as false.
            Logger2.log(NtpClock.excludedModels,
                    u8975u77d8u6b1au8070u77d8u77d8u77d8.u8975u8070u77d8u8070u8070u6b1a.u8975u8070u77d8u8070u8070u6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 149) + server
                    + u8975u77d8u6b1au8070u77d8u77d8u77d8.u8975u8070u77d8u8070u8070u6b1a.u8975u8070u77d8u8070u8070u6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 155) + e.getMessage());
            return false;
        } finally {
            // The socket is still null if resolving the host or creating the socket failed.
            if (socket != null) {
                socket.close();
            }
        }
    }

    public long getClockOffset() {
        return this.clockOffset;
    }

    public long getNtpTime() {
        return ntpTime;
    }

    /**
     * 将时间戳写入 NTP数据包
     */
    public final void writeTimestamp(byte[] buffer, int offset, long time) {
        // A zero time is written as an all-zero timestamp, which readTimestamp maps back to 0.
        if (time == 0) {
            Arrays.fill(buffer, offset, offset + 8, (byte) 0);
        } else {
            long seconds = time / 1000L;
            long milliseconds = time - seconds * 1000L;

            seconds += OFFSET;

            buffer[offset++] = (byte) (seconds >> 24);
            buffer[offset++] = (byte) (seconds >> 16);
            buffer[offset++] = (byte) (seconds >> 8);
            buffer[offset++] = (byte) (seconds >> 0);

            // Milliseconds become a 32-bit binary fraction of a second; for example, 500 ms gives
            // 500 * 2^32 / 1000 = 0x80000000. Only its high three bytes are written.
            long fraction = milliseconds * 0x100000000L / 1000L;
            buffer[offset++] = (byte) (fraction >> 24);
            buffer[offset++] = (byte) (fraction >> 16);
            buffer[offset++] = (byte) (fraction >> 8);

            buffer[offset] = (byte) (Math.random() * 255.0);
        }
    }

    /**
     * 1900-01-01 00:00:00 与 1970-01-01 00:00:00 之间相差的秒数
     */
    private static final long OFFSET = 2208988800L;

    /**
     * 从 NTP数据包中读取时间戳（毫秒）
     */
    public final long readTimestamp(byte[] buffer, int offset) {
        long seconds = readUnsignedInt(buffer, offset);
        long fraction = readUnsignedInt(buffer, offset + 4);

        // Reverses writeTimestamp, moving back to the 1970 epoch and turning the fraction into
        // whole milliseconds; for example, fraction 0x80000000 adds 500 ms. An all-zero field
        // yields 0, which validateHeader rejects as a transmit time.
        return seconds == 0 && fraction == 0
                ? 0
                : (seconds - OFFSET) * 1000 + (fraction * 1000) / 0x100000000L;

    }

    /**
     * Checked exception that rejects a reply header; queryServer catches it along with every other
     * exception.
     */
    public static class BaseActivity extends Exception {
        public BaseActivity(String message) {
            super(message);
        }
    }
}
