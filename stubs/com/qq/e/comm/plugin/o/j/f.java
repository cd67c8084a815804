// Stand-in for the ad SDK's download task com.qq.e.comm.plugin.o.j.f (outside code, shrunk name): d() downloads
// the url into the file (true on success); b() and a() give the failure's code and message.
package com.qq.e.comm.plugin.o.j;

import com.qq.e.comm.plugin.o.c_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class f {
    private final String url;
    private final File file;
    private final c_2 settings;
    private int code;
    private String message;

    public f(String url, File file, int type, c_2 settings) {
        this.url = url;
        this.file = file;
        this.settings = settings;
    }

    public boolean d() {
        HttpURLConnection connection = null;
        File part = new File(file.getPath() + ".part");
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(settings.connectTimeout);
            connection.setReadTimeout(settings.readTimeout);
            code = connection.getResponseCode();
            if (code != 200) {
                message = "HTTP " + code;
                return false;
            }
            File dir = file.getParentFile();
            if (dir != null) {
                dir.mkdirs();
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(part);
            try {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
                out.close();
            }
            return part.renameTo(file);
        } catch (Exception e) {
            code = 100;
            message = e.getMessage();
            part.delete();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public int b() {
        return code;
    }

    public String a() {
        return message;
    }
}
