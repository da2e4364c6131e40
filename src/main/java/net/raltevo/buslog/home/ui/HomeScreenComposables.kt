/*
 * Renders one row of the home screen's list of permitted actions: AddAuthorityRow compares a
 * single authority code with the AuthorityTypes constants and calls the private entry composable
 * that matches it. Each entry fills in a route key, a JSON parameter string, a localized label, an
 * optional info text, and an icon with its background colour. Every entry then calls Authority,
 * which draws a fixed-height bordered row. On a tap, Authority builds a route with
 * getWorkflowRoute and navigates there, clearing the back stack down to the graph's start
 * destination. Task-list entries take one field of TasksInfo as their info text and show "-" when
 * it is missing, while tool entries pass no info at all; showing several authorities takes one
 * AddAuthorityRow call per authority.
 */
package net.raltevo.buslog.home.ui

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import net.raltevo.buslog.home.rest.data.TasksInfo
import net.raltevo.common.AuthorityTypes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import net.raltevo.R
import net.raltevo.buslog.workflow.getWorkflowRoute
import net.raltevo.common.CommonComposables
import net.raltevo.ui.theme.HomeTheme
import net.raltevo.ui.theme.WorkflowTheme
import net.raltevo.utils.JsonUtils

// Chooses the composable screen for the given authority and passes it the matching task info.
@Composable
fun AddAuthorityRow(
    context: Context,
    navController: NavController,
    authority: String,
    tasksInfo: TasksInfo?,
) {
    // The when has no else branch, so an authority string that matches none of the constants draws
    // nothing, not even a spacer. The branches are plain equality tests checked from top to
    // bottom, so if two AuthorityTypes constants ever held the same text, only the earlier branch
    // would run. When tasksInfo itself is null, every tasksInfo?.field below is null, and each
    // task-list entry falls back to showing "-".
    when {
        // Each task-list branch must hand over the TasksInfo field that belongs to its own list.
        // Nothing checks the pairing, so a wrong field would quietly show another list's info
        // under this label.
        authority == AuthorityTypes.WMS_PACKAGE_DISTRIBUTION -> WMS_PACKAGE_DISTRIBUTION(
            context,
            navController,
            tasksInfo?.packageDistributionInfo
        )

        // The doubled underscore appears in the authority constant, the function name, the route
        // key and the string resource alike. All four must keep it or they stop matching.
        authority == AuthorityTypes.WMS_PACKAGE__DISTRIBUTION_PRODUCTION_DATE -> WMS_PACKAGE__DISTRIBUTION_PRODUCTION_DATE(
            context,
            navController,
            tasksInfo?.packageDistributionProductionDateInfo
        )

        // Receipt and return receipt draw the same icon and colour, so only the label and the info
        // text tell these two rows apart.
        authority == AuthorityTypes.WMS_RECEIPT -> WMS_RECEIPT(
            context,
            navController,
            tasksInfo?.receiptInfo
        )
        // Return receipt takes returnReceiptInfo; apart from that field, it differs from the
        // receipt branch above only in its route key and label.
        authority == AuthorityTypes.WMS_RETURN_RECEIPT -> WMS_RETURN_RECEIPT(
            context,
            navController,
            tasksInfo?.returnReceiptInfo
        )
        // The pick entry shows pickInfo; its route key is WMS_PICK_LIST, which drops the SSCC part
        // of the authority name.
        authority == AuthorityTypes.WMS_PICK_SSCC -> WMS_PICK_SSCC(
            context,
            navController,
            tasksInfo?.pickInfo
        )
        // Purchase receipt takes purchaseReceiptInfo and reuses the receipt icon and colour.
        authority == AuthorityTypes.WMS_PURCHASE_RECEIPT -> WMS_PURCHASE_RECEIPT(
            context,
            navController,
            tasksInfo?.purchaseReceiptInfo
        )
        // Here the field name does not follow the authority name. The sales invoice entry shows
        // shipmentsWithoutSalesInvoiceInfo.
        authority == AuthorityTypes.WMS_SALES_INVOICE -> WMS_SALES_INVOICE(
            context,
            navController,
            tasksInfo?.shipmentsWithoutSalesInvoiceInfo
        )

        // The three shipment-list branches each pass their own shipment info field, and all three
        // draw the shared shipment icon.
        authority == AuthorityTypes.DPD_SHIPMENTS -> DPD_SHIPMENTS(
            context,
            navController,
            tasksInfo?.dpdShipmentInfo
        )

        // This shipment branch passes venipakShipmentInfo; its entry opens a route key without the
        // _LIST suffix.
        authority == AuthorityTypes.VENIPAK_SHIPMENTS -> VENIPAK_SHIPMENTS(
            context,
            navController,
            tasksInfo?.venipakShipmentInfo
        )

        // Like the branch above, this entry's route key has no _LIST suffix, and it takes
        // cleveronShipmentInfo as its info.
        authority == AuthorityTypes.CLEVERON_SHIPMENTS -> CLEVERON_SHIPMENTS(
            context,
            navController,
            tasksInfo?.cleveronShipmentInfo
        )

        // Both put-away branches lead to the same list route; what differs is the JSON parameter
        // their entry functions send.
        authority == AuthorityTypes.WMS_PUT_AWAY -> WMS_PUT_AWAY(
            context,
            navController,
            tasksInfo?.putAwayInfo
        )

        // The production variant pairs with putAwayFromProductionInfo, not with a field named
        // after FOR_PRODUCTION.
        authority == AuthorityTypes.WMS_PUT_AWAY_FOR_PRODUCTION -> WMS_PUT_AWAY_FOR_PRODUCTION(
            context,
            navController,
            tasksInfo?.putAwayFromProductionInfo
        )

        // Shipment SSCC takes shipmentInfo, while the plain shipment branch further down takes
        // cargoInfo.
        authority == AuthorityTypes.WMS_SHIPMENT_SSCC -> WMS_SHIPMENT_SSCC(
            context,
            navController,
            tasksInfo?.shipmentInfo
        )

        // The kanban branch gets no info and, unlike every other branch, emits two rows (activate,
        // then consume), each followed by its own spacer.
        authority == AuthorityTypes.WMS_KANBAN -> WMS_KANBAN(context, navController)

        // Movement is one of the task-list branches; its info is movementInfo, shown as "-" when
        // absent.
        authority == AuthorityTypes.WMS_MOVEMENT -> WMS_MOVEMENT(
            context,
            navController,
            tasksInfo?.movementInfo
        )

        // Packing takes packingInfo, and its icon is shared with the packing workflow step change
        // entry.
        authority == AuthorityTypes.WMS_PACKING -> WMS_PACKING(
            context,
            navController,
            tasksInfo?.packingInfo
        )

        // Inventory counting takes inventoryCountingInfo, and its icon and colour are used by no
        // other entry.
        authority == AuthorityTypes.WMS_INV_COUNTING -> WMS_INV_COUNTING(
            context,
            navController,
            tasksInfo?.inventoryCountingInfo
        )

        // The plain shipment entry shows cargoInfo, not shipmentInfo, which goes to the SSCC
        // branch above.
        authority == AuthorityTypes.WMS_SHIPMENT -> WMS_SHIPMENT(
            context,
            navController,
            tasksInfo?.cargoInfo
        )

        // Transfer takes transferInfo, with an icon of its own.
        authority == AuthorityTypes.WMS_TRANSFER -> WMS_TRANSFER(
            context,
            navController,
            tasksInfo?.transferInfo
        )

        // Service orders take serviceOrderInfo but draw the pick icon and colour.
        authority == AuthorityTypes.WMS_SERVICE_ORDERS -> WMS_SERVICE_ORDERS(
            context,
            navController,
            tasksInfo?.serviceOrderInfo
        )

        // From here on, the branches pass only context and navController. Their entry functions
        // hand Authority a null info, so no TasksInfo field is read for them.
        authority == AuthorityTypes.WMS_PACKAGE_SERIAL_NUMBER_SPLIT_MOBILE -> WMS_PACKAGE_SERIAL_NUMBER_SPLIT_MOBILE(
            context,
            navController
        )

        // The distribution operation entries, with and without serial numbers, share the
        // distribution icon with the task-list distribution entries.
        authority == AuthorityTypes.WMS_PACKAGE_DISTRIBUTION_OPERATION_WITH_SN -> WMS_PACKAGE_DISTRIBUTION_OPERATION_WITH_SN(
            context,
            navController
        )

        authority == AuthorityTypes.WMS_PACKAGE_DISTRIBUTION_OPERATION -> WMS_PACKAGE_DISTRIBUTION_OPERATION(
            context,
            navController
        )

        // Item update is the first of several entries drawn with the shared update icon and
        // colour.
        authority == AuthorityTypes.WMS_ITEM_UPDATE_MOBILE -> WMS_ITEM_UPDATE_MOBILE(context, navController)

        // Label duplicate uses the print icon, as do multiply item label and the logistic-unit
        // label print.
        authority == AuthorityTypes.WMS_ITEM_LABEL_DUPLICATE -> WMS_ITEM_LABEL_DUPLICATE(
            context,
            navController
        )

        // Both receipt tool entries use the receipt icon, just like the receipt task lists.
        authority == AuthorityTypes.WMS_RECEIPT_LINE_LOCATION_CONFIRM -> WMS_RECEIPT_LINE_LOCATION_CONFIRM(
            context,
            navController
        )

        authority == AuthorityTypes.WMS_RECEIPT_WORKFLOW_STEP_CHANGE -> WMS_RECEIPT_WORKFLOW_STEP_CHANGE(
            context,
            navController
        )

        // The workflow step change entries for receipt, distribution, pick and packing each borrow
        // the icon of their own area rather than a common one.
        authority == AuthorityTypes.WMS_PACKAGE_DISTRIBUTION_WORKFLOW_STEP_CHANGE -> WMS_PACKAGE_DISTRIBUTION_WORKFLOW_STEP_CHANGE(
            context,
            navController
        )

        authority == AuthorityTypes.WMS_MULTIPLY_ITEM_LABEL -> WMS_MULTIPLY_ITEM_LABEL(
            context,
            navController
        )

        authority == AuthorityTypes.WMS_PICK_WORKFLOW_STEP_CHANGE -> WMS_PICK_WORKFLOW_STEP_CHANGE(
            context,
            navController
        )

        authority == AuthorityTypes.WMS_PICK_CHANGE_LOCATION -> WMS_PICK_CHANGE_LOCATION(
            context,
            navController
        )

        authority == AuthorityTypes.WMS_PACKAGE_UPDATE_MOBILE_BATCH_NO -> WMS_PACKAGE_UPDATE_MOBILE_BATCH_NO(
            context,
            navController
        )

        authority == AuthorityTypes.WMS_PACKAGE_UPDATE_MOBILE -> WMS_PACKAGE_UPDATE_MOBILE(
            context,
            navController
        )

        // The three label entries use the shipment icon and colour, the same as the shipment task
        // lists.
        authority == AuthorityTypes.DPD_LABELS -> DPD_LABELS(
            context,
            navController
        )

        authority == AuthorityTypes.VENIPAK_LABELS -> VENIPAK_LABELS(
            context,
            navController
        )

        authority == AuthorityTypes.CLEVERON_LABELS -> CLEVERON_LABELS(
            context, navController
        )

        // Most information-style entries, from item info through serial number info, share the
        // information icon.
        authority == AuthorityTypes.WMS_ITEM_INFO -> WMS_ITEM_INFO(
            context, navController
        )

        authority == AuthorityTypes.WMS_PUT_AWAY_OPERATION -> WMS_PUT_AWAY_OPERATION(
            context, navController
        )

        authority == AuthorityTypes.WMS_LOCATION_INFO -> WMS_LOCATION_INFO(
            context, navController
        )

        authority == AuthorityTypes.WMS_LOCATION_DETAILED_INFO -> WMS_LOCATION_DETAILED_INFO(
            context, navController
        )

        authority == AuthorityTypes.WMS_ZONE_INFORMATION -> WMS_ZONE_INFORMATION(
            context, navController
        )

        authority == AuthorityTypes.WMS_PACKAGE_INFO -> WMS_PACKAGE_INFO(
            context, navController
        )

        authority == AuthorityTypes.WMS_FULL_ITEM_INFO -> WMS_FULL_ITEM_INFO(
            context, navController
        )

        authority == AuthorityTypes.WMS_FULL_ITEM_INFO_DATA -> WMS_FULL_ITEM_INFO_DATA(
            context, navController
        )

        // Devices is the only entry with the devices icon.
        authority == AuthorityTypes.WMS_DEVICES -> WMS_DEVICES(
            context, navController
        )

        authority == AuthorityTypes.WMS_LOGISTIC_UNIT_UPDATE -> WMS_LOGISTIC_UNIT_UPDATE(
            context, navController
        )

        authority == AuthorityTypes.WMS_BATCH_NO_INFO -> WMS_BATCH_NO_INFO(
            context, navController
        )

        authority == AuthorityTypes.WMS_PACKAGE_SERIAL_NUMBER_INFO -> WMS_PACKAGE_SERIAL_NUMBER_INFO(
            context, navController
        )

        authority == AuthorityTypes.WMS_PRINT_LU_LABEL -> WMS_PRINT_LU_LABEL(
            context, navController
        )

        authority == AuthorityTypes.WMS_BATCH_DATES_UPDATE -> WMS_BATCH_DATES_UPDATE(
            context, navController
        )

        // Package consolidation is the only entry with the consolidation icon.
        authority == AuthorityTypes.WMS_PACKAGE_CONSOLIDATION -> WMS_PACKAGE_CONSOLIDATION(
            context, navController
        )

        authority == AuthorityTypes.WMS_PACKING_WORKFLOW_STEP_CHANGE -> WMS_PACKING_WORKFLOW_STEP_CHANGE(
            context, navController
        )

        authority == AuthorityTypes.WMS_PACKAGE_UPDATE_MOBILE_SERIAL_NUMBER -> WMS_PACKAGE_UPDATE_MOBILE_SERIAL_NUMBER(
            context, navController
        )

        // Both location-move entries reuse the put-away icon.
        authority == AuthorityTypes.WMS_LOCATION_MOVE_CONTENT -> WMS_LOCATION_MOVE_CONTENT(
            context, navController
        )

        authority == AuthorityTypes.WMS_LOCATION_MOVE_CONTENT_BY_ITEM -> WMS_LOCATION_MOVE_CONTENT_BY_ITEM(
            context, navController
        )

        authority == AuthorityTypes.WMS_PACKAGE_DISTRIBUTION_CREATE -> WMS_PACKAGE_DISTRIBUTION_CREATE(
            context, navController
        )

        authority == AuthorityTypes.WMS_PICK_CREATE -> WMS_PICK_CREATE(
            context, navController
        )

        // Replenishment has its own icon; the three production entries below share the production
        // icon.
        authority == AuthorityTypes.WMS_LOCATION_REPLENISHMENT -> WMS_LOCATION_REPLENISHMENT(
            context, navController
        )

        authority == AuthorityTypes.MFG_OUTPUT_SSCC -> MFG_OUTPUT_SSCC(
            context, navController
        )

        authority == AuthorityTypes.MFG_OUTPUT_SSCC_WITH_PUT_AWAY -> MFG_OUTPUT_SSCC_WITH_PUT_AWAY(
            context, navController
        )

        // The packets variant is the one tool entry whose parameters are not the empty object
        // "{}".
        authority == AuthorityTypes.WMS_PACKAGE_UPDATE_MOBILE_PACKETS -> WMS_PACKAGE_UPDATE_MOBILE_PACKETS(
            context, navController
        )

        authority == AuthorityTypes.MFG_PRODUCTION_ORDER_OUTPUT -> MFG_PRODUCTION_ORDER_OUTPUT(
            context, navController
        )

        // Last branch; an authority added to AuthorityTypes stays invisible on this screen until a
        // branch and an entry function are written for it.
        authority == AuthorityTypes.WMS_SEC_USER_ASSIGNED_WAREHOUSE_CHANGE -> WMS_SEC_USER_ASSIGNED_WAREHOUSE_CHANGE(
            context, navController
        )
    }
}

// Clickable row that opens the workflow for the given authority.
@Composable
private fun Authority(context: Context, navController: NavController, uri: String, paramsJson: String, label: String, info: String?, icon: ImageVector, iconBackgroundColor: Color) {
    // Modifier order matters here. The height comes before the padding, so the 70dp includes the
    // 6dp inset on each side. The background and border come before the padding, so they paint the
    // full row. The clickable comes after the padding, so the touch area is the inner box, 70 −
    // 2×6 = 58dp tall.
    Row(
        modifier = Modifier
            .height(70.dp)
            .fillMaxWidth()
            .background(WorkflowTheme.colors.primaryContainer, RoundedCornerShape(4.dp))
            .border(1.dp, WorkflowTheme.colors.primaryContainerBorder, RoundedCornerShape(4.dp))
            .padding(6.dp)
            .focusProperties { canFocus = false }
            .clickable {
                // The route is built fresh on every tap. getWorkflowRoute receives the context,
                // this entry's uri, a new empty mutable map and the JSON parameter string, so no
                // map is shared between taps or between entries.
                navController.navigate(
                    getWorkflowRoute(context, uri, mutableMapOf(), paramsJson)
                ) {
                    // Without inclusive, popUpTo removes every destination above the start
                    // destination before pushing the workflow. The back stack is then just the
                    // start destination and the workflow, so Back returns to the start
                    // destination, and workflows opened from here do not pile up on each other.
                    popUpTo(navController.graph.startDestinationId)
                }
            },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The label runs in the Row's scope, so it can use row-scoped modifiers.
        with(CommonComposables) { AuthorityLabel(
            label = label,
            info = info,
            icon = icon,
            iconBackgroundColor = iconBackgroundColor,
        ) }
    }
    // The spacer sits outside the Row, in the caller's layout, so each Authority call adds a row
    // followed by a gap; the kanban entry therefore adds two of each.
    CommonComposables.SpacerMedium()
}

/**
 * The task-list entries open a route key ending in _LIST and send "{}" as parameters. A null info
 * becomes "-", so a missing value shows a dash rather than an empty line.
 */
@Composable
private fun WMS_PACKAGE_DISTRIBUTION(context: Context, navController: NavController, info: String?) {
    // Every argument is named, so the order of this list is free; the positional calls further
    // down depend on the parameter order of Authority instead.
    Authority(
        context = context,
        navController = navController,
        uri = "WMS_PACKAGE_DISTRIBUTION_LIST",
        paramsJson = "{}",
        label = stringResource(R.string.WMS_PACKAGE_DISTRIBUTION),
        info = info ?: "-",
        icon = HomeTheme.icons.packageDistribution,
        iconBackgroundColor = HomeTheme.colors.packageDistribution,
    )
}
/**
 * This variant shares the distribution icon and colour with the plain distribution entry, so only
 * the label and the info text tell them apart on screen.
 */
@Composable
private fun WMS_PACKAGE__DISTRIBUTION_PRODUCTION_DATE(context: Context, navController: NavController, info: String?) {
    Authority(
        context = context,
        navController = navController,
        uri = "WMS_PACKAGE__DISTRIBUTION_PRODUCTION_DATE_LIST",
        paramsJson = "{}",
        label = stringResource(R.string.WMS_PACKAGE__DISTRIBUTION_PRODUCTION_DATE),
        info = info ?: "-",
        icon = HomeTheme.icons.packageDistribution,
        iconBackgroundColor = HomeTheme.colors.packageDistribution,
    )
}
/**
 * The receipt icon and colour are reused by return receipt, purchase receipt, line location
 * confirm and receipt step change.
 */
@Composable
private fun WMS_RECEIPT(context: Context, navController: NavController, info: String?) {
    Authority(
        context = context,
        navController = navController,
        uri = "WMS_RECEIPT_LIST",
        paramsJson = "{}",
        label = stringResource(R.string.WMS_RECEIPT),
        info = info ?: "-",
        icon = HomeTheme.icons.receipt,
        iconBackgroundColor = HomeTheme.colors.receipt,
    )
}
/**
 * The route key is WMS_RETURN_RECEIPT_LIST; getWorkflowRoute receives it unchanged.
 */
@Composable
private fun WMS_RETURN_RECEIPT(context: Context, navController: NavController, info: String?) {
    Authority(
        context = context,
        navController = navController,
        uri = "WMS_RETURN_RECEIPT_LIST",
        paramsJson = "{}",
        label = stringResource(R.string.WMS_RETURN_RECEIPT),
        info = info ?: "-",
        icon = HomeTheme.icons.receipt,
        iconBackgroundColor = HomeTheme.colors.receipt,
    )
}

// Screens that open a WMS or shipment list and pass a label, an icon and a color
// to the shared authority card.

@Composable
private fun WMS_PICK_SSCC(context : Context, navController: NavController, info: String?) {
    // This call is fully positional, so the order must match Authority: context, navController,
    // uri, paramsJson, label, info, icon, iconBackgroundColor. Swapping uri and paramsJson, or
    // label and info, would still compile because they are all strings.
    Authority(context, navController, "WMS_PICK_LIST", "{}", stringResource(R.string.WMS_PICK_SSCC), info ?: "-", HomeTheme.icons.pick, HomeTheme.colors.pick)
}

@Composable
private fun WMS_PURCHASE_RECEIPT(context : Context, navController: NavController, info: String?) {
    // Same positional layout as the call above; only the route key, the label and the icon group
    // differ.
    Authority(context, navController, "WMS_PURCHASE_RECEIPT_LIST", "{}", stringResource(R.string.WMS_PURCHASE_RECEIPT), info ?: "-", HomeTheme.icons.receipt, HomeTheme.colors.receipt)
}

@Composable
private fun WMS_SALES_INVOICE(context : Context, navController: NavController, info: String?) {
    // The route key SALES_INVOICE_LIST has no WMS_ prefix, unlike the label resource and the
    // authority constant, so here the key cannot be taken from the function name.
    Authority(context, navController, "SALES_INVOICE_LIST", "{}", stringResource(R.string.WMS_SALES_INVOICE), info ?: "-", HomeTheme.icons.shipment, HomeTheme.colors.shipment)
}

@Composable
private fun DPD_SHIPMENTS(context : Context, navController: NavController, info: String?) {
    // This shipment list keeps the _LIST suffix on its route key, unlike the two shipment entries
    // that follow.
    Authority(context, navController, "DPD_SHIPMENT_LIST", "{}", stringResource(R.string.DPD_SHIPMENTS), info ?: "-", HomeTheme.icons.shipment, HomeTheme.colors.shipment)
}

@Composable
private fun VENIPAK_SHIPMENTS(context : Context, navController: NavController, info: String?) {
    // The route key equals the label resource name and has no _LIST suffix.
    Authority(context, navController, "VENIPAK_SHIPMENTS", "{}", stringResource(R.string.VENIPAK_SHIPMENTS), info ?: "-", HomeTheme.icons.shipment, HomeTheme.colors.shipment)
}

@Composable
private fun CLEVERON_SHIPMENTS(context : Context, navController: NavController, info: String?) {
    // Same pattern as the entry above: the key has no _LIST suffix and uses the shared shipment
    // icon.
    Authority(context, navController, "CLEVERON_SHIPMENTS", "{}", stringResource(R.string.CLEVERON_SHIPMENTS), info ?: "-", HomeTheme.icons.shipment, HomeTheme.colors.shipment)
}

@Composable
private fun WMS_PUT_AWAY(context : Context, navController: NavController, info: String?) {
    // A one-entry map with putAwayType set to WAREHOUSE is serialized by JsonUtils.mapToJson.
    // Because this happens inside a composable, the serialization runs again on every
    // recomposition of the entry.
    Authority(context, navController, "WMS_PUT_AWAY_LIST", JsonUtils.mapToJson(mapOf("putAwayType" to "WAREHOUSE")), stringResource(R.string.WMS_PUT_AWAY_LU_WAREHOUSE), info ?: "-", HomeTheme.icons.putAway, HomeTheme.colors.putAway)
}

@Composable
private fun WMS_PUT_AWAY_FOR_PRODUCTION(context : Context, navController: NavController, info: String?) {
    // The same route as the warehouse entry, but with putAwayType set to FROM_PRODUCTION and a
    // label taken from the MFG_ resource group, although the authority constant carries the WMS_
    // prefix.
    Authority(context, navController, "WMS_PUT_AWAY_LIST", JsonUtils.mapToJson(mapOf("putAwayType" to "FROM_PRODUCTION")), stringResource(R.string.MFG_PUT_AWAY_LU_FROM_PRODUCTION), info ?: "-", HomeTheme.icons.putAway, HomeTheme.colors.putAway)
}

// WMS home entries; each one opens its screen through the shared Authority block.
@Composable
private fun WMS_SHIPMENT_SSCC(context: Context, navController: NavController, info: String?) {
    // A null info is shown as "-".
    Authority(context, navController, "WMS_SHIPMENT_SSCC_LIST", "{}",
        stringResource(R.string.WMS_SHIPMENT_SSCC), info ?: "-", HomeTheme.icons.shipment, HomeTheme.colors.shipment)
}
/**
 * Movement opens WMS_MOVEMENT_LIST, and its icon and colour are used by no other entry.
 */
@Composable
private fun WMS_MOVEMENT(context: Context, navController: NavController, info: String?) {
    Authority(context, navController, "WMS_MOVEMENT_LIST", "{}",
        stringResource(R.string.WMS_MOVEMENT), info ?: "-", HomeTheme.icons.movement, HomeTheme.colors.movement)
}
/**
 * The packing list shares its icon with the packing step change entry, so the label is what
 * separates them.
 */
@Composable
private fun WMS_PACKING(context: Context, navController: NavController, info: String?) {
    Authority(context, navController, "WMS_PACKING_LIST", "{}",
        stringResource(R.string.WMS_PACKING), info ?: "-", HomeTheme.icons.packing, HomeTheme.colors.packing)
}
/**
 * The route key is the authority name with _LIST appended.
 */
@Composable
private fun WMS_INV_COUNTING(context: Context, navController: NavController, info: String?) {
    Authority(context, navController, "WMS_INV_COUNTING_LIST", "{}",
        stringResource(R.string.WMS_INV_COUNTING), info ?: "-", HomeTheme.icons.inventoryCounting, HomeTheme.colors.inventoryCounting)
}
@Composable
private fun WMS_SHIPMENT(context: Context, navController: NavController, info: String?) {
    // The plain shipment list uses the same shipment icon as the SSCC shipment list and the label
    // entries.
    Authority(context, navController, "WMS_SHIPMENT_LIST", "{}",
        stringResource(R.string.WMS_SHIPMENT), info ?: "-", HomeTheme.icons.shipment, HomeTheme.colors.shipment)
}
@Composable
private fun WMS_TRANSFER(context: Context, navController: NavController, info: String?) {
    // Transfer follows the plain pattern: authority name plus _LIST, with its own icon.
    Authority(context, navController, "WMS_TRANSFER_LIST", "{}",
        stringResource(R.string.WMS_TRANSFER), info ?: "-", HomeTheme.icons.transfer, HomeTheme.colors.transfer)
}

@Composable
private fun WMS_SERVICE_ORDERS(context: Context, navController: NavController, info: String?) {
    // Service orders borrow the pick icon and colour, even though their route key has nothing to
    // do with pick.
    Authority(context, navController, "WMS_SERVICE_ORDERS_LIST", "{}",
        stringResource(R.string.WMS_SERVICE_ORDERS), info ?: "-", HomeTheme.icons.pick, HomeTheme.colors.pick)
}

@Composable
private fun WMS_PACKAGE_SERIAL_NUMBER_SPLIT_MOBILE(context: Context, navController: NavController) {
    // Task-list entries always pass a non-null info (the field or "-"), while this group passes
    // null. How the label draws a null info is decided inside AuthorityLabel.
    Authority(context, navController, "WMS_PACKAGE_SERIAL_NUMBER_SPLIT_MOBILE", "{}",
        stringResource(R.string.WMS_PACKAGE_SERIAL_NUMBER_SPLIT_MOBILE), null, HomeTheme.icons.packageSplit, HomeTheme.colors.packageSplit)
}

@Composable
private fun WMS_PACKAGE_DISTRIBUTION_OPERATION_WITH_SN(context: Context, navController: NavController) {
    // Serial-number distribution and plain distribution open different route keys but look alike
    // apart from their labels.
    Authority(context, navController, "WMS_PACKAGE_DISTRIBUTION_OPERATION_WITH_SN", "{}",
        stringResource(R.string.WMS_PACKAGE_DISTRIBUTION_OPERATION_WITH_SN), null, HomeTheme.icons.packageDistribution, HomeTheme.colors.packageDistribution)
}

@Composable
private fun WMS_PACKAGE_DISTRIBUTION_OPERATION(context: Context, navController: NavController) {
    // Here the key literal, the function name and the string resource name are the
    // same text, so renaming one entry means changing all three together.
    Authority(context, navController, "WMS_PACKAGE_DISTRIBUTION_OPERATION", "{}",
        stringResource(R.string.WMS_PACKAGE_DISTRIBUTION_OPERATION), null,
    icon = HomeTheme.icons.packageDistribution,
    iconBackgroundColor = HomeTheme.colors.packageDistribution)
}
@Composable
private fun WMS_ITEM_UPDATE_MOBILE(context: Context, navController: NavController) {
    // The first six arguments are positional and must stay in that order; icon and
    // iconBackgroundColor are named, so only those two may be swapped.
    Authority(context, navController, "WMS_ITEM_UPDATE_MOBILE", "{}",
        stringResource(R.string.WMS_ITEM_UPDATE_MOBILE), null,
    icon = HomeTheme.icons.update,
    iconBackgroundColor = HomeTheme.colors.update)
}
@Composable
private fun WMS_ITEM_LABEL_DUPLICATE(context: Context, navController: NavController) {
    // The print icon marks the label-printing tools: this one, multiply item label and the
    // logistic-unit label print.
    Authority(context, navController, "WMS_ITEM_LABEL_DUPLICATE", "{}",
        stringResource(R.string.WMS_ITEM_LABEL_DUPLICATE), null,
    icon = HomeTheme.icons.print,
    iconBackgroundColor = HomeTheme.colors.print)
}
@Composable
private fun WMS_RECEIPT_LINE_LOCATION_CONFIRM(context: Context, navController: NavController) {
    // Both receipt tool entries use the receipt icon, so on screen they group visually with the
    // receipt task lists.
    Authority(context, navController, "WMS_RECEIPT_LINE_LOCATION_CONFIRM", "{}",
        stringResource(R.string.WMS_RECEIPT_LINE_LOCATION_CONFIRM), null,
    icon = HomeTheme.icons.receipt,
    iconBackgroundColor = HomeTheme.colors.receipt)
}
@Composable
private fun WMS_RECEIPT_WORKFLOW_STEP_CHANGE(context: Context, navController: NavController) {
    // The receipt workflow step change entry opens its own route, not the receipt list.
    Authority(context, navController, "WMS_RECEIPT_WORKFLOW_STEP_CHANGE", "{}",
        stringResource(R.string.WMS_RECEIPT_WORKFLOW_STEP_CHANGE), null,
    icon = HomeTheme.icons.receipt,
    iconBackgroundColor = HomeTheme.colors.receipt)
}
@Composable
private fun WMS_PACKAGE_DISTRIBUTION_WORKFLOW_STEP_CHANGE(context: Context, navController: NavController) {
    // The distribution step change entry reuses the distribution icon rather than an icon shared
    // by all step change entries.
    Authority(context, navController, "WMS_PACKAGE_DISTRIBUTION_WORKFLOW_STEP_CHANGE", "{}",
        stringResource(R.string.WMS_PACKAGE_DISTRIBUTION_WORKFLOW_STEP_CHANGE), null,
    icon = HomeTheme.icons.packageDistribution,
    iconBackgroundColor = HomeTheme.colors.packageDistribution)
}
@Composable
private fun WMS_MULTIPLY_ITEM_LABEL(context: Context, navController: NavController) {
    // Multiply item label follows the same mixed positional-then-named layout as the entries
    // above.
    Authority(context, navController, "WMS_MULTIPLY_ITEM_LABEL", "{}",
        stringResource(R.string.WMS_MULTIPLY_ITEM_LABEL), null,
    icon = HomeTheme.icons.print,
    iconBackgroundColor = HomeTheme.colors.print)
}
@Composable
private fun WMS_PICK_WORKFLOW_STEP_CHANGE(context: Context, navController: NavController) {
    // The pick step change entry uses the pick icon, as do pick create, pick change location and
    // service orders.
    Authority(context, navController, "WMS_PICK_WORKFLOW_STEP_CHANGE", "{}",
        stringResource(R.string.WMS_PICK_WORKFLOW_STEP_CHANGE), null,
    icon = HomeTheme.icons.pick,
    iconBackgroundColor = HomeTheme.colors.pick)
}

// Home screen entries for WMS and courier label authorities; each passes its own label and icon to
// the shared authority row.
@Composable
private fun WMS_PICK_CHANGE_LOCATION(
    context: Context,
    navController: NavController
) {
    // The uri, the string resource and the function share one name, so renaming any of them should
    // rename all three together. paramsJson is an empty JSON object, not an empty string, and info
    // is null.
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
    // The package-update entries reuse the update icon and colour, so only uri and label tell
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

/**
 * This entry and the batch number, serial number and packets variants all share the update icon.
 */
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

/**
 * Every argument is named, so the order of this list is free. This label entry and the two after
 * it use the shipment icon.
 */
@Composable
private fun DPD_LABELS(
    context: Context,
    navController: NavController
) {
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

/**
 * Same shape as the label entry above, with a different route key and label resource.
 */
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

/**
 * Third label entry; the route key equals the resource name, with no suffix.
 */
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

/**
 * Item info is the first of the entries drawn with the information icon.
 */
@Composable
private fun WMS_ITEM_INFO(
    context: Context,
    navController: NavController
) {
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

/**
 * The put-away operation uses the put-away icon, shared with both location-move entries and the
 * put-away lists.
 */
@Composable
private fun WMS_PUT_AWAY_OPERATION(
    context: Context,
    navController: NavController
) {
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

/**
 * Location info and detailed location info share the information icon and differ only in route key
 * and label.
 */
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

/**
 * Most entries below follow one pattern: the function name, the uri string and the string resource
 * key are the same identifier. Renaming one of them means renaming the other two.
 */
@Composable
private fun WMS_LOCATION_DETAILED_INFO(context: Context, navController: NavController) {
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
    // Zone information follows the same all-named layout, with the information icon.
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
    // Package info opens WMS_PACKAGE_INFO, which is separate from the serial number info entry
    // below.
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
    // Full item info and full item info data are two separate route keys with matching labels.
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
    // The _DATA variant differs from the entry above only in its key and its label resource.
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
    // Devices is the only entry drawn with the devices icon and colour.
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
    // Logistic unit update uses the shared update icon.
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
    // Batch number info uses the information icon, while batch dates update uses the update icon.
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
    // Serial number info closes the run of entries that use the information icon.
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
 * The uri, the string resource and the function all use the same name here, so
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
 * paramsJson is the empty JSON object "{}" rather than null, so the action starts with no
 * parameters.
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
 * info is null here.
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
 * Expression body: this entry returns whatever Authority returns, which is Unit, just like the
 * block-bodied entries.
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



/**
 * Moving location content uses the put-away icon and colour.
 */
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
 * The by-item variant shares both icon and colour with the entry above.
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

/**
 * Distribution create opens a route of its own, apart from the distribution list and the
 * distribution operations.
 */
@Composable
private fun WMS_PACKAGE_DISTRIBUTION_CREATE(context: Context, navController: NavController) = Authority(context,navController,
    uri ="WMS_PACKAGE_DISTRIBUTION_CREATE",
    paramsJson = "{}",
    label = stringResource(id = R.string.WMS_PACKAGE_DISTRIBUTION_CREATE),
    info = null,
    icon = HomeTheme.icons.packageDistribution,
    iconBackgroundColor = HomeTheme.colors.packageDistribution
)

/**
 * Pick create uses the pick icon like the other pick entries.
 */
@Composable
private fun WMS_PICK_CREATE(context: Context, navController: NavController) = Authority(context,navController,
    uri ="WMS_PICK_CREATE",
    paramsJson = "{}",
    label = stringResource(id = R.string.WMS_PICK_CREATE),
    info = null,
    icon = HomeTheme.icons.pick,
    iconBackgroundColor = HomeTheme.colors.pick
)

// Top-level screen functions which open warehouse and production authority
// routes from the home screen.
@Composable
private fun WMS_LOCATION_REPLENISHMENT(context: Context, navController: NavController) {
	// The label is passed positionally after named arguments. This compiles only because it sits
	// in the fifth slot, where the label parameter belongs; moving it elsewhere in the list would
	// break the build.
	Authority(
		context = context, navController = navController,
		uri = "WMS_LOCATION_REPLENISHMENT", paramsJson = "{}",
		stringResource(R.string.WMS_LOCATION_REPLENISHMENT),
		info = null,
		icon = HomeTheme.icons.replenishment,
		iconBackgroundColor = HomeTheme.colors.replenishment
	)
}
@Composable
private fun MFG_OUTPUT_SSCC(context: Context, navController: NavController) {
	// Same mixed layout: the unnamed stringResource must stay directly after paramsJson.
	Authority(
		context = context, navController = navController,
		uri = "MFG_OUTPUT_SSCC", paramsJson = "{}",
		stringResource(R.string.MFG_OUTPUT_SSCC),
		info = null,
		icon = HomeTheme.icons.production,
		iconBackgroundColor = HomeTheme.colors.production
	)
}
@Composable
private fun MFG_OUTPUT_SSCC_WITH_PUT_AWAY(context: Context, navController: NavController) {
	// The put-away variant of the production output uses a separate route key but the same
	// production icon.
	Authority(
		context = context, navController = navController,
		uri = "MFG_OUTPUT_SSCC_WITH_PUT_AWAY", paramsJson = "{}",
		stringResource(R.string.MFG_OUTPUT_SSCC_WITH_PUT_AWAY),
		info = null,
		icon = HomeTheme.icons.production,
		iconBackgroundColor = HomeTheme.colors.production
	)
}
@Composable
private fun WMS_PACKAGE_UPDATE_MOBILE_PACKETS(context: Context, navController: NavController) {
	// A non-empty params object: usePackets=true is serialized through
	// JsonUtils.mapToJson, where most entries pass the literal "{}".
	Authority(
		context = context, navController = navController,
		uri = "WMS_PACKAGE_UPDATE_MOBILE_PACKETS", paramsJson = JsonUtils.mapToJson(mapOf(Pair("usePackets",true))),
		stringResource(R.string.WMS_PACKAGE_UPDATE_MOBILE_PACKETS),
		info = null,
		icon = HomeTheme.icons.update,
		iconBackgroundColor = HomeTheme.colors.update
	)
}
@Composable
private fun MFG_PRODUCTION_ORDER_OUTPUT(context: Context, navController: NavController) {
	// The production order output is the third entry drawn with the production icon and colour.
	Authority(
		context = context, navController = navController,
		uri = "MFG_PRODUCTION_ORDER_OUTPUT", paramsJson = "{}",
		stringResource(R.string.MFG_PRODUCTION_ORDER_OUTPUT),
		info = null,
		icon = HomeTheme.icons.production,
		iconBackgroundColor = HomeTheme.colors.production
	)
}
@Composable
private fun WMS_SEC_USER_ASSIGNED_WAREHOUSE_CHANGE(context: Context, navController: NavController) {
	// The warehouse assignment change uses the generic update icon, so it is told apart from the
	// package update tools only by its label.
	Authority(
		context = context, navController = navController,
		uri = "WMS_SEC_USER_ASSIGNED_WAREHOUSE_CHANGE", paramsJson = "{}",
		stringResource(R.string.WMS_SEC_USER_ASSIGNED_WAREHOUSE_CHANGE),
		info = null,
		icon = HomeTheme.icons.update,
		iconBackgroundColor = HomeTheme.colors.update
	)
}
/**
 * The function name matches neither of its two route keys; the keys and labels come from the
 * ACTIVATE and CONSUME names.
 */
@Composable
private fun WMS_KANBAN(context: Context, navController: NavController) {
	// Activate is emitted first, so its row and spacer appear above the consume row.
	Authority(
		context = context, navController = navController,
		uri = "WMS_KANBAN_ACTIVATE", paramsJson = "{}",
		stringResource(R.string.WMS_KANBAN_ACTIVATE),
		info = null,
		icon = HomeTheme.icons.kanban,
		iconBackgroundColor = HomeTheme.colors.kanban
	)
	// The second row repeats the same icon and colour; only the route key and the label differ.
	Authority(
		context = context, navController = navController,
		uri = "WMS_KANBAN_CONSUME", paramsJson = "{}",
		stringResource(R.string.WMS_KANBAN_CONSUME),
		info = null,
		icon = HomeTheme.icons.kanban,
		iconBackgroundColor = HomeTheme.colors.kanban
	)
}
