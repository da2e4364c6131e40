package net.raltevo.common

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import net.raltevo.ui.theme.WorkflowTheme

object CommonComposables {
    val searchIcon = "\uD83D\uDD0D"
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
        // Tab and Down call onDone and consume the key only when the text is non-empty; on empty
        // text they pass through, so focus can move on. The handler is remembered per value and
        // callback, so it always reads the current text.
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
        // The Done action calls onDone only while enabled.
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

    @Composable
    fun SearchBar(
        enabled: Boolean,
        onSearch: (String) -> Unit,
        onClear: () -> Unit,
        modifier: Modifier = Modifier,
        clearAfterSearch: Boolean = false,
        focusRequester: FocusRequester
    ) {
        // rememberSaveable keeps the query across configuration changes.
        var textState by rememberSaveable { mutableStateOf("") }
        val modifier = modifier.fillMaxWidth().focusable().focusRequester(focusRequester).onPreviewKeyEvent {
                event ->
                if (enabled && event.type == KeyEventType.KeyDown) {
                    when (event.key) {
                        Key.DirectionRight, Key.MoveEnd -> {
                            // Consumes the key, so the caret never moves; the text is rewritten
                            // instead. For "abc" the result is abc" followed by a space and
                            // searchIcon.
                            textState = "${textState.removeSuffix(" $searchIcon\"")}\" $searchIcon"
                            true
                        }
                        Key.DirectionLeft, Key.MoveHome -> {
                            // For "abc" the result is searchIcon, a space, then "abc.
                            textState = "$searchIcon \"${textState.removePrefix("\"$searchIcon ")}"
                            true
                        }
                        // Hardware Enter searches here and is consumed; the soft keyboard's search
                        // action goes through keyboardActions below.
                        Key.Enter -> {
                            onSearch(textState)
                            if (clearAfterSearch) textState = ""
                            true
                        }
                        Key.Backspace -> {
                            // Removes the last character wherever the caret is; on empty text it
                            // stays empty.
                            textState = textState.dropLast(1)
                            true
                        }
                        Key.Escape -> {
                            textState = ""
                            true
                        }
                        else -> {
                            // Unhandled keys pass through, so typed characters reach
                            // onValueChange.
                            false
                        }
                    }
                } else {
                    // Consumes every key-up event, and every event while disabled, so none reach
                    // the field.
                    true
                }
        }
        // The clear icon shows only for non-empty text; it clears first, then calls onClear.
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
