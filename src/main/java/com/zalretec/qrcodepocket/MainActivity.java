/*
 * Main screen that hosts three tabs (code creation, history, settings) in the R.id.tb container
 * and a scan button that opens the QR scanner once storage and camera permissions are granted.
 * Scan text containing AppConstant.bfyH5Url is resolved by two chained network calls: the first
 * fetches a server value used as a timestamp, and the second sends a signed query whose response
 * type chooses dialing, SMS, adding a contact, joining Wi-Fi or opening a web view. Any other scan
 * text opens directly in the web view. initView sets the update badge, builds the tabs, counts
 * launches and shows a full-screen video ad. isButtonClick blocks repeated taps until onResume or
 * a permission-denied toast clears it.
 */
package com.zalretec.qrcodepocket;

import android.Manifest;
import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bertsir.zbar.QrConfig;
import cn.bertsir.zbar.QrManager;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.impl.FullScreenVideoAdCallback;
import com.blankj.utilcode.util.ToastUtils;
import com.zalretec.qrcodepocket.activity.AboutActivity;
import com.zalretec.qrcodepocket.activity.MyWebViewActivity;
import com.zalretec.qrcodepocket.application.App;
import com.zalretec.qrcodepocket.base.BaseActivity;
import com.zalretec.qrcodepocket.base.BaseInfo;
import com.zalretec.qrcodepocket.bean.QrResponse;
import com.zalretec.qrcodepocket.fragment.CreateCodeFragment;
import com.zalretec.qrcodepocket.fragment.HistoryFragment;
import com.zalretec.qrcodepocket.fragment.SettingFragment;
import com.zalretec.qrcodepocket.http.APIFunction;
import com.zalretec.qrcodepocket.http.ResponseDate;
import com.zalretec.qrcodepocket.http.RxService;
import com.zalretec.qrcodepocket.utils.AppConstant;
import com.zalretec.qrcodepocket.utils.CommonUtil;
import com.zalretec.qrcodepocket.utils.MyPermissionUtil;
import com.zalretec.qrcodepocket.utils.NoticeUtil;
import com.zalretec.qrcodepocket.utils.OSUtil;
import com.zalretec.qrcodepocket.utils.PreferenceUtil;
import com.zalretec.qrcodepocket.utils.RxTextUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class MainActivity extends BaseActivity {

    /**
     * The full permission set the scanner path needs; start() checks it as one group, while its
     * own storage and camera arrays only choose which explanation lines to show.
     */
    private final String[] generalPermission = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    /**
     * Single-element arrays: element [0] goes to checkSelfPermission and the whole array goes to
     * the request helper.
     */
    private final String[] smsPermission = new String[]{Manifest.permission.SEND_SMS};
    private final String[] phonePermission = new String[]{Manifest.permission.CALL_PHONE};

    /**
     * The three radio buttons form the tab bar; toggleState sets all three together so only the
     * active tab shows as checked.
     */
    @BindView(R.id.rbt_main_log)
    RadioButton rbt_main_log;
    @BindView(R.id.rbt_main_cycle)
    RadioButton rbt_main_cycle;
    @BindView(R.id.rbt_main_care)
    RadioButton rbt_main_care;
    /**
     * The title text is swapped to match the tab in onViewClicked.
     */
    @BindView(R.id.tv_home_title)
    TextView tv_home_title;
    /**
     * Visible only while the stored privacy-policy value differs from the remote one; onResume
     * recomputes this unless an update is pending.
     */
    @BindView(R.id.viewTag)
    View viewTag;
    /**
     * Shown by showUpdateTips when the remote update version is newer than the installed one.
     */
    @BindView(R.id.iv_new_update)
    ImageView iv_new_update;

    //填充的fragment布局
    private ArrayList<Fragment> fragments;
    /**
     * Reassigned from getSupportFragmentManager in the tab click cases; it is the same activity
     * manager each time.
     */
    private FragmentManager fm;
    /**
     * Index into fragments; starts at 0 so initFragment shows the create tab first, and
     * toggleFragment reads it to hide the previously shown tab.
     */
    int lastSelectedPosition = 0;
    /**
     * Positions match the order in which getFragments adds the fragments.
     */
    private static final int LOGFRAGMENT = 0;
    private static final int CYCLEFRAGMENT = 1;
    private static final int CAREFRAGMENT = 2;

    /**
     * Set to true when scanning or feedback starts, so a second tap does nothing until onResume or
     * the denial branch in start() resets it.
     */
    private boolean isButtonClick = false;

    /**
     * Kept in fields so the asynchronous permission callbacks in queryCode can still read the
     * number and text after the request returns.
     */
    private String phone = "";

    private String msg = "";

    /**
     * Assigned only when the history tab is tapped; onActivityResult forwards results to this
     * instance.
     */
    private HistoryFragment historyFragment;

    private SettingFragment settingFragment;

    /**
     * Taken from the application context in initView; connectWifi relies on it being set.
     */
    private WifiManager wifiManager;

    @Override
    protected int getLayout() {
        return R.layout.activity_main;
    }

    /**
     * Switches the status bar to dark icons and text through the base class's immersion bar.
     */
    private void initToolbar() {
        mImmersionBar.statusBarDarkFont(true).init();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Both values are strings parsed as integers and compared numerically, so update "12"
        // against installed "11" sets the flag; a non-numeric string would throw
        // NumberFormatException.
        if (Integer.parseInt(BFYConfig.getUpdateVersion()) > Integer.parseInt(BFYConfig.getAppVersionCode()))
            App.isOldUpdate = true;
        else
            App.isOldUpdate = false;

        // While an update is pending, onResume skips its privacy-tag logic, so the update icon set
        // here is not hidden again.
        if (App.isOldUpdate)
            showUpdateTips();


        initToolbar();

        initFragment();

        // Disables the swipe-back gesture on this root screen.
        getSwipeBackLayout().setEnableGesture(false);

        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        // showTime counts launches up to 3. When the changeLanguage flag is set, this run only
        // clears the flag and does not count. Example: showTime 2 with the flag false becomes 3,
        // and after that this block no longer runs.
        if (PreferenceUtil.getInt("showTime", 0) < 3) {
            if (PreferenceUtil.getBoolean("changeLanguage", false)) {
                PreferenceUtil.put("changeLanguage", false);
            } else {
                PreferenceUtil.put("showTime", PreferenceUtil.getInt("showTime", 0) + 1);
            }
        }

        // Runs last in initView, after the tabs are in place.
        showNewInsertAd();
    }

    /**
     * Builds a modal dialog that slides in from the bottom and closes only through its close icon.
     * The message is assembled per locale, with the feature names highlighted in green.
     */
    private void showMsgDialog() {
        AnyLayer.with(this)
                .contentView(R.layout.dialog_msg_error)
                .backgroundBlurPercent(0.05f)
                .backgroundColorInt(ContextCompat.getColor(this, R.color.update_bg))
                .cancelableOnTouchOutside(false)
                .onClick(R.id.ivDismiss, (layer, view) -> {
                    layer.dismiss();
                })
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View target) {
                        return AnimHelper.createBottomInAnim(target);
                    }

                    @Override
                    public Animator outAnim(View target) {
                        return AnimHelper.createBottomOutAnim(target);
                    }
                })
                .bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void bind(AnyLayer anyLayer) {
                        TextView tv_msg_content = anyLayer.getView(R.id.tv_msg_content);

                        // Only the exact value "zh" selects the Chinese text; any other locale
                        // gets English.
                        if ("zh".equals(CommonUtil.localeLanguage())) {
                            // Each setForegroundColor call follows the segment it colors, giving
                            // black, green and black runs.
                            RxTextUtils.getBuilder("")
                                    .append("很抱歉通知您，出于项目调整的原因，本产品")
                                    .setForegroundColor(getResources().getColor(R.color.black))
                                    .append("「文字」「网址」「图片」")
                                    .setForegroundColor(getResources().getColor(R.color.green_text))
                                    .append("功能将暂时下线，对您造成的不便我们深表歉意。")
                                    .setForegroundColor(getResources().getColor(R.color.black))
                                    .into(tv_msg_content);

                        } else {
                            RxTextUtils.getBuilder("")
                                    .append("I am sorry to inform you that for reasons of project adjustment, this The product's ")
                                    .setForegroundColor(getResources().getColor(R.color.black))
                                    .append("\"Text\", \"URL\"")
                                    .setForegroundColor(getResources().getColor(R.color.green_text))
                                    .append("and")
                                    .setForegroundColor(getResources().getColor(R.color.black))
                                    .append("\"Image\"")
                                    .setForegroundColor(getResources().getColor(R.color.green_text))
                                    .append(" functions will temporarily offline, we apologize for any inconvenience caused.")
                                    .setForegroundColor(getResources().getColor(R.color.black))
                                    .into(tv_msg_content);
                        }

                    }
                })
                .show();
    }

    /**
     * Shows the pro dialog and records isPro in preferences right after calling show(), without
     * waiting for the dialog to be dismissed.
     */
    private void showGoPro() {
        AnyLayer.with(this)
                .contentView(R.layout.dialog_vip_pro)
                .backgroundBlurPercent(0.05f)
                .backgroundColorInt(ContextCompat.getColor(this, R.color.update_bg))
                .cancelableOnTouchOutside(false)
                .onClick(R.id.ivDismiss, (layer, view) -> {
                    layer.dismiss();
                })
                .show();
        PreferenceUtil.put("isPro", true);
    }

    private String getGoodsCode() {
        return "qr_pro";
    }

    private String getGoodsName() {
        return "PRO高级版";
    }

    /**
     * Builds the fragment list, places index 0 in the container and marks the first radio button
     * as checked.
     */
    private void initFragment() {
        fragments = getFragments();
        fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // replace removes whatever is already in the container before adding the first tab.
        ft.replace(R.id.tb, fragments.get(lastSelectedPosition));
        ft.commit();
        toggleState(true, false, false);
    }


    /**
     * The order is fixed as create, history, settings, matching the index constants. The local
     * historyFragment and settingFragment variables shadow the fields, so these instances are not
     * stored in the fields.
     */
    public ArrayList<Fragment> getFragments() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        CreateCodeFragment createCodeFragment = new CreateCodeFragment();
        fragments.add(createCodeFragment);
        HistoryFragment historyFragment = new HistoryFragment();
        fragments.add(historyFragment);
        SettingFragment settingFragment = new SettingFragment();
        fragments.add(settingFragment);
        return fragments;
    }

    private void toggleState(boolean one, boolean two, boolean three) {
        rbt_main_log.setChecked(one);
        rbt_main_cycle.setChecked(two);
        rbt_main_care.setChecked(three);
    }

    /**
     * Switches tabs by hiding and showing fragments, so each fragment keeps its view state, and
     * adds a fragment to the container on its first visit. commitAllowingStateLoss lets the commit
     * go through after the state has been saved, where commit() would throw.
     */
    private void toggleFragment(int index) {
        FragmentTransaction trx = fm.beginTransaction();
        Fragment to = fragments.get(index);
        if (to.isAdded()) {
            trx.hide(fragments.get(lastSelectedPosition)).show(to);
        } else {
            trx.hide(fragments.get(lastSelectedPosition)).add(R.id.tb, to);
        }
        lastSelectedPosition = index;
        trx.commitAllowingStateLoss();
    }

    /**
     * Only resultCode 101 is forwarded, and it goes to the history instance created by the last
     * tap on the history tab.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (101 == resultCode) {
            historyFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void showUpdateTips() {
        viewTag.setVisibility(View.INVISIBLE);
        iv_new_update.setVisibility(View.VISIBLE);
    }


    /**
     * Clears both the global and the local click guards so that scanning and feedback can be
     * triggered again after returning from the scanner or the feedback page.
     */
    @Override
    protected void onResume() {
        super.onResume();
        AppConstant.isButtonClick = false;
        isButtonClick = false;
        if (!App.isOldUpdate) {
            // The tag is hidden when the remote "PrivacyPolicy" parameter equals the value stored
            // in preferences, and shown otherwise.
            viewTag.setVisibility(BFYConfig.getOtherParamsForKey("PrivacyPolicy", "").equals(
                    PreferenceUtil.getString("PrivacyPolicy", "")) ? View.GONE : View.VISIBLE);
        }
    }


    /**
     * Skipped for VIP users. All three callbacks are empty, so an ad error or the ad closing
     * changes nothing on this screen.
     */
    private void showNewInsertAd() {
        if (!CommonUtil.isVip())
            BFYAdMethod.showFullScreenVideoAd(this, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""), new FullScreenVideoAdCallback() {
                @Override
                public void error(boolean b, String s, int code) {

                }

                @Override
                public void onRewardSuccessShow() {

                }

                @Override
                public void OnClose() {

                }
            });
    }

    /**
     * The tab cases replace the container with a new fragment instance on every tap, so unlike
     * toggleFragment they do not keep the previous tab's state.
     */
    @OnClick({R.id.rbt_main_log, R.id.rbt_main_cycle, R.id.rbt_main_care,
            R.id.rl_setting_about, R.id.rl_setting_feedback,
            R.id.iv_home_scan
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_home_scan:
                // Ignores taps while a scan is already starting; start() or onResume clears the
                // guard.
                if (isButtonClick)
                    return;
                isButtonClick = true;
                start();
                break;
            case R.id.rbt_main_log:
                toggleState(true, false, false);
                fm = getSupportFragmentManager();
                FragmentTransaction ftRepair = fm.beginTransaction();
                ftRepair.replace(R.id.tb, new CreateCodeFragment());
                ftRepair.commit();
                lastSelectedPosition = LOGFRAGMENT;
                tv_home_title.setText(getString(R.string.home_title_code));
                break;
            case R.id.rbt_main_cycle:
                fm = getSupportFragmentManager();
                FragmentTransaction ftHistory = fm.beginTransaction();
                // Stored in the field so onActivityResult can reach the fragment currently shown.
                historyFragment = new HistoryFragment();
                ftHistory.replace(R.id.tb, historyFragment);
                ftHistory.commit();
                toggleState(false, true, false);
                lastSelectedPosition = CYCLEFRAGMENT;
                tv_home_title.setText(getString(R.string.home_title_history));
                break;
            case R.id.rbt_main_care:
                toggleState(false, false, true);
                FragmentTransaction ftCare = fm.beginTransaction();
                settingFragment = new SettingFragment();
                ftCare.replace(R.id.tb, settingFragment);
                ftCare.commit();
                tv_home_title.setText(getString(R.string.home_tab_setting));
                break;
            case R.id.rl_setting_about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.rl_setting_feedback:
                // Uses the same guard as scanning, so feedback and scan cannot both start before
                // onResume.
                if (isButtonClick)
                    return;
                isButtonClick = true;
                BFYMethod.openUrl(this, com.bafenyi.zh.bafenyilib.util.Enum.UrlType.UrlTypeFeedBack);
                break;
        }
    }

    /**
     * 配置无线信息
     *
     * @param context  上下文对象
     * @param SSID     名称
     * @param password 密码
     * @param type     加密方式 0：没密码 1：wep 2：wpa
     */
    public static WifiConfiguration configWifiInfo(Context context, String SSID, String password, int type) {
        // Searches saved networks by the quoted SSID, because WifiConfiguration stores SSIDs in
        // double quotes; for example, name Home is compared as "\"Home\"".
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiConfiguration existingConfig = null;
        if (wifiManager != null) {
            List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
            for (WifiConfiguration config : configs) {
                if (config != null) {
                    if (config.SSID.equals("\"" + SSID + "\"")) {
                        existingConfig = config;
                        break;
                    }
                }
            }
        }
        // A new WifiConfiguration keeps the default networkId of -1, which connectWifi uses to
        // choose between addNetwork and updateNetwork.
        if (null == existingConfig) {
            existingConfig = new WifiConfiguration();
        }
        // Clears every bit set so that algorithms from an existing saved config do not mix with
        // the ones chosen below; any type other than 0, 1 or 2 leaves only the SSID set.
        existingConfig.allowedAuthAlgorithms.clear();
        existingConfig.allowedGroupCiphers.clear();
        existingConfig.allowedKeyManagement.clear();
        existingConfig.allowedPairwiseCiphers.clear();
        existingConfig.allowedProtocols.clear();
        existingConfig.SSID = "\"" + SSID + "\"";

        if (type == 0) {
            //WIFICIPHER_NOPASS
            existingConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else if (type == 1) {
            //WIFICIPHER_WEP
            existingConfig.hiddenSSID = true;
            // A quoted WEP key is read as an ASCII passphrase rather than hex digits;
            // wepTxKeyIndex 0 below points at this slot.
            existingConfig.wepKeys[0] = "\"" + password + "\"";
            existingConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
            existingConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            existingConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            existingConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
            existingConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
            existingConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            existingConfig.wepTxKeyIndex = 0;

        } else if (type == 2) {
            //WIFICIPHER_WPA
            existingConfig.preSharedKey = "\"" + password + "\"";
            // Type 2 is WPA with a quoted ASCII pre-shared key; hiddenSSID makes the device probe
            // for the name even when the access point does not broadcast it, and both TKIP and
            // CCMP are allowed as group and pairwise ciphers.
            existingConfig.hiddenSSID = true;
            existingConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            existingConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            existingConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            existingConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
            existingConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            existingConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
            existingConfig.status = WifiConfiguration.Status.ENABLED;
        }
        return existingConfig;
    }

    /**
     * Works out which of storage and camera are missing, to build the explanation text, then opens
     * the scanner only if the full generalPermission set is granted. Otherwise it asks once, and
     * after that only shows a toast naming what to enable.
     */
    private void start() {
        boolean isNotStorage = false;
        boolean isNotCamara = false;

        final String[] needStorage = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};
        final String[] needCamara = new String[]{Manifest.permission.CAMERA};

        // Both explanation lines are joined when both permissions are missing.
        String permissionContentMsg = "";
        if (!NoticeUtil.checkPermission(this, needStorage)) {
            isNotStorage = true;
            permissionContentMsg += "存储权限：用于读取相册的二维码\n\n";
        }

        if (!NoticeUtil.checkPermission(this, needCamara)) {
            isNotCamara = true;
            permissionContentMsg += "相机权限：用于打开相机扫描二维码";
        }

        // Checks all three permissions together, so granting only the camera still leads to the
        // request branch.
        if (NoticeUtil.checkPermission(this, generalPermission)) {
            // Scanner options: a green hex corner color, sound off, title text and scanner
            // language taken from the app locale; the numeric settings are passed to the scanner
            // library as they are.
            QrConfig options = new QrConfig.Builder()
                    .setShowLight(true)
                    .setShowTitle(true)
                    .setShowAlbum(true)
                    .setNeedCrop(false)
                    .setCornerColor(Color.parseColor("#00F185"))
                    .setLineColor(R.color.main_line)
                    .setLineSpeed(3000)
                    .setScanType(3)
                    .setScanViewType(1)
                    .setCustombarcodeformat(13)
                    .setPlaySound(false)
                    .setDingPath(R.raw.qrcode)
                    .setIsOnlyCenter(false)
                    .setTitleText(getString(R.string.scan_title))
                    .setLanguage(CommonUtil.localeLanguage())
                    .setTitleTextColor(Color.WHITE)
                    .setShowZoom(true)
                    .setAutoZoom(true)
                    .setScreenOrientation(1)
                    .create();
            //权限已授予，开始扫码
            QrManager.getInstance().init(options).startScan(MainActivity.this,
                    new QrManager.OnScanResultCallback() {
                        @Override
                        public void onScanSuccess(String result) {
                            Log.e("1908", "result: " + result);
                            // Text containing the known page URL is parsed as a URI. For example,
                            // a query "?qrcodeId=5&type=2" passes "5" and "2" to queryCode along
                            // with the raw text, which the web-view cases reuse.
                            if (result.contains(AppConstant.bfyH5Url)) {
                                Uri uri = Uri.parse(result);
                                String qrcodeId = uri.getQueryParameter("qrcodeId");
                                String type = uri.getQueryParameter("type");
                                uri.getQueryParameter("platformId");
                                queryCode(type, qrcodeId, result);
                            } else {
                                // Any other scan result is handed to the web view as a URL.
                                Intent intent = new Intent(MainActivity.this, MyWebViewActivity.class);
                                intent.putExtra("url", result);
                                startActivity(intent);
                            }
                        }
                    });

        } else {
            // scanRequest starts out true and is set to false after the first answer, whether
            // granted or not, so the request is shown at most once. On a grant, start() runs again
            // and this time reaches the scanner.
            if (PreferenceUtil.getBoolean("scanRequest", true)) {
                MyPermissionUtil.permissionRequest(this, 123,
                        permissionContentMsg, generalPermission, new MyPermissionUtil.IHomePermissionCallback() {
                            @Override
                            public void onResult(boolean v) {
                                PreferenceUtil.put("scanRequest", false);
                                if (v) {
                                    start();
                                }
                            }
                        });
            } else {
                // Names only the missing permissions; for example, with both missing the toast
                // asks for storage and camera.
                String permissionContent = "";
                if (isNotStorage) {
                    permissionContent += "存储";
                }
                if (isNotCamara) {
                    permissionContent += "相机";
                }
                ToastUtils.showShort("请到设置-应用-权限管理中开启" + permissionContent + "权限");
                // Clears the guard here because no screen was opened for onResume to reset it.
                isButtonClick = false;
            }
        }
    }

    /**
     * Stops with a toast when offline. Otherwise it fetches a server value, and only when that
     * call returns code 0 does it run the signed query with the value as timeStamp. Errors from
     * either call are ignored.
     */
    private void queryCode(String type, String qrcodeId, String result) {
        if (!OSUtil.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.net_error), Toast.LENGTH_SHORT).show();
            return;
        }
        // subscribeOn(Schedulers.io()) with no observeOn, so both observers run on a background
        // thread.
        RxService.createApi(APIFunction.class)
                .getServiceDate()
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<ResponseDate>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseDate date) {
                        Log.e("1903", "date: " + date.getMsg());
                        // date.getData() + "" turns the data into text whatever its type, and that
                        // text becomes the signed timeStamp.
                        if (date.getCode() == 0) {
                            RxService.createApi(APIFunction.class)
                                    .queryCode(getDeleteParam(type, qrcodeId, date.getData() + ""))
                                    .subscribeOn(Schedulers.io())
                                    .subscribe(new Observer<BaseInfo<QrResponse>>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {
                                        }

                                        @Override
                                        public void onNext(BaseInfo<QrResponse> configInfoBaseEntity) {
                                            Log.e("awfas", "xxx");
                                            // Only code 0 with non-null data goes further; any
                                            // other response ends silently.
                                            if (configInfoBaseEntity.getCode() == 0) {
                                                if (configInfoBaseEntity.getData() != null) {
                                                    Log.e("awfas", "shaas=" + configInfoBaseEntity.getData().getType());
                                                    // Hops to the main thread because starting
                                                    // activities, requesting permissions and showing
                                                    // toasts cannot run on the IO thread this observer
                                                    // uses.
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            // Type 1 opens the dialer. CALL_PHONE is requested
                                                            // at most once, tracked by canRequestPhone; after
                                                            // that a toast points the user to system settings.
                                                            if (configInfoBaseEntity.getData().getType() == 1) {
                                                                if (configInfoBaseEntity.getData().getPhone() != null) {
                                                                    phone = configInfoBaseEntity.getData().getPhone();
                                                                    if (ContextCompat.checkSelfPermission(MainActivity.this, phonePermission[0]) != PackageManager.PERMISSION_GRANTED) {
                                                                        if (PreferenceUtil.getBoolean("canRequestPhone", true))
                                                                            MyPermissionUtil.permissionRequest(MainActivity.this, 122,
                                                                                    "电话权限：用于拨打", phonePermission,
                                                                                    new MyPermissionUtil.IHomePermissionCallback() {
                                                                                        @Override
                                                                                        public void onResult(boolean v) {
                                                                                            // The flag is cleared whatever the answer, so this
                                                                                            // prompt is not shown again.
                                                                                            PreferenceUtil.put("canRequestPhone", false);
                                                                                            if (v) {
                                                                                                callPhone(phone);
                                                                                            }
                                                                                        }
                                                                                    });
                                                                        else
                                                                            ToastUtils.showShort("请到设置-应用-权限管理中开启电话权限");
                                                                    } else {
                                                                        callPhone(phone);
                                                                    }
                                                                }
                                                            } else if (configInfoBaseEntity.getData().getType() == 2) {
                                                                // Type 2 opens the SMS screen with the number and
                                                                // text. The fields hold them for the permission
                                                                // callback, and SEND_SMS is asked for at most once,
                                                                // tracked by canRequestSendSMS.
                                                                phone = configInfoBaseEntity.getData().getPhone();
                                                                msg = configInfoBaseEntity.getData().getMsg();
                                                                if (ContextCompat.checkSelfPermission(MainActivity.this, smsPermission[0]) != PackageManager.PERMISSION_GRANTED) {
                                                                    if (PreferenceUtil.getBoolean("canRequestSendSMS", true))
                                                                        MyPermissionUtil.permissionRequest(MainActivity.this, 121,
                                                                                "短信权限：用于发送短信", smsPermission,
                                                                                new MyPermissionUtil.IHomePermissionCallback() {
                                                                                    @Override
                                                                                    public void onResult(boolean v) {
                                                                                        PreferenceUtil.put("canRequestSendSMS", false);
                                                                                        if (v) {
                                                                                            sendMessage(phone, msg);
                                                                                        }
                                                                                    }
                                                                                });
                                                                    else
                                                                        ToastUtils.showShort("请到设置-应用-权限管理中开启短信权限");
                                                                } else {
                                                                    sendMessage(phone, msg);
                                                                }
                                                            } else if (configInfoBaseEntity.getData().getType() == 5) {
                                                                // Type 5 opens the system insert-contact screen
                                                                // pre-filled with the decoded fields.
                                                                addContact(configInfoBaseEntity.getData().getName(), configInfoBaseEntity.getData().getTelephone(),
                                                                        configInfoBaseEntity.getData().getCompany(), configInfoBaseEntity.getData().getPosition(), configInfoBaseEntity.getData().getRemark());
                                                            } else if (configInfoBaseEntity.getData().getType() == 6) {
                                                                Log.e("awfas", "111");
                                                                // Type 6 joins the Wi-Fi network; the password
                                                                // decides between an open network and WPA.
                                                                connectWifi(configInfoBaseEntity.getData().getWifiName(), configInfoBaseEntity.getData().getWifiPassword());
                                                            } else if (configInfoBaseEntity.getData().getType() == 3) {
                                                                // Types 3, 4 and 7 open the raw scanned text in the
                                                                // web view; any other type does nothing.
                                                                Intent intent = new Intent(MainActivity.this, MyWebViewActivity.class);
                                                                intent.putExtra("url", result);
                                                                startActivity(intent);
                                                            } else if (configInfoBaseEntity.getData().getType() == 4) {
                                                                Intent intent = new Intent(MainActivity.this, MyWebViewActivity.class);
                                                                intent.putExtra("url", result);
                                                                startActivity(intent);
                                                            } else if (configInfoBaseEntity.getData().getType() == 7) {
                                                                Intent intent = new Intent(MainActivity.this, MyWebViewActivity.class);
                                                                intent.putExtra("url", result);
                                                                startActivity(intent);
                                                            }
                                                        }
                                                    });
                                                }
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                        }

                                        @Override
                                        public void onComplete() {
                                        }
                                    });
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private Map<String, String> getDeleteParam(String type, String qrcodeId, String timeStamp) {
        // A LinkedHashMap keeps the parameters in insertion order. The sign is the MD5 hash of a
        // key=value string in alphabetical key order. For example, qrcodeId 5, timeStamp 1000 and
        // type 2 end the string with "&qrcodeId=5&service=QrcodeService&timeStamp=1000&type=2".
        // The app secret appears only inside the signed string and is not sent as a parameter.
        Map<String, String> deleteMap = new LinkedHashMap<>();
        deleteMap.put("sign", CommonUtil.md5(
                "appId=YOUR_APP_ID&appSecret=YOUR_APP_SECRET&method=queryQrcode&module=qrcode"
                        + "&" + "qrcodeId=" + qrcodeId + "&service=QrcodeService" + "&" + "timeStamp=" + timeStamp + "&" + "type=" + type));
        deleteMap.put("appId", "YOUR_APP_ID");
        deleteMap.put("timeStamp", timeStamp);
        deleteMap.put("module", "qrcode");
        deleteMap.put("service", "QrcodeService");
        deleteMap.put("method", "queryQrcode");
        deleteMap.put("type", type);
        deleteMap.put("qrcodeId", qrcodeId);
        return deleteMap;
    }

    /**
     * 拨打电话
     *
     * @param phone 电话号码
     */
    public void callPhone(String phone) {
        // ACTION_DIAL opens the dialer with the number filled in and leaves the call to the user;
        // Uri.fromParts encodes characters such as # in the number.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.fromParts("tel", phone, null);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * 启动系统短信界面
     */
    private void sendMessage(String phone, String sms_body) {
        // The smsto: URI sets the recipient and the sms_body extra fills in the text; the user
        // sends it from the messaging app.
        Intent i = new Intent();
        i.setAction(Intent.ACTION_SENDTO);
        i.setData(Uri.parse("smsto:" + phone));
        i.putExtra("sms_body", sms_body);
        startActivity(i);
    }

    /**
     * 添加联系人
     */
    private void addContact(String name, String phone, String company, String role, String remark) {
        // Each setType call replaces the previous type and clears the data URI given to the
        // constructor, so the intent carries action INSERT with the raw_contact directory type.
        // The extra keys are the string values of the ContactsContract Insert constants for name,
        // phone, company, job title and notes.
        Intent intent = new Intent(
                Intent.ACTION_INSERT,
                Uri.withAppendedPath(Uri.parse("content://com.android.contacts"),
                        "contacts"));
        intent.setType("vnd.android.cursor.dir/person");
        intent.setType("vnd.android.cursor.dir/contact");
        intent.setType("vnd.android.cursor.dir/raw_contact");
        intent.putExtra("name", name);
        intent.putExtra("phone", phone);
        intent.putExtra("company", company);
        intent.putExtra("job_title", role);
        intent.putExtra("notes", remark);
        startActivity(intent);
    }

    /**
     * An empty password selects an open network and any other password selects WPA. A networkId of
     * -1 means no saved config was found, so the network is added, and addNetwork returns its new
     * id or -1; otherwise the saved one is updated. If Wi-Fi is off, this only turns it on and
     * asks the user to try again, without connecting.
     */
    private void connectWifi(String wifiName, String wifiPassword) {
        Log.e("awfas", "xxxx" + wifiManager.isWifiEnabled());
        if (wifiManager.isWifiEnabled()) {
            WifiConfiguration wcg = configWifiInfo(this, wifiName, wifiPassword, TextUtils.isEmpty(wifiPassword) ? 0 : 2);
            int netId = wcg.networkId;
            Log.e("1907", "netId: " + netId);
            if (netId == -1) {
                netId = wifiManager.addNetwork(wcg);
            } else {
                wifiManager.updateNetwork(wcg);
            }
            // Above Android M, enableNetwork is called even when netId is still -1 and its result
            // picks the toast; on M and below, an id of -1 is reported as a failure straight away.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                boolean isConnect = wifiManager.enableNetwork(netId, true);
                Log.e("1907", "isConnect: " + isConnect);
                if (isConnect) {
                    Toast.makeText(this, "连接成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "连接失败", Toast.LENGTH_SHORT).show();
                }
            } else {
                if (netId == -1) {
                    Toast.makeText(this, "连接失败", Toast.LENGTH_SHORT).show();
                } else {
                    boolean isConnect = wifiManager.enableNetwork(netId, true);
                    Log.e("1907", "isConnect: " + isConnect);
                    if (isConnect) {
                        Toast.makeText(this, "连接成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this, "连接失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } else {
            // Turns Wi-Fi on but does not retry the connection; the user has to scan again.
            wifiManager.setWifiEnabled(true);
            Toast.makeText(this, "wifi未打开，请开启！", Toast.LENGTH_SHORT).show();
        }
    }

}
