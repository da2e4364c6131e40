/*
 * Renders a snackbar body as a row capped at 80 dp. The row holds a weighted, clipped box with the
 * message in a vertically scrolling column, followed by a close icon that calls onDismiss when
 * clicked. The caller supplies the ScrollState and the isScrollable flag. The same ScrollState
 * drives both the column's scrolling and the CommonComposables scrollbar, so the thumb follows the
 * text. Because isScrollable.value is read during composition, the content recomposes when that
 * flag changes, and it adds the end padding and scrollbar only while the flag is true.
 */
package net.raltevo.common

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Snackbar content: a vertically scrollable message, an optional scrollbar and a close icon.
 */
internal class CustomSnackbarContent(
    private val onDismiss: () -> Unit,
    private val textColor: Color,
    private val scrollState: ScrollState,
    private val scrollBarColor: Color,
    private val isScrollable: MutableState<Boolean>,
    private val message: String
) {
    /**
     * Focus rules applied to the close icon; the default empty lambda leaves its focus behaviour
     * unchanged, and being a val it is fixed for each instance.
     */
    val closeFocusProperties: FocusProperties.() -> Unit = {}

    @Composable
    operator fun invoke() {
        // The 80 dp cap makes a long message overflow inside the box instead of growing the
        // snackbar; the padding comes after heightIn, so it is taken from within that cap.
        Row(
            modifier = Modifier
                .heightIn(max = 80.dp)
                .padding(start = 12.dp, top = 8.dp, end = 4.dp, bottom = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {

            // weight(1f) gives the message all width the icon does not use, and clipToBounds stops
            // scrolled text from drawing outside the box.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .clipToBounds(),
                contentAlignment = Alignment.TopStart
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        // leave room for the scrollbar when the message overflows
                        .padding(end = 12.dp.takeIf { isScrollable.value } ?: 0.dp)
                        .verticalScroll(scrollState),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = message,
                        color = textColor,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
                // Emitted after the column, so the scrollbar is drawn over the text's right edge,
                // inside the 12 dp gap the column reserves.
                if (isScrollable.value) {

                    CommonComposables.CustomVerticalScrollbar(
                        scrollState = scrollState,
                        modifier = Modifier
                            .align(Alignment.CenterEnd)
                            .fillMaxHeight()
                            .padding(end = 4.dp),
                        color = scrollBarColor,
                    )
                }
            }
            Icon(
                imageVector = Icons.Filled.Close,
                contentDescription = "Close",
                modifier = Modifier
                    .focusProperties(closeFocusProperties)
                    .clickable(onClick = onDismiss)
                    .padding(horizontal = 8.dp, vertical = 4.dp),
                tint = textColor
            )
        }
    }
}
