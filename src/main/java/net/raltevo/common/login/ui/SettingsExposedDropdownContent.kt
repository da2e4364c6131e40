/*
 * Renders a read-only outlined field that shows the translated name of the selected language,
 * anchored to an exposed dropdown listing every Language entry. The caller owns the MutableState
 * holders that carry the shared state. Picking an item writes selectedLanguage and closes the menu
 * by clearing languageDropdownExpanded. The field is disabled while processing is true.
 */
package net.raltevo.common.login.ui

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.MenuAnchorType
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import net.raltevo.R
import net.raltevo.common.Language
import net.raltevo.common.Messages
import net.raltevo.ui.theme.WorkflowTheme

@Composable
internal fun ExposedDropdownMenuBoxScope.SettingsExposedDropdownContent(
    backendUrl: androidx.compose.runtime.MutableState<String>,
    selectedLanguage: androidx.compose.runtime.MutableState<Language>,
    languageDropdownExpanded: androidx.compose.runtime.MutableState<Boolean>,
    processing: androidx.compose.runtime.MutableState<Boolean>,
    context: Context,
) {
    // The text comes from Messages.getTranslatedMessage with the enum constant's name, so it
    // follows selectedLanguage; the PrimaryNotEditable anchor opens the menu on tap instead of
    // bringing up a keyboard.
    OutlinedTextField(
        value = Messages.getTranslatedMessage(context, selectedLanguage.value.name),
        onValueChange = { backendUrl.value = it },
        modifier = Modifier
            .fillMaxWidth()
            .menuAnchor(MenuAnchorType.PrimaryNotEditable, true),
        readOnly = true,
        label = { Text(stringResource(R.string.language)) },
        trailingIcon = {
            ExposedDropdownMenuDefaults.TrailingIcon(
                languageDropdownExpanded.value
            )
        },
        enabled = !processing.value,
        colors = OutlinedTextFieldDefaults.colors(focusedContainerColor = WorkflowTheme.colors.primaryContainer)
    )
    // A dismissal, such as tapping outside, only collapses the menu and leaves selectedLanguage
    // unchanged.
    ExposedDropdownMenu(
        expanded = languageDropdownExpanded.value,
        onDismissRequest = { languageDropdownExpanded.value = false },
    ) {
        // There is one item per constant, in the declaration order of Language.entries.
        Language.entries.forEach { language ->
            DropdownMenuItem(
                text = { Text(Messages.getTranslatedMessage(context, language.name)) },
                onClick = {
                    selectedLanguage.value = language
                    languageDropdownExpanded.value = false
                },
                contentPadding = ExposedDropdownMenuDefaults.ItemContentPadding,
            )
        }
    }
}
