/*
 * Reads a raw resource as text through the resources of the current Unity activity.
 */
package app.webview.texture.resource;

import com.unity3d.player.UnityPlayer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class RawResourceReader {


    /**
     * Needs UnityPlayer.currentActivity to be set. Each line is appended with '\n', so "a\r\nb"
     * comes back as "a\nb\n" with a trailing newline. An IOException during the read yields null
     * rather than partial text.
     */
    public static String readRawResource(int resId) {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(UnityPlayer.currentActivity.getApplicationContext().getResources().openRawResource(resId)));
        StringBuilder stringBuilder = new StringBuilder();
        try {
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                stringBuilder.append(readLine + '\n');
            }
        } catch (IOException e) {
            return null;
        }
        return stringBuilder.toString();
    }

}
