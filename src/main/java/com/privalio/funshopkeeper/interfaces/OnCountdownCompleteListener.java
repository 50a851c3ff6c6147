/*
 * Single callback fired when a countdown, such as RxUtils.countdown, finishes.
 */
package com.privalio.funshopkeeper.interfaces;

/**
 * @Description: 倒计时完成事件接口
 */
public interface OnCountdownCompleteListener {

    void onCountdownComplete();

}
