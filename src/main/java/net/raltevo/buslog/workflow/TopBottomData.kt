package net.raltevo.buslog.workflow

/**
 * Nothing ties type to the payload fields. Any mix of columnsModel, dataList and imageData, or
 * none at all, is accepted.
 */
data class TopBottomData(
    private val type: String,
    private val label: String?,
    private val columnsModel: List<ColumnsModel>? = null,
    private val dataList: List<DataListData>? = null,
    private val imageData: ImageData? = null
){
    /**
     * Getters
     */
    fun getType(): String {
        return this.type
    }

    fun getLabel(): String? {
        return this.label
    }

    fun getColumnsModel(): List<ColumnsModel>? {
        return this.columnsModel
    }

    fun getDataList(): List<DataListData>? {
        return this.dataList
    }

    fun getImageData(): ImageData? {
        return this.imageData
    }
}
