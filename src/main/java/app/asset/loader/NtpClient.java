/*
 * Measures how far the local wall clock is from an NTP server, using one 48-byte SNTP exchange per
 * requestTime call. requestTime writes its send time with writeTimestamp and receives the reply
 * into the same buffer. It then decodes the server timestamps through readTimestamp and
 * readUnsignedInt and checks them with validateResponse. Only a successful exchange updates
 * offset, syncedTime and elapsedAtSync; any failure returns false and keeps the earlier values.
 */
package app.asset.loader;

import android.os.SystemClock;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

/**
 * SNTP client that queries NTP servers over UDP port 123.
 *
 * Protocol details:
 * - Uses 48-byte binary packets with 64-bit timestamps
 * - Timestamps are in NTP epoch (January 1, 1900) converted to Unix epoch
 * - Clock offset computed from round-trip timing
 */
public class NtpClient {

    public static class NtpException extends Exception {
        public NtpException(String msg) { super(msg); }
    }

    public long offset;
    public long syncedTime;
    public long elapsedAtSync;

    /**
     * Rejects a reply whose leap indicator is 3 (clock unsynchronized), whose mode is neither 4
     * (server) nor 5 (broadcast), whose stratum is outside 1 to 15, or whose transmit timestamp
     * decoded to 0.
     */
    public static void validateResponse(byte leapIndicator, byte mode, int stratum, long transmitTime)
            throws NtpException {
        if (leapIndicator == 3) {
            throw new NtpException(HexDecryptUtils.decrypt(new byte[]{}
                    ,190));
        }
        if (mode != 4 && mode != 5) {
            throw new NtpException(Base64DecryptUtils.decrypt(new byte[]{}
                    ,231) + mode);
        }
        if (stratum == 0 || stratum > 15) {
            throw new NtpException(HexDecryptUtils.decrypt(new byte[]{}
                    ,254) + stratum);
        }
        if (transmitTime == 0) {
            throw new NtpException(Base64DecryptUtils.decrypt(new byte[]{}
                    ,193));
        }
    }

    /**
     * Here offset is the byte index into buffer, not the clock-offset field. Example: 1500 ms
     * gives seconds 1 + 2208988800 and fraction 500, scaled to 500 * 2^32 / 1000 = 0x80000000.
     * That is written as bytes 0x80 0x00 0x00 plus a last byte, and readTimestamp turns 0x80000000
     * back into 500 ms.
     */
    public final void writeTimestamp(byte[] buffer, int offset, long time) {
        if (time == 0) {
            Arrays.fill(buffer, offset, offset + 8, (byte) 0);
            return;
        }
        long seconds = time / 1000;
        long fraction = time - seconds * 1000;
        seconds += 2208988800L;
        buffer[offset++] = (byte) (seconds >> 24);
        buffer[offset++] = (byte) (seconds >> 16);
        buffer[offset++] = (byte) (seconds >> 8);
        buffer[offset++] = (byte) (seconds >> 0);
        fraction = (fraction * 0x100000000L) / 1000;
        buffer[offset++] = (byte) (fraction >> 24);
        buffer[offset++] = (byte) (fraction >> 16);
        buffer[offset++] = (byte) (fraction >> 8);
        // The lowest fraction byte is random; it is worth far less than a millisecond, so the
        // millisecond result of readTimestamp does not change.
        buffer[offset++] = (byte) (Math.random() * 255.0);
    }

    public final long readTimestamp(byte[] buffer, int offset) {
        long seconds = readUnsignedInt(buffer, offset);
        long fraction = readUnsignedInt(buffer, offset + 4);
        if (seconds == 0 && fraction == 0) {
            return 0;
        }
        seconds -= 2208988800L;
        long milliseconds = fraction * 1000 / 0x100000000L;
        return (milliseconds + seconds * 1000);
    }

    /**
     * Read an unsigned 32-bit value from buffer (big-endian).
     * Needed because Java bytes are signed, but NTP timestamps are unsigned.
     */
    public final long readUnsignedInt(byte[] buffer, int offset) {
        // Java widens each byte with sign extension, so 0xF0 arrives as -16; the checks below turn
        // it into 0x70 + 0x80 = 240 before shifting.
        int b0 = buffer[offset];
        int b1 = buffer[offset + 1];
        int b2 = buffer[offset + 2];
        int b3 = buffer[offset + 3];

        /*
         * Convert each signed byte to its unsigned value.
         */
        if ((b0 & 0x80) == 0x80) b0 = (b0 & 0x7f) + 0x80;
        if ((b1 & 0x80) == 0x80) b1 = (b1 & 0x7f) + 0x80;
        if ((b2 & 0x80) == 0x80) b2 = (b2 & 0x7f) + 0x80;
        if ((b3 & 0x80) == 0x80) b3 = (b3 & 0x7f) + 0x80;

        long result = ((long) b0 << 24) + ((long) b1 << 16) + ((long) b2 << 8) + (long) b3;
        return result;
    }

    public long getOffset() {
        return offset;
    }

    public long getSyncedTime() {
        return syncedTime;
    }

    public long getElapsedAtSync() {
        return elapsedAtSync;
    }

    /**
     * timeout is the socket read limit in milliseconds, and DatagramSocket treats 0 as waiting
     * indefinitely. Any failure, including host lookup, timeout or a rejected reply, is logged and
     * returns false.
     */
    public boolean requestTime(String host, int timeout) {
        DatagramSocket socket = null;
        try {
            InetAddress address = InetAddress.getByName(host);
            socket = new DatagramSocket();
            socket.setSoTimeout(timeout);
            byte[] buffer = new byte[48];
            DatagramPacket request = new DatagramPacket(buffer, buffer.length, address, 123);
            // 0x1B sets leap indicator 0, version 3 and mode 3 (client).
            buffer[0] = 0x1B;

            long requestTimestamp = System.currentTimeMillis();
            long requestElapsed = SystemClock.elapsedRealtime();
            writeTimestamp(buffer, 40, requestTimestamp);
            socket.send(request);

            DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            socket.receive(response);
            long responseElapsed = SystemClock.elapsedRealtime();
            long roundTripTime = responseElapsed - requestElapsed;
            // Arrival wall time is the send time plus the monotonic round trip, so a wall-clock
            // change during the request does not distort it.
            long responseTimestamp = requestTimestamp + roundTripTime;

            byte leapIndicator = (byte) ((buffer[0] >> 6) & 0x3);
            byte mode = (byte) (buffer[0] & 0x7);
            int stratum = buffer[1] & 0xff;

            long originateTime = readTimestamp(buffer, 24);
            long receiveTime = readTimestamp(buffer, 32);
            long transmitTime = readTimestamp(buffer, 40);

            validateResponse(leapIndicator, mode, stratum, transmitTime);

            // Example: originate 1000, receive 1600, transmit 1610 and arrival 1100 (round trip
            // 100) give delay 100 - 10 = 90 and offset (600 + 510) / 2 = 555 ms.
            long delay = roundTripTime - (transmitTime - receiveTime);
            long clockOffset = ((receiveTime - originateTime) + (transmitTime - responseTimestamp)) / 2;
            LogUtils.logDebug(LogConfig.TAG, Base64DecryptUtils.decrypt(new byte[]{}
                    ,64) + address.toString() + HexDecryptUtils.decrypt(new byte[]{}
                    ,57) + delay);
            LogUtils.logDebug(LogConfig.TAG, HexDecryptUtils.decrypt(new byte[]{}
                    ,214) + delay + HexDecryptUtils.decrypt(new byte[]{}
                    ,103) + Base64DecryptUtils.decrypt(new byte[]{}
                    ,249) + clockOffset + HexDecryptUtils.decrypt(new byte[]{}
                    ,233));
            // syncedTime is the server-corrected time at arrival and elapsedAtSync is its
            // monotonic counterpart, so current server time can be estimated as syncedTime plus
            // the elapsed time since elapsedAtSync.
            offset = clockOffset;
            syncedTime = responseTimestamp + offset;
            elapsedAtSync = responseElapsed;
            return true;
        } catch (Exception e) {
            LogUtils.logDebug(LogConfig.TAG, Base64DecryptUtils.decrypt(new byte[]{}
                    ,167) + host + HexDecryptUtils.decrypt(new byte[]{}
                    ,142) + e.getMessage());
            return false;
        } finally {
            if (socket != null) {
                socket.close();
            }
        }
    }
}
