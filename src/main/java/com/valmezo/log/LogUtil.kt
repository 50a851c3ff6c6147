/*
 * Routes SDK logging through one shared LoggerPrinter and tags each message with the class that
 * called it. Each level method checks enableLog, builds a tag from the stack and passes the
 * message and args on. initLog sets which adapters the printer holds, so call it before logging;
 * with false it leaves none.
 */
package com.valmezo.log

import android.content.Context
import android.os.Build
import java.util.regex.Pattern

object LogUtil {
    private val ANONYMOUS_CLASS = Pattern.compile("(\\$\\d+)+$")
    private var MAX_TAG_LENGTH = 23
    private val loggerPrinter = LoggerPrinter()
    private var CALL_STACK_INDEX = 5
    /**
     * Global switch checked by every level method; unlike initLog(false), it also skips building
     * the tag.
     */
    var enableLog = true


    /**
     * Frame 0 is this method, frame 1 the LogUtil level method and frame 2 the code that called
     * it. The level methods must therefore be called directly, or a wrapper becomes the tag. A
     * stack of five frames or fewer gets "SDK".
     */
    private fun getTag(): String {
        var stackTrace =
                Throwable().stackTrace;
        if (stackTrace.size <= CALL_STACK_INDEX) {
            return "SDK"
        }
        var caller = stackTrace[0]
        var callerClazzName = caller.getClassName()
        if (callerClazzName != "com.valmezo.log.LogUtil") {
            return "disallowed"
        } else {
            caller = stackTrace[2]
            return createStackElementTag(caller)
        }
    }

    /**
     * 由调用者的类名生成日志标签
     */
    private fun createStackElementTag(element: StackTraceElement): String {
        // For com.app.ui.MainActivity$1$2 the regex strips $1$2 and the package is cut off, giving
        // QNCCOD-MainActivity. Below API 24 (N), a tag longer than 23 characters is cut to 23.
        var tag = element.className
        val m = ANONYMOUS_CLASS.matcher(tag)
        if (m.find()) {
            tag = m.replaceAll("")
        }
        tag =
                TxtFormatStrategy.tag +"-" + tag.substring(tag.lastIndexOf('.')+1)
        return if (tag.length > MAX_TAG_LENGTH && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            tag.substring(0, MAX_TAG_LENGTH)
        } else tag
    }


    /**
     * 打印[Log.INFO] 级别的日志

     * @param msg
     * *
     * @param args
     */
    fun i(msg: String, vararg args: Any) {
        if (!enableLog) {
            return
        }
        loggerPrinter.t(getTag()).i(msg, *args);
    }

    /**
     * 打印[Log.DEBUG] 级别的日志

     * @param msg
     * *
     * @param args
     */
    fun d(msg: String, vararg args: Any) {
        if (!enableLog) {
            return
        }
        loggerPrinter.t(getTag()).d(msg, *args);
    }

    /**
     * 打印[Log.ERROR] 级别的日志

     * @param msg
     * *
     * @param args
     */
    fun e(msg: String, vararg args: Any) {
        if (!enableLog) {
            return
        }
        loggerPrinter.t(getTag()).e(msg, *args);
    }

    /**
     * 打印[Log.VERBOSE] 级别的日志

     * @param msg
     * *
     * @param args
     */
    fun v(msg: String, vararg args: Any) {
        if (!enableLog) {
            return
        }
        loggerPrinter.t(getTag()).v(msg, *args);
    }

    /**
     * 打印[Log.WARN] 级别的日志

     * @param msg
     * *
     * @param args
     */
    fun w(msg: String, vararg args: Any) {
        if (!enableLog) {
            return
        }
        loggerPrinter.t(getTag()).w(msg, *args);
    }

    /**
     * 打印json 数据

     * @param msg
     */
    fun json(msg: String) {
        if (!enableLog) {
            return
        }
        loggerPrinter.t(getTag()).json(msg);
    }

    /**
     * 初始化日志模块
     */
    fun initLog(context: Context, enable: Boolean) {
        // Clearing first keeps repeated calls from stacking duplicate adapters; with enable false
        // the printer ends up with no adapters.
        loggerPrinter.clearLogAdapters()
        if (enable) {
            loggerPrinter.addAdapter(LocalLogAdapter())
            loggerPrinter.addAdapter(LocalLogAdapter(TxtFormatStrategy(context)))
        }
    }
}
