/*
 * Runs the launch screen: it waits for two startup callbacks, then goes straight to initialisation
 * when the saved version equals the running version, or first shows a notice dialog that may lead
 * to a permission request. Initialisation reports to BFYMethod and starts the ad SDK. It then
 * either polls every half second for up to ten seconds to show a splash ad, or waits one second
 * when ads are off. Both branches reach startToMain through the ad callback, the timeout or the
 * delay, and the intoMain flag opens the main screen once. Refusing the notice closes the screen
 * instead.
 */
package com.zalretec.qrcodepocket.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.BFYMethodListener;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bfy.adlibrary.BFYAdMethod;
import com.blankj.utilcode.util.AppUtils;
import com.zalretec.qrcodepocket.MainActivity;
import com.zalretec.qrcodepocket.R;
import com.zalretec.qrcodepocket.application.App;
import com.zalretec.qrcodepocket.base.BaseActivity;
import com.zalretec.qrcodepocket.utils.AdConfig;
import com.zalretec.qrcodepocket.utils.AdUtil;
import com.zalretec.qrcodepocket.utils.CommonUtil;
import com.zalretec.qrcodepocket.utils.DialogClickInterface;
import com.zalretec.qrcodepocket.utils.NoticeUtil;
import com.zalretec.qrcodepocket.utils.PreferenceUtil;

public class SplashActivity extends BaseActivity {
    
    /**
     * 常规权限
     */
    private final String[] generalPermission = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
    /**
     * Set by the first startToMain call, so later calls from the ad callback, the timeout or the
     * delayed handler return without opening MainActivity again.
     */
    private boolean intoMain;

    /**
     * Bound by SplashActivity_ViewBinding; its unbind sets this back to null, and loadSplash and
     * onRequestPermissionsResult return early when it is null.
     */
    @BindView(R.id.splash_container)
    ViewGroup container;
    /**
     * Ad polling timer; set to null after the ad has been handed off, so later ticks skip the show
     * call.
     */
    private CountDownTimer countDownTimerAd;
    private CountDownTimer countDownTimer;
    /**
     * Set only by the getTenseCity callback when it runs before the params callback, which reads
     * it.
     */
    private boolean initTenseCity;
    /**
     * Set by the params callback; tells the getTenseCity callback that it may call loadSplash
     * itself.
     */
    private boolean initParams;

    @Override
    protected int getLayout() {
        return R.layout.activity_splash_main;
    }


    @Override
    public void onBackPressed() {//下方虚拟键的返回事件
        //禁用
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // With swipe-back off and onBackPressed empty, the code leaves this screen through
        // startToMain or the finish in onRefused.
        getSwipeBackLayout().setEnableGesture(false);
        PreferenceUtil.put("isPro", true);
        // This callback sets its own flag before checking the other one. The getTenseCity callback
        // checks first and only sets its flag if this one has not run yet. Both run their flag work
        // on the main thread, because these callbacks may arrive together on other threads.
        CommonUtil.initDaHangHaiParams(new CommonUtil.IDaHangHaiParamsCallback() {
            @Override
            public void onResult(boolean success) {
                runOnUiThread(() -> {
                    initParams = true;
                    if (initTenseCity) {
                        loadSplash();
                    }
                });
            }
        });
        BFYMethod.getTenseCity("YOUR_APP_ID", "YOUR_APP_SECRET", "baidu", new BFYMethodListener.ITenseCityCallback() {
            @Override
            public void onShowResult(boolean success, boolean tense, String popTitle, String popTips) {
                runOnUiThread(() -> {
                    if (initParams) {
                        loadSplash();
                    } else {
                        initTenseCity = true;
                    }
                });
            }
        });
    }

    private void loadSplash() {
        if (container == null) return; //如果跳入主界面,container会=null

        // True only when the remote param is exactly the string "true"; a missing key yields the
        // empty default and so false.
        App.getInstance().isApplyInitPermission = BFYConfig.getOtherParamsForKey("isApplyInitPermission", "").equals("true");
        String verName = PreferenceUtil.getString("app_version", "");
        // A matching saved version skips the notice. If 2.0 is saved and 2.0 is running,
        // startInitData runs directly; a first install (nothing saved) or an update shows the
        // dialog.
        if (!TextUtils.isEmpty(verName) && verName.equals(AppUtils.getAppVersionName())) {
            startInitData();
        } else {
            NoticeUtil.showNoticeDialog(this, new DialogClickInterface() {
                @Override
                public void onKnow() {
                    //未保存过版本号；首次安装
                    if(PreferenceUtil.getString("app_version","").equals("")) App.getInstance().initAllSdk();
                    // Saved after the first-install check just above, so that check still sees the
                    // empty value; swapping the two would stop initAllSdk from running on first
                    // install.
                    PreferenceUtil.put("app_version",AppUtils.getAppVersionName());//标记旧版本号
                    //是否申请权限
                    if(!App.getInstance().isApplyInitPermission){
                        // No permission request on this path: PhoneState is stored as false, so
                        // startInitData tells the SDK that phone state is off.
                        PreferenceUtil.put("PhoneState", false);
                        startInitData();
                    }else {
                        requestPermission();
                    }
                }

                @Override
                public void onRefused() {
                    // Declining the notice closes the splash without opening MainActivity.
                    finish();
                }
            });
        }
    }

    /**
     * 初始化
     */
    private void startInitData() {
        //bfy sdk集成报告
        if (PreferenceUtil.getBoolean("PhoneState", false)) {
            // PhoneState is true only after READ_PHONE_STATE was granted or all requested
            // permissions were already held; otherwise the SDK is told false.
            BFYMethod.setPhoneState(true);
        } else {
            BFYMethod.setPhoneState(false);
        }
        BFYMethod.report(this,"");

        // The ad SDK gets the app name with an "_android" suffix and the remote adJson param,
        // which is empty when not set.
        BFYAdMethod.initAd(this, getResources().getString(R.string.app_name) + "_android", false, BFYConfig.getOtherParamsForKey("adJson", ""), false);

        //等待广告SDK初始化完成后展示开屏广告
        if (CommonUtil.isShowAd()) {

            // 10000 ms with 500 ms ticks gives about 20 polls; if the ad SDK never becomes ready,
            // onFinish opens the main screen after ten seconds.
            countDownTimerAd = new CountDownTimer(10000, 500) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Ticks return early until both SDK init checks pass, leaving the timer
                    // running.
                    if (BFYAdMethod.isNotInitAd()) {
                        return;
                    }
                    if (!BFYAdMethod.isTTInit()) {
                        //当前还未初始化
                        return;
                    }

                    // The null check makes the ad show at most once, because the first ready tick
                    // cancels and clears the timer.
                    if (countDownTimerAd != null) {
                        boolean vip = CommonUtil.isVip() || BFYConfig.getTenseCity();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // 开屏广告
                                AdUtil.showSplashAd(SplashActivity.this, container, vip, new AdConfig.SplashCallBack() {
                                    @Override
                                    public void skipNextPager() {
                                        startToMain();
                                    }
                                });
                            }
                        });
                        // Cancelling also stops onFinish, so the ten-second timeout does not fire
                        // after the ad has been handed off.
                        countDownTimerAd.cancel();
                    }
                    countDownTimerAd = null;
                }

                @Override
                public void onFinish() {
                    // 等待超时,直接进入主界面
                    startToMain();
                }
            }.start();
        } else {
            // Without ads, the main screen opens after a fixed one-second delay.
            new Handler().postDelayed(() -> startToMain(), 1000);
        }
    }

    private void requestPermission() {
        // If any listed permission is missing, all three are requested. The answer arrives in
        // onRequestPermissionsResult, which acts only on the same request code 1315.
        if (!NoticeUtil.checkPermission(this, generalPermission)) {
            int requestCode = 1315;
            ActivityCompat.requestPermissions(this, generalPermission, requestCode);
        } else {
            PreferenceUtil.put("PhoneState", true);
            startInitData();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (container == null) return; //如果跳入主界面,container会=null
        // The platform delivers empty arrays when the request was interrupted, so nothing more
        // happens here.
        if (permissions.length == 0) return;
        if (requestCode == 1315) {
            // Only READ_PHONE_STATE decides PhoneState; denied storage permissions do not stop
            // startup.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                PreferenceUtil.put("PhoneState", true);
            }
            // Initialisation runs whether or not the permissions were granted.
            startInitData();
        }
    }

    private void startToMain() {
        if (intoMain) {
            return;
        }
        intoMain = true;
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        startActivity(intent);
        // finish removes the splash from the back stack, so going back from MainActivity does not
        // return here.
        finish();
    }
}
