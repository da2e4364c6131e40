package net.raltevo.buslog.home.ui

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import net.raltevo.R
import net.raltevo.ui.theme.HomeTheme
import net.raltevo.utils.JsonUtils

// Top-level screen functions which open warehouse and production authority
// routes from the home screen.
@Composable
private fun WMS_LOCATION_REPLENISHMENT(context: Context, navController: NavController) {
	// The title is passed positionally after named arguments, which Kotlin accepts only while it
	// sits in its declared parameter slot; reordering the parameters breaks every call here.
	Authority_ikp_DcA(
		context = context, navController = navController,
		uri = "WMS_LOCATION_REPLENISHMENT", paramsJson = "{}",
		stringResource(R.string.WMS_LOCATION_REPLENISHMENT),
		info = null,
		icon = HomeTheme.icons.replenishment,
		iconBackgroundColor = HomeTheme.colors.replenishment_0d7_KjU
	)
}
@Composable
private fun MFG_OUTPUT_SSCC(context: Context, navController: NavController) {
	Authority_ikp_DcA(
		context = context, navController = navController,
		uri = "MFG_OUTPUT_SSCC", paramsJson = "{}",
		stringResource(R.string.MFG_OUTPUT_SSCC),
		info = null,
		icon = HomeTheme.icons.production,
		iconBackgroundColor = HomeTheme.colors.production_0d7_KjU
	)
}
@Composable
private fun MFG_OUTPUT_SSCC_WITH_PUT_AWAY(context: Context, navController: NavController) {
	// Same icon and colour as MFG_OUTPUT_SSCC; only the uri and title tell the two apart.
	Authority_ikp_DcA(
		context = context, navController = navController,
		uri = "MFG_OUTPUT_SSCC_WITH_PUT_AWAY", paramsJson = "{}",
		stringResource(R.string.MFG_OUTPUT_SSCC_WITH_PUT_AWAY),
		info = null,
		icon = HomeTheme.icons.production,
		iconBackgroundColor = HomeTheme.colors.production_0d7_KjU
	)
}
@Composable
private fun WMS_PACKAGE_UPDATE_MOBILE_PACKETS(context: Context, navController: NavController) {
	// Only entry with a non-empty params object: usePackets=true is serialized through
	// JsonUtils.mapToJson, where every other entry passes the literal "{}".
	Authority_ikp_DcA(
		context = context, navController = navController,
		uri = "WMS_PACKAGE_UPDATE_MOBILE_PACKETS", paramsJson = JsonUtils.mapToJson(mapOf(Pair("usePackets",true))),
		stringResource(R.string.WMS_PACKAGE_UPDATE_MOBILE_PACKETS),
		info = null,
		icon = HomeTheme.icons.update,
		iconBackgroundColor = HomeTheme.colors.update_0d7_KjU
	)
}
@Composable
private fun MFG_PRODUCTION_ORDER_OUTPUT(context: Context, navController: NavController) {
	Authority_ikp_DcA(
		context = context, navController = navController,
		uri = "MFG_PRODUCTION_ORDER_OUTPUT", paramsJson = "{}",
		stringResource(R.string.MFG_PRODUCTION_ORDER_OUTPUT),
		info = null,
		icon = HomeTheme.icons.production,
		iconBackgroundColor = HomeTheme.colors.production_0d7_KjU
	)
}
@Composable
private fun WMS_SEC_USER_ASSIGNED_WAREHOUSE_CHANGE(context: Context, navController: NavController) {
	Authority_ikp_DcA(
		context = context, navController = navController,
		uri = "WMS_SEC_USER_ASSIGNED_WAREHOUSE_CHANGE", paramsJson = "{}",
		stringResource(R.string.WMS_SEC_USER_ASSIGNED_WAREHOUSE_CHANGE),
		info = null,
		icon = HomeTheme.icons.update,
		iconBackgroundColor = HomeTheme.colors.update_0d7_KjU
	)
}
@Composable
private fun WMS_KANBAN(context: Context, navController: NavController) {
	// The uri differs from the function name, and this function emits two entries, so a uri can't
	// be derived from the function name.
	Authority_ikp_DcA(
		context = context, navController = navController,
		uri = "WMS_KANBAN_ACTIVATE", paramsJson = "{}",
		stringResource(R.string.WMS_KANBAN_ACTIVATE),
		info = null,
		icon = HomeTheme.icons.kanban,
		iconBackgroundColor = HomeTheme.colors.kanban_0d7_KjU
	)
	// Emitted after the activate entry, so the two keep that order.
	Authority_ikp_DcA(
		context = context, navController = navController,
		uri = "WMS_KANBAN_CONSUME", paramsJson = "{}",
		stringResource(R.string.WMS_KANBAN_CONSUME),
		info = null,
		icon = HomeTheme.icons.kanban,
		iconBackgroundColor = HomeTheme.colors.kanban_0d7_KjU
	)
}
