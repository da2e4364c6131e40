/*
 * Draws the home screen: a top bar with the employee name and a logout button, error rows, an
 * update-required dialog, and a list with one row per stored authority. HomeScreen collects the
 * view model's flows and starts the view model's count job when it enters composition, stopping it
 * when it leaves. It watches the logOut flag and calls logout with a session-token error message
 * when the flag turns true. While the view model reports loading, only a processing indicator is
 * drawn. The dialog's confirm action runs the download in a coroutine from the screen's scope and
 * writes any error text back into local state; dismissing logs out.
 */
package net.raltevo.buslog.home.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ExitToApp
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.raltevo.R
import net.raltevo.buslog.home.rest.data.TasksInfo
import net.raltevo.buslog.home.viewmodel.HomeViewModel
import net.raltevo.common.CommonComposables
import net.raltevo.common.login.logout
import net.raltevo.common.update.UpdateAction
import net.raltevo.ui.theme.WorkflowTheme
import net.raltevo.utils.PreferencesUtils

@Composable
fun HomeScreen(navController: NavController) {
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current
    val softwareKeyboardController = LocalSoftwareKeyboardController.current
    // This scope belongs to the composition, so an update coroutine started from it is cancelled
    // when HomeScreen leaves the screen.
    val scope = rememberCoroutineScope()

    val homeViewModel: HomeViewModel = viewModel()
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so these
    // values stop updating in the background.
    val tasksInfo by homeViewModel.tasksInfo.collectAsStateWithLifecycle()
    val errorMessage by homeViewModel.errorMessage.collectAsStateWithLifecycle()
    val updateRequired by homeViewModel.updateRequired.collectAsStateWithLifecycle()
    val isLoading by  homeViewModel.isLoading.collectAsStateWithLifecycle()
    val logOut by  homeViewModel.logOut.collectAsStateWithLifecycle()

    // These reads are not remembered, so preferences are read again on every recomposition.
    val authoritiesValue: String = PreferencesUtils.getAuthorities(context)
    val employeeName = PreferencesUtils.getEmployeeName(context)
    // The stored value is comma-separated, so "A,B" gives two rows; an empty value gives a list
    // with one empty entry, which still produces one item.
    val authorities = authoritiesValue.split(",")

   // Check update
    var showUpdateDialog by remember { mutableStateOf(true) }
    // While processing is true, the dialog receives enabled = false.
    var processing by remember { mutableStateOf(false) }
    // A blank value hides the update error row, and a finished update with no error resets it to
    // blank.
    var updateError by remember { mutableStateOf("") }

    // logout
    LaunchedEffect(logOut) {
        // false does nothing, and only true triggers the logout.
        logOut.let {
            if (it) {
                // Focus is cleared and the keyboard hidden before logout navigates away, so no
                // input stays attached to the closing screen.
                focusManager.clearFocus()
                softwareKeyboardController?.hide()

                logout(
                    context,
                    navController,
                    context.getString(R.string.session_token_error)
                )
            }
        }
    }
    // Keyed on Unit, this runs once per entry into composition; it sits outside the loading
    // branch, so toggling isLoading does not restart or stop the count job.
    DisposableEffect(Unit) {

        homeViewModel.startCountJob(context, navController, authorities)

        onDispose {
            // Pairing the stop with the start keeps the count job from outliving the screen.
            homeViewModel.stopCountJob()
        }
    }

    // Processing indicator
    if (isLoading) {
        CommonComposables.ProcessingIndicator()
    } else {

        // The Scaffold and everything in it, error rows included, is drawn only when not loading.
        Scaffold(
            topBar = {
                TopAppBar(
                    title = {
                        topBarTitle(employeeName)
                    },
                    modifier = Modifier
                        .height(50.dp)
                        .focusProperties { canFocus = false },
                    actions = {
                        topBarActions(context, navController)
                    },
                    colors = TopAppBarDefaults.topAppBarColors(
                        containerColor = WorkflowTheme.colors.topBar,
                    )
                )
            }

        ) { spv ->
            Column (
                modifier = Modifier
                    .padding(
                        start = 0.dp,
                        top = spv.calculateTopPadding(),
                        end = 0.dp,
                        bottom = 0.dp
                    )
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                HorizontalDivider(
                    thickness = 1.dp, color = WorkflowTheme.colors.topBarBorder
                )
                // The view model's error and the update error are separate sources, so both rows
                // can show at once.
                if (errorMessage.isNotBlank()) {
                    CommonComposables.ErrorColumn(errorMessage)
                    Spacer(modifier = Modifier.height(2.dp))
                }
                if (updateError.isNotBlank()) {
                    CommonComposables.ErrorColumn(updateError)
                    Spacer(modifier = Modifier.height(2.dp))
                }
                // While an update is required the task list below is never drawn, so after the
                // dialog closes only the error rows remain.
                if(updateRequired && showUpdateDialog) {
                    CommonComposables.AlertDialog(
                        updateConfirmAction(
                            scope,
                            { showUpdateDialog = it },
                            context,
                            { processing = it },
                            { updateError = it }
                        ),
                        updateDismissAction(context, navController) { showUpdateDialog = it },
                        stringResource(R.string.update_required),
                        stringResource(R.string.download_new_app_version),
                        enabled = !processing
                    )
                }
                // The task list is drawn only when no update is required.
                if(!updateRequired) {
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        contentPadding = PaddingValues(8.dp)
                    ) {
                        homeTasksContent(authorities, context, navController, tasksInfo)
                    }
                }
            }
        }
    }
}

// The employee's name; the text shrinks until it fits the bar.
@Composable
fun topBarTitle(employeeName: String) {
    CommonComposables.TopAppBarText(employeeName)
}

// Logout clears the user and returns to login.
@Composable
fun topBarActions(context: Context, navController: NavController) {
    // This logout passes no message, unlike the one started by the logOut flag.
    IconButton(onClick = { logout(context, navController) }) {
        Icon(Icons.AutoMirrored.Filled.ExitToApp, contentDescription = stringResource(R.string.logout))
    }
}

// One entry per authority; an authority without an entry shows nothing.
fun LazyListScope.homeTasksContent(
    authorities: List<String>,
    context: Context,
    navController: NavController,
    tasksInfo: TasksInfo
) {
    // Items carry no keys, and a duplicate authority produces a duplicate row.
    authorities.forEach { authority ->
        item { AddAuthorityRow(context, navController, authority, tasksInfo) }
    }
}

// Hides the dialog and downloads the new version; an error returned by the update is shown in the
// update error row.
fun updateConfirmAction(
    scope: CoroutineScope,
    setShowDialog: (Boolean) -> Unit,
    context: Context,
    setProcessing: (Boolean) -> Unit,
    setUpdateError: (String) -> Unit
): () -> Unit = {
    setShowDialog(false)
    scope.launch {
        // processing is set true before the download and false after it, and the dialog's enabled
        // flag is derived from it.
        setProcessing(true)
        // The download reads the network stream, so it runs off the main thread.
        setUpdateError(withContext(Dispatchers.IO) { UpdateAction.performUpdate(context) } ?: "")
        setProcessing(false)
    }
}

// Hides the dialog and logs out to login.
fun updateDismissAction(
    context: Context,
    navController: NavController,
    setShowDialog: (Boolean) -> Unit
): () -> Unit = {
    setShowDialog(false)
    logout(context, navController)
}
