/*
 * Builds the signed request parameters for each kind of QR code the app reports: a phone number,
 * plain text, an SMS, a web address, Wi-Fi credentials, a contact card and an image address. Every
 * builder follows the same steps. It derives timeOut from endTime, joins all fields plus the app
 * secret as key=value pairs separated by & in ascending key order, and hashes that string with
 * CommonUtil.md5. It then returns a LinkedHashMap whose first entry is that sign, followed by the
 * same fields without the secret. endTime is the only mutable state and is read on every call, so
 * a change through setEndTime affects the next map built.
 */
package com.zalretec.qrcodepocket.mvp.model;

import android.util.Base64;

import com.zalretec.qrcodepocket.mvp.contract.SplashContract;
import com.zalretec.qrcodepocket.utils.CommonUtil;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds no state besides endTime. The module name, the service name and the text method name come
 * from the three private getters at the end, which the builders share.
 */
public class SplashModel implements SplashContract.Model {

    /**
     * Number of days added to the current device time to form timeOut. 0, the default, makes every
     * builder send the literal "0" instead.
     */
    private int endTime = 0;

    public int getEndTime() {
        return endTime;
    }

    /**
     * No range check is made. A negative count moves timeOut before the current time, because
     * Calendar.add subtracts days.
     */
    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    /**
     * Builds the parameters for a phone-number code under method qrcodePhone. serverDate is used
     * verbatim as timeStamp, both in the signed string and in the map.
     */
    @Override
    public Map<String, String> getCallPhoneParam(String phone, String serverDate) {
        String timeOut;
        // Worked example: with endTime 7 and a current time of t milliseconds since the epoch,
        // Calendar moves the date forward 7 calendar days. timeOut is then that instant in
        // milliseconds as a decimal string, about t + 604800000.
        if (endTime == 0) {
            timeOut = "0";
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_MONTH, endTime);
            timeOut = calendar.getTime().getTime() + "";
        }
        // Keys appear in ascending order and each value is concatenated as is, without escaping.
        // appSecret is hashed here but never put into the returned map.
        String signStr = "appId=" + "YOUR_APP_ID" + "&appSecret=" + "YOUR_APP_SECRET" + "&language=" + CommonUtil.localeLanguage() + "&method=qrcodePhone" + "&module=" + getModule() + "&phone=" + phone  + "&platformId=" + "YOUR_APP_ID" + "&service=" + getService() + "&timeOut=" + timeOut + "&timeStamp=" + serverDate;

        Map<String, String> hashMap = new LinkedHashMap<>();
        // sign is inserted first, so it leads the map's iteration order. The entries after it must
        // carry exactly the values used in signStr, or the sign no longer matches them.
        hashMap.put("sign", CommonUtil.md5(signStr));

        hashMap.put("appId", "YOUR_APP_ID");
        hashMap.put("timeStamp", serverDate);
        hashMap.put("module", getModule());
        hashMap.put("service", getService());
        hashMap.put("method", "qrcodePhone");
        // A null phone becomes the text "null" inside signStr, while the map stores null itself.
        hashMap.put("phone", phone);
        hashMap.put("platformId", "YOUR_APP_ID");
        hashMap.put("timeOut", timeOut);
        hashMap.put("language", CommonUtil.localeLanguage());
        return hashMap;
    }

    /**
     * Same scheme for a plain-text code. Unlike the other builders, its method name comes from
     * getMethod(), which yields qrcodeText.
     */
    @Override
    public Map<String, String> getTextParam(String text, String serverDate) {
        String timeOut;
        if (endTime == 0) {
            timeOut = "0";
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_MONTH, endTime);
            timeOut = calendar.getTime().getTime() + "";
        }
        // text sorts after service and before timeOut, which is where it sits in this string.
        String signStr = "appId=" + "YOUR_APP_ID" + "&appSecret=" + "YOUR_APP_SECRET" + "&language=" + CommonUtil.localeLanguage() + "&method=" +getMethod() + "&module=" + getModule()  + "&platformId=" + "YOUR_APP_ID" + "&service=" + getService() + "&text=" + text + "&timeOut=" + timeOut + "&timeStamp=" + serverDate;

        Map<String, String> hashMap = new LinkedHashMap<>();
        hashMap.put("sign", CommonUtil.md5(signStr));

        hashMap.put("appId", "YOUR_APP_ID");
        hashMap.put("timeStamp", serverDate);
        hashMap.put("module", getModule());
        hashMap.put("service", getService());
        hashMap.put("method",getMethod());
        hashMap.put("text", text);
        hashMap.put("platformId", "YOUR_APP_ID");
        hashMap.put("timeOut", timeOut);
        hashMap.put("language", CommonUtil.localeLanguage());
        return hashMap;
    }

    /**
     * Builds SMS parameters under method qrcodeSms. Its last argument is named timeStamp but is
     * used exactly like serverDate elsewhere. Both phone and msg are signed, with msg placed
     * before phone as the key order requires.
     */
    @Override
    public Map<String, String> getMsgParam(String phone, String msg, String timeStamp) {
        String timeOut;
        if (endTime == 0) {
            timeOut = "0";
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_MONTH, endTime);
            timeOut = calendar.getTime().getTime() + "";
        }
        String signStr = "appId=" + "YOUR_APP_ID" + "&appSecret=" + "YOUR_APP_SECRET" + "&language=" + CommonUtil.localeLanguage() + "&method=qrcodeSms" + "&module=" + getModule() + "&msg=" + msg + "&phone=" + phone  + "&platformId=" + "YOUR_APP_ID" + "&service=" + getService() + "&timeOut=" + timeOut + "&timeStamp=" + timeStamp;

        Map<String, String> hashMap = new LinkedHashMap<>();
        hashMap.put("sign", CommonUtil.md5(signStr));

        hashMap.put("appId", "YOUR_APP_ID");
        hashMap.put("timeStamp", timeStamp);
        hashMap.put("module", getModule());
        hashMap.put("service", getService());
        hashMap.put("method", "qrcodeSms");
        hashMap.put("phone", phone);
        hashMap.put("msg", msg);
        hashMap.put("platformId", "YOUR_APP_ID");
        hashMap.put("timeOut", timeOut);
        hashMap.put("language", CommonUtil.localeLanguage());
        return hashMap;
    }

    /**
     * The url is sent Base64 encoded with NO_WRAP, so the value has no line breaks; for example
     * "ab" becomes "YWI=". The encoding is computed twice, once for signStr and once for the map,
     * and both results must stay identical.
     */
    @Override
    public Map<String, String> getReportUrlParam(String url, String serverDate) {
        String timeOut;
        if (endTime == 0) {
            timeOut = "0";
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_MONTH, endTime);
            timeOut = calendar.getTime().getTime() + "";
        }
        // url.getBytes() uses the platform default charset. The url key comes last because it
        // sorts after timeStamp.
        String signStr = "appId=" + "YOUR_APP_ID" + "&appSecret=" + "YOUR_APP_SECRET" + "&language=" + CommonUtil.localeLanguage() + "&method=qrcodeUrl" + "&module=" + getModule() + "&platformId=" + "YOUR_APP_ID" + "&service=" + getService() + "&timeOut=" + timeOut + "&timeStamp=" + serverDate + "&url=" + Base64.encodeToString(url.getBytes(), Base64.NO_WRAP);

        Map<String, String> hashMap = new LinkedHashMap<>();
        hashMap.put("sign", CommonUtil.md5(signStr));

        hashMap.put("appId", "YOUR_APP_ID");
        hashMap.put("timeStamp", serverDate);
        hashMap.put("module", getModule());
        hashMap.put("service", getService());
        hashMap.put("method", "qrcodeUrl");
        hashMap.put("url", Base64.encodeToString(url.getBytes(), Base64.NO_WRAP));
        hashMap.put("platformId", "YOUR_APP_ID");
        hashMap.put("timeOut", timeOut);
        hashMap.put("language", CommonUtil.localeLanguage());
        return hashMap;
    }

    /**
     * Signs wifiName and the password as given. The wifiPwd argument travels under the key
     * wifiPassword in both the signed string and the map.
     */
    @Override
    public Map<String, String> getWifiParam(String wifiName, String wifiPwd, String serverDate) {
        String timeOut;
        if (endTime == 0) {
            timeOut = "0";
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_MONTH, endTime);
            timeOut = calendar.getTime().getTime() + "";
        }
        String signStr = "appId=" + "YOUR_APP_ID" + "&appSecret=" + "YOUR_APP_SECRET" + "&language=" + CommonUtil.localeLanguage() + "&method=qrcodeWifi" + "&module=" + getModule() + "&platformId=" + "YOUR_APP_ID" + "&service=" + getService() + "&timeOut=" + timeOut + "&timeStamp=" + serverDate + "&wifiName=" + wifiName + "&wifiPassword=" + wifiPwd;

        Map<String, String> hashMap = new LinkedHashMap<>();
        hashMap.put("sign", CommonUtil.md5(signStr));

        hashMap.put("appId", "YOUR_APP_ID");
        hashMap.put("timeStamp", serverDate);
        hashMap.put("module", getModule());
        hashMap.put("service", getService());
        hashMap.put("method", "qrcodeWifi");
        hashMap.put("wifiName", wifiName);
        hashMap.put("wifiPassword", wifiPwd);
        hashMap.put("platformId", "YOUR_APP_ID");
        hashMap.put("timeOut", timeOut);
        hashMap.put("language", CommonUtil.localeLanguage());
        return hashMap;
    }

    /**
     * Card builder: tel is signed and sent under the key telephone. This map puts language before
     * timeOut, unlike the other builders. Insertion order has no effect on the sign, which comes
     * from signStr alone.
     */
    @Override
    public Map<String, String> getCardParam(String name, String tel, String address, String company, String position, String remark, String serverDate) {
        String timeOut;
        if (endTime == 0) {
            timeOut = "0";
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_MONTH, endTime);
            timeOut = calendar.getTime().getTime() + "";
        }
        // address sorts before appId, so it opens the string.
        String signStr = "address=" + address + "&appId=" + "YOUR_APP_ID" + "&appSecret=" + "YOUR_APP_SECRET" + "&company=" + company + "&language=" + CommonUtil.localeLanguage() + "&method=qrcodeCard" + "&module=" + getModule()+"&name=" + name + "&platformId=" + "YOUR_APP_ID" +"&position=" + position + "&remark=" + remark  +  "&service=" + getService() + "&telephone=" + tel + "&timeOut=" + timeOut + "&timeStamp=" + serverDate ;

        Map<String, String> hashMap = new LinkedHashMap<>();
        hashMap.put("sign", CommonUtil.md5(signStr));

        hashMap.put("appId", "YOUR_APP_ID");
        hashMap.put("timeStamp", serverDate);
        hashMap.put("module", getModule());
        hashMap.put("service", getService());
        hashMap.put("method", "qrcodeCard");
        hashMap.put("name", name);
        hashMap.put("telephone", tel);
        hashMap.put("address", address);
        hashMap.put("company", company);
        hashMap.put("position", position);
        hashMap.put("remark", remark);
        hashMap.put("platformId", "YOUR_APP_ID");
        hashMap.put("language", CommonUtil.localeLanguage());
        hashMap.put("timeOut", timeOut);
        return hashMap;
    }

    /**
     * imgUrl is signed and sent as plain text, not Base64 encoded like the url in
     * getReportUrlParam.
     */
    @Override
    public Map<String, String> getImgUrlParam(String imgUrl, String serverDate) {
        String timeOut;
        if (endTime == 0) {
            timeOut = "0";
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_MONTH, endTime);
            timeOut = calendar.getTime().getTime() + "";
        }
        String signStr = "appId=" + "YOUR_APP_ID" + "&appSecret=" + "YOUR_APP_SECRET" + "&imgUrl=" + imgUrl + "&language=" + CommonUtil.localeLanguage() + "&method=qrcodeImg" + "&module=" + getModule() + "&platformId=" + "YOUR_APP_ID" + "&service=" + getService() + "&timeOut=" + timeOut + "&timeStamp=" + serverDate;

        Map<String, String> hashMap = new LinkedHashMap<>();
        hashMap.put("sign", CommonUtil.md5(signStr));

        hashMap.put("appId", "YOUR_APP_ID");
        hashMap.put("timeStamp", serverDate);
        hashMap.put("module", getModule());
        hashMap.put("service", getService());
        hashMap.put("method", "qrcodeImg");
        hashMap.put("imgUrl", imgUrl);
        hashMap.put("platformId", "YOUR_APP_ID");
        hashMap.put("timeOut", timeOut);
        hashMap.put("language", CommonUtil.localeLanguage());
        return hashMap;
    }
    /**
     * Used only by getTextParam. The other builders write their method names as literals.
     */
    private String getMethod() {
        return "qrcodeText";
    }

    /**
     * The module and service values are shared by every builder and appear both in signStr and in
     * the map.
     */
    private String getModule() {
        return "qrcode";
    }

    private String getService() {
        return "QrcodeService";
    }
}
