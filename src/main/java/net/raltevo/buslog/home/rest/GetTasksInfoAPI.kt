/*
 * Posts a tasks-info request and turns every outcome into a Result. That Result is either the
 * parsed body or an error message with a session-expired flag. Failed statuses are checked by
 * parsing the error body as ErrorResponse. Network and HTTP exceptions become errors with the flag
 * false.
 */
package net.raltevo.buslog.home.rest

import android.content.Context
import com.google.gson.Gson
import java.io.IOException
import java.net.SocketTimeoutException
import net.raltevo.R
import net.raltevo.buslog.home.rest.data.GetTasksInfoRequest
import net.raltevo.buslog.home.rest.data.GetTasksInfoResponse
import net.raltevo.utils.NetworkConnectivityUtils
import net.raltevo.utils.RestUtils
import retrofit2.HttpException

object GetTasksInfoAPI {

    /**
     * Callers branch on these two cases instead of catching exceptions.
     */
    sealed class Result {
        data class Success(val responseData: GetTasksInfoResponse.Response) : Result()
        data class Error(val errorMessage: String, val sessionExpired: Boolean) : Result()
    }


    suspend fun post(context: Context, requestData: GetTasksInfoRequest): Result {
        try {
            val result = RestUtils.api(context).getTasksInfo(requestData)
            if(result.isSuccessful){
                val res = result.body()
                // A successful status with no body is still reported as an error.
                return if(res != null) Result.Success(res)
                else{
                    Result.Error(context.getString(R.string.backend_error_empty_response), false)
                }
            } else{
                var sessionExpired = false
                result.errorBody()?.let {
                    try{
                       // Any parse failure of the error body is swallowed, leaving sessionExpired
                       // false.
                       val errorResponse = Gson().fromJson(it.charStream(), ErrorResponse::class.java)
                       // A missing (null) flag counts as not expired.
                       sessionExpired = errorResponse.sessionExpired ?: false
                    } catch(ignore: Exception){
                    }
                }
                val errorMessage = context.getString(if(sessionExpired) {
                    R.string.session_token_error
                } else{
                    R.string.backend_error_empty_response
                })
                return Result.Error(errorMessage, sessionExpired)
            }
        }
        catch(ste: SocketTimeoutException) {
            // SocketTimeoutException extends IOException, so this handler must stay before the
            // IOException one to be reached.
            return Result.Error(NetworkConnectivityUtils.getSocketTimeoutExceptionMessage(context, ste), false)
        }
        catch (ioe: IOException) {
            return Result.Error(NetworkConnectivityUtils.getIOExceptionMessage(context), false)
        }
        catch (httpe: HttpException) {
            // HttpException is not an IOException, so it lands here; its message follows the
            // localized prefix after a newline.
            return Result.Error(context.getString(R.string.http_error) + ":\n" + httpe.message, false)
        }
    }
}
