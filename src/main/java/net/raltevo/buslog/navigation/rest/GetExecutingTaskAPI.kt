/*
 * Sends the executing-task request to the backend and maps the outcome to a Result. A 2xx response
 * with a body becomes Success. An empty body, a non-2xx status or a caught network exception
 * becomes Error with a localized message. Only a non-2xx body that parses with sessionExpired true
 * sets the session flag.
 */
package net.raltevo.buslog.navigation.rest

import android.content.Context

import com.google.gson.Gson

import java.io.IOException
import java.net.SocketTimeoutException

import net.raltevo.R
import net.raltevo.buslog.navigation.rest.data.GetExecutingTaskRequest
import net.raltevo.buslog.navigation.rest.data.GetExecutingTaskResponse
import net.raltevo.utils.NetworkConnectivityUtils
import net.raltevo.utils.RestUtils

import retrofit2.HttpException
import retrofit2.Response

/**
 * Handles REST API requests/responses of the 'GetExecutingTask' resource.
 */
object GetExecutingTaskAPI {

	/**
	 * sessionExpired lets callers tell an expired session apart from other failures.
	 */
	sealed class Result {
		data class Success(val responseData: GetExecutingTaskResponse) : Result()
		data class Error(val errorMessage: String, val sessionExpired: Boolean) : Result()
	}

	/**
	 * Performs a POST request to deliver the given data to the 'GetExecutingTask' interface of the backend
	 * server.
	 */
	suspend fun post(context: Context, requestData: GetExecutingTaskRequest): Result {
		return try {
			val result: Response<GetExecutingTaskResponse> = RestUtils.api(context).getExecutingTask(requestData)

			if (result.isSuccessful) {
				// A 2xx response with a null body falls through to the empty-response error.
				result.body()?.let { return Result.Success(it) }
				val message = context.getString(R.string.backend_error_empty_response)
				return Result.Error(message, false)
			} else {
				// check the error body for an expired session
				var sessionExpired = false
				// Any parse failure keeps sessionExpired false, so the generic message is shown.
				try {
					if (result.errorBody() != null) {
						val errorResponse = Gson().fromJson(result.errorBody()!!.charStream(), ErrorResponse::class.java)
						sessionExpired = errorResponse.sessionExpired ?: false
					}
				} catch (_: Exception) {
					// Ignore in order to display the default message instead...
				}

				val errorMessage =
					if (sessionExpired) context.getString(R.string.session_token_error)
					else context.getString(R.string.backend_error_empty_response)

				return Result.Error(errorMessage, sessionExpired)
			}
		} catch (e: SocketTimeoutException) {
			// This clause must come before the IOException one, since SocketTimeoutException is an
			// IOException.
			val message = NetworkConnectivityUtils.getSocketTimeoutExceptionMessage(context, e)
			Result.Error(message, false)
		} catch (e: IOException) {
			val message = NetworkConnectivityUtils.getIOExceptionMessage(context)
			Result.Error(message, false)
		} catch (e: HttpException) {
			// The exception message is appended after a newline.
			val message = context.getString(R.string.http_error) + ":\n" + e.message
			Result.Error(message, false)
		}
	}
}
