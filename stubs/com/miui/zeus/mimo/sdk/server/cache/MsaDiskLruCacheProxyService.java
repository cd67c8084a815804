// Stand-in for the Mimo ad SDK's disk cache service (outside code the first commit doesn't ship), written
// from DiskCacheManager's calls: a(path) keeps a copy of the file in the app's cache folder, b(path) puts
// the kept copy back at path; both answer 0 when done, non-zero when not.
package com.miui.zeus.mimo.sdk.server.cache;

import android.app.Application;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class MsaDiskLruCacheProxyService {

    private final File dir;

    public MsaDiskLruCacheProxyService(Application application) {
        dir = new File(application.getCacheDir(), "msa_disk_cache");
    }

    public int a(String path) {
        File src = new File(path);
        return copy(src, new File(dir, src.getName()));
    }

    public int b(String path) {
        File dst = new File(path);
        return copy(new File(dir, dst.getName()), dst);
    }

    private static int copy(File from, File to) {
        if (!from.isFile()) {
            return 1;
        }
        to.getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return 0;
        } catch (Exception e) {
            return 2;
        }
    }
}
