/*
 * Logs the user out by clearing stored user data and then navigating to the login route, with the
 * error message appended as a path segment.
 */
package net.raltevo.common.login

import android.content.Context
import androidx.navigation.NavController
import net.raltevo.common.Routes
import net.raltevo.utils.PreferencesUtils

fun logout(context: Context, navController: NavController, errorMessage: String = "") {
    PreferencesUtils.clearUserData(context)
    navController.navigate("${Routes.LOGIN_NAV}/$errorMessage") {
        // Popping inclusively up to the graph's own id clears the whole back stack, so Back cannot
        // return to logged-in screens.
        popUpTo(navController.graph.id) { inclusive = true }
    }
}
