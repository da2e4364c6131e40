/*
 * Draws the workflow screen's top app bar from the current step data and model. TopBarTitle
 * supplies the title and TopBarActions supplies the drawer and navigation controls. An optional
 * skip button on the right advances the workflow with a skip flag. When the model is null or does
 * not allow skipping, no skip button is shown.
 */
package net.raltevo.buslog.workflow.ui

import android.content.Context
import androidx.compose.foundation.layout.height
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.DrawerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.raltevo.buslog.workflow.Model
import net.raltevo.buslog.workflow.WorkflowStepData
import net.raltevo.buslog.workflow.WorkflowViewModel
import net.raltevo.ui.theme.WorkflowTheme
import net.raltevo.utils.JsonUtils

/**
 * Opt-in is required because CenterAlignedTopAppBar and TopAppBarDefaults.topAppBarColors are
 * experimental Material 3 APIs.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WorkflowTopBar(
    workflowData: WorkflowStepData,
    model: Model?,
    navigationDrawerItemList: List<NavigationItem>,
    processing: State<Boolean>,
    navController: NavController,
    scope: CoroutineScope,
    drawerState: DrawerState,
    workflowViewModel: WorkflowViewModel,
    context: Context
) {
    // The bar height is fixed at 50 dp, which is lower than the Material 3 default of 64 dp.
    CenterAlignedTopAppBar(
        modifier = Modifier
            .height(50.dp),
        title = { TopBarTitle(workflowData, model) },
        navigationIcon = {
            TopBarActions(navigationDrawerItemList, model, processing, navController, scope, drawerState)
        },
        actions = {
            // Only shown when the current step allows skipping
            if (model?.showSkipStepButton == true) {
                IconButton(
                    modifier = Modifier
                        .focusProperties(SkipStepFocusProperties),
                    onClick = {
                        scope.launch {
                            // This is the same transition call as a confirm click, but it sends
                            // skipStep instead of confirmed and plays no click sound. The !! on
                            // workflowUri and workflowData throws if either is null when the
                            // button is tapped.
                            workflowViewModel.nextWorkflowStep(
                                context,
                                navController,
                                workflowData.workflowUri!!,
                                JsonUtils.mapToJson(mapOf("skipStep" to true)),
                                workflowData.workflowData!!,
                            )
                        }
                    }
                ) { SkipStepIcon() }
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = WorkflowTheme.colors.topBar,
        )
    )
}
