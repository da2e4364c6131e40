/*
 * Adds headers to each OkHttp request before passing it down the chain. The values are read from
 * preferences on every call, so stored changes apply to the next request. Accept-Language is
 * always set.
 */
package net.raltevo.common.rest

import android.content.Context
import net.raltevo.utils.PreferencesUtils
import okhttp3.Interceptor
import okhttp3.Response

class CustomInterceptor(private val context: Context) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val secUserId = PreferencesUtils.getSecUserId(context)
        val employeeId = PreferencesUtils.getEmployeeId(context)
        val language = PreferencesUtils.getLanguage(context)
        val sessionToken = PreferencesUtils.getSessionToken(context)
        val originalRequest = chain.request()

        // Create a new request with the language header
        val builder = originalRequest.newBuilder()
            .header("Accept-Language", language)

        // A blank token adds no sessionToken header; header() replaces any existing value of that
        // name.
        if (sessionToken.isNotBlank()) {
            builder.header("sessionToken", sessionToken)
        }

        // Zero means no id is stored, so the header is left out; an id of 42 is sent as "42".
        if (secUserId != 0L) {
            builder.header("userId", "${secUserId}")
        }

        if (employeeId != 0L) {
            builder.header("employeeId", "${employeeId}")
        }

        val modifiedRequest = builder.build()

        return chain.proceed(modifiedRequest)
    }
}
