package org.jetbrains.compose.swing.components.layout

import java.awt.ComponentOrientation

/**
 * Cross-axis alignment shared by horizontal and vertical wrappers, so layout code can call one
 * signature. Vertical implementations have no orientation-dependent behaviour.
 */
internal sealed interface AxisAlignment {

    /**
     * @param size The size of the child along this axis in pixels.
     * @param space The available space along this axis in the container.
     * @param orientation The orientation to perform alignment with.
     */
    fun align(
        size: Int,
        space: Int,
        orientation: ComponentOrientation,
    ): Int
}
