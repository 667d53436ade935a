/*
 * Measures and empties the app's internal and external cache directories. getTotalCacheSize adds
 * up a recursive walk of both trees through getFolderSize, then turns the byte count into a
 * two-decimal string with getFormatSize and scale. clearAllCache walks the same two roots with
 * deleteContents, which removes children depth first so that each directory is already empty when
 * it is deleted. A null root, such as a missing external cache, counts as zero bytes and is
 * skipped by the cleaner.
 */
package com.belvilor.wallpaper.utils;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 缓存大小与清理（内部缓存目录和外部缓存目录）
 */
public class DataCleanUtil {

    /**
     * 缓存总大小，如 "12.50MB"；不足 1K 时为 "0K"
     */
    public static String getTotalCacheSize(Context context) {
        // getExternalCacheDir can return null, and getFolderSize counts that as 0 bytes.
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        return getFormatSize(size);
    }

    /**
     * 删除两个缓存目录里的全部内容（目录本身保留）
     */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static void deleteContents(File dir) {
        File[] children = dir != null ? dir.listFiles() : null;
        if (children == null) {
            return;
        }
        // Children go before their parent because File.delete does not remove a non-empty
        // directory; a failed delete is ignored and the loop goes on.
        for (File child : children) {
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }

    /**
     * A plain file gives its length and a directory the sum over its children; a null from
     * listFiles, as for an unreadable directory, adds nothing.
     */
    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * Example: 1,572,864 bytes is 1536 KB, which is 1.5 MB, so the result is "1.50MB"; 500 bytes
     * is under 1 KB and gives "0K" with no decimals.
     */
    private static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0K";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return scale(kiloByte) + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return scale(megaByte) + "MB";
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            return scale(gigaByte) + "GB";
        }
        return scale(teraBytes) + "TB";
    }

    /**
     * Double.toString keeps the short decimal form, so HALF_UP rounds what would print: 1.005
     * becomes "1.01", where new BigDecimal(double) would see 1.00499… and give "1.00".
     */
    private static String scale(double value) {
        return new BigDecimal(Double.toString(value)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
