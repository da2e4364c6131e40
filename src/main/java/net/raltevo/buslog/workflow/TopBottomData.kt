/*
 * A typed, labelled section with optional columns, list entries or image data.
 */
package net.raltevo.buslog.workflow

data class TopBottomData(
    val type: String,
    val label: String?,
    val columnsModel: List<ColumnsModel>? = null,
    val dataList: List<DataListData>? = null,
    val imageData: ImageData? = null
)
