package com.zalretec.qrcodepocket.mvp.contract;

import java.util.Map;

/**
 * Each content kind has a change path, carrying last and exception, and an update path carrying
 * only the content itself.
 */
public interface QrFailedContract {

    interface Model {

        /**
         * Presenter methods take neither sn nor type, so the Presenter must supply them when
         * calling these map builders.
         */
        Map<String, String> getTextParam(String text, String type);
        Map<String, String> getImgUrlParam(String url, String sn);
        Map<String, String> getReportUrlParam(String url, String sn);
        /**
         * Takes sn with last and exception, and no Presenter method in this contract leads to it.
         */
        Map<String, String> getdeleteLiveCodeParam(String sn, String last, String exception);
        Map<String, String> getCardParam(String name, String phone, String corporate,
                                         String post, String email, String address, String sn);
        Map<String, String> getWifiParam(String hotspot, String password, String sn);
        Map<String, String> getMsgParam(String phone, String msg, String sn);
        Map<String, String> getCallPhoneParam(String phone, String sn);

        Map<String, String> getChangeTextParam(String text, String last, String exception, String type);
        Map<String, String> getChangeUrlParam(String url, String last, String exception, String type);
        Map<String, String> getChangeImgUrlParam(String imgUrl, String last, String exception, String type);
        Map<String, String> getChangeCardParam(String name, String phone, String corporate,
                                               String post, String email, String address, String last, String exception, String type);
        /**
         * Unlike the text, URL, image and card change builders, these three take sn rather than
         * type.
         */
        Map<String, String> getChangeWifiParam(String hotspot, String password, String sn, String last, String exception);
        Map<String, String> getChangeSmgParam(String phone, String msg, String sn, String last, String exception);
        Map<String, String> getChangePhoneParam(String phone, String sn, String last, String exception);
    }

    interface View {

        void showDialog();
        void hideDialog();

        /**
         * Receives type with code, while onChangeTypeNext receives type with last and exception
         * instead.
         */
        void onFailedNext(String type, String code);
        void onChangeTypeNext(String type, String last, String exception);
    }

    interface Presenter {

        void changeTextType(String text, String last, String exception);
        void updateTextCode(String text);

        void changeImgUrlType(String url, String last, String exception);
        void updateImgUrlCode(String url);

        void changeUrlType(String url, String last, String exception);
        void updateUrlCode(String url);

        void changeWifiType(String ssid, String password, String last, String exception);
        void updateWifiCode(String ssid, String password);

        void changeImgcardType(String name, String phone, String corporate,
                               String post, String email, String address, String last, String exception);
        void updateCardCode(String name, String phone, String corporate, String post,
                            String email, String address);

        void changeSmgType(String phone, String msg, String last, String exception);
        void updateMsg(String phone, String msg);

        void changePhoneType(String phone, String last, String exception);

        void updateCallPhone(String phone);

    }

}
