/*
 * Queues APK downloads through the system DownloadManager, opens the installer when a download
 * finishes, and can launch an app once its install broadcast arrives. A lazily created singleton
 * registers two receivers when it is built. Each download adds its app name to the pending list
 * and, if asked, to the auto-install list. Each completion or matching install removes a name, and
 * when both lists are empty the receivers are unregistered and the singleton is reset, so the next
 * getInstance builds a fresh manager.
 */
package com.telmeno.core;

import static unnamed.TextResources.getText;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.telmeno.core.base.common.BaseConstants;
import com.telmeno.core.base.utils.device.AppUtils;
import com.telmeno.core.base.utils.toast.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadInstallManager {

    private DownloadManager downloadManager;
    private List<String> pendingNames;
    /**
     * Holds the names of apps to launch after install; entries are matched against the package
     * name carried by the install broadcast.
     */
    private List<String> autoInstallNames;
    /**
     * Maps DownloadManager ids to app names so the completion broadcast can find which pending
     * name to remove.
     */
    private ConcurrentHashMap<Long, String> downloadIds;
    private Context context;
    private BroadcastReceiver installReceiver;
    private BroadcastReceiver downloadCompleteReceiver;

    /**
     * Declared volatile so that, with the double-checked lock in getInstance, other threads see a
     * fully built instance.
     */
    private static volatile DownloadInstallManager instance;

    private DownloadInstallManager(Context context) {
        // Keeps the application context so the receivers are not tied to the caller's activity.
        this.context = context.getApplicationContext();
        pendingNames = Collections.synchronizedList(new ArrayList<String>());
        autoInstallNames = Collections.synchronizedList(new ArrayList<String>());
        downloadIds = new ConcurrentHashMap<>();
        registerReceivers();
    }

    public static DownloadInstallManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadInstallManager.class) {
                if (instance == null) {
                    instance = new DownloadInstallManager(context);
                }
            }
        }
        return instance;
    }

    private void registerReceivers() {

        installReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                if (intent.getAction().equals(getText(""))) {
                    // The package name is the scheme-specific part of the broadcast's data URI.
                    String packageName = intent.getData().getSchemeSpecificPart();

                    if (autoInstallNames.contains(packageName)) {
                        AppUtils.launchApp(context, packageName);
                        autoInstallNames.remove(packageName);
                        stopIfIdle();
                    }
                }
            }
        };

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(getText(""));
        intentFilter.addDataScheme(getText(""));
        context.registerReceiver(installReceiver, intentFilter);

        downloadCompleteReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                String action = intent.getAction();
                if (action.equals(getText(""))) {
                    // Gives -1 when the extra is missing.
                    long downloadId = intent.getLongExtra(getText(""), -1L);
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(downloadId);
                    Cursor cursor = null;
                    String filePath = null;
                    try {
                        cursor = downloadManager.query(query);
                        if (cursor.moveToFirst()) {
                            // Above API 23, the column value is parsed as a URI and its path is
                            // used. On 23 and below, the column value itself is the path.
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                                String localUri = cursor.getString(cursor.getColumnIndex(getText("")));
                                if (localUri != null) {
                                    Uri uri = Uri.parse(localUri);
                                    filePath = uri.getPath();
                                }
                            } else {
                                filePath = cursor.getString(cursor.getColumnIndex(getText("")));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }

                    // The installer opens only when a path was found, but the pending name is
                    // removed either way.
                    if (filePath != null) {
                        AppUtils.gotoInstall(DownloadInstallManager.this.context, new File(filePath));
                    }
                    // For ids that were never recorded, name is null and nothing is removed, but
                    // stopIfIdle still runs.
                    String name = downloadIds.get(downloadId);
                    pendingNames.remove(name);
                    stopIfIdle();
                }
            }
        };
        context.registerReceiver(downloadCompleteReceiver, new IntentFilter(getText("")));
    }

    private void unregisterReceivers() {
        context.unregisterReceiver(installReceiver);
        context.unregisterReceiver(downloadCompleteReceiver);
        pendingNames.clear();
        autoInstallNames.clear();
        downloadIds.clear();
        instance = null;
    }

    /**
     * Only runs after a completion or a launch. A manager whose downloads had no app name
     * therefore keeps its receivers until a later completion broadcast arrives.
     */
    private void stopIfIdle() {
        if (pendingNames.isEmpty() && autoInstallNames.isEmpty()) {
            unregisterReceivers();
        }
    }

    private void startDownload(final String fileName, String url, final String appName, boolean autoInstall) {

        if (downloadManager == null) {
            downloadManager = (DownloadManager) context.getSystemService(getText(""));
        }

        try {
            Uri uri = Uri.parse(url);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            // Without a file name, the current time in milliseconds becomes the name.
            String name = fileName == null ? String.valueOf(System.currentTimeMillis()) : fileName;
            // The suffix is appended only when it is missing, so a name that already ends with it
            // is not doubled.
            String apkName = name.endsWith(getText("")) ? name : name + getText("");
            request.setDestinationInExternalPublicDir(BaseConstants.Path.DOWNLOAD_APP_PATH, apkName);
            request.setDescription((fileName == null ? "" : fileName) + getText(""));
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setMimeType(getText(""));
            request.allowScanningByMediaScanner();
            request.setVisibleInDownloadsUi(true);

            // The returned id is the one the completion broadcast carries later.
            long downloadId = downloadManager.enqueue(request);

            // A download without an app name is not tracked; its completion still opens the
            // installer but never leads to an auto-launch.
            if (!TextUtils.isEmpty(appName)) {
                downloadIds.put(downloadId, appName);
                pendingNames.add(appName);
                if (autoInstall) {
                    autoInstallNames.add(appName);
                }
            }
        } catch (Exception e) {
            // The failure happens on the worker thread, so the toast is posted to the main looper.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.makeText(context, fileName + getText(""), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Returns at once; enqueueing and list updates happen on a new thread after this call returns.
     */
    public void download(final String fileName, final String url, final String appName, final boolean autoInstall) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                startDownload(fileName, url, appName, autoInstall);
            }
        }).start();
    }
}
