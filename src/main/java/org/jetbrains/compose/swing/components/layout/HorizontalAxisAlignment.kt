package org.jetbrains.compose.swing.components.layout

import java.awt.ComponentOrientation

/** An [AxisAlignment] backed by a horizontal [Alignment], which mirrors in right-to-left. */
internal data class HorizontalAxisAlignment(val alignment: Alignment.Horizontal) : AxisAlignment {
    /**
     * The orientation is passed on, so a right-to-left container mirrors the alignment.
     */
    override fun align(size: Int, space: Int, orientation: ComponentOrientation): Int =
        alignment.align(size, space, orientation)
}
