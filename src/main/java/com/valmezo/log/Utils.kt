/*
 * Static helpers for log formatting. They check whether a character sequence is empty or null,
 * compare two sequences by content, render a throwable's stack trace as text, map a LoggerPrinter
 * level number to its name, and turn any value, including primitive and nested arrays, into a
 * readable string. The object holds no state, and each method works independently of the others.
 */
package com.valmezo.log

import java.io.PrintWriter
import java.io.StringWriter
import java.net.UnknownHostException
import java.util.Arrays

object Utils {
    fun isEmpty(str: CharSequence?): Boolean {
        return str == null || str.isEmpty()
    }

    /**
     * The same reference, including both null, gives true, and exactly one null gives false. Two
     * String values use String equality. Other sequences are compared char by char, so a
     * StringBuilder holding "ab" equals the String "ab".
     */
    fun equals(a: CharSequence?, b: CharSequence?): Boolean {
        if (a === b) return true
        if (a != null && b != null) {
            val length = a.length
            if (length == b.length) {
                if (a is String && b is String) {
                    return a == b
                } else {
                    for (i in 0 until length) {
                        if (a[i] != b[i]) return false
                    }
                    return true
                }
            }
        }
        return false
    }

    fun getStackTraceString(tr: Throwable?): String {
        if (tr == null) {
            return ""
        }

        // No stack trace is produced when an UnknownHostException is anywhere in the cause chain
        var t: Throwable? = tr
        // Walks the whole cause chain and stops when a cause is null. If any link is an
        // UnknownHostException, the result is "" rather than a partial trace.
        while (t != null) {
            if (t is UnknownHostException) {
                return ""
            }
            t = t.cause
        }
        val sw = StringWriter()
        val pw = PrintWriter(sw)
        tr.printStackTrace(pw)
        // Flushes the PrintWriter so all printed text reaches the StringWriter before it is read.
        pw.flush()
        return sw.toString()
    }

    fun logLevel(value: Int): String {
        // Checks the value against each LoggerPrinter level constant in turn. Any value that
        // matches none of them returns "UNKNOWN".
        return if (value == LoggerPrinter.VERBOSE) {
            "VERBOSE"
        } else if (value == LoggerPrinter.DEBUG) {
            "DEBUG"
        } else if (value == LoggerPrinter.INFO) {
            "INFO"
        } else if (value == LoggerPrinter.WARN) {
            "WARN"
        } else if (value == LoggerPrinter.ERROR) {
            "ERROR"
        } else if (value == LoggerPrinter.ASSERT) {
            "ASSERT"
        } else {
            "UNKNOWN"
        }
    }

    fun toString(obj: Any?): String {
        if (obj == null) {
            return "null"
        }
        if (!obj.javaClass.isArray) {
            return obj.toString()
        }
        // Each primitive array type needs its own Arrays.toString overload. Array<*> uses
        // deepToString, so nested arrays print their contents: arrayOf(intArrayOf(1, 2)) gives
        // "[[1, 2]]".
        return if (obj is BooleanArray) {
            Arrays.toString(obj)
        } else if (obj is ByteArray) {
            Arrays.toString(obj)
        } else if (obj is CharArray) {
            Arrays.toString(obj)
        } else if (obj is ShortArray) {
            Arrays.toString(obj)
        } else if (obj is IntArray) {
            Arrays.toString(obj)
        } else if (obj is LongArray) {
            Arrays.toString(obj)
        } else if (obj is FloatArray) {
            Arrays.toString(obj)
        } else if (obj is DoubleArray) {
            Arrays.toString(obj)
        } else if (obj is Array<*>) {
            Arrays.deepToString(obj)
        } else {
            "Couldn't find a correct type for the object"
        }
    }
}
