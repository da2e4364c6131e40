package net.raltevo.common.login.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import net.raltevo.common.CommonComposables

/**
 * Shared composable lambdas used by the settings screen.
 */
internal object `ComposableSingletons$SettingsScreenKt` {
    /**
     * Each lambda captures nothing, so one instance is built once and shared by every composition.
     */
    internal var lambda_1: @Composable () -> Unit = composableLambdaInstance(-1767546169, false, @Composable {
        CommonComposables.ListLabel("Project")
    }) as @Composable () -> Unit

    internal var lambda_2: @Composable () -> Unit = composableLambdaInstance(1632239816, false, @Composable {
        CommonComposables.ListLabel("Connection")
    }) as @Composable () -> Unit

    internal var lambda_3: @Composable () -> Unit = composableLambdaInstance(1673104177, false, @Composable {
        CommonComposables.ListLabel("Session")
    }) as @Composable () -> Unit

    internal var lambda_4: @Composable () -> Unit = composableLambdaInstance(-189476409, false, @Composable {
        CommonComposables.ListLabel("Version")
    }) as @Composable () -> Unit

    /**
     * fill = false lets the button take less than its weighted share of the row when its content
     * needs less.
     */
    internal var lambda_5: @Composable RowScope.() -> Unit = composableLambdaInstance(-423723641, false, @Composable { rowScope: RowScope ->
        Button(
            onClick = { },
            modifier = with(rowScope) { Modifier.weight(1f, false) },
        ) {
            // Reuses lambda_1, so this label always matches the "Project" header.
            lambda_1()
        }
    }) as @Composable RowScope.() -> Unit
}
