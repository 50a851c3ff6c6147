/*
 * Single callback asking the receiver to switch to its display screen.
 */
package com.privalio.funshopkeeper.interfaces;

/**
 * @Description: 开启显示界面事件监听
 */
public interface OnSwitchListener {

    void onSwitch();

}
