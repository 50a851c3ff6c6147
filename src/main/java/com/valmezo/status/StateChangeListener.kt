/*
 * Callback through which State reports each newly assigned currentState value.
 */
package com.valmezo.status

interface StateChangeListener {
    fun onStateChange(state: Status)
}
