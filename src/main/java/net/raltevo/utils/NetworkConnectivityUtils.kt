package net.raltevo.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import java.net.SocketTimeoutException
import net.raltevo.R

/**
 * [NetworkConnectivityUtils] is a utility object that provides helper methods related to network connectivity.
 */
object NetworkConnectivityUtils {

    /**
     * Checks if the device has an active network connection.
     *
     * This function retrieves the application's context using `context.applicationContext`, obtains
     * a [ConnectivityManager] instance, and checks for the presence of an active network.
     * If a network is available, it checks its capabilities (e.g., internet and data validation)
     * to ensure the connection is valid.
     *
     * @param context The application's context.
     * @return `true` if there is an active and valid internet connection, `false` otherwise.
     */
    private fun checkConnectivity(context: Context): Boolean {
        val connectivityManager = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // The network must report both INTERNET and VALIDATED. One that claims internet but failed
        // the system's reachability check counts as offline. A missing active network or missing
        // capabilities also gives false.
        return connectivityManager.activeNetwork?.let { network ->
            connectivityManager.getNetworkCapabilities(network)?.let { capabilities ->
                capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                        capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            } ?: false
        } ?: false
    }

    /**
     * Returns an appropriate error message for [IOException] errors based on network connectivity.
     *
     * This function checks the network connectivity status and returns a corresponding error message
     * from the app's resources:
     * - If there is no internet connection, it returns a message indicating the absence of connectivity.
     * - If there is connectivity but an [IOException] occurred, it returns a generic connection failure message.
     *
     * @param context The application's context.
     * @return A string indicating the error message to display.
     */
    fun getIOExceptionMessage(context: Context): String {
        // Connectivity is read when this is called, after the error, not when the request failed.
        val connectivity = checkConnectivity(context)

        return if (connectivity) {
            context.getString(R.string.backend_error_connection_failed)
        } else {
            context.getString(R.string.no_internet_connection)
        }
    }

    /**
     * Returns an appropriate error message for [SocketTimeoutException] errors based on network connectivity.
     *
     * This function evaluates the network connectivity status and returns a relevant error message:
     * - If there is no internet connection, it returns a message indicating the absence of connectivity.
     * - If there is connectivity but a socket timeout occurred:
     *   - If no connection could be established to the backend, it returns a connection failure message.
     *   - Otherwise, it returns a generic timeout error message.
     *
     * @param context The application's context.
     * @param e The [SocketTimeoutException] that occurred.
     * @return A string indicating the error message to display.
     */
    fun getSocketTimeoutExceptionMessage(context: Context, e: SocketTimeoutException): String {
        // Without validated connectivity, the no-internet text wins over any timeout detail.
        val connectivity = checkConnectivity(context)

        return if (connectivity) {
            // Only a timeout whose message starts with this prefix is reported as a connection
            // failure to the backend. A null message falls through to the generic timeout text.
            if (e.message?.startsWith("failed to connect to") == true) {
                context.getString(R.string.backend_error_connection_failed)
            } else {
                context.getString(R.string.timeout_error)
            }
        } else {
            context.getString(R.string.no_internet_connection)
        }
    }
}
