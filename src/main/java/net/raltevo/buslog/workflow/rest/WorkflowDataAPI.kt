/*
 * Sends a workflow request through the REST client from RestUtils and turns the reply, timeouts,
 * IO errors and HttpException into a Result instead of letting them escape. A successful status
 * with a body becomes Success. An empty body, a failed status or a caught exception becomes Error,
 * with a message from the context's string resources. For failed statuses the error body is parsed
 * into ErrorResponse. That parse is the only path that can set sessionExpired to true.
 */
package net.raltevo.buslog.workflow.rest

import android.content.Context

import com.google.gson.Gson

import java.io.IOException
import java.net.SocketTimeoutException

import net.raltevo.R
import net.raltevo.buslog.workflow.rest.data.WorkflowDataRequest
import net.raltevo.buslog.workflow.rest.data.WorkflowDataResponse
import net.raltevo.utils.NetworkConnectivityUtils
import net.raltevo.utils.RestUtils

import retrofit2.HttpException

object WorkflowDataAPI {

    /**
     * Must be called from a coroutine. Callers branch on the returned Result rather than catching
     * these exceptions.
     */
    suspend fun executeWorkflow(
        context: Context,
        uri: String,
        requestData: WorkflowDataRequest
    ): Result {
        try {

            val restApi = RestUtils.api(context)

            val backendResponse = restApi.executeWorkflow(
                uri,
                requestData
            )

            if (backendResponse.isSuccessful) {

                val responseData = backendResponse.body()

                if (responseData == null) {
                    return Result.Error(
                        context.getString(R.string.backend_error_empty_response),
                        sessionExpired = false // a missing reply is not a login problem
                    )
                } else {
                    return Result.Success(
                        responseData
                    )
                }
            } else {

                var sessionExpired = false

                // Try to get a HINT of an expired session
                val errorBody = backendResponse.errorBody()
                if (null != errorBody) {
                    try {
                        // Example: the error body {"sessionExpired":true} gives true, and {}
                        // leaves the field null, so false. An empty or malformed body ends in the
                        // catch below.
                        val errorResponse =
                            Gson().fromJson(
                                errorBody.charStream(),
                                ErrorResponse::class.java
                            )
                        sessionExpired = errorResponse.sessionExpired ?: false
                    } catch (ex: Exception) {
                        // Error reply not readable: the session counts as not expired
                    }
                }

                // A failure that is not a session expiry reuses the same message as an empty
                // success body.
                val errorMsg = if (sessionExpired) {
                    context.getString(R.string.session_token_error)
                } else {
                    context.getString(R.string.backend_error_empty_response)
                }
                return Result.Error(
                    errorMsg,
                    sessionExpired
                )
            }
        } catch (ex: SocketTimeoutException) {
            // SocketTimeoutException is a subclass of IOException, so this handler must stay ahead
            // of the IOException one or it would never run.
            return Result.Error(
                NetworkConnectivityUtils.getSocketTimeoutExceptionMessage(
                    context, ex
                ),
                sessionExpired = false // a timeout has nothing to do with logging in
            )
        } catch (ex: IOException) {
            return Result.Error(
                NetworkConnectivityUtils.getIOExceptionMessage(context),
                sessionExpired = false // an IO error has nothing to do with logging in
            )
        } catch (ex: HttpException) {
            // The exception text follows the localized prefix after a colon and a line break.
            return Result.Error(
                context.getString(R.string.http_error) + ":\n" + ex.message,
                sessionExpired = false
            )
        }
    }

    /**
     * Success and Error are the only subtypes, so a when over Result needs no else branch.
     */
    sealed class Result {

        data class Success(
            val responseData: WorkflowDataResponse
        ) : Result()

        data class Error(
            val errorMessage: String,
            val sessionExpired:Boolean
        ) : Result()
    }

    /**
     * Nullable because the field may be absent from the error body, and null is treated as not
     * expired.
     */
    data class ErrorResponse(val sessionExpired:Boolean?)


}
