package org.jetbrains.compose.swing.components.layout

import java.awt.Component
import java.awt.Container
import java.awt.Dimension
import java.awt.LayoutManager2
import javax.swing.JPanel
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import org.jetbrains.compose.swing.node.SwingNodeUpdater

/** The main axis of a [LinearLayout]: the width of a [Row], the height of a [Column]. */
internal enum class LayoutAxis {
    Horizontal,
    Vertical;

    /**
     * For example, Horizontal maps a 30×10 size to main 30 and cross 10. Vertical maps it to main
     * 10 and cross 30.
     */
    fun main(size: Dimension): Int = if (this == Horizontal) size.width else size.height

    fun cross(size: Dimension): Int = if (this == Horizontal) size.height else size.width

    fun dimension(main: Int, cross: Int): Dimension =
        if (this == Horizontal) Dimension(main, cross) else Dimension(cross, main)
}

/**
 * The layout of [Row] and [Column]: the visible children follow each other along [axis], placed by
 * [arrangement], sized by their preferred size or by their weight in [placements], and aligned on
 * the cross axis by their own alignment or [alignment].
 */
internal class LinearLayout(
    val axis: LayoutAxis,
    var placements: ChildPlacements,
    var arrangement: AxisArrangement,
    var alignment: AxisAlignment,
) : LayoutManager2 {

    override fun preferredLayoutSize(parent: Container): Dimension = measure(parent) { it.preferredSize }

    override fun minimumLayoutSize(parent: Container): Dimension = measure(parent) { it.minimumSize }

    /**
     * The layout declares no maximum, so an enclosing layout may stretch the panel.
     */
    override fun maximumLayoutSize(target: Container): Dimension = Dimension(Int.MAX_VALUE, Int.MAX_VALUE)

    /** The children end to end with the spacing between them, as thick as the thickest, plus insets. */
    private inline fun measure(parent: Container, size: (Component) -> Dimension): Dimension {
        // Invisible children take neither size nor spacing.
        val children = parent.components.filter { it.isVisible }
        // Three children with spacing 4 add 8. No children add nothing.
        var main = arrangement.spacing * (children.size - 1).coerceAtLeast(0)
        var cross = 0
        for (child in children) {
            val childSize = size(child)
            main += axis.main(childSize)
            cross = max(cross, axis.cross(childSize))
        }
        val insets = parent.insets
        return axis.dimension(main, cross).apply {
            width += insets.left + insets.right
            height += insets.top + insets.bottom
        }
    }

    override fun layoutContainer(parent: Container) {
        val children = parent.components.filter { it.isVisible }
        // An empty panel returns before any size or weight is computed.
        if (children.isEmpty()) return
        val insets = parent.insets
        val inner = Dimension(parent.width - insets.left - insets.right, parent.height - insets.top - insets.bottom)
        val availableMain = axis.main(inner)
        val availableCross = axis.cross(inner)

        // Unweighted children take their preferred size; the weighted ones share what is left.
        val sizes = IntArray(children.size)
        // There are n − 1 gaps between n children.
        var leftover = availableMain - arrangement.spacing * children.lastIndex
        var totalWeight = 0.0
        children.forEachIndexed { i, child ->
            val weight = placements.weightOf(child)
            if (weight == null) {
                // Unweighted children keep their preferred size even when they overflow, which can
                // make leftover negative.
                sizes[i] = axis.main(child.preferredSize)
                leftover -= sizes[i]
            } else {
                // Summed as Double, so even several Float.MAX_VALUE weights stay finite.
                totalWeight += weight.weight
            }
        }
        // When nothing is left over, weighted children get zero rather than a negative size.
        leftover = leftover.coerceAtLeast(0)
        children.forEachIndexed { i, child ->
            val weight = placements.weightOf(child) ?: return@forEachIndexed
            // For example, leftover 100 with weights 1 and 3 gives 25 and 75. Rounding can make
            // the shares differ from leftover by a pixel.
            val share = (leftover * (weight.weight / totalWeight)).roundToInt()
            // A non-filling weighted child never grows past its preferred size.
            sizes[i] = if (weight.fill) share else min(axis.main(child.preferredSize), share)
        }

        val positions = IntArray(children.size)
        val orientation = parent.componentOrientation
        // arrange writes each child's start along the main axis into positions.
        arrangement.arrange(availableMain, sizes, orientation, positions)

        children.forEachIndexed { i, child ->
            val crossSize: Int
            val offset: Int
            // A filling child spans the whole cross axis, so alignment does not apply.
            if (placements.fillsCrossAxis(child)) {
                crossSize = availableCross
                offset = 0
            } else {
                // Clamped, so a child thicker than the panel is not placed outside it.
                crossSize = min(axis.cross(child.preferredSize), availableCross)
                offset = (placements.alignmentOf(child) ?: alignment).align(crossSize, availableCross, orientation)
            }
            if (axis == LayoutAxis.Horizontal) {
                child.setBounds(insets.left + positions[i], insets.top + offset, sizes[i], crossSize)
            } else {
                child.setBounds(insets.left + offset, insets.top + positions[i], crossSize, sizes[i])
            }
        }
    }

    // Placements come from the children's modifier nodes, not from add/remove constraints.
    override fun addLayoutComponent(comp: Component, constraints: Any?) {}

    override fun addLayoutComponent(name: String?, comp: Component) {}

    override fun removeLayoutComponent(comp: Component) {}

    /**
     * Nothing is cached between layouts, so there is nothing to invalidate.
     */
    override fun invalidateLayout(target: Container) {}

    /**
     * Parents that honour alignment see this panel centered on both axes.
     */
    override fun getLayoutAlignmentX(target: Container): Float = 0.5f

    override fun getLayoutAlignmentY(target: Container): Float = 0.5f
}

/**
 * Changes the panel's [LinearLayout] with [block] when [value] changed (not at creation, where the
 * factory built the layout with it), then revalidates the panel.
 */
internal fun <V> SwingNodeUpdater<JPanel>.updateLayout(value: V, block: LinearLayout.(V) -> Unit) {
    // This runs only when the value changed.
    update(value) {
        (layout as LinearLayout).block(it)
        revalidate()
    }
}
