/*
 * Makes leaving the screen take two back presses: the first shows a toast and opens a window of
 * exitTimeout milliseconds, and a second press inside that window finishes the hosting Activity.
 * One remembered callback holds this logic; it is added to the dispatcher while the composable is
 * in composition and removed on dispose.
 */
package net.raltevo.common

import android.app.Activity
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import net.raltevo.R

@Composable
fun BackPressHandler(
    onBackPressedDispatcher: OnBackPressedDispatcher? = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher,
    exitTimeout: Long = 2000L
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    var backPressedOnce by remember { mutableStateOf(false) }

    // The callback is remembered without keys, so it keeps the context, lifecycle owner and
    // exitTimeout seen at first composition.
    val doubleBackPressedCallback = remember {
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (backPressedOnce) {
                    // exit
                    (context as? Activity)?.finish()
                } else {
                    backPressedOnce = true
                    // With exitTimeout 2000, a press at 0 ms arms the flag, and a press at 2500 ms
                    // finds it reset, so it shows the toast again instead of exiting.
                    lifecycleOwner.lifecycleScope.launch {
                        delay(exitTimeout)
                        backPressedOnce = false
                    }
                    Toast.makeText(context, context.getString(R.string.press_back_again_to_exit), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    // Keyed on the dispatcher, so a new dispatcher registers the callback again; a null dispatcher
    // registers nothing.
    DisposableEffect(onBackPressedDispatcher) {
        onBackPressedDispatcher?.addCallback(lifecycleOwner, doubleBackPressedCallback)
        onDispose {
            doubleBackPressedCallback.remove()
        }
    }
}
