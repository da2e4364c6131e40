package net.raltevo.buslog.home.ui

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import net.raltevo.buslog.home.rest.data.TasksInfo
import net.raltevo.common.AuthorityTypes

// Chooses the composable screen for the given authority and passes it the matching task info.
@Composable
fun AddAuthorityRow(
    context: Context,
    navController: NavController,
    authority: String,
    tasksInfo: TasksInfo?,
) {
    // Each branch is a plain Boolean test against the string authority, and the first true branch
    // wins. If two AuthorityTypes constants ever hold the same value, only the earlier screen
    // shows. There is no else branch, so an authority that matches no constant shows nothing on
    // the home screen and raises no error. Tests use == on the string, so matching is exact and
    // case-sensitive.
    when (true) {
        // The task-info screens get null both when tasksInfo itself is null and when its field is
        // null. They must tolerate a missing count or summary, for example before task info has
        // loaded.
        authority == AuthorityTypes.WMS_PACKAGE_DISTRIBUTION -> WMS_PACKAGE_DISTRIBUTION(
            context,
            navController,
            tasksInfo?.packageDistributionInfo
        )

        authority == AuthorityTypes.WMS_PACKAGE__DISTRIBUTION_PRODUCTION_DATE -> WMS_PACKAGE__DISTRIBUTION_PRODUCTION_DATE(
            context,
            navController,
            tasksInfo?.packageDistributionProductionDateInfo
        )

        authority == AuthorityTypes.WMS_RECEIPT -> WMS_RECEIPT(
            context,
            navController,
            tasksInfo?.receiptInfo
        )
        authority == AuthorityTypes.WMS_RETURN_RECEIPT -> WMS_RETURN_RECEIPT(
            context,
            navController,
            tasksInfo?.returnReceiptInfo
        )
        // The pick-by-SSCC screen takes pickInfo. The field name does not repeat the SSCC part of
        // the constant, so keep this pairing if either side is renamed.
        authority == AuthorityTypes.WMS_PICK_SSCC -> WMS_PICK_SSCC(
            context,
            navController,
            tasksInfo?.pickInfo
        )
        authority == AuthorityTypes.WMS_PURCHASE_RECEIPT -> WMS_PURCHASE_RECEIPT(
            context,
            navController,
            tasksInfo?.purchaseReceiptInfo
        )
        // The sales-invoice authority is paired with shipmentsWithoutSalesInvoiceInfo. The field
        // name differs from the constant's, so search by field when changing either side.
        authority == AuthorityTypes.WMS_SALES_INVOICE -> WMS_SALES_INVOICE(
            context,
            navController,
            tasksInfo?.shipmentsWithoutSalesInvoiceInfo
        )

        authority == AuthorityTypes.DPD_SHIPMENTS -> DPD_SHIPMENTS(
            context,
            navController,
            tasksInfo?.dpdShipmentInfo
        )

        authority == AuthorityTypes.VENIPAK_SHIPMENTS -> VENIPAK_SHIPMENTS(
            context,
            navController,
            tasksInfo?.venipakShipmentInfo
        )

        authority == AuthorityTypes.CLEVERON_SHIPMENTS -> CLEVERON_SHIPMENTS(
            context,
            navController,
            tasksInfo?.cleveronShipmentInfo
        )

        authority == AuthorityTypes.WMS_PUT_AWAY -> WMS_PUT_AWAY(
            context,
            navController,
            tasksInfo?.putAwayInfo
        )

        // The constant says FOR_PRODUCTION but the field is putAwayFromProductionInfo. The pairing
        // is by position here, not by matching names.
        authority == AuthorityTypes.WMS_PUT_AWAY_FOR_PRODUCTION -> WMS_PUT_AWAY_FOR_PRODUCTION(
            context,
            navController,
            tasksInfo?.putAwayFromProductionInfo
        )

        authority == AuthorityTypes.WMS_SHIPMENT_SSCC -> WMS_SHIPMENT_SSCC(
            context,
            navController,
            tasksInfo?.shipmentInfo
        )

        // WMS_KANBAN is the only screen in the task-info group that receives no tasksInfo field.
        // Giving it one means changing its signature as well as this call.
        authority == AuthorityTypes.WMS_KANBAN -> WMS_KANBAN(context, navController)

        authority == AuthorityTypes.WMS_MOVEMENT -> WMS_MOVEMENT(
            context,
            navController,
            tasksInfo?.movementInfo
        )

        authority == AuthorityTypes.WMS_PACKING -> WMS_PACKING(
            context,
            navController,
            tasksInfo?.packingInfo
        )

        authority == AuthorityTypes.WMS_INV_COUNTING -> WMS_INV_COUNTING(
            context,
            navController,
            tasksInfo?.inventoryCountingInfo
        )

        // WMS_SHIPMENT takes cargoInfo, while WMS_SHIPMENT_SSCC above takes shipmentInfo. The two
        // similar constants read different fields.
        authority == AuthorityTypes.WMS_SHIPMENT -> WMS_SHIPMENT(
            context,
            navController,
            tasksInfo?.cargoInfo
        )

        authority == AuthorityTypes.WMS_TRANSFER -> WMS_TRANSFER(
            context,
            navController,
            tasksInfo?.transferInfo
        )

        authority == AuthorityTypes.WMS_SERVICE_ORDERS -> WMS_SERVICE_ORDERS(
            context,
            navController,
            tasksInfo?.serviceOrderInfo
        )

        // From here on, every screen takes only context and navController and receives no task
        // info. A non-null tasksInfo does not change what these screens get.
        authority == AuthorityTypes.WMS_PACKAGE_SERIAL_NUMBER_SPLIT_MOBILE -> WMS_PACKAGE_SERIAL_NUMBER_SPLIT_MOBILE(
            context,
            navController
        )

        authority == AuthorityTypes.WMS_PACKAGE_DISTRIBUTION_OPERATION_WITH_SN -> WMS_PACKAGE_DISTRIBUTION_OPERATION_WITH_SN(
            context,
            navController
        )

        authority == AuthorityTypes.WMS_PACKAGE_DISTRIBUTION_OPERATION -> WMS_PACKAGE_DISTRIBUTION_OPERATION(
            context,
            navController
        )

        // WMS_ITEM_UPDATE_MOBILE and the later WMS_FULL_ITEM_INFO and WMS_FULL_ITEM_INFO_DATA are
        // separate constants. Each needs its own exact match, and a prefix never matches.
        authority == AuthorityTypes.WMS_ITEM_UPDATE_MOBILE -> WMS_ITEM_UPDATE_MOBILE(context, navController)

        authority == AuthorityTypes.WMS_ITEM_LABEL_DUPLICATE -> WMS_ITEM_LABEL_DUPLICATE(
            context,
            navController
        )

        authority == AuthorityTypes.WMS_RECEIPT_LINE_LOCATION_CONFIRM -> WMS_RECEIPT_LINE_LOCATION_CONFIRM(
            context,
            navController
        )

        authority == AuthorityTypes.WMS_RECEIPT_WORKFLOW_STEP_CHANGE -> WMS_RECEIPT_WORKFLOW_STEP_CHANGE(
            context,
            navController
        )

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

        // WMS_PACKAGE_UPDATE_MOBILE is tested after its _BATCH_NO variant, and its _SERIAL_NUMBER
        // and _PACKETS variants are tested further down. Because matching is exact equality, this
        // order does not affect which screen is chosen.
        authority == AuthorityTypes.WMS_PACKAGE_UPDATE_MOBILE -> WMS_PACKAGE_UPDATE_MOBILE(
            context,
            navController
        )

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

        authority == AuthorityTypes.WMS_PACKAGE_CONSOLIDATION -> WMS_PACKAGE_CONSOLIDATION(
            context, navController
        )

        authority == AuthorityTypes.WMS_PACKING_WORKFLOW_STEP_CHANGE -> WMS_PACKING_WORKFLOW_STEP_CHANGE(
            context, navController
        )

        authority == AuthorityTypes.WMS_PACKAGE_UPDATE_MOBILE_SERIAL_NUMBER -> WMS_PACKAGE_UPDATE_MOBILE_SERIAL_NUMBER(
            context, navController
        )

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

        authority == AuthorityTypes.WMS_LOCATION_REPLENISHMENT -> WMS_LOCATION_REPLENISHMENT(
            context, navController
        )

        authority == AuthorityTypes.MFG_OUTPUT_SSCC -> MFG_OUTPUT_SSCC(
            context, navController
        )

        authority == AuthorityTypes.MFG_OUTPUT_SSCC_WITH_PUT_AWAY -> MFG_OUTPUT_SSCC_WITH_PUT_AWAY(
            context, navController
        )

        authority == AuthorityTypes.WMS_PACKAGE_UPDATE_MOBILE_PACKETS -> WMS_PACKAGE_UPDATE_MOBILE_PACKETS(
            context, navController
        )

        authority == AuthorityTypes.MFG_PRODUCTION_ORDER_OUTPUT -> MFG_PRODUCTION_ORDER_OUTPUT(
            context, navController
        )

        authority == AuthorityTypes.WMS_SEC_USER_ASSIGNED_WAREHOUSE_CHANGE -> WMS_SEC_USER_ASSIGNED_WAREHOUSE_CHANGE(
            context, navController
        )
    }
}
