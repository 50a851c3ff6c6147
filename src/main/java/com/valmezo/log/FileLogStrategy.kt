package com.valmezo.log

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import java.io.File
import java.io.FileWriter
import java.io.IOException

/**
 * Hands each formatted line to [WriteHandler], which appends it to a log file on its own thread.
 */
class FileLogStrategy(private val handler: Handler) {

    fun log(level: Int, tag: String, message: String) {
        handler.sendMessage(handler.obtainMessage(level, message))
    }

    /**
     * Appends to logs_N.csv in [folder], going on to the next N once the file reaches [maxFileSize]
     * bytes.
     */
    class WriteHandler(looper: Looper, private val folder: String, private val maxFileSize: Int) : Handler(looper) {

        override fun handleMessage(msg: Message) {
            try {
                FileWriter(logFile(), true).use { it.append(msg.obj as String) }
            } catch (e: IOException) {
                Log.w(TxtFormatStrategy.tag, "cannot write log file: $e")
            }
        }

        private fun logFile(): File {
            val dir = File(folder)
            dir.mkdirs()
            var count = 0
            var file = File(dir, "logs_$count.csv")
            while (file.exists() && file.length() >= maxFileSize) {
                count++
                file = File(dir, "logs_$count.csv")
            }
            return file
        }
    }
}
