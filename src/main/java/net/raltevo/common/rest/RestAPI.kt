/*
 * Declares the backend's Retrofit service. Every call is a suspending POST with a body object and
 * returns the whole Response, so callers check the status and the body themselves.
 */
package net.raltevo.common.rest

import net.raltevo.buslog.home.rest.data.GetTasksInfoRequest
import net.raltevo.buslog.home.rest.data.GetTasksInfoResponse
import net.raltevo.buslog.navigation.rest.data.GetExecutingTaskRequest
import net.raltevo.buslog.navigation.rest.data.GetExecutingTaskResponse
import net.raltevo.buslog.workflow.rest.data.WorkflowDataRequest
import net.raltevo.buslog.workflow.rest.data.WorkflowDataResponse
import net.raltevo.common.login.rest.data.LoginRequest
import net.raltevo.common.login.rest.data.LoginResponse
import net.raltevo.common.update.rest.data.UpdateRequest
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * The backend's REST calls. Paths are relative to the backend URL from the settings; a workflow
 * call takes its path from AuthorityURI.
 */
interface RestAPI {

    @POST("api/login")
    suspend fun login(@Body requestData: LoginRequest): Response<LoginResponse>

    @POST("api/getTasksInfo")
    suspend fun getTasksInfo(@Body requestData: GetTasksInfoRequest): Response<GetTasksInfoResponse.Response>

    @POST("api/getExecutingTask")
    suspend fun getExecutingTask(@Body requestData: GetExecutingTaskRequest): Response<GetExecutingTaskResponse>

    @POST
    suspend fun executeWorkflow(@Url uri: String, @Body requestData: WorkflowDataRequest): Response<WorkflowDataResponse>

    @Streaming
    @POST("api/getApkFileStream")
    suspend fun getApkFileStream(@Body requestData: UpdateRequest): Response<ResponseBody>
}
