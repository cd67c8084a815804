/*
 * Drains an input stream into a byte array through an 8 KB buffer, and closes streams while
 * logging close failures instead of throwing them.
 */
package app.util.stream;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.support.core.AdLogger;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.InputStream;

public final class StreamUtils {

    public static byte[] readAll(InputStream in) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[8192];
            int len;
            // Reading stops at the first count that isn't positive, which is normally -1 at end of
            // stream.
            while ((len = in.read(buffer, 0, buffer.length)) > 0) {
                baos.write(buffer, 0, len);
            }
            // The finally block still closes both streams before this value is returned. On any
            // exception the error is logged and null is returned, and the input stream is closed
            // either way.
            return baos.toByteArray();
        } catch (Exception ex) {
            AdLogger.errorTrace(Base64DecryptUtils.decrypt(new byte[]{}, 136), Base64DecryptUtils.decrypt(new byte[]{}, 195), ex);
        } finally {
            closeQuietly(in);
            closeQuietly(baos);
        }
        return null;
    }

    /**
     * A null argument is ignored, and a failure to close is logged rather than rethrown.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ex) {
                AdLogger.errorTrace(HexDecryptUtils.decrypt(new byte[]{}, 55), HexDecryptUtils.decrypt(new byte[]{}, 177), ex);
            }
        }
    }

}
