package net.raltevo.common

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.raltevo.ui.theme.WorkflowTheme

object CommonComposables {

    @Composable
    fun SelectableRow(
        value: String?,
        onClick: () -> Unit,
        enabled: Boolean? = true,
        shape: Shape = RoundedCornerShape(5.dp)
    ) {
        Row(modifier = Modifier
            .fillMaxWidth()
            .height(40.dp)
            .background(WorkflowTheme.colors.primaryContainer, shape)
            .border(1.dp, WorkflowTheme.colors.primaryContainerBorder, shape)
            .clip(shape)
            .focusProperties { canFocus = false }
            .clickable(enabled = enabled ?: true, onClick = onClick),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The size lives across recompositions and this code only ever lowers it from 18sp.
            var textSize: TextUnit by remember { mutableStateOf(18.sp) }
            var drawText by remember { mutableStateOf(false) }
            // Accent bar whose left corners match the default 5dp row shape.
            Box(
                modifier = Modifier
                    .width(7.dp)
                    .fillMaxHeight()
                    .background(
                        WorkflowTheme.colors.primary,
                        RoundedCornerShape(
                            topStart = 5.dp,
                            bottomStart = 5.dp
                        )
                    )
            )
            Text(
                text = value ?: "",
                modifier =
                    Modifier
                        .align(Alignment.CenterVertically)
                        .padding(horizontal = 8.dp)
                        .drawWithContent {
                            // Text stays invisible until the layout callback finds a size that
                            // fits, so the oversized passes are never shown.
                            if (drawText) {
                                drawContent()
                            }
                        },
                // Shrinks the font until the text fits, and only then lets it be drawn.
                onTextLayout = remember(textSize, drawText) {
                    onLayout@{ textLayoutResult: TextLayoutResult ->
                        if (textSize == 0.sp) return@onLayout
                        when {
                            textLayoutResult.hasVisualOverflow -> {
                                // Each failed pass shrinks by 5% and the state change triggers
                                // another layout, e.g. 18sp, 17.1sp, 16.245sp, and so on until
                                // nothing overflows.
                                textSize = textSize.times(0.95f)
                            }

                            textLayoutResult.didOverflowHeight -> {
                                textSize = textSize.times(0.95f)
                            }

                            textLayoutResult.didOverflowWidth -> {
                                textSize = textSize.times(0.95f)
                            }

                            // softWrap is false, so text that is too long overflows the single
                            // line instead of wrapping; this case catches whatever the checks
                            // above miss.
                            textLayoutResult.multiParagraph.didExceedMaxLines -> {
                                textSize = textSize.times(0.95f)
                            }

                            else -> {
                                drawText = true
                            }
                        }
                    }
                },
                color = WorkflowTheme.colors.onPrimaryContainer,
                fontSize = textSize,
                softWrap = false
            )
        }
    }
}
