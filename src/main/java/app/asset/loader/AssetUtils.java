/*
 * Checks whether a file exists among the app's assets and reads it as text. assetExists splits the
 * name into a directory part and a file part, lists that directory through AssetManager and looks
 * for an exact name match. readAsset calls it first and opens the file only on a match, so a
 * missing asset gives an empty string instead of an exception.
 */
package app.asset.loader;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.text.TextUtils;

import app.task.singleton.Singleton;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class AssetUtils extends Singleton {
    public static boolean assetExists(String fileName, Context context) {
        if (TextUtils.isEmpty(fileName)) { // 判断空字符串
            return false;
        }
        AssetManager assets = context.getAssets();
        boolean isExists = false;
        try {
            String path = "";
            // When the separator is absent or sits at position 0, path stays empty and the root
            // assets directory is listed.
            if (fileName.lastIndexOf(Base64DecryptUtils.decrypt(new byte[]{}, 233)) > 0) { // 判断是否为子目录
                path = fileName.substring(0, fileName.lastIndexOf(Base64DecryptUtils.decrypt(new byte[]{}, 64)));
                fileName = fileName.substring(fileName.lastIndexOf(Base64DecryptUtils.decrypt(new byte[]{}, 92)) + 1, fileName.length());
            }
            // A listing failure is caught below and leaves the result false.
            String[] files = assets.list(path); // 获取该目录下的所有文件及目录名
            if (files != null) {
                for (String file : files) {
                    if (file.equals(fileName)) { // 遍历，判断子目录中是否有文件名为fileName的文件
                        isExists = true;
                        break;
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return isExists;
    }

    public static String readAsset(String fileName, Context context) {
        String result = "";
        if (assetExists(fileName, context)) {
            try {
                //获取assets资源管理器
                AssetManager assetManager = context.getAssets();
                InputStream inStream = assetManager.open(fileName);
                // The buffer is sized from available() and filled by a single read call, and the
                // stream is closed before decoding.
                byte[] buffer = new byte[inStream.available()];
                inStream.read(buffer);
                inStream.close();//关闭输入流

                // From KitKat on, the UTF-8 constant is used; older versions look up the charset
                // by the decrypted name.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    result = new String(buffer, StandardCharsets.UTF_8);
                } else {
                    result = new String(buffer, Charset.forName( Base64DecryptUtils.decrypt(new byte[]{}, 84)));
                }
            } catch (IOException e) {
                // On an I/O failure the empty string set at the start is returned.
                e.printStackTrace();
            }
        }
        return result;
    }
}
