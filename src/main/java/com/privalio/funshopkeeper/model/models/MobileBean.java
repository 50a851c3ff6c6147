package com.privalio.funshopkeeper.model.models;

/**
 * @Description: 拨打电话参数
 */
public class MobileBean {

    private String mobile;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
