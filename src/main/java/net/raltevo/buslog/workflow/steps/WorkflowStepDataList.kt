/*
 * Builds one workflow step screen inside a column: an optional step label, an optional search
 * filter, a header, a list label, and then the step's rows, wrapped in pull-to-refresh when the
 * model asks for it. Search, clear and refresh each launch a coroutine that passes the view model,
 * the nav controller, the step data and the shared filterValue state holder to a step helper. The
 * view model's processing, loading and updateFocus flows control whether the search bar is
 * enabled, whether the refresh indicator shows, and where focus goes. DataList fills a LazyColumn
 * with a non-sticky header, top info, the rows in one of three styles, and bottom info.
 */
package net.raltevo.buslog.workflow.steps

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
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
import androidx.compose.ui.platform.LocalFocusManager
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
import net.raltevo.buslog.workflow.getTopBottomData
import net.raltevo.buslog.workflow.ui.HeaderDataColumn
import net.raltevo.common.CommonComposables
import net.raltevo.utils.StringUtils

/**
 * Chooses which sections appear from the model's nullable flags, and treats a null flag the same
 * as false. The two header and label branches send each of them either above the list or into
 * DataList, never to both places.
 */
@Composable
fun ColumnScope.WorkflowStepDataList(
    navController: NavController,
    workflowViewModel: WorkflowViewModel,
    workflowData: WorkflowStepData,
    model: Model,
) {
    // The scope belongs to this composition, so the search, clear and refresh coroutines are
    // cancelled when the step leaves the screen.
    val composableScope = rememberCoroutineScope()
    val context = LocalContext.current
    val density = LocalDensity.current
    val focusManager = LocalFocusManager.current
    // It is remembered so the same requester stays attached to the SearchBar and is still
    // available to the focus effect at the end.
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current
    // This value is read only as the key of the final LaunchedEffect, so each new value the view
    // model emits reruns the focus handling.
    val updateFocus by workflowViewModel.updateFocus.collectAsStateWithLifecycle()
    val processing by workflowViewModel.processing.collectAsStateWithLifecycle()
    val loading by workflowViewModel.loading.collectAsStateWithLifecycle()
    // Falls back to an empty string so DataList always gets a non-null fieldValue to pass on to
    // the top and bottom info.
    val stepValue = model.defaultValue ?: ""
    // The MutableState object itself is kept, not a delegated value, so the step helpers can read
    // and overwrite the current filter.
    var filterValue = remember {
        mutableStateOf("")
    }
    //now set the filter if we have one (if model.filterValue or model.defaultValue changes)
    LaunchedEffect(
        model.filterValue,
        model.defaultValue
    ) {
        // filterValue takes priority over defaultValue. For example, with filterValue null and
        // defaultValue "A12", the filter becomes "A12". The effect runs only when either key
        // changes, so a value written by a helper stays in place through recompositions that leave
        // both keys the same.
        filterValue.value = model.filterValue ?: model.defaultValue ?: ""
    }
    /******************************************************************************************
     * Step Label
     *****************************************************************************************/
    //Optional - model label.
    if (!model.stepLabel.isNullOrBlank()) {
        Text(
            text = model.stepLabel!!,
            fontWeight = FontWeight.Bold,
            fontSize = 16.sp,
            modifier = Modifier.padding(start = 8.dp, end = 8.dp, top = 8.dp, bottom = 2.dp)
        )
    }
    /******************************************************************************************
     * FILTER / SEARCH
     *****************************************************************************************/
    //show filter if its set in the model
    if (model.showValueFilter == true) {
        // The label and search bar appear only when showValueFilter is exactly true.
        CommonComposables.SpacerMedium()
        if (!model.filterLabel.isNullOrBlank()) {
            Text(
                text = model.filterLabel!!,
                fontWeight = FontWeight.Bold,
                fontSize = 16.sp,
                modifier = Modifier.padding(start = 8.dp, end = 8.dp, top = 0.dp, bottom = 2.dp),
            )
        }
        // The search bar gets its own 8dp horizontal inset because it has no padding of its own
        // here.
        Column(
            modifier = Modifier.padding(horizontal = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            /*****************************************************************************************
             * Search bar
             ****************************************************************************************/
            CommonComposables.SearchBar(
                enabled = !processing,
                onSearch = { query ->
                    composableScope.launch {
                        // The typed query and the filter holder go to the helper on the
                        // composition scope, so the slow work stays off the click callback.
                        submitSearchFilter(
                            context = context,
                            searchText = query,
                            viewModel = workflowViewModel,
                            navController = navController,
                            workflowData = workflowData,
                            filterValue = filterValue
                        )
                    }
                },
                onClear = {
                    composableScope.launch {
                        // Clearing uses the same scope and holder but calls a different helper and
                        // passes no query.
                        nextStepWithClearedFilter(
                            context = context,
                            viewModel = workflowViewModel,
                            navController = navController,
                            workflowData = workflowData,
                            filterValue = filterValue
                        )
                    }
                },
                clearAfterSearch = model.clearValueFilter ?: false,
                focusRequester = focusRequester
            )
        }
    }
    /******************************************************************************************
     * HEADER ROW
     *****************************************************************************************/
    if (!model.headerData.isNullOrEmpty() && model.stickyHeader == true) {
        // A sticky header is drawn outside the LazyColumn so it stays fixed while the rows scroll.
        // When the header is not sticky, DataList draws it as the first scrolling item.
        HeaderDataColumn(
            density = density,
            headerData = model.headerData!!,
            modifier = Modifier.padding(start = 8.dp, end = 8.dp, top = 4.dp, bottom = 4.dp),
            fontSize = model.headerFontSize,
        )
    }
    /******************************************************************************************
     * Data List Label
     *****************************************************************************************/
    //Optional - Data List label
    if (model.stickyHeader == true
        && !model.dataListLabel.isNullOrBlank()
        && !model.dataList.isNullOrEmpty()
    ) {
        // This label appears above the list only when the header is sticky and there are rows. A
        // non-sticky label is added inside the list instead. Without either, a visible filter gets
        // only a small spacer.
        CommonComposables.SpacerMedium()
        CommonComposables.ListLabel(model.dataListLabel)
    } else if (model.showValueFilter == true) {
        CommonComposables.SpacerSmall()
    }
    /******************************************************************************************
     * DATA LIST
     *****************************************************************************************/
    if (model.refreshableDataList == true) {
        // The refresh box takes the column's remaining height through weight(1f), which is why
        // DataList leaves out its own weight in this mode. The loading flow drives the indicator.
        PullToRefreshBox(
            isRefreshing = loading,
            onRefresh = {
                composableScope.launch {
                    // Refreshing calls the helper with the current filterValue, so the applied
                    // filter carries through the refresh.
                    proceedToNextWorkflowStep(
                        context = context,
                        workflowViewModel = workflowViewModel,
                        navController = navController,
                        workflowData = workflowData,
                        filterValue = filterValue,
                    )
                }
            },
            modifier = Modifier.weight(1f)
        ) {
            // The receiver is named explicitly because the content lambda of PullToRefreshBox is a
            // BoxScope, while DataList needs the outer ColumnScope.
            this@WorkflowStepDataList.DataList(
                navController = navController,
                workflowViewModel = workflowViewModel,
                model = model,
                workflowData = workflowData,
                fieldValue = stepValue
            )
        }
    } else {
        DataList(
            navController = navController,
            workflowViewModel = workflowViewModel,
            model = model,
            workflowData = workflowData,
            fieldValue = stepValue
        )
    }
    // This runs after the first composition and again on each updateFocus change. If the filter is
    // shown, focus moves to the attached search bar; otherwise focus is cleared. The soft keyboard
    // is hidden in both cases.
    LaunchedEffect(updateFocus) {
        if (model.showValueFilter == true) {
            focusRequester.requestFocus()
        } else {
            focusManager.clearFocus()
        }
        keyboardController?.hide()
    }
}

/**
 * Computes one shared label width, then adds items in a fixed order: the non-sticky header, top
 * info with a divider, the optional label, the rows, and bottom info. An empty or null dataList
 * leaves out the label and rows but keeps the top and bottom info.
 */
@Composable
fun ColumnScope.DataList(
    navController: NavController,
    workflowViewModel: WorkflowViewModel,
    model: Model,
    workflowData: WorkflowStepData,
    fieldValue: String
) {
    val composableScope = rememberCoroutineScope()
    val processing by workflowViewModel.processing.collectAsStateWithLifecycle()
    val context = LocalContext.current
    val density = LocalDensity.current
    // The corners are clipped to 16dp. The list takes weight itself only when it is not inside the
    // refresh box, and then fills whatever space it gets.
    LazyColumn(
        modifier = Modifier
            .clip(RoundedCornerShape(16.dp))
            .then(
                if (model.refreshableDataList == true) {
                    Modifier
                } else {
                    Modifier.weight(1f)
                }
            )
            .fillMaxSize(),
        contentPadding = PaddingValues(start = 12.dp, top = 12.dp, end = 12.dp, bottom = 12.dp)
    ) {
        // Draws the header only when it is not sticky. In that case it scrolls away with the rows.
        if (!model.headerData.isNullOrEmpty() && model.stickyHeader != true) {
            item {
                HeaderDataColumn(
                    density = density,
                    headerData = model.headerData!!,
                    fontSize = model.headerFontSize
                )
            }
        }
        /******************************************************************************************
         * TOP INFO
         *****************************************************************************************/
        if (!model.topDataList.isNullOrEmpty()) {
            // Adds the top entries straight into this LazyListScope, with fieldValue passed as the
            // step value.
            getTopBottomData(
                scope = this,
                dataList = model.topDataList!!,
                density = density,
                stepValue = fieldValue
            )
            // The 4dp divider is added only when there is top info, to separate it from the rows
            // below.
            item {
                HorizontalDivider(
                    modifier = Modifier.padding(vertical = 0.dp),
                    color = MaterialTheme.colorScheme.secondaryContainer,
                    thickness = 4.dp
                )
            }
        }
        /******************************************************************************************
         * Data List
         *****************************************************************************************/
        if (!model.dataList.isNullOrEmpty()) {
            // The width is measured once from the columnsModel labels and shared by every row so
            // their values line up. columnsModel must be non-null whenever dataList has rows.
            val maxLabelWidth = StringUtils.calculateMaxLabelWidth(
                density = density,
                stringList = model.columnsModel!!.map {
                    it.label
                }
            )
            // A non-sticky label scrolls with the rows, which is the opposite of the label placed
            // above the list in the parent.
            if (model.stickyHeader != true && !model.dataListLabel.isNullOrBlank()) {
                item {
                    CommonComposables.ListLabel(model.dataListLabel)
                }
            }
            //Selectable List
            if (model.selectableDataList == true) {
                // Selectable rows take priority over the separator setting. Only these rows get
                // the processing flag, scope, view model, context and navigation, so a tap can act
                // on the workflow.
                items(model.dataList!!) { listItem ->
                    selectableDataListItem(
                        dataListItem = listItem,
                        processing = processing,
                        composableScope = composableScope,
                        workflowViewModel = workflowViewModel,
                        context = context,
                        navController = navController,
                        workflowData = workflowData,
                        model = model,
                        maxLabelWidth = maxLabelWidth
                    )
                }
            }
            //use dividers in List
            else if (model.dataListSeparator == "divider") {
                // The size is read once here so each divider row can compare its index against it.
                val dataListSize = model.dataList!!.size
                itemsIndexed(model.dataList!!) { dataListIndex, dataListItem ->
                    dividerDataListItem(
                        dataListIndex = dataListIndex,
                        dataListItem = dataListItem,
                        listSize = dataListSize,
                        model = model,
                        maxLabelWidth = maxLabelWidth
                    )
                }
            }
            //standard List
            else {
                // Plain rows get only the item, the model and the shared label width.
                items(model.dataList!!) { listItem ->
                    dataListItem(
                        dataListItem = listItem,
                        model = model,
                        maxLabelWidth = maxLabelWidth
                    )
                }
            }
        }
        /******************************************************************************************
         * BOTTOM INFO
         *****************************************************************************************/
        if (!model.bottomDataList.isNullOrEmpty()) {
            // Bottom info is added after the rows with no divider before it, using the same
            // fieldValue as the top info.
            getTopBottomData(
                scope = this,
                dataList = model.bottomDataList!!,
                density = density,
                stepValue = fieldValue
            )
        }
    }
}
