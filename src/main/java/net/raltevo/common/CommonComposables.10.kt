package net.raltevo.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.material3.Text
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.raltevo.ui.theme.WorkflowTheme

object CommonComposables {
    /**
     * Bold header label on a full-width band.
     */
    @Composable
    fun ListLabel(
        label: String
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The row fills the width so the container color spans the whole list, not just the
            // label.
            Row(
                modifier = Modifier
                    .background(WorkflowTheme.colors.secondaryContainer)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // TextAlign.Left keeps text on the left even in right-to-left layouts, unlike the
                // Start arrangement around it. The color and fontWeight arguments take precedence
                // over the style.
                Text(
                    modifier = Modifier.padding(start = 24.dp, end = 8.dp, top = 5.dp, bottom = 5.dp),
                    text = label,
                    color = WorkflowTheme.colors.onSecondaryContainer,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Left,
                    style = TextStyle(fontSize = 24.sp)
                )
            }
        }
    }
}
