/*
 * Column version of RowScopeImpl: each modifier adds an element that writes into one shared
 * ChildPlacements, which LinearLayout reads when it lays out the column.
 */
package org.jetbrains.compose.swing.components.layout

import org.jetbrains.compose.swing.modifier.SwingModifier

internal class ColumnScopeImpl : ColumnScope {
    /**
     * Created once per scope; the elements compare it by identity.
     */
    val placements = ChildPlacements()

    override fun SwingModifier.weight(weight: Float, fill: Boolean): SwingModifier =
        then(WeightElement(placements, weightPlacement(weight, fill)))

    override fun SwingModifier.align(alignment: Alignment.Horizontal): SwingModifier =
        then(AlignElement(placements, HorizontalAxisAlignment(alignment)))

    override fun SwingModifier.fillWidth(): SwingModifier =
        then(FillElement(placements))
}
