package net.raltevo.buslog.navigation.rest

/**
 * Representation of an error response received from the backend.
 */
data class ErrorResponse(
	val sessionExpired: Boolean?,
)
