/*
 * Holds nineteen optional text values and one optional update flag as a single immutable value,
 * compared, copied and printed field by field because it is a data class.
 */
package net.raltevo.buslog.home.rest.data

/**
 * Every parameter has a default, so TasksInfo() is valid and unset texts stay null. updateRequired
 * defaults to false but is nullable, so callers must treat an explicit null apart from false.
 */
data class TasksInfo (
    val packageDistributionInfo: String? = null,
    val packageDistributionProductionDateInfo: String? = null,
    val receiptInfo: String? = null,
    val pickInfo: String? = null,
    val purchaseReceiptInfo: String? = null,
    val returnReceiptInfo: String? = null,
    val shipmentsWithoutSalesInvoiceInfo: String? = null,
    val dpdShipmentInfo: String? = null,
    val venipakShipmentInfo: String? = null,
    val cleveronShipmentInfo: String? = null,
    val putAwayInfo: String? = null,
    val putAwayFromProductionInfo: String? = null,
    val shipmentInfo: String? = null,
    val movementInfo: String? = null,
    val packingInfo: String? = null,
    val inventoryCountingInfo: String? = null,
    val cargoInfo: String? = null,
    val transferInfo: String? = null,
    val serviceOrderInfo: String? = null,
    val updateRequired: Boolean? = false
)
