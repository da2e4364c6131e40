package net.raltevo.common.update.rest.data

/**
 * Datenklasse für den Updateabfrage-Request an den Server.
 */
data class UpdateRequest(val userAppVersion: String)
