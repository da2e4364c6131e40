package net.raltevo.buslog.workflow.ui

import androidx.compose.ui.focus.FocusProperties

/**
 * Keeps the skip-step button out of focus, so it never takes the focus from the step's input field.
 */
internal val SkipStepFocusProperties: FocusProperties.() -> Unit = { canFocus = false }
