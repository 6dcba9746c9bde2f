package org.jetbrains.compose.swing.components.layout

import kotlin.math.roundToInt

/** A vertical [Alignment] that positions a child at a fractional [fraction] below the top edge. */
internal data class FractionalVertical(
    private val fraction: Float,
) : Alignment.Vertical {
    /**
     * Example: size 10, space 50, fraction 0.5 gives 20, which centres the child.
     */
    override fun align(size: Int, space: Int): Int = ((space - size) * fraction).roundToInt()
}
