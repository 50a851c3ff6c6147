/*
 * Builds JSON command objects for an agent call-control protocol and passes each to
 * SocketClient.sendCommand, returning its ErrorCode unchanged. Every command has a "type" taken
 * from a ResultType desc, the top-level "entId" and "agentId", and an "ext" object with that
 * command's fields, or an empty object when it has none. login writes the agent identity into
 * AgentInfo, and every later command reads entId and agentId back from AgentInfo, so login has to
 * run first. Only login, makeCall and makeCallInternal change shared state, and only when the send
 * returns SUCCESS.
 */
package com.valmezo.socket.impl

import android.text.TextUtils
import com.valmezo.socket.constant.ResultType
import com.valmezo.status.ErrorCode
import com.valmezo.status.State
import com.valmezo.status.Status
import org.json.JSONException
import org.json.JSONObject

/**
 * Has no fields of its own, so any instance behaves the same; all state it reads or writes lives
 * in AgentInfo, State, SipCallManager and SockCallback.
 */
class SockConnImpl {

    /**
     * The four AgentInfo values are stored before the send, so they stay updated even when
     * sendCommand fails. State.doingState becomes LOGGING only on SUCCESS, and any other code
     * leaves the state as it was.
     */
    fun login(entId: String, agentId: String, agentNumber: String, agentPassword: String): ErrorCode {
        AgentInfo.entId(entId)
        AgentInfo.agentId(agentId)
        AgentInfo.agentNumber(agentNumber)
        AgentInfo.agentPassword(agentPassword)

        val command = JSONObject()
        try {
            // Login is sent as the FORCE_LOGIN type; the caller's entId and agentId go at the top
            // level, and the number and password are nested under ext.
            command.put("type", ResultType.FORCE_LOGIN.desc)
            command.put("entId", entId)
            command.put("agentId", agentId)
            val ext = JSONObject()
            ext.put("number", agentNumber)
            ext.put("password", agentPassword)
            command.put("ext", ext)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val code = SocketClient.sendCommand(command)
        if (code == ErrorCode.SUCCESS) {
            State.doingState = Status.LOGGING
        }
        return code
    }

    /**
     * Sends the stored identity with an empty ext. It changes no local state and does not clear
     * the AgentInfo values.
     */
    fun logout(): ErrorCode {
        val command = JSONObject()
        try {
            command.put("type", ResultType.LOGOUT.desc)
            command.put("entId", AgentInfo.entId())
            command.put("agentId", AgentInfo.agentId())
            command.put("ext", JSONObject())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return SocketClient.sendCommand(command)
    }

    /**
     * Like setReady, this only sends the command; any change in agent status has to come from
     * elsewhere, since nothing here updates State.
     */
    fun setBusy(): ErrorCode {
        val command = JSONObject()
        try {
            command.put("type", ResultType.SET_BUSY.desc)
            command.put("entId", AgentInfo.entId())
            command.put("agentId", AgentInfo.agentId())
            command.put("ext", JSONObject())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return SocketClient.sendCommand(command)
    }

    fun setReady(): ErrorCode {
        val command = JSONObject()
        try {
            command.put("type", ResultType.SET_READY.desc)
            command.put("entId", AgentInfo.entId())
            command.put("agentId", AgentInfo.agentId())
            command.put("ext", JSONObject())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return SocketClient.sendCommand(command)
    }

    /**
     * outCallNumber is always stored as AgentInfo.callNumber, but disNumber is stored only when it
     * is non-empty. For example, makeCall("100", "", ...) keeps the earlier AgentInfo disNumber
     * while ext "ani" is still sent as the empty string.
     */
    fun makeCall(outCallNumber: String, disNumber: String, callNumType: String, uuid: String, businessParams: String): ErrorCode {
        AgentInfo.callNumber(outCallNumber)
        if (!TextUtils.isEmpty(disNumber)) {
            AgentInfo.disNumber(disNumber)
        }

        val command = JSONObject()
        try {
            command.put("type", ResultType.MAKE_CALL.desc)
            command.put("entId", AgentInfo.entId())
            command.put("agentId", AgentInfo.agentId())
            val ext = JSONObject()
            ext.put("to", outCallNumber)
            ext.put("ani", disNumber)
            ext.put("callNumType", callNumType)
            ext.put("uuid", uuid)
            // The same businessParams string is sent under both userField and userData.
            ext.put("userField", businessParams)
            ext.put("userData", businessParams)
            command.put("ext", ext)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val code = SocketClient.sendCommand(command)
        // On SUCCESS the call is marked outbound and the state moves to OUTBOUND_CALLING. On
        // failure neither flag changes, although callNumber was already overwritten above.
        if (code == ErrorCode.SUCCESS) {
            SipCallManager.isOutCall = true
            State.doingState = Status.OUTBOUND_CALLING
        }
        return code
    }

    /**
     * The agentId parameter is the callee. It is stored as AgentInfo.callNumber and sent inside
     * ext, while the top-level agentId is still the logged-in agent from AgentInfo.
     */
    fun makeCallInternal(agentId: String): ErrorCode {
        AgentInfo.callNumber(agentId)

        val command = JSONObject()
        try {
            command.put("type", ResultType.MAKE_CALL_INTERNAL.desc)
            command.put("entId", AgentInfo.entId())
            command.put("agentId", AgentInfo.agentId())
            val ext = JSONObject()
            ext.put("agentId", agentId)
            command.put("ext", ext)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val code = SocketClient.sendCommand(command)
        if (code == ErrorCode.SUCCESS) {
            SipCallManager.isOutCall = true
            // Unlike makeCall, this also sets SockCallback.isInternalCall; it is set here only,
            // together with the outbound flag and state, when the send succeeds.
            SockCallback.isInternalCall = true
            State.doingState = Status.OUTBOUND_CALLING
        }
        return code
    }

    fun hangup(): ErrorCode {
        val command = JSONObject()
        try {
            command.put("type", ResultType.HANGUP.desc)
            command.put("entId", AgentInfo.entId())
            command.put("agentId", AgentInfo.agentId())
            command.put("ext", JSONObject())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return SocketClient.sendCommand(command)
    }

    fun reset(): ErrorCode {
        val command = JSONObject()
        try {
            command.put("type", ResultType.RESET.desc)
            command.put("entId", AgentInfo.entId())
            command.put("agentId", AgentInfo.agentId())
            command.put("ext", JSONObject())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return SocketClient.sendCommand(command)
    }

    fun hold(): ErrorCode {
        val command = JSONObject()
        try {
            command.put("type", ResultType.HOLD.desc)
            command.put("entId", AgentInfo.entId())
            command.put("agentId", AgentInfo.agentId())
            command.put("ext", JSONObject())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return SocketClient.sendCommand(command)
    }

    fun holdReturn(): ErrorCode {
        val command = JSONObject()
        try {
            command.put("type", ResultType.HOLD_RETURN.desc)
            command.put("entId", AgentInfo.entId())
            command.put("agentId", AgentInfo.agentId())
            command.put("ext", JSONObject())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return SocketClient.sendCommand(command)
    }

    /**
     * consultAgent goes in ext "to", and ext "type" is the fixed integer 1, the same value
     * singleTransfer sends.
     */
    fun consult(consultAgent: String): ErrorCode {
        val command = JSONObject()
        try {
            command.put("type", ResultType.CONSULT.desc)
            command.put("entId", AgentInfo.entId())
            command.put("agentId", AgentInfo.agentId())
            val ext = JSONObject()
            ext.put("to", consultAgent)
            ext.put("type", 1)
            command.put("ext", ext)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return SocketClient.sendCommand(command)
    }

    fun consultReturn(): ErrorCode {
        val command = JSONObject()
        try {
            command.put("type", ResultType.CONSULT_RETURN.desc)
            command.put("entId", AgentInfo.entId())
            command.put("agentId", AgentInfo.agentId())
            command.put("ext", JSONObject())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return SocketClient.sendCommand(command)
    }

    /**
     * Carries no target in ext, unlike singleTransfer, which names one in "to".
     */
    fun transfer(): ErrorCode {
        val command = JSONObject()
        try {
            command.put("type", ResultType.TRANSFER.desc)
            command.put("entId", AgentInfo.entId())
            command.put("agentId", AgentInfo.agentId())
            command.put("ext", JSONObject())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return SocketClient.sendCommand(command)
    }

    /**
     * Sends transferTo under ext "to" with ext "type" fixed at 1, the same shape as consult but
     * with the SINGLE_TRANSFER type.
     */
    fun singleTransfer(transferTo: String): ErrorCode {
        val command = JSONObject()
        try {
            command.put("type", ResultType.SINGLE_TRANSFER.desc)
            command.put("entId", AgentInfo.entId())
            command.put("agentId", AgentInfo.agentId())
            val ext = JSONObject()
            ext.put("to", transferTo)
            ext.put("type", 1)
            command.put("ext", ext)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return SocketClient.sendCommand(command)
    }

    /**
     * The agent to observe goes in ext as observeAgentId, while the top-level agentId stays the
     * logged-in agent.
     */
    fun observe(observeAgentId: String): ErrorCode {
        val command = JSONObject()
        try {
            command.put("type", ResultType.OBSERVE.desc)
            command.put("entId", AgentInfo.entId())
            command.put("agentId", AgentInfo.agentId())
            val ext = JSONObject()
            ext.put("observeAgentId", observeAgentId)
            command.put("ext", ext)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return SocketClient.sendCommand(command)
    }

    /**
     * setBusy's ErrorCode is ignored, so observe is sent even if setBusy fails, and the caller
     * gets only observe's code. Both commands go out one after the other, setBusy first.
     */
    fun observeExt(observeAgentId: String): ErrorCode {
        setBusy()
        return observe(observeAgentId)
    }

    fun forceInsert(): ErrorCode {
        val command = JSONObject()
        try {
            command.put("type", ResultType.FORCE_INSERT.desc)
            command.put("entId", AgentInfo.entId())
            command.put("agentId", AgentInfo.agentId())
            command.put("ext", JSONObject())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return SocketClient.sendCommand(command)
    }

    fun forceAbort(): ErrorCode {
        val command = JSONObject()
        try {
            command.put("type", ResultType.FORCE_ABORT.desc)
            command.put("entId", AgentInfo.entId())
            command.put("agentId", AgentInfo.agentId())
            command.put("ext", JSONObject())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return SocketClient.sendCommand(command)
    }

    fun fullAbort(): ErrorCode {
        val command = JSONObject()
        try {
            command.put("type", ResultType.FULL_ABORT.desc)
            command.put("entId", AgentInfo.entId())
            command.put("agentId", AgentInfo.agentId())
            command.put("ext", JSONObject())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return SocketClient.sendCommand(command)
    }

    fun conference(): ErrorCode {
        val command = JSONObject()
        try {
            command.put("type", ResultType.CONFERENCE.desc)
            command.put("entId", AgentInfo.entId())
            command.put("agentId", AgentInfo.agentId())
            command.put("ext", JSONObject())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return SocketClient.sendCommand(command)
    }

    /**
     * Null key or value become the empty string, because org.json's put with a null value removes
     * the name, and ext would then lack that field. For example, assistIVR(null, "5") sends key ""
     * and value "5".
     */
    fun assistIVR(key: String?, value: String?): ErrorCode {
        val command = JSONObject()
        try {
            command.put("type", ResultType.ASSIST_IVR.desc)
            command.put("entId", AgentInfo.entId())
            command.put("agentId", AgentInfo.agentId())
            val ext = JSONObject()
            ext.put("key", key ?: "")
            ext.put("value", value ?: "")
            command.put("ext", ext)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return SocketClient.sendCommand(command)
    }

    /**
     * A null param is sent as "" so that ext always contains "param".
     */
    fun routerToIVR(param: String?): ErrorCode {
        val command = JSONObject()
        try {
            command.put("type", ResultType.ROUTER_TO_IVR.desc)
            command.put("entId", AgentInfo.entId())
            command.put("agentId", AgentInfo.agentId())
            val ext = JSONObject()
            ext.put("param", param ?: "")
            command.put("ext", ext)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return SocketClient.sendCommand(command)
    }

    /**
     * Uses the same null-to-empty rule as assistIVR, so both "key" and "value" are always present
     * in ext.
     */
    fun setCallData(key: String?, value: String?): ErrorCode {
        val command = JSONObject()
        try {
            command.put("type", ResultType.SET_CALL_DATA.desc)
            command.put("entId", AgentInfo.entId())
            command.put("agentId", AgentInfo.agentId())
            val ext = JSONObject()
            ext.put("key", key ?: "")
            ext.put("value", value ?: "")
            command.put("ext", ext)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return SocketClient.sendCommand(command)
    }

    /**
     * Returns only the ErrorCode from sending the request and no stored value. A null key is sent
     * as "".
     */
    fun getCallData(key: String?): ErrorCode {
        val command = JSONObject()
        try {
            command.put("type", ResultType.GET_CALL_DATA.desc)
            command.put("entId", AgentInfo.entId())
            command.put("agentId", AgentInfo.agentId())
            val ext = JSONObject()
            ext.put("key", key ?: "")
            command.put("ext", ext)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return SocketClient.sendCommand(command)
    }
}
