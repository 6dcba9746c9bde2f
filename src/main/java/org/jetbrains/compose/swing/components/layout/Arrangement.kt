package org.jetbrains.compose.swing.components.layout

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.Stable

import java.awt.ComponentOrientation

import kotlin.math.roundToInt

/**
 * An Arrangement is a way to specify how the layout should position children horizontally or
 * vertically. This includes arrangements such as spaced equally, start of layout, or packed
 * together. The size of the layout and the size of each child is used to provide a way to
 * position it. Each predefined set of arrangements provides a standard fixed [spacing] between
 * the children and/or from the start/top to end/bottom of the container.
 */
@Immutable
object Arrangement {

    /**
     * Defines an arrangement of children of a horizontal layout within a container. An
     * arrangement allows the layout to arrange children along the horizontal axis.
     */
    @Stable
    interface Horizontal {
        /**
         * The size in pixels of a space between each two adjacent children.
         */
        val spacing: Int get() = 0

        /**
         * Arranges the given horizontal [sizes], placing the result into [outPositions].
         *
         * @param totalSize the full size that we are placing components into, this can be
         * including just the components, or both components and spacing
         * @param sizes the sizes of components to place
         * @param orientation the orientation to perform the arrangement with
         * @param outPositions an array to place the resulting positions into
         */
        fun arrange(
            totalSize: Int,
            sizes: IntArray,
            orientation: ComponentOrientation,
            outPositions: IntArray,
        )
    }

    /**
     * Defines an arrangement of children of a vertical layout within a container. An
     * arrangement allows the layout to arrange children along the vertical axis.
     */
    @Stable
    interface Vertical {
        /**
         * The size in pixels of a space between each two adjacent children.
         */
        val spacing: Int get() = 0

        /**
         * Arranges the given vertical [sizes], placing the result into [outPositions].
         *
         * @param totalSize the full size that we are placing components into, this can be
         * including just the components, or both components and spacing
         * @param sizes the sizes of components to place
         * @param outPositions an array to place the resulting positions into
         */
        fun arrange(
            totalSize: Int,
            sizes: IntArray,
            outPositions: IntArray,
        )
    }

    /**
     * Defines an arrangement of children of a horizontal or vertical layout within a
     * container. An arrangement allows the layout to arrange children along the following axis.
     */
    @Stable
    interface HorizontalOrVertical : Horizontal, Vertical {
        /**
         * The size in pixels of a space between each two adjacent children.
         */
        override val spacing: Int get() = 0
    }

    /** Place children horizontally such that they are as close as possible to the start of the main axis. */
    val Start = object : Horizontal {
        // In left-to-right, children are packed from 0. In right-to-left, they are packed against
        // the far edge and walked last to first, so the first child ends up rightmost.
        override fun arrange(
            totalSize: Int,
            sizes: IntArray,
            orientation: ComponentOrientation,
            outPositions: IntArray,
        ) {
            if (orientation.isLeftToRight) {
                placeLeading(sizes, outPositions, reverseInput = false)
            } else {
                placeTrailing(totalSize, sizes, outPositions, reverseInput = true)
            }
        }

        override fun toString(): String = "Arrangement#Start"
    }

    /** Place children horizontally such that they are as close as possible to the end of the main axis. */
    val End = object : Horizontal {
        // This mirrors Start: in right-to-left, end means the left edge, so packing starts at 0
        // with the input reversed.
        override fun arrange(
            totalSize: Int,
            sizes: IntArray,
            orientation: ComponentOrientation,
            outPositions: IntArray,
        ) {
            if (orientation.isLeftToRight) {
                placeTrailing(totalSize, sizes, outPositions, reverseInput = false)
            } else {
                placeLeading(sizes, outPositions, reverseInput = true)
            }
        }

        override fun toString(): String = "Arrangement#End"
    }

    /** Place children vertically such that they are as close as possible to the top edge. */
    val Top = object : Vertical {
        override fun arrange(
            totalSize: Int,
            sizes: IntArray,
            outPositions: IntArray,
        ) {
            // Vertical arrangements ignore orientation, so order is never reversed.
            placeLeading(sizes, outPositions, reverseInput = false)
        }

        override fun toString(): String = "Arrangement#Top"
    }

    /** Place children vertically such that they are as close as possible to the bottom edge. */
    val Bottom = object : Vertical {
        override fun arrange(totalSize: Int, sizes: IntArray, outPositions: IntArray) {
            placeTrailing(totalSize, sizes, outPositions, reverseInput = false)
        }

        override fun toString(): String = "Arrangement#Bottom"
    }

    /** Place children such that they are as close as possible to the middle. */
    val Center = object : HorizontalOrVertical {
        override fun arrange(
            totalSize: Int,
            sizes: IntArray,
            orientation: ComponentOrientation,
            outPositions: IntArray,
        ) {
            // Right-to-left only reverses the order, because the centred block sits in the same
            // place either way.
            placeCenter(totalSize, sizes, outPositions, reverseInput = !orientation.isLeftToRight)
        }

        override fun arrange(totalSize: Int, sizes: IntArray, outPositions: IntArray) =
            placeCenter(totalSize, sizes, outPositions, false)

        override fun toString(): String = "Arrangement#Center"
    }

    /** Place children such that they are spaced evenly across the main axis, with half of the
     * space between children before the first child and after the last child.
     * */
    val SpaceAround = object : HorizontalOrVertical {
        override fun arrange(
            totalSize: Int,
            sizes: IntArray,
            orientation: ComponentOrientation,
            outPositions: IntArray,
        ) {
            placeSpaceAround(totalSize, sizes, outPositions, reverseInput = !orientation.isLeftToRight)
        }

        override fun arrange(totalSize: Int, sizes: IntArray, outPositions: IntArray) =
            placeSpaceAround(totalSize, sizes, outPositions, reverseInput = false)

        override fun toString(): String = "Arrangement#SpaceAround"
    }

    /**
     * Place children such that they are spaced evenly across the main axis, without free space before
     * the first child or after the last child.
     */
    val SpaceBetween = object : HorizontalOrVertical {
        override fun arrange(
            totalSize: Int,
            sizes: IntArray,
            orientation: ComponentOrientation,
            outPositions: IntArray,
        ) {
            placeSpaceBetween(
                totalSize,
                sizes,
                outPositions,
                reverseInput = !orientation.isLeftToRight
            )
        }

        override fun arrange(totalSize: Int, sizes: IntArray, outPositions: IntArray) =
            placeSpaceBetween(totalSize, sizes, outPositions, reverseInput = false)

        override fun toString(): String = "Arrangement#SpaceBetween"
    }

    /**
     * Place children such that they are spaced evenly across the main axis, including free space
     * before the first child and after the last child.
     */
    val SpaceEvenly = object : HorizontalOrVertical {
        override fun arrange(
            totalSize: Int,
            sizes: IntArray,
            orientation: ComponentOrientation,
            outPositions: IntArray,
        ) {
            placeSpaceEvenly(
                totalSize,
                sizes,
                outPositions,
                reverseInput = !orientation.isLeftToRight,
            )
        }

        override fun arrange(totalSize: Int, sizes: IntArray, outPositions: IntArray) =
            placeSpaceEvenly(totalSize, sizes, outPositions, reverseInput = false)

        override fun toString(): String = "Arrangement#SpaceEvenly"
    }

    /** Place children with [space] pixels between each two adjacent children. */
    @Stable
    fun spacedBy(space: Int): HorizontalOrVertical = SpacedAligned(
        space,
        true,
        HorizontalAxisAlignment(Alignment.Start)
    )

    /** Place children with [space] pixels between each two adjacent children. */
    @Stable
    fun spacedBy(space: Int, alignment: Alignment.Horizontal): Horizontal = SpacedAligned(
        space,
        true,
        HorizontalAxisAlignment(alignment),
    )

    /** Place children with [space] pixels between each two adjacent children. */
    @Stable
    fun spacedBy(space: Int, alignment: Alignment.Vertical): Vertical = SpacedAligned(
        space,
        false,
        VerticalAxisAlignment(alignment),
    )

    /** Align children in sequence. */
    @Stable
    fun aligned(alignment: Alignment.Horizontal): Horizontal = SpacedAligned(
        0,
        true,
        HorizontalAxisAlignment(alignment),
    )

    /** align children in sequence. */
    @Stable
    fun aligned(alignment: Alignment.Vertical): Vertical = SpacedAligned(
        0,
        false,
        VerticalAxisAlignment(alignment),
    )
}

/**
 * Place items one after another, starting at [first] and separating each two adjacent items
 * by [gap].
 *
 * @param first the position of the first placed item
 * @param gap the space between each two adjacent items
 * @param size given sizes of each item
 * @param outPosition an array of size `size.size`, to place the resulting positions into
 * @param reverseInput if true - the input will be processed from the last item to the first and
 * output position array will also be filled from the last to the first.
 */
private fun placeRun(
    first: Float,
    gap: Float,
    size: IntArray,
    outPosition: IntArray,
    reverseInput: Boolean,
) {
    // The position is kept as a float and each placement is rounded separately, so fractional gaps
    // do not build up rounding drift. For example, gap 2.5 from 0 with sizes 10,10,10 gives 0, 13
    // (12.5 rounded), and 25.
    var current = first
    // When reversed, the last index receives the first, smallest position. Each output index still
    // corresponds to its own input size.
    forEachIndexed(size, reverseInput) { i, size ->
        outPosition[i] = current.roundToInt()
        current += size + gap
    }
}

/**
 * Place items densely against each other from the start to the end.
 *
 * @param size given sizes of each item. An input size could be checked with the corresponding
 * output size to detect overflow.
 * @param outPosition an array of size `size.size`, to place the resulting positions into
 * @param reverseInput if true - the input will be processed from the last item to the first and
 * output position array will be also filled from the last to the first.
 */
internal fun placeLeading(size: IntArray, outPosition: IntArray, reverseInput: Boolean) {
    // Dense packing from 0 with no gaps. For example, sizes 10,20,30 give positions 0, 10 and 30.
    placeRun(0f, 0f, size, outPosition, reverseInput)
}

/**
 * Place items densely against each other, aligned against the end.
 *
 * @param totalSize the full size of the layout
 * @param size given sizes of each item. An input size could be checked with the corresponding
 * output size to detect overflow.
 * @param outPosition an array of size `size.size`, to place the resulting positions into
 * @param reverseInput if true - the input will be processed from the last item to the first and
 * output position array will be also filled from the last to the first.
 */
internal fun placeTrailing(
    totalSize: Int,
    size: IntArray,
    outPosition: IntArray,
    reverseInput: Boolean,
) {
    val consumedSize = size.sum()
    // This is negative when the children overflow totalSize, which pushes the first child before
    // 0. For example, total 100 with sizes 20,30 gives a leading value of 50, and positions 50 and
    // 70.
    val leading = (totalSize - consumedSize).toFloat()
    placeRun(leading, 0f, size, outPosition, reverseInput)
}

/**
 * Place items densely against each other and center it start to end.
 *
 * @param totalSize the full size of the layout
 * @param size given sizes of each item. An input size could be checked with the corresponding
 * output size to detect overflow.
 * @param outPosition an array of size `size.size`, to place the resulting positions into
 * @param reverseInput if true - the input will be processed from the last item to the first and
 * output position array will be also filled from the last to the first.
 */
internal fun placeCenter(
    totalSize: Int,
    size: IntArray,
    outPosition: IntArray,
    reverseInput: Boolean,
) {
    val consumedSize = size.sum()
    // Half the free space goes before the block. For example, total 100 with sizes 20,30 gives
    // center 25, and positions 25 and 45.
    val center = (totalSize - consumedSize).toFloat() / 2

    placeRun(center, 0f, size, outPosition, reverseInput)
}

/**
 * Evenly place each block, adding equal space between them, putting no space at start and end.
 *
 * @param totalSize the full size of the layout
 * @param size given sizes of each item. An input size could be checked with the corresponding
 * output size to detect overflow.
 * @param outPosition an array of size `size.size`, to place the resulting positions into
 * @param reverseInput if true - the input will be processed from the last item to the first and
 * output position array will be also filled from the last to the first.
 */
internal fun placeSpaceBetween(
    totalSize: Int,
    size: IntArray,
    outPosition: IntArray,
    reverseInput: Boolean,
) {
    // With no children there is nothing to place. This also keeps sum() and lastIndex meaningful
    // below.
    if (size.isEmpty()) return

    val consumedSize = size.sum()
    // The free space is split into lastIndex gaps. coerceAtLeast(1) avoids dividing by zero for a
    // single child, which then gets all the free space as its gap. For example, total 100 with
    // sizes 10,20,30 gives a gap of 20, and positions 0, 30 and 70.
    val gap = (totalSize - consumedSize).toFloat() / size.lastIndex.coerceAtLeast(1)

    // A lone child is pushed past all the free space when reversed, so it sits at the trailing
    // side.
    val current = if (reverseInput && size.size == 1) gap else 0f

    placeRun(current, gap, size, outPosition, reverseInput)
}

/**
 * Evenly place each block, adding equal space between them, and half of that space before the
 * first and after the last block.
 *
 * @param totalSize the full size of the layout
 * @param size given sizes of each item. An input size could be checked with the corresponding
 * output size to detect overflow.
 * @param outPosition an array of size `size.size`, to place the resulting positions into
 * @param reverseInput if true - the input will be processed from the last item to the first and
 * output position array will be also filled from the last to the first.
 */
internal fun placeSpaceAround(
    totalSize: Int,
    size: IntArray,
    outPosition: IntArray,
    reverseInput: Boolean,
) {
    // This guards against dividing by a zero size.
    if (size.isEmpty()) return

    val consumedSize = size.sum()
    // Each child owns one gap, with half of it on each side. For example, total 100 with sizes
    // 20,20 gives a gap of 30, and positions 15 and 65.
    val gap = (totalSize - consumedSize).toFloat() / size.size

    placeRun(gap / 2f, gap, size, outPosition, reverseInput)
}

/**
 * Evenly put the space between and around each block.
 *
 * @param totalSize the full size of the layout
 * @param size given sizes of each item. An input size could be checked with the corresponding
 * output size to detect overflow.
 * @param outPosition an array of size `size.size`, to place the resulting positions into
 * @param reverseInput if true - the input will be processed from the last item to the first and
 * output position array will be also filled from the last to the first.
 */
internal fun placeSpaceEvenly(
    totalSize: Int,
    size: IntArray,
    outPosition: IntArray,
    reverseInput: Boolean,
) {
    // There is no empty guard here because the divisor size + 1 is never zero. With no children,
    // nothing is written.
    val consumedSize = size.sum()
    // There are n + 1 equal gaps, including both ends. For example, total 100 with sizes 20,20
    // gives a gap of 20, and positions 20 and 60.
    val gap = (totalSize - consumedSize).toFloat() / (size.size + 1)

    placeRun(gap, gap, size, outPosition, reverseInput)
}

/**
 * This is inline so the lambda adds no allocation in the layout loop. The reversed order only
 * changes iteration order, not which index receives which size.
 */
private inline fun forEachIndexed(data: IntArray, reversed: Boolean, action: (index: Int, size: Int) -> Unit) {
    if(reversed) {
        for(i in data.lastIndex downTo 0)
            action(i, data[i])
    } else {
        for((i, x) in data.withIndex())
            action(i, x)
    }
}

/**
 * Places the children one after another with [space] pixels between them, and shifts the run by
 * [alignment] when it is shorter than the total size. With [rtlMirror], a right-to-left
 * orientation walks the children last to first, as the predefined horizontal arrangements do.
 */
internal data class SpacedAligned(
    val space: Int,
    val rtlMirror: Boolean,
    val alignment: AxisAlignment,
) : Arrangement.HorizontalOrVertical {
    override val spacing: Int get() = space

    override fun arrange(
        totalSize: Int,
        sizes: IntArray,
        orientation: ComponentOrientation,
        outPositions: IntArray,
    ) {
        if (sizes.isEmpty()) return
        val occupied = sizes.sum() + space * sizes.lastIndex
        // An overflowing run starts at 0 rather than being pushed before it by the alignment.
        val first = if (occupied < totalSize) alignment.align(occupied, totalSize, orientation) else 0
        placeRun(first.toFloat(), space.toFloat(), sizes, outPositions, rtlMirror && !orientation.isLeftToRight)
    }

    override fun arrange(totalSize: Int, sizes: IntArray, outPositions: IntArray) =
        arrange(totalSize, sizes, ComponentOrientation.LEFT_TO_RIGHT, outPositions)
}
