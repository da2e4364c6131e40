/*
 * Builds the app's light-only Material 3 colour scheme and a matching WorkflowColors palette from
 * the same md_theme_light values. It provides both to the content through WmsTheme. Some palette
 * slots reuse scheme colours under other roles: topBar reuses background, and
 * primaryContainerBorder reuses inversePrimary.
 */
package net.raltevo.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color

/**
 * Every slot passed here comes from the named light colours. A slot not passed takes
 * lightColorScheme's default.
 */
private val LightColors = lightColorScheme(
    primary = md_theme_light_primary,
    onPrimary = md_theme_light_onPrimary,
    primaryContainer = md_theme_light_primaryContainer,
    onPrimaryContainer = md_theme_light_onPrimaryContainer,
    secondary = md_theme_light_secondary,
    onSecondary = md_theme_light_onSecondary,
    secondaryContainer = md_theme_light_secondaryContainer,
    onSecondaryContainer = md_theme_light_onSecondaryContainer,
    tertiary = md_theme_light_tertiary,
    onTertiary = md_theme_light_onTertiary,
    tertiaryContainer = md_theme_light_tertiaryContainer,
    onTertiaryContainer = md_theme_light_onTertiaryContainer,
    error = md_theme_light_error,
    errorContainer = md_theme_light_errorContainer,
    onError = md_theme_light_onError,
    onErrorContainer = md_theme_light_onErrorContainer,
    background = md_theme_light_background,
    onBackground = md_theme_light_onBackground,
    surface = md_theme_light_surface,
    onSurface = md_theme_light_onSurface,
    surfaceVariant = md_theme_light_surfaceVariant,
    onSurfaceVariant = md_theme_light_onSurfaceVariant,
    outline = md_theme_light_outline,
    inverseOnSurface = md_theme_light_inverseOnSurface,
    inverseSurface = md_theme_light_inverseSurface,
    inversePrimary = md_theme_light_inversePrimary,
    surfaceTint = md_theme_light_surfaceTint,
    outlineVariant = md_theme_light_outlineVariant,
    scrim = md_theme_light_scrim,
)

/**
 * The workflow palette, taken from the same light scheme.
 */
private val LightWorkflowColors = WorkflowColors(
    background = md_theme_light_background,
    backgroundVariant = Color.White,
    topBar = md_theme_light_background,
    topBarBorder = md_theme_light_outlineVariant,
    disabled = md_theme_light_outline,
    primary = md_theme_light_primary,
    onPrimary = md_theme_light_onPrimary,
    primaryContainer = md_theme_light_primaryContainer,
    primaryContainerBorder = md_theme_light_inversePrimary,
    onPrimaryContainer = md_theme_light_onPrimaryContainer,
    onPrimaryContainerAlternative = md_theme_light_surfaceTint,
    onPrimaryContainerMuted = md_theme_light_onSurfaceVariant,
    secondaryContainer = md_theme_light_secondaryContainer,
    onSecondaryContainer = md_theme_light_onSecondaryContainer,
)

/**
 * Only the light scheme exists, so the theme looks the same whether the system is in dark mode or
 * not.
 */
@Composable
fun WmsTheme(content: @Composable () -> Unit) {
    // The workflow palette is provided around MaterialTheme, so every composable inside content
    // sees both the palette and the Material scheme.
    CompositionLocalProvider(LocalWorkflowColors provides LightWorkflowColors) {
        // content is passed straight to MaterialTheme, which also supplies its default typography
        // and shapes.
        MaterialTheme(colorScheme = LightColors, content = content)
    }
}
