package com.privalio.funshopkeeper.model;

/**
 * Holds a numeric flag and tip text, with no validation on set.
 */
public class SipBean extends BaseModel {

    private int flag;
    private String tips;

    public int getFlag() {
        return flag;
    }

    public String getTips() {
        return tips;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
