package com.zalretec.qrcodepocket.mvp.contract;

import java.util.Map;

public interface SplashContract {

    /**
     * Same creation builders as QrFailedContract.Model, without the delete and change ones.
     */
    interface Model {

        Map<String, String> getTextParam(String text, String type);
        Map<String, String> getImgUrlParam(String url, String sn);
        Map<String, String> getReportUrlParam(String url, String sn);
        Map<String, String> getCardParam(String name, String phone, String corporate,
                                         String post, String email, String address, String sn);
        Map<String, String> getWifiParam(String hotspot, String password, String sn);
        Map<String, String> getMsgParam(String phone, String msg, String sn);
        Map<String, String> getCallPhoneParam(String phone, String sn);
    }

    interface View {
        /**
         * Only the call-phone flow has a dedicated result callback here, and it receives both the
         * code and the phone.
         */
        void startCallPhone(String code, String phone);
        void showDialog();
        void hideDialog();
    }

    interface Presenter {
        void createTextCode(String text);
        void getImgUrlCode(String url);
        void getUrlCode(String url);
        void getWifiCode(String hotspot, String password);
        void getCardCode(String name, String phone, String corporate, String post,
                         String email, String address);
        void sendMsg(String phone, String msg);
        void callPhone(String phone);
    }

}
