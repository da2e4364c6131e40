/*
 * Clears focus, then starts saveSettings in the given coroutine scope with the shared state
 * holders, so an instance can serve as a zero-argument click callback.
 */
package net.raltevo.common.login.ui

import android.content.Context
import androidx.compose.ui.focus.FocusManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.raltevo.common.Language

internal class SettingsSaveClick(
    private val focusManager: FocusManager,
    private val scope: CoroutineScope,
    private val backendUrl: androidx.compose.runtime.MutableState<String>,
    private val selectedLanguage: androidx.compose.runtime.MutableState<Language>,
    private val processing: androidx.compose.runtime.MutableState<Boolean>,
    private val context: Context
) :
    Function0<Unit> {
    override fun invoke() {
        focusManager.clearFocus()
        // launch returns at once, so invoke does not wait for the save to finish.
        scope.launch {
            saveSettings(
                backendUrl,
                selectedLanguage,
                processing,
                context
            )
        }
    }
}
