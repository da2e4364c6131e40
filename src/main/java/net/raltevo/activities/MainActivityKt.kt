package net.raltevo.activities

import androidx.compose.runtime.Composable
import net.raltevo.ui.theme.WmsTheme

@Composable
fun GreetingPreview() {
    // The theme wrapper has empty content, so nothing is drawn inside it.
    WmsTheme {
    }


}
