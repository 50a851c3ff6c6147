/*
 * Keeps one process-wide set of agent session values in a singleton object. Each value is read
 * through a no-argument accessor and replaced through a same-named one-argument setter. The
 * setters take only non-null values, so a field that starts null stays null until its setter runs,
 * and no code here resets it.
 */
package com.valmezo.socket.impl

import kotlin.jvm.JvmStatic

/**
 * description:坐席需要设置保存的数据
 */
object AgentInfo {

    private var token: String? = null
    private var entId: String? = null
    private var agentId: String? = null
    private var agentNumber: String? = null
    private var agentPassword: String? = null
    private var forceLogin: Boolean = false
    private var callNumber: String? = null
    private var disNumber: String? = null
    var agentButelNum: String? = null
    /**
     * Starts as a single placeholder label, so outNumbers() never returns an empty array before it
     * is replaced.
     */
    private var outNumbers = arrayOf("无可用外显号")
    private var agentRole = "1"
    /**
     * Has no default, so reading it before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var callInfo: CallInfo

    fun token(): String? {
        return token
    }

    fun token(token: String) {
        this.token = token
    }

    fun entId(): String? {
        return entId
    }

    fun entId(entId: String) {
        this.entId = entId
    }

    fun agentId(): String? {
        return agentId
    }

    fun agentId(agentId: String) {
        this.agentId = agentId
    }

    fun agentNumber(): String? {
        return agentNumber
    }

    fun agentNumber(agentNumber: String) {
        this.agentNumber = agentNumber
    }

    fun agentPassword(): String? {
        return agentPassword
    }

    fun agentPassword(agentPassword: String) {
        this.agentPassword = agentPassword
    }

    fun forceLogin(): Boolean {
        return forceLogin
    }

    fun forceLogin(forceLogin: Boolean) {
        this.forceLogin = forceLogin
    }

    fun callNumber(): String? {
        return callNumber
    }

    fun callNumber(callNumber: String) {
        this.callNumber = callNumber
    }

    fun disNumber(): String? {
        return disNumber
    }

    fun disNumber(disNumber: String) {
        this.disNumber = disNumber
    }

    fun outNumbers(): Array<String> {
        return outNumbers
    }

    @JvmStatic
    fun outNumbers(outNumbers: Array<String>) {
        // Stores the caller's array reference rather than a copy, so later changes to that array
        // show through outNumbers().
        this.outNumbers = outNumbers
    }

    fun agentRole(): String {
        return agentRole
    }

    fun agentRole(r: String) {
        agentRole = r
    }
}
