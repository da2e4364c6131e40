package net.raltevo.buslog.home.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import net.raltevo.R
import net.raltevo.buslog.workflow.getWorkflowRoute
import net.raltevo.common.CommonComposables
import net.raltevo.ui.theme.HomeTheme
import net.raltevo.ui.theme.WorkflowTheme

// Clickable row that opens the workflow for the given authority.
@Composable
private fun Authority(context: Context, navController: NavController, authority: String, authorityParams: String, label: String, info: String, icon: ImageVector, iconBackgroundColor: Color) {
    Row(
        modifier = Modifier
            .height(70.dp)
            .fillMaxWidth()
            .background(WorkflowTheme.colors.primaryContainer, RoundedCornerShape(4.dp))
            .border(1.dp, WorkflowTheme.colors.primaryContainerBorder, RoundedCornerShape(4.dp))
            .padding(6.dp)
            .focusProperties { canFocus = false }
            .clickable {
                // A new empty map is built on every click, so no state carries over between
                // launches.
                navController.navigate(
                    getWorkflowRoute(context, authority, mutableMapOf(), authorityParams)
                ) {
                    // popUpTo without inclusive keeps the start destination but removes everything
                    // above it. Back from a workflow therefore returns to the start screen, and
                    // repeated taps don't stack workflows.
                    popUpTo(navController.graph.startDestinationId)
                }
            },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // This passes the Row's scope, not an Android Context, so the label can use row-scoped
        // modifiers.
        CommonComposables.AuthorityLabel(
            context = this@Row,
            label = label,
            info = info,
            icon = icon,
            iconBackgroundColor = iconBackgroundColor,
        )
    }
    // The spacer is emitted after the Row, so it separates consecutive entries in the caller's
    // layout.
    CommonComposables.SpacerMedium()
}

@Composable
private fun WMS_PACKAGE_DISTRIBUTION(context: Context, navController: NavController, info: String?) {
    // The route opens the list screen, whose authority is the label key plus "_LIST". A null info
    // is shown as "-".
    Authority(
        context = context,
        navController = navController,
        authority = "WMS_PACKAGE_DISTRIBUTION_LIST",
        authorityParams = "{}",
        label = stringResource(R.string.WMS_PACKAGE_DISTRIBUTION),
        info = info ?: "-",
        icon = HomeTheme.icons.packageDistribution,
        iconBackgroundColor = HomeTheme.colors.packageDistribution,
    )
}
@Composable
private fun WMS_PACKAGE__DISTRIBUTION_PRODUCTION_DATE(context: Context, navController: NavController, info: String?) {
    Authority(
        context = context,
        navController = navController,
        authority = "WMS_PACKAGE__DISTRIBUTION_PRODUCTION_DATE_LIST",
        authorityParams = "{}",
        label = stringResource(R.string.WMS_PACKAGE__DISTRIBUTION_PRODUCTION_DATE),
        info = info ?: "-",
        icon = HomeTheme.icons.packageDistribution,
        iconBackgroundColor = HomeTheme.colors.packageDistribution,
    )
}
@Composable
private fun WMS_RECEIPT(context: Context, navController: NavController, info: String?) {
    Authority(
        context = context,
        navController = navController,
        authority = "WMS_RECEIPT_LIST",
        authorityParams = "{}",
        label = stringResource(R.string.WMS_RECEIPT),
        info = info ?: "-",
        icon = HomeTheme.icons.receipt,
        iconBackgroundColor = HomeTheme.colors.receipt,
    )
}
@Composable
private fun WMS_RETURN_RECEIPT(context: Context, navController: NavController, info: String?) {
    // This entry shares the receipt icon and colour with WMS_RECEIPT.
    Authority(
        context = context,
        navController = navController,
        authority = "WMS_RETURN_RECEIPT_LIST",
        authorityParams = "{}",
        label = stringResource(R.string.WMS_RETURN_RECEIPT),
        info = info ?: "-",
        icon = HomeTheme.icons.receipt,
        iconBackgroundColor = HomeTheme.colors.receipt,
    )
}
