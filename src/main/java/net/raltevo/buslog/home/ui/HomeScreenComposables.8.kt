package net.raltevo.buslog.home.ui

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import net.raltevo.R
import net.raltevo.ui.theme.HomeTheme

// Home screen entries for the WMS label, batch, package, packing, location and pick actions,
// each delegating to the shared authority composable.

@Composable
private fun WMS_PRINT_LU_LABEL(context: Context, navController: NavController) = Authority(context,navController,
    uri ="WMS_PRINT_LU_LABEL",
    paramsJson = "{}",
    label = stringResource(id = R.string.WMS_PRINT_LU_LABEL),
    info = null,
    icon = HomeTheme.icons.print,
    iconBackgroundColor = HomeTheme.colors.print
)

/**
 * The uri, the string resource and the function all use the same name in every entry here, so
 * renaming an action means changing all three together.
 */
@Composable
private fun WMS_BATCH_DATES_UPDATE(context: Context, navController: NavController) = Authority(context,navController,
    uri ="WMS_BATCH_DATES_UPDATE",
    paramsJson = "{}",
    label = stringResource(id = R.string.WMS_BATCH_DATES_UPDATE),
    info = null,
    icon = HomeTheme.icons.update,
    iconBackgroundColor = HomeTheme.colors.update
)

/**
 * paramsJson is the empty JSON object "{}" rather than null in every entry, so each action starts
 * with no parameters.
 */
@Composable
private fun WMS_PACKAGE_CONSOLIDATION(context: Context, navController: NavController) = Authority(context,navController,
    uri ="WMS_PACKAGE_CONSOLIDATION",
    paramsJson = "{}",
    label = stringResource(id = R.string.WMS_PACKAGE_CONSOLIDATION),
    info = null,
    icon = HomeTheme.icons.consolidation,
    iconBackgroundColor = HomeTheme.colors.consolidation
)

/**
 * info is null in every entry in this file.
 */
@Composable
private fun WMS_PACKING_WORKFLOW_STEP_CHANGE(context: Context, navController: NavController) = Authority(context,navController,
    uri ="WMS_PACKING_WORKFLOW_STEP_CHANGE",
    paramsJson = "{}",
    label = stringResource(id = R.string.WMS_PACKING_WORKFLOW_STEP_CHANGE),
    info = null,
    icon = HomeTheme.icons.packing,
    iconBackgroundColor = HomeTheme.colors.packing
)

/**
 * Reuses the update icon and colour of WMS_BATCH_DATES_UPDATE, so on the home screen these two
 * entries differ only by their label.
 */
@Composable
private fun WMS_PACKAGE_UPDATE_MOBILE_SERIAL_NUMBER(context: Context, navController: NavController) = Authority(context,navController,
    uri ="WMS_PACKAGE_UPDATE_MOBILE_SERIAL_NUMBER",
    paramsJson = "{}",
    label = stringResource(id = R.string.WMS_PACKAGE_UPDATE_MOBILE_SERIAL_NUMBER),
    info = null,
    icon = HomeTheme.icons.update,
    iconBackgroundColor = HomeTheme.colors.update
)



@Composable
private fun WMS_LOCATION_MOVE_CONTENT(context: Context, navController: NavController) = Authority(context,navController,
    uri ="WMS_LOCATION_MOVE_CONTENT",
    paramsJson = "{}",
    label = stringResource(id = R.string.WMS_LOCATION_MOVE_CONTENT),
    info = null,
    icon = HomeTheme.icons.putAway,
    iconBackgroundColor = HomeTheme.colors.putAway
)

/**
 * Shares the putAway icon and colour with WMS_LOCATION_MOVE_CONTENT; only the uri and label tell
 * the two apart.
 */
@Composable
private fun WMS_LOCATION_MOVE_CONTENT_BY_ITEM(context: Context, navController: NavController) = Authority(context,navController,
    uri ="WMS_LOCATION_MOVE_CONTENT_BY_ITEM",
    paramsJson = "{}",
    label = stringResource(id = R.string.WMS_LOCATION_MOVE_CONTENT_BY_ITEM),
    info = null,
    icon = HomeTheme.icons.putAway,
    iconBackgroundColor = HomeTheme.colors.putAway
)

@Composable
private fun WMS_PACKAGE_DISTRIBUTION_CREATE(context: Context, navController: NavController) = Authority(context,navController,
    uri ="WMS_PACKAGE_DISTRIBUTION_CREATE",
    paramsJson = "{}",
    label = stringResource(id = R.string.WMS_PACKAGE_DISTRIBUTION_CREATE),
    info = null,
    icon = HomeTheme.icons.packageDistribution,
    iconBackgroundColor = HomeTheme.colors.packageDistribution
)

@Composable
private fun WMS_PICK_CREATE(context: Context, navController: NavController) = Authority(context,navController,
    uri ="WMS_PICK_CREATE",
    paramsJson = "{}",
    label = stringResource(id = R.string.WMS_PICK_CREATE),
    info = null,
    icon = HomeTheme.icons.pick,
    iconBackgroundColor = HomeTheme.colors.pick
)
