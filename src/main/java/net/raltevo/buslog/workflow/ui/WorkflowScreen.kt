/*
 * Drives one workflow step on screen. On first composition it resolves an authority URI from the
 * hint and asks the view model for the next step, passing the params and data JSON. The view
 * model's flows become state, and the action model read from the current workflow data decides
 * whether a bottom bar appears. Four remembered confirmation values (title, text, action and
 * visible flag) are created here and handed to both BottomBarContent and WorkflowScreenContent, so
 * the two share one dialog state. The drawer item list is rebuilt on each recomposition and is
 * used by both the drawer and the top bar.
 */
package net.raltevo.buslog.workflow.ui

import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.NavigationDrawerItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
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
    // The Android context is passed to the view model's step call, the drawer item builder and
    // both bars.
    val context = LocalContext.current
    // This scope belongs to the composition, so coroutines launched in it, such as closing the
    // drawer, are cancelled when the screen leaves composition.
    val coroutineScope = rememberCoroutineScope()
    val drawerState = rememberDrawerState(initialValue = DrawerValue.Closed)

    // These are kept as State holders. The first two are read once below, so every emission
    // recomposes the whole screen; the other three are read by the bars and the content.
    // Collection pauses while the lifecycle is below STARTED.
    val workflowDataState = workflowViewModel.workflowData.collectAsStateWithLifecycle()
    val documentIdState = workflowViewModel.documentId.collectAsStateWithLifecycle()
    val errorMessage = workflowViewModel.errorMessage.collectAsStateWithLifecycle()
    val successMessage = workflowViewModel.successMessage.collectAsStateWithLifecycle()
    val processing = workflowViewModel.processing.collectAsStateWithLifecycle()

    val workflowData = workflowDataState.value
    val documentId = documentIdState.value

    // The null-safe chain gives a null model whenever workflowData, result or actionData is null,
    // and then both flags below come out false.
    val model = workflowData?.result?.actionData?.model
    // A null model compares null with the literal, which yields false rather than throwing.
    val forceDataConfirm = model?.stepAction == "dataConfirm"
    // The `== true` turns a null list into false. For example, an empty actionButtons list and a
    // null bottomActionButtons give false.
    val hasButtons = model?.actionButtons?.isNotEmpty() == true ||
                     model?.bottomActionButtons?.isNotEmpty() == true

    // A model whose stepAction is "dataConfirm" shows the bar even with no buttons. A model with
    // neither a confirm step nor buttons, or a null model, hides it.
    val showBottomAppBar = model != null && (forceDataConfirm || hasButtons)

    // These values survive recomposition through remember but are not saved across activity
    // recreation. The dialog starts hidden.
    val showConfirmDialog = remember { mutableStateOf(false) }

    val confirmationQuestionTitle = remember { mutableStateOf<String>("")  }
    val confirmationQuestionText = remember { mutableStateOf<String>("")  }
    // The action starts as a no-op, so confirming before anything replaces it does nothing.
    val confirmDialogAction = remember { mutableStateOf<() -> Unit>({}) }

    // This runs on every recomposition, so the items always reflect the current model, documentId
    // and workflowData.
    val navigationDrawerItemList = getNavigationDrawerItemList(
        coroutineScope,
        model,
        documentId,
        context,
        navController,
        workflowViewModel,
        workflowData
    )

    // The constant key makes this effect run once per entry into composition. Later changes to
    // uriHint or the JSON arguments do not restart it.
    LaunchedEffect(true) {
        val authorityUri = AuthorityURI.getAuthorityURI(uriHint)
        workflowViewModel.nextWorkflowStep(context, navController, authorityUri, paramsJson, workflowDataJson)
    }

    BackPressHandler()

    // Gestures are enabled only while the drawer is open, so a swipe can close it but cannot open
    // it from closed.
    ModalNavigationDrawer(
        drawerContent = {
            ModalDrawerSheet(modifier = Modifier.widthIn(max = 260.dp)) {
                // Each click starts the drawer's close animation without waiting for it, then runs
                // the item's action right away.
                navigationDrawerItemList.forEach { item ->
                    NavigationDrawerItem(
                        label = { Text(text = item.label) },
                        icon = { Icon(item.icon, contentDescription = null) },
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
                    WorkflowTopBar(
                        workflowData,
                        model,
                        navigationDrawerItemList,
                        processing,
                        navController,
                        coroutineScope,
                        drawerState,
                        workflowViewModel,
                        context
                    )
                },
                bottomBar = if (model != null && showBottomAppBar) {
                    {
                        // Checking model != null again smart-casts it to non-null for this call.
                        // When the bar is hidden, an empty lambda fills the slot instead.
                        BottomBarContent(
                            model,
                            processing,
                            coroutineScope,
                            context,
                            workflowViewModel,
                            navController,
                            workflowData,
                            confirmationQuestionTitle,
                            confirmationQuestionText,
                            confirmDialogAction,
                            showConfirmDialog
                        )
                    }
                } else {
                    {}
                },
                content = { innerPadding ->
                    // The step body, the error and success snackbars, the confirm dialog and the
                    // retry button.
                    WorkflowScreenContent(
                        innerPadding,
                        showBottomAppBar,
                        processing,
                        workflowViewModel,
                        confirmDialogAction,
                        showConfirmDialog,
                        confirmationQuestionTitle,
                        confirmationQuestionText,
                        model,
                        documentId,
                        errorMessage,
                        successMessage,
                        navController,
                        workflowData,
                        coroutineScope,
                        uriHint,
                        context,
                        workflowDataJson
                    )
                })
        })

}
