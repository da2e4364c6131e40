package net.raltevo.common

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object CommonComposables {

    @Composable
    fun SpacerSmall() {
        Spacer(Modifier.height(4.dp))
    }

    @Composable
    fun SpacerMedium() {
        Spacer(Modifier.height(8.dp))
    }

    @Composable
    fun SpacerMediumLarge() {
        Spacer(Modifier.height(12.dp))
    }

    @Composable
    fun SpacerLarge() {
        Spacer(Modifier.height(16.dp))
    }

    @Composable
    fun TopAppBarText(text: String?) {
        // Remembered without a key, so new text starts shrinking from the last size reached and
        // never grows back to 16sp.
        var textSize by remember { mutableStateOf(16.sp) }
        // Nothing resets this, so the text is hidden only until the first layout that fits.
        var drawText by remember { mutableStateOf(false) }

        // With soft wrap off, a long line overflows the width instead of wrapping, which is what
        // the shrink check detects.
        Text(
            text = text ?: "",
            modifier = Modifier
                .drawWithContent {
                    // Draw only once the text has been shrunk to fit
                    if (drawText) drawContent()
                },
            fontSize = textSize,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            softWrap = false,
            onTextLayout = { textLayoutResult ->
                // Shrink the font until the text no longer overflows
                if (textLayoutResult.didOverflowWidth) {
                    // Each overflowing layout cuts the size by a tenth and forces another layout
                    // pass, so 16sp becomes 14.4sp, then 12.96sp, until the line fits.
                    textSize *= 0.9f
                } else {
                    drawText = true
                }
            },
            style = TextStyle(
                lineHeight = 20.sp
            ),
            maxLines = 2
        )
    }

    @Composable
    fun ButtonText(text: String?) {
        var textSize by remember { mutableStateOf(16.sp) }
        var drawText by remember { mutableStateOf(false) }

        Text(
            text = text ?: "",
            modifier = Modifier
                .drawWithContent {
                    // Draw only once the text has been shrunk to fit
                    if (drawText) drawContent()
                },
            fontSize = textSize,
            textAlign = TextAlign.Center,
            softWrap = false,
            onTextLayout = { textLayoutResult ->
                // Shrink the font until the text no longer overflows
                if (textLayoutResult.didOverflowWidth) {
                    // Same 0.9 steps as the app bar title, on one line.
                    textSize *= 0.9f
                } else {
                    drawText = true
                }
            },
            maxLines = 1,
        )
    }
}
