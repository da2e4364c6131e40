package net.raltevo.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Bundles one Color for each named feature, such as receipt, pick or devices, as extra roles
 * beyond the standard scheme; as a data class, instances holding the same colours are equal and
 * can be copied with single colours changed.
 */
data class CustomColors(
    val information: Color,
    val update: Color,
    val receipt: Color,
    val shipment: Color,
    val pick: Color,
    val transfer: Color,
    val packing: Color,
    val inventoryCounting: Color,
    val kanban: Color,
    val print: Color,
    val packageDistribution: Color,
    val putAway: Color, // storing / retrieving
    val movement: Color, // relocating
    val production: Color,
    val packageSplit: Color,
    val replenishment: Color, // replenishment
    val consolidation: Color, // consolidation
    val devices: Color

    )
