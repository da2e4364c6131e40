package net.raltevo.buslog.home.ui

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import net.raltevo.R
import net.raltevo.ui.theme.HomeTheme

// WMS home entries; each one opens its screen through the shared Authority block.
@Composable
private fun WMS_SHIPMENT_SSCC(context: Context, navController: NavController, info: String?) {
    // A null info is shown as "-". Every entry in this file passes the same "{}" literal as the
    // fourth argument.
    Authority(context, navController, "WMS_SHIPMENT_SSCC_LIST", "{}",
        stringResource(R.string.WMS_SHIPMENT_SSCC), info ?: "-", HomeTheme.icons.shipment, HomeTheme.colors.shipment)
}
@Composable
private fun WMS_MOVEMENT(context: Context, navController: NavController, info: String?) {
    Authority(context, navController, "WMS_MOVEMENT_LIST", "{}",
        stringResource(R.string.WMS_MOVEMENT), info ?: "-", HomeTheme.icons.movement, HomeTheme.colors.movement)
}
@Composable
private fun WMS_PACKING(context: Context, navController: NavController, info: String?) {
    Authority(context, navController, "WMS_PACKING_LIST", "{}",
        stringResource(R.string.WMS_PACKING), info ?: "-", HomeTheme.icons.packing, HomeTheme.colors.packing)
}
@Composable
private fun WMS_INV_COUNTING(context: Context, navController: NavController, info: String?) {
    Authority(context, navController, "WMS_INV_COUNTING_LIST", "{}",
        stringResource(R.string.WMS_INV_COUNTING), info ?: "-", HomeTheme.icons.inventoryCounting, HomeTheme.colors.inventoryCounting)
}
@Composable
private fun WMS_SHIPMENT(context: Context, navController: NavController, info: String?) {
    // Same icon and colour as WMS_SHIPMENT_SSCC, so only the title string tells these two apart on
    // screen.
    Authority(context, navController, "WMS_SHIPMENT_LIST", "{}",
        stringResource(R.string.WMS_SHIPMENT), info ?: "-", HomeTheme.icons.shipment, HomeTheme.colors.shipment)
}
@Composable
private fun WMS_TRANSFER(context: Context, navController: NavController, info: String?) {
    Authority(context, navController, "WMS_TRANSFER_LIST", "{}",
        stringResource(R.string.WMS_TRANSFER), info ?: "-", HomeTheme.icons.transfer, HomeTheme.colors.transfer)
}

@Composable
private fun WMS_SERVICE_ORDERS(context: Context, navController: NavController, info: String?) {
    // Reuses the pick icon and colour.
    Authority(context, navController, "WMS_SERVICE_ORDERS_LIST", "{}",
        stringResource(R.string.WMS_SERVICE_ORDERS), info ?: "-", HomeTheme.icons.pick, HomeTheme.colors.pick)
}

@Composable
private fun WMS_PACKAGE_SERIAL_NUMBER_SPLIT_MOBILE(context: Context, navController: NavController) {
    // Unlike the list entries above, this one takes no info and passes null rather than the "-"
    // placeholder; its key also has no _LIST suffix.
    Authority(context, navController, "WMS_PACKAGE_SERIAL_NUMBER_SPLIT_MOBILE", "{}",
        stringResource(R.string.WMS_PACKAGE_SERIAL_NUMBER_SPLIT_MOBILE), null, HomeTheme.icons.packageSplit, HomeTheme.colors.packageSplit)
}

@Composable
private fun WMS_PACKAGE_DISTRIBUTION_OPERATION_WITH_SN(context: Context, navController: NavController) {
    // Same shape as the serial-number split entry: no info parameter, null passed, key without
    // _LIST.
    Authority(context, navController, "WMS_PACKAGE_DISTRIBUTION_OPERATION_WITH_SN", "{}",
        stringResource(R.string.WMS_PACKAGE_DISTRIBUTION_OPERATION_WITH_SN), null, HomeTheme.icons.packageDistribution, HomeTheme.colors.packageDistribution)
}
