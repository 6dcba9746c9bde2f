package org.jetbrains.compose.swing.components.layout

import java.awt.Component
import org.jetbrains.compose.swing.modifier.SwingModifier

/**
 * Creates a [WeightPlacement].
 *
 * A [weight] that is too large to represent as a finite [Float] (like [Float.POSITIVE_INFINITY]) is clamped to
 * [Float.MAX_VALUE], so the resolved weight is always finite and positive.
 */
internal fun weightPlacement(weight: Float, fill: Boolean): WeightPlacement {
    // Zero, negative and NaN weights all fail this check, since NaN compares false.
    require(weight > 0f) {
        "A weight must be greater than zero, but was $weight."
    }
    // Only positive infinity is larger than Float.MAX_VALUE, so it is the only value changed here.
    return WeightPlacement(weight.coerceAtMost(Float.MAX_VALUE), fill)
}

/** How a weighted child shares the free main-axis space: its [weight], and whether it [fill]s its share. */
internal data class WeightPlacement(val weight: Float, val fill: Boolean)

/**
 * The weights, cross-axis alignments and fills the children of one [Row] or [Column] declared,
 * keyed by the child component; [LinearLayout] reads them when it lays the children out.
 *
 * Every setter and clearer returns true only when the stored value changed, so the modifier
 * nodes revalidate only then.
 */
internal class ChildPlacements {
    private val weights = HashMap<Component, WeightPlacement>()
    private val alignments = HashMap<Component, AxisAlignment>()
    private val fills = HashSet<Component>()

    fun setWeight(c: Component, p: WeightPlacement): Boolean = weights.put(c, p) != p
    fun clearWeight(c: Component): Boolean = weights.remove(c) != null
    fun setAlignment(c: Component, a: AxisAlignment): Boolean = alignments.put(c, a) != a
    fun clearAlignment(c: Component): Boolean = alignments.remove(c) != null
    fun setFill(c: Component): Boolean = fills.add(c)
    fun clearFill(c: Component): Boolean = fills.remove(c)

    fun weightOf(c: Component): WeightPlacement? = weights[c]
    fun alignmentOf(c: Component): AxisAlignment? = alignments[c]
    fun fillsCrossAxis(c: Component): Boolean = c in fills
}

/** Records a weight for the component in the parent's [ChildPlacements]; compared like [AlignElement]. */
internal class WeightElement(
    private val placements: ChildPlacements,
    private val placement: WeightPlacement,
) : SwingModifier.NodeElement<Component, WeightNode>() {
    override val targetType: Class<Component> get() = Component::class.java
    override fun create(): WeightNode = WeightNode(placements)
    override fun update(node: WeightNode) = node.apply(placement)

    override fun equals(other: Any?): Boolean =
        other is WeightElement && placements === other.placements && placement == other.placement

    override fun hashCode(): Int = 31 * System.identityHashCode(placements) + placement.hashCode()
}

/** Writes its component's weight into the placements and removes it again on detach. */
internal class WeightNode(
    private val placements: ChildPlacements,
) : SwingModifier.Node<Component>() {
    fun apply(placement: WeightPlacement) {
        if (placements.setWeight(component, placement)) component.revalidate()
    }

    override fun onDetach() {
        if (placements.clearWeight(component)) component.revalidate()
    }
}

/** Modifiers for the children of a [Row]. */
public interface RowScope {
    /**
     * Gives the child a share of the row's free width in proportion to [weight]; with [fill] the
     * child takes its whole share, otherwise at most its preferred width.
     */
    public fun SwingModifier.weight(weight: Float, fill: Boolean = true): SwingModifier

    /** Aligns this child vertically, in place of the row's vertical alignment. */
    public fun SwingModifier.align(alignment: Alignment.Vertical): SwingModifier

    /** Stretches this child to the full height of the row. */
    public fun SwingModifier.fillHeight(): SwingModifier
}

/** Modifiers for the children of a [Column]. */
public interface ColumnScope {
    /**
     * Gives the child a share of the column's free height in proportion to [weight]; with [fill]
     * the child takes its whole share, otherwise at most its preferred height.
     */
    public fun SwingModifier.weight(weight: Float, fill: Boolean = true): SwingModifier

    /** Aligns this child horizontally, in place of the column's horizontal alignment. */
    public fun SwingModifier.align(alignment: Alignment.Horizontal): SwingModifier

    /** Stretches this child to the full width of the column. */
    public fun SwingModifier.fillWidth(): SwingModifier
}

internal class RowScopeImpl : RowScope {
    /** Shared by every modifier of this scope, like [ColumnScopeImpl.placements]. */
    val placements = ChildPlacements()

    override fun SwingModifier.weight(weight: Float, fill: Boolean): SwingModifier =
        then(WeightElement(placements, weightPlacement(weight, fill)))

    override fun SwingModifier.align(alignment: Alignment.Vertical): SwingModifier =
        then(AlignElement(placements, VerticalAxisAlignment(alignment)))

    override fun SwingModifier.fillHeight(): SwingModifier =
        then(FillElement(placements))
}
