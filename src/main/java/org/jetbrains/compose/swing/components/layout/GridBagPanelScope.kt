package org.jetbrains.compose.swing.components.layout

import java.awt.GridBagConstraints
import java.awt.Insets
import org.jetbrains.compose.swing.modifier.SwingModifier
import org.jetbrains.compose.swing.modifier.layout.layoutConstraint

/** Modifiers that give a child of a [GridBagPanel] its grid constraints. */
public interface GridBagPanelScope {
    /**
     * Places the child by the [GridBagConstraints] built from these values, one parameter per
     * field and with the same defaults.
     */
    public fun SwingModifier.item(
        gridx: Int = GridBagConstraints.RELATIVE,
        gridy: Int = GridBagConstraints.RELATIVE,
        gridwidth: Int = 1,
        gridheight: Int = 1,
        weightx: Double = 0.0,
        weighty: Double = 0.0,
        anchor: Int = GridBagConstraints.CENTER,
        fill: Int = GridBagConstraints.NONE,
        insets: Insets = Insets(0, 0, 0, 0),
        ipadx: Int = 0,
        ipady: Int = 0,
    ): SwingModifier
}

/**
 * Every item builds fresh constraints. Their value equality keeps an unchanged child from being
 * added again.
 */
internal object GridBagPanelScopeImpl : GridBagPanelScope {
    override fun SwingModifier.item(
        gridx: Int,
        gridy: Int,
        gridwidth: Int,
        gridheight: Int,
        weightx: Double,
        weighty: Double,
        anchor: Int,
        fill: Int,
        insets: Insets,
        ipadx: Int,
        ipady: Int,
    ): SwingModifier = layoutConstraint(
        ValueConstraints(gridx, gridy, gridwidth, gridheight, weightx, weighty, anchor, fill, insets, ipadx, ipady)
    )
}

/**
 * Constraints that compare by value: GridBagConstraints compares by identity, which would make the
 * constraint of every recomposition differ and the child be added again. GridBagLayout keeps a
 * clone, so sharing one instance is safe.
 */
private class ValueConstraints(
    gridx: Int, gridy: Int, gridwidth: Int, gridheight: Int, weightx: Double, weighty: Double,
    anchor: Int, fill: Int, insets: Insets, ipadx: Int, ipady: Int,
) : GridBagConstraints(gridx, gridy, gridwidth, gridheight, weightx, weighty, anchor, fill, insets, ipadx, ipady) {
    /**
     * Every field must be listed. A missing field would make differing constraints compare equal,
     * and the change would never reach the layout. insets compares by value.
     */
    private fun fields(): List<Any> =
        listOf(gridx, gridy, gridwidth, gridheight, weightx, weighty, anchor, fill, insets, ipadx, ipady)

    /**
     * A plain GridBagConstraints never equals one of these.
     */
    override fun equals(other: Any?): Boolean = other is ValueConstraints && fields() == other.fields()

    /**
     * Built from the same fields as equals, so equal constraints hash alike.
     */
    override fun hashCode(): Int = fields().hashCode()
}
