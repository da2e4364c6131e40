/*
 * Groups texts, flags, a font size, document identifiers and lists of nested button, block,
 * header, column and data types into one immutable value, with each part optional.
 */
package net.raltevo.buslog.workflow

/**
 * Every property is nullable and defaults to null, so callers pass only what they need by name,
 * and an unset value stays null rather than false, zero or empty. Readers must handle null as its
 * own case: showHomeButton may be true, false or null. As a data class, its equality, hashCode,
 * toString and copy cover all properties, so copy(errorMessage = x) keeps every other value. Its
 * componentN functions follow declaration order, so reordering the properties changes what
 * destructuring returns.
 */
data class Model(
    val errorMessage: String? = null,
    val stepAction: String? = null,
    val successMessage: String? = null,
    val stepLabel: String? = null,
    val buttonsData: ButtonsData? = null,
    val customFieldButtons: List<CustomFieldButton>? = null,
    val showPositiveNegativeButton: Boolean? = null,
    val documentId: Long? = null,
    val documentNo: String? = null,
    val showReturnButton: Boolean? = null,
    val taskDataModel: TaskDataModel? = null,
    val showHomeButton: Boolean? = null,
    val filterLabel: String? = null,
    val showValueFilter: Boolean? = null,
    val clearValueFilter: Boolean? = null,
    val blockDataList: List<BlockData>? = null,
    val blockActionList: List<BlockAction>? = null,
    val selectableDataBlocks: Boolean? = null,
    val headerData: List<HeaderData>? = null,
    val headerFontSize: Int? = null,
    val stickyHeader: Boolean? = null,
    val columnsModel: List<ColumnsModel>? = null,
    val refreshableDataList: Boolean? = null,
    val selectableDataList: Boolean? = null,
    val dataListLabel: String? = null,
    val dataList: List<DataListData>? = null,
    val dataListSeparator: String? = null,
    val showConfirmButton: Boolean? = null,
    val customStepButtons: List<CustomStepButtons>? = null,
    val customButtons: List<CustomButton>? = null,
    val actionButtons: List<ActionButton>? = null,
    val inputActionButtons: List<InputActionButton>? = null,
    val bottomActionButtons: List<BottomActionButton>? = null,
    val defaultValue: String? = null,
    val placeholder: String? = null,
    val selectListData: List<Map<String, String>>? = null,
    val selectListDataLabel: String? = null,
    val optionKey: String? = null,
    val optionValueList: List<String>? = null,
    val showOptionValueListHeaders: Boolean? = null,
    val filterValue: String? = null,
    val showSkipStepButton: Boolean? = null,
    val requireConfirmation: Boolean? = null,
    val confirmationQuestionTitle: String? = null,
    val confirmationQuestionText: String? = null,
    val customConfirmationClosure: Boolean? = null,
    val bottomDataList: List<TopBottomData>? = null,
    val topDataList: List<TopBottomData>? = null
)
