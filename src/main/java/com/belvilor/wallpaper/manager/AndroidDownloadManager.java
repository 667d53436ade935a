/*
 * Downloads one URL through the system DownloadManager into the app's external downloads directory
 * and reports the outcome to an optional listener. download() picks the destination, registers a
 * completion receiver on the application context and enqueues the request. The receiver compares
 * each broadcast with the stored downloadId and hands off to checkStatus(), which reads the final
 * status, unregisters and calls back. The path, downloadId and downloadManager fields are written
 * in download() and read later by the receiver, so they always describe the most recent call.
 */
package com.belvilor.wallpaper.manager;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.belvilor.wallpaper.R;
import com.belvilor.wallpaper.callback.AndroidDownloadManagerListener;

import java.io.File;

/**
 * 用系统 DownloadManager 下载一个文件到 getExternalFilesDir(DIRECTORY_DOWNLOADS)/文件名，
 * 文件名取自 url；下载结束由 ACTION_DOWNLOAD_COMPLETE 广播查询状态后回调。
 */
public class AndroidDownloadManager {
    private final Context context;
    private final String url;
    private final String name;
    private final int id;
    /**
     * Absolute destination path, set in download() and passed unchanged to onSuccess.
     */
    private String path;
    /**
     * Id returned by enqueue; completion broadcasts carrying any other id are ignored.
     */
    private long downloadId = -1;
    private DownloadManager downloadManager;
    private AndroidDownloadManagerListener listener;

    /**
     * @param id 壁纸 id，显示在下载通知里
     */
    public AndroidDownloadManager(Context context, String url, int id) {
        this.context = context;
        this.url = url;
        this.id = id;
        // The name is fixed at construction, so every download() call on this instance targets the
        // same file.
        this.name = getFileNameByUrl(url);
    }

    public AndroidDownloadManager setListener(AndroidDownloadManagerListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 开始下载：先回调 onPrepare，再入队；同名旧文件先删除，保证保存的文件名不变
     */
    public void download() {
        if (listener != null) {
            listener.onPrepare();
        }
        try {
            File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            // getExternalFilesDir returns null when shared storage is unavailable; throwing sends
            // control to the catch, which reports onFailed.
            if (dir == null) {
                throw new IllegalStateException("external files dir unavailable");
            }
            File file = new File(dir, name);
            if (file.exists()) {
                file.delete();
            }
            path = file.getAbsolutePath();

            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
            request.setTitle(name);
            request.setDescription(context.getString(R.string.app_name) + " " + id);
            // Uses the same directory and name as the File built above, so path points at the file
            // DownloadManager writes.
            request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, name);

            downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            Context app = context.getApplicationContext();
            IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            // 广播来自下载服务所在的应用，不是系统广播，需要 RECEIVER_EXPORTED
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                app.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
            } else {
                app.registerReceiver(receiver, filter);
            }
            // The receiver is registered before enqueue, so a download that finishes quickly still
            // finds it listening.
            downloadId = downloadManager.enqueue(request);
        } catch (Exception e) {
            e.printStackTrace();
            // The failure may come before or after registration; unregister() swallows the error
            // when nothing was registered.
            unregister();
            if (listener != null) {
                listener.onFailed(e);
            }
        }
    }

    /**
     * url 最后一段（去掉 ? 和 # 之后的部分）作文件名，如 ".../v/123.mp4?t=1" → "123.mp4"
     */
    public static String getFileNameByUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "download";
        }
        String name = url;
        int cut = name.indexOf('?');
        if (cut >= 0) {
            name = name.substring(0, cut);
        }
        cut = name.indexOf('#');
        if (cut >= 0) {
            name = name.substring(0, cut);
        }
        name = name.substring(name.lastIndexOf('/') + 1);
        return TextUtils.isEmpty(name) ? "download" : name;
    }

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every completion broadcast the app receives arrives here; only the one whose id
            // matches this instance is acted on.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) == downloadId) {
                checkStatus();
            }
        }
    };

    /**
     * 查询下载状态：成功回调 onSuccess(完整路径)，失败或下载已被移除回调 onFailed
     */
    private void checkStatus() {
        // The value stays -1 when the query throws or returns no row (for example, the download
        // was removed), and that falls through to onFailed.
        int status = -1;
        int reason = 0;
        try (Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(downloadId))) {
            if (cursor != null && cursor.moveToFirst()) {
                status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
                reason = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_REASON));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (status == DownloadManager.STATUS_PENDING || status == DownloadManager.STATUS_RUNNING
                || status == DownloadManager.STATUS_PAUSED) {
            return;
        }
        // Unregisters before any callback, so the instance stops listening even when no listener
        // is set.
        unregister();
        if (listener == null) {
            return;
        }
        if (status == DownloadManager.STATUS_SUCCESSFUL) {
            listener.onSuccess(path);
        } else {
            // For example, STATUS_FAILED with the manager's reason code, or status=-1 when no row
            // was found.
            listener.onFailed(new Exception("download failed, status=" + status + " reason=" + reason));
        }
    }

    /**
     * Uses the application context, the same context the receiver was registered on.
     */
    private void unregister() {
        try {
            context.getApplicationContext().unregisterReceiver(receiver);
        } catch (Exception ignored) {
            // 未注册
        }
    }
}
