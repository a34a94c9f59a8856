package com.zalretec.qrcodepocket.bean;

/**
 * A live code as the server holds it: its url and qrcodeId, its server type (1 phone, 2 SMS,
 * 3 text, 4 URL, 5 card, 6 Wi-Fi, 7 picture) and the content fields of that type.
 */
public class QrResponse {
    private String url;
    private String qrcodeId;
    private int type;
    private String phone;
    private String msg;
    private String name;
    private String telephone;
    private String company;
    private String position;
    private String remark;
    private String wifiName;
    private String wifiPassword;

    public String getUrl() {
        return url;
    }

    public String getQrcodeId() {
        return qrcodeId;
    }

    public int getType() {
        return type;
    }

    public String getPhone() {
        return phone;
    }

    public String getMsg() {
        return msg;
    }

    public String getName() {
        return name;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getCompany() {
        return company;
    }

    public String getPosition() {
        return position;
    }

    public String getRemark() {
        return remark;
    }

    public String getWifiName() {
        return wifiName;
    }

    public String getWifiPassword() {
        return wifiPassword;
    }
}
