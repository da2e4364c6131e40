package net.raltevo.buslog.home.ui

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import net.raltevo.R
import net.raltevo.ui.theme.HomeTheme
import net.raltevo.utils.JsonUtils

// Screens that open a WMS or shipment list and pass a label, an icon and a color
// to the shared authority card.

@Composable
private fun WMS_PICK_SSCC(context : Context, navController: NavController, info: String?) {
    // "{}" is an empty JSON object, so this list gets no extra arguments. A null info becomes "-",
    // so the card never receives null.
    Authority_ikp_DcA(context, navController, "WMS_PICK_LIST", "{}", stringResource(R.string.WMS_PICK_SSCC), info ?: "-", HomeTheme.icons.pick, HomeTheme.colors.pick)
}

@Composable
private fun WMS_PURCHASE_RECEIPT(context : Context, navController: NavController, info: String?) {
    Authority_ikp_DcA(context, navController, "WMS_PURCHASE_RECEIPT_LIST", "{}", stringResource(R.string.WMS_PURCHASE_RECEIPT), info ?: "-", HomeTheme.icons.receipt, HomeTheme.colors.receipt)
}

@Composable
private fun WMS_SALES_INVOICE(context : Context, navController: NavController, info: String?) {
    // Shares the shipment icon and color with the carrier lists below, so only the label tells
    // these cards apart.
    Authority_ikp_DcA(context, navController, "SALES_INVOICE_LIST", "{}", stringResource(R.string.WMS_SALES_INVOICE), info ?: "-", HomeTheme.icons.shipment, HomeTheme.colors.shipment)
}

@Composable
private fun DPD_SHIPMENTS(context : Context, navController: NavController, info: String?) {
    Authority_ikp_DcA(context, navController, "DPD_SHIPMENT_LIST", "{}", stringResource(R.string.DPD_SHIPMENTS), info ?: "-", HomeTheme.icons.shipment, HomeTheme.colors.shipment)
}

@Composable
private fun VENIPAK_SHIPMENTS(context : Context, navController: NavController, info: String?) {
    Authority_ikp_DcA(context, navController, "VENIPAK_SHIPMENTS", "{}", stringResource(R.string.VENIPAK_SHIPMENTS), info ?: "-", HomeTheme.icons.shipment, HomeTheme.colors.shipment)
}

@Composable
private fun CLEVERON_SHIPMENTS(context : Context, navController: NavController, info: String?) {
    Authority_ikp_DcA(context, navController, "CLEVERON_SHIPMENTS", "{}", stringResource(R.string.CLEVERON_SHIPMENTS), info ?: "-", HomeTheme.icons.shipment, HomeTheme.colors.shipment)
}

@Composable
private fun WMS_PUT_AWAY(context : Context, navController: NavController, info: String?) {
    // putAwayType is serialized into a JSON object string, the same form as the "{}" the other
    // screens pass.
    Authority_ikp_DcA(context, navController, "WMS_PUT_AWAY_LIST", JsonUtils.mapToJson(mapOf("putAwayType" to "WAREHOUSE")), stringResource(R.string.WMS_PUT_AWAY_LU_WAREHOUSE), info ?: "-", HomeTheme.icons.putAway, HomeTheme.colors.putAway)
}

@Composable
private fun WMS_PUT_AWAY_FOR_PRODUCTION(context : Context, navController: NavController, info: String?) {
    // Uses the same list key as the warehouse put-away, so only the putAwayType value in the JSON
    // argument tells the two entries apart; the two values must stay distinct.
    Authority_ikp_DcA(context, navController, "WMS_PUT_AWAY_LIST", JsonUtils.mapToJson(mapOf("putAwayType" to "FROM_PRODUCTION")), stringResource(R.string.MFG_PUT_AWAY_LU_FROM_PRODUCTION), info ?: "-", HomeTheme.icons.putAway, HomeTheme.colors.putAway)
}
