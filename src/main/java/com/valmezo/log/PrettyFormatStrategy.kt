/*
 * Sends each message straight to Android's log at its priority. Instances come only from the
 * Builder or newBuilder, since the constructor is private.
 */
package com.valmezo.log

import android.util.Log

/**
 * Writes each message to Android's log under its tag.
 */
class PrettyFormatStrategy private constructor() : FormatStrategy {

    override fun log(priority: Int, tag: String, message: String) {
        Log.println(priority, if (tag.isEmpty()) TxtFormatStrategy.tag else tag, message)
    }

    class Builder {
        fun build(): PrettyFormatStrategy = PrettyFormatStrategy()
    }

    companion object {
        @JvmStatic
        fun newBuilder(): Builder = Builder()
    }
}
