package net.raltevo.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/**
 * SharedViewModel to share single ViewModel between multiple composables in NavHost
 */
@Composable
inline fun <reified T : ViewModel> NavBackStackEntry.sharedViewModel(
	navController: NavHostController
): T {

	val navGraphRoute = destination.parent?.route
	return if (navGraphRoute == null) {
		// no parent graph: uses viewmodel scoped to the current LocalViewModelStoreOwner
		val storeOwner = LocalViewModelStoreOwner.current ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
		viewModel<T>(viewModelStoreOwner = storeOwner)
	} else {
		// Keyed on this entry so the parent lookup reruns only when the entry changes;
		// getBackStackEntry throws if the graph route is not on the back stack.
		val parentEntry = remember(this) {
			navController.getBackStackEntry(navGraphRoute)
		}
		// Scoping to the parent graph's entry gives every destination in that graph the same
		// instance.
		viewModel(parentEntry)
	}
}
