/*
 * Downloads an update APK from the backend and hands it to the system package installer.
 * performUpdate gets either an error message or a body stream through getApkInputStream's map. It
 * writes the stream to a fixed file in the app cache, then starts an install activity on a
 * FileProvider URI for that file. The error text is returned on failure, and null once the
 * installer intent has been sent.
 */
package net.raltevo.common.update

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.core.content.FileProvider

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

import net.raltevo.BuildConfig
import net.raltevo.common.update.rest.UpdateAPI
import net.raltevo.common.update.rest.data.UpdateRequest

object UpdateAction {

    suspend fun performUpdate(context: Context): String? {
        val response = getApkInputStream(context)
        if (response["error"] != null) {
            return response["error"].toString()
        }
        // The cast holds because getApkInputStream always puts a stream under this key whenever it
        // puts no error key.
        val apkInputStream = response["apkInputStream"] as InputStream
        val apkFile = saveApkLocally(context, apkInputStream)
        installApk(context, apkFile)
        return null
    }

    private fun saveApkLocally(context: Context, apkInputStream: InputStream): File {
        val cacheDir = context.cacheDir
        val apkFile = File(cacheDir, "update.apk")
        if (apkFile.exists()) {
            apkFile.delete()
        }
        // Both use blocks close their streams even if copyTo throws, so the network body is
        // released on a failed write too.
        apkInputStream.use { input ->
            FileOutputStream(apkFile).use { output ->
                input.copyTo(output)
            }
        }
        return apkFile
    }

    private fun installApk(context: Context, apkFile: File) {
        // The authority is the package name plus ".provider"; getUriForFile throws if no provider
        // with that authority covers the cache file.
        val apkUri: Uri = FileProvider.getUriForFile(context, "${context.packageName}.provider", apkFile)
        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(apkUri, "application/vnd.android.package-archive")
            // The read grant lets the installer open the content URI.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_GRANT_READ_URI_PERMISSION
        }
        context.startActivity(intent, null)
    }

    private suspend fun getApkInputStream(context: Context): Map<String, Any> {
        val requestData = UpdateRequest(BuildConfig.VERSION_NAME)

        val result = UpdateAPI.post(context, requestData)
        when (result) {
            is UpdateAPI.Result.Success -> {
                return mapOf("apkInputStream" to result.apkFileStream)
            }
            is UpdateAPI.Result.Error -> {
                return mapOf("error" to result.errorMessage)
            }
        }
    }

}
