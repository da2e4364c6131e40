package net.raltevo.common

/**
 * Route names; the _nav entries are nested graphs, the _screen ones destinations.
 */
object Routes {
    const val LOGIN_NAV = "login_nav"
    const val LOGIN_SCREEN = "login_screen"
    const val HOME_SCREEN = "home_screen"
    const val WORKFLOW_NAV = "workflow_nav"
    const val WORKFLOW_SCREEN = "workflow_screen"
    const val SETTINGS_SCREEN = "settings_screen"
}
