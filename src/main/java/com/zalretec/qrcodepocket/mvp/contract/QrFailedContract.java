/*
 * Declares one MVP screen for changing or updating a live QR code's content. The View hands input
 * to a Presenter method for its content kind. The Model turns those fields plus a timestamp into a
 * string map. The View can show and hide a dialog, and its two next callbacks take the resulting
 * url.
 */
package com.zalretec.qrcodepocket.mvp.contract;

import java.util.Map;

/**
 * Each content kind has a change path, carrying the code's type and id, and an update path carrying
 * only the content itself.
 */
public interface QrFailedContract {

    /**
     * Builders without type and id take content then timeStamp; the change builders put qrcodeType
     * and qrcodeId first.
     */
    interface Model {

        /**
         * Presenter methods take no timeStamp, so the Presenter must supply the server's when
         * calling these map builders.
         */
        Map<String, String> getTextParam(String text, String timeStamp);
        Map<String, String> getImgUrlParam(String imgUrl, String timeStamp);
        /**
         * Of the builders without type and id, this is the only one taking a url, so it is the one
         * matching updateUrlCode's argument.
         */
        Map<String, String> getReportUrlParam(String url, String timeStamp);
        /**
         * No Presenter method in this contract leads to it.
         */
        Map<String, String> getDeleteLiveCodeParam(String qrcodeType, String qrcodeId, String timeStamp);
        /**
         * Six card fields in a fixed order; getChangeCardParam repeats them in the same order
         * after type and id.
         */
        Map<String, String> getCardParam(String name, String phone, String address,
                                         String company, String position, String remark, String timeStamp);
        Map<String, String> getWifiParam(String wifiName, String wifiPwd, String timeStamp);
        Map<String, String> getMsgParam(String phone, String msg, String timeStamp);
        Map<String, String> getCallPhoneParam(String phone, String timeStamp);

        /**
         * Every change builder leads with qrcodeType and qrcodeId, while the Presenter's change
         * methods take them last, so the arguments must be reordered when one calls the other.
         */
        Map<String, String> getChangeTextParam(String qrcodeType, String qrcodeId, String text, String timeStamp);
        Map<String, String> getChangeUrlParam(String qrcodeType, String qrcodeId, String url, String timeStamp);
        Map<String, String> getChangeImgUrlParam(String qrcodeType, String qrcodeId, String imgUrl, String timeStamp);
        Map<String, String> getChangeCardParam(String qrcodeType, String qrcodeId, String name, String phone,
                                               String address, String company, String position, String remark, String timeStamp);
        Map<String, String> getChangeWifiParam(String qrcodeType, String qrcodeId, String wifiName, String wifiPwd, String timeStamp);
        Map<String, String> getChangeSmgParam(String qrcodeType, String qrcodeId, String phone, String msg, String timeStamp);
        Map<String, String> getChangePhoneParam(String qrcodeType, String qrcodeId, String phone, String timeStamp);
    }

    interface View {

        void showDialog();
        void hideDialog();

        /**
         * Receives the live code's url with its id, while onChangeTypeNext receives the url with
         * the code's type and id instead.
         */
        void onFailedNext(String url, String qrcodeId);
        void onChangeTypeNext(String url, String qrcodeType, String qrcodeId);
    }

    interface Presenter {

        void changeTextType(String text, String qrcodeType, String qrcodeId);
        void updateTextCode(String text);

        void changeImgUrlType(String imgUrl, String qrcodeType, String qrcodeId);
        void updateImgUrlCode(String imgUrl);

        void changeUrlType(String url, String qrcodeType, String qrcodeId);
        void updateUrlCode(String url);

        void changeWifiType(String wifiName, String wifiPwd, String qrcodeType, String qrcodeId);
        void updateWifiCode(String wifiName, String wifiPwd);

        /**
         * Type and id come after the six card fields here, the reverse of getChangeCardParam.
         */
        void changeCardType(String name, String phone, String address,
                            String company, String position, String remark, String qrcodeType, String qrcodeId);
        void updateCardCode(String name, String phone, String address, String company,
                            String position, String remark);

        void changeSmgType(String phone, String msg, String qrcodeType, String qrcodeId);
        void updateMsg(String phone, String msg);

        /**
         * Pairs with updateCallPhone below and with getChangePhoneParam, which takes a single
         * phone field besides type and id.
         */
        void changePhoneType(String phone, String qrcodeType, String qrcodeId);

        void updateCallPhone(String phone);

    }

}
