/*
 * Builds a Retrofit RestAPI client for the backend URL saved in the settings. Each call to api
 * builds a new OkHttpClient and Retrofit instance, so a URL changed through setSettings takes
 * effect on the next call.
 */
package net.raltevo.utils

import android.content.Context
import java.util.concurrent.TimeUnit
import net.raltevo.common.rest.CustomInterceptor
import net.raltevo.common.rest.RestAPI
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RestUtils {

    /**
     * OkHttp treats the zero read timeout as no limit, so reads never time out, while connects
     * give up after 20 seconds.
     */
    fun api(context: Context): RestAPI {
        // 1) Get the backend URL from SharedPrefs
        val backendUrl = PreferencesUtils.getBackendUrl(context)

        // 2) Build the OkHttpClient with the interceptor for this context
        val okHttpClient = OkHttpClient.Builder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(0, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(CustomInterceptor(context))
            .build()

        // 3) Build Retrofit with backendUrl + okHttpClient
        val api by lazy {
            // The lazy delegate is local and is read at the return, so this block runs on every
            // call.
            Retrofit.Builder()
                .baseUrl(backendUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(RestAPI::class.java)
        }

        return api
    }
}
