/*
 * Downloads a file from a URL on a background thread into a file from FileUtils.createApkFile,
 * shows the progress in one notification, and launches the package installer when progress reaches
 * 100. onPreExecute builds the notification builder, which onProgressUpdate and onPostExecute keep
 * updating under the same ID. doInBackground sets downloadfilepath before it publishes any
 * progress, so the install step on the UI thread can read it. On Android O and above the platform
 * Notification.Builder with a channel is used, and below that NotificationCompat.Builder; every
 * callback picks the branch by SDK version.
 */
package com.zaldavia.dev.libs.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.example.libcore.R;
import com.zaldavia.dev.libs.manager.ApkManager;
import com.zaldavia.dev.libs.utils.AppUtils;
import com.zaldavia.dev.libs.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateDataTask extends AsyncTask<String, Integer, Boolean> {
    /**
     * Set only on API 26 and above; mBuilder is set only below that.
     */
    private Notification.Builder mNewBuilder;
    /**
     * Absolute path of the target file, cut at any '?'; read on the UI thread when progress
     * reaches 100.
     */
    private String downloadfilepath;

    /**
     * A single fixed ID, so each notify call replaces the same notification.
     */
    private static final int NOTIFICATION_ID = 18;
    private Context context;
    private String mFileName;
    private Notification notification = null;
    private int progress = 0;
    private NotificationCompat.Builder mBuilder;
    private NotificationManager manager;

    /**
     * fileName may carry a query string; doInBackground strips it before creating the file.
     */
    public UpdateDataTask(Context context, String fileName) {
        this.context = context;
        this.mFileName = fileName;
        progress = 0;
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Notification channels are required from Android O; IMPORTANCE_LOW shows the download
        // without sound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "luo_chen_reader";
            String channelName = "落尘文学";
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
            manager.createNotificationChannel(channel);
            mNewBuilder = new Notification.Builder(context)
                    .setChannelId(channelId)
                    .setContentTitle("落尘文学")
                    .setContentText("新版本更新")
                    .setAutoCancel(true)
                    .setProgress(100, 0, false)
                    .setSmallIcon(R.mipmap.icon);
            notification = mNewBuilder.build();
        } else {
            mBuilder = new NotificationCompat.Builder(context)
                    .setContentTitle("落尘文学")
                    .setContentText("新版本更新")
                    .setSmallIcon(R.mipmap.icon)
                    .setAutoCancel(true)
                    .setProgress(100, 0, false);
            notification = mBuilder.build();
        }
        // The initial bar at 0 of 100 is posted before the background work starts.
        manager.notify(NOTIFICATION_ID, notification);
    }

    @Override
    protected Boolean doInBackground(String... path) {
        try {
            // Drops any query part, e.g. "app.apk?v=3" becomes "app.apk"; a name such as "?"
            // splits to an empty array and fails the task.
            String[] split = mFileName.split("\\?");
            if (split.length == 0) {
                return false;
            }
            mFileName = split[0];
            File file = FileUtils.createApkFile(mFileName);
            String[] split1 = file.getAbsolutePath().split("\\?");
            if (split1.length > 0) {
                downloadfilepath = split1[0];
                // Only the first argument passed to execute is used as the download URL.
                URL url = new URL(path[0]);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                try {
                    conn.setConnectTimeout(20000);
                    conn.setDoInput(true);
                    conn.connect();
                    // Only HTTP 200 counts as success; any other code falls through to disconnect
                    // and return false.
                    if (200 == conn.getResponseCode()) {
                        // getContentLength gives -1 when the length is unknown; progress then
                        // stays 0, nothing is published in the loop, and the final 100 is sent
                        // after it.
                        int len = conn.getContentLength();
                        // try-with-resources closes both streams before true is returned.
                        try (InputStream is = conn.getInputStream();
                             FileOutputStream fos = new FileOutputStream(file)) {
                            byte[] buffer = new byte[4096];
                            int readLen = 0;
                            int downloadLen = 0;
                            int progressnow = 0;
                            int progressbefore = 0;
                            publishProgress(0);
                            while ((readLen = is.read(buffer)) != -1) {
                                downloadLen += readLen;
                                fos.write(buffer, 0, readLen);
                                if (len > 0) {
                                    // Float division before the int cast: 3,000,000 of 12,000,000
                                    // bytes gives 25.
                                    progressnow = (int) (((float) downloadLen / len) * 100);
                                }
                                // Publishes only when the whole-number percent changes, not once
                                // per 4 KB read.
                                if (progressbefore != progressnow) {
                                    publishProgress(progressnow);
                                    progressbefore = progressnow;
                                }
                            }
                            fos.flush();
                            // Guarantees a final 100, which is what triggers the install in
                            // onProgressUpdate before onPostExecute runs.
                            if (progressbefore != 100) {
                                publishProgress(100);
                            }
                        }
                        return true;
                    }
                } finally {
                    // Runs on every exit, including exceptions thrown while reading.
                    conn.disconnect();
                }
            }
        } catch (Exception e) {
           // Any exception, such as a bad URL, an I/O error or a file-creation failure, results in
           // false and the failure notification.
           e.printStackTrace();
        }
        return false;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        // Reset to 0 once 100 is handled.
        progress = values[0];
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mNewBuilder.setProgress(100, progress, false);
            if (progress == 100) {
                progress = 0;
                mNewBuilder.setContentTitle("更新完成");
                if (!TextUtils.isEmpty(downloadfilepath)) {
                    // 判断有没有未知来源应用的安装权限
                    if (!context.getPackageManager().canRequestPackageInstalls()) {
                        Uri packageURI = Uri.parse("package:" + context.getPackageName());
                        Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                        // An activity started from a non-Activity context needs
                        // FLAG_ACTIVITY_NEW_TASK.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        installApk(new File(downloadfilepath));
                        return;
                    } else {
                        installApk(new File(downloadfilepath));
                    }
                }
            }
            manager.notify(NOTIFICATION_ID, mNewBuilder.build());
        } else {
            mBuilder.setProgress(100, progress, false);
            if (progress == 100) {
                progress = 0;
                mBuilder.setContentTitle("更新完成");
                if (!TextUtils.isEmpty(downloadfilepath)) {
                    installApk(new File(downloadfilepath));
                }
            }
            manager.notify(NOTIFICATION_ID, mBuilder.build());
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        // Only failure is handled here, because success was already handled at 100 in
        // onProgressUpdate; setProgress(0, 0, false) removes the bar.
        if (!result) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mNewBuilder.setProgress(0, 0, false).setContentTitle("更新失败");
                manager.notify(NOTIFICATION_ID, mNewBuilder.build());
            } else {
                mBuilder.setProgress(0, 0, false).setContentTitle("更新失败");
                manager.notify(NOTIFICATION_ID, mBuilder.build());
            }
        }
    }

    /**
     * Does nothing if the file is missing or its name does not end in ".apk".
     */
    protected void installApk(File file) {
        if (!file.exists())
            return;
        if (file.getName().endsWith(".apk")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                if (Build.VERSION.SDK_INT >= 24) {
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // The package name here comes from AppUtils.getAppContext(), not from the
                    // task's own context.
                    String providertext = ApkManager.getInstance().getPackageName(AppUtils.getAppContext()) + ".fileprovider";
                    Uri apkuri = FileProvider.getUriForFile(context.getApplicationContext(), providertext, file);
                    intent.setDataAndType(apkuri, "application/vnd.android.package-archive");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } else {
                    // Below API 24 a plain file URI is passed to the installer.
                    intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            } catch (Exception e) {
               e.printStackTrace();
            }
        }
    }
}
