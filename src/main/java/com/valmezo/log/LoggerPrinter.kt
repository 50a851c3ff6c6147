/*
 * Each call first picks up and clears the calling thread's one-shot tag. It then formats the text
 * and offers it to each registered adapter, which decides by priority and tag whether to print it.
 * json pretty-prints objects and arrays at debug level and reports anything else at error level.
 */
package com.valmezo.log

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Formats a message with its arguments and hands it, under the tag set by [t] for that one call,
 * to every adapter that takes it. The level constants have Android's Log values.
 */
class LoggerPrinter {

    companion object {
        const val VERBOSE = 2
        const val DEBUG = 3
        const val INFO = 4
        const val WARN = 5
        const val ERROR = 6
        const val ASSERT = 7
        private const val JSON_INDENT = 2
    }

    /**
     * Kept per thread, so a tag set with t on one thread never labels another thread's message.
     */
    private val localTag = ThreadLocal<String>()

    /**
     * Copy-on-write lets adapters be added or cleared while log is iterating over them.
     */
    private val logAdapters = CopyOnWriteArrayList<LocalLogAdapter>()

    fun t(tag: String?): LoggerPrinter {
        if (tag != null) {
            // A null tag leaves any tag already waiting untouched.
            localTag.set(tag)
        }
        return this
    }

    fun v(message: String, vararg args: Any?) = log(VERBOSE, message, *args)

    fun d(message: String, vararg args: Any?) = log(DEBUG, message, *args)

    fun i(message: String, vararg args: Any?) = log(INFO, message, *args)

    fun w(message: String, vararg args: Any?) = log(WARN, message, *args)

    fun e(message: String, vararg args: Any?) = log(ERROR, message, *args)

    fun json(json: String?) {
        if (Utils.isEmpty(json)) {
            d("Empty/Null json content")
            return
        }
        try {
            val text = json!!.trim()
            when {
                text.startsWith("{") -> d(JSONObject(text).toString(JSON_INDENT))
                text.startsWith("[") -> d(JSONArray(text).toString(JSON_INDENT))
                else -> e("Invalid Json: %s", text)
            }
        } catch (e: JSONException) {
            e("Invalid Json: %s", json!!)
        }
    }

    fun addAdapter(adapter: LocalLogAdapter) {
        logAdapters.add(adapter)
    }

    fun clearLogAdapters() {
        logAdapters.clear()
    }

    @Synchronized
    private fun log(priority: Int, message: String, vararg args: Any?) {
        val tag = localTag.get()
        localTag.remove()
        // Formatting only runs when there are args, so d("100%") prints as is, while d("%d items",
        // 3) prints "3 items".
        val text = if (args.isEmpty()) message else String.format(message, *args)
        for (adapter in logAdapters) {
            if (adapter.isLoggable(priority, tag)) {
                adapter.log(priority, tag ?: "", text)
            }
        }
    }
}
