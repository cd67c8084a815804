/*
 * Plain holder for a title and a content string, with a debug text form.
 */
package app.ui.prefs.model;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class ItemBean {
    public String title;
    public String content;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Puts content before title, closing each with a single quote and ending with "'}"; null
     * fields show as "null".
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(HexDecryptUtils.decrypt(new byte[]{}, 131));
        sb.append(content);
        sb.append("'");
        sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 45));
        sb.append(title);
        sb.append("'}");
        return sb.toString();
    }
}
