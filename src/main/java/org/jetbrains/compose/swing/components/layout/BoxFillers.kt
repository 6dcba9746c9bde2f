package org.jetbrains.compose.swing.components.layout

import androidx.compose.runtime.Composable
import java.awt.Dimension
import javax.swing.Box
import javax.swing.BoxLayout
import javax.swing.SwingConstants
import org.jetbrains.compose.swing.modifier.SwingModifier
import org.jetbrains.compose.swing.modifier.applyModifier
import org.jetbrains.compose.swing.node.SwingNode

/**
 * This is the same stretch limit Box's own factories use. Two of them summed still fit in an Int.
 */
private const val MAX = Short.MAX_VALUE.toInt()

/** A filler of exactly [width] by [height], like [Box.createRigidArea]. */
@Composable
internal fun BoxFillersPart.RigidArea(width: Int, height: Int, modifier: SwingModifier) {
    val size = Dimension(width, height)
    BoxFiller(FillerShape(size, size, size), modifier)
}

/** A gap of [size] along the box axis of its parent, or [size] by [size] outside a [BoxLayout]. */
@Composable
internal fun BoxFillersPart.Spacer(size: Int, modifier: SwingModifier) {
    // The factory already uses the initial size, and update runs only for later changes.
    SwingNode(
        factory = { BoxSpacer(size) },
        update = {
            update(size) {
                // extent reads gap on every size query, so setting it and revalidating is enough.
                gap = it
                revalidate()
            }
            applyModifier(modifier)
        },
    )
}

/** A strut of [size] along [orientation], like [Box.createHorizontalStrut] and [Box.createVerticalStrut]. */
@Composable
internal fun BoxFillersPart.Strut(orientation: Int, size: Int, modifier: SwingModifier) {
    val shape = when (orientation) {
        // A horizontal strut has a fixed width and zero height, but it may stretch vertically.
        SwingConstants.HORIZONTAL -> FillerShape(Dimension(size, 0), Dimension(size, 0), Dimension(size, MAX))
        SwingConstants.VERTICAL -> FillerShape(Dimension(0, size), Dimension(0, size), Dimension(MAX, size))
        else -> throw IllegalArgumentException("A Strut orientation must be HORIZONTAL or VERTICAL, but was $orientation.")
    }
    BoxFiller(shape, modifier)
}

/** Glue that stretches along [orientation], or along both axes when it is null, like [Box.createGlue]. */
@Composable
internal fun BoxFillersPart.Glue(modifier: SwingModifier, orientation: Int?) {
    val max = when (orientation) {
        null -> Dimension(MAX, MAX)
        // Horizontal glue stretches only along x. Its zero maximum height keeps it flat.
        SwingConstants.HORIZONTAL -> Dimension(MAX, 0)
        SwingConstants.VERTICAL -> Dimension(0, MAX)
        else -> throw IllegalArgumentException("A Glue orientation must be HORIZONTAL, VERTICAL or null, but was $orientation.")
    }
    BoxFiller(FillerShape(Dimension(0, 0), Dimension(0, 0), max), modifier)
}

/** The minimum, preferred and maximum size of a [Box.Filler]; compared by value. */
private data class FillerShape(val min: Dimension, val pref: Dimension, val max: Dimension)

@Composable
private fun BoxFiller(shape: FillerShape, modifier: SwingModifier) {
    SwingNode(
        factory = { Box.Filler(shape.min, shape.pref, shape.max) },
        update = {
            update(shape) {
                changeShape(it.min, it.pref, it.max)
                // changeShape only invalidates the filler; revalidate lays the box out again.
                revalidate()
            }
            applyModifier(modifier)
        },
    )
}

/** A filler whose [gap] lies along the axis of the [BoxLayout] it sits in. */
private class BoxSpacer(var gap: Int) : Box.Filler(Dimension(gap, gap), Dimension(gap, gap), Dimension(gap, gap)) {
    /**
     * For example, a gap of 8 is 8×0 in an X_AXIS box, 0×8 in a Y_AXIS box, and 8×8 outside any
     * BoxLayout.
     */
    private fun extent(): Dimension {
        val parent = parent
        val box = parent?.layout as? BoxLayout ?: return Dimension(gap, gap)
        val horizontal = when (box.axis) {
            BoxLayout.X_AXIS -> true
            BoxLayout.LINE_AXIS -> parent.componentOrientation.isHorizontal
            BoxLayout.PAGE_AXIS -> !parent.componentOrientation.isHorizontal
            else -> false
        }
        return if (horizontal) Dimension(gap, 0) else Dimension(0, gap)
    }

    /**
     * All three sizes are the same, so the box never stretches or squeezes the gap.
     */
    override fun getMinimumSize(): Dimension = extent()
    override fun getPreferredSize(): Dimension = extent()
    override fun getMaximumSize(): Dimension = extent()
}
