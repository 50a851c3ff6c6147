package com.valmezo.log

import android.text.TextUtils

class LocalLogAdapter @JvmOverloads constructor(
    private val formatStrategy: FormatStrategy = PrettyFormatStrategy
        .newBuilder()
        .build()
) {

    /**
     * Determines whether to log or not.
     *
     *
     * Always logs with [PrettyFormatStrategy]; otherwise only tags containing "QNCCOD" are logged.
     *
     * @param priority Log level. See [Log] for constants.
     * @param tag      Explicit or inferred tag. May be `null`.
     * @return Whether to log.
     */
    fun isLoggable(priority: Int, tag: String?): Boolean {

        return if (formatStrategy is PrettyFormatStrategy)
            true
        else {
            // A null or empty tag is never loggable here, since it cannot contain the marker.
            if (!TextUtils.isEmpty(tag)) {
                tag!!.contains(TxtFormatStrategy.tag)
            } else
                false
        }

    }

    /**
     * Forwards without checking isLoggable; filtering is left to the caller.
     */
    fun log(priority: Int, tag: String, message: String) {
        formatStrategy.log(priority, tag, message)
    }

}
