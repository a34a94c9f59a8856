/*
 * Plain holder for one colour choice: an int colour, an int bgSrc, a string form of the colour and
 * a selection flag, each read and written through a getter and setter.
 */
package com.zalretec.qrcodepocket.bean;

public class CodeColor {
    private int color;
    private int bgSrc;
    private String colorStr;
    /**
     * Read by isSelect and written by setSelect; false until set.
     */
    private boolean isSelect;

    public String getColorStr() {
        return colorStr;
    }

    public void setColorStr(String colorStr) {
        this.colorStr = colorStr;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getBgSrc() {
        return bgSrc;
    }

    public void setBgSrc(int bgSrc) {
        this.bgSrc = bgSrc;
    }
}
