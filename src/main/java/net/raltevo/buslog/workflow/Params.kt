/*
 * Holds optional success and error messages and a document id, all read-only.
 */
package net.raltevo.buslog.workflow

/**
 * The properties are private, so other code reads them only through the getters.
 */
data class Params(
    private val successMessage: String?,
    private val errorMessage: String?,
    private val documentId: Long?
){
    /**
     * Getters
     */
    fun getSuccessMessage(): String? {
        return this.successMessage
    }

    fun getErrorMessage(): String? {
        return this.errorMessage
    }

    fun getDocumentId(): Long? {
        return this.documentId
    }
}
