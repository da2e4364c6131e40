/*
 * Asks the configured backend for an update APK and turns every outcome into a Result. A Success
 * carries the raw response body stream and an Error carries a localized message. Missing
 * configuration, HTTP status, empty body and network exceptions each map to their own text.
 */
package net.raltevo.common.update.rest

import android.content.Context

import java.io.IOException
import java.io.InputStream
import java.net.SocketTimeoutException

import net.raltevo.R
import net.raltevo.common.update.rest.data.UpdateRequest
import net.raltevo.utils.NetworkConnectivityUtils
import net.raltevo.utils.PreferencesUtils
import net.raltevo.utils.RestUtils

import okhttp3.ResponseBody

import retrofit2.HttpException
import retrofit2.Response

object UpdateAPI {

    sealed class Result {
        data class Success(val apkFileStream: InputStream) : Result()
        data class Error(val errorMessage: String) : Result()
    }

    suspend fun post(context: Context, requestData: UpdateRequest): Result {

        // A blank backend URL returns an error before any API client is built.
        if (PreferencesUtils.getBackendUrl(context).isBlank())
            return Result.Error(context.getString(R.string.backend_url_not_set))

        try {
            val backendAPI = RestUtils.api(context)
            val response: Response<ResponseBody> = backendAPI.getApkFileStream(requestData)

            return if (response.isSuccessful) {
                // The stream is handed back unread, so the caller owns it and must close it.
                val inputStream: InputStream = response.body()?.byteStream()
                    ?: return Result.Error(context.getString(R.string.backend_error_empty_response))

                Result.Success(inputStream)
            } else {
                // For example, a 404 reply yields the backend error text followed by ": 404".
                Result.Error(context.getString(R.string.backend_error) + ": ${response.code()}")
            }
        } catch (e: SocketTimeoutException) {
            return Result.Error(NetworkConnectivityUtils.getSocketTimeoutExceptionMessage(context, e))
        } catch (e: IOException) {
            return Result.Error(NetworkConnectivityUtils.getIOExceptionMessage(context))
        } catch (e: HttpException) {
            return Result.Error(context.getString(R.string.http_error) + ":\n" + e.message)
        }
    }
}
