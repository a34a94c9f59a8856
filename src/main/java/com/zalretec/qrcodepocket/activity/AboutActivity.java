/*
 * Shows the app name and version on an about screen, offers an update check and links to the user
 * agreement and privacy pages, and puts a dot on the privacy entry while its remote value differs
 * from the one stored locally. initView fills in the texts, hides the version line and wires a tap
 * counter on the page that reveals it again. onResume recomputes the dot and re-enables the link
 * buttons, and onViewClicked handles the bound clicks. Opening the privacy page stores the current
 * remote value, so the dot is gone after the next onResume.
 */
package com.zalretec.qrcodepocket.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.Enum;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zalretec.qrcodepocket.BuildConfig;
import com.zalretec.qrcodepocket.R;
import com.zalretec.qrcodepocket.application.App;
import com.zalretec.qrcodepocket.base.BaseActivity;
import com.zalretec.qrcodepocket.utils.CommonUtil;
import com.zalretec.qrcodepocket.utils.PreferenceUtil;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.iv_new_update)
    ImageView iv_new_update;

    @BindView(R.id.tv_about_version)
    TextView tv_about_version;
    @BindView(R.id.tv_about_title_zh)
    TextView tv_about_title_zh;
    @BindView(R.id.cl_about)
    RelativeLayout cl_about;

    /**
     * Time of the last accepted update click, used for a one-second throttle.
     */
    private long currentTime = 0;
    /**
     * Set when a link page opens so that further taps on either link are ignored; onResume clears
     * it when the user comes back.
     */
    private boolean buttonClick = false;
    @BindView(R.id.viewTag)
    View viewTag;

    @Override
    protected int getLayout() {
        return R.layout.activity_about;
    }
    /**
     * Time of the previous tap on the page; isClickFiveTimes compares each new tap against it.
     */
    private long clickTime;
    private int times = 0;//记录点击次数

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitle();

        tv_about_title_zh.setText(AppUtils.getAppName());
        // The text is set here but hidden just below, and only the quick tap sequence in
        // isClickFiveTimes shows it.
        tv_about_version.setText("Version " + CommonUtil.getVersionName(this)+" / "+BFYMethod.getRelyVersion(BuildConfig.relyVersion));
        showUpdateTips();

        tv_about_version.setVisibility(View.INVISIBLE);
        cl_about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isClickFiveTimes()) {
                    tv_about_version.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initTitle() {
        mImmersionBar.statusBarDarkFont(true, 0f)
                .init();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reset here because returning from a link page passes through onResume.
        buttonClick = false;
        //隐私政策有更新时显示红点
        String otherParamsForKey = BFYConfig.getOtherParamsForKey("PrivacyPolicy", "");
        String string = PreferenceUtil.getString("PrivacyPolicy", "");
        // The dot shows while the remote value differs from the one saved when the privacy page
        // was last opened.
        viewTag.setVisibility(otherParamsForKey.equals(string)?View.GONE:View.VISIBLE);
    }

    @OnClick({R.id.iv_about_back, R.id.tv_terms_of_use, R.id.tv_privacy, R.id.rl_about_update})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_about_back://返回
                finish();
                break;
            case R.id.rl_about_update://更新
                // Taps within 1000 ms of the last accepted one are dropped, e.g. taps at t=0 and
                // t=600 start only one check.
                if (System.currentTimeMillis() - currentTime < 1000) {
                    return;
                }
                currentTime=System.currentTimeMillis();
                // The callback gets the update type; None gives a toast and any other type starts
                // the update.
                BFYMethod.getUpdateType(false,true, showUpdateType -> {
                    if (showUpdateType== Enum.ShowUpdateType.ShowUpdateTypeNone){
                        ToastUtils.showShort(getResources().getString(R.string.lastest_version));
                    }else {
                        BFYMethod.updateApk(this);
                    }
                });
                break;
            case R.id.tv_terms_of_use://协议
                if (buttonClick) {
                    return;
                }
                buttonClick=true;
                BFYMethod.openUrl(AboutActivity.this, Enum.UrlType.UrlTypeUserAgreement);
                break;
            case R.id.tv_privacy://隐私
                if (buttonClick) {
                    return;
                }
                buttonClick = true;
                // Saving the current value before opening the page makes onResume hide the dot on
                // return.
                String otherParamsForKey = BFYConfig.getOtherParamsForKey("PrivacyPolicy", "");
                PreferenceUtil.put("PrivacyPolicy", otherParamsForKey);

                BFYMethod.openUrl(AboutActivity.this, Enum.UrlType.UrlTypePrivacy);
                break;
        }
    }

    private void showUpdateTips() {
        // INVISIBLE rather than GONE keeps the icon's space in the layout.
        if (App.isOldUpdate) {
            iv_new_update.setVisibility(View.VISIBLE);
        } else {
            iv_new_update.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The first tap after a pause resets times to 0, and each later tap within 400 ms of the
     * previous one adds 1, so the sixth quick tap reaches 5, returns true and resets the count.
     * Math.abs also counts a backwards clock jump of under 400 ms as quick.
     */
    private boolean isClickFiveTimes() {

        long time = System.currentTimeMillis();  //出现的时间
        long timeD = time - clickTime;//两次点击的间隔

        if (Math.abs(timeD) < 400) { //间隔小于400毫秒时累计，否则清零
            times = times + 1;
        } else {
            times = 0;
        }
        clickTime = time;

        if (times >= 5) {//连续快速点击的计数达到5
            times = 0;
            return true;
        }
        return false;
    }
}
