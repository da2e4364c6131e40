package net.raltevo.common

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.ShapeDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import net.raltevo.ui.theme.WorkflowTheme

object CommonComposables {

    /**
     * Disabled unless the caller passes enabled = true, because enabled defaults to false. Both
     * colours are optional and each falls back to the theme on its own.
     */
    @Composable
    fun InputActionButton(
        onClick: () -> Unit,
        icon: ImageVector? = null,
        enabled: Boolean = false,
        text: String? = null,
        containerColor: Color? = null,
        contentColor: Color? = null,
    ) {
        Button(
            onClick = onClick,
            modifier =
                Modifier
                    .padding(horizontal = 8.dp)
                    .focusProperties { canFocus = false },
            enabled = enabled,
            shape = ShapeDefaults.ExtraSmall,
            colors =
                ButtonDefaults.buttonColors(
                    // Fall back to the theme colours when none are given
                    containerColor = containerColor ?: WorkflowTheme.colors.primary,
                    contentColor = contentColor ?: WorkflowTheme.colors.onPrimary,
                ),
            elevation =
                ButtonDefaults.elevatedButtonElevation(
                    defaultElevation = 5.dp,
                ),
            contentPadding = PaddingValues(start = 10.dp, top = 0.dp, end = 10.dp, bottom = 0.dp),
        ) {
            // Icon and text sit side by side when both are given. When both are null the button is
            // empty.
            if (icon != null) {
                // The icon has no content description, so any spoken label comes only from text.
                Icon(imageVector = icon, contentDescription = null)
            }
            if (text != null) {
                Text(text = text)
            }
        }
    }

    /**
     * Also disabled by default. Colours always come from the theme, and the button is at least
     * 100.dp wide.
     */
    @Composable
    fun ActionButton(
        onClick: () -> Unit,
        icon: ImageVector? = null,
        enabled: Boolean = false,
        text: String? = null,
    ) {
        Button(
            onClick = onClick,
            modifier =
                Modifier
                    .height(40.dp)
                    .widthIn(min = 100.dp)
                    .focusProperties { canFocus = false },
            enabled = enabled,
            shape = ShapeDefaults.Large,
            colors =
                ButtonDefaults.buttonColors(
                    containerColor = WorkflowTheme.colors.primary,
                    contentColor = WorkflowTheme.colors.onPrimary,
                ),
            elevation =
                ButtonDefaults.elevatedButtonElevation(
                    defaultElevation = 5.dp,
                ),
        ) {
            if (icon != null) {
                Icon(imageVector = icon, contentDescription = null)
            }
            if (text != null) {
                Text(text = text)
            }
        }
    }
}
