/*
 * Holds a start and end int with an enabled flag that begins true; the constructor takes end
 * first, so new Span(10, 2) gives start 2 and end 10.
 */
package app.download.core;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class Span {
    public boolean enabled = true;
    public int end;
    public int start;

    public Span(int end, int start) {
        this.end = end;
        this.start = start;
    }

    @Override
    public String toString() {
        return Base64DecryptUtils.decrypt(new byte[0], 184) + start + Base64DecryptUtils.decrypt(new byte[0], 162) + enabled + HexDecryptUtils.decrypt(new byte[0], 9) + end + "}";
    }
}
