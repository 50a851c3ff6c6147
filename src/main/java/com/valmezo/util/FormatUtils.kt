package com.valmezo.util

import android.text.TextUtils
import java.util.regex.Pattern

object FormatUtils {
    fun isInteger(str: String): Boolean {
        // At least one digit, after an optional sign.
        val pattern = Pattern.compile("^[-\\+]?[\\d]+$")
        return pattern.matcher(str).matches()
    }

    /**
     * 忽略大小写进行比较两个字符串
     */
    private fun ignoreCaseEquals(str1: String?, str2: String?): Boolean {
        var isEqual = true
        if (str1 != null) {
            if (str2 == null) {
                throw NullPointerException()
            } else {
                // equalsIgnoreCase方法
                isEqual = str1.equals(str2, ignoreCase = true)
            }
        } else {
            if (str2 != null) {
                isEqual = false
            }
        }
        return isEqual
    }

    /**
     * 判断呼叫号码是否为普通电话号码
     * hter 分机号码：122
     * PSTN 电话号码：TEL：号码
     */
    fun isPstnPhone(phone: String): Boolean {
        if (TextUtils.isEmpty(phone)) return false
        if (phone.contains(":")) {
            // Trailing empty pieces are dropped, so "Tel:" yields only ["Tel"] and the size check
            // below returns false, and ":::" yields none.
            val phoneSplit = phone.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (phoneSplit.isEmpty() || !ignoreCaseEquals("Tel", phoneSplit[0])) {
                return false
            }
            // Only the piece after the first colon is checked, so "tel:122:9" passes.
            return phoneSplit.size > 1 && isInteger(phoneSplit[1])
        }
        return isInteger(phone)
    }
}
