package org.jetbrains.compose.swing.components.layout

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.Stable

import java.awt.ComponentOrientation

/**
 * An Alignment is a way to specify how children should be aligned both
 * horizontally and vertically within a container.
 */
@Immutable
object Alignment {

    /**
     * Aligns children along the horizontal axis of the parent container.
     */
    @Stable
    interface Horizontal {
        /**
         * @param size The size of the child along this axis; [space] is the available space.
         */
        fun align(size: Int, space: Int, orientation: ComponentOrientation): Int
    }

    /**
     * Aligns children along the vertical axis of the parent container.
     */
    @Stable
    interface Vertical {
        /**
         * @param size The size of the child along this axis; [space] is the available space.
         */
        fun align(size: Int, space: Int): Int
    }

    /** Start edge of the container.  */
    val Start: Horizontal = FractionalHorizontal(LEADING_FRACTION)

    /** Center of the container horizontally  */
    val CenterHorizontally: Horizontal = FractionalHorizontal(CENTER_FRACTION)

    /** End edge of the container.  */
    val End: Horizontal = FractionalHorizontal(TRAILING_FRACTION)

    /** Top edge of the container.  */
    val Top: Vertical = FractionalVertical(LEADING_FRACTION)

    /** Center of the container vertically  */
    val CenterVertically: Vertical = FractionalVertical(CENTER_FRACTION)

    /** Bottom edge of the container.  */
    val Bottom: Vertical = FractionalVertical(TRAILING_FRACTION)
}

/**
 * Fraction of the free space placed before the child: 0 puts it at the leading edge. Horizontal
 * alignments receive the orientation, so leading means left in left-to-right and right in
 * right-to-left.
 */
private const val LEADING_FRACTION = 0f

/**
 * Half the free space goes before the child. For example, 40 free pixels put it at offset 20.
 */
private const val CENTER_FRACTION = .5f

/**
 * All free space goes before the child, so it ends flush with the trailing edge.
 */
private const val TRAILING_FRACTION = 1f
