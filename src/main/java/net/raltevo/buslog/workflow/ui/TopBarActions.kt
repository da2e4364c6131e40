/*
 * Draws the top bar's back and drawer buttons, both gated by the shared processing state. The back
 * button also depends on the NavController's back stack. drawerState.open() is a suspend call,
 * which is why the drawer button launches it in the given scope instead of calling it directly.
 */
package net.raltevo.buslog.workflow.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.DrawerState
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.raltevo.R
import net.raltevo.buslog.workflow.Model

/**
 * The back arrow and the drawer button of the workflow top bar. Both are disabled while
 * processing.
 */
@Composable
internal fun TopBarActions(
    navigationDrawerItemList: List<NavigationItem>,
    model: Model?,
    processing: State<Boolean>,
    navController: NavController,
    scope: CoroutineScope,
    drawerState: DrawerState
) {
    Row {
        // processing is read as State, so the buttons recompose when it changes. A tap pops
        // exactly one entry.
        IconButton(
            // The first screen of the stack (a task opened at start, a redirect's route) has
            // nothing to return to; popping it would leave the NavHost without a screen.
            enabled = !processing.value && navController.previousBackStackEntry != null,
            onClick = { navController.popBackStack() },
        ) {
            Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.back))
        }
        // The drawer is only reachable when it has entries
        if (navigationDrawerItemList.isNotEmpty()) {
            // Disabled while processing, so the drawer cannot be opened in the middle of a step.
            // The back arrow is gated the same way.
            IconButton(
                enabled = !processing.value,
                onClick = { scope.launch { drawerState.open() } },
            ) {
                // Both icons take their content descriptions from string resources, so they follow
                // the interface language.
                Icon(Icons.Filled.Menu, stringResource(R.string.menu))
            }
        }
    }
}
