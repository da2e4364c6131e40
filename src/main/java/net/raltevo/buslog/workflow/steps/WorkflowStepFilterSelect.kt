/*
 * Draws a workflow step where the user types a filter into a search bar and picks one entry from a
 * list, with an optional step label, header data, list title and information panel around them.
 * Searching runs submitSearchFilter and clearing runs nextStepWithClearedFilter, each in a
 * coroutine from the composition's scope, and both get the shared filterValue state. Each
 * SelectListItem gets the confirmation dialog's title, text, action and show flag as state
 * holders, while the dialog itself is drawn here. The view model's processing flag disables the
 * search bar and is passed to the dialog and to every row.
 */
package net.raltevo.buslog.workflow.steps

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import kotlinx.coroutines.launch
import net.raltevo.buslog.workflow.Model
import net.raltevo.buslog.workflow.WorkflowStepData
import net.raltevo.buslog.workflow.WorkflowViewModel
import net.raltevo.buslog.workflow.getFilterAndRowSelectColumnHeightModifier
import net.raltevo.buslog.workflow.getInformationColumnItems
import net.raltevo.buslog.workflow.ui.HeaderDataColumn
import net.raltevo.common.CommonComposables
import net.raltevo.ui.theme.WorkflowTheme

/**
 * WorkflowStepFilterSelect
 *
 * Composable for the filter-select workflow step.
 *
 * @property workflowViewModel [WorkflowViewModel]
 * @property navController [NavController]
 * @property workflowData [WorkflowStepData]
 * @property model [Model]
 */
@Composable
fun ColumnScope.WorkflowStepFilterSelect(
    navController: NavController,
    workflowViewModel: WorkflowViewModel,
    workflowData: WorkflowStepData,
    model: Model
) {
    // Coroutines launched from this scope are cancelled when the composable leaves the
    // composition, so a pending search or clear stops with the screen.
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    val density = LocalDensity.current
    // Kept across recompositions so the same requester stays attached to the search bar and is the
    // one the focus effect at the end calls.
    val focusRequester = remember { FocusRequester() }
    val softWareKeyBoardController = LocalSoftwareKeyboardController.current
    // Each new value of updateFocus restarts the LaunchedEffect at the end of this composable,
    // which refocuses the search bar.
    val updateFocus by workflowViewModel.updateFocus.collectAsStateWithLifecycle()
    val processing by workflowViewModel.processing.collectAsStateWithLifecycle()
    val showConfirmDialog = remember { mutableStateOf(false) }
    val confirmationQuestionTitle = remember { mutableStateOf("") }
    val confirmationQuestionText = remember { mutableStateOf("") }
    // Holds the lambda the dialog's confirm button runs. It starts as a no-op and is handed to
    // every list row together with the title, the text and the show flag.
    val confirmDialogAction = remember { mutableStateOf({}) }
    // The start value is the model's filterValue, else its defaultValue, else an empty string. For
    // example, filterValue null and defaultValue "A" give "A". Because remember has no keys, later
    // changes to the model do not reset it while this composable stays in the composition.
    val filterValue = remember { mutableStateOf(model.filterValue ?: model.defaultValue ?: "") }

    if (showConfirmDialog.value)
        CommonComposables.AlertDialog(
            {
                // The stored action runs before the dialog is hidden. On confirm, the title, text
                // and action are left as they are.
                confirmDialogAction.value()
                showConfirmDialog.value = false
            },
            {
                // Dismissing resets the action to a no-op and empties the title and text, so a
                // later showing of the dialog runs nothing unless a row sets a new action.
                confirmDialogAction.value = { }
                confirmationQuestionTitle.value = ""
                confirmationQuestionText.value = ""
                showConfirmDialog.value = false
            },
            confirmationQuestionTitle.value,
            confirmationQuestionText.value,
            !processing
        )

    // STEP LABEL (optional)
    if (!model.stepLabel.isNullOrBlank()) {
        // model.stepLabel needs no null check here, because isNullOrBlank has already ruled out
        // null.
        Text(
            text = model.stepLabel,
            modifier = Modifier
                .padding(
                    start = 8.dp,
                    top = 8.dp,
                    end = 8.dp,
                    bottom = 2.dp
                ),
            fontWeight = FontWeight.Bold,
            fontSize = 16.sp
        )
    }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier.padding(
            horizontal = 8.dp
        )
    ) {
        // When processing is true the search bar is disabled, so no new search or clear can start
        // while the view model is busy.
        CommonComposables.SearchBar(
            enabled = !processing,
            onSearch = { searchText ->
                scope.launch {
                    // The helper gets the filterValue state holder, not a copy of its current
                    // text.
                    submitSearchFilter(
                        context = context,
                        searchText = searchText,
                        viewModel = workflowViewModel,
                        navController = navController,
                        workflowData = workflowData,
                        filterValue = filterValue
                    )
                }
            },
            onClear = {
                scope.launch {
                    // This uses the same scope and the same filterValue holder as the search path,
                    // so clearing and searching work on one shared filter state.
                    nextStepWithClearedFilter(
                        viewModel = workflowViewModel,
                        context = context,
                        navController = navController,
                        workflowData = workflowData,
                        filterValue = filterValue
                    )
                }
            },
            focusRequester = focusRequester
        )

        Spacer(modifier = Modifier.height(2.dp))
    }

    // HEADER DATA (optional)
    if (!model.headerData.isNullOrEmpty()) {
        CommonComposables.SpacerMedium()
        HeaderDataColumn(
            density = density,
            headerData = model.headerData,
            modifier = Modifier.padding(
                start = 8.dp,
                top = 0.dp,
                end = 8.dp,
                bottom = 0.dp
            ),
            fontSize = model.headerFontSize
        )
    }

    // TITLE FOR LIST (optional)
    if (!model.selectListDataLabel.isNullOrBlank()) {
        CommonComposables.SpacerMedium()
        CommonComposables.ListLabel(model.selectListDataLabel)
    }

    // SELECT COLUMN: weighted, list inside LazyColumn
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = getFilterAndRowSelectColumnHeightModifier(Modifier, model)
            .weight(1f)
    ) {
            // Clipping comes before fillMaxSize, so the list's content is cut to the 16.dp rounded
            // corners of the full area.
            val modifierList = Modifier
                .clip(RoundedCornerShape(16.dp))
                .fillMaxSize()

            // The 12.dp content padding and 12.dp item spacing apply only inside the weighted
            // select column.
            LazyColumn(
                modifier = modifierList,
                contentPadding = PaddingValues(12.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                if (!model.selectListData.isNullOrEmpty()) {
                    // Each entry of selectListData becomes one SelectListItem. No key is given, so
                    // rows are identified by their position in the list.
                    items(model.selectListData) { item ->
                        SelectListItem(
                            selectListItemData = item,
                            model = model,
                            density = density,
                            context = context,
                            processing = processing,
                            scope = scope,
                            workflowViewModel = workflowViewModel,
                            navController = navController,
                            workflowData = workflowData,
                            confirmationQuestionTitle = confirmationQuestionTitle,
                            confirmationQuestionText = confirmationQuestionText,
                            confirmDialogAction = confirmDialogAction,
                            showConfirmDialog = showConfirmDialog
                        )
                    }
                }
            }
        }

    // INFORMATION PANEL (optional): expands below the select list
    if (!model.bottomDataList.isNullOrEmpty() || !model.topDataList.isNullOrEmpty()) {
        // The panel is shown if either the top or the bottom data list has entries.
        Spacer(modifier = Modifier.height(2.dp))
        // Both this panel and the select column use weight(1f), so when both are shown they split
        // the height left after the unweighted children equally. For example, 600 dp left gives
        // 300 dp each. The background is drawn with the same rounded top shape used by the clip
        // that follows.
        LazyColumn(
            modifier = Modifier
                .weight(1f)
                .background(
                    color = WorkflowTheme.colors.backgroundVariant,
                    shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
                )
                .clip(shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                .fillMaxSize(),
            contentPadding = PaddingValues(8.dp)
        ) {
            // The LazyListScope is passed as scope, so the helper adds its items straight into
            // this list. A null defaultValue becomes an empty string.
            getInformationColumnItems(
                scope = this,
                density = density,
                defaultValue = model.defaultValue ?: "",
                topDataList = model.topDataList,
                bottomDataList = model.bottomDataList
            )
        }
    }

    // Keyboard/focus auto control
    LaunchedEffect(updateFocus) {
        // This runs on first composition and again after each updateFocus change. Focus goes to
        // the search bar, and then the soft keyboard is hidden, so the field is focused without
        // the keyboard staying open.
        focusRequester.requestFocus()
        softWareKeyBoardController?.hide()
    }
}
