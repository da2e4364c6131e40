/*
 * Converts a loosely typed value to BigDecimal, falling back to zero.
 */
package net.raltevo.utils

import java.math.BigDecimal

object NumberUtils {
    /**
     * Null, an unparsable String and any type other than BigDecimal or String, such as Int, all
     * yield zero.
     */
    fun toBigDecimal(value: Any?): BigDecimal {
        var bdValue: BigDecimal = BigDecimal.ZERO
        if (value != null) {
            if (value is BigDecimal) {
                bdValue = value
            } else if (value is String) {
                bdValue = (value.toBigDecimalOrNull() ?: BigDecimal.ZERO)
            }
        }
        return bdValue
    }
}
