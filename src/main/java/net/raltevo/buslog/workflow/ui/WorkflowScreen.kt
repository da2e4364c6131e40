package net.raltevo.buslog.workflow.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.FloatingActionButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.NavigationDrawerItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import compose.icons.FontAwesomeIcons
import compose.icons.fontawesomeicons.Solid
import compose.icons.fontawesomeicons.solid.ArrowLeft
import compose.icons.fontawesomeicons.solid.Bars
import compose.icons.fontawesomeicons.solid.Check
import kotlinx.coroutines.launch
import net.raltevo.buslog.home.AuthorityURI
import net.raltevo.buslog.workflow.WorkflowViewModel
import net.raltevo.common.BackPressHandler

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WorkflowScreen(
    navController: NavController,
    workflowViewModel: WorkflowViewModel,
    uriHint: String,
    workflowDataJson: String,
    paramsJson: String
) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    val drawerState = rememberDrawerState(initialValue = DrawerValue.Closed)

    // These are kept as State holders and read once below, so every emission recomposes the whole
    // screen. Collection pauses while the lifecycle is below STARTED.
    val workflowDataState = workflowViewModel.workflowData.collectAsStateWithLifecycle()
    val documentIdState = workflowViewModel.documentId.collectAsStateWithLifecycle()
    val errorMessage by workflowViewModel.errorMessage.collectAsStateWithLifecycle()
    val successMessage by workflowViewModel.successMessage.collectAsStateWithLifecycle()
    val processing by workflowViewModel.processing.collectAsStateWithLifecycle()

    val workflowData = workflowDataState.value
    val documentId = documentIdState.value

    val model = workflowData?.result?.actionData?.model
    // This is an exact string match; a null model or any other stepAction gives false.
    val forceDataConfirm = model?.stepAction == "dataConfirm"
    // A null button list counts as empty, so a model with neither list gets no bottom bar unless
    // it is a data-confirm step.
    val hasButtons = model?.actionButtons?.isNotEmpty() == true ||
                     model?.bottomActionButtons?.isNotEmpty() == true

    // True only when a model is loaded and it is either a data-confirm step or has at least one
    // button in either list.
    val showBottomAppBar = model != null && (forceDataConfirm || hasButtons)

    var showConfirmDialog by remember { mutableStateOf(false) }

    var confirmationQuestionTitle by remember { mutableStateOf<String>("")  }
    var confirmationQuestionText by remember { mutableStateOf<String>("")  }
    // Holds the action behind the confirm dialog. Every button sets this, the title and the text
    // before it raises the dialog. Only the last clicked action is pending, and nothing runs until
    // the user confirms.
    var confirmDialogAction by remember { mutableStateOf<() -> Unit>({}) }

    // The list is rebuilt on every recomposition from the current model, documentId and
    // workflowData. An empty list hides the menu button.
    val navigationDrawerItemList = getNavigationDrawerItemList(
        coroutineScope,
        model,
        documentId,
        context,
        navController,
        workflowViewModel,
        workflowData
    )

    // Keyed on a constant, so the step request runs only once, when the screen enters composition.
    // Recomposition does not restart it, and neither do new values of uriHint, paramsJson or
    // workflowDataJson.
    LaunchedEffect(true) {
        val authorityUri = AuthorityURI.getAuthorityURI(uriHint)
        workflowViewModel.nextWorkflowStep(context, navController, authorityUri, paramsJson, workflowDataJson)
    }

    BackPressHandler()

    // gesturesEnabled follows isOpen: a swipe can close the drawer but never open it. The drawer
    // opens only through the menu button in the top bar.
    ModalNavigationDrawer(
        drawerContent = {
            ModalDrawerSheet(modifier = Modifier.widthIn(max = 260.dp)) {
                // Closing is launched without waiting for it, so item.onClick runs while the
                // drawer is still animating shut.
                navigationDrawerItemList.forEach { item ->
                    NavigationDrawerItem(
                        label = { Text(text = item.title) },
                        selected = false,
                        onClick = {
                            coroutineScope.launch { drawerState.close() }
                            item.onClick()
                        },
                    )
                }
            }
        },
        drawerState = drawerState,
        gesturesEnabled = drawerState.isOpen,
        content = {
            Scaffold(
                topBar = {
                    TopAppBar(
                        title = {
                            Text(
                                text = model?.text ?: workflowData?.result?.description ?: "",
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis,
                            )
                        },
                        navigationIcon = {
                            IconButton(
                                enabled = !processing,
                                onClick = { navController.popBackStack() },
                            ) {
                                Icon(
                                    FontAwesomeIcons.Solid.ArrowLeft,
                                    null,
                                    modifier = Modifier.size(24.dp),
                                )
                            }
                        },
                        actions = {
                            // The drawer is only reachable when it has entries
                            if (navigationDrawerItemList.isNotEmpty()) {
                                // Disabled while processing, so the drawer cannot be opened in the
                                // middle of a step. The back arrow is gated the same way.
                                IconButton(
                                    enabled = !processing,
                                    onClick = { coroutineScope.launch { drawerState.open() } },
                                ) {
                                    Icon(
                                        FontAwesomeIcons.Solid.Bars,
                                        null,
                                        modifier = Modifier.size(24.dp),
                                    )
                                }
                            }
                        },
                    )
                },
                bottomBar = if (model != null && showBottomAppBar) {
                    {
                        BottomAppBar(
                            actions = {
                                if (model.stepAction == "dataConfirm") {
                                    FloatingActionButton(
                                        modifier = Modifier.padding(4.dp),
                                        contentColor = Color.White,
                                        elevation = FloatingActionButtonDefaults.bottomAppBarFabElevation(),
                                        onClick = {
                                            if (!processing) {
                                                // The stored lambda captures the workflowData of the
                                                // composition that built this button. The save
                                                // therefore uses the data on screen at the time of
                                                // the click.
                                                confirmDialogAction = {
                                                    coroutineScope.launch {
                                                        // This runs in the screen's remembered scope, so the
                                                        // call is cancelled if the screen leaves
                                                        // composition.
                                                        workflowViewModel.saveDataConfirm(
                                                            context,
                                                            navController,
                                                            workflowData
                                                        )
                                                    }
                                                }
                                                confirmationQuestionTitle =
                                                    "Potvrda"
                                                confirmationQuestionText =
                                                    "Potvrdite unos podataka u obrascu"
                                                showConfirmDialog = true
                                            }
                                        },
                                        content = {
                                            if (!processing)
                                                Icon(
                                                    FontAwesomeIcons.Solid.Check,
                                                    null,
                                                    modifier = Modifier.size(24.dp),
                                                    tint = Color.White,
                                                )
                                            else {
                                                // While processing, the check icon gives way to this
                                                // spinner, and the click handler ignores taps.
                                                CircularProgressIndicator(
                                                    color = MaterialTheme.colorScheme.onSecondaryContainer,
                                                    modifier = Modifier.size(24.dp),
                                                    trackColor = MaterialTheme.colorScheme.surfaceVariant,
                                                )
                                            }
                                        },
                                    )
                                } else {
                                    model.actionButtons?.forEach { actionButton ->
                                        val buttonEnable = !processing && actionButton.enable == true
                                        FloatingActionButton(
                                            modifier = Modifier.padding(4.dp),
                                            contentColor = Color.White,
                                            elevation = FloatingActionButtonDefaults.bottomAppBarFabElevation(),
                                            onClick = {
                                                if (buttonEnable) {
                                                    confirmDialogAction = {
                                                        coroutineScope.launch {
                                                            workflowViewModel.executeAction(
                                                                context,
                                                                navController,
                                                                workflowData,
                                                                actionButton
                                                            )
                                                        }
                                                    }
                                                    // A button without text opens the dialog with an
                                                    // empty title. For action buttons the question text
                                                    // is always empty.
                                                    confirmationQuestionTitle = actionButton.text ?: ""
                                                    confirmationQuestionText = ""
                                                    showConfirmDialog = true
                                                }
                                            },
                                            content = {
                                                if (buttonEnable) {
                                                    ButtonIcon(
                                                        actionButton.buttonStyle?.icon_pack,
                                                        actionButton.buttonStyle?.icon_name,
                                                        Modifier.size(24.dp),
                                                        tint = Color.White
                                                    )
                                                } else {
                                                    // This spinner shows whenever buttonEnable is false.
                                                    // That covers a running step and also a button whose
                                                    // enable flag is false or null.
                                                    CircularProgressIndicator(
                                                        color = MaterialTheme.colorScheme.onSecondaryContainer,
                                                        modifier = Modifier.size(24.dp),
                                                        trackColor = MaterialTheme.colorScheme.surfaceVariant,
                                                    )
                                                }
                                            },
                                        )
                                    }

                                    // Bottom buttons have no per-button enable flag, so only
                                    // processing disables them. Button ignores clicks while
                                    // disabled, so onClick needs no guard of its own.
                                    model.bottomActionButtons?.forEach { bottomActionButton ->
                                        Button(
                                            enabled = !processing,
                                            onClick = {
                                                confirmDialogAction = {
                                                    coroutineScope.launch {
                                                        workflowViewModel.executeAction(
                                                            context,
                                                            navController,
                                                            workflowData,
                                                            bottomActionButton
                                                        )
                                                    }
                                                }
                                                confirmationQuestionTitle = bottomActionButton.text ?: ""
                                                confirmationQuestionText = ""
                                                showConfirmDialog = true
                                            },
                                            modifier = Modifier.padding(2.dp),
                                        ) {
                                            Text(text = bottomActionButton.text ?: "")
                                        }
                                    }
                                }
                            },
                            containerColor = MaterialTheme.colorScheme.secondary,
                        )
                    }
                } else {
                    {}
                },
                content = { innerPadding ->

                    if (showConfirmDialog) {
                        // On confirm the dialog is hidden first, then the stored action runs.
                        // Cancelling only hides the dialog, and the action stays stored until
                        // another button replaces it.
                        ConfirmDialog(
                            onCancel = { showConfirmDialog = false },
                            onCancelRequest = { showConfirmDialog = false },
                            onConfirm = {
                                showConfirmDialog = false
                                confirmDialogAction()
                            },
                            confirm_dialog_question_title = confirmationQuestionTitle,
                            confirm_dialog_question_text = confirmationQuestionText,
                            yesButtonVisible = true,
                        )
                    }

                    Box(
                        modifier = Modifier
                            .padding(paddingValues = innerPadding)
                            .fillMaxWidth(),
                    ) {

                        // While processing, the whole body is replaced by the placeholder text.
                        // The error dialog, the success dialog and the form appear only after
                        // processing ends.
                        if (processing) {
                            Box(
                                Modifier.fillMaxSize(), Alignment.Center
                            ) {
                                Text(
                                    text = "...",
                                    modifier = Modifier.padding(0.dp),
                                    fontSize = 14.sp,
                                    fontFamily = FontFamily.Monospace,
                                    textAlign = TextAlign.Center,
                                    softWrap = true,
                                )
                            }
                        } else {

                            // An error takes precedence over a success message. The success dialog
                            // shows only once the error has been dismissed and reset to blank.
                            // Dismissing clears the message in the view model, which removes the
                            // dialog on the next recomposition.
                            if (errorMessage.isNotBlank()) {
                                ErrorDialog(
                                    error_dialog_message = errorMessage,
                                    onDismissRequest = {
                                        workflowViewModel.setErrorMessage("")
                                    },
                                )

                            } else if (successMessage.isNotBlank()) {

                                SuccessDialog(
                                    success_dialog_message = successMessage,
                                    onDismissRequest = {
                                        workflowViewModel.setSuccessMessage("")
                                    },
                                )

                            }
                            // The form needs both loaded workflow data and an actionContent on the
                            // model. It is drawn alongside any open dialog rather than replaced by
                            // it.
                            if (workflowData != null) {
                                model?.actionContent?.let { actionContent ->

                                    DataContentTagConsumer(
                                        navController = navController,
                                        title = model.text,
                                        description = documentId.toString(),
                                        formFactory = actionContent.formFactory,
                                        workflowData = workflowData,
                                        authorityURI = AuthorityURI.getAuthorityURI(uriHint),
                                        managementTab = "details",
                                        urlAnchor = null,
                                        actionActionButton = null,
                                        context = context,
                                        saveForm = saveForm(
                                            coroutineScope,
                                            AuthorityURI.getAuthorityURI(uriHint),
                                            workflowViewModel,
                                            workflowData,
                                            context,
                                            navController
                                        ),
                                        workflowViewModel = workflowViewModel,
                                        enabled = true,
                                    )
                                }
                            }
                        }
                    }
                })
        })

}
