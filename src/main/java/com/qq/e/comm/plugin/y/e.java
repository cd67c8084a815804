package com.qq.e.comm.plugin.y;

import android.graphics.Bitmap;
import android.graphics.Movie;

// decoded image of a task (f): a bitmap, a movie (GIF), or nothing when decoding is skipped
public final class e {

    private final Bitmap bitmap;
    private final Movie movie;

    public e(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.movie = null;
    }

    public e(Movie movie) {
        this.bitmap = null;
        this.movie = movie;
    }

    public e() {
        this.bitmap = null;
        this.movie = null;
    }

    public Bitmap a() {
        return bitmap;
    }

    public Movie b() {
        return movie;
    }

    public boolean c() {
        return movie != null;
    }
}
