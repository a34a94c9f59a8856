/*
 * Declares an MVP screen for creating live QR codes. The View's input goes to one Presenter method
 * per content kind. The Model builds a string map from those fields plus a timestamp. The View can
 * show and hide a dialog.
 */
package com.zalretec.qrcodepocket.mvp.contract;

import java.util.Map;

public interface SplashContract {

    interface Model {

        /**
         * Same signature as QrFailedContract.Model's builder of this name; this Model has no
         * change or delete builders.
         */
        Map<String, String> getTextParam(String text, String timeStamp);
        Map<String, String> getImgUrlParam(String imgUrl, String timeStamp);
        Map<String, String> getReportUrlParam(String url, String timeStamp);
        Map<String, String> getCardParam(String name, String phone, String address,
                                         String company, String position, String remark, String timeStamp);
        Map<String, String> getWifiParam(String wifiName, String wifiPwd, String timeStamp);
        Map<String, String> getMsgParam(String phone, String msg, String timeStamp);
        Map<String, String> getCallPhoneParam(String phone, String timeStamp);
    }

    interface View {
        /**
         * Every create flow answers here with the new live code's url and id.
         */
        void onCreateNext(String url, String qrcodeId);
        void showDialog();
        void hideDialog();
    }

    interface Presenter {
        void createTextCode(String text);
        void getImgUrlCode(String imgUrl);
        /**
         * getReportUrlParam is the only builder here taking a url, so it is the one matching this
         * argument.
         */
        void getUrlCode(String url);
        void getWifiCode(String wifiName, String wifiPwd);
        void getCardCode(String name, String phone, String address, String company,
                         String position, String remark);
        void sendMsg(String phone, String msg);
        void callPhone(String phone);
    }

}
