package net.raltevo.common

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import net.raltevo.ui.theme.WorkflowTheme

// This file holds one section of the CommonComposables object: the private CardValue
// composable and the public CardRow composable, which lay out a label beside a value.
// Members used here but declared in other sections:
//   private fun CardLabel(text: String, textAlign: TextAlign, bold: Boolean?, color: Color?, width: Dp?, fontSize: Int?)
object CommonComposables{


	/**
	 * Displays a value as selectable text.
	 *
	 * @param text The text to display.
	 * @param textAlign The text alignment value.
	 * @param color Optional color of the text; the theme's onPrimaryContainer color when null.
	 * @param fontSize Optional fontSize of the text.
	 */
	@Composable
	private fun CardValue(
		text: String,
		textAlign: TextAlign = TextAlign.Left,
		color: Color? = null,
		fontSize: Int? = null,
	) {
		val textColor = color ?: WorkflowTheme.colors.onPrimaryContainer
		// SelectionContainer lets the user select and copy the value; focusable(false) keeps this
		// modifier from making the container a focus target.
		SelectionContainer(modifier = Modifier.focusable(false)) {
			// A null fontSize becomes TextUnit.Unspecified, so Text keeps its inherited size.
			Text(
				text = text,
				color = textColor,
				textAlign = textAlign,
				fontSize = fontSize?.sp ?: TextUnit.Unspecified,
			)
		}
	}

	/**
	 * Given text and a value constructs a row holding a label
	 * followed by the value.
	 *
	 * @param text The text to display at the beginning of the row.
	 * @param value The field value to display for the row.
	 * @param bold Whether the text should be bold.
	 * @param color The color of the text.
	 * @param valueColor The color of the value; falls back to [color] when null.
	 * @param maxLabelLength The width given to the label.
	 * @param fontSize The font size of the text.
	 */
	@Composable
	fun CardRow(
		text: String?,
		value: String?,
		bold: Boolean? = false,
		color: Color? = null,
		valueColor: Color? = null,
		maxLabelLength: Dp? = null,
		fontSize: Int? = null,
	) {
		// Top alignment keeps the label level with the first line of a wrapped value.
		Row(
			modifier = Modifier.fillMaxWidth(),
			horizontalArrangement = Arrangement.Start,
			verticalAlignment = Alignment.Top
		) {
			// A null label is passed on as empty text, so the value still follows it.
			CardLabel(text ?: "", bold = bold, color = color, width = maxLabelLength, fontSize = fontSize)
			// A null value is shown as empty text. The value colour falls back to the label's
			// colour, and then inside CardValue to the theme colour, so one color argument tints
			// the whole row.
			CardValue(value ?: "", color = valueColor ?: color, fontSize = fontSize)
		}
	}
}
