package org.jetbrains.compose.swing.components.layout

import java.awt.ComponentOrientation

/**
 * Main-axis arrangement with a single signature for both axes. The spacing is the fixed gap
 * between adjacent children.
 */
internal sealed interface AxisArrangement {
    val spacing: Int

    fun arrange(
        totalSize: Int,
        sizes: IntArray,
        orientation: ComponentOrientation,
        outPositions: IntArray,
    )
}

/** An [AxisArrangement] backed by a horizontal [Arrangement], which receives the orientation. */
internal data class HorizontalAxisArrangement(val arrangement: Arrangement.Horizontal) : AxisArrangement {
    override val spacing: Int get() = arrangement.spacing

    override fun arrange(totalSize: Int, sizes: IntArray, orientation: ComponentOrientation, outPositions: IntArray) =
        arrangement.arrange(totalSize, sizes, orientation, outPositions)
}

/** An [AxisArrangement] backed by a vertical [Arrangement]; the orientation plays no part. */
internal data class VerticalAxisArrangement(val arrangement: Arrangement.Vertical) : AxisArrangement {
    override val spacing: Int get() = arrangement.spacing

    override fun arrange(totalSize: Int, sizes: IntArray, orientation: ComponentOrientation, outPositions: IntArray) =
        arrangement.arrange(totalSize, sizes, outPositions)
}
