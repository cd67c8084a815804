/*
 * Loads, resizes and serializes images for display: resources and byte arrays become Bitmaps,
 * image files are decoded downsampled to fit an ImageView, and GIF files become Movies.
 * decodeSampledBitmap drives a two-pass decode, where a bounds-only pass feeds calculateImageSize,
 * whose target feeds calculateInSampleSize. The full decode is then resized exactly by scaleBitmap
 * when ImageSize.needScale is set. decodeMovie checks isGifFile before reading any content.
 * Failures are logged or reported and usually turn into a null or unchanged result rather than an
 * exception, and the class holds no state.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Movie;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.util.GDTLogger;
import com.qq.e.comm.plugin.core.AdEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

public class BitmapUtils {

    /**
     * Only positive resource ids are decoded. Zero or negative ids yield null, and so does any
     * exception from decoding, which is logged.
     */
    public static Bitmap decodeResource(Context context, int resId) {
        Bitmap bmp = null;
        try {

            if (resId > 0) {
                bmp = BitmapFactory.decodeResource(context.getResources(),
                        resId);
            }

        } catch (Exception e) {
            GDTLogger.e(e.getMessage(), e);
        }
        return bmp;

    }

    /**
     * Returns source itself when it is null, when either target dimension is zero, or when it
     * already has the target size. Otherwise it returns a new filtered bitmap scaled independently
     * on each axis, so aspect ratio is not preserved; for example 200x100 to 100x100 uses factors
     * 0.5 and 1.0.
     */
    public static Bitmap scaleBitmap(Bitmap source, int destWidth, int destHeight) {
        if (source == null || destWidth == 0 || destHeight == 0) {
            return source;
        }
        int w = source.getWidth();
        int h = source.getHeight();
        if (w != destWidth || destHeight != h) {
            Matrix m = new Matrix();
            // Float division keeps fractional factors, whereas integer division would truncate
            // 100/200 to 0.
            float sw = ((float) destWidth) / w;
            float sh = ((float) destHeight) / h;
            m.postScale(sw, sh);
            return Bitmap.createBitmap(source, 0, 0, w, h, m, true);
        }
        return source;
    }

    /**
     * Delegates using the file's absolute path, so file must be non-null.
     */
    public static Bitmap decodeSampledBitmap(File file, ImageView imageView) {
        return decodeSampledBitmap(file.getAbsolutePath(), imageView);
    }

    /**
     * 采样解析出Bitmap
     *
     * @param filePath  文件路径
     * @param imageView ImageView控件
     * @return Bitmap对象，如果失败，则返回null
     */
    public static Bitmap decodeSampledBitmap(String filePath, ImageView imageView) {
        // One Options object is reused for both passes, so outWidth and outHeight from the bounds
        // pass are available to the size calculations.
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // 仅获取Bitmap宽高
        options.inJustDecodeBounds = true;
        options.inPreferredConfig = Bitmap.Config.RGB_565; // 使用更省内存的配置
        // With inJustDecodeBounds set, this call loads no pixels and only fills outWidth and
        // outHeight.
        BitmapFactory.decodeFile(filePath, options);
        // 计算目标宽高
        ImageSize imageSize = calculateImageSize(imageView, options.outWidth, options.outHeight);
        // The sample size is an integer divisor, so the decoded bitmap only roughly matches the
        // target; the exact size comes from the later scaleBitmap step.
        options.inSampleSize = calculateInSampleSize(options, imageSize.width, imageSize.height);
        // Must be cleared before the second decode, otherwise that call would again return only
        // bounds.
        options.inJustDecodeBounds = false;
        Bitmap imageBitmap = BitmapFactory.decodeFile(filePath, options);
        // needScale is set only when the view fixes one side and wraps the other. In every other
        // case the sampled bitmap is returned at whatever size sampling produced.
        if (imageSize.needScale) {
            return scaleBitmap(imageBitmap, imageSize.width, imageSize.height);
        }
        return imageBitmap;
    }

    /**
     * @return 返回图片缩放大小 >=1 ,采样比率，即缩放比率
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // 原图的宽高
        final int width = options.outWidth;
        final int height = options.outHeight;
        // 采样比率
        int inSampleSize = 1;
        // 如果原图宽高大于目标宽高
        if (width > reqWidth || height > reqHeight) {
            // 分别计算宽高比率，
            final int ratioW = Math.round((float) width / (float) reqWidth);
            // Example: a 1000x800 image for a 300x300 target gives round(3.33)=3 and
            // round(2.67)=3, so 3. Taking the larger ratio shrinks by the side that overflows
            // most.
            final int ratioH = Math.round((float) height / (float) reqHeight);
            // 取宽高较大的缩放比率
            inSampleSize = Math.max(ratioW, ratioH);
        }
        // Returns 1 when the source already fits in both dimensions, so small images are never
        // enlarged by sampling.
        return inSampleSize;
    }

    /**
     * Target size produced by calculateImageSize. needScale tells decodeSampledBitmap to resize
     * exactly after sampling.
     */
    public static class ImageSize {
        public int width;
        public int height;
        public boolean needScale;

        public final int height() {
            return this.height;
        }

        public final int width() {
            return this.width;
        }
    }

    /**
     * Encodes as PNG, whose encoder ignores the quality argument. When isDestroy is true the
     * bitmap is recycled after compression, so the caller must not use it afterwards. A null
     * bitmap throws.
     */
    public static byte[] bitmapToPngBytes(Bitmap bitmap, boolean isDestroy) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        if (isDestroy) {
            // Recycling only after compress matters, because by then the encoded bytes already sit
            // in the stream.
            bitmap.recycle();
        }
        byte[] returnBytes = baos.toByteArray();
        try {
            // Closing a ByteArrayOutputStream has no effect, so the array taken just before is
            // unaffected.
            baos.close();
        } catch (Exception e) {
            GDTLogger.e(e.getMessage(), e);
        }
        return returnBytes;
    }

    /**
     * Null or empty input returns null without calling the decoder. A decode that fails also
     * returns null, and any exception is logged.
     */
    public static Bitmap decodeBitmap(byte[] data) {
        Bitmap bmp = null;
        if (data != null) {
            int size = data.length;
            if (size > 0) {
                try {
                    bmp = BitmapFactory.decodeByteArray(data, 0, size);
                } catch (Exception e) {
                    GDTLogger.e(e.getMessage(), e);
                }
            }
        }
        return bmp;
    }

    /**
     * Returns null for any file that isGifFile rejects, for read or decode failures, and for a
     * decoded movie with zero width or height. The whole file is loaded into memory before
     * decoding.
     */
    public static Movie decodeMovie(File movieFile) {
        long movStart = System.currentTimeMillis();
        Movie movie = null;
        if (isGifFile(movieFile)) {
            FileInputStream fis = null;
            ByteArrayOutputStream bos = null;
            try {
                fis = new FileInputStream(movieFile);
                // The stream grows as needed, so 1024 is only its starting capacity.
                bos = new ByteArrayOutputStream(1024);
                byte[] buffer = new byte[1024];
                int len = 0;
                // read returns -1 at end of file, and the > 0 test stops the loop there.
                while ((len = fis.read(buffer)) > 0) {
                    bos.write(buffer, 0, len);
                }
                bos.flush();
                buffer = bos.toByteArray();
                movie = Movie.decodeByteArray(buffer, 0, buffer.length);
            } catch (Throwable e) {
                // Catching Throwable also covers an OutOfMemoryError from buffering a large file,
                // so such failures leave movie null instead of propagating.
                GDTLogger.e(Base64DecryptUtils.decrypt(new byte[]{}, 220) + e.getMessage(), e);
            } finally {
                // Each stream is closed in its own try, so a failed close of one still lets the
                // other be closed.
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (Exception e) {
                        GDTLogger.e(e.getMessage(), e);
                    }
                }
                if (bos != null) {
                    try {
                        bos.close();
                    } catch (Exception e) {
                        GDTLogger.e(e.getMessage(), e);
                    }
                }
            }
            if (movie != null) {
                long movStop = System.currentTimeMillis();
                // Size is logged in kilobytes; for example, 2048 bytes logs as 2.0.
                float fileSizeKb = (movieFile.length() / 1024f);
                int width = movie.width();
                int height = movie.height();
                GDTLogger.d(
                        String.format(
                                Base64DecryptUtils.decrypt(new byte[]{}, 141),
                                fileSizeKb,
                                width,
                                height,
                                movie.duration(),
                                movStop - movStart, movieFile.getAbsoluteFile()),
                        new Object[0]);
                // A movie with zero width or height is reported and discarded, so callers only
                // receive movies whose dimensions are both non-zero.
                if (width == 0 || height == 0) {
                    GDTLogger
                            .report(HexDecryptUtils.decrypt(new byte[]{}, 96) + width
                                    + Base64DecryptUtils.decrypt(new byte[]{}, 189) + height);
                    return null;
                }
            }
        }
        return movie;
    }

    /**
     * Returns true only when the first six bytes match the GIF87a or GIF89a signature. Null,
     * missing or shorter-than-six-byte files are reported and give false, as do read errors.
     */
    public static boolean isGifFile(File f) {
        boolean ret = false;
        if (f == null) {
            GDTLogger.report(HexDecryptUtils.decrypt(new byte[]{}, 196));
        } else if (!f.exists()) {
            GDTLogger.report(f.getAbsolutePath() + HexDecryptUtils.decrypt(new byte[]{}, 33));
        } else if (f.length() < 6) {
            GDTLogger.report(f.getAbsolutePath() + HexDecryptUtils.decrypt(new byte[]{}, 76) + f.length());
        } else {
            FileInputStream is = null;
            try {
                is = new FileInputStream(f);
                // 前6个字节表示GIF是GIF87还是GIF89
                byte[] headerByte = new byte[6];
                // A single read may return fewer bytes than requested, so the count is checked
                // rather than assumed to be 6.
                int hadRead = is.read(headerByte);
                if (hadRead < 6) {
                    GDTLogger.report(f.getAbsolutePath() + Base64DecryptUtils.decrypt(new byte[]{}, 54)
                            + hadRead + Base64DecryptUtils.decrypt(new byte[]{}, 170));
                } else {
                    // Bytes are compared against ASCII 'G', 'I', 'F', '8', then '7' or '9', then
                    // 'a'.
                    if (headerByte[0] == 0x47 && headerByte[1] == 0x49 && headerByte[2] == 0x46
                            && headerByte[3] == 0x38
                            && (headerByte[4] == 0x37 || headerByte[4] == 0x39)
                            && headerByte[5] == 0x61) {
                        // Returning from inside try still runs the finally block that closes the
                        // stream. The returned true is fixed before finally runs, so setting ret
                        // there does not change it.
                        return true;
                    } else {
                        ret = false;
                    }
                }
            } catch (Exception e) {
                GDTLogger.e(e.getMessage(), e);
                ret = false;
            } finally {
                try {
                    if (is != null) {
                        is.close();
                    }
                } catch (Exception e) {
                    ret = false;
                    GDTLogger.e(e.getMessage(), e);
                }
            }
        }
        return ret;
    }

    /**
     * Computes the target decode size from the view's measured size, falling back to its positive
     * layout-param size, and then to the screen size for any side still not positive. When the
     * source dimensions are known and exactly one side is fixed while the other is WRAP_CONTENT,
     * the wrapped side is derived from the source aspect ratio.
     */
    public static ImageSize calculateImageSize(ImageView imageView, int inWidth, int inHeight) {
        /*
         * 我们要考虑的情况RAW宽和高, ImageView的LayoutParam宽和高, ImageView宽高, 屏幕宽高
         */
        ImageSize imageSize = new ImageSize();
        int imageWidth = 0;
        int imageHeight = 0;
        if (imageView != null) {
            imageWidth = imageView.getWidth();
            imageHeight = imageView.getHeight();
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            if (params != null) {
                // MATCH_PARENT and WRAP_CONTENT are negative constants, so the > 0 checks accept
                // only explicit pixel sizes.
                if (imageWidth <= 0 && params.width > 0) {
                    imageWidth = params.width;
                }
                if (imageHeight <= 0 && params.height > 0) {
                    imageHeight = params.height;
                }
                if (inWidth > 0 && inHeight > 0) {
                    if (imageWidth > 0
                            && params.width != ViewGroup.LayoutParams.WRAP_CONTENT
                            && params.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                        // Example: an 800x600 source in a view 400 wide gives height
                        // round(600*400/800)=300, and needScale is true because 800 > 400.
                        imageHeight = Math.round((float) (inHeight * imageWidth) / inWidth);
                        imageSize.needScale = inWidth > imageWidth;
                    } else if (imageHeight > 0 && params.height != ViewGroup.LayoutParams.WRAP_CONTENT
                            && params.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                        imageWidth = Math.round((float) (inWidth * imageHeight) / inHeight);
                        // Scaling is requested only when the source is taller than the fixed
                        // height. A smaller source is left to sampling, which never enlarges it.
                        imageSize.needScale = inHeight > imageHeight;
                    }
                }
            }
        }
        // The screen fallback reads its context from the AdEnvironment singleton, not from the
        // ImageView.
        Context context = AdEnvironment.getInstance().getContext();
        if (imageWidth <= 0)
            imageWidth = DeviceUtils.getScreenWidth(context);
        if (imageHeight <= 0)
            imageHeight = DeviceUtils.getScreenHeight(context);
        imageSize.width = imageWidth;
        imageSize.height = imageHeight;
        return imageSize;
    }
}
