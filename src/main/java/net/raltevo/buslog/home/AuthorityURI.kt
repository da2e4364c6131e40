/*
 * Resolves a string authority key to the relative server endpoint path for one workflow action. A
 * single object holds a private read-only map from keys to paths, and one lookup function is the
 * only way to read it; nothing changes the map after it is built. Each path begins with /api/ and
 * has no scheme, host or query, so any base address must be joined to it by the caller. Lookup is
 * by exact, case-sensitive key, and a key that is not in the table throws instead of returning
 * null. The entries are grouped under short comments by workflow, but that grouping has no effect
 * on lookup.
 */
package net.raltevo.buslog.home

/**
 * Because this is a Kotlin object, there is one instance, and its map is built once, on first
 * access, through JVM class initialization. Later lookups therefore share the same table across
 * threads without extra locking. Because the table is immutable, callers cannot register or
 * replace endpoints at runtime; every change has to be made in the source map below.
 */
object AuthorityURI {
    /**
     * A key that appears twice is kept only once. WMS_PACKAGE_DISTRIBUTION_CREATE is listed twice,
     * and mapOf keeps the later pair, so that key resolves to
     * /api/PackageDistributionCreateMobileWorkflow/createPackageDistribution, not the
     * createAndExecute path listed first. Separate keys may share one path: WMS_RECEIPT and
     * WMS_RETURN_RECEIPT both give /api/ReceiptWorkflowMobile/execute, and
     * WMS_PACKAGE_UPDATE_MOBILE and WMS_PACKAGE_UPDATE_MOBILE_PACKETS both give
     * /api/PackageUpdateWorkflowMobile/execute. Editing one of those entries leaves the other
     * unchanged. Adding an endpoint means adding one key-to-path pair here.
     */
    private val uri = mapOf(
        "WMS_PACKAGE_SERIAL_NUMBER_SPLIT_MOBILE" to "/api/PackageSerialNumberSplitWorkflowMobile/execute",
        "WMS_PACKAGE_DISTRIBUTION_LIST" to "/api/PackageDistributionWorkflow/showPackageDistributionList",
        "WMS_PACKAGE_DISTRIBUTION" to "/api/PackageDistributionWorkflow/execute",
        "WMS_PACKAGE_DISTRIBUTION_CREATE" to "/api/PackageDistributionWorkflow/createAndExecute",
        "WMS_PACKAGE_DISTRIBUTION_OPERATION_WITH_SN" to "/api/PackageDistributionOperationWithSN/execute",
        "WMS_PACKAGE_DISTRIBUTION_OPERATION" to "/api/PackageDistributionWorkflow/createAndExecuteSingleOperation",
        "WMS_RECEIPT_CREATE" to "/api/ReceiptWorkflowMobile/createAndExecute",
        "WMS_RECEIPT_LIST" to "/api/ReceiptWorkflowMobile/showReceiptList",
        "WMS_RECEIPT" to "/api/ReceiptWorkflowMobile/execute",
        "WMS_PURCHASE_RECEIPT_LIST" to "/api/PurchaseReceiptWorkflowMobile/showPurchaseReceiptList",
        "WMS_PURCHASE_RECEIPT" to "/api/PurchaseReceiptWorkflowMobile/start",
        "WMS_PURCHASE_RECEIPT_TASK_LIST" to "/api/PurchaseReceiptWorkflowMobile/showPurchaseReceiptTaskList",
        "WMS_PURCHASE_RECEIPT_CREATE" to "/api/PurchaseReceiptWorkflowMobile/create",
        "WMS_RECEIPT_CHANGE_LOCATION" to "/api/ReceiptWorkflowMobile/changeLocation",
        "WMS_ITEM_UPDATE_MOBILE" to "/api/ItemUpdateWorkflowMobile/confirmBarcode",
        "WMS_ITEM_UPDATE_MOBILE_UPDATE_WAREHOUSE_CLASS" to "/api/ItemUpdateWorkflowMobile/updateWarehouseClass",
        "WMS_ITEM_UPDATE_MOBILE_UPDATE_ITEM_TRACKING_GROUP" to "/api/ItemUpdateWorkflowMobile/updateItemTrackingGroup",
        "WMS_ITEM_UPDATE_MOBILE_UPDATE_ITEM_NUMBER_OF_PACKAGES" to "/api/ItemUpdateWorkflowMobile/updateNumberOfPackages",
        "WMS_RECEIPT_LINE_LOCATION_CONFIRM" to "/api/ReceiptLineLocationConfirmWorkflowMobile/execute",
        "WMS_RECEIPT_WORKFLOW_STEP_CHANGE" to "/api/ReceiptWorkflowStepChangeMobileWorkflow/execute",
        "WMS_PACKAGE_DISTRIBUTION_WORKFLOW_STEP_CHANGE" to "/api/PackageDistributionWorkflowStepChangeMobileWorkflow/execute",
        "WMS_PACKAGE_DISTRIBUTION_CHANGE_LOCATION_TO" to "/api/PackageDistributionWorkflowStepChangeMobileWorkflow/changeLocationTo",
        "WMS_MULTIPLY_ITEM_LABEL" to "/api/ItemLabelWorkflowMobile/printMultipleLabels",
        "WMS_ITEM_LABEL_DUPLICATE" to "/api/ItemLabelWorkflowMobile/printItemLabel",
        "WMS_PICK_WORKFLOW_STEP_CHANGE" to "/api/PickWorkflowStepChangeMobileWorkflow/execute",
        "WMS_PICK_CHANGE_LOCATION" to "/api/PickChangeLocationWorkflow/execute",
        "WMS_PACKAGE_UPDATE_MOBILE_BATCH_NO" to "/api/PackageBatchNoUpdateWorkflowMobile/execute",
        "WMS_PACKAGE_UPDATE_MOBILE_PACKETS" to "/api/PackageUpdateWorkflowMobile/execute",
        "WMS_PACKAGE_UPDATE_MOBILE" to "/api/PackageUpdateWorkflowMobile/execute",
        "WMS_PACKAGE_UPDATE_MOBILE_CHANGE_QUANTITY" to "/api/PackageUpdateWorkflowMobile/changePackageQuantity",
        "WMS_SALES_INVOICE" to "/api/SalesInvoiceMobileWorkflow/execute",
        "SALES_INVOICE_LIST" to "/api/SalesInvoiceMobileWorkflow/showSalesInvoiceList",

        //     Shipment workflow package types
        "DPD_LABELS" to "/api/DpdLabelsMobileWorkflow/shipmentSelect",
        "DPD_SHIPMENTS" to "/api/DpdShipmentMobileWorkflow/showDpdShipment",
        "DPD_SHIPMENT_LIST" to "/api/DpdShipmentMobileWorkflow/showDpdShipmentList",
        "VENIPAK_LABELS" to "/api/VenipakLabelsMobileWorkflow/shipmentSelect",
        "VENIPAK_SHIPMENTS" to "/api/VenipakShipmentMobileWorkflow/shipmentSelect",
        "VENIPAK_SHIPMENTS_EXECUTING_TASK" to "/api/VenipakShipmentMobileWorkflow/execute",
        "CLEVERON_LABELS" to "/api/CleveronLabelsMobileWorkflow/shipmentSelect",
        "CLEVERON_SHIPMENTS" to "/api/CleveronShipmentMobileWorkflow/shipmentSelect",
        "CLEVERON_SHIPMENTS_EXECUTING_TASK" to "/api/CleveronShipmentMobileWorkflow/execute",

        //     Pick workflow
        "WMS_PICK_SSCC" to "/api/PickMobileWorkflow/start",

        //     Information workflows
        "WMS_ITEM_INFO" to "/api/VariantInformationMobileWorkflow/showVariantBalance",
        "WMS_PUT_AWAY_LU_WAREHOUSE" to "/api/PutAwayMobileWorkflow/execute",
        "WMS_PUT_AWAY_OPERATION" to "/api/PutAwayMobileWorkflow/createAndExecuteSingleOperation",
        "WMS_PUT_AWAY_LIST" to "/api/PutAwayMobileWorkflow/putAwayList",
        "WMS_PICK_LIST" to "/api/PickMobileWorkflow/showPickList",
        "WMS_LOCATION_INFO" to "/api/LocationInformationWorkflowMobile/showLocationInformation",
        "WMS_LOCATION_DETAILED_INFO" to "/api/LocationInformationWorkflowMobile/showDetailedLocationInformation",
        "WMS_ZONE_INFORMATION" to "/api/ZoneInformationWorkflowMobile/showZoneInformation",

        "WMS_PACKAGE_INFO" to "/api/LogisticUnitInformationWorkflowMobile/showSSCCInformation",
        "WMS_FULL_ITEM_INFO" to "/api/VariantInformationMobileWorkflow/showItemBalance",
        "WMS_FULL_ITEM_INFO_DATA" to "/api/VariantInformationMobileWorkflow/showItemInformation",
        "WMS_DEVICES" to "/api/DevicesWorkflowMobile/changeUserPrinter",
        "WMS_LOGISTIC_UNIT_UPDATE" to "/api/LogisticUnitInformationWorkflowMobile/logisticUnitUpdate",
        "WMS_BATCH_NO_INFO" to "/api/BatchNoInformationWorkflowMobile/showBatchNoInformation",
        "WMS_PACKAGE_SERIAL_NUMBER_INFO" to "/api/SerialNumberInformationWorkflowMobile/showSerialNoInformation",
        "WMS_KANBAN_ACTIVATE" to "/api/KanbanWorkflowMobile/activate",
        "WMS_KANBAN_CONSUME" to "/api/KanbanWorkflowMobile/consume",
        "WMS_PRINT_LU_LABEL" to "/api/LogisticUnitInformationWorkflowMobile/print",
        "WMS_BATCH_DATES_UPDATE" to "/api/BatchDatesUpdateWorkflow/updateBatchDates",

        // Package consolidation workflow
        "WMS_PACKAGE_CONSOLIDATION" to "/api/PackageConsolidationWorkflowMobile/consolidate",

        // Packing and shipment workflow
        "WMS_PACKING_WORKFLOW_STEP_CHANGE" to "/api/PackingWorkflowMobile/changeWorkflowStep",
        "WMS_SHIPMENT_SSCC_LIST" to "/api/ShipmentWorkflowMobile/showShipmentList",
        "WMS_SHIPMENT_SSCC" to "/api/ShipmentWorkflowMobile/execute",
        "WMS_SHIPMENT_LIST" to "/api/ShipmentWorkflowMobile/showCargoList",
        "WMS_SHIPMENT" to "/api/ShipmentWorkflowMobile/executeCargo",

        // Movement workflow
        "WMS_MOVEMENT_LIST" to "/api/MovementWorkflowMobile/showMovementList",
        "WMS_MOVEMENT" to "/api/MovementWorkflowMobile/execute",

        // Packing workflow
        "WMS_PACKING_LIST" to "/api/PackingWorkflowMobile/showPackingList",
        "WMS_PACKING" to "/api/PackingWorkflowMobile/execute",

        // Inventory counting workflow
        "WMS_INV_COUNTING_LIST" to "/api/InventoryCountingWorkflowMobile/showInventoryCountingList",
        "WMS_INV_COUNTING" to "/api/InventoryCountingWorkflowMobile/execute",

        // Package update serial number
        "WMS_PACKAGE_UPDATE_MOBILE_SERIAL_NUMBER" to "/api/PackageSerialNumberUpdateWorkflowMobile/execute",

        // Return receipt workflow
        "WMS_RETURN_RECEIPT_LIST" to "/api/ReturnReceiptWorkflowMobile/showReturnReceiptList",
        "WMS_RETURN_RECEIPT" to "/api/ReceiptWorkflowMobile/execute",

        // Location move content
        "WMS_LOCATION_MOVE_CONTENT" to "/api/LocationMoveWorkflowMobile/moveLocationContent",
        "WMS_LOCATION_MOVE_CONTENT_BY_ITEM" to "/api/LocationMoveWorkflowMobile/moveLocationContentByItem",

        // Package distribution production date workflow
        "WMS_PACKAGE__DISTRIBUTION_PRODUCTION_DATE_LIST" to "/api/PackageDistributionProductionDateWorkflowMobile/showPackageDistributionList",
        "WMS_PACKAGE__DISTRIBUTION_PRODUCTION_DATE" to "/api/PackageDistributionProductionDateWorkflowMobile/execute",
        // Transfer workflow
        "WMS_TRANSFER_LIST" to "/api/TransferMobileWorkflow/showTransferList",
        "WMS_TRANSFER" to "/api/TransferMobileWorkflow/execute",

        // Pick create workflow
        "WMS_PICK_CREATE" to "/api/PickCreateMobileWorkflow/createPick",

        // Package distribution create workflow
        "WMS_PACKAGE_DISTRIBUTION_CREATE" to "/api/PackageDistributionCreateMobileWorkflow/createPackageDistribution",

        // Location replenishment
        "WMS_LOCATION_REPLENISHMENT" to "/api/LocationReplenishmentMobileWorkflow/showReplenishmentList",

        // ServiceOrders
        "WMS_SERVICE_ORDERS_LIST" to "/api/ServiceOrderMobileWorkflow/showServiceOrderList",
        "WMS_SERVICE_ORDERS" to "/api/ServiceOrderMobileWorkflow/execute",

        // MFG
        "MFG_PUT_AWAY_LU_FROM_PRODUCTION" to "/api/PutAwayMobileWorkflow/execute",
        "MFG_OUTPUT_SSCC" to "/api/ProductionOutputMobileWorkflow/execute",
        "MFG_OUTPUT_SSCC_WITH_PUT_AWAY" to "/api/ProductionOutputWithPutAwayMobileWorkflow/execute",
        "MFG_PRODUCTION_ORDER_OUTPUT" to "/api/ProductionOrderOutputMobileWorkflow/execute",
        "WMS_SEC_USER_ASSIGNED_WAREHOUSE_CHANGE" to "/api/SecUserWorkflowMobile/updateAssignedWarehouse"
    )

    /**
     * Uses Map.getValue, which throws NoSuchElementException when the key is absent, so an unknown
     * or misspelled authority fails at the call instead of yielding null. The match is exact:
     * "wms_pick_list", or the right key with a trailing space, is not found. For example,
     * getAuthorityURI("WMS_PICK_LIST") returns "/api/PickMobileWorkflow/showPickList".
     * getAuthorityURI("MFG_PUT_AWAY_LU_FROM_PRODUCTION") returns
     * "/api/PutAwayMobileWorkflow/execute", the same path as WMS_PUT_AWAY_LU_WAREHOUSE. The return
     * type is inferred as non-null String, so callers need no null check but must make sure the
     * key exists or catch the exception.
     */
    fun getAuthorityURI(authority: String) = uri.getValue(authority)
}
