package com.valmezo.listen

import com.valmezo.socket.constant.InBoundCallStatus
import com.valmezo.socket.constant.InternalCallStatus
import com.valmezo.socket.constant.OutCallStatus

/**
 * Describe:通话状态的回调函数
 */
interface CallStateListener {

    //呼入状态的回调方法
    fun onInBoundCallListener(inBoundCallStatus: InBoundCallStatus, data : String)

    //呼出状态的回调方法
    fun onOutCallListener(outCallStatus: OutCallStatus,data : String)

    //内部电话状态回调方法
    fun onInternalCallListener(internalCallStatus: InternalCallStatus,data : String)

    //接通失败的回调方法
    fun onCallResult(nReason: Int, msg: String)
}
