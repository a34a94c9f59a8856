/*
 * Builds the signed request parameter maps for a remote code service. The update builders change a
 * code's phone, text, SMS, URL, Wi-Fi, card or image content; the change builders retype a code;
 * one builder deletes it. Every builder joins key=value pairs in ASCII key order, with the app
 * secret included, hashes that string through CommonUtil.md5, and returns a LinkedHashMap with the
 * sign first and the secret left out. The update builders read the shared qrcodeId and endTime
 * fields, so setQrcodeId and setEndTime must be called before them. The change and delete builders
 * take the id as an argument and translate the caller's type code before signing.
 */
package com.zalretec.qrcodepocket.mvp.model;

import android.util.Base64;

import com.zalretec.qrcodepocket.mvp.contract.QrFailedContract;
import com.zalretec.qrcodepocket.utils.CommonUtil;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The only mutable state is qrcodeId and endTime. Both persist between calls, so reusing one
 * instance for another code means resetting both before the next update builder runs.
 */
public class QrFailedModel implements QrFailedContract.Model {

    /**
     * Sent under appId in every map and in every signed string.
     */
    private static final String APP_ID = "YOUR_APP_ID";
    /**
     * Enters only the hashed string and never the returned map, so the receiver can check a sign
     * only if it holds the same value.
     */
    private static final String APP_SECRET = "YOUR_APP_SECRET";
    /**
     * Holds the same value as APP_ID. Only the seven update builders send and sign it as
     * platformId; the change and delete builders leave it out.
     */
    private static final String PLATFORM_ID = APP_ID;

    /**
     * Read only by the seven update builders. The change and delete builders declare a parameter
     * with the same name that shadows this field.
     */
    private String qrcodeId;
    /**
     * Number of calendar days ahead for the expiry. A value of 0 makes every builder send timeOut
     * as "0".
     */
    private int endTime = 0;

    public int getEndTime() {
        return endTime;
    }

    /**
     * The value is not checked. A negative count moves the computed expiry into the past, because
     * Calendar.add accepts negative amounts.
     */
    public void setEndTime(int endTime){
        this.endTime=endTime;
    }

    public String getQrcodeId() {
        return qrcodeId;
    }

    /**
     * Must be set before any update builder is called. Left null, it appears as the text "null"
     * inside the signed string, while the map stores a null value.
     */
    public void setQrcodeId(String qrcodeId) {
        this.qrcodeId = qrcodeId;
    }

    /**
     * Signs method qrcodeUpdatePhone over keys in this order: appId, appSecret, method, module,
     * phone, platformId, qrcodeId, service, timeOut, timeStamp. phone sorts before platformId
     * because 'h' < 'l'.
     */
    @Override
    public Map<String, String> getCallPhoneParam(String phoneNumber, String timeStamp) {
        String timeOut;
        // Recomputed on every call from the current clock. For endTime = 7, Calendar.add(DATE, 7)
        // moves now seven calendar days ahead, and getTime().getTime() gives that instant in epoch
        // milliseconds as a decimal string. Two calls a moment apart therefore produce different
        // timeOut values and different signs.
        if (endTime != 0) {
            Calendar endDT = Calendar.getInstance();
            endDT.add(Calendar.DATE, endTime); //日期增加
            timeOut = endDT.getTime().getTime() + "";//时间戳设置
        } else {
            timeOut = "0";
        }

        //1、参数按照键名 ASCII码表排序（appSecret也参与排序）
        //2、使用URL键值对的格式（即key1=value1&key2=value2…）拼接成字符串
        //3、将拼接结果进行MD5运算得到sign值
        LinkedHashMap<String, String> paramMap = new LinkedHashMap<>();
        // The hash covers these exact strings. Any value changed in the map below must also be
        // changed here, and in the same form, or the sign will no longer match the sent fields.
        String sign = CommonUtil.md5("appId=" + APP_ID + "&appSecret=" + APP_SECRET
                + "&method=" + "qrcodeUpdatePhone" + "&module=" + getModule()
                + "&phone=" + phoneNumber + "&platformId=" + PLATFORM_ID
                + "&qrcodeId=" + qrcodeId + "&service=" + getService() + "&timeOut=" + timeOut + "&timeStamp=" + timeStamp);
        // LinkedHashMap keeps insertion order, so the map lists sign first and does not follow the
        // signed key order. Only the order inside the hashed string has to be sorted.
        paramMap.put("sign", sign);
        paramMap.put("appId", APP_ID);
        paramMap.put("timeStamp", timeStamp);
        paramMap.put("module", getModule());
        paramMap.put("service", getService());
        paramMap.put("method", "qrcodeUpdatePhone");
        paramMap.put("phone", phoneNumber);
        paramMap.put("platformId", PLATFORM_ID);
        paramMap.put("qrcodeId", qrcodeId);
        paramMap.put("timeOut", timeOut);

        return paramMap;
    }

    /**
     * Signs method qrcodeUpdateText. text sits between service and timeOut because 's' < 't' and,
     * within "t", 'e' < 'i'.
     */
    @Override
    public Map<String, String> getTextParam(String text, String timeStamp) {
        String timeOut;
        if (endTime != 0) {
            Calendar endDT = Calendar.getInstance();
            endDT.add(Calendar.DATE, endTime); //日期增加
            timeOut = endDT.getTime().getTime() + "";//时间戳设置
        } else {
            timeOut = "0";
        }

        //1、参数按照键名 ASCII码表排序（appSecret也参与排序）
        //2、使用URL键值对的格式（即key1=value1&key2=value2…）拼接成字符串
        //3、将拼接结果进行MD5运算得到sign值
        LinkedHashMap<String, String> paramMap = new LinkedHashMap<>();
        // The text is hashed raw, with no URL encoding. The caller must pass the same text that
        // ends up in the map, which the code does by using one argument for both.
        String sign = CommonUtil.md5("appId=" + APP_ID + "&appSecret=" + APP_SECRET + "&method=" + "qrcodeUpdateText"
                + "&module=" + getModule() + "&platformId=" + PLATFORM_ID
                + "&qrcodeId=" + qrcodeId + "&service=" + getService() + "&text=" + text + "&timeOut=" + timeOut
                + "&timeStamp=" + timeStamp);
        paramMap.put("sign", sign);
        paramMap.put("appId", APP_ID);
        paramMap.put("timeStamp", timeStamp);
        paramMap.put("module", getModule());
        paramMap.put("service", getService());
        paramMap.put("method", "qrcodeUpdateText");
        paramMap.put("text", text);
        paramMap.put("platformId", PLATFORM_ID);
        paramMap.put("qrcodeId", qrcodeId);
        paramMap.put("timeOut", timeOut);

        return paramMap;
    }

    /**
     * Signs method qrcodeUpdateSms. msg follows module because 'd' < 's' at the fourth letter, and
     * phone follows msg because 'm' < 'p'.
     */
    @Override
    public Map<String, String> getMsgParam(String phoneNumber,String msg,String timeStamp) {
        String timeOut;
        if (endTime != 0) {
            Calendar endDT = Calendar.getInstance();
            endDT.add(Calendar.DATE, endTime); //日期增加
            timeOut = endDT.getTime().getTime() + "";//时间戳设置
        } else {
            timeOut = "0";
        }

        //1、参数按照键名 ASCII码表排序（appSecret也参与排序）
        //2、使用URL键值对的格式（即key1=value1&key2=value2…）拼接成字符串
        //3、将拼接结果进行MD5运算得到sign值
        LinkedHashMap<String, String> paramMap = new LinkedHashMap<>();
        // The timeStamp argument is used as given, in both the hash and the map. It must be the
        // same string on both sides, which holds because one parameter feeds both.
        String sign = CommonUtil.md5("appId=" + APP_ID + "&appSecret=" + APP_SECRET
                + "&method=" + "qrcodeUpdateSms" + "&module=" + getModule() + "&msg=" + msg
                + "&phone=" + phoneNumber + "&platformId=" + PLATFORM_ID
                + "&qrcodeId=" + qrcodeId + "&service=" + getService()  + "&timeOut=" + timeOut+ "&timeStamp=" + timeStamp);
        paramMap.put("sign", sign);
        paramMap.put("appId", APP_ID);
        paramMap.put("timeStamp", timeStamp);
        paramMap.put("module", getModule());
        paramMap.put("service", getService());
        paramMap.put("method", "qrcodeUpdateSms");
        paramMap.put("phone", phoneNumber);
        paramMap.put("msg", msg);
        paramMap.put("platformId", PLATFORM_ID);
        paramMap.put("qrcodeId", qrcodeId);
        paramMap.put("timeOut", timeOut);

        return paramMap;
    }


    /**
     * Signs method qrcodeUpdateUrl. The url is Base64-encoded from url.getBytes(), which uses the
     * platform default charset. NO_WRAP keeps line breaks out of the encoded text, so no newline
     * enters the signed string or the sent value. A null url throws before any map is built.
     */
    @Override
    public Map<String, String> getReportUrlParam(String url, String timeStamp) {
        String timeOut;
        if (endTime != 0) {
            Calendar endDT = Calendar.getInstance();
            endDT.add(Calendar.DATE, endTime); //日期增加
            timeOut = endDT.getTime().getTime() + "";//时间戳设置
        } else {
            timeOut = "0";
        }

        //1、参数按照键名 ASCII码表排序（appSecret也参与排序）
        //2、使用URL键值对的格式（即key1=value1&key2=value2…）拼接成字符串
        //3、将拼接结果进行MD5运算得到sign值
        LinkedHashMap<String, String> paramMap = new LinkedHashMap<>();
        // The hash covers the encoded form, not the raw url. The key url sorts last because 'u'
        // follows every other first letter used here.
        String sign = CommonUtil.md5("appId=" + APP_ID + "&appSecret=" + APP_SECRET + "&method=" + "qrcodeUpdateUrl"
                + "&module=" + getModule() + "&platformId=" + PLATFORM_ID
                + "&qrcodeId=" + qrcodeId + "&service=" + getService() + "&timeOut=" + timeOut
                + "&timeStamp=" + timeStamp + "&url=" + Base64.encodeToString(url.getBytes(), Base64.NO_WRAP));
        paramMap.put("sign", sign);
        paramMap.put("appId", APP_ID);
        paramMap.put("timeStamp", timeStamp);
        paramMap.put("module", getModule());
        paramMap.put("service", getService());
        paramMap.put("method", "qrcodeUpdateUrl");
        // The value is encoded a second time here. The same input and flags give the same string
        // as in the sign, so the two stay equal.
        paramMap.put("url", Base64.encodeToString(url.getBytes(), Base64.NO_WRAP));
        paramMap.put("platformId", PLATFORM_ID);
        paramMap.put("qrcodeId", qrcodeId);
        paramMap.put("timeOut", timeOut);

        return paramMap;
    }
    /**
     * Signs method qrcodeUpdateWifi. wifiName comes before wifiPassword because 'N' < 'P', and
     * both come after timeStamp because 'w' > 't'.
     */
    @Override
    public Map<String, String> getWifiParam(String wifiName, String wifiPwd, String timeStamp) {
        String timeOut;
        if (endTime != 0) {
            Calendar endDT = Calendar.getInstance();
            endDT.add(Calendar.DATE, endTime); //日期增加
            timeOut = endDT.getTime().getTime() + "";//时间戳设置
        } else {
            timeOut = "0";
        }

        //1、参数按照键名 ASCII码表排序（appSecret也参与排序）
        //2、使用URL键值对的格式（即key1=value1&key2=value2…）拼接成字符串
        //3、将拼接结果进行MD5运算得到sign值
        LinkedHashMap<String, String> paramMap = new LinkedHashMap<>();
        String sign = CommonUtil.md5("appId=" + APP_ID + "&appSecret=" + APP_SECRET + "&method=" + "qrcodeUpdateWifi"
                + "&module=" + getModule() + "&platformId=" + PLATFORM_ID
                + "&qrcodeId=" + qrcodeId + "&service=" + getService() + "&timeOut=" + timeOut
                + "&timeStamp=" + timeStamp + "&wifiName=" + wifiName + "&wifiPassword=" + wifiPwd);
        paramMap.put("sign", sign);
        paramMap.put("appId", APP_ID);
        paramMap.put("timeStamp", timeStamp);
        paramMap.put("module", getModule());
        paramMap.put("service", getService());
        paramMap.put("method", "qrcodeUpdateWifi");
        paramMap.put("wifiName", wifiName);
        // The map key is wifiPassword even though the parameter is wifiPwd. The key here must
        // match the name used in the signed string.
        paramMap.put("wifiPassword", wifiPwd);
        paramMap.put("platformId", PLATFORM_ID);
        paramMap.put("qrcodeId", qrcodeId);
        paramMap.put("timeOut", timeOut);

        return paramMap;
    }

    /**
     * Signs method qrcodeUpdateCard. The phoneNumber argument is sent and signed under the key
     * telephone, not phone.
     */
    @Override
    public Map<String, String> getCardParam(String name, String phoneNumber,String address,String company,String position,String remark,
                                            String timeStamp) {
        String timeOut;
        if (endTime != 0) {
            Calendar endDT = Calendar.getInstance();
            endDT.add(Calendar.DATE, endTime); //日期增加
            timeOut = endDT.getTime().getTime() + "";//时间戳设置
        } else {
            timeOut = "0";
        }

        //1、参数按照键名 ASCII码表排序（appSecret也参与排序）
        //2、使用URL键值对的格式（即key1=value1&key2=value2…）拼接成字符串
        //3、将拼接结果进行MD5运算得到sign值
        LinkedHashMap<String, String> paramMap = new LinkedHashMap<>();
        // Key order: address, appId, appSecret, company, method, module, name, platformId,
        // position, qrcodeId, remark, service, telephone, timeOut, timeStamp. address leads
        // because 'd' < 'p' at the second letter. position follows platformId because 'l' < 'o'.
        String sign = CommonUtil.md5("address="+ address + "&appId=" + APP_ID + "&appSecret=" + APP_SECRET
                + "&company=" + company + "&method=" + "qrcodeUpdateCard" + "&module=" + getModule()
                + "&name=" + name + "&platformId=" + PLATFORM_ID + "&position=" + position + "&qrcodeId=" + qrcodeId
                + "&remark=" + remark + "&service=" + getService() + "&telephone=" + phoneNumber + "&timeOut=" + timeOut
                + "&timeStamp=" + timeStamp);
        paramMap.put("sign", sign);
        paramMap.put("appId", APP_ID);
        paramMap.put("timeStamp", timeStamp);
        paramMap.put("module", getModule());
        paramMap.put("service", getService());
        paramMap.put("method", "qrcodeUpdateCard");
        paramMap.put("name", name);
        paramMap.put("telephone", phoneNumber);
        paramMap.put("address",address);
        paramMap.put("company",company);
        paramMap.put("position",position);
        paramMap.put("remark",remark);
        paramMap.put("platformId", PLATFORM_ID);
        paramMap.put("qrcodeId", qrcodeId);
        paramMap.put("timeOut", timeOut);

        return paramMap;
    }

    /**
     * Signs method qrcodeUpdateImg. Unlike url, imgUrl is sent and hashed raw, with no Base64
     * step. It sorts after appSecret and before method because 'i' falls between 'a' and 'm'.
     */
    @Override
    public Map<String, String> getImgUrlParam(String imgUrl, String timeStamp) {
        String timeOut;
        if (endTime != 0) {
            Calendar endDT = Calendar.getInstance();
            endDT.add(Calendar.DATE, endTime); //日期增加
            timeOut = endDT.getTime().getTime() + "";//时间戳设置
        } else {
            timeOut = "0";
        }

        //1、参数按照键名 ASCII码表排序（appSecret也参与排序）
        //2、使用URL键值对的格式（即key1=value1&key2=value2…）拼接成字符串
        //3、将拼接结果进行MD5运算得到sign值
        LinkedHashMap<String, String> paramMap = new LinkedHashMap<>();
        String sign = CommonUtil.md5("appId=" + APP_ID + "&appSecret=" + APP_SECRET
                + "&imgUrl=" + imgUrl + "&method=" + "qrcodeUpdateImg" + "&module=" + getModule()
                + "&platformId=" + PLATFORM_ID + "&qrcodeId=" + qrcodeId + "&service=" + getService()
                + "&timeOut=" + timeOut + "&timeStamp=" + timeStamp);
        paramMap.put("sign", sign);
        paramMap.put("appId", APP_ID);
        paramMap.put("timeStamp", timeStamp);
        paramMap.put("module", getModule());
        paramMap.put("service", getService());
        paramMap.put("method", "qrcodeUpdateImg");
        paramMap.put("imgUrl", imgUrl);
        paramMap.put("platformId", PLATFORM_ID);
        paramMap.put("qrcodeId", qrcodeId);
        paramMap.put("timeOut", timeOut);

        return paramMap;
    }

    /**
     * Signs method deleteQrcodeType. This builder sends neither timeOut nor platformId, so endTime
     * has no effect here. The module and service literals match what getModule and getService
     * return.
     */
    @Override
    public Map<String, String> getDeleteLiveCodeParam(String qrcodeType, String qrcodeId, String timeStamp) {
        String qr_code_type = qrcodeType;

        // Translates the caller's type code before it is sent. The mapping is 0→3, 1→4, 2→1, 3→2,
        // 4→5, 5→6 and 6→7. Because the branches form one else-if chain, "0" becomes "3" and is
        // not then re-mapped to "2". The literal is on the left, so a null falls through
        // unchanged, and so does any other code such as "7".
        if ("0".equals(qr_code_type)) {
            qr_code_type = "3";
        } else if ("1".equals(qr_code_type)) {
            qr_code_type = "4";
        } else if ("2".equals(qr_code_type)) {
            qr_code_type = "1";
        } else if ("3".equals(qr_code_type)) {
            qr_code_type = "2";
        }else if ("4".equals(qr_code_type)){
            qr_code_type = "5";
        }else if ("5".equals(qr_code_type)){
            qr_code_type = "6";
        }else if ("6".equals(qr_code_type)){
            qr_code_type = "7";
        }

        //1、参数按照键名 ASCII码表排序（appSecret也参与排序）
        //2、使用URL键值对的格式（即key1=value1&key2=value2…）拼接成字符串
        //3、将拼接结果进行MD5运算得到sign值
        LinkedHashMap<String, String> paramMap = new LinkedHashMap<>();
        // qrcodeId is signed before qrcodeType because 'I' < 'T' in ASCII. Uppercase letters sort
        // before lowercase ones here.
        String sign = CommonUtil.md5("appId=" + APP_ID + "&appSecret=" + APP_SECRET + "&method=" + "deleteQrcodeType"
                + "&module=" + "qrcode" + "&qrcodeId=" + qrcodeId+"&qrcodeType="+qr_code_type
                 + "&service=" + "QrcodeService" + "&timeStamp=" + timeStamp );
        paramMap.put("sign", sign);
        paramMap.put("appId", APP_ID);
        paramMap.put("timeStamp", timeStamp);
        paramMap.put("module", "qrcode");
        paramMap.put("service", "QrcodeService");
        paramMap.put("method", "deleteQrcodeType");
        paramMap.put("qrcodeType", qr_code_type);
        paramMap.put("qrcodeId", qrcodeId);

        return paramMap;
    }

    /**
     * Signs method qrcodeTypePhone with the translated type and the qrcodeId argument rather than
     * the field.
     */
    @Override
    public Map<String, String> getChangePhoneParam(String qrcodeType, String qrcodeId, String phone, String timeStamp) {
        String qr_code_type = qrcodeType;
        // Starts as "0" and is overwritten only when endTime is non-zero. This gives the same
        // result as the else branch in the update builders.
        String timeOut = "0";

        if ("0".equals(qr_code_type)) {
            qr_code_type = "3";
        } else if ("1".equals(qr_code_type)) {
            qr_code_type = "4";
        } else if ("2".equals(qr_code_type)) {
            qr_code_type = "1";
        } else if ("3".equals(qr_code_type)) {
            qr_code_type = "2";
        }else if ("4".equals(qr_code_type)){
            qr_code_type = "5";
        }else if ("5".equals(qr_code_type)){
            qr_code_type = "6";
        }else if ("6".equals(qr_code_type)){
            qr_code_type = "7";
        }


        if (endTime != 0) {
            Calendar endDT = Calendar.getInstance();
            endDT.add(Calendar.DATE, endTime); //日期增加
            timeOut = endDT.getTime().getTime() + "";//时间戳设置
        }

        //1、参数按照键名 ASCII码表排序（appSecret也参与排序）
        //2、使用URL键值对的格式（即key1=value1&key2=value2…）拼接成字符串
        //3、将拼接结果进行MD5运算得到sign值
        LinkedHashMap<String, String> paramMap = new LinkedHashMap<>();
        // phone is signed after module and before qrcodeId because 'm' < 'p' < 'q'.
        String sign = CommonUtil.md5("appId=" + APP_ID + "&appSecret=" + APP_SECRET + "&method=" + "qrcodeTypePhone"
                + "&module=" + "qrcode"  + "&phone=" + phone+ "&qrcodeId=" + qrcodeId+"&qrcodeType="+qr_code_type
                + "&service=" + "QrcodeService" + "&timeOut=" + timeOut + "&timeStamp=" + timeStamp);
        paramMap.put("sign", sign);
        paramMap.put("appId", APP_ID);
        paramMap.put("timeStamp", timeStamp);
        paramMap.put("module", "qrcode");
        paramMap.put("service", "QrcodeService");
        paramMap.put("method", "qrcodeTypePhone");
        paramMap.put("qrcodeType", qr_code_type);
        paramMap.put("qrcodeId", qrcodeId);
        paramMap.put("timeOut", timeOut);
        paramMap.put("phone",phone);

        return paramMap;
    }

    /**
     * Signs method qrcodeTypeText. It uses the same type translation and expiry rule as the other
     * change builders.
     */
    @Override
    public Map<String, String> getChangeTextParam(String qrcodeType, String qrcodeId, String text, String timeStamp) {
        String qr_code_type = qrcodeType;
        String timeOut = "0";

        if ("0".equals(qr_code_type)) {
            qr_code_type = "3";
        } else if ("1".equals(qr_code_type)) {
            qr_code_type = "4";
        } else if ("2".equals(qr_code_type)) {
            qr_code_type = "1";
        } else if ("3".equals(qr_code_type)) {
            qr_code_type = "2";
        }else if ("4".equals(qr_code_type)){
            qr_code_type = "5";
        }else if ("5".equals(qr_code_type)){
            qr_code_type = "6";
        }else if ("6".equals(qr_code_type)){
            qr_code_type = "7";
        }

        if (endTime != 0) {
            Calendar endDT = Calendar.getInstance();
            endDT.add(Calendar.DATE, endTime); //日期增加
            timeOut = endDT.getTime().getTime() + "";//时间戳设置
        }

        //1、参数按照键名 ASCII码表排序（appSecret也参与排序）
        //2、使用URL键值对的格式（即key1=value1&key2=value2…）拼接成字符串
        //3、将拼接结果进行MD5运算得到sign值
        LinkedHashMap<String, String> paramMap = new LinkedHashMap<>();
        // text is signed between service and timeOut, the same slot it takes in getTextParam.
        String sign = CommonUtil.md5("appId=" + APP_ID + "&appSecret=" + APP_SECRET + "&method=" + "qrcodeTypeText"
                + "&module=" + "qrcode"+ "&qrcodeId=" + qrcodeId+"&qrcodeType="+qr_code_type
                + "&service=" + "QrcodeService"+ "&text=" + text + "&timeOut=" + timeOut + "&timeStamp=" + timeStamp);
        paramMap.put("sign", sign);
        paramMap.put("appId", APP_ID);
        paramMap.put("timeStamp", timeStamp);
        paramMap.put("module", "qrcode");
        paramMap.put("service", "QrcodeService");
        paramMap.put("method", "qrcodeTypeText");
        paramMap.put("qrcodeType", qr_code_type);
        paramMap.put("qrcodeId", qrcodeId);
        paramMap.put("timeOut", timeOut);
        paramMap.put("text",text);


        return paramMap;
    }

    /**
     * Signs method qrcodeTypeSms. It carries both the phone number and the message.
     */
    @Override
    public Map<String, String> getChangeSmgParam(String qrcodeType, String qrcodeId, String phoneNumber,String msg,String timeStamp) {

        String qr_code_type = qrcodeType;
        String timeOut = "0";

        if ("0".equals(qr_code_type)) {
            qr_code_type = "3";
        } else if ("1".equals(qr_code_type)) {
            qr_code_type = "4";
        } else if ("2".equals(qr_code_type)) {
            qr_code_type = "1";
        } else if ("3".equals(qr_code_type)) {
            qr_code_type = "2";
        }else if ("4".equals(qr_code_type)){
            qr_code_type = "5";
        }else if ("5".equals(qr_code_type)){
            qr_code_type = "6";
        }else if ("6".equals(qr_code_type)){
            qr_code_type = "7";
        }

        if (endTime != 0) {
            Calendar endDT = Calendar.getInstance();
            endDT.add(Calendar.DATE, endTime); //日期增加
            timeOut = endDT.getTime().getTime() + "";//时间戳设置
        }

        //1、参数按照键名 ASCII码表排序（appSecret也参与排序）
        //2、使用URL键值对的格式（即key1=value1&key2=value2…）拼接成字符串
        //3、将拼接结果进行MD5运算得到sign值
        LinkedHashMap<String, String> paramMap = new LinkedHashMap<>();
        // msg is signed before phone because 'm' < 'p', and both come before qrcodeId and
        // qrcodeType.
        String sign = CommonUtil.md5("appId=" + APP_ID + "&appSecret=" + APP_SECRET + "&method=" + "qrcodeTypeSms"
                + "&module=" + "qrcode"+ "&msg=" + msg + "&phone=" + phoneNumber+ "&qrcodeId=" + qrcodeId
                +"&qrcodeType="+qr_code_type + "&service=" + "QrcodeService" + "&timeOut=" + timeOut
                + "&timeStamp=" + timeStamp);
        paramMap.put("sign", sign);
        paramMap.put("appId", APP_ID);
        paramMap.put("timeStamp", timeStamp);
        paramMap.put("module", "qrcode");
        paramMap.put("service", "QrcodeService");
        paramMap.put("method", "qrcodeTypeSms");
        paramMap.put("qrcodeType", qr_code_type);
        paramMap.put("qrcodeId", qrcodeId);
        paramMap.put("timeOut", timeOut);
        paramMap.put("phone",phoneNumber);
        paramMap.put("msg",msg);


        return paramMap;
    }

    /**
     * Signs method qrcodeTypeUrl. The url is Base64-encoded with NO_WRAP exactly as in
     * getReportUrlParam, both in the hash and in the map.
     */
    @Override
    public Map<String, String> getChangeUrlParam(String qrcodeType, String qrcodeId, String url, String timeStamp) {
        String qr_code_type = qrcodeType;
        String timeOut = "0";

        if ("0".equals(qr_code_type)) {
            qr_code_type = "3";
        } else if ("1".equals(qr_code_type)) {
            qr_code_type = "4";
        } else if ("2".equals(qr_code_type)) {
            qr_code_type = "1";
        } else if ("3".equals(qr_code_type)) {
            qr_code_type = "2";
        } else if ("4".equals(qr_code_type)){
            qr_code_type = "5";
        }else if ("5".equals(qr_code_type)){
            qr_code_type = "6";
        }else if ("6".equals(qr_code_type)){
            qr_code_type = "7";
        }

        if (endTime != 0) {
            Calendar endDT = Calendar.getInstance();
            endDT.add(Calendar.DATE, endTime); //日期增加
            timeOut = endDT.getTime().getTime() + "";//时间戳设置
        }

        //1、参数按照键名 ASCII码表排序（appSecret也参与排序）
        //2、使用URL键值对的格式（即key1=value1&key2=value2…）拼接成字符串
        //3、将拼接结果进行MD5运算得到sign值
        LinkedHashMap<String, String> paramMap = new LinkedHashMap<>();
        // url stays last in the signed string, after timeStamp. A null url throws here, after the
        // type translation has run.
        String sign = CommonUtil.md5("appId=" + APP_ID + "&appSecret=" + APP_SECRET + "&method=" + "qrcodeTypeUrl"
                + "&module=" + "qrcode"  + "&qrcodeId=" + qrcodeId
                +"&qrcodeType="+qr_code_type + "&service=" + "QrcodeService" + "&timeOut=" + timeOut
                + "&timeStamp=" + timeStamp + "&url=" + Base64.encodeToString(url.getBytes(), Base64.NO_WRAP));
        paramMap.put("sign", sign);
        paramMap.put("appId", APP_ID);
        paramMap.put("timeStamp", timeStamp);
        paramMap.put("module", "qrcode");
        paramMap.put("service", "QrcodeService");
        paramMap.put("method", "qrcodeTypeUrl");
        paramMap.put("qrcodeType", qr_code_type);
        paramMap.put("qrcodeId", qrcodeId);
        paramMap.put("timeOut", timeOut);
        paramMap.put("url", Base64.encodeToString(url.getBytes(), Base64.NO_WRAP));



        return paramMap;
    }

    /**
     * Signs method qrcodeTypeWifi. wifiName and wifiPassword are signed last, in that order.
     */
    @Override
    public Map<String, String> getChangeWifiParam(String qrcodeType, String qrcodeId, String wifiName, String wifiPwd, String timeStamp) {
        String qr_code_type = qrcodeType;
        String timeOut = "0";

        if ("0".equals(qr_code_type)) {
            qr_code_type = "3";
        } else if ("1".equals(qr_code_type)) {
            qr_code_type = "4";
        } else if ("2".equals(qr_code_type)) {
            qr_code_type = "1";
        } else if ("3".equals(qr_code_type)) {
            qr_code_type = "2";
        } else if ("4".equals(qr_code_type)){
            qr_code_type = "5";
        }else if ("5".equals(qr_code_type)){
            qr_code_type = "6";
        }else if ("6".equals(qr_code_type)){
            qr_code_type = "7";
        }

        if (endTime != 0) {
            Calendar endDT = Calendar.getInstance();
            endDT.add(Calendar.DATE, endTime); //日期增加
            timeOut = endDT.getTime().getTime() + "";//时间戳设置
        }

        //1、参数按照键名 ASCII码表排序（appSecret也参与排序）
        //2、使用URL键值对的格式（即key1=value1&key2=value2…）拼接成字符串
        //3、将拼接结果进行MD5运算得到sign值
        LinkedHashMap<String, String> paramMap = new LinkedHashMap<>();
        String sign = CommonUtil.md5("appId=" + APP_ID + "&appSecret=" + APP_SECRET + "&method=" + "qrcodeTypeWifi"
                + "&module=" + "qrcode" + "&qrcodeId=" + qrcodeId
                + "&qrcodeType=" + qr_code_type + "&service=" + "QrcodeService" + "&timeOut=" + timeOut
                + "&timeStamp=" + timeStamp + "&wifiName=" + wifiName + "&wifiPassword=" + wifiPwd);
        paramMap.put("sign", sign);
        paramMap.put("appId", APP_ID);
        paramMap.put("timeStamp", timeStamp);
        paramMap.put("module", "qrcode");
        paramMap.put("service", "QrcodeService");
        paramMap.put("method", "qrcodeTypeWifi");
        paramMap.put("qrcodeType", qr_code_type);
        paramMap.put("qrcodeId", qrcodeId);
        paramMap.put("timeOut", timeOut);
        paramMap.put("wifiName", wifiName);
        paramMap.put("wifiPassword", wifiPwd);


        return paramMap;
    }

    /**
     * Signs method qrcodeTypeImg. imgUrl is sent raw and signed right after appSecret.
     */
    @Override
    public Map<String, String> getChangeImgUrlParam(String qrcodeType, String qrcodeId, String imgUrl, String timeStamp) {
        String qr_code_type = qrcodeType;
        String timeOut = "0";

        if ("0".equals(qr_code_type)) {
            qr_code_type = "3";
        } else if ("1".equals(qr_code_type)) {
            qr_code_type = "4";
        } else if ("2".equals(qr_code_type)) {
            qr_code_type = "1";
        } else if ("3".equals(qr_code_type)) {
            qr_code_type = "2";
        }else if ("4".equals(qr_code_type)){
            qr_code_type = "5";
        }else if ("5".equals(qr_code_type)){
            qr_code_type = "6";
        }else if ("6".equals(qr_code_type)){
            qr_code_type = "7";
        }

        if (endTime != 0) {
            Calendar endDT = Calendar.getInstance();
            endDT.add(Calendar.DATE, endTime); //日期增加
            timeOut = endDT.getTime().getTime() + "";//时间戳设置
        }

        //1、参数按照键名 ASCII码表排序（appSecret也参与排序）
        //2、使用URL键值对的格式（即key1=value1&key2=value2…）拼接成字符串
        //3、将拼接结果进行MD5运算得到sign值
        LinkedHashMap<String, String> paramMap = new LinkedHashMap<>();
        String sign = CommonUtil.md5("appId=" + APP_ID + "&appSecret=" + APP_SECRET + "&imgUrl=" + imgUrl
                + "&method=" + "qrcodeTypeImg" + "&module=" + "qrcode" + "&qrcodeId=" + qrcodeId
                + "&qrcodeType=" + qr_code_type + "&service=" + "QrcodeService" + "&timeOut=" + timeOut
                + "&timeStamp=" + timeStamp);
        paramMap.put("sign", sign);
        paramMap.put("appId", APP_ID);
        paramMap.put("timeStamp", timeStamp);
        paramMap.put("module", "qrcode");
        paramMap.put("service", "QrcodeService");
        paramMap.put("method", "qrcodeTypeImg");
        paramMap.put("qrcodeType", qr_code_type);
        paramMap.put("qrcodeId", qrcodeId);
        paramMap.put("timeOut", timeOut);
        paramMap.put("imgUrl",imgUrl);


        return paramMap;
    }

    /**
     * Signs method qrcodeTypeCard. Unlike the other change builders, it takes module and service
     * from getModule and getService, which return the same literals. Unlike getCardParam, it sends
     * no platformId.
     */
    @Override
    public Map<String, String> getChangeCardParam(String qrcodeType, String qrcodeId, String name, String phoneNumber, String address, String company, String position, String remark, String timeStamp) {
        String qr_code_type = qrcodeType;

        if ("0".equals(qr_code_type)) {
            qr_code_type = "3";
        } else if ("1".equals(qr_code_type)) {
            qr_code_type = "4";
        } else if ("2".equals(qr_code_type)) {
            qr_code_type = "1";
        } else if ("3".equals(qr_code_type)) {
            qr_code_type = "2";
        }else if ("4".equals(qr_code_type)){
            qr_code_type = "5";
        }else if ("5".equals(qr_code_type)){
            qr_code_type = "6";
        }else if ("6".equals(qr_code_type)){
            qr_code_type = "7";
        }

        String timeOut;
        if (endTime != 0) {
            Calendar endDT = Calendar.getInstance();
            endDT.add(Calendar.DATE, endTime); //日期增加
            timeOut = endDT.getTime().getTime() + "";//时间戳设置
        } else {
            timeOut = "0";
        }

        //1、参数按照键名 ASCII码表排序（appSecret也参与排序）
        //2、使用URL键值对的格式（即key1=value1&key2=value2…）拼接成字符串
        //3、将拼接结果进行MD5运算得到sign值
        LinkedHashMap<String, String> paramMap = new LinkedHashMap<>();
        // qrcodeType falls between qrcodeId and remark. telephone, timeOut and timeStamp close the
        // string, in that order, because 'e' < 'i' and 'O' < 'S'.
        String sign = CommonUtil.md5("address=" + address + "&appId=" + APP_ID + "&appSecret=" + APP_SECRET
                + "&company=" + company + "&method=" + "qrcodeTypeCard" + "&module=" + getModule()
                + "&name=" + name + "&position=" + position + "&qrcodeId=" + qrcodeId
                + "&qrcodeType="+qr_code_type+"&remark=" + remark + "&service=" + getService() + "&telephone=" + phoneNumber + "&timeOut=" + timeOut
                + "&timeStamp=" + timeStamp);
        paramMap.put("sign", sign);
        paramMap.put("appId", APP_ID);
        paramMap.put("timeStamp", timeStamp);
        paramMap.put("module", getModule());
        paramMap.put("service", getService());
        paramMap.put("method", "qrcodeTypeCard");
        paramMap.put("name", name);
        paramMap.put("telephone", phoneNumber);
        paramMap.put("address",address);
        paramMap.put("company",company);
        paramMap.put("position",position);
        paramMap.put("remark",remark);
        paramMap.put("qrcodeType", qr_code_type);
        paramMap.put("qrcodeId", qrcodeId);
        paramMap.put("timeOut", timeOut);


        return paramMap;

    }

    private String getMethod() {
        return "qrcodeText";
    }

    /**
     * Returns "qrcode", the same literal the change and delete builders write inline. Editing only
     * this method would make the two groups send different module values.
     */
    private String getModule() {
        return "qrcode";
    }

    /**
     * Returns "QrcodeService", which also appears inline in the change and delete builders. The
     * two must stay equal for every builder to address one service.
     */
    private String getService() {
        return "QrcodeService";
    }

}
