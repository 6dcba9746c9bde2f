package org.jetbrains.compose.swing.components.layout

import java.awt.ComponentOrientation

/** An [AxisAlignment] backed by a vertical [Alignment]; the orientation plays no part. */
internal data class VerticalAxisAlignment(val alignment: Alignment.Vertical) : AxisAlignment {
    /**
     * For example, centring a size of 20 in a space of 100 gives 40 whatever the orientation.
     */
    override fun align(size: Int, space: Int, orientation: ComponentOrientation): Int =
        alignment.align(size, space)
}
