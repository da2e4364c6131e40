package net.raltevo.buslog.home.ui

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import net.raltevo.ui.theme.HomeTheme

@Composable
private fun WMS_PACKAGE_DISTRIBUTION_OPERATION(context: Context, navController: NavController) {
    // In every entry here the key literal, the function name and the string resource name are the
    // same text, so renaming one entry means changing all three together.
    Authority(context, navController, "WMS_PACKAGE_DISTRIBUTION_OPERATION", "{}",
        stringResource(net.raltevo.R.string.WMS_PACKAGE_DISTRIBUTION_OPERATION), null,
    icon = HomeTheme.icons.packageDistribution,
    iconBackgroundColor = HomeTheme.colors.packageDistribution)
}
@Composable
private fun WMS_ITEM_UPDATE_MOBILE(context: Context, navController: NavController) {
    Authority(context, navController, "WMS_ITEM_UPDATE_MOBILE", "{}",
        stringResource(net.raltevo.R.string.WMS_ITEM_UPDATE_MOBILE), null,
    icon = HomeTheme.icons.update,
    iconBackgroundColor = HomeTheme.colors.update)
}
@Composable
private fun WMS_ITEM_LABEL_DUPLICATE(context: Context, navController: NavController) {
    Authority(context, navController, "WMS_ITEM_LABEL_DUPLICATE", "{}",
        stringResource(net.raltevo.R.string.WMS_ITEM_LABEL_DUPLICATE), null,
    icon = HomeTheme.icons.print,
    iconBackgroundColor = HomeTheme.colors.print)
}
@Composable
private fun WMS_RECEIPT_LINE_LOCATION_CONFIRM(context: Context, navController: NavController) {
    Authority(context, navController, "WMS_RECEIPT_LINE_LOCATION_CONFIRM", "{}",
        stringResource(net.raltevo.R.string.WMS_RECEIPT_LINE_LOCATION_CONFIRM), null,
    icon = HomeTheme.icons.receipt,
    iconBackgroundColor = HomeTheme.colors.receipt)
}
@Composable
private fun WMS_RECEIPT_WORKFLOW_STEP_CHANGE(context: Context, navController: NavController) {
    // Uses the same receipt icon and color as the location-confirm entry, so the two differ only
    // by key and label.
    Authority(context, navController, "WMS_RECEIPT_WORKFLOW_STEP_CHANGE", "{}",
        stringResource(net.raltevo.R.string.WMS_RECEIPT_WORKFLOW_STEP_CHANGE), null,
    icon = HomeTheme.icons.receipt,
    iconBackgroundColor = HomeTheme.colors.receipt)
}
@Composable
private fun WMS_PACKAGE_DISTRIBUTION_WORKFLOW_STEP_CHANGE(context: Context, navController: NavController) {
    // Shares the packageDistribution icon and color with the distribution operation entry.
    Authority(context, navController, "WMS_PACKAGE_DISTRIBUTION_WORKFLOW_STEP_CHANGE", "{}",
        stringResource(net.raltevo.R.string.WMS_PACKAGE_DISTRIBUTION_WORKFLOW_STEP_CHANGE), null,
    icon = HomeTheme.icons.packageDistribution,
    iconBackgroundColor = HomeTheme.colors.packageDistribution)
}
@Composable
private fun WMS_MULTIPLY_ITEM_LABEL(context: Context, navController: NavController) {
    // Shares the print icon and color with the label-duplicate entry.
    Authority(context, navController, "WMS_MULTIPLY_ITEM_LABEL", "{}",
        stringResource(net.raltevo.R.string.WMS_MULTIPLY_ITEM_LABEL), null,
    icon = HomeTheme.icons.print,
    iconBackgroundColor = HomeTheme.colors.print)
}
@Composable
private fun WMS_PICK_WORKFLOW_STEP_CHANGE(context: Context, navController: NavController) {
    Authority(context, navController, "WMS_PICK_WORKFLOW_STEP_CHANGE", "{}",
        stringResource(net.raltevo.R.string.WMS_PICK_WORKFLOW_STEP_CHANGE), null,
    icon = HomeTheme.icons.pick,
    iconBackgroundColor = HomeTheme.colors.pick)
}
