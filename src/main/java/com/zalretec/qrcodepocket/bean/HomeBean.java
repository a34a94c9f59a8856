package com.zalretec.qrcodepocket.bean;

/**
 * One entry of the Create grid: the code type it opens, its title and its icon resource.
 */
public class HomeBean {
    private int type;
    private String title;
    private int src;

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

    public int getSrc() {
        return src;
    }

    public void setSrc(int src) {
        this.src = src;
    }
}
