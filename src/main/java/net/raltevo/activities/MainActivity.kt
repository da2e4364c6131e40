package net.raltevo.activities

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import net.raltevo.buslog.navigation.StartAction
import net.raltevo.ui.theme.WmsTheme
import net.raltevo.utils.LocaleUtils

/**
 * Each launch applies the stored locale before composing the screen.
 */
class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs before setContent, so it takes effect before the first composition.
        LocaleUtils.loadLocale(this)
        setContent {
            GreetingPreview()
        }
    }

}

@Composable
fun GreetingPreview() {
    // The theme wraps the start, which routes to login, home or the executing task.
    WmsTheme {
        StartAction()
    }


}
