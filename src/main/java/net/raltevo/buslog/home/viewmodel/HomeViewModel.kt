/*
 * Drives the home screen by first checking whether the employee already has a task in progress and
 * then, if not, polling the task counters every 15 seconds. Both phases run in one coroutine
 * started by startCountJob and report to the screen only through the state flows. A task in
 * progress sends the user straight into its workflow and skips polling. stopCountJob cancels
 * whichever coroutine job holds at that moment.
 */
package net.raltevo.buslog.home.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import net.raltevo.BuildConfig
import net.raltevo.buslog.home.rest.GetTasksInfoAPI
import net.raltevo.buslog.home.rest.data.GetTasksInfoRequest
import net.raltevo.buslog.home.rest.data.TasksInfo
import net.raltevo.buslog.navigation.getExecutingTask
import net.raltevo.buslog.workflow.getWorkflowRoute
import net.raltevo.common.getStartParams
import net.raltevo.utils.PreferencesUtils

class HomeViewModel : ViewModel() {

    /** Background job that polls the counters */
    private var job: Job? = null

    private val _tasksInfo = MutableStateFlow(TasksInfo())
    val tasksInfo: StateFlow<TasksInfo> = _tasksInfo.asStateFlow()
    private val _errorMessage = MutableStateFlow("")
    val errorMessage: StateFlow<String> = _errorMessage.asStateFlow()
    /**
     * Starts as true and is set to false only by the first check, so it stays true when navigation
     * to a running task happens.
     */
    private val _isLoading = MutableStateFlow(true)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()
    private val _updateRequired = MutableStateFlow(false) // an update is needed
    val updateRequired: StateFlow<Boolean> = _updateRequired.asStateFlow()
    private val _logOut = MutableStateFlow(false) // the user must be logged out
    val logOut: StateFlow<Boolean> = _logOut.asStateFlow()

    fun startCountJob(
        context: Context,
        navController: NavController,
        authorities: List<String>
    ) {
        job = viewModelScope.launch {
            // Check for an executing task
            val executingTaskResult = getExecutingTask(context, PreferencesUtils.getEmployeeId(context))

            // An expired session ends the coroutine here, before any counters are polled.
            if (executingTaskResult.sessionExpired == true) {
                _logOut.value = true
                return@launch
            }
            // Error, update-required and no-task results all fall through to polling below. Only a
            // found task returns early.
            if (executingTaskResult.errorMessage.isNotBlank()) {
                _errorMessage.value = executingTaskResult.errorMessage
                _isLoading.value = false
            } else if (executingTaskResult.updateRequired == true) {
                _updateRequired.value = true
                _isLoading.value = false
            } else if (executingTaskResult.documentId == null || executingTaskResult.taskType == null) {
                _isLoading.value = false
            } else {
                val startScreenParams = getStartParams(executingTaskResult.taskType)
                navController.navigate(
                    getWorkflowRoute(context,
                        taskType = executingTaskResult.taskType,
                        taskParams = mutableMapOf(
                            "documentId" to executingTaskResult.documentId
                        ),
                        startScreenParams
                    )
                ) {
                    // Popping the whole graph inclusively clears the back stack, so Back cannot
                    // return to this screen from the workflow.
                    popUpTo(navController.graph.id) {
                        inclusive = true
                    }
                }
                return@launch
            }
            // Check the counters
            job = launch { // Start the timer
                // Both IDs are read once, so later changes to the preferences only take effect
                // after the job is started again.
                val employeeId = PreferencesUtils.getEmployeeId(context)
                val secUserId = PreferencesUtils.getSecUserId(context)
                // The loop has no exit condition and stops only when the coroutine is cancelled,
                // which takes effect at delay.
                do {
                    val response = GetTasksInfoAPI.post(
                        context, GetTasksInfoRequest(
                            employeeId,
                            secUserId,
                            authorities,
                            BuildConfig.VERSION_NAME
                        )
                    )
                    when (response) {
                        is GetTasksInfoAPI.Result.Success -> {
                            // A response that requires an update only raises the flag, so the
                            // counters and the error message keep their earlier values.
                            response.responseData.result.let { result ->
                                if (result.updateRequired == true) {
                                    _updateRequired.value = true
                                } else {
                                    _tasksInfo.value = result
                                    _errorMessage.value = ""
                                }
                            }
                        }

                        is GetTasksInfoAPI.Result.Error -> {
                            if (response.sessionExpired) {
                                _logOut.value = true
                            } else {
                                // The counters are reset to an empty TasksInfo, so stale numbers
                                // are not shown next to the error.
                                _errorMessage.value = response.errorMessage
                                _tasksInfo.value = TasksInfo()
                            }
                        }
                    }
                    delay(15_000) // 15 seconds of waiting
                } while (true)
            }
        }
    }

    /** Stops the timer */
    fun stopCountJob() {
        // This does nothing if startCountJob was never called.
        job?.cancel()
    }
}
