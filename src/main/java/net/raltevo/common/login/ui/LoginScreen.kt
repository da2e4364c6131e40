/*
 * Shows a token login form and turns each submit into a call to `login`, which checks the token,
 * posts it together with the app version name, and decides where to navigate. `login` reports back
 * through a small map: it is empty after a successful navigation, holds "updateRequired" set to
 * true when the server asks for a newer app, or holds "error" with a message. `LoginScreen` reads
 * that map to show the update dialog or a snackbar. Two flags coordinate the UI: `processing`
 * locks the controls and shows an indicator during a call, and `updateFocus` is flipped to send
 * focus back to the token field.
 */
package net.raltevo.common.login.ui

import android.content.Context
import androidx.compose.foundation.focusable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import kotlinx.coroutines.launch
import net.raltevo.BuildConfig
import net.raltevo.R
import net.raltevo.common.CommonComposables
import net.raltevo.common.Routes
import net.raltevo.common.getStartRoute
import net.raltevo.common.login.rest.LoginAPI
import net.raltevo.common.login.rest.data.LoginRequest
import net.raltevo.ui.theme.WorkflowTheme
import net.raltevo.utils.PreferencesUtils

/**
 * A non-empty `errorMessage` passed in by the caller is shown once as a long snackbar when the
 * screen appears, and again whenever that argument changes.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LoginScreen(
    navController: NavController,
    errorMessage: String?
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val snackbarHostState = remember { SnackbarHostState() }
    val focusRequester = remember { FocusRequester() }
    val softwareKeyboard = LocalSoftwareKeyboardController.current

    // While true, the settings button, token field, visibility toggle and login button are all
    // disabled and the processing indicator is drawn over the content.
    var processing by remember { mutableStateOf(false) }
    // The value itself carries no meaning. Flipping it only restarts the focus effect keyed on it
    // further down.
    var updateFocus by remember { mutableStateOf(true) }

    var token by remember { mutableStateOf("") }
    // One flag drives both the eye icon and whether the field masks its text, so the two always
    // match.
    var tokenVisibility by remember { mutableStateOf(false) }
    val visibilityIcon = painterResource(if (tokenVisibility) R.drawable.design_ic_visibility else R.drawable.design_ic_visibility_off)

    // Set only when `login` reports that an update is required. Both dialog callbacks clear it.
    var showUpdateDialog by remember { mutableStateOf(false) }

    Scaffold(topBar = {
        CenterAlignedTopAppBar (
            title =  { Text(text = stringResource(R.string.login_title), style = MaterialTheme.typography.headlineSmall) },
            modifier = Modifier.focusProperties { canFocus = false },
            actions = {
                IconButton(onClick = { navController.navigate(Routes.SETTINGS_SCREEN) }, enabled = !processing) {
                    Icon(Icons.Filled.Settings, contentDescription = "Settings")
                }
            }
        )
    }, snackbarHost = {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopCenter) {
            SnackbarHost(snackbarHostState, modifier = Modifier.focusProperties { canFocus = false })
        }
    }) {
            // Only the top inset from the scaffold is used, so the content starts below the app
            // bar; the other sides use fixed padding.
            spv ->
        if (processing)
            CommonComposables.ProcessingIndicator()

        Column(Modifier.padding(start = 8.dp, top = spv.calculateTopPadding(), end = 8.dp, bottom = 8.dp).fillMaxSize(), verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally) {

            // This spacer and the weighted one above the version text split the free height
            // equally, which centres the form and pushes the version label to the bottom.
            Spacer(Modifier.weight(1f))

            if (showUpdateDialog)
                // Dismissing the dialog also clears `processing` and then shows a fixed snackbar
                // telling the user to install the update. Confirming only hides the dialog.
                CommonComposables.AlertDialog(
                    onDismissRequest = {
                        processing = false
                        showUpdateDialog = false

                        val updateRequired = "Please install the updated app version to log in."

                        scope.launch {
                            snackbarHostState.showSnackbar(updateRequired)
                        }
                    },
                    onConfirmation = {
                        showUpdateDialog = false
                    },
                    dialogTitle = stringResource(R.string.update_required),
                    dialogText = stringResource(R.string.download_new_app_version),
                    enabled = !processing)

            // The logo is excluded from focus so that focus and keyboard navigation land on the
            // token field.
            Image(painter = painterResource(R.drawable.gk_proact_logo), contentDescription = "GK Proact", modifier = Modifier.widthIn(max = 180.dp).padding(bottom = 16.dp).focusProperties { canFocus = false })

            // The `focusRequester` attached here is the target that the focus effect uses to put
            // the cursor back in this field.
            OutlinedTextField(value = token, onValueChange = { token = it}, modifier = Modifier.fillMaxWidth().padding(8.dp).focusable(true).focusRequester(focusRequester), enabled = !processing,
                label = { Text(stringResource(R.string.login_field_label_text)) }, placeholder = { Text(stringResource(R.string.login_field_placeholder_text)) },
                trailingIcon = {
                    // Please provide localized description for accessibility services
                    IconButton(onClick = { tokenVisibility = !tokenVisibility }, enabled = !processing) {
                        Icon(painter = visibilityIcon, contentDescription = if (tokenVisibility) "Hide token" else "Show token")
                    }
                },
                visualTransformation = if (tokenVisibility) VisualTransformation.None else PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Password, imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(
                    onDone = {
                        scope.launch {
                            // `processing` is raised before the suspend call and lowered after it
                            // returns, so the controls stay locked for the whole network round
                            // trip.
                            processing = true
                            val result = login(context, navController, token)
                            processing = false

                            // The map values are typed `Any`, so comparing directly with `true`
                            // avoids a cast. A missing key yields null, which is not equal to
                            // true.
                            if (result["updateRequired"] == true)
                                showUpdateDialog = true

                            // `login` only ever stores a `String` under "error". When the key is
                            // absent, the lookup gives null and no snackbar is shown.
                            val error = result["error"] as String?
                            if (error != null)
                                snackbarHostState.showSnackbar(error)

                            // Flipping the flag after every attempt, successful or not, re-runs
                            // the focus effect and reopens the keyboard.
                            updateFocus = !updateFocus
                        }
                    }
                ),
                singleLine = true,
                colors = OutlinedTextFieldDefaults.colors(focusedContainerColor = WorkflowTheme.colors.primaryContainer)
            )
            Spacer(Modifier.height(16.dp))
            // Runs the same sequence as the keyboard Done action, so both ways of submitting
            // behave the same.
            Button(
                onClick = {
                    scope.launch {
                        processing = true
                        val result = login(context, navController, token)
                        processing = false

                        if (result["updateRequired"] == true)
                            showUpdateDialog = true

                        val error = result["error"] as String?
                        if (error != null)
                            snackbarHostState.showSnackbar(error)

                        updateFocus = !updateFocus
                    } },
                enabled = !processing,
                colors = ButtonDefaults.buttonColors(Color(0xFF004071)),
                modifier = Modifier.focusProperties { canFocus = false }.fillMaxWidth()) {
                Text(stringResource(R.string.login_button_text), style = MaterialTheme.typography.labelLarge)
            }

            Spacer(modifier = Modifier.weight(1f))
            Text(BuildConfig.VERSION_NAME, modifier = Modifier.padding(4.dp), fontSize = 12.sp)
        }

        // The effect runs on first composition and again on every change of `updateFocus`. It
        // focuses the token field and asks for the soft keyboard.
        LaunchedEffect(Unit, updateFocus) {
            focusRequester.requestFocus()
            softwareKeyboard?.show()
        }

        // The effect is keyed on the message, so recompositions with the same text do not show the
        // snackbar again.
        LaunchedEffect(errorMessage) {
            if (!errorMessage.isNullOrEmpty())
                snackbarHostState.showSnackbar(errorMessage, duration = SnackbarDuration.Long)
        }
    }
}

/**
 * An empty token returns an error at once, with no network call. Navigation happens inside this
 * function, so callers only need the returned map for the update and error cases.
 */
suspend fun login(context: Context, navController: NavController, token: String): Map<String, Any> {
    if (token.isEmpty())
        return mapOf("error" to context.getString(R.string.login_can_not_be_empty))

    // The app version name travels with the token, which lets the server decide whether an update
    // is required.
    val result = LoginAPI.post(context, LoginRequest(token, BuildConfig.VERSION_NAME))

    return when (result) {
        is LoginAPI.Result.Success -> {
            val responseData = result.responseData
            // Any status other than "success" becomes one error string made from the server's
            // list. For example, the list ["a", "b"] becomes "a, b".
            if (responseData.status == "success") {
                // The update check comes before `setUserData`, so no user data is stored when an
                // update is required.
                if (responseData.result!!.updateRequired == true)
                    return mapOf("updateRequired" to true)

                PreferencesUtils.setUserData(context, responseData.result)

                // A task resumes only if `documentId` is present and non-zero. For example, a
                // `documentId` of 0 falls through to the home screen.
                if (responseData.result.executingTaskData?.documentId != null && responseData.result.executingTaskData.documentId != 0L) {
                    val route = getStartRoute(context, responseData.result.executingTaskData.taskType, responseData.result.executingTaskData.documentId)
                    // Popping up to the graph id with `inclusive` set clears the whole back stack,
                    // so pressing back cannot return to the login screen.
                    navController.navigate(route) { popUpTo(navController.graph.id) { inclusive = true } }
                } else {
                    navController.navigate(Routes.HOME_SCREEN) { popUpTo(navController.graph.id) { inclusive = true } }
                }
                // An empty map tells the caller there is neither an error nor an update to show.
                emptyMap()
            } else {
                mapOf("error" to responseData.errorList.joinToString(", "))
            }
        }
        is LoginAPI.Result.Error -> {
            // The error message from the API result is passed through unchanged so the screen can
            // show it in a snackbar.
            mapOf("error" to result.errorMessage)
        }
    }
}
