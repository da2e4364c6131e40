/*
 * Draws one workflow step as a column: an optional bold label, an optional search bar that sets a
 * filter string, a header that is either pinned above the list or scrolls as its first item, and
 * then top rows, block items and bottom rows inside a lazy list. Every block gets the current
 * filter and drives one shared confirmation dialog through four callbacks that set its title,
 * text, action and visibility. The view model's processing flag is passed as enabled = !processing
 * to the search bar and the dialog. Each change of the view model's focus signal moves focus to
 * the search field or clears it, then hides the keyboard.
 */
package net.raltevo.buslog.workflow.steps

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.raltevo.buslog.workflow.Model
import net.raltevo.buslog.workflow.WorkflowStepData
import net.raltevo.buslog.workflow.WorkflowViewModel
import net.raltevo.buslog.workflow.ui.HeaderDataColumn
import net.raltevo.buslog.workflow.getTopBottomData
import net.raltevo.common.CommonComposables

/**
 * Declared on ColumnScope so the list below can use weight(1f) and take the space left over after
 * the label, search bar and pinned header.
 */
@SuppressLint("AutoboxingStateValueProperty")
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ColumnScope.WorkflowStepDataBlocks(
    navController: NavController,
    workflowViewModel: WorkflowViewModel,
    workflowData: WorkflowStepData,
    model: Model
) {
    val coroutineScope: CoroutineScope = rememberCoroutineScope()
    val context = LocalContext.current
    val density = LocalDensity.current

    val focusManager = LocalFocusManager.current
    val inputFocusRequester = remember { FocusRequester() }
    val keyboardManager = LocalSoftwareKeyboardController.current

    // Its value is never read. It only serves as the key of the last LaunchedEffect, so each new
    // emission re-runs the focus handling.
    val updatedFocus by workflowViewModel.updateFocus.collectAsStateWithLifecycle()

    val processing by workflowViewModel.processing.collectAsStateWithLifecycle()

    var showDialog by remember { mutableStateOf(false) }

    var dialogTitle by remember { mutableStateOf("") }
    var dialogText by remember { mutableStateOf("") }
    // Holds the lambda that confirming runs. It starts as a no-op, so confirming before any block
    // sets an action does nothing.
    var dialogAction by remember { mutableStateOf({}) }

    // A null defaultValue becomes "". The result is passed to getTopBottomData for both the top
    // and bottom rows.
    val fieldValue = model.defaultValue ?: ""

    var valueFilter by remember { mutableStateOf("") }

    // Re-seeds the filter whenever filterValue or defaultValue changes, which overwrites any text
    // the user searched. For example, filterValue null and defaultValue "A12" give "A12". If both
    // are null, the filter is "".
    LaunchedEffect(model.filterValue, model.defaultValue) {
        valueFilter = model.filterValue ?: model.defaultValue ?: ""
    }

    if (showDialog) {
        // Confirming runs the action and hides the dialog but keeps the title, text and action.
        // Only dismissing resets them, so after a confirm the old action stays until a block sets
        // a new one.
        CommonComposables.AlertDialog(
            onConfirmation = {
                dialogAction()
                showDialog = false
            },
            onDismissRequest = {
                dialogAction = {}
                dialogTitle = ""
                dialogText = ""
                showDialog = false
            },
            dialogTitle = dialogTitle,
            dialogText = dialogText,
            enabled = processing.not()
        )
    }

    // A non-blank result also means stepLabel is non-null, which the !! below relies on.
    if (model.stepLabel.isNullOrBlank().not())
        Text(
            text = model.stepLabel!!,
            modifier = Modifier.padding(8.dp, 8.dp, 8.dp, 2.dp),
            fontWeight = FontWeight.Bold,
            fontSize = 16.sp
        )

    // Compared with true, so a null showValueFilter hides the search bar.
    if (model.showValueFilter == true)
        Column(
            modifier = Modifier.padding(horizontal = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Searching replaces valueFilter, and clearing sets it to "". Both changes re-filter
            // every block. A null clearValueFilter counts as false. The focus requester is shared
            // with the focus effect at the end.
            CommonComposables.SearchBar(
                enabled = processing.not(),
                onSearch = {
                    coroutineScope.launch { valueFilter = it }
                },
                onClear = {
                    coroutineScope.launch { valueFilter = "" }
                },
                clearAfterSearch = model.clearValueFilter ?: false,
                focusRequester = inputFocusRequester
            )
        }

    //Header row
    if (model.headerData.isNullOrEmpty().not() && model.stickyHeader == true)
        // Drawn outside the lazy list, so it stays in place while the blocks scroll.
        HeaderDataColumn(
            density = density,
            headerData = model.headerData,
            modifier = Modifier.padding(8.dp, 8.dp, 8.dp, 0.dp),
            fontSize = model.headerFontSize
        )

    //Block list
    LazyColumn(
        modifier = Modifier
            .clip(RoundedCornerShape(16.dp))
            .weight(1f)
            .fillMaxSize(),
        contentPadding = PaddingValues(
            start = 12.dp, end = 12.dp,
            top = 12.dp, bottom = 12.dp
        ),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        //Header row
        if (model.headerData.isNullOrEmpty().not() && model.stickyHeader != true)
            // Used when stickyHeader is null or false. Together with the pinned case, a non-empty
            // headerData is drawn exactly once.
            item {
                HeaderDataColumn(
                    density = density,
                    headerData = model.headerData,
                    modifier = Modifier,
                    fontSize = model.headerFontSize
                )
            }

        //Top column row
        if (model.topDataList.isNullOrEmpty().not()) {
            // Adds the top rows straight into this LazyListScope. The 8dp spacer follows only the
            // top rows, not the bottom ones.
            getTopBottomData(this, model.topDataList, density, fieldValue)
            item { Spacer(modifier = Modifier.size(8.dp)) }
        }

        //Blocks
        if (model.blockDataList.isNullOrEmpty().not())
            // A block opens the shared dialog by setting its title, text and action through these
            // callbacks, then setting showDialog to true. Every block gets the same valueFilter.
            items(model.blockDataList!!) { blockData ->
                CommonComposables.Block(
                    blockData = blockData,
                    density = density,
                    processing = processing,
                    scope = coroutineScope,
                    context = context,
                    workflowViewModel = workflowViewModel,
                    navController = navController,
                    workflowData = workflowData,
                    filterValue = valueFilter,
                    onConfirmTitle = { newTitle ->
                        dialogTitle = newTitle
                    },
                    onConfirmText = { newText ->
                        dialogText = newText
                    },
                    onConfirmAction = { newAction ->
                        dialogAction = newAction
                    },
                    onShowConfirm = { newShow ->
                        showDialog = newShow
                    }
                )
            }

        //Bottom column row
        if (model.bottomDataList.isNullOrEmpty().not())
            getTopBottomData(this, model.bottomDataList, density, fieldValue)

    }

    // Runs on first composition and again each time updatedFocus changes. Focus is requested only
    // under the same condition that shows the search bar, so the requester is attached only then.
    LaunchedEffect(updatedFocus) {
        if (model.showValueFilter == true)
            inputFocusRequester.requestFocus()
        else focusManager.clearFocus()
        // Called after requestFocus, so the keyboard is hidden even when the search field gets
        // focus.
        keyboardManager?.hide()
    }
}
