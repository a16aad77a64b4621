/*
 * A single shared service runs each download on its own thread, writes the APK under the app's
 * files directory, then opens the system installer on the main thread. A broadcast receiver,
 * registered once on first use, matches PACKAGE_ADDED package names against task identify values,
 * credits the task's advAward through BalanceProvider, drops the task and notifies progress
 * listeners. Every state change is posted through one main-looper Handler, so listeners and a
 * task's state field are touched only on the main thread, while the task and listener lists are
 * guarded by the instance lock.
 */
package com.norvania.dianjinweb.action;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 下载服务：下载APK、交给系统安装，安装完成后发放积分
 */
public class DownloadService {

    private static final DownloadService instance = new DownloadService();

    /**
     * Active tasks only: a task leaves on download failure or after its install broadcast, so
     * COMPLETED tasks stay until installed.
     */
    private final List<DownloadTask> tasks = new ArrayList<DownloadTask>();

    private final List<DownloadListener> downloadListeners = new ArrayList<DownloadListener>();

    private final List<ProgressListener> progressListeners = new ArrayList<ProgressListener>();

    /**
     * Every state update and listener dispatch goes through this handler, so they run on the main
     * thread in posting order.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Read and set under the instance lock, so the receiver is registered at most once per
     * service.
     */
    private boolean receiverRegistered;

    public static DownloadService getInstance() {
        return instance;
    }

    /**
     * A snapshot copy, so callers can iterate while download threads add or remove tasks.
     */
    public synchronized List<DownloadTask> getTasks() {
        return new ArrayList<DownloadTask>(tasks);
    }

    /**
     * Linear scan returning the first match; TextUtils.equals lets two nulls match. startDownload
     * adds without checking, so when a package is listed twice the earlier task is the one found.
     */
    public synchronized DownloadTask getTaskByIdentify(String identify) {
        for (DownloadTask task : tasks)
            if (TextUtils.equals(task.identify, identify))
                return task;
        return null;
    }

    public DownloadTask findTask(String identify) {
        return getTaskByIdentify(identify);
    }

    /**
     * Same first-match scan, keyed on the download URL.
     */
    public synchronized DownloadTask findTaskByUrl(String downloadUrl) {
        for (DownloadTask task : tasks)
            if (TextUtils.equals(task.downloadUrl, downloadUrl))
                return task;
        return null;
    }

    /**
     * Dispatch iterates a copy of the list, so adding or removing a listener during a callback
     * does not disturb the running loop.
     */
    public synchronized void addDownloadListener(DownloadListener listener) {
        downloadListeners.add(listener);
    }

    public synchronized void addProgressListener(ProgressListener listener) {
        progressListeners.add(listener);
    }

    public synchronized void removeDownloadListener(DownloadListener listener) {
        downloadListeners.remove(listener);
    }

    public synchronized void removeProgressListener(ProgressListener listener) {
        progressListeners.remove(listener);
    }

    /**
     * The receiver is registered and the task listed before the worker starts, so an install
     * broadcast can always find the task; the application context is used so nothing holds the
     * caller.
     */
    public void startDownload(final Context context, final DownloadTask task) {
        final Context app = context.getApplicationContext();
        registerInstallReceiver(app);
        synchronized (this) {
            tasks.add(task);
        }
        // Posted before the thread starts; since the handler runs posts in order, listeners always
        // see WAITTING before DOWNLOADING.
        setState(task, DownloadState.WAITTING);
        new Thread(new Runnable() {
            @Override
            public void run() {
                setState(task, DownloadState.DOWNLOADING);
                // The file name comes from identify, so a second download of the same package
                // writes to the same APK path.
                File file = apkFile(app, task);
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(task.downloadUrl).openConnection();
                    InputStream in = conn.getInputStream();
                    OutputStream out = new FileOutputStream(file);
                    byte[] buf = new byte[8192];
                    // Copies in 8 KB chunks until read returns no bytes.
                    for (int n; (n = in.read(buf)) > 0; )
                        out.write(buf, 0, n);
                    out.close();
                    in.close();
                    conn.disconnect();
                } catch (Exception e) {
                    synchronized (DownloadService.this) {
                        // Any failure in connecting, reading or writing drops the task from the
                        // list before FAILED is posted.
                        tasks.remove(task);
                    }
                    setState(task, DownloadState.FAILED);
                    return;
                }
                // Posted ahead of the install runnable, so listeners see COMPLETED before the
                // installer opens.
                setState(task, DownloadState.COMPLETED);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        startInstall(app, task);
                    }
                });
            }
        }).start();
    }

    /** 把下载好的APK交给系统安装器；安装完成由 PACKAGE_ADDED 广播告知 */
    public void startInstall(Context context, DownloadTask task) {
        // Registering here too covers installs started without startDownload.
        registerInstallReceiver(context.getApplicationContext());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The URI points at the same files-dir path apkFile built during the download.
        intent.setDataAndType(Uri.fromFile(apkFile(context, task)), "application/vnd.android.package-archive");
        // Required because the context may be the application context, which is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private File apkFile(Context context, DownloadTask task) {
        File dir = new File(context.getFilesDir(), "apk");
        // The mkdirs result is not checked; an existing directory is fine.
        dir.mkdirs();
        return new File(dir, task.identify + ".apk");
    }

    private synchronized void registerInstallReceiver(Context app) {
        if (receiverRegistered)
            return;
        receiverRegistered = true;
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        // PACKAGE_ADDED carries a package-scheme data URI, so without this scheme the filter would
        // match none of those broadcasts.
        filter.addDataScheme("package");
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The URI's scheme-specific part is the package name; installs of packages with no
                // listed task are ignored.
                final DownloadTask task = getTaskByIdentify(intent.getData().getSchemeSpecificPart());
                if (task == null || task.state == DownloadState.INSTALLED)
                    return;
                // The award is credited before the task is removed, with the int advAward widened
                // to long for the sum.
                BalanceProvider.getInstance().addBalance(context, task.advAward);
                // 安装完成，任务结束：不再算作下载中
                synchronized (DownloadService.this) {
                    tasks.remove(task);
                }
                setState(task, DownloadState.INSTALLED);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Copied under the lock so listeners can change the list while this loop
                        // runs.
                        List<ProgressListener> listeners;
                        synchronized (DownloadService.this) {
                            listeners = new ArrayList<ProgressListener>(progressListeners);
                        }
                        for (ProgressListener listener : listeners)
                            listener.onProgress(task.advAward);
                    }
                });
            }
        }, filter);
    }

    /**
     * State is assigned inside the post, so a reader off the main thread may see the old value
     * until the post runs.
     */
    private void setState(final DownloadTask task, final DownloadState state) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                task.state = state;
                List<DownloadListener> listeners;
                synchronized (DownloadService.this) {
                    listeners = new ArrayList<DownloadListener>(downloadListeners);
                }
                for (DownloadListener listener : listeners)
                    listener.onStatusChanged(task);
            }
        });
    }
}
