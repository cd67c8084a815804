/*
 * Keeps the cache directories under a configured size by deleting expired entries, oldest first.
 * clean() adds up the sizes of the temp, cache and data directories and compares the total with
 * the configured maximum. When the total reaches the maximum, it asks trimCache for the excess.
 * trimCache walks each directory through deleteRecursively, using a filter that accepts only
 * entries modified before the expiry cutoff and a comparator that sorts by modification time.
 * Unexpired entries stay, even if the excess is not fully freed.
 */
package com.qq.e.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.AdEnvironment;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * 缓存清理器
 */
public class CacheCleaner {

  public static final String logTag = Base64DecryptUtils.decrypt(new byte[]{}, 65);

  public static String getLogTag() {
    return logTag;
  }

  /**
   * Returns the bytes freed under file. The last file deleted can push the total past maxSize. A
   * directory deletes its accepted children, sorted by the comparator, each with the budget that
   * remains. It then deletes itself only if it ended up empty, and the directory itself adds no
   * bytes. A plain file counts its length only when delete succeeds.
   */
  public long deleteRecursively(File file, long maxSize, final FileFilter fileFilter,
      Comparator<File> comparator) {
    long totalDeleteSize = 0L;
    if (file == null || !file.exists()) {
      return totalDeleteSize;
    }
    if (file.isDirectory()) {
      // An already empty directory is logged and then falls through to the delete below.
      if (file.listFiles().length == 0) {
        Logger.log(logTag,
            Base64DecryptUtils.decrypt(new byte[]{}, 86) + file.getAbsolutePath());
      } else {
        final File[] files = file.listFiles(fileFilter);
        if (files == null) {
          return totalDeleteSize;
        }
        Arrays.sort(files, comparator);
        for (File f : files) {
          // Each child gets only the budget left. With maxSize 100 and a first child that frees
          // 70, the second child is called with 30. Once the total reaches 100, the remaining
          // children are skipped.
          if (totalDeleteSize < maxSize) {
            totalDeleteSize += deleteRecursively(f, maxSize - totalDeleteSize, fileFilter, comparator);
          }
        }
        // Children rejected by the filter, or never reached, leave the directory non-empty, so it
        // is kept.
        if (file.listFiles().length != 0) {
          return totalDeleteSize;
        }
        Logger.log(logTag, Base64DecryptUtils.decrypt(new byte[]{}, 24) + file.getAbsolutePath());
      }
      file.delete();
    } else if (file.isFile()) {
      try {
        // The length is read before deleting, because it cannot be read afterwards.
        long fileSize = file.length();
        if (file.delete()) {
          totalDeleteSize = fileSize;
          Logger.log(logTag, HexDecryptUtils.decrypt(new byte[]{}, 13) + file.getAbsolutePath());
        }
      } catch (Exception e) {
        Logger.log(logTag, HexDecryptUtils.decrypt(new byte[]{}, 97) + file.getAbsolutePath(), e);
      }
    }
    return totalDeleteSize;
  }

  /**
   * Adds FileUtil.getDirSize for each directory; a null or empty list gives 0.
   */
  public long totalSize(List<File> dirs) {
    long totalSize = 0L;
    if (dirs == null || dirs.isEmpty()) {
      return totalSize;
    }
    for (File dir : dirs) {
      totalSize += FileUtil.getDirSize(dir);
    }
    return totalSize;
  }

  /**
   * 按 时间+数组大小 的策略递归删除需要删除的文件路径
   */
  public void trimCache(List<File> dirs, long diffSize) {
    // Nothing to do without directories or with a target of zero or less.
    if (dirs == null || dirs.isEmpty() || diffSize <= 0L) {
      return;
    }
    Logger.log(getLogTag(),
        Base64DecryptUtils.decrypt(new byte[]{}, 251) + SizeFormatter.formatSize(diffSize));

    // The cutoff is computed once, so every entry in this pass is judged against the same moment.
    final long expireTime = getExpireTime();
    final int cacheDays = getCacheDays();

    Comparator<File> fileComparator = getModifiedComparator();
    FileFilter expireFileFilter = new FileFilter() {
      @Override
      public boolean accept(File pathname) {
        // Entries modified at or after the cutoff are rejected and logged, so they stay in place
        // for a later clean.
        boolean isExpired = pathname.lastModified() < expireTime;
        if (!isExpired) {
          // 保存那些Lastmodified还没过期的，留着下次清理吧
          Logger.log(getLogTag(),
              Base64DecryptUtils.decrypt(new byte[]{}, 48) + cacheDays
                  + HexDecryptUtils.decrypt(new byte[]{}, 174) + pathname.getAbsolutePath());
        }
        return isExpired;
      }
    };
    long totalDeletedSize = 0L;
    for (File file : dirs) {
      // Each directory gets the full diffSize as its own budget. The running total is checked only
      // before moving on to the next directory.
      if (totalDeletedSize < diffSize) {
        totalDeletedSize += deleteRecursively(file, diffSize, expireFileFilter, fileComparator);
      }
    }
    Logger.log(logTag, Base64DecryptUtils.decrypt(new byte[]{}, 3),
        new Object[]{SizeFormatter.formatSize(totalDeletedSize)});
  }

  /**
   * 缓存总大小是否达到上限
   */
  public boolean hasEnoughSpace(long totalCacheSize, long maxCacheSize) {
    // A maximum of zero or less is logged and treated as not reached, so clean() skips trimming.
    if (maxCacheSize <= 0L) {
      Logger.log(logTag, Base64DecryptUtils.decrypt(new byte[]{}, 55),
          new Object[]{maxCacheSize});
      return false;
    }
    // True means the total is at or over the limit, which is the case where trimming is needed.
    return totalCacheSize >= maxCacheSize;
  }

  /**
   * 获取缓存路径
   */
  public List<File> getCacheDirs() {
    List<File> cacheDirs = new ArrayList<File>();
    cacheDirs.add(FileUtil.getInternalTempDir());
    cacheDirs.add(FileUtil.getInternalCacheDir());
    cacheDirs.add(FileUtil.getInternalDataDir());
    return cacheDirs;
  }

  /**
   * 获取缓存总大小
   */
  public long getTotalCacheSize() {
    return totalSize(getCacheDirs());
  }

  /**
   * 获取缓存保留时长（小时）
   */
  public int getCacheDays() {
    // This value is read from config with a default of 72. getExpireTime multiplies it by one
    // hour, so the default keeps 72 hours of files.
    return AdEnvironment.getInstance().getConfig()
        .getInt(HexDecryptUtils.decrypt(new byte[]{}, 254), 72);
  }

  /**
   * 返回File最后修改时间的比较器
   */
  public Comparator<File> getModifiedComparator() {
    return new Comparator<File>() {
      @Override
      public int compare(File file1, File file2) {
        long lastModified1 = file1.lastModified();
        long lastModified2 = file2.lastModified();
        // Sorts in ascending lastModified order, so Arrays.sort puts the oldest entries first.
        return lastModified1 < lastModified2 ? -1 : lastModified1 == lastModified2 ? 0 : 1;
      }
    };

  }

  /**
   * 过期时间
   */
  public long getExpireTime() {
    // With the default of 72, the cutoff is 72 × 3,600,000 = 259,200,000 ms before now, computed
    // in int arithmetic.
    return System.currentTimeMillis() - getCacheDays() * 60 * 60 * 1000;
  }

  /**
   * 获取缓存最大容量
   */
  public long getMaxCacheSize() {
    // The config value is in MB with a default of 500, and the 1024L factors widen it to long. The
    // default gives 524,288,000 bytes.
    return AdEnvironment.getInstance().getConfig()
        .getInt(HexDecryptUtils.decrypt(new byte[]{}, 248), 500) * 1024L * 1024L;
  }

  /**
   * 清理缓存：总大小达到上限时，按修改时间顺序递归删除过期文件
   */
  public void clean() {
    Logger.log(logTag, Base64DecryptUtils.decrypt(new byte[]{}, 9));
    try {
      List<File> cacheDirs = getCacheDirs();
      long totalSize = totalSize(cacheDirs);
      long maxSize = getMaxCacheSize();
      // A false result means the total is under the limit, or the limit is zero or less, so
      // nothing is trimmed.
      if (!hasEnoughSpace(totalSize, maxSize)) {
        Logger.log(logTag, Base64DecryptUtils.decrypt(new byte[]{}, 144),
            new Object[]{SizeFormatter.formatSize(totalSize), SizeFormatter.formatSize(maxSize)});
        return;
      }
      // Only the excess is requested. A 600 MB total with a 500 MB maximum asks trimCache for 100
      // MB.
      trimCache(cacheDirs, totalSize - maxSize);
    } catch (Exception e) {
      // Exceptions from config access or file work are logged here instead of being passed on to
      // the caller.
      Logger.log(logTag, HexDecryptUtils.decrypt(new byte[]{}, 90),
          e);
    }
  }
}
