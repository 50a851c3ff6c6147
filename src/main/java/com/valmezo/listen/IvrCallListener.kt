package com.valmezo.listen

/**
 * Describe:IVR外呼
 */
interface IvrCallListener {
    //IVR结束时的回调函数
    fun onIvrEnd(nReason: Int, msg: String)

    //IVR收集到客户数据时的回调函数
    fun onCallData(data: String)
}
