package net.raltevo.activities

import androidx.compose.runtime.Composable
import net.raltevo.buslog.navigation.StartAction
import net.raltevo.ui.theme.WmsTheme

@Composable
fun GreetingPreview() {
    // The theme wraps the start, which routes to login, home or the executing task.
    WmsTheme {
        StartAction()
    }


}
