package org.jetbrains.compose.swing.components.layout

import java.awt.ComponentOrientation

/**
 * Cross-axis alignment shared by horizontal and vertical wrappers, so layout code can call one
 * signature. Vertical implementations have no orientation-dependent behaviour.
 */
internal sealed interface AxisAlignment {

    /**
     * @param size The available space for both components and gaps in the container at the
     * appropriate axis.
     * @param space The size for this axis in pixels.
     * @param orientation The orientation to perform alignment with.
     */
    fun align(
        size: Int,
        space: Int,
        orientation: ComponentOrientation,
    ): Int
}
