package com.valmezo.listen

import org.linphone.core.Call

/**
 * Describe:sip通话状态改变的回调函数
 */
interface SipCallStateListener {
    /**
     * sip通话状态改变的回调函数
     */
    fun onCallStateChanger(state:Call.State?)
}
