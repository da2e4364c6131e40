/*
 * Shared Compose pieces for workflow screens: fixed spacers, labels that shrink their font until
 * they fit, message snackbars, card and row layouts, buttons, a confirmation dialog, a scrollbar,
 * and two text inputs with their own key handling. Most pieces fall back to WorkflowTheme colours
 * when a colour argument is null, and many use canFocus = false to stay out of keyboard focus. The
 * shrink-to-fit texts share one pattern: a remembered font size and a draw flag. Each layout pass
 * that overflows lowers the size, the state write causes another layout, and drawWithContent hides
 * the text until a pass fits. Block joins the card pieces to WorkflowViewModel: it filters a
 * block's rows, shows them as a CardColumn of CardRows, and sends each chosen action either at
 * once or through the caller's confirmation dialog callbacks. The object keeps no state; each call
 * site remembers its own.
 */
package net.raltevo.common

import androidx.compose.ui.unit.Density
import androidx.navigation.NavController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.raltevo.buslog.workflow.BlockData
import net.raltevo.buslog.workflow.WorkflowStepData
import net.raltevo.ui.Sounds
import net.raltevo.utils.ColorUtils
import net.raltevo.utils.JsonUtils
import net.raltevo.utils.StringUtils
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
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.ShapeDefaults
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.TextButton
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.zIndex
import net.raltevo.buslog.workflow.WorkflowViewModel
import net.raltevo.ui.theme.WorkflowTheme
import android.content.Context
import android.widget.Toast
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.res.stringResource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.raltevo.R
import net.raltevo.common.update.UpdateAction
import net.raltevo.utils.PreferencesUtils

/**
 * Stateless holder; all remembered state below belongs to the call site that composes each
 * function.
 */
object CommonComposables {

    /**
     * The four spacers step the vertical gap in 4 dp increments: 4, 8, 12 and 16 dp.
     */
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

    /**
     * One-line bold title that starts at 16 sp and shrinks until its width fits. It stays
     * invisible until the first layout that does not overflow, so the oversized passes are never
     * shown. A null text is shown as empty.
     */
    @Composable
    fun TopAppBarText(text: String?) {
        // Both states are remembered without a key, so a later, shorter text keeps the already
        // reduced size, and the draw flag stays set.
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
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            softWrap = false,
            onTextLayout = { textLayoutResult ->
                // Shrink the font until the text no longer overflows
                if (textLayoutResult.didOverflowWidth) {
                    // Each overflowing pass multiplies the size by 0.9, for example 16 sp, then
                    // 14.4 sp, then 12.96 sp. The state write schedules another layout, and this
                    // repeats until the text fits. With softWrap false the text stays on one line,
                    // so width is the only overflow checked.
                    textSize *= 0.9f
                } else {
                    // Once set, the flag is never cleared, so a later overflow keeps the text
                    // drawn while the size shrinks again.
                    drawText = true
                }
            },
            style = TextStyle(
                lineHeight = 20.sp
            ),
            maxLines = 2
        )
    }

    /**
     * Same shrink-to-fit scheme as TopAppBarText, used for button captions: it starts at 16 sp,
     * applies a 0.9 factor per overflowing pass, shows one line, and uses normal weight with no
     * fixed line height.
     */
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
                    textSize *= 0.9f
                } else {
                    drawText = true
                }
            },
            maxLines = 1,
        )
    }

    /**
     * Success variant of CustomSnackbar; a tap calls clearSuccessMessage on the view model. The
     * snackbar keeps no visibility state of its own, so it stays on screen as long as the caller
     * keeps composing it.
     */
    @Composable
    fun WorkflowSuccessSnackbar(
        successMessage: String,
        workflowViewModel: WorkflowViewModel,
    ) {
        CustomSnackbar(
            message = successMessage,
            onDismiss = { workflowViewModel.clearSuccessMessage() },
            containerColor = Color(0xFF87CEEB),
            textColor = Color.Black,
            scrollBarColor = Color.Black.copy(alpha = 0.5f)
        )
    }

    /**
     * Tappable message bar whose text scrolls vertically when it is taller than the space given;
     * any tap inside the padded box calls onDismiss. While the content overflows, isScrollable
     * adds end padding to the text and shows a narrow marker at the right edge.
     */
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
        // Reading maxValue here during composition makes the effect below restart whenever the
        // scrollable range changes, for example when a longer message grows past the available
        // height.
        val maxValue = scrollState.maxValue

        // Check if content is scrollable
        LaunchedEffect(maxValue) {
            // maxValue is 0 when the text fits, so the flag tracks whether there is anything to
            // scroll.
            if (scrollState.maxValue > 0) {
                isScrollable.value = true
            } else {
                isScrollable.value = false
            }
        }

        // Reset scroll position when the message changes
        LaunchedEffect(message) {
            // A new message starts at its top. Without this, a message that replaces a scrolled
            // one would open part way down.
            scrollState.scrollTo(0)
        }

        Box(
            modifier = Modifier
                .fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            // The same shape clips the surface and draws its outline, so the shadow and the tap
            // ripple follow the rounded corners.
            val shape = SnackbarDefaults.shape

            // Within the full-width box, the surface is aligned to the bottom centre and sized by
            // its content.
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
                // The clickable sits inside the surface, so the whole message area, text and
                // marker included, is the dismiss target.
                Box(
                    modifier = Modifier
                        .padding(end = 20.dp, top = 0.dp, bottom = 0.dp)
                        .clickable { onDismiss() }
                ) {
                    Row(
                        modifier = Modifier.padding(end = 0.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // weight(1f) gives the text box all the width of the row left after the
                        // surrounding padding.
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .padding(vertical = 10.dp)
                        ) {
                            // The 8 dp end padding appears only while isScrollable is true, which
                            // keeps the text clear of the marker at the right edge.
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
                                // The marker fills the text box's height at its end. It shows that
                                // the text scrolls but does not move with the scroll position.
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

    /**
     * Wraps the success snackbar in 12 dp side padding and 8 dp top padding with no bottom
     * padding, matching the other snackbar columns.
     */
    @Composable
    fun WorkflowSuccessColumn(successMessage: String, workflowViewModel: WorkflowViewModel) {
        Column(
            modifier = Modifier
                .padding(start = 12.dp, top = 8.dp, end = 12.dp, bottom = 0.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            WorkflowSuccessSnackbar(successMessage, workflowViewModel)
        }
    }

    /**
     * Error variant of CustomSnackbar. A tap calls clearErrorMessage, and the text and marker are
     * white, the marker at half opacity.
     */
    @Composable
    fun WorkflowErrorSnackbar(errorMessage: String, workflowViewModel: WorkflowViewModel) {
        CustomSnackbar(
            message = errorMessage,
            onDismiss = { workflowViewModel.clearErrorMessage() },
            containerColor = Color(0xFFF44336),
            textColor = Color.White,
            scrollBarColor = Color.White.copy(alpha = 0.5f)
        )
    }

    /**
     * Same padding as WorkflowSuccessColumn, placed around the error snackbar.
     */
    @Composable
    fun WorkflowErrorColumn(errorMessage: String, workflowViewModel: WorkflowViewModel) {
        Column(
            modifier = Modifier
                .padding(start = 12.dp, top = 8.dp, end = 12.dp, bottom = 0.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            WorkflowErrorSnackbar(errorMessage, workflowViewModel)
        }
    }

    /**
     * Error bar with a Dismiss button that only hides it locally; unlike WorkflowErrorSnackbar, it
     * does not touch any view model.
     */
    @Composable
    fun ErrorSnackbar(errorMessage: String) {
        // Visibility is reset whenever a new error message arrives
        val showSnackbarState = remember(errorMessage) { mutableStateOf(true) }
        // The state is keyed on the message, so dismissing hides the bar only until a different
        // message is passed. Passing the same text again keeps it hidden.
        var showSnackbar by showSnackbarState

        if (showSnackbar) {
            // canFocus = false on the snackbar's modifier keeps it from taking keyboard focus.
            Snackbar(
                modifier = Modifier.focusProperties { canFocus = false },
                action = {
                    TextButton(
                        onClick = {
                            showSnackbar = false
                        }
                    ) {
                        // The Dismiss caption is fixed text, not a string resource: bold, white,
                        // 16 sp, with centred line height and no trimming.
                        Text(
                            text = "Dismiss",
                            color = Color.White,
                            fontFamily = FontFamily.SansSerif,
                            fontSize = 16.sp,
                            fontWeight = FontWeight(700),
                            style = TextStyle(
                                platformStyle = PlatformTextStyle(
                                    includeFontPadding = true
                                ),
                                lineHeightStyle = LineHeightStyle(
                                    alignment = LineHeightStyle.Alignment.Center,
                                    trim = LineHeightStyle.Trim.None
                                )
                            ),
                        )
                    }
                },
                containerColor = Color(0xFFF44336)

            ) {
                // The message is shown as given, with no shrinking or scrolling; Snackbar lays out
                // long text itself.
                Text(errorMessage)
            }
        }
    }

  /**
   * Pads ErrorSnackbar like the workflow snackbar columns: 12 dp at the sides and 8 dp on top.
   */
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

  /**
   * Fills its parent with a translucent grey layer and a centred spinner. zIndex 1 places it above
   * siblings in the same parent that keep the default zIndex of 0.
   */
  @Composable
  fun ProcessingIndicator() {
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

  /**
   * Fixed-width label cell. A null width falls back to 124 dp, the same as the parameter default.
   * Bold applies only when the value is exactly true, so null counts as false.
   */
  @Composable
  private fun CardLabel(
    text: String,
    textAlign: TextAlign = TextAlign.Left,
    bold: Boolean? = false,
    color: Color? = null,
    width: Dp? = 124.dp,
    fontSize: Int? = null,
  ) {
    // A null colour takes the theme's onPrimaryContainer, the same fallback CardValue uses, so
    // label and value match by default.
    val textColor = color ?: WorkflowTheme.colors.onPrimaryContainer
    val modifier =
      Modifier
        .width(width ?: 124.dp)
        .padding(3.dp)
    val weight: FontWeight = if (bold == true) FontWeight.Bold else FontWeight.Normal
    // A null fontSize leaves the size unspecified, so the style's 16 sp applies; a given value
    // overrides it, for example 14 gives 14 sp.
    val size = fontSize?.sp ?: TextUnit.Unspecified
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
		// SelectionContainer lets the user select and copy the value, while focusable(false) keeps
		// the container out of focus traversal.
		SelectionContainer(modifier = Modifier.focusable(false)) {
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
		// Label and value share fontSize. The value colour falls back to color and then to the
		// theme, so passing only color paints both cells in it. A null label or value shows as
		// empty text, and a null maxLabelLength gives the label 124 dp.
		Row(
			modifier = Modifier.fillMaxWidth(),
			horizontalArrangement = Arrangement.Start,
			verticalAlignment = Alignment.Top
		) {
			CardLabel(text ?: "", bold = bold, color = color, width = maxLabelLength, fontSize = fontSize)
			CardValue(value ?: "", color = valueColor ?: color, fontSize = fontSize)
		}
	}

	// Draws an icon badge beside a label and an optional info line; the texts shrink until they fit.
	@Composable
	fun RowScope.AuthorityLabel(
		label: String,
		info: String?,
		icon: ImageVector,
		iconBackgroundColor: Color
	) {
		// The label starts at 20 sp. lineHeight follows the same size, so lines do not spread
		// apart as the font shrinks.
		var textSize by remember { mutableStateOf(20.sp) }
		var drawText by remember { mutableStateOf(false) }

			// A fixed 45 dp square badge with rounded corners holds a 30 dp white icon, which has
			// an empty content description.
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
								// Each overflowing layout lowers the label by a factor of 0.9, for
								// example 20 sp, then 18 sp, then 16.2 sp, until it fits the width
								// left after the badge and its 12 dp padding.
								textSize *= 0.9f
							} else {
								drawText = true
							}
						}
					)
				}
				// The info text is composed only for a non-null, non-empty info. Its size state is
				// remembered inside this branch, so it starts again at 16 sp when the info returns
				// after being hidden.
				if (info != null && info.isNotEmpty()) {
					var infoTextSize by remember { mutableStateOf(16.sp) }
					var infoDrawText by remember { mutableStateOf(false) }
					Row(
						modifier = Modifier
							.fillMaxWidth() ,
						horizontalArrangement = Arrangement.Start,
						verticalAlignment = Alignment.Top ,
					) {
						Text(
							modifier = Modifier
								.align(Alignment.CenterVertically) ,
							text = info ,
							color = WorkflowTheme.colors.onPrimaryContainerMuted,
							fontSize = infoTextSize ,
							lineHeight = 16.sp,

							onTextLayout = { textLayoutResult ->
								if (textLayoutResult.didOverflowWidth) {
									// The info text shrinks by the same 0.9 factor from 16 sp on
									// each overflowing layout, while its line height stays fixed
									// at 16 sp.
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

    /**
     * Compact button for input rows. enabled defaults to false, so callers must pass true for it
     * to respond. Null colours fall back to the theme's primary and onPrimary. Icon and text are
     * both optional; when both are given, the icon comes first with no spacer between them.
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
        // canFocus = false keeps the button out of keyboard focus traversal; it reacts only to
        // clicks.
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
            if (icon != null) {
                Icon(imageVector = icon, contentDescription = null)
            }
            if (text != null) {
                Text(text = text)
            }
        }
    }

    /**
     * Wider main action button, at least 100 dp wide and 40 dp tall, with the large shape and
     * fixed theme colours. Like InputActionButton, it stays disabled unless enabled = true is
     * passed, and it never takes focus.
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

    /**
     * Card-like column with background, border, rounded corners, and optional
     * click behavior.
     * 
     * @param onClick Optional callback executed on click
     * @param content Composable content inside the column
     * @param color Optional background color override
     * @param enabled Whether clicks are enabled
     * @param shape Shape used for background clipping and border
     */
    @Composable
    fun CardColumn(
        onClick: (() -> Unit)? = null, content: @Composable (ColumnScope.() -> Unit),
        color: Color? = null, enabled: Boolean? = true,
        shape: Shape = RoundedCornerShape(5.dp),
    ) {
        // A null colour falls back to the theme's primaryContainer. Background, border and clip
        // share one shape, so the corners agree.
        val backgroundColor = color ?: WorkflowTheme.colors.primaryContainer
        val base = Modifier
            .background(backgroundColor, shape)
            .border(
                width = 1.dp, color = WorkflowTheme.colors.primaryContainerBorder,
                shape = shape
            )
            .clip(shape)
        // Only a non-null onClick makes the card clickable, and a null enabled counts as true.
        // clickable comes after clip, so its ripple stays inside the shape.
        val modifier =
            if (onClick != null) base.clickable(enabled = enabled ?: true, onClick = onClick)
        else base

        // The inner column adds 4 dp of padding between the border and the caller's content.
        Column(modifier = modifier) {
            Column(
                modifier = Modifier.padding(4.dp),
                content = content
            )

        }
    }

    /**
     * One block of a data blocks step: its rows in a card, then a button for each action the block
     * displays. The block is drawn only while filterValue is blank or found in one of its row values.
     * An action that needs confirmation hands its question and action to the caller's dialog through
     * the onConfirm callbacks; otherwise it is sent at once.
     */
    @Composable
    fun Block(
        blockData: BlockData,
        density: Density,
        processing: Boolean,
        scope: CoroutineScope,
        context: Context,
        workflowViewModel: WorkflowViewModel,
        navController: NavController,
        workflowData: WorkflowStepData,
        filterValue: String,
        onConfirmTitle: (String) -> Unit,
        onConfirmText: (String) -> Unit,
        onConfirmAction: (() -> Unit) -> Unit,
        onShowConfirm: (Boolean) -> Unit,
    ) {
        // A blank filter shows every block; otherwise at least one row value must contain the
        // filter, ignoring case. For example, the filter "ab" matches the value "xABy". Rows with
        // a null value never match, so any non-blank filter hides a block whose values are all
        // null.
        if (filterValue.isNotBlank() &&
            blockData.blockRowList.none { it.value?.contains(filterValue, ignoreCase = true) == true }
        ) {
            return
        }
        // Labels, colours and confirmations of the actions come from the step's blockActionList.
        val blockActionList = workflowData.result?.actionData?.model?.blockActionList
        // Keeps the display actions flagged displayAction, in their listed order, and replaces
        // each with the first blockActionList entry that has the same actionId. Ids with no entry,
        // or a null list, produce no button.
        val actions = blockData.displayActions.orEmpty()
            .filter { it.displayAction }
            .mapNotNull { displayAction -> blockActionList?.find { it.actionId == displayAction.actionId } }
        // One width is computed from all row labels and passed to every row, so the value cells of
        // the block line up.
        val maxLabelLength = StringUtils.calculateMaxLabelWidth(density, blockData.blockRowList.map { it.label })
        // The card gets no onClick, so only its action buttons respond to taps.
        CardColumn(
            content = {
                blockData.blockRowList.forEach { row ->
                    CardRow(
                        row.label,
                        row.value,
                        row.bold,
                        color = ColorUtils.hexToComposeColor(row.color),
                        maxLabelLength = maxLabelLength
                    )
                }
                if (actions.isNotEmpty()) {
                    // A small gap separates the rows from the right-aligned buttons. The buttons
                    // appear only when at least one action survived the lookup.
                    SpacerSmall()
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.End,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        actions.forEach { blockAction ->
                            // Sends the action together with the block's key.
                            val sendAction: () -> Unit = {
                                scope.launch {
                                    Sounds.playClick(context)
                                    workflowViewModel.nextWorkflowStep(
                                        context,
                                        navController,
                                        workflowData.workflowUri!!,
                                        JsonUtils.mapToJson(
                                            mapOf(
                                                "actionButtonType" to "blockAction",
                                                "executeAction" to true,
                                                "selectedAction" to blockAction.actionId,
                                                "id" to blockData.blockKey
                                            )
                                        ),
                                        workflowData.workflowData!!
                                    )
                                }
                            }
                            InputActionButton(
                                onClick = {
                                    if (blockAction.requireConfirmation == true) {
                                        onConfirmTitle(
                                            blockAction.confirmationQuestionTitle ?: blockAction.confirmationQuestion ?: ""
                                        )
                                        onConfirmText(blockAction.confirmationQuestionText ?: "")
                                        onConfirmAction(sendAction)
                                        // Set last, so the dialog opens with this action in place.
                                        onShowConfirm(true)
                                    } else {
                                        sendAction()
                                    }
                                },
                                enabled = !processing,
                                text = blockAction.actionLabel,
                                containerColor = ColorUtils.hexToComposeColor(blockAction.color)
                            )
                        }
                    }
                }
            }
        )
    }

    /**
     * A 50 dp bar on the theme background that spreads the caller's buttons with equal space
     * around each one.
     */
    @Composable
    fun ActionButtonsRow(
        content: @Composable() RowScope.() -> Unit
    ) {
        Row(
            modifier = Modifier
                .background(WorkflowTheme.colors.background)
                .fillMaxWidth()
                .height(50.dp),
            horizontalArrangement = Arrangement.SpaceAround,
            verticalAlignment = Alignment.CenterVertically,
            content = content
        )
    }

    /**
     * Confirmation dialog with a warning icon. Title and text both go in the text slot, with the
     * title in bold above. enabled gates both buttons, while a dismiss outside the buttons still
     * calls onDismissRequest.
     */
    @Composable
    fun AlertDialog(
        onConfirmation: () -> Unit,
        onDismissRequest: () -> Unit,
        dialogTitle: String,
        dialogText: String,
        enabled: Boolean
    ) {
        // The call passes confirmButton, a parameter only the material3 dialog has, so it resolves
        // to that dialog rather than back to this function.
        AlertDialog(
            onDismissRequest = onDismissRequest,
            confirmButton = { AlertDialogConfirmButton(onConfirmation, enabled) },
            modifier = Modifier.padding(16.dp),
            dismissButton = { AlertDialogDismissButton(onDismissRequest, enabled) },
            icon = { Icon(Icons.Default.Warning, contentDescription = null) },
            text = { AlertDialogText(dialogTitle, dialogText) }
        )
    }

    @Composable
    private fun AlertDialogConfirmButton(onConfirmation: () -> Unit, enabled: Boolean) {
        TextButton(onClick = onConfirmation, enabled = enabled) {
            // Button captions come from string resources, so they follow the app's locale.
            Text(stringResource(R.string.confirm))
        }
    }

    @Composable
    private fun AlertDialogDismissButton(onDismissRequest: () -> Unit, enabled: Boolean) {
        TextButton(onClick = onDismissRequest, enabled = enabled) {
            Text(stringResource(R.string.cancel))
        }
    }

    @Composable
    private fun AlertDialogText(dialogTitle: String, dialogText: String) {
        Column {
            Text(dialogTitle, fontWeight = FontWeight.Bold)
            Text(dialogText)
        }
    }

    /**
     * The thumb's height is the visible share of the content, its top follows the scroll value.
     */
    private fun verticalScrollbarDraw(scrollState: ScrollState, color: Color): DrawScope.() -> Unit = {
        val thumbHeight = size.height * size.height / (size.height + scrollState.maxValue)
        val thumbTop = (size.height - thumbHeight) * scrollState.value / scrollState.maxValue
        drawRect(color, topLeft = Offset(0f, thumbTop), size = Size(size.width, thumbHeight))
    }

    /**
     * Top bar action that drops the stored session; reset routes the caller back to login.
     */
    @Composable
    fun ResetSessionButton(context: Context, reset: () -> Unit) {
        // The stored user data is cleared before reset runs, so whatever reset leads to already
        // finds no session.
        TextButton(onClick = {
            PreferencesUtils.clearUserData(context)
            reset()
        }) {
            // The caption is read through the passed context rather than stringResource.
            Text(context.getString(R.string.logout))
        }
    }

    /**
     * Refresh icon with no content description.
     */
    @Composable
    fun ReloadIcon() {
        Icon(Icons.Filled.Refresh, contentDescription = null)
    }

    /**
     * Downloads and installs the new app version; a failure is shown as a toast.
     */
    suspend fun downloadNewApp(context: Context) {
        // The update runs on the IO dispatcher. The toast is shown after withContext returns, back
        // on the caller's dispatcher, so the caller must be on the main thread. A null result
        // means success and shows nothing.
        val error = withContext(Dispatchers.IO) { UpdateAction.performUpdate(context) }
        if (error != null) Toast.makeText(context, error, Toast.LENGTH_LONG).show()
    }

    /**
     * Draws nothing when maxValue is 0, which keeps verticalScrollbarDraw from dividing by zero.
     * Thumb example: a 200 px tall canvas with maxValue 300 gives a thumb of 200 * 200 / 500 = 80
     * px. At scroll value 150 its top is (200 - 80) * 150 / 300 = 60 px, and at 300 it reaches
     * 120, the bottom.
     */
    @Composable
    fun CustomVerticalScrollbar(
        scrollState: ScrollState,
        modifier: Modifier = Modifier,
        thickness: Dp = 4.dp,
        color: Color = Color.Gray.copy(alpha = 0.5f)
    ) {
        // Nothing to draw when the content does not scroll
        if (scrollState.maxValue > 0) {
            Canvas(
                modifier = modifier.width(thickness),
                onDraw = remember(scrollState, color) { verticalScrollbarDraw(scrollState, color) }
            )
        }
    }

    /**
     * Full-width section header: 24 sp bold text on the secondary container colour, indented 24 dp
     * from the start.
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
            Row(
                modifier = Modifier
                    .background(WorkflowTheme.colors.secondaryContainer)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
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

    // A bordered card with a coloured side line; the line is greyed out when the card has no click action.
    @Composable
    fun SelectableCard(
        onClick: (() -> Unit)? = null,
        content: @Composable ColumnScope.() -> Unit,
        enabled: Boolean? = true,
        shape: Shape = RoundedCornerShape(5.dp),
    ) {
        // Background, border and clip use the caller's shape, and the card never takes focus.
        // clickable is appended only for a non-null onClick, after the clips, so the ripple
        // follows the shape; a null enabled counts as true.
        var modifier = Modifier
            .background(
                WorkflowTheme.colors.primaryContainer,
                shape = shape,
            )
            .clip(shape)
            .focusProperties { canFocus = false }
            .border(1.dp, WorkflowTheme.colors.primaryContainerBorder, shape)
            .clip(shape)

        if (onClick != null) {
            modifier = modifier.clickable(enabled ?: true, onClick = onClick)
        }

        Box(
            modifier = modifier,
        ) {
            // IntrinsicSize.Min sizes the row to its content's height, which lets the side line's
            // fillMaxHeight match the content instead of the whole parent.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
                modifier = Modifier
                    .height(IntrinsicSize.Min),
            ) {
                // The side line colour depends only on whether onClick exists, so a card with
                // onClick but enabled = false still shows the primary colour.
                val sideLineColor = if (onClick != null) {
                    WorkflowTheme.colors.primary
                } else {
                    WorkflowTheme.colors.disabled
                }
                Box(
                    modifier = Modifier
                        .width(7.dp)
                        .fillMaxHeight()
                        .background(
                            sideLineColor,
                            RoundedCornerShape(topStart = 5.dp, bottomStart = 5.dp)
                        ),
                )

                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier.padding(4.dp),
                ) {
                    content()
                }
            }
        }
    }

    // Draws a row with a fixed-width label cell and a bold value cell.
    @Composable
    fun SelectableCardRow(
        label: String?,
        value: String?,
        customColor: Color? = null,
        maxLabelLength: Dp? = null,
    ) {
        // When given, customColor colours both cells; otherwise the label uses onPrimaryContainer
        // and the bold value uses onPrimaryContainerAlternative. The label width falls back to 124
        // dp, as in CardLabel.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = label ?: "",
                modifier = Modifier
                    .width(
                        (maxLabelLength ?: 124.dp)
                    )
                    .padding(3.dp),
                color = customColor ?: WorkflowTheme.colors.onPrimaryContainer,
                style = TextStyle(fontSize = 16.sp),
                textAlign = TextAlign.Left
            )
            Text(
                text = value ?: "",
                modifier = Modifier.padding(3.dp),
                color = customColor ?: WorkflowTheme.colors.onPrimaryContainerAlternative,
                fontWeight = FontWeight.Bold,
                style = TextStyle(
                    fontSize = 16.sp
                ),
                textAlign = TextAlign.Left
            )
        }
    }

    @Composable
    fun SelectableRow(
        value: String?,
        onClick: () -> Unit,
        enabled: Boolean? = true,
        shape: Shape = RoundedCornerShape(5.dp)
    ) {
        // A fixed 40 dp tappable row with a primary side line and one shrinking text. Unlike
        // SelectableCard, it is always clickable, and a null enabled counts as true.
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
            // The text starts at 18 sp and is hidden until a layout pass finds it fitting both the
            // row height and the width left after the side line.
            var textSize: TextUnit by remember { mutableStateOf(18.sp) }
            var drawText by remember { mutableStateOf(false) }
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
                            if (drawText) {
                                drawContent()
                            }
                        },
                // Shrinks the font until the text fits, and only then lets it be drawn.
                onTextLayout = remember(textSize, drawText) {
                    onLayout@{ textLayoutResult: TextLayoutResult ->
                        if (textSize == 0.sp) return@onLayout
                        // Any of the four overflow checks, tried in this order, lowers the size by
                        // a factor of 0.95, for example 18 sp, then 17.1 sp, then 16.245 sp. Only
                        // a pass that trips none of them sets the draw flag. With softWrap false
                        // the text stays on one line.
                        when {
                            textLayoutResult.hasVisualOverflow -> {
                                textSize = textSize.times(0.95f)
                            }

                            textLayoutResult.didOverflowHeight -> {
                                textSize = textSize.times(0.95f)
                            }

                            textLayoutResult.didOverflowWidth -> {
                                textSize = textSize.times(0.95f)
                            }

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

    /**
     * Text marker that SearchBar's arrow-key handling places before or after the query.
     */
    val searchIcon = "\uD83D\uDD0D"
    /**
     * Single-line field that reports completion through onDone, either from the IME Done action or
     * from Tab and arrow-down key presses. When disabled it is also read-only, and neither path
     * calls onDone.
     */
    @Composable
    fun CustomTextField(
        value: TextFieldValue,
        onValueChange: (TextFieldValue) -> Unit,
        enabled: Boolean = true,
        placeholder: String?,
        onDone: () -> Unit,
        modifier: Modifier = Modifier,
        focusRequester: FocusRequester
    ) {
        // Tab or arrow-down on key-down with non-empty text calls onDone and consumes the key;
        // with empty text the key passes on and is handled as usual. The handler is remembered per
        // enabled, value and callbacks, so it always sees the current text. The local modifier
        // shadows the parameter and adds focus and the focus requester after the caller's
        // modifier.
        val modifier = modifier.focusable().focusRequester(focusRequester).onPreviewKeyEvent(
            remember(enabled, value, onValueChange, onDone) {
                { event: KeyEvent ->
                    if (enabled && event.type == KeyEventType.KeyDown  && (event.key == Key.Tab || event.key == Key.DirectionDown)) {
                        if (value.text.isNotEmpty()) {
                            onDone()
                            true
                        } else {
                            false
                        }
                    } else {
                        false
                    }
                }
            }
        )
        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = modifier,
            enabled = enabled,
            readOnly = !enabled,
            placeholder = { placeholder?.let { Text(it) } },
            keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = { if (enabled) onDone() }),
            singleLine = true,
            colors = OutlinedTextFieldDefaults.colors(
                focusedContainerColor = WorkflowTheme.colors.primaryContainer
            )
        )
    }

    /**
     * Search field that holds its own text in saveable state, so the text survives recreation.
     * onSearch receives the text on Enter or the IME search action, and clearAfterSearch empties
     * the text afterwards.
     */
    @Composable
    fun SearchBar(
        enabled: Boolean,
        onSearch: (String) -> Unit,
        onClear: () -> Unit,
        modifier: Modifier = Modifier,
        clearAfterSearch: Boolean = false,
        focusRequester: FocusRequester
    ) {
        var textState by rememberSaveable { mutableStateOf("") }
        // While disabled, every key is consumed, so none reaches the field. While enabled, the
        // keys handled here return true, so the field's own handling of them does not also run.
        val modifier = modifier.fillMaxWidth().focusable().focusRequester(focusRequester).onPreviewKeyEvent {
                event ->
                if (enabled && event.type == KeyEventType.KeyDown) {
                    when (event.key) {
                        // Right or End first removes a trailing sequence of space, marker and
                        // quote, then appends a closing quote, a space and the searchIcon text.
                        Key.DirectionRight, Key.MoveEnd -> {
                            textState = "${textState.removeSuffix(" $searchIcon\"")}\" $searchIcon"
                            true
                        }
                        // Left or Home first removes a leading sequence of quote, marker and
                        // space, then prepends the searchIcon text, a space and an opening quote.
                        Key.DirectionLeft, Key.MoveHome -> {
                            textState = "$searchIcon \"${textState.removePrefix("\"$searchIcon ")}"
                            true
                        }
                        // Enter hands the whole text to onSearch; the text is cleared afterwards
                        // only when clearAfterSearch is set.
                        Key.Enter -> {
                            onSearch(textState)
                            if (clearAfterSearch) textState = ""
                            true
                        }
                        // Backspace always removes the last character of the text, wherever the
                        // cursor is, and an empty text stays empty.
                        Key.Backspace -> {
                            textState = textState.dropLast(1)
                            true
                        }
                        // Escape empties the text without calling onClear; only the clear icon
                        // calls it.
                        Key.Escape -> {
                            textState = ""
                            true
                        }
                        else -> {
                            false
                        }
                    }
                } else {
                    true
                }
        }
        // The clear icon appears only while there is text; it empties the field and then calls
        // onClear. The IME search action mirrors Enter, but only while enabled.
        OutlinedTextField(
            modifier = modifier, singleLine = true,
            value = textState,
            onValueChange = { textState = it },
            enabled = enabled,
            readOnly = !enabled,
            placeholder = {
                Text("Enter search query")
            },
            leadingIcon = {
                Icon(Icons.Default.Search, contentDescription = "Search")
            },
            trailingIcon = { if (textState.isNotEmpty()) IconButton({textState = ""; onClear()}) {Icon(imageVector = Icons.Default.Close, contentDescription = "Clear") } },
            keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Search),
            keyboardActions = KeyboardActions(onSearch = {
                if (enabled) {
                    onSearch(textState)
                    if (clearAfterSearch) textState = ""
                }
            }), colors = OutlinedTextFieldDefaults.colors(
            focusedContainerColor = WorkflowTheme.colors.primaryContainer
        )
        )
    }
}
