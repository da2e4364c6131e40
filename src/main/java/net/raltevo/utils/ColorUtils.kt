/*
 * Converts an "RRGGBB" hex string, with or without a leading "#", into a fully opaque Compose
 * Color, or null for null input.
 */
package net.raltevo.utils

import androidx.compose.ui.graphics.Color

object ColorUtils {
    fun hexToComposeColor(colorCodeHex: String?): Color? {
        if (colorCodeHex == null)
            return null

        val colorHex = colorCodeHex.removePrefix("#")
        val red = colorHex.substring(0, 2).toInt(16)
        val green = colorHex.substring(2, 4).toInt(16)
        val blue = colorHex.substring(4, 6).toInt(16)
        // Alpha is always forced to 0xFF, e.g. "#FF8000" packs to 0xFFFF8000.
        val colorInt = (0xFF shl 24) or (red shl 16) or (green shl 8) or blue
        return Color(colorInt)
    }
}
