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
