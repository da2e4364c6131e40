package net.raltevo

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** J1 Start: StartAction routes from what is stored and what the server answers. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class StartTest {

    @Test
    fun nothingStoredShowsLogin(): Unit = ComposeDriver().use { ui ->
        TestApp.launch()
        ui.waitFor("Login")
        ui.find("Login token")
        ui.find("Log in")
    }
}
