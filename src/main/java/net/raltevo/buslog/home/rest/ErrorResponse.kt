/*
 * Error-body model whose nullable sessionExpired flag may be missing from the JSON.
 */
package net.raltevo.buslog.home.rest

data class ErrorResponse(val sessionExpired: Boolean?)
