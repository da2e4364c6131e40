/*
 * Holds navigation route names and builds a task's starting workflow route and start parameters.
 * Four listed task types start with the JSON of {executionStart: true}, and every other type gets
 * "{}". getStartRoute passes the task type and documentId to getWorkflowRoute along with those
 * parameters.
 */
package net.raltevo.common

import android.content.Context
import net.raltevo.buslog.workflow.getWorkflowRoute
import net.raltevo.utils.JsonUtils

object Routes {
    const val LOGIN_NAV = "login_nav"
    const val LOGIN_SCREEN = "login_screen"
    const val HOME_SCREEN = "home_screen"
    const val WORKFLOW_NAV = "workflow_nav"
    const val WORKFLOW_SCREEN = "workflow_screen"
    const val SETTINGS_SCREEN = "settings_screen"
}

/**
 * Uses the same task list and parameters as getStartParams, but wraps them into a full workflow
 * route.
 */
fun getStartRoute(
    context: Context,
    taskType: String,
    documentId: Long,
): String =
    if (taskType in
        listOf(
            "MFG_PUT_AWAY_LU_FROM_PRODUCTION",
            "WMS_PUT_AWAY_LU_WAREHOUSE",
            "WMS_MOVEMENT",
            "WMS_PACKING",
        )
    ) {
        val startParams = mapOf("executionStart" to true)

        getWorkflowRoute(
            context,
            taskType,
            mutableMapOf("documentId" to documentId),
            JsonUtils.mapToJson(startParams),
        )
    } else {
        getWorkflowRoute(context, taskType, mutableMapOf("documentId" to documentId), "{}")
    }


/**
 * For WMS_MOVEMENT this returns the JSON of {executionStart: true}; for any unlisted type it
 * returns the literal "{}".
 */
fun getStartParams(taskType: String): String =
    if (taskType in
        listOf(
            "MFG_PUT_AWAY_LU_FROM_PRODUCTION",
            "WMS_PUT_AWAY_LU_WAREHOUSE",
            "WMS_MOVEMENT",
            "WMS_PACKING",
        )
    ) {
        val startParams = mapOf("executionStart" to true)

        JsonUtils.mapToJson(startParams)
    } else {
        "{}"
    }
