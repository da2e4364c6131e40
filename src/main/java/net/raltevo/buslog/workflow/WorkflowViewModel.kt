/*
 * Drives a server-side workflow and exposes its state to the UI through read-only StateFlows: step
 * data, document id, error and success messages, busy flags and a focus toggle. Each server call
 * posts a WorkflowDataRequest through WorkflowDataAPI.executeWorkflow. nextWorkflowStep then
 * publishes the returned step and may navigate on REDIRECT. callCustomConfirmationClosure only
 * reads confirmation fields and hands them back to the caller. executeAction either forwards to
 * nextWorkflowStep or navigates directly. Messages persist until the UI calls clearErrorMessage or
 * clearSuccessMessage.
 */
package net.raltevo.buslog.workflow

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.navigation.NavController
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import net.raltevo.R
import net.raltevo.buslog.workflow.rest.WorkflowDataAPI
import net.raltevo.buslog.workflow.rest.data.WorkflowDataRequest
import net.raltevo.common.login.logout
import net.raltevo.ui.Sounds
import net.raltevo.utils.JsonUtils

class WorkflowViewModel : ViewModel() {
    /**
     * Replaced on every Success response, even when its status is not "success"; falls back to a
     * default WorkflowStepData when the response carries no step.
     */
    private val _workflowData = MutableStateFlow(WorkflowStepData())
    val workflowData: StateFlow<WorkflowStepData> = _workflowData.asStateFlow()

    /**
     * Holds 0 when the latest Success response has no model or document id.
     */
    private val _documentId = MutableStateFlow(0L)
    val documentId: StateFlow<Long> = _documentId.asStateFlow()

    private val _errorMessage = MutableStateFlow("")
    val errorMessage: StateFlow<String> = _errorMessage.asStateFlow()

    private val _successMessage = MutableStateFlow("")
    val successMessage: StateFlow<String> = _successMessage.asStateFlow()

    private val _processing = MutableStateFlow(false)
    val processing: StateFlow<Boolean> = _processing.asStateFlow()

    private val _loading = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = _loading.asStateFlow()

    /**
     * Only changes matter, not the value: StateFlow drops equal values, so the flag is flipped to
     * give collectors a fresh emission after each request or updateFocus() call.
     */
    private val _updateFocus = MutableStateFlow(false)
    val updateFocus: StateFlow<Boolean> = _updateFocus.asStateFlow()

    /**
     * Sets processing before the request and clears it afterwards. On Success it publishes the
     * step and document id, then applies messages or navigation according to the response status.
     */
    suspend fun nextWorkflowStep (context: Context, navController: NavController, uri: String, paramsJson: String?, workflowDataJSON: String?) {
        _processing.value = true
        val request = WorkflowDataRequest(paramsJson, workflowDataJSON)
        val nextWorkflowStepDataResponse = WorkflowDataAPI.executeWorkflow(context, uri, request)

        when (nextWorkflowStepDataResponse) {
            is WorkflowDataAPI.Result.Success -> {
                val result = nextWorkflowStepDataResponse.responseData
                val workflowDataResult = result.result
                _workflowData.value = workflowDataResult ?: WorkflowStepData()
                _documentId.value = workflowDataResult?.result?.actionData?.model?.documentId ?: 0L

                // Messages are taken from the model only when the status is "success". Any other
                // status joins errorList with newlines, so ["A", "B"] becomes "A\nB", and the
                // success message is left unchanged.
                if (result.status == "success") {
                    _successMessage.value = workflowDataResult?.result?.actionData?.model?.successMessage ?: ""
                    _errorMessage.value = workflowDataResult?.result?.actionData?.model?.errorMessage ?: ""

                    val action = workflowDataResult?.result?.action
                    // Navigation happens only when the action is REDIRECT and the route is
                    // non-blank. Popping up to the graph id inclusively empties the back stack, so
                    // the target becomes the only entry.
                    if(action == "REDIRECT"){
                        val route = workflowDataResult?.result?.actionData?.route
                        if (!route.isNullOrBlank()) {
                            navController.navigate(route) {
                                popUpTo(navController.graph.id) { inclusive = true }
                            }
                        }
                    }
                } else {
                    _errorMessage.value = result.errorList.joinToString(separator = "\n")
                }
            }

            is WorkflowDataAPI.Result.Error -> {
                // An expired session logs out with the session token error string instead of
                // setting a message.
                if (nextWorkflowStepDataResponse.sessionExpired) {
                    logout(context, navController, context.getString(R.string.session_token_error))
                } else {
                    _errorMessage.value = nextWorkflowStepDataResponse.errorMessage
                }
            }
        }

        // Reads the flow's current value, so a message not yet cleared by the UI also plays the
        // sound.
        if(_errorMessage.value.isNotBlank()) Sounds.playError(context)
        _processing.value = false
        _updateFocus.value = !_updateFocus.value
    }

    /**
     * Calls the workflow with the callCustomConfirmationClosure flag set.
     * Runs the custom confirmation closure on the server and if necessary,
     * return data about whether a confirmation is required to proceed and the confirmation question.
     */
    suspend fun callCustomConfirmationClosure (
        context: Context,
        navController: NavController,
        uri: String,
        fieldValue: String?,
        workflowDataJSON: String?): CustomConfirmationClosureResult {
        // Starts as false, but becomes null when a "success" response has no model, because the
        // field is assigned as-is.
        var hasError = false
        var requireConfirmation: Boolean? = false
        var confirmationQuestion: String? = null
        _processing.value = true

        // The params JSON carries the field value, which may be null, and sets
        // callCustomConfirmationClosure to true for the server.
        val request = WorkflowDataRequest(
            JsonUtils.mapToJson(
                mapOf (
                    "fieldValue" to fieldValue,
                    "callCustomConfirmationClosure" to true
                )
            ),
            workflowDataJSON
        )

        val nextWorkflowStepDataResponse = WorkflowDataAPI.executeWorkflow(context, uri, request)

        when (nextWorkflowStepDataResponse) {
            is WorkflowDataAPI.Result.Success -> {
                val result = nextWorkflowStepDataResponse.responseData
                val workflowDataResult = result.result

                // Unlike nextWorkflowStep, this leaves the step data, document id and success
                // message untouched and never navigates.
                if (result.status == "success") {
                    requireConfirmation = workflowDataResult?.result?.actionData?.model?.requireConfirmation
                    confirmationQuestion = workflowDataResult?.result?.actionData?.model?.confirmationQuestionTitle

                } else {
                    hasError = true
                    _errorMessage.value = result.errorList.joinToString(separator = "\n")
                }
            }

            is WorkflowDataAPI.Result.Error -> {
                // After logout hasError stays false, so the caller gets no error flag in this
                // case.
                if (nextWorkflowStepDataResponse.sessionExpired) {
                    logout(context, navController, context.getString(R.string.session_token_error))
                } else {
                    hasError = true
                    _errorMessage.value = nextWorkflowStepDataResponse.errorMessage
                }
            }
        }

        if(_errorMessage.value.isNotBlank()) Sounds.playError(context)
        _updateFocus.value = !_updateFocus.value
        _processing.value = false
        return CustomConfirmationClosureResult(hasError, requireConfirmation, confirmationQuestion)
    }

    /**
     * Returned to the caller of callCustomConfirmationClosure; confirmationQuestion is null when
     * the response does not supply one.
     */
    data class CustomConfirmationClosureResult (
        val hasError: Boolean,
        val requireConfirmation: Boolean?,
        val confirmationQuestion: String?)

    /**
     * Plays a click first. Only executeAction == true goes to the server; false or null navigates
     * to route instead.
     */
    suspend fun executeAction(
        context: Context,
        navController: NavController,
        workflowData: WorkflowStepData,
        route: String?,
        action: String?,
        executeAction: Boolean?,
        actionButtonType: String?
    ) {
        Sounds.playClick(context)

        if (executeAction == true) {
            // workflowUri and workflowData must be non-null here, or the !! operators throw
            // NullPointerException before any request is made.
            nextWorkflowStep(
                context,
                navController,
                workflowData.workflowUri!!,
                JsonUtils.mapToJson(
                    mapOf(
                        "actionButtonType" to actionButtonType,
                        "executeAction" to true,
                        "selectedAction" to action
                    )
                ),
                workflowData.workflowData!!
            )
        } else {
            // The navigate call is not suspending, so processing is true only for the duration of
            // that call. route must be non-null.
            _processing.value = true
            navController.navigate(route!!) {
                popUpTo(navController.graph.id) { inclusive = true }
            }
            _processing.value = false
        }
    }

    fun clearErrorMessage() {
        _errorMessage.value = ""
    }

    fun clearSuccessMessage() {
        _successMessage.value = ""
    }

    /**
     * Lets the UI request a focus refresh without a server call, using the same flip as the
     * request methods.
     */
    fun updateFocus() {
        _updateFocus.value = !_updateFocus.value
    }

    // Called when the ViewModel is about to be destroyed.
    override fun onCleared() {
        super.onCleared()
        // Writes to standard output, not to the Android log.
        println("AAAAAAAAAAAAAAAAAAAAAAAAA VIEW MODEL CLEARED")
    }
}
