/*
 * Checks a server for a newer app build and, when one exists, prompts the user to fetch it.
 * checkUpdate posts a request asynchronously. Its callback parses the JSON, stores code, message
 * and token in DataHandle, and compares the running version name as a number against the server's
 * minimum and current versions. It then opens an optional or a mandatory dialog. Either dialog
 * leads to startDownload, through a Wi-Fi confirmation when not on Wi-Fi, which opens the package
 * URL in an external viewer. DownloadManager helpers look up download state and file locations.
 */
package cn.cydevex.bbm.util;

import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.base.BaseActivity;
import cn.cydevex.bbm.bean.AppUpdateInfo;
import cn.cydevex.bbm.data.DataHandle;
import cn.cydevex.bbm.httputil.Constant;
import cn.cydevex.mlibrary.util.AppUtils;
import cn.cydevex.mlibrary.util.DialogUtils;
import cn.cydevex.mlibrary.util.NetUtils;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * @describe 更新相关工具类
 */

public class UpdateUtils {
    /**
     * Return codes of getDownloadStatus; 1 also covers failed downloads.
     */
    public static final int DOWNLOAD_STATUS_NEED_LOAD = 1;//需要下载
    public static final int DOWNLOAD_STATUS_RUNNING = 2;//下载中
    public static final int DOWNLOAD_STATUS_LOADED = 3;//已经下载
    /**
     * 检查更新
     *
     * @param context
     * @param isForceCheck 是否强制检查
     */
    public static void checkUpdate(final BaseActivity context, final boolean isForceCheck) {
        // Without a connection the check ends here, and only a forced check tells the user, so
        // background checks stay silent.
        if (!NetUtils.isConnected(context)) {
            if (isForceCheck) {
                context.toast("请检查网络连接");
            }
            return;
        }
        // The progress dialog is shown only for user-requested checks, matching the toasts below.
        if (isForceCheck) {
            context.showProgressDialog();
        }

        OkHttpClient client = new OkHttpClient();
        // The form body carries two empty fields; the identification the server sees comes from
        // the headers.
        FormBody.Builder bodybuilder = new FormBody.Builder()
                .add("username", "")
                .add("password", "");

        // The token header is sent as an empty string when DataHandle holds no token by
        // StringUtil's test.
        Request request = new Request.Builder()
                .url(Constant.server("https://update.example/api/upgrade"))
                .addHeader("Content-Type", "application/json")
                .addHeader("device-type", "0")
                .addHeader("device-code", DeviceInfoUtil.getDeviceId())
                .addHeader("app-version", AppUtils.getAppVersionName(context))//获取version
                .addHeader("token", StringUtil.isStringEmpty(DataHandle.getIns().getToken()) ? "" : DataHandle.getIns().getToken())
                .post(bodybuilder.build())
                .build();

        Call call = client.newCall(request);

        // enqueue runs the request off the calling thread, and both callbacks below run on an
        // OkHttp worker thread, not the UI thread.
        call.enqueue(new Callback() {


            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure only hides the progress dialog; no message is shown, even for
                // a forced check.
                context.dismissProgressDialog();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // The body is read into a string once and parsed twice below: by Gson for typed
                // fields and by JSONObject for the top-level code, message and token.
                String result = response.body().string();

                LogUtil.i("=update=onResponse=length=" + result.length());
                if(!StringUtil.isStringEmpty(result)){
                    context.dismissProgressDialog();
                    Gson gson = new Gson();
                    try{
                        AppUpdateInfo updateInfo = gson.fromJson(result, AppUpdateInfo.class);
                        JSONObject mJsonObject = new JSONObject(result);
                        String code = mJsonObject.optString("code");
                        DataHandle.getIns().setCode(code);
                        String msg = mJsonObject.optString("message");
                        DataHandle.getIns().setMsg(msg);
                        // optString yields an empty string when "token" is missing, so the stored
                        // token is replaced by "" for such a response.
                        String token = mJsonObject.optString("token");
                        DataHandle.getIns().setToken(token);
                        // Versions are compared as doubles after converting the app's version
                        // name; server current 1.5 against app "1.5" gives 1.5 <= 1.5, so the app
                        // counts as up to date.
                        if (updateInfo.getData().getVersionCurr() <= ConvertUtils.toDouble(AppUtils.getAppVersionName(context))) {
                                    LogUtil.i("==当前已经是最新版本==");
                            LogUtil.i("==getVersionCurr==" + updateInfo.getData().getName() + "==AppVersionName==" + ConvertUtils.toDouble(AppUtils.getAppVersionName(context)));
                            if (isForceCheck) {
                                context.toast("当前已经是最新版本");
                                context.dismissProgressDialog();
                            }
                        } else {
                            // 在回调线程上建立消息循环以便弹出对话框
                            Looper.prepare();
                            LogUtil.i("==getVersionCurr==" + updateInfo.getData().getVersionCurr() + "==AppVersionName==" + ConvertUtils.toDouble(AppUtils.getAppVersionName(context)));
                            // This branch runs only when the app version is below the current one,
                            // so the minimum decides: with minimum 1.2 and current 1.5, app 1.3
                            // meets 1.2 <= 1.3 < 1.5 and gets the optional dialog, while app 1.0
                            // is below 1.2 and gets the mandatory one.
                            if (updateInfo.getData().getVersionMin() <= ConvertUtils.toDouble(AppUtils.getAppVersionName(context)) && ConvertUtils.toDouble(AppUtils.getAppVersionName(context)) < updateInfo.getData().getVersionCurr()) {
                                LogUtil.i("==可选升级==");
                                //可选升级
                                UpdateUtils.showUpdateConfirmDialog(context, updateInfo);
                            } else if (updateInfo.getData().getVersionMin() > ConvertUtils.toDouble(AppUtils.getAppVersionName(context))) {
                                LogUtil.i("==必须升级==");
                                //必须升级
                                UpdateUtils.showUpdateMustDialog(context, updateInfo);
                            }
                            // loop() keeps this thread processing the queued dialog messages and
                            // does not return until the looper is quit.
                            Looper.loop();
                        }

                    }catch(Exception e){
                        // Any parse or dialog error is only logged; the user sees nothing.
                        LogUtil.log("=parse=e=" + e.getMessage());
                    }

                }

            }
        });

    }


    /**
     * 在WIFI没有连接的情况下显示确认弹窗
     */
    private static void showNoWifiConfirmDialog(final BaseActivity context, final AppUpdateInfo updateInfo) {
        // Confirming continues with the same download path despite the missing Wi-Fi; dismissing
        // leaves the update undone.
        DialogUtils.showCommonDialog(context, "没有wifi连接，是否继续选择更新？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startDownload(context, updateInfo);
            }
        });
    }

    /**
     * 显示更新确认弹窗
     */
    private static void showUpdateConfirmDialog(final BaseActivity context, final AppUpdateInfo updateInfo) {
        LogUtil.i("showUpdateConfirmDialog");
        // R.string.update_info is filled with the version name and description, with "无"
        // substituted when the description is null.
        String updateInfoText = String.format(Locale.CHINESE, context.getResources().getString(R.string.update_info), updateInfo.getData().getName() + "", updateInfo.getData().getInfo() == null ? "无" : updateInfo.getData().getInfo());
        // The negative button has no listener, so "以后再说" only closes the dialog.
        new AlertDialog.Builder(context).setTitle("发现新版本").setMessage(updateInfoText).setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                LogUtil.i("=showUpdateConfirmDialog=onClick=NetUtils.isWifi(context)=" + NetUtils.isWifi(context));
                // A Wi-Fi connection goes straight to the download; any other connection needs one
                // more confirmation first.
                if (NetUtils.isWifi(context)) {
                    startDownload(context, updateInfo);
                } else {
                    showNoWifiConfirmDialog(context, updateInfo);
                }
            }
        }).setNegativeButton("以后再说", null).show();
    }

    /**
     * 显示更新确认弹窗 必须更新
     */
    private static void showUpdateMustDialog(final BaseActivity context, final AppUpdateInfo updateInfo) {
        LogUtil.i("showUpdateConfirmDialog");
        String updateInfoText = String.format(Locale.CHINESE, context.getResources().getString(R.string.update_info), updateInfo.getData().getName() + "", updateInfo.getData().getInfo() == null ? "无" : updateInfo.getData().getInfo());
        // Unlike the optional dialog, this one offers only the update button, with the same Wi-Fi
        // check behind it.
        new AlertDialog.Builder(context).setTitle("发现新版本").setMessage(updateInfoText).setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                LogUtil.i("=showUpdateConfirmDialog=onClick=NetUtils.isWifi(context)=" + NetUtils.isWifi(context));
                if (NetUtils.isWifi(context)) {
                    startDownload(context, updateInfo);
                } else {
                    showNoWifiConfirmDialog(context, updateInfo);
                }
            }
        })
                .show();
    }


    /**
     * 通过浏览器打开更新包下载地址
     * @param context
     * @param updateInfo
     */
    private static void startDownload(BaseActivity context, AppUpdateInfo updateInfo) {
        // The package is not fetched through DownloadManager here; the server-supplied URL is
        // handed to whatever app views it.
        downloadForWebView(context, updateInfo.getData().getUrl());
    }

    /**
     * 获取Apk文件名
     *
     * @param context
     * @return
     */
    @NonNull
    private static String getDownloadApkName(BaseActivity context, AppUpdateInfo updateInfo) {
        // The name is app_name, an underscore, the server's remark and ".apk", e.g. "App_2.1.apk";
        // getDownloadStatus matches download titles against it.
        return context.getString(R.string.app_name) + "_" + updateInfo.getData().getRemark() + ".apk";
    }

    /**
     * 检查下载状态
     *
     * @return 下载完成后会进行安装. 返回值 1 未下载, 2 正在下载, 3 下载完毕
     */
    private static int getDownloadStatus(BaseActivity context, AppUpdateInfo updateInfo) {
        DownloadManager.Query query = new DownloadManager.Query();
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // The query has no filter, so every download the manager knows is scanned.
        Cursor cursor = downloadManager.query(query);
        // An empty cursor means there are no downloads at all, so there is nothing to resume or
        // install.
        if (!cursor.moveToFirst()) {
            return DOWNLOAD_STATUS_NEED_LOAD;
        }
        do {
            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            String title = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_TITLE));
            // The first row whose title equals the expected name decides the result; later rows
            // with the same title are not checked.
            if (title.equals(getDownloadApkName(context, updateInfo))) {
                switch (status) {
                    case DownloadManager.STATUS_SUCCESSFUL:
                        // A finished download triggers the install prompt as a side effect before
                        // 3 is returned.
                        AppUtils.promptInstall(context, Uri.parse(cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))));
                        return DOWNLOAD_STATUS_LOADED;
                    case DownloadManager.STATUS_PAUSED:
                    case DownloadManager.STATUS_PENDING:
                    case DownloadManager.STATUS_RUNNING:
                        return DOWNLOAD_STATUS_RUNNING;
                    // Failed and any other status count as needing a new download.
                    default:
                        return DOWNLOAD_STATUS_NEED_LOAD;
                }
            }
        } while (cursor.moveToNext());
        return DOWNLOAD_STATUS_NEED_LOAD;
    }

    /**
     * 获取Apk下载路径uri
     *
     * @param downloadId
     * @return
     */
    public static Uri getDownloadUriById(Context context, long downloadId) {
        DownloadManager.Query query = new DownloadManager.Query();
        // Filtering by id leaves at most that one download in the cursor.
        query.setFilterById(downloadId);
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor cursor = downloadManager.query(query);
        if (cursor.moveToFirst()) {
            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            if (DownloadManager.STATUS_SUCCESSFUL == status) {
                return Uri.parse(cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)));
            }
        }
        // Null covers both an unknown id and a download that has not succeeded.
        return null;
    }

    public static void downloadForWebView(Context context, String downloadUrl) {
        Uri uri = Uri.parse(downloadUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK lets the intent start from a context that is not an Activity, as Android
        // requires for such contexts.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
