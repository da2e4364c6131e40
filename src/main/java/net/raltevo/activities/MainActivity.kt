package net.raltevo.activities

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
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
