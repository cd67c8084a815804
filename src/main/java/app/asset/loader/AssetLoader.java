package app.asset.loader;

import android.content.Context;

import java.io.IOException;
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
                    try {
                        texts.add(readResource(context, dir.isEmpty() ? name : dir + "/" + name));
                    } catch (RuntimeException unsplit) {
                        // readAsset splits the path at a hidden separator; an entry that it can't split is left out
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return texts;
    }
}
