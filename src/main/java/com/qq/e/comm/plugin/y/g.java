package com.qq.e.comm.plugin.y;

import android.graphics.Bitmap;
import android.graphics.Movie;

import java.io.File;

// what an image task (f) hands its listener: the image, whether it came from the cache, and the cache file
public final class g {

    public Movie movie;
    public Bitmap bitmap;
    public boolean fromCache;
    public File file;

    public static final class b {
        private final g result = new g();

        public b a(Movie movie) {
            result.movie = movie;
            return this;
        }

        public b a(Bitmap bitmap) {
            result.bitmap = bitmap;
            return this;
        }

        public b a(boolean fromCache) {
            result.fromCache = fromCache;
            return this;
        }

        public b a(File file) {
            result.file = file;
            return this;
        }

        public g a() {
            return result;
        }
    }
}
