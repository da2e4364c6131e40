/*
 * Supported app languages, each carrying its two-letter language code.
 */
package net.raltevo.common

enum class Language(val code: String) {
    ENGLISH("en"),
    LITHUANIAN("lt"),
}
