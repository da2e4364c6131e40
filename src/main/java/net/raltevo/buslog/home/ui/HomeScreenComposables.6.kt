package net.raltevo.buslog.home.ui

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import net.raltevo.R
import net.raltevo.ui.theme.HomeTheme

// Home screen entries for WMS and courier label authorities; each passes its own label and icon to
// the shared authority row.
@Composable
private fun WMS_PICK_CHANGE_LOCATION(
    context: Context,
    navController: NavController
) {
    // The uri, the string resource and the function share one name, so renaming any of them should
    // rename all three together. paramsJson is an empty JSON object, not an empty string, and info
    // is null for every entry in this file.
    Authority(
        context = context,
        navController = navController,
        uri = "WMS_PICK_CHANGE_LOCATION",
        paramsJson = "{}",
        label = stringResource(id = R.string.WMS_PICK_CHANGE_LOCATION),
        info = null,
        icon = HomeTheme.icons.pick,
        iconBackgroundColor = HomeTheme.colors.pick,
    )
}

@Composable
private fun WMS_PACKAGE_UPDATE_MOBILE_BATCH_NO(
    context: Context,
    navController: NavController
) {
    // Both package-update entries reuse the update icon and colour, so only uri and label tell
    // them apart.
    Authority(
        context = context,
        navController = navController,
        uri = "WMS_PACKAGE_UPDATE_MOBILE_BATCH_NO",
        paramsJson = "{}",
        label = stringResource(id = R.string.WMS_PACKAGE_UPDATE_MOBILE_BATCH_NO),
        info = null,
        icon = HomeTheme.icons.update,
        iconBackgroundColor = HomeTheme.colors.update,
    )
}

@Composable
private fun WMS_PACKAGE_UPDATE_MOBILE(
    context: Context,
    navController: NavController
) {
    Authority(
        context = context,
        navController = navController,
        uri = "WMS_PACKAGE_UPDATE_MOBILE",
        paramsJson = "{}",
        label = stringResource(id = R.string.WMS_PACKAGE_UPDATE_MOBILE),
        info = null,
        icon = HomeTheme.icons.update,
        iconBackgroundColor = HomeTheme.colors.update,
    )
}

@Composable
private fun DPD_LABELS(
    context: Context,
    navController: NavController
) {
    // The three courier label entries share the shipment icon and colour, so their label text is
    // the only visible difference between them.
    Authority(
        context = context,
        navController = navController,
        uri = "DPD_LABELS",
        paramsJson = "{}",
        label = stringResource(id = R.string.DPD_LABELS),
        info = null,
        icon = HomeTheme.icons.shipment,
        iconBackgroundColor = HomeTheme.colors.shipment,
    )
}

@Composable
private fun VENIPAK_LABELS(
    context: Context,
    navController: NavController
) {
    Authority(
        context = context,
        navController = navController,
        uri = "VENIPAK_LABELS",
        paramsJson = "{}",
        label = stringResource(id = R.string.VENIPAK_LABELS),
        info = null,
        icon = HomeTheme.icons.shipment,
        iconBackgroundColor = HomeTheme.colors.shipment,
    )
}

@Composable
private fun CLEVERON_LABELS(
    context: Context,
    navController: NavController
) {
    Authority(
        context = context,
        navController = navController,
        uri = "CLEVERON_LABELS",
        paramsJson = "{}",
        label = stringResource(id = R.string.CLEVERON_LABELS),
        info = null,
        icon = HomeTheme.icons.shipment,
        iconBackgroundColor = HomeTheme.colors.shipment,
    )
}

@Composable
private fun WMS_ITEM_INFO(
    context: Context,
    navController: NavController
) {
    // Item info and location info both use the information icon and colour pair.
    Authority(
        context = context,
        navController = navController,
        uri = "WMS_ITEM_INFO",
        paramsJson = "{}",
        label = stringResource(id = R.string.WMS_ITEM_INFO),
        info = null,
        icon = HomeTheme.icons.information,
        iconBackgroundColor = HomeTheme.colors.information,
    )
}

@Composable
private fun WMS_PUT_AWAY_OPERATION(
    context: Context,
    navController: NavController
) {
    // Put-away is the only entry here using the putAway icon and colour.
    Authority(
        context = context,
        navController = navController,
        uri = "WMS_PUT_AWAY_OPERATION",
        paramsJson = "{}",
        label = stringResource(id = R.string.WMS_PUT_AWAY_OPERATION),
        info = null,
        icon = HomeTheme.icons.putAway,
        iconBackgroundColor = HomeTheme.colors.putAway,
    )
}

@Composable
private fun WMS_LOCATION_INFO(
    context: Context,
    navController: NavController
) {
    Authority(
        context = context,
        navController = navController,
        uri = "WMS_LOCATION_INFO",
        paramsJson = "{}",
        label = stringResource(id = R.string.WMS_LOCATION_INFO),
        info = null,
        icon = HomeTheme.icons.information,
        iconBackgroundColor = HomeTheme.colors.information,
    )
}
