package net.raltevo.common.login.rest

import android.content.Context
import java.io.IOException
import java.net.SocketTimeoutException
import net.raltevo.R
import net.raltevo.common.login.rest.data.LoginRequest
import net.raltevo.common.login.rest.data.LoginResponse
import net.raltevo.utils.NetworkConnectivityUtils
import net.raltevo.utils.PreferencesUtils
import net.raltevo.utils.RestUtils
import retrofit2.HttpException

/**
 * calls rest service to validate proposed username/password credentials and
 * Returns [Result]
 */
object LoginAPI {

	/**
	 * Sealed, so a when over Result needs only Success and Error.
	 */
	sealed class Result {
		data class Success(val responseData: LoginResponse) : Result()
		data class Error(val errorMessage: String) : Result()
	}

	suspend fun post(context: Context,requestData: LoginRequest): Result {

		/// verify we have a backend url
		if (PreferencesUtils.getBackendUrl(context).isBlank()) return Result.Error(context.getString(R.string.backend_url_not_set))

		// SocketTimeoutException is an IOException, so its catch must stay first or timeouts get
		// the generic connection message.
		try {
			val api = RestUtils.api(context)
			val response = api.login(requestData)

			// Any non-2xx status becomes Error with the code appended, for example a 401 gives the
			// backend error text then ": 401".
			if (response.isSuccessful) {
				// get response body (may be null)
				val responseData = response.body()

				// A 2xx with no body counts as a failure, never Success.
				if (responseData != null) {
					return Result.Success(responseData)
				} else {
					// null response data
					return Result.Error(context.getString(R.string.backend_error_empty_response))
				}

			} else {
				// handle http errors
				return Result.Error(context.getString(R.string.backend_error) + ": " + response.code())
			}

		} catch (e: SocketTimeoutException) {
			// handle http timeout
			val message = NetworkConnectivityUtils.getSocketTimeoutExceptionMessage(context, e)
			return Result.Error(message)

		} catch (e: IOException) {
			// handle no connection to backend
			val message = NetworkConnectivityUtils.getIOExceptionMessage(context)
			return Result.Error(message)

		} catch (e: HttpException) {
			// handle http exceptions
			return Result.Error(context.getString(R.string.http_error) + ":\n" + e.message)
		}
	}
}
