/*
 * Contract for writing one log entry at a given priority and tag.
 */
package com.valmezo.log

interface FormatStrategy {

    fun log(priority: Int,
            tag: String,
            message: String)
}
