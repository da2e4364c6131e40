/*
 * Holds composable getters for texts shared by the login screens.
 */
package net.raltevo.common.login.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import net.raltevo.R

/**
 * Content descriptions of the login and settings screens, in the interface language.
 */
internal object Labels {
    val BackButton: String
        /**
         * Resolved on each read, so it follows the current locale.
         */
        @Composable get() = stringResource(R.string.back)
}
