/*
 * Chooses the app's first screen and renders it. A LaunchedEffect keyed on refresh reads the
 * stored employee id and backend URL, clears stored user data when either is missing, and
 * otherwise calls getExecutingTask. getExecutingTask posts a request built from the stored
 * authorities and the app version, and folds the API result into an ExecutingTaskResponse. The
 * effect turns that response into remembered state: the start route, the error text, the update
 * flag and the task fields. It sets processing to false only at its end, so the spinner stays up
 * until that state is ready; the render then picks the error/update screen or Navigation.
 */
package net.raltevo.buslog.navigation

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import net.raltevo.BuildConfig
import net.raltevo.R
import net.raltevo.buslog.navigation.rest.GetExecutingTaskAPI
import net.raltevo.buslog.navigation.rest.data.GetExecutingTaskRequest
import net.raltevo.buslog.workflow.getWorkflowRoute
import net.raltevo.common.CommonComposables
import net.raltevo.common.Routes
import net.raltevo.common.getStartParams
import net.raltevo.ui.theme.WorkflowTheme
import net.raltevo.utils.PreferencesUtils

/**
 * Performs the initial routing between the login navigation and the rest of the app.
 *
 * For an already logged-in user it issues a call to the GetExecutingTask API.
 * If there is an executing task, its documentId and taskType are used to navigate
 * directly to the matching workflow; otherwise the home screen is shown.
 *
 * If no user is logged in, or the session has expired, the login navigation is displayed.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun StartAction() {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Read again on every recomposition rather than remembered; the effect checks it each time it
    // runs.
    val backendUrl = PreferencesUtils.getBackendUrl(context)
    val employeeName: String = PreferencesUtils.getEmployeeName(context)
    // Held in state so the reset button can zero it, which makes the next effect run take the
    // clear-data branch without calling the API.
    var employeeId: Long by remember { mutableLongStateOf(PreferencesUtils.getEmployeeId(context)) }
    var processing: Boolean by remember { mutableStateOf(true) }
    var errorMessage: String by remember { mutableStateOf("") }
    // The login route with a trailing slash is the fallback start. It stays in place when no user
    // is stored, and it is set again on session expiry or when the update dialog is dismissed.
    var startDestination: String by remember { mutableStateOf("${Routes.LOGIN_NAV}/") }
    // These task fields keep their defaults (0, "" and "{}") unless the server reports an
    // executing task, and they are still passed to Navigation for the home and login starts.
    var documentId: Long by remember { mutableLongStateOf(0L) }
    var taskType: String by remember { mutableStateOf("") }
    var paramsJson: String by remember { mutableStateOf("{}") }
    // Only a trigger: its value is irrelevant, and flipping it restarts the LaunchedEffect.
    var refresh: Boolean by remember { mutableStateOf(true) }
    var updateRequired by remember { mutableStateOf(false) }
    // Set during composition further down, once processing is false and an update is required.
    var showUpdateDialog by remember { mutableStateOf(false) }

    LaunchedEffect(refresh) {
        // Without an employee id or backend URL no request is made, and startDestination keeps
        // whatever it currently holds.
        if (employeeId == 0L || backendUrl.isBlank()) {
            PreferencesUtils.clearUserData(context)
        } else {
            val executingTaskResponse: ExecutingTaskResponse = getExecutingTask(context, employeeId)
            // Branch order matters. An expired-session result also carries a non-blank message
            // (the session token string), so it must be caught first or it would show the error
            // screen instead of login. Server errors likewise win over the update flag.
            when {
                executingTaskResponse.sessionExpired == true -> {
                    PreferencesUtils.clearUserData(context)
                    startDestination = "${Routes.LOGIN_NAV}/"
                }

                executingTaskResponse.errorMessage.isNotBlank() -> {
                    errorMessage = executingTaskResponse.errorMessage
                }
                executingTaskResponse.updateRequired == true -> {
                    updateRequired = true
                }
                else -> {
                    // Both fields are needed. For example, a documentId with a null taskType falls
                    // through to the home screen.
                    if (executingTaskResponse.documentId != null && executingTaskResponse.taskType != null) {
                        documentId = executingTaskResponse.documentId
                        taskType = executingTaskResponse.taskType
                        paramsJson = getStartParams(taskType)
                        // The route carries documentId and the start params; route arguments win
                        // over the values passed to Navigation.
                        startDestination = getWorkflowRoute(
                            context,
                            taskType,
                            mutableMapOf("documentId" to documentId),
                            paramsJson
                        )
                    } else {
                        startDestination = Routes.HOME_SCREEN
                    }
                }
            }
        }
        // Reached on every path, including the no-user path, so the spinner always gives way to
        // one of the two screens below.
        processing = false
    }
    // Rendering has three outcomes: the spinner while loading, the error/update screen, or
    // Navigation with the chosen start route.
    if (processing) {
        CommonComposables.ProcessingIndicator()
    } else if (updateRequired || errorMessage.isNotBlank()) {
        //show the errorMessage or the update dialog
        Scaffold(
            topBar = {
                TopAppBar(
                    title = {
                        Text(
                            text = employeeName,
                            modifier = Modifier.fillMaxWidth(),
                            textAlign = TextAlign.Start,
                            style = WorkflowTheme.topBarTextStyle
                        )
                    },
                    modifier = Modifier
                        .height(50.dp)
                        .focusProperties { canFocus = false },
                    actions = {
                        if (!processing && errorMessage.isNotBlank()) {
                            // Reset clears the error, zeroes the id and reruns the effect. Because
                            // errorMessage is now blank, the next composition goes to Navigation
                            // with the current startDestination.
                            CommonComposables.ResetSessionButton(
                                context,
                                reset = {
                                    errorMessage = ""
                                    employeeId = 0L
                                    refresh = !refresh
                                })
                        }
                    },
                    colors = TopAppBarDefaults.topAppBarColors(
                        containerColor = WorkflowTheme.colors.topBar
                    )
                )
            }
        ) { paddingValues: PaddingValues ->
            HorizontalDivider(
                thickness = 1.dp,
                color = WorkflowTheme.colors.topBarBorder
            )
            Column(
                modifier = Modifier.padding(
                    top = paddingValues.calculateTopPadding(),
                    end = 0.dp,
                    start = 0.dp,
                    bottom = 0.dp
                ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                if (!processing && errorMessage.isNotBlank()) {
                    CommonComposables.ErrorColumn(errorMessage)
                }
                // The first lambda downloads the new version and the second logs the user out. The
                // last argument disables the dialog while a download is running.
                if (showUpdateDialog) {
                    CommonComposables.AlertDialog(
                        {
                            showUpdateDialog = false
                            errorMessage = ""
                            // Setting processing to true swaps the whole screen for the spinner
                            // while downloadNewApp suspends. Afterwards updateRequired is still
                            // true, so this branch renders again and the dialog reappears.
                            scope.launch {
                                processing = true
                                CommonComposables.downloadNewApp(context)
                                processing = false
                            }
                        },
                        {
                            // Declining the update clears the flag and the stored user, and sets
                            // the login start. With errorMessage also blank, the render moves on
                            // to Navigation.
                            showUpdateDialog = false
                            updateRequired = false
                            PreferencesUtils.clearUserData(context)
                            startDestination = "${Routes.LOGIN_NAV}/"
                        },
                        stringResource(R.string.update_required),
                        stringResource(R.string.download_new_app_version),
                        !processing
                    )
                }
                // State is written during composition here. This triggers one more recomposition
                // that shows the dialog, and the restart button is not offered while an update is
                // required.
                if (!processing && updateRequired) {
                    showUpdateDialog = true
                } else if (!processing) {
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        // Restart shows the spinner, clears the error and flips refresh. The
                        // effect then runs again and sets processing back to false when it
                        // finishes.
                        Button(
                            onClick = {
                                scope.launch {
                                    processing = true
                                    errorMessage = ""
                                    refresh = !refresh
                                }
                            },
                            modifier = Modifier
                                .height(47.dp)
                                .widthIn(min = 100.dp),
                            enabled = !processing
                        ) {
                            Row(
                                modifier = Modifier.fillMaxSize(),
                                verticalAlignment = Alignment.CenterVertically
                            )
                            {
                                Text(
                                    text = stringResource(R.string.restart),
                                    style = WorkflowTheme.fabTextStyle
                                )
                                Spacer(
                                    modifier = Modifier.width(10.dp)
                                )
                                CommonComposables.ReloadIcon()
                            }
                        }
                    }
                }
            }
        }
    } else {
        // For the home and login starts, taskType, documentId and paramsJson arrive as their
        // defaults.
        Navigation(
            startDestination = startDestination,
            taskType,
            documentId,
            paramsJson
        )
    }
}

suspend fun getExecutingTask(context: Context, employeeId: Long): ExecutingTaskResponse {
    val authorities: String = PreferencesUtils.getAuthorities(context)
    // An empty stored string still yields one element, [""], because Kotlin's split never returns
    // an empty list.
    val authoritiesSplit = authorities.split(',')
    // The app version is sent with the request; the response's result may come back with
    // updateRequired set.
    val appVersion = BuildConfig.VERSION_NAME
    val getExecutingTaskRequest = GetExecutingTaskRequest(employeeId, authoritiesSplit, appVersion)
    return when (val result = GetExecutingTaskAPI.post(context, getExecutingTaskRequest)) {
        is GetExecutingTaskAPI.Result.Success -> {
            val responseData = result.responseData
            ExecutingTaskResponse(
                errorMessage = responseData.errorList.joinToString("\n"),
                taskType = responseData.result?.taskType,
                documentId = responseData.result?.documentId,
                updateRequired = responseData.result?.updateRequired
            )
        }

        is GetExecutingTaskAPI.Result.Error -> {
            // On an expired session the server message is replaced by a localized string, and the
            // flag is passed through so StartAction routes to login instead of showing it.
            val errorMessage = if (result.sessionExpired) {
                context.getString(R.string.session_token_error)
            } else {
                result.errorMessage
            }
            ExecutingTaskResponse(
                errorMessage = errorMessage!!,
                sessionExpired = result.sessionExpired
            )
        }
    }
}
