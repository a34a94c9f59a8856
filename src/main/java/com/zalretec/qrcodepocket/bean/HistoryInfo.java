/*
 * Record of one created or saved code, persisted through LitePal's DataSupport and Serializable so
 * it can also go through Java serialization, for example in a Bundle. It holds the code image and
 * a logo version as byte arrays, and separate string fields for each kind of content: URL, phone,
 * SMS, business card, Wi-Fi, plain text and added caption. The class only stores values. It does
 * no validation or linking between fields, so any combination of fields can be set. Object fields
 * stay null and primitives stay 0 or false until a setter runs.
 */
package com.zalretec.qrcodepocket.bean;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * LitePal persists fields under their own names, so renaming a field changes the stored column.
 */
public class HistoryInfo extends DataSupport implements Serializable {
    /**
     * Image bytes of the code. The setter keeps the caller's array and the getter returns that
     * same reference, so changes to the array after setCode are visible through this object.
     */
    private byte[] code;
    /**
     * Raw longs, 0 until set; nothing here checks their units or that one comes before the other.
     */
    private long effectTime;
    private long faidTime;
    private String codeText;
    /**
     * Int selector with default 0. Nothing here limits its range, and the content setters work
     * whatever its value is.
     */
    private int type;
    private int imgSrc;
    private String title;
    private String codeUrl;
    private String codePhone;
    private String codeSmg;
    private String smgContent;
    private String cardName;
    private String cardCompany;
    private String cardAddr;
    private String cardPosition;
    private String cardPhone;
    private String cardRemark;
    private String wifiName;
    private String wifiPwd;
    /**
     * Kept as a String, not a number, so any ordering by this field is textual.
     */
    private String saveTime;
    private String changeType;
    private String changeId;
    private String qrcodeId;
    private String imgUrl;
     /**
      * The accessors are isLiveCode and setLiveCode. As a primitive, it reads false for a record
      * where it was never set.
      */
     private boolean isLiveCode;
     private String addText;
     private String addTextColor;
     /**
      * A second image array, independent of code. Either one can be null while the other is set.
      */
     private byte[] logoCode;

    public String getChangeId() {
        return changeId;
    }

    public void setChangeId(String changeId) {
        this.changeId = changeId;
    }

    public String getChangeType() {
        return changeType;
    }

    public void setChangeType(String changeType) {
        this.changeType = changeType;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getQrcodeId() {
        return qrcodeId;
    }

    public void setQrcodeId(String qrcodeId) {
        this.qrcodeId = qrcodeId;
    }

    public String getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(String saveTime) {
        this.saveTime = saveTime;
    }

    /**
     * Returns the stored array itself, not a copy.
     */
    public byte[] getLogoCode() {
        return logoCode;
    }

    public void setLogoCode(byte[] logoCode) {
        this.logoCode = logoCode;
    }

    public String getAddTextColor() {
        return addTextColor;
    }

    public void setAddTextColor(String addTextColor) {
        this.addTextColor = addTextColor;
    }

    public boolean isLiveCode() {
        return isLiveCode;
    }

    public void setLiveCode(boolean liveCode) {
        isLiveCode = liveCode;
    }

    public String getAddText() {
        return addText;
    }

    public void setAddText(String addText) {
        this.addText = addText;
    }

    public String getCardCompany() {
        return cardCompany;
    }

    public void setCardCompany(String cardCompany) {
        this.cardCompany = cardCompany;
    }

    public String getCardAddr() {
        return cardAddr;
    }

    public void setCardAddr(String cardAddr) {
        this.cardAddr = cardAddr;
    }

    public String getCardPosition() {
        return cardPosition;
    }

    public void setCardPosition(String cardPosition) {
        this.cardPosition = cardPosition;
    }

    public String getCardRemark() {
        return cardRemark;
    }

    public void setCardRemark(String cardRemark) {
        this.cardRemark = cardRemark;
    }

    public int getImgSrc() {
        return imgSrc;
    }

    public void setImgSrc(int imgSrc) {
        this.imgSrc = imgSrc;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getEffectTime() {
        return effectTime;
    }

    public void setEffectTime(long effectTime) {
        this.effectTime = effectTime;
    }

    public long getFaidTime() {
        return faidTime;
    }

    public void setFaidTime(long faidTime) {
        this.faidTime = faidTime;
    }

    public String getCodeText() {
        return codeText;
    }

    public void setCodeText(String codeText) {
        this.codeText = codeText;
    }

    public String getCodeUrl() {
        return codeUrl;
    }

    public void setCodeUrl(String codeUrl) {
        this.codeUrl = codeUrl;
    }

    public String getCodePhone() {
        return codePhone;
    }

    public void setCodePhone(String codePhone) {
        this.codePhone = codePhone;
    }

    public String getCodeSmg() {
        return codeSmg;
    }

    public void setCodeSmg(String codeSmg) {
        this.codeSmg = codeSmg;
    }

    public String getSmgContent() {
        return smgContent;
    }

    public void setSmgContent(String smgContent) {
        this.smgContent = smgContent;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getCardPhone() {
        return cardPhone;
    }

    public void setCardPhone(String cardPhone) {
        this.cardPhone = cardPhone;
    }

    public String getWifiName() {
        return wifiName;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public String getWifiPwd() {
        return wifiPwd;
    }

    public void setWifiPwd(String wifiPwd) {
        this.wifiPwd = wifiPwd;
    }

    public byte[] getCode() {
        return code;
    }

    public void setCode(byte[] code) {
        this.code = code;
    }
}
