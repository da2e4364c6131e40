package net.raltevo.common

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import net.raltevo.buslog.workflow.WorkflowViewModel

object CommonComposables {
    @Composable
    fun WorkflowSuccessSnackbar(
        successMessage: String,
        workflowViewModel: WorkflowViewModel,
    ) {
        // Dismissing clears the success message in the view model, so the caller can stop showing
        // this snackbar.
        CustomSnackbar(
            message = successMessage,
            onDismiss = { workflowViewModel.clearSuccessMessage() },
            containerColor = Color(0xFF87CEEB),
            textColor = Color.Black,
            scrollBarColor = Color.Black.copy(alpha = 0.5f)
        )
    }

    @Composable
    fun CustomSnackbar(
        message: String,
        onDismiss: () -> Unit,
        containerColor: Color,
        textColor: Color,
        scrollBarColor: Color
    ) {
        val scrollState = rememberScrollState()
        val isScrollable = remember { mutableStateOf(false) }
        // Reading maxValue during composition makes it the effect key, so the flag is re-checked
        // each time layout changes how far the text can scroll.
        val maxValue = scrollState.maxValue

        // Check if content is scrollable
        LaunchedEffect(maxValue) {
            // The end padding and scroll bar below both follow this flag, so it must track whether
            // the text overflows its box.
            if (scrollState.maxValue > 0) {
                isScrollable.value = true
            } else {
                isScrollable.value = false
            }
        }

        // Reset scroll position when the message changes
        LaunchedEffect(message) {
            // The scroll state is remembered across recompositions, so without this a new message
            // would open at the old offset.
            scrollState.scrollTo(0)
        }

        Box(
            modifier = Modifier
                .fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            val shape = SnackbarDefaults.shape

            Surface(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .clip(shape),
                shape = shape,
                color = containerColor,
                contentColor = contentColorFor(containerColor),
                tonalElevation = 0.dp,
                shadowElevation = 6.dp,
                border = null
            ) {
                Box(
                    modifier = Modifier
                        .padding(end = 20.dp, top = 0.dp, bottom = 0.dp)
                        .clickable { onDismiss() }
                ) {
                    Row(
                        modifier = Modifier.padding(end = 0.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Gives the text all the row width left after the outer 20dp end padding.
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .padding(vertical = 10.dp)
                        ) {
                            Text(
                                text = message,
                                style = MaterialTheme.typography.bodyMedium,
                                color = textColor,
                                textAlign = TextAlign.Start,
                                modifier = Modifier
                                    .verticalScroll(scrollState)
                                    .padding(start = 20.dp, end = if (isScrollable.value) 8.dp else 0.dp)
                            )

                            if (isScrollable.value) {
                                // This fixed bar only signals that more text can be scrolled to.
                                // It does not move with the scroll position.
                                Box(
                                    modifier = Modifier
                                        .fillMaxHeight()
                                        .width(4.dp)
                                        .align(Alignment.CenterEnd)
                                        .padding(end = 4.dp)
                                        .background(
                                            scrollBarColor,
                                            shape = RoundedCornerShape(2.dp)
                                        )
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
