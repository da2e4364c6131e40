/*
 * Sets up the app's navigation: one NavController, kept across recompositions, drives a NavHost
 * that opens at the caller's route and holds a nested login graph, the home screen and the
 * workflow destinations. The executing task's values are passed through unchanged to
 * WorkflowScreenNavBuilder.
 */
package net.raltevo.buslog.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.compose.rememberNavController
import net.raltevo.buslog.home.ui.HomeScreen
import net.raltevo.common.Routes
import net.raltevo.common.login.ui.LoginScreen
import net.raltevo.common.login.ui.SettingsScreen

/**
 * The app's NavHost: the login graph (login and settings), home and the workflow screen. The
 * executing task's type, document and params are handed to the workflow screen for a route that
 * carries none.
 */
@Composable
fun Navigation(startDestination: String, taskType: String, documentId: Long, paramsJson: String) {
    val navController = rememberNavController()
    NavHost(navController = navController, startDestination = startDestination) {
        // The nested graph's route carries errorMessage as a path segment, so entering it needs a
        // value there, for example LOGIN_NAV followed by "/" and the text.
        navigation(route = "${Routes.LOGIN_NAV}/{errorMessage}", startDestination = Routes.LOGIN_SCREEN) {
            // A missing argument reaches LoginScreen as null through the safe calls.
            composable(Routes.LOGIN_SCREEN) { LoginScreen(navController, it.arguments?.getString("errorMessage")) }
            composable(Routes.SETTINGS_SCREEN) { SettingsScreen(navController) }
        }
        composable(Routes.HOME_SCREEN) { HomeScreen(navController) }
        // WorkflowScreenNavBuilder returns a builder that is applied to this NavGraphBuilder, so
        // its destinations join the same graph.
        WorkflowScreenNavBuilder(navController, taskType, paramsJson, documentId)(this)
    }
}
