/*
 * Pairs a nullable MIME type with nullable base64 text, neither having a default.
 */
package net.raltevo.buslog.workflow

data class ImageData(
    val mimeType: String?,
    val base64: String?
) {

}
