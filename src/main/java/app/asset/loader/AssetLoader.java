package app.asset.loader;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

// Reads the app's asset files as text.
public class AssetLoader {

    public static String readResource(Context context, String path) {
        return AssetUtils.readAsset(path, context);
    }

    // the text of each file in an asset folder
    public static List<String> listResources(Context context, String dir) {
        List<String> texts = new ArrayList<>();
        try {
            String[] names = context.getAssets().list(dir);
            if (names != null) {
                for (String name : names) {
                    // opened as it is listed (sub-folders don't open): readAsset splits paths at hidden separators
                    try (InputStream in = context.getAssets().open(dir.isEmpty() ? name : dir + "/" + name)) {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buffer = new byte[4096];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                        texts.add(out.toString("UTF-8"));
                    } catch (IOException folder) {
                        // not a file
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return texts;
    }
}
