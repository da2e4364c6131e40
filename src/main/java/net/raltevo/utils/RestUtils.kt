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
     * A new client and Retrofit instance are built on every call. A read timeout of 0 means reads
     * never time out.
     */
    fun api(context: Context): RestAPI {
        // 1) Backend URL aus SharedPrefs holen
        val backendUrl = PreferencesUtils.getBackendUrl(context)

        // 2) OkHttpClient mit dem Interceptor für diesen Context bauen
        val okHttpClient = OkHttpClient.Builder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(0, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(CustomInterceptor(context))
            .build()

        // 3) Retrofit mit backendUrl + okHttpClient bauen
        val api by lazy {
            // The lazy value is read at return, so it is built here. baseUrl throws if the stored
            // URL is empty, invalid or lacks a trailing '/'.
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
