/*
 * Connectivity checks: ping() tries a TCP connection to the host and port of
 * UrlUtils.REQUEST_INTERFACE with a bounded wait, while checkNetworkUnobstructed() only asks
 * Util.getNetConnectState about the device's connection.
 */
package com.belvilor.wallpaper.url;

import android.text.TextUtils;

import com.belvilor.wallpaper.MyApplication;
import com.belvilor.wallpaper.utils.Util;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * 网络检查
 */
public class NetUtils {
    private static final int TIMEOUT = 1500;

    /**
     * 接口现在能否连上：向 REQUEST_INTERFACE 的主机和端口建一次 socket 连接。
     * 连接在后台线程里做，所以主线程也能调用（最多等待约 2 秒）。
     */
    public static boolean ping() {
        try {
            if (TextUtils.isEmpty(UrlUtils.REQUEST_INTERFACE)) {
                return false;
            }
            URL url = new URL(UrlUtils.REQUEST_INTERFACE);
            final String host = url.getHost();
            // A URL without an explicit port uses the scheme default, for example 80 for http and
            // 443 for https.
            final int port = url.getPort() != -1 ? url.getPort() : url.getDefaultPort();
            FutureTask<Boolean> task = new FutureTask<>(() -> {
                try (Socket socket = new Socket()) {
                    socket.connect(new InetSocketAddress(host, port), TIMEOUT);
                    return true;
                }
            });
            new Thread(task, "ping").start();
            // Waits at most 1500 + 500 = 2000 ms. A timeout, a connect failure (wrapped in
            // ExecutionException) or a malformed URL all end in the catch and return false. On
            // timeout the thread is not interrupted and ends by its own 1500 ms connect timeout.
            return task.get(TIMEOUT + 500, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 当前是否连着网络
     */
    public static boolean checkNetworkUnobstructed() {
        return Util.getNetConnectState(MyApplication.getInstance());
    }
}
