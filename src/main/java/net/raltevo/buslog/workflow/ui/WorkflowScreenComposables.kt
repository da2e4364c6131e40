/*
 * Builds the navigation drawer entries for a workflow screen from the flags and button definitions
 * in a Model, and draws header label and value rows. getNavigationDrawerItemList checks the
 * model's flags in a fixed order, so the drawer always lists home, back, task list, operations and
 * documents list first, then custom buttons, then custom step buttons. Each entry's click either
 * navigates with the NavController or launches a coroutine that passes a JSON payload to
 * WorkflowViewModel.nextWorkflowStep. Custom button icons are looked up by name through
 * getImageVector. HeaderDataColumn measures the widest label once and shares that width with every
 * row.
 */
package net.raltevo.buslog.workflow.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.List
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Place
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Star
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.Density
import androidx.navigation.NavController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.raltevo.R
import net.raltevo.buslog.workflow.HeaderData
import net.raltevo.buslog.workflow.Model
import net.raltevo.buslog.workflow.WorkflowStepData
import net.raltevo.buslog.workflow.WorkflowViewModel
import net.raltevo.common.CommonComposables
import net.raltevo.common.Routes
import net.raltevo.utils.ColorUtils
import net.raltevo.utils.JsonUtils
import net.raltevo.utils.StringUtils

/**
 * Several names map to Material icons and four map to app drawables loaded with the context's
 * theme and resources. A null or unknown name falls back to the star icon, so a button with a
 * misspelled icon name still gets an icon.
 */
private fun getImageVector(context: Context, imageVectorName: String?): ImageVector {
    return when(imageVectorName) {
        "Add" -> Icons.Filled.Add
        "ArrowBack" -> Icons.AutoMirrored.Filled.ArrowBack
        "Delete" -> Icons.Filled.Delete
        "Document" -> ImageVector.vectorResource(context.theme, context.resources, R.drawable.document)
        "Edit" -> Icons.Filled.Edit
        "Home" -> Icons.Filled.Home
        "Info" -> Icons.Filled.Info
        "List" -> Icons.AutoMirrored.Filled.List
        "Measurements" -> ImageVector.vectorResource(context.theme, context.resources, R.drawable.measurement)
        "Place" -> Icons.Filled.Place
        "Printer" -> ImageVector.vectorResource(context.theme, context.resources, R.drawable.print)
        "Refresh" -> Icons.Filled.Refresh
        "Scales" -> ImageVector.vectorResource(context.theme, context.resources, R.drawable.scale)
        else -> Icons.Filled.Star
    }
}

/**
 * Returns a new list on each call. With a null model every check fails, so the list is empty.
 */
fun getNavigationDrawerItemList(scope: CoroutineScope, model: Model?, documentId: Long, context: Context, navController: NavController,
    workflowViewModel: WorkflowViewModel, workflowData: WorkflowStepData?): MutableList<NavigationItem> {

    val navigationDrawerItemList = mutableListOf<NavigationItem>()
    if ((model?.showHomeButton == true)) {
        navigationDrawerItemList.add(NavigationItem(context.getString(R.string.return_home), Icons.Filled.Home) {
            navController.navigate(Routes.HOME_SCREEN) {
                // Popping up to the graph id inclusively clears the whole back stack, so after
                // this the home screen is the only destination and Back cannot return to the
                // workflow.
                popUpTo(navController.graph.id) {
                    inclusive = true
                }
            }
        })
    }
    if ((model?.showReturnButton == true)) {
        navigationDrawerItemList.add(NavigationItem(context.getString(R.string.back), Icons.AutoMirrored.Filled.ArrowBack) {
            // The payload is {"stepBack": true}. When clicked, workflowData and both its
            // workflowUri and workflowData must be non-null, or the !! operators throw a
            // NullPointerException.
            scope.launch {
                workflowViewModel.nextWorkflowStep(context, navController, workflowData!!.workflowUri!!,
                    JsonUtils.mapToJson(mapOf("stepBack" to true)), workflowData.workflowData!!)
            }
        })
    }
    if ((model?.buttonsData?.taskList != null)) {
        navigationDrawerItemList.add(NavigationItem(context.getString(R.string.task_list), Icons.AutoMirrored.Filled.List) {
            // The route is the button's route, the document id, and a literal "{}" as the last
            // segment; for example, route R and documentId 42 give "R/42/{}". The back stack is
            // kept here, so Back returns to this screen.
            navController.navigate(model.buttonsData!!.taskList!!.route + "/" + documentId + "/{}")
        })
    }
    if ((model?.buttonsData?.operationList != null)) {
        navigationDrawerItemList.add(NavigationItem(context.getString(R.string.operations), Icons.AutoMirrored.Filled.List) {
            navController.navigate(model.buttonsData!!.operationList!!.route + "/" + documentId + "/{}")
        })
    }
    if ((model?.buttonsData?.documentsList != null)) {
        navigationDrawerItemList.add(
            NavigationItem(context.getString(R.string.list), Icons.AutoMirrored.Filled.List) {
                // Unlike the task and operation lists, this route carries no document id, and
                // navigating clears the back stack.
                navController.navigate(model.buttonsData!!.documentsList!!.route) {
                    popUpTo(navController.graph.id) {
                        inclusive = true
                    }
                }
            }
        )
    }

    if ((model?.customButtons?.isNotEmpty() == true)) {
        model.customButtons.let { buttons ->
            for (button in buttons) {
                // The label uses translatedLabel first, then label, and an empty string if both
                // are null.
                val label = button.translatedLabel ?: button.label ?: ""
                val icon = getImageVector(context, button.icon)
                navigationDrawerItemList.add(NavigationItem(label, icon) {
                    scope.launch {
                        // When executeAction is true, the button's action becomes selectedAction
                        // and must be non-null. When it is false or null, the click navigates to
                        // button.route and clears the back stack.
                        if (button.executeAction == true) {
                            workflowViewModel.nextWorkflowStep(context, navController, workflowData!!.workflowUri!!,
                                JsonUtils.mapToJson(mapOf("actionButtonType" to "customButton", "executeAction" to true, "selectedAction" to button.action!!)),
                                workflowData.workflowData!!)
                        } else {
                            navController.navigate(button.route) {
                                popUpTo(navController.graph.id) {
                                    inclusive = true
                                }
                            }
                        }
                    }
                })
            }
        }
    }
    // This works the same way as the custom buttons above, but it reports actionButtonType
    // "customStepButton" so the view model can tell the two groups apart.
    if ((model?.customStepButtons?.isNotEmpty() == true)) {
        model.customStepButtons.let { buttons ->
            for (button in buttons) {
                val label = button.translatedLabel ?: button.label ?: ""
                val icon = getImageVector(context, button.icon)
                navigationDrawerItemList.add(NavigationItem(label, icon) {
                    scope.launch {
                        if (button.executeAction == true) {
                            workflowViewModel.nextWorkflowStep(context, navController, workflowData!!.workflowUri!!,
                                JsonUtils.mapToJson(mapOf("actionButtonType" to "customStepButton", "executeAction" to true, "selectedAction" to button.action!!)),
                                workflowData.workflowData!!)
                        } else {
                            navController.navigate(button.route) {
                                popUpTo(navController.graph.id) {
                                    inclusive = true
                                }
                            }
                        }
                    }
                })
            }
        }
    }
    // Items appear in the order they were added, so moving an if block above changes where that
    // entry shows in the drawer.
    return navigationDrawerItemList
}

@Composable
fun HeaderDataColumn(density: Density, headerData: List<HeaderData>, modifier: Modifier = Modifier,
    fontSize: Int? = null) {

    // The width is computed once from all labels at the given font size. Every row gets the same
    // maxLabelLength, so values start at the same horizontal position.
    val labelWidth = StringUtils.calculateMaxLabelWidth(density, headerData.map { it.label }, fontSize)
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Each row's hex color string is converted to a Compose color, and its bold flag is passed
        // through unchanged.
        headerData.forEach { row ->
            CommonComposables.CardRow(row.label, row.value, row.bold, color = ColorUtils.hexToComposeColor(row.color),
                maxLabelLength = labelWidth, fontSize = fontSize)
        }
    }
}
