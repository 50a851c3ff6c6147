/*
 * Keeps one Socket.IO connection, limited to the WebSocket transport, and turns its lifecycle
 * events and the server's "event" and "result" messages into JSONObjects handed to SockCallback.
 * connectSocket must run first: it detaches listeners from any earlier socket, builds a new one
 * from url, registers every handler and then opens it. The id captured on connect is sent back as
 * a cookie on later transport requests, and a disconnect resets the shared State to INIT.
 * sendCommand emits "command" messages only while the socket exists and is connected.
 */
package com.valmezo.socket.impl

import com.valmezo.log.LogUtil
import com.valmezo.status.ErrorCode
import com.valmezo.status.State
import com.valmezo.status.Status

import io.socket.client.IO
import io.socket.client.Manager
import io.socket.client.Socket
import io.socket.engineio.client.Transport
import io.socket.engineio.client.transports.WebSocket

import org.json.JSONException
import org.json.JSONObject

import java.util.Arrays

object SocketClient {

    lateinit var socket: Socket
    /**
     * Read only when connectSocket builds a socket, so a change takes effect on the next connect.
     */
    var url = "http://gateway.example:20000"
    private var sessionId = ""

    private var sockCB: SockCallback = SockCallback

    fun connectSocket() {
        // Reading a lateinit property before assignment throws, so off() runs only for an earlier
        // socket, stopping its events from reaching the callback.
        if (::socket.isInitialized) {
            socket.off()
        }

        initSocket()

        initSocketEmit()
    }

    private fun initSocketEmit() {

        socket.on(Socket.EVENT_CONNECT) {
            val obj = JSONObject()
            try {
                obj.put("type", "EVENT_SOCKET_CONNECT")
                obj.put("msg", "连接成功")

            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // Kept until the next connect overwrites it, so requests made after a disconnect still
            // carry the last id.
            sessionId = socket.id()
            LogUtil.d("session = %s", sessionId)

            sockCB.onEvent(obj)
        }.on("event") {
            // The first argument is re-parsed from its string form, so a JSON object or JSON text
            // both work.
            handleEvent(it[0])
        }.on("result") {
            handleResult(it[0])
        }.on(Socket.EVENT_DISCONNECT) {

            LogUtil.v("EVENT_DISCONNECT")
            val obj = JSONObject()
            try {
                obj.put("type", "EVENT_SOCKET_DISCONNECT")
                obj.put("msg", "连接断开")
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            sockCB.onEvent(obj)

            LogUtil.d("断开时sessionId：%s", sessionId)
            handleDisconnected()

        }.on(Socket.EVENT_CONNECT_ERROR) {
            // Assumes the first argument is an Exception; the message joins it and its cause with
            // a space, or adds nothing when there is no cause.
            val e = it[0] as Exception
            val obj = JSONObject()
            try {
                obj.put("type", "EVENT_SOCKET_CONNECT_ERROR")
                obj.put("msg", e.toString() + " " + if (e.cause == null) "" else e.cause.toString())
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            sockCB.onEvent(obj)
        }.on(Socket.EVENT_CONNECT_TIMEOUT) {
            val obj = JSONObject()
            try {
                obj.put("type", "EVENT_SOCKET_CONNECT_TIMEOUT")
                obj.put("msg", "连接超时")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            sockCB.onEvent(obj)
        }.on(Socket.EVENT_ERROR) {
            val e = it[0] as Exception
            val obj = JSONObject()
            try {
                obj.put("type", "EVENT_SOCKET_ERROR")
                obj.put("msg", e.toString() + " " + if (e.cause == null) "" else e.cause.toString())
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            sockCB.onEvent(obj)
        }
        // Attach the current session id as a cookie to every transport request
        socket.io().on(Manager.EVENT_TRANSPORT) {
            val transport: Transport = it[0] as Transport
            transport.on(Transport.EVENT_REQUEST_HEADERS) {
                val headers = it[0] as MutableMap<String, List<String>>
                // Skipped while blank, so the very first handshake is sent without a cookie.
                if (sessionId.isNotBlank()) {
                    headers["Cookie"] = Arrays.asList("mobile=$sessionId")
                }
            }
        }
        // Opened only after every handler is attached, so early events are not missed.
        socket.open()
    }

    private fun initSocket() {
        val options = IO.Options()
        options.transports = arrayOf<String>(WebSocket.NAME)
        socket = IO.socket(url, options)
    }

    internal fun handleDisconnected() {
        LogUtil.d("与服务器断开连接")
        State.doingState = null
        State.currentState = Status.INIT
    }

    internal fun handleEvent(o: Any) {
        val obj = JSONObject(o.toString())
        sockCB.onEvent(obj)
    }

    internal fun handleResult(o: Any) {
        val obj = JSONObject(o.toString())
        sockCB.onResult(obj)
    }

    fun sendCommand(o: Any): ErrorCode {
        // isInitialized is checked first, so connected() is never called on an unassigned socket.
        if (!::socket.isInitialized || !socket.connected()) {
            return ErrorCode.SOCKET_LOCAL_ERROR
        }
        try {
            // Invalid JSON text returns JSON_PARSE_EXCEPTION without emitting anything.
            val obj = JSONObject(o.toString())
            socket.emit("command", obj)

            LogUtil.v("发送命令: " + obj.toString())
        } catch (e: JSONException) {
            e.printStackTrace()
            LogUtil.v(e.toString())
            return ErrorCode.JSON_PARSE_EXCEPTION
        }
        return ErrorCode.SUCCESS
    }

}
