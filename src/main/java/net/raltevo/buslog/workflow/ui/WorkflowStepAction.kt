package net.raltevo.buslog.workflow.ui

import android.content.Context

import androidx.navigation.NavController

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import net.raltevo.buslog.home.AuthorityURI
import net.raltevo.buslog.workflow.WorkflowViewModel

/**
 * Builds the action that resolves the authority URI for [uriHint] and advances
 * the workflow to its next step, launched in [scope].
 */
internal fun WorkflowStepAction(
    scope: CoroutineScope,
    uriHint: String,
    context: Context,
    navController: NavController,
    workflowViewModel: WorkflowViewModel,
    workflowDataJson: String
): () -> Unit {
    // Nothing runs until the lambda is invoked; each call launches its own coroutine and advances
    // the workflow once.
    return {
        scope.launch {
            // The URI is resolved on every invocation, not when the action is built.
            val uri = AuthorityURI.getAuthorityURI(uriHint)
            workflowViewModel.nextWorkflowStep(
                context,
                navController,
                uri,
                "{}",
                workflowDataJson
            )
        }
    }
}
