/*
 * Sets up the process-wide application object: installs multidex before anything else, stores a
 * static reference to itself, and configures the BFY library on startup. The ad and crash-report
 * SDKs in initAllSdk start during onCreate only when the stored "app_version" preference is
 * non-empty; otherwise initAllSdk is left for a caller to run.
 */
package com.zalretec.qrcodepocket.application;

import android.content.Context;
import android.graphics.Typeface;

import androidx.multidex.MultiDex;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bfy.adlibrary.BFYAdMethod;
import com.blankj.utilcode.util.AppUtils;
import com.zalretec.qrcodepocket.utils.CommonUtil;
import com.zalretec.qrcodepocket.utils.PreferenceUtil;
import com.tencent.bugly.crashreport.CrashReport;

import org.litepal.LitePalApplication;

public class App extends LitePalApplication {


    public boolean isApplyInitPermission = false;
    public static Typeface typeface;
    public static boolean isOldUpdate = false;
    private static App instance;

    public static synchronized App getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so installing multidex here makes classes in
        // secondary dex files loadable by the time onCreate calls the SDKs.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before BFYConfig.init and initAllSdk, which both receive it; getInstance returns
        // null until this line has run.
        instance = this;

       BFYConfig.init(AppUtils.getAppName(),AppUtils.getAppPackageName(),"YOUR_APP_ID","YOUR_APP_SECRET",
                AppUtils.getAppVersionName(), String.valueOf(AppUtils.getAppVersionCode()),"baidu",instance);


       if(!PreferenceUtil.getString("app_version", "").equals("")){
           initAllSdk();
       }
    }

    public void initAllSdk() {
        BFYAdMethod.initAd(instance,AppUtils.getAppName()+"_android",true, CommonUtil.getLocalAdJson(),true);
        CrashReport.initCrashReport(instance, "YOUR_BUGLY_APP_ID", false);
    }

}
