package net.raltevo.utils

import android.graphics.Typeface
import android.text.TextPaint
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.isUnspecified
import androidx.compose.ui.unit.sp

object StringUtils {
    /**
     * Calculates the maximum width (in Dp) a list of strings needs, based on the specified font size,
     * plus padding and capped at a maximum width.
     */
    fun calculateMaxLabelWidth(
        density: Density,
        stringList: List<String>?,
        fontSize: Int? = null
    ): Dp {
        val filteredStringList = stringList?.filterNotNull()
        val maxAllowedWidth = 124.dp

        // Use specified font size or fallback to Compose default, or 16.sp if that is unspecified
        val effectiveFontSize = fontSize?.sp ?: run {
            val composeDefault = TextStyle.Default.fontSize
            if (composeDefault.isUnspecified) 16.sp else composeDefault
        }

        val paint = TextPaint().apply {
            textSize = with(density) { effectiveFontSize.toPx() }
            // Widths are measured with the default typeface, not the font actually rendered.
            typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
        }

        // A null or empty list measures 0, so the result is just the 8dp padding.
        val maxTextWidth = if (!filteredStringList.isNullOrEmpty()) {
            filteredStringList.maxOf { paint.measureText(it) }
        } else {
            0f
        }

        val padding = 8.dp

        // For example, a widest string of 100 px at density 2 is 50dp, plus 8dp gives 58dp.
        // Anything above 124dp is capped.
        return minOf(
            with(density) { maxTextWidth.toDp() } + padding,
            maxAllowedWidth
        )
    }
}
