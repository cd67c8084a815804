/*
 * Computes message digests of strings and files and renders them as text by looking up each byte's
 * high and low 4-bit halves in a 16-entry table. getStringDigest hashes the string's bytes in one
 * call, while getFileDigest streams the file in 16 KB chunks, and both pass the digest bytes to
 * bytesToString. On failure the string version returns the input copy or null, and the file
 * version returns an empty string.
 */
package com.qq.e.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

public class DigestUtil {

	/**
	 * Sixteen entries, one for each 4-bit value from 0 to 15, so every index byteToString computes
	 * lands inside the array.
	 */
	public final static String[] digitStrings = { Base64DecryptUtils.decrypt(new byte[]{}, 131), Base64DecryptUtils.decrypt(new byte[]{}, 200), Base64DecryptUtils.decrypt(new byte[]{}, 228), HexDecryptUtils.decrypt(new byte[]{}, 173),
			Base64DecryptUtils.decrypt(new byte[]{}, 9), HexDecryptUtils.decrypt(new byte[]{}, 79), Base64DecryptUtils.decrypt(new byte[]{}, 46), Base64DecryptUtils.decrypt(new byte[]{}, 56),
		    Base64DecryptUtils.decrypt(new byte[]{}, 150), HexDecryptUtils.decrypt(new byte[]{}, 46), Base64DecryptUtils.decrypt(new byte[]{}, 173), Base64DecryptUtils.decrypt(new byte[]{}, 229), Base64DecryptUtils.decrypt(new byte[]{}, 197),
			HexDecryptUtils.decrypt(new byte[]{}, 204), HexDecryptUtils.decrypt(new byte[]{}, 135), Base64DecryptUtils.decrypt(new byte[]{}, 39) };

	/**
	 * 转换字节为字串，高低4位各查表一次
	 * 
	 * @param b
	 *            字节
	 * @return 字串
	 */
	public static String byteToString(byte b) {
		int n = b;
		if (n < 0) {
			// Java bytes are signed, and adding 256 maps -128..-1 to 128..255; for example -1
			// becomes 255, giving high 15 and low 15.
			n = 256 + n;
		}
		int high = n / 16;
		int low = n % 16;
		return digitStrings[high] + digitStrings[low];
	}

	public static String bytesToString(byte[] bs) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < bs.length; i++) {
			sb.append(byteToString(bs[i]));
		}
		return sb.toString();
	}

	/**
	 * 生成字符串信息摘要
	 * 
	 * @param str
	 *            要生成摘要的字符串
	 * @return 生成的摘要
	 */
	public static String getStringDigest(String str) {
		String re = null;
		MessageDigest algorithm;
		try {
			// The copy is set before hashing, so an algorithm or encoding failure returns the
			// input text unchanged. A null str throws here, and null is returned.
			re = new String(str);
			algorithm = MessageDigest.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 159));
			byte[] digest = algorithm.digest(re.getBytes(HexDecryptUtils.decrypt(new byte[]{}, 118)));
			re = bytesToString(digest);
		} catch (Exception e) {
			// 出错时保留当前值
		}
		return re;
	}

	/**
	 * 生成文件信息摘要
	 * 
	 * @param file
	 *            要生成摘要的文件
	 * @return 生成的摘要
	 */
	public static String getFileDigest(final File file) {
		// A null or missing file returns an empty string without opening anything.
		if (file == null || !file.exists()) {
			return "";
		}
		
		String re = "";
		FileInputStream in = null;
		try {
			MessageDigest algorithm = MessageDigest.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 4));
			in = new FileInputStream(file);
			byte[] buffer = new byte[16 * 1024];
		    int len = 0;
			// Each chunk is fed to the digest as it is read, so memory use stays at the 16 KB
			// buffer whatever the file size.
			while ((len = in.read(buffer)) > 0) {
				algorithm.update(buffer, 0, len);
			}
			byte[] digest = algorithm.digest();
			re = bytesToString(digest);
		} catch (Exception e) {
			// Any failure, including an unknown algorithm or a read error, returns an empty
			// string.
			re = "";
		} finally {
			try {
				// Close errors are ignored and never change re, including the error raised when
				// the stream was never opened.
				in.close();
			} catch (Exception closeError) {
			}
		}
		
		return re;
	}

}
