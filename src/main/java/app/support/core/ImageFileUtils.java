package app.support.core;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

public class ImageFileUtils {

	public static final String[] supportedMimeTypes = {
		
	};

	public static boolean isImageFile(String filePath) {

		if (TextUtils.isEmpty(filePath)) {
			return false;
		}

		// Only the bounds are decoded, which is enough to read the MIME type
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, opt);
		for (String item : supportedMimeTypes) {
			if (TextUtils.equals(opt.outMimeType, item)) {
				return true;
			}
		}
		return false;
	}

}
