/*
 * Holds the fixed colours of a light Material-style scheme as top-level Compose Color values, each
 * written as a 32-bit ARGB literal; roles come in pairs, where the on- colour is for content drawn
 * over its base colour.
 */
package net.raltevo.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * The literal reads as alpha, red, green and blue bytes, so 0xFF066FD1 is fully opaque with red
 * 0x06, green 0x6F and blue 0xD1.
 */
val md_theme_light_primary = Color(0xFF066FD1)
val md_theme_light_onPrimary = Color(0xFFFFFFFF)
val md_theme_light_primaryContainer = Color(0xFFD3E4FF)
val md_theme_light_onPrimaryContainer = Color(0xFF001C38)
val md_theme_light_secondary = Color(0xFF545F70)
val md_theme_light_onSecondary = Color(0xFFFFFFFF)
val md_theme_light_secondaryContainer = Color(0xFFCEE0FF)
val md_theme_light_onSecondaryContainer = Color(0xFF101C2B)
val md_theme_light_tertiary = Color(0xFF6C5677)
val md_theme_light_onTertiary = Color(0xFFFFFFFF)
val md_theme_light_tertiaryContainer = Color(0xFFF4D9FF)
val md_theme_light_onTertiaryContainer = Color(0xFF261431)
val md_theme_light_error = Color(0xFFBA1A1A)
val md_theme_light_errorContainer = Color(0xFFFFDAD6)
val md_theme_light_onError = Color(0xFFFFFFFF)
val md_theme_light_onErrorContainer = Color(0xFF410002)
/**
 * Background and surface share one value, as do onBackground and onSurface, so those two roles
 * look the same in this scheme.
 */
val md_theme_light_background = Color(0xFFF6F8FB)
val md_theme_light_onBackground = Color(0xFF1A1C1E)
val md_theme_light_surface = Color(0xFFF6F8FB)
val md_theme_light_onSurface = Color(0xFF1A1C1E)
val md_theme_light_surfaceVariant = Color(0xFFDFE2EB)
val md_theme_light_onSurfaceVariant = Color(0xFF43474E)
val md_theme_light_outline = Color(0xFF73777F)
val md_theme_light_inverseOnSurface = Color(0xFFF1F0F4)
val md_theme_light_inverseSurface = Color(0xFF2F3033)
val md_theme_light_inversePrimary = Color(0xFFA1C9FF)
val md_theme_light_surfaceTint = Color(0xFF2178C4)
val md_theme_light_outlineVariant = Color(0xFFC3C6CF)
val md_theme_light_scrim = Color(0xFF000000)
