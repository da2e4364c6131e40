/*
 * Holds an optional default value and placeholder, which other code reads only through the
 * getters.
 */
package net.raltevo.buslog.workflow

data class TaskDataModel(
    private val defaultValue: String?,
    private val placeholder: String?
){
    /**
     * Getters
     */
    fun getDefaultValue(): String? {
        return this.defaultValue
    }

    fun getPlaceholder(): String? {
        return this.placeholder
    }
}
