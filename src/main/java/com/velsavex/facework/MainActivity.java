/*
 * Hosts a two-tab screen (home and mine) whose fragments are created once and then shown or
 * hidden. It also drives an in-app update flow. In onCreate it registers for logout events, builds
 * the tabs, prepares the download notification and asks the update server for the latest APK. A
 * newer version opens a dialog; confirming downloads the APK into the app's files while a progress
 * notification runs, then hands the file to the package installer. Each resume also schedules a
 * privacy popup until the "has_agree" preference is true.
 */
package com.velsavex.facework;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.FragmentUtils;
import com.hjq.toast.ToastUtils;
import com.velsavex.facework.base.BaseActivity;
import com.velsavex.facework.bean.LogoutEvent;
import com.velsavex.facework.home.EngineerHomeFragment;
import com.velsavex.facework.me.MineFragment;
import com.velsavex.facework.popup.PopPrivacy;
import com.velsavex.facework.server.ServerActivity;
import com.velsavex.facework.utils.PhoneManagerUtil;
import com.velsavex.facework.utils.SpUtil;
import com.velsavex.facework.utils.StringUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity implements PopPrivacy.OnClickLawListener {

    private final String TAG = MainActivity.class.getSimpleName();
    /** The update APK's folder inside the app's own files, where no other app can replace it. */
    public static final String APK_DIR = "velsavex";

    @BindView(R.id.fl_container)
    FrameLayout flContainer;
    @BindView(R.id.iv_home)
    ImageView iv_home;
    @BindView(R.id.tv_home)
    TextView tv_home;
    @BindView(R.id.iv_mine)
    ImageView iv_mine;
    @BindView(R.id.tv_mine)
    TextView tv_mine;
    @BindView(R.id.ll_home)
    LinearLayout ll_home;
    @BindView(R.id.view_home_cover)
    View ViewCover;
    /**
     * Holds the server's version_name, which the dialog title shows and the ignore button stores
     * as the skipped version.
     */
    private String version;
    private NotificationManager mNotifyMgr;
    private String url;
    private TextView tv_comfirm;
    /**
     * Only ever set to false in the code here.
     */
    private boolean isWaitForCheck = false;
    public final String destfilename = "EngineerApp.apk";
    private Notification.Builder builder;
    private PendingIntent contentIntent;
    public String NOTIFICATION_CHANNEL_ID = "notification_id";
    /**
     * Set to true once the server reports a version numerically above the installed one; it is
     * never reset while the activity lives.
     */
    private boolean hasNewVersion = false;

    public boolean hasNewVersion() {
        return hasNewVersion;
    }

    /**
     * Starts at -1, so no tab counts as selected until the first onClick sets 0 or 1.
     */
    private int curIndex = -1;  //当前选中的index
    private Fragment[] mFragments;
    PopPrivacy popPrivacy;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus rejects a second registration of the same subscriber, so the check keeps a
        // repeated onCreate path from throwing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);//订阅
        }
        initView();
        initNotifications();
        getVersion();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the privacy popup is retried each time the screen returns until
        // the user agrees; showPrivacyPop itself ignores calls while the popup is already showing.
        mHandler.sendEmptyMessageDelayed(0, 1500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 收到退出登录事件时关闭页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(LogoutEvent userMessage) {
        // Runs on the main thread because of ThreadMode.MAIN, so finish() is called from the UI
        // thread. It only arrives while the registration made in onCreate is active.
        finish();
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 0 is the only one handled. Any exception from building or showing the popup
            // is swallowed, so a failed attempt waits for the next resume.
            if (msg.what == 0) {
                if (!SpUtil.getBoolean(App.getInstance(), "has_agree", false)) {
                    try {
                        showPrivacyPop();
                    } catch (Exception ignored) {

                    }
                }

            }
        }
    };

    private void initView() {
        mFragments = getFragments();
        // curIndex is still -1 here. The performClick below goes through the bound click listener
        // into onClick, which sets index 0, shows the home fragment and highlights its tab.
        FragmentUtils.add(getSupportFragmentManager(), mFragments, R.id.fl_container, curIndex);
        ll_home.performClick();
    }

    //首页
    public Fragment[] getFragments() {
        // The array order fixes the indices used by onClick and selectTab: 0 is home, 1 is mine.
        return new Fragment[]{
                EngineerHomeFragment.newInstance(),
                MineFragment.newInstance()
        };
    }

    private void unSelectAllTab() {
        iv_home.setImageResource(R.mipmap.ic_home);
        tv_home.setTextColor(Color.parseColor("#222222"));
        iv_mine.setImageResource(R.mipmap.ic_mine);
        tv_mine.setTextColor(Color.parseColor("#222222"));
    }

    private void selectTab(int position) {
        // Resets both tabs first so at most one stays highlighted; any position other than 0 or 1
        // leaves both unselected.
        unSelectAllTab();
        switch (position) {
            case 0:
                iv_home.setImageResource(R.mipmap.ic_home_selected);
                tv_home.setTextColor(Color.parseColor("#3D73DD"));
                break;
            case 1:
                iv_mine.setImageResource(R.mipmap.ic_mine_selected);
                tv_mine.setTextColor(Color.parseColor("#3D73DD"));
                break;

        }
    }

    public void setFragment() {
        // Shows the fragment at curIndex and hides the rest, so curIndex must be updated before
        // this call, as onClick does.
        FragmentUtils.showHide(curIndex, mFragments);
    }


    @OnClick({R.id.ll_home, R.id.ll_mine})
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ll_home:
                curIndex = 0;
                setFragment();
                selectTab(0);
                break;
            case R.id.ll_mine:
                curIndex = 1;
                setFragment();
                selectTab(1);
                break;
        }
    }

    private void showPrivacyPop() {
        // Returns when the popup is already visible, so repeated resume messages never stack two
        // popups.
        if (popPrivacy != null && popPrivacy.isShowing()) {
            return;
        }
        if (popPrivacy == null) {
            popPrivacy = new PopPrivacy(this, this);
        }
        popPrivacy.setOutsideTouchable(false);
        popPrivacy.setTouchable(true);
        popPrivacy.setFocusable(false);
        // The cover view is visible only while the popup is open; the dismiss listener below hides
        // it again.
        if (null != ViewCover) {
            ViewCover.setVisibility(View.VISIBLE);
        }
        popPrivacy.setBackgroundDrawable(new BitmapDrawable());

        popPrivacy.showAtLocation((View) findViewById(R.id.ll_main), Gravity.CENTER, 0, 0);
        popPrivacy.setOnDismissListener(() -> {
            if (null != ViewCover) {
                ViewCover.setVisibility(View.GONE);
            }
            // Clearing the reference makes the next call build a fresh popup instead of reusing a
            // dismissed one.
            popPrivacy = null;
        });
    }

    @Override
    public void onClickLaw(int position) {
        // Position 0 opens ServerActivity with no extra; any other position adds type = 1.
        if (position == 0) {
            startActivity(new Intent(this, ServerActivity.class));
        } else {
            Intent intent = new Intent(this, ServerActivity.class);
            intent.putExtra("type", 1);
            startActivity(intent);
        }
    }

    public void getVersion() {
        try {
            // Sends the stored token as a Bearer header; with no saved token the header is just
            // "Bearer ". Only onSuccess is overridden, so a failed request changes nothing.
            OkGo.<String>get(Constant.UPDATE_URL + "/facex/api/v1/apk/latest")
                    .headers("Authorization", "Bearer " + SpUtil.getString(getApplication(), "token", ""))
                    .params("app_type", "5")
                    .params("platform", "1")
                    .params("version", PhoneManagerUtil.getVersionName(this))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                JSONObject obj = new JSONObject(response.body());
                                int status = obj.getInt("status");
                                // Only status 0 with a "data" object moves on to
                                // getVersionSuccess. A body that is not JSON or has no "status"
                                // throws JSONException and is only logged.
                                if (status == 0) {
                                    if (obj.has("data")) {
                                        JSONObject jsonObject = obj.getJSONObject("data");
                                        getVersionSuccess(jsonObject);
                                    } else {
                                        if (isWaitForCheck) {
                                            isWaitForCheck = false;
                                        }
                                    }
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getVersionSuccess(JSONObject obj) {
        try {
            // Both keys are required. If apk_path is missing, version is already overwritten while
            // url keeps its old value, and the catch below ends the check.
            version = obj.getString("version_name");
            url = obj.getString("apk_path");
            try {
                boolean isNew = obj.optBoolean("has_new", false);
                // Three gates must all pass before any dialog: has_new is true, the name differs
                // from the installed one, and its parsed number is larger.
                if (isNew) {
                    if (!version.equals(PhoneManagerUtil.getVersionName(this))) {
                        Log.d("TAG", "getVersionSuccess -> " + SpUtil.getString(getApplication(), "version", "") + "   " + version);
                        if (StringUtils.parseVersionName(version) > StringUtils.parseVersionName(PhoneManagerUtil.getVersionName(this))) {
                            hasNewVersion = true;
                            String release_text = obj.optString("release_text");
                            boolean is_mandatory = obj.optBoolean("is_mandatory", false);
                            // A mandatory update always opens the forced dialog. An optional one
                            // opens only if the user has not skipped this exact version. Example:
                            // server 1.2, installed 1.0, user tapped the ignore button on 1.2
                            // earlier, so the stored "version" is "1.2" and no dialog opens; once
                            // the server reports 1.3, it opens again.
                            if (is_mandatory) {
                                dialogShow(release_text, true, url);
                            }else if(!is_mandatory&&!SpUtil.getString(getApplication(), "version", "").equals(version)){
                                dialogShow(release_text, false, url);
                            }
                            isWaitForCheck = false;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void dialogShow(String hintContent, boolean isForce, String apkUrl) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.dialog_update_version, null);
        TextView titleText = view.findViewById(R.id.tv_upgrade_version_name);
        TextView ignoreText = view.findViewById(R.id.tv_cancel);
        tv_comfirm = view.findViewById(R.id.tv_confirm);
        TextView contentText = view.findViewById(R.id.tv_message);
        contentText.setText(hintContent);
        // Uses the version field, not a parameter, so the title shows whatever getVersionSuccess
        // stored last.
        titleText.setText("版本更新 V" + version);
        // For a forced update the cancel text is only a warning and gets no click listener, so the
        // dialog offers no way out.
        if (isForce) {
            ignoreText.setText("旧版本功能有缺失，请尽快更新");
        } else {
            ignoreText.setText("暂不更新");
        }

        builder.setView(view);
        AlertDialog dialog = builder.show();
        Window window = dialog.getWindow();
        if (isForce) {
            dialog.setCanceledOnTouchOutside(false);
            // Consuming the back key, together with the outside-touch setting above, keeps a
            // forced dialog on screen.
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (KeyEvent.KEYCODE_BACK == keyCode) {
                        return true;
                    }
                    return false;
                }
            });
        }

        // A transparent window background leaves only the inflated layout's own drawing visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (!isForce) {
            dialog.setCanceledOnTouchOutside(true);
            ignoreText.setOnClickListener(v -> {
                // Storing the shown version here is what makes getVersionSuccess skip the optional
                // dialog for this same version later.
                SpUtil.putString(this, "version", version);
                dialog.dismiss();
            });
        }
        tv_comfirm.setOnClickListener(v -> {
            tv_comfirm.setText("更新中");
            // tv_comfirm is a field that each dialogShow call reassigns, so it always points at
            // the newest dialog's button.
            downLoad(apkUrl, dialog, isForce);
        });
        contentText.setOnClickListener(v -> {
        });
    }

    public void downLoad(String url, AlertDialog dialog, boolean isForce) {

        ToastUtils.show("开始下载");
        OkGo.<File>get(url)
                .execute(new FileCallback(new File(getFilesDir(), APK_DIR).getPath(), destfilename) {
                    @Override
                    public void onStart(Request<File, ? extends Request> request) {
                        super.onStart(request);
                        // Only an optional dialog closes when the download starts; a forced one
                        // stays up and keeps blocking the screen.
                        if (!isForce) {
                            dialog.dismiss();
                        }
                        // mNotifyMgr and builder come from initNotifications in onCreate; every
                        // download call reuses DOWNLOAD_NOTIFICATION_ID, so each update replaces
                        // the same notification.
                        mNotifyMgr.notify(DOWNLOAD_NOTIFICATION_ID, builder.build());
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        super.downloadProgress(progress);
                        // fraction runs from 0 to 1 and is scaled to a 0 to 100 bar. For example,
                        // 0.437 becomes 43.
                        builder.setProgress(100, (int) (progress.fraction * 100), false);
                        mNotifyMgr.notify(DOWNLOAD_NOTIFICATION_ID, builder.build());
                    }

                    @Override
                    public void onError(Response<File> response) {
                        super.onError(response);
                        mNotifyMgr.cancel(DOWNLOAD_NOTIFICATION_ID);
                        ToastUtils.show("下载失败");
                        // A forced dialog stays open after an error.
                        if (!isForce) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onSuccess(Response<File> response) {
                        ToastUtils.show("下载成功");
                        mNotifyMgr.cancel(DOWNLOAD_NOTIFICATION_ID);
                        // Installation starts only after the file has been fully written.
                        installApk();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    public void installApk() {
        File file = new File(new File(getFilesDir(), APK_DIR), destfilename);
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            install.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri apkUri = FileProvider.getUriForFile(this, "com.velsavex.facework.fileprovider", file);
            install.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        try {
            // A missing installer or a refused intent is only logged.
            startActivity(install);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initNotifications() {
        mNotifyMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Intent nfIntent = new Intent(this, MainActivity.class);
        // Tapping the download notification reopens MainActivity.
        contentIntent = PendingIntent.getActivity(this, 0, nfIntent, 0);
        // From Android O a notification needs a channel. The channel has its sound removed, so
        // progress updates stay silent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;//设置重要性
            NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "APP_NAME", importance);
            channel.setSound(null, null);
            if (null != mNotifyMgr) {
                mNotifyMgr.createNotificationChannel(channel);
            }
            builder = new Notification.Builder(this, NOTIFICATION_CHANNEL_ID);
            builder.setContentTitle("正在下载");
            builder.setSmallIcon(R.mipmap.ic_logo);
            // With setOnlyAlertOnce, the many progress notify calls alert the user only the first
            // time.
            builder.setOnlyAlertOnce(true);
        } else {
            builder = new Notification.Builder(this);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder.setSound(null, null);
            }
            builder.setContentTitle("正在下载");
            builder.setSmallIcon(R.mipmap.ic_logo);
            builder.setDefaults(Notification.DEFAULT_LIGHTS);
            builder.setOnlyAlertOnce(true);
        }
        builder.setContentIntent(contentIntent);
    }

    private static final int DOWNLOAD_NOTIFICATION_ID = 3;

    long firstPressedTime;

    // 两秒内再按一次返回键退出
    @Override
    public void onBackPressed() {
        // firstPressedTime starts at 0, so the first press always shows the hint. Example: a press
        // at t sets the time, a second press at t+1500 ms exits, while one at t+2500 ms shows the
        // hint again and restarts the window.
        if ((System.currentTimeMillis() - firstPressedTime) < 2000) {
            super.onBackPressed();
        } else {
            ToastUtils.show("再按一次退出");
            firstPressedTime = System.currentTimeMillis();
        }
    }
}
