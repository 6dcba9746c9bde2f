/*
 * Checks each card key and passes it on as the child's layout constraint.
 */
package org.jetbrains.compose.swing.components.layout

import org.jetbrains.compose.swing.modifier.SwingModifier
import org.jetbrains.compose.swing.modifier.layout.layoutConstraint

internal object CardPanelScopeImpl : CardPanelScope {
    override fun SwingModifier.card(key: String): SwingModifier {
        // An empty key would match the empty name CardDeckLayout records for cards added without
        // one.
        require(key.isNotEmpty()) { "A CardPanel card key must not be empty." }
        return layoutConstraint(key)
    }
}
