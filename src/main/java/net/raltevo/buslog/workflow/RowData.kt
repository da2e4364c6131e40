package net.raltevo.buslog.workflow

/**
 * A column name is always present; its value may be null.
 */
data class RowData(
    private val columnName: String,
    private val value: String?
){
    /**
     * Getters
     */
    fun getColumnName(): String {
        return this.columnName
    }

    fun getValue(): String? {
        return this.value
    }
}
