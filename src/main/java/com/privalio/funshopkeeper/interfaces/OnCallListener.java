/*
 * Callbacks for call events: outbound ring, connect and hangup, plus inbound ring carrying the
 * caller's user id and inbound connect.
 */
package com.privalio.funshopkeeper.interfaces;

/**
 * @Description: 语音电话监听接口
 */
public interface OnCallListener {

    void onOutboundRing();

    void onOutboundConnect();

    void onOutboundHangup();

    void onInboundRing(String userId);

    void onInboundConnect();

}
