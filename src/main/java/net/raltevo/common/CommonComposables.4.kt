package net.raltevo.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import net.raltevo.ui.theme.WorkflowTheme

object CommonComposables {

  @Composable
  fun ErrorColumn(errorMessage: String) {
    Column(
      modifier = Modifier
        .padding(start = 12.dp, top = 8.dp, end = 12.dp, bottom = 0.dp),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start,
    ) {
      ErrorSnackbar(errorMessage = errorMessage)
    }
  }

  @Composable
  fun ProcessingIndicator() {
    // zIndex(1f) draws this above siblings left at the default 0 in the same parent, and the 30%
    // gray fill dims what lies beneath.
    Box(
      modifier = Modifier
        .zIndex(1f)
        .background(Color.Gray.copy(alpha = 0.3f))
        .fillMaxSize(),
      contentAlignment = Alignment.Center,
    ) {
      CircularProgressIndicator()
    }
  }

  @Composable
  private fun CardLabel(
    text: String,
    textAlign: TextAlign = TextAlign.Left,
    bold: Boolean? = false,
    color: Color? = null,
    width: Dp? = 124.dp,
    fontSize: Int? = null,
  ) {
    val textColor = color ?: WorkflowTheme.colors.onPrimaryContainer
    // A null width falls back to 124.dp, the same as the default, so passing null is the same as
    // omitting it.
    val modifier =
      Modifier
        .width(width ?: 124.dp)
        .padding(3.dp)
    // A null bold counts as not bold.
    val weight: FontWeight = if (bold == true) FontWeight.Bold else FontWeight.Normal
    val size = fontSize?.sp ?: TextUnit.Unspecified
    // fontSize overrides the style's 16.sp whenever it is set, so 16.sp applies only when fontSize
    // is null; fontSize = 20 gives 20.sp.
    Text(
      text = text,
      modifier = modifier,
      color = textColor,
      fontSize = size,
      fontWeight = weight,
      textAlign = textAlign,
      style = TextStyle(fontSize = 16.sp),
    )
  }

}
