/*
 * Shows a settings screen where the user edits a server address and picks an interface language,
 * then saves both through `SettingsSaveClick`. The screen keeps four remembered state holders: the
 * URL and the language, both read from `PreferencesUtils` when first composed, a processing flag,
 * and a flag for whether the dropdown is open. The keyboard Next action and the save button both
 * build the same `SettingsSaveClick` function from the focus manager, scope, state holders and
 * context, and call it at once. While processing is true, going back, opening the dropdown and
 * editing are blocked, and a processing indicator is shown.
 */
package net.raltevo.common.login.ui

import android.content.Context
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.material3.MenuAnchorType
import androidx.navigation.NavController
import net.raltevo.common.CommonComposables
import net.raltevo.common.Language
import net.raltevo.common.Messages
import net.raltevo.ui.theme.WorkflowTheme
import net.raltevo.utils.PreferencesUtils

/**
 * The `NavController` is used only to pop the back stack from the top bar's back arrow.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SettingsScreen(navController: NavController) {
  val context = LocalContext.current
  val focusManager = LocalFocusManager.current
  val focusRequester = remember { FocusRequester() }
  // The scope is tied to this composition, so coroutines launched in it by the save function are
  // cancelled when the screen leaves composition.
  val scope = rememberCoroutineScope()

  // This screen only reads the flag and never sets it; it hands the mutable holder to
  // `SettingsSaveClick`, which can change it.
  val processing = remember { mutableStateOf(false) }
  // `remember` runs its lambda once, so stored preferences are read only on first composition, not
  // on every recomposition.
  val backendUrl = remember { mutableStateOf(PreferencesUtils.getBackendUrl(context)) }
  // Each `Language` entry's `code` is compared with the stored code; if none matches, the
  // selection falls back to `LITHUANIAN`.
  val selectedLanguage =
    remember {
      mutableStateOf(
        Language.entries.find { it.code == PreferencesUtils.getLanguage(context) }
          ?: Language.LITHUANIAN,
      )
    }
  val languageDropdownExpanded = remember { mutableStateOf(false) }
  Scaffold(
    topBar = {
      CenterAlignedTopAppBar(
        title = { Text("Nustatymai") },
        // The top bar itself is kept out of focus traversal
        modifier = Modifier.focusProperties { canFocus = false },
        navigationIcon = {
          IconButton(
            onClick = {
              if (processing.value) {
                // This returns only from the `onClick` lambda, so `popBackStack` is skipped and
                // the user cannot leave while a save is running.
                return@IconButton
              }
              navController.popBackStack()
            },
          ) {
            Icon(
              imageVector = Icons.AutoMirrored.Filled.ArrowBack,
              contentDescription = Labels.BackButton,
            )
          }
        },
      )
    },
    content = { paddingValues ->
      if (processing.value) {
        // The indicator is composed in addition to the form, not instead of it; the form stays on
        // screen but disabled.
        CommonComposables.ProcessingIndicator()
      }
      Column(
        modifier =
          Modifier
            .padding(
              8.dp,
              paddingValues.calculateTopPadding(),
              8.dp,
              8.dp,
            ).fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
      ) {
        // The field accepts any text without checks. Its Next action calls the save function
        // instead of moving focus, so pressing Next on the keyboard saves.
        OutlinedTextField(
          value = backendUrl.value,
          onValueChange = { backendUrl.value = it },
          modifier =
            Modifier
              .fillMaxWidth()
              .padding(8.dp)
              .focusable()
              .focusRequester(focusRequester),
          enabled = !processing.value,
          label = { Text("Įveskite serverio adresą") },
          keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Next),
          keyboardActions =
            KeyboardActions(
              onNext = {
                SettingsSaveClick(
                  focusManager,
                  scope,
                  backendUrl,
                  selectedLanguage,
                  processing,
                  context,
                )()
              },
            ),
          singleLine = true,
          colors =
            OutlinedTextFieldDefaults.colors(
              focusedContainerColor = WorkflowTheme.colors.primaryContainer,
            ),
        )

        Spacer(modifier = Modifier.height(4.dp))
        // A request to expand is ignored while processing, and the anchor below is also disabled
        // then, so the menu cannot open mid-save.
        ExposedDropdownMenuBox(
          expanded = languageDropdownExpanded.value,
          onExpandedChange = {
            if (processing.value) {
              return@ExposedDropdownMenuBox
            }
            languageDropdownExpanded.value = it
          },
          modifier =
            Modifier
              .fillMaxWidth()
              .padding(8.dp),
        ) {
          // This source belongs to the read-only field, so its focus state can be watched to draw
          // a custom border.
          val interactionSource =
            remember { androidx.compose.foundation.interaction.MutableInteractionSource() }
          val isFocused by interactionSource.collectIsFocusedAsState()

          // The field shows the translated text for the selected enum constant's `name`. Because
          // it is read-only with an empty `onValueChange`, the menu is the only way to change it.
          OutlinedTextField(
            readOnly = true,
            enabled = !processing.value,
            value = Messages.getTranslatedMessage(context, selectedLanguage.value.name),
            onValueChange = {},
            label = { Text("Sąsajos kalba") },
            trailingIcon = {
              ExposedDropdownMenuDefaults.TrailingIcon(
                expanded = languageDropdownExpanded.value,
              )
            },
            colors = ExposedDropdownMenuDefaults.outlinedTextFieldColors(),
            modifier =
              Modifier
                .fillMaxWidth()
                .menuAnchor(MenuAnchorType.PrimaryNotEditable, !processing.value)
                .focusable(interactionSource = interactionSource)
                .then(
                  if (isFocused) {
                    // A 2dp border in the primary container color marks keyboard focus on the
                    // anchor.
                    Modifier.border(
                      width = 2.dp,
                      color = WorkflowTheme.colors.primaryContainer,
                      shape = RoundedCornerShape(8.dp),
                    )
                  } else {
                    // When not focused, the empty `Modifier` leaves the chain unchanged.
                    Modifier
                  },
                ),
          )
          // A dismiss, for example a tap outside the menu, only closes the menu and keeps the
          // current selection.
          ExposedDropdownMenu(
            expanded = languageDropdownExpanded.value,
            onDismissRequest = { languageDropdownExpanded.value = false },
            containerColor = WorkflowTheme.colors.primaryContainer,
          ) {
            // One item is listed per `Language` entry, in declaration order. Choosing one only
            // updates the in-memory selection; nothing is stored until a save runs.
            Language.entries.forEach { language ->
              DropdownMenuItem(
                text = { Text(Messages.getTranslatedMessage(context, language.name)) },
                onClick = {
                  selectedLanguage.value = language
                  languageDropdownExpanded.value = false
                },
                modifier = Modifier.fillMaxWidth(),
              )
            }
          }
        }

        Spacer(modifier = Modifier.height(16.dp))
        // The button is disabled while processing, so it cannot start a second save while one is
        // running.
        Button(
          onClick = {
            SettingsSaveClick(
              focusManager,
              scope,
              backendUrl,
              selectedLanguage,
              processing,
              context,
            )()
          },
          modifier = Modifier.fillMaxWidth(),
          enabled = !processing.value,
          content = { Text("Išsaugoti") },
        )
      }
    },
  )
}
