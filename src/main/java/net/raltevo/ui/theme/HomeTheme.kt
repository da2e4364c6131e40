/*
 * Supplies the home screen's fixed badge colour and vector icon for each task kind, under matching
 * property names in colors and icons.
 */
package net.raltevo.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import net.raltevo.R

/**
 * Icon badge colours and icons of the home screen entries; the icon is drawn white on its colour.
 */
object HomeTheme {
    /**
     * Built once with the object, unlike the icons. A new entry needs a field in CustomColors and
     * a matching icon getter below.
     */
    val colors = CustomColors(
        information = Color(0xFF1E88E5),
        update = Color(0xFF8E24AA),
        receipt = Color(0xFF43A047),
        shipment = Color(0xFFE53935),
        pick = Color(0xFFFB8C00),
        transfer = Color(0xFF00897B),
        packing = Color(0xFF6D4C41),
        inventoryCounting = Color(0xFF3949AB),
        kanban = Color(0xFFD81B60),
        print = Color(0xFF546E7A),
        packageDistribution = Color(0xFF00ACC1),
        putAway = Color(0xFF7CB342),
        movement = Color(0xFF5E35B1),
        production = Color(0xFFF4511E),
        packageSplit = Color(0xFF039BE5),
        replenishment = Color(0xFF2E7D32),
        consolidation = Color(0xFFC0CA33),
        devices = Color(0xFF455A64)
    )

    /**
     * Loaded from the vector drawables; only callable from composable code.
     */
    object icons {
        // These are getters rather than stored values because vectorResource may only be called
        // during composition.
        val information: ImageVector @Composable get() = ImageVector.vectorResource(R.drawable.search_icon)
        // Some entries use differently named drawables: update uses edit, print uses printer,
        // packageDistribution uses packages and devices uses cube.
        val update: ImageVector @Composable get() = ImageVector.vectorResource(R.drawable.edit_icon)
        val receipt: ImageVector @Composable get() = ImageVector.vectorResource(R.drawable.receipt_icon)
        val shipment: ImageVector @Composable get() = ImageVector.vectorResource(R.drawable.shipment_icon)
        val pick: ImageVector @Composable get() = ImageVector.vectorResource(R.drawable.pick_icon)
        val transfer: ImageVector @Composable get() = ImageVector.vectorResource(R.drawable.transfer_icon)
        val packing: ImageVector @Composable get() = ImageVector.vectorResource(R.drawable.packing_icon)
        val inventoryCounting: ImageVector @Composable get() = ImageVector.vectorResource(R.drawable.inventory_counting_icon)
        // kanban uses the kanban_label drawable, not an _icon one.
        val kanban: ImageVector @Composable get() = ImageVector.vectorResource(R.drawable.kanban_label)
        val print: ImageVector @Composable get() = ImageVector.vectorResource(R.drawable.printer_icon)
        val packageDistribution: ImageVector @Composable get() = ImageVector.vectorResource(R.drawable.packages_icon)
        val putAway: ImageVector @Composable get() = ImageVector.vectorResource(R.drawable.putaway_icon)
        val movement: ImageVector @Composable get() = ImageVector.vectorResource(R.drawable.movement_icon)
        val production: ImageVector @Composable get() = ImageVector.vectorResource(R.drawable.production_icon)
        val packageSplit: ImageVector @Composable get() = ImageVector.vectorResource(R.drawable.package_split_icon)
        val replenishment: ImageVector @Composable get() = ImageVector.vectorResource(R.drawable.replenishment_icon)
        val consolidation: ImageVector @Composable get() = ImageVector.vectorResource(R.drawable.consolidation_icon)
        val devices: ImageVector @Composable get() = ImageVector.vectorResource(R.drawable.cube_icon)
    }
}
