/*
 * Holds one call's phone number, outgoing number, encode type and business value, all fixed once
 * by the constructor.
 */
package com.valmezo.socket.impl

class CallInfo {
    constructor(phoneNumber: String, outNumber: String, encodeType: String, business: String) {
        this.phoneNumber = phoneNumber
        this.outNumber = outNumber
        this.encodeType = encodeType
        this.business = business
    }

    val phoneNumber: String
    val outNumber: String
    val encodeType: String
    val business: String
}
