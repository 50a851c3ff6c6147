package com.privalio.funshopkeeper.model.domains.response;

/**
 * @Description: 提交通话记录结果
 */
public class SubmitChatResponse {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
