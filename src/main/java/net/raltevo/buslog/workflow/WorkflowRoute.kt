package net.raltevo.buslog.workflow

import android.content.Context
import android.net.Uri
import net.raltevo.common.Routes
import net.raltevo.utils.JsonUtils

/**
 * Route of the workflow screen as WorkflowScreenNavBuilder reads it: the AuthorityURI key as
 * uriHint, the task params as workflowDataJson and the start params as paramsJson, each one an
 * encoded path segment. For example ("WMS_RECEIPT", {documentId=42}, "{}") gives
 * "workflow_screen/WMS_RECEIPT/%7B%22documentId%22%3A42%7D/%7B%7D".
 */
fun getWorkflowRoute(context: Context, taskType: String, taskParams: Map<String, Any>, paramsJson: String): String =
    Routes.WORKFLOW_SCREEN + "/" + Uri.encode(taskType) + "/" + Uri.encode(JsonUtils.mapToJson(taskParams)) + "/" + Uri.encode(paramsJson)
