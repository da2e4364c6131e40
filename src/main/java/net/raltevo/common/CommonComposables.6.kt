package net.raltevo.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.raltevo.ui.theme.WorkflowTheme

object CommonComposables {

	// Draws an icon badge beside a label and an optional info line; the texts shrink until they fit.
	@Composable
	fun RowScope.AuthorityLabel(
		label: String,
		info: String?,
		icon: ImageVector,
		iconBackgroundColor: Color
	) {
		// Each layout that overflows the width shrinks this by 10% and recomposes, so the label
		// lays out again at 20, 18, 16.2, 14.58 sp until it fits.
		var textSize by remember { mutableStateOf(20.sp) }
		// Stays false until a layout fits, so the oversized frames drawn while shrinking are never
		// shown.
		var drawText by remember { mutableStateOf(false) }

			Box(
				modifier = Modifier
					.padding(start = 9.dp)
					.background(iconBackgroundColor , RoundedCornerShape(4.dp))
					.width(45.dp)
					.height(45.dp),
				contentAlignment = Alignment.Center
			) {
				Icon(
					imageVector = icon ,
					contentDescription = "" ,
					modifier = Modifier
						.size(30.dp),

					tint = Color.White
				)
			}
			Column(
				modifier = Modifier.padding(start = 12.dp) ,
				verticalArrangement = Arrangement.spacedBy(0.dp) ,
				horizontalAlignment = Alignment.Start ,
			) {
				Row(
					modifier = Modifier
						.fillMaxWidth() ,
					horizontalArrangement = Arrangement.Start,
					verticalAlignment = Alignment.Top ,
				) {
					Text(
						modifier = Modifier
							.align(Alignment.CenterVertically)
							.drawWithContent {
								// Hidden until the text size fits the available width
								if (drawText) drawContent()
							}  ,
						text = label ,
						color = WorkflowTheme.colors.onPrimaryContainer ,
						fontSize = textSize ,
						lineHeight = textSize ,

						onTextLayout = { textLayoutResult ->
							if (textLayoutResult.didOverflowWidth) {
								// Writing state here triggers another layout pass, which repeats
								// the overflow check.
								textSize *= 0.9f
							} else {
								drawText = true
							}
						}
					)
				}
				// A null or empty info skips the second row entirely.
				if (info != null && info.isNotEmpty()) {
					// Remembered inside the branch, so when info turns null or empty this size is
					// dropped and starts again at 16.sp later.
					var infoTextSize by remember { mutableStateOf(16.sp) }
					var infoDrawText by remember { mutableStateOf(false) }
					Row(
						modifier = Modifier
							.fillMaxWidth() ,
						horizontalArrangement = Arrangement.Start,
						verticalAlignment = Alignment.Top ,
					) {
						// Line height stays at 16.sp while the font shrinks, so this row keeps its
						// height.
						Text(
							modifier = Modifier
								.align(Alignment.CenterVertically) ,
							text = info ,
							color = WorkflowTheme.colors.onPrimaryContainerMuted,
							fontSize = infoTextSize ,
							lineHeight = 16.sp,

							onTextLayout = { textLayoutResult ->
								if (textLayoutResult.didOverflowWidth) {
									infoTextSize *= 0.9f
								} else {
									infoDrawText = true
								}
							}
						)
					}
				}
			}
	}

}
