/*
 * Handles hardware key events for a text field. While enabled, Shift+Backspace on key-down deletes
 * the last character and Shift+Enter calls onDone, and both are reported as consumed. Any other
 * event returns false so normal handling continues.
 */
package net.raltevo.common

import android.view.KeyEvent as AndroidKeyEvent
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.isShiftPressed
import androidx.compose.ui.input.key.type
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

private class CustomTextFieldKeyHandler(
    private val enabled: Boolean,
    private val value: TextFieldValue,
    private val onValueChange: (TextFieldValue) -> Unit,
    private val onDone: () -> Unit
) {
    operator fun invoke(keyEvent: KeyEvent): Boolean {
        // While disabled, returning true consumes every key, so no input reaches the field.
        if (!enabled) return true
        val isShiftPressed = keyEvent.isShiftPressed
        val isBackspaceOrEnter = keyEvent.nativeKeyEvent.keyCode == AndroidKeyEvent.KEYCODE_DEL ||
                keyEvent.nativeKeyEvent.keyCode == AndroidKeyEvent.KEYCODE_ENTER
        return if (isShiftPressed && keyEvent.type == KeyEventType.KeyDown && isBackspaceOrEnter) {
            when (keyEvent.nativeKeyEvent.keyCode) {
                // Drops the final character regardless of cursor position and places the cursor at
                // the new end, e.g. "abc" becomes "ab" with the caret at 2; empty text changes
                // nothing but is still consumed.
                AndroidKeyEvent.KEYCODE_DEL -> if (value.text.isNotEmpty()) {
                    val newText = value.text.dropLast(1)
                    onValueChange(TextFieldValue(newText, TextRange(newText.length)))
                }

                AndroidKeyEvent.KEYCODE_ENTER -> onDone()
            }
            true
        } else {
            false
        }
    }
}
