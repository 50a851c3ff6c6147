/*
 * Formats each log call as one text line and hands it to a FileLogStrategy whose handler runs on
 * its own HandlerThread. Building an instance picks a folder on external storage, ends the
 * previous instance's thread once its queued writes are done, and starts a new one. log then adds
 * the QNCCOD prefix where it is missing, strips all whitespace from the message and joins
 * timestamp, level, tag and message with commas.
 */
package com.valmezo.log

import android.app.ActivityManager
import android.content.Context
import android.os.Environment
import android.os.HandlerThread
import android.text.TextUtils
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern

class TxtFormatStrategy(ctx: Context) : FormatStrategy{
    //日志打印格式
    private val dateFormat = SimpleDateFormat("yyyy.MM.dd HH:mm:ss:SSS", Locale.UK)

    // android 平台写入文件日志的策略
    private val logStrategy: FileLogStrategy

    init {
        this.logStrategy = getLogStrategy(ctx)
    }

    companion object {

        private val NEW_LINE = System.getProperty("line.separator")
        private var SEPARATOR = ","
        private var MAX_BYTES = 500 * 1024 // 500K
        // 日志标签
        var tag = "QNCCOD"
            private set
        // The latest strategy's thread; a new strategy ends it once its queued writes are done.
        private var thread: HandlerThread? = null

        /**
         * Maps LoggerPrinter level constants to their names; any other value gives "UNKNOWN".
         */
        internal fun logLevel(value: Int): String {
            if (value == LoggerPrinter.VERBOSE) {
                return "VERBOSE"
            }
            if (value == LoggerPrinter.DEBUG) {
                return "DEBUG"
            }
            if (value == LoggerPrinter.INFO) {
                return "INFO"
            }
            if (value == LoggerPrinter.WARN) {
                return "WARN"
            }
            if (value == LoggerPrinter.ERROR) {
                return "ERROR"
            }
            return if (value == LoggerPrinter.ASSERT) {
                "ASSERT"
            } else "UNKNOWN"

        }

        fun replaceBlank(str: String?): String {
            var dest = ""
            if (str != null) {
                // Removes all whitespace, spaces included, so "a b\n c" becomes "abc" and each
                // entry stays on one line; null gives an empty string.
                val p = Pattern.compile("\\s*|\t|\r|\n")
                val m = p.matcher(str)
                dest = m.replaceAll("")
            }

            return dest
        }
    }

    override fun log(priority: Int, onceOnlyTag: String, message: String) {
        var message = message

        val tag = formatTag(onceOnlyTag)
        val timestamp = dateFormat.format(Date().getTime())

        val level = logLevel(priority)

        message = replaceBlank(message)

        // Each line reads timestamp,level,tag,message and ends with the platform line separator,
        // for example ending in ",INFO,QNCCOD-Main,connected".
        val line = timestamp + SEPARATOR + level + SEPARATOR + tag + SEPARATOR + message + NEW_LINE

        logStrategy.log(priority, tag, line)

    }

    /**
     * Empty or null gives "QNCCOD" and "Main" gives "QNCCOD-Main"; a tag that already holds
     * QNCCOD, as LogUtil's do, passes unchanged.
     */
    private fun formatTag(tagValue: String?): String {
        if (TextUtils.isEmpty(tagValue)) {
            return tag
        }
        return if (!tagValue!!.contains(tag)) {
            tag + "-" + tagValue
        } else tagValue
    }


    private fun getFolderPath(context: Context): String {
        var ams = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val cn = ams.getRunningTasks(1).firstOrNull()?.topActivity
        val packageName = cn?.packageName ?: context.packageName
        val sdPath = Environment.getExternalStorageDirectory()
        // Files go under external storage, in a folder named after the top activity's package (the
        // app's own while no task runs) plus "QNSdkLog".
        return sdPath.absolutePath + File.separatorChar + packageName + File.separatorChar +
                "QNSdkLog"
    }

    private fun getLogStrategy(context: Context): FileLogStrategy {
        val folder = getFolderPath(context)

        thread?.quitSafely()
        val ht = HandlerThread("AndroidFileLogger." + folder)
        thread = ht
        // The thread must be started before its looper is read, since HandlerThread gives no
        // looper until it runs.
        ht.start()
        // The handler is given the folder and the MAX_BYTES limit of 500 KB.
        val handler = FileLogStrategy.WriteHandler(ht.looper, folder, MAX_BYTES)
        return FileLogStrategy(handler)
    }
}
