package net.raltevo.buslog.home.ui

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import net.raltevo.R
import net.raltevo.ui.theme.HomeTheme

/**
 * Every entry below follows one pattern: the function name, the uri string and the string resource
 * key are the same identifier. Renaming one of them means renaming the other two.
 */
@Composable
private fun WMS_LOCATION_DETAILED_INFO(context: Context, navController: NavController) {
    // paramsJson is always an empty JSON object and info is always null here, so only uri, label,
    // icon and background colour differ between entries. The label comes from stringResource,
    // which can only be called from a composable and follows the current locale.
    Authority(
        context = context,
        navController = navController,
        uri = "WMS_LOCATION_DETAILED_INFO",
        paramsJson = "{}",
        label = stringResource(R.string.WMS_LOCATION_DETAILED_INFO),
        info = null,
        icon = HomeTheme.icons.information,
        iconBackgroundColor = HomeTheme.colors.information
    )
}

@Composable
private fun WMS_ZONE_INFORMATION(context: Context, navController: NavController) {
    // Like the other lookup entries, this one uses the information icon with the matching
    // information colour.
    Authority(
        context = context,
        navController = navController,
        uri = "WMS_ZONE_INFORMATION",
        paramsJson = "{}",
        label = stringResource(R.string.WMS_ZONE_INFORMATION),
        info = null,
        icon = HomeTheme.icons.information,
        iconBackgroundColor = HomeTheme.colors.information
    )
}

@Composable
private fun WMS_PACKAGE_INFO(context: Context, navController: NavController) {
    Authority(
        context = context,
        navController = navController,
        uri = "WMS_PACKAGE_INFO",
        paramsJson = "{}",
        label = stringResource(R.string.WMS_PACKAGE_INFO),
        info = null,
        icon = HomeTheme.icons.information,
        iconBackgroundColor = HomeTheme.colors.information
    )
}

@Composable
private fun WMS_FULL_ITEM_INFO(context: Context, navController: NavController) {
    Authority(
        context = context,
        navController = navController,
        uri = "WMS_FULL_ITEM_INFO",
        paramsJson = "{}",
        label = stringResource(R.string.WMS_FULL_ITEM_INFO),
        info = null,
        icon = HomeTheme.icons.information,
        iconBackgroundColor = HomeTheme.colors.information
    )
}

@Composable
private fun WMS_FULL_ITEM_INFO_DATA(context: Context, navController: NavController) {
    Authority(
        context = context,
        navController = navController,
        uri = "WMS_FULL_ITEM_INFO_DATA",
        paramsJson = "{}",
        label = stringResource(R.string.WMS_FULL_ITEM_INFO_DATA),
        info = null,
        icon = HomeTheme.icons.information,
        iconBackgroundColor = HomeTheme.colors.information
    )
}

@Composable
private fun WMS_DEVICES(context: Context, navController: NavController) {
    // Devices has its own icon and colour pair. The icon and background always come from the same
    // theme key.
    Authority(
        context = context,
        navController = navController,
        uri = "WMS_DEVICES",
        paramsJson = "{}",
        label = stringResource(R.string.WMS_DEVICES),
        info = null,
        icon = HomeTheme.icons.devices,
        iconBackgroundColor = HomeTheme.colors.devices
    )
}

@Composable
private fun WMS_LOGISTIC_UNIT_UPDATE(context: Context, navController: NavController) {
    // The update entry pairs the update icon with the update colour, not the information pair the
    // lookup entries use.
    Authority(
        context = context,
        navController = navController,
        uri = "WMS_LOGISTIC_UNIT_UPDATE",
        paramsJson = "{}",
        label = stringResource(R.string.WMS_LOGISTIC_UNIT_UPDATE),
        info = null,
        icon = HomeTheme.icons.update,
        iconBackgroundColor = HomeTheme.colors.update
    )
}

@Composable
private fun WMS_BATCH_NO_INFO(context: Context, navController: NavController) {
    Authority(
        context = context,
        navController = navController,
        uri = "WMS_BATCH_NO_INFO",
        paramsJson = "{}",
        label = stringResource(R.string.WMS_BATCH_NO_INFO),
        info = null,
        icon = HomeTheme.icons.information,
        iconBackgroundColor = HomeTheme.colors.information
    )
}

@Composable
private fun WMS_PACKAGE_SERIAL_NUMBER_INFO(context: Context, navController: NavController) {
    Authority(
        context = context,
        navController = navController,
        uri = "WMS_PACKAGE_SERIAL_NUMBER_INFO",
        paramsJson = "{}",
        label = stringResource(R.string.WMS_PACKAGE_SERIAL_NUMBER_INFO),
        info = null,
        icon = HomeTheme.icons.information,
        iconBackgroundColor = HomeTheme.colors.information
    )
}
