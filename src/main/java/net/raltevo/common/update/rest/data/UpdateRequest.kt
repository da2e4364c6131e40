package net.raltevo.common.update.rest.data

/**
 * Data class for the update query request to the server.
 */
data class UpdateRequest(val userAppVersion: String)
