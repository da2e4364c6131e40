package net.raltevo.buslog.navigation

import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import net.raltevo.buslog.workflow.WorkflowViewModel
import net.raltevo.buslog.workflow.ui.WorkflowScreen
import net.raltevo.common.Routes
import net.raltevo.utils.JsonUtils

internal class WorkflowScreenNavBuilder(
    private val navController: NavHostController,
    private val executingTaskType: String?,
    private val paramsJsonValue: String?,
    private val executingDocumentId: Long
): (NavGraphBuilder) -> Unit {
    override fun invoke(navigationBuilder: NavGraphBuilder) { navigationBuilder.composable(route = "${Routes.WORKFLOW_SCREEN}/{uriHint}/{workflowDataJson}/{paramsJson}") { backStackEntry ->

        // Share the view model with the parent navigation graph when there is one
        val navGraphRoute = backStackEntry.destination.parent?.route
        val model: WorkflowViewModel = if (navGraphRoute == null) viewModel() else {
            // Keyed on backStackEntry so the parent lookup is not repeated on every recomposition.
            val parentEntry = remember(backStackEntry) {
                navController.getBackStackEntry(navGraphRoute)
            }
            viewModel(parentEntry)
        }


        // Throws if neither the "uriHint" argument nor executingTaskType is set.
        val uriHint = (backStackEntry.arguments?.getString("uriHint") ?: executingTaskType)!!
        val paramsJson = (backStackEntry.arguments?.getString("paramsJson") ?: paramsJsonValue)!!
        // Nav arguments take priority over the constructor values. A document id of 0 means there is
        // no document, which gives an empty string; for example, id 42 becomes a JSON object
        // mapping documentId to 42.
        val workflowDataJson = (backStackEntry.arguments?.getString("workflowDataJson")
            ?: if(executingDocumentId != 0L) JsonUtils.mapToJson(mapOf("documentId" to executingDocumentId)) else "")!!

        WorkflowScreen(
            navController = navController,
            workflowViewModel = model,
            uriHint = uriHint,
            workflowDataJson = workflowDataJson,
            paramsJson = paramsJson
        )

    }}
}
