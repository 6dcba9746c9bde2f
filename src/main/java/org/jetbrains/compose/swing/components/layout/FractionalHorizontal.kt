package org.jetbrains.compose.swing.components.layout

import java.awt.ComponentOrientation

import kotlin.math.roundToInt

/**
 * A horizontal [Alignment] that positions a child at a fractional [fraction] of the remaining space.
 *
 * The [fraction] is defined from the left of a left-to-right layout and mirrors automatically in a right-to-left
 * layout, in which the left edge of this alignment is the right edge of the screen.
 */
internal data class FractionalHorizontal(
    private val fraction: Float,
) : Alignment.Horizontal {
    override fun align(size: Int, space: Int, orientation: ComponentOrientation): Int {
        // Mirroring the fraction turns the left-based position into one measured from the right
        // edge.
        val position = if (orientation.isLeftToRight) fraction else 1f - fraction
        // Example: size 20, space 100, fraction 0.25 gives 20 in left-to-right and 60 in
        // right-to-left.
        return ((space - size) * position).roundToInt()
    }
}
