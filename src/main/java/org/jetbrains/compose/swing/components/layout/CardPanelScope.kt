package org.jetbrains.compose.swing.components.layout

import org.jetbrains.compose.swing.modifier.SwingModifier

/**
 * Provides layout-constraint modifiers for the children of a [CardPanel].
 */
public interface CardPanelScope {

    /**
     * Names a child card with [key].
     *
     * [key] must not be empty, and no two cards of the same deck may share a key.
     */
    public fun SwingModifier.card(key: String): SwingModifier
}
