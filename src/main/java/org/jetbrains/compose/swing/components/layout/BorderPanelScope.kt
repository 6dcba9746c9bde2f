/*
 * Declares modifier extensions that place a child in one of nine border regions.
 * BorderPanelScopeImpl maps each of them to the matching BorderLayout constraint.
 */
package org.jetbrains.compose.swing.components.layout

import org.jetbrains.compose.swing.modifier.SwingModifier

interface BorderPanelScope {
    fun SwingModifier.north(): SwingModifier
    fun SwingModifier.south(): SwingModifier
    fun SwingModifier.east(): SwingModifier
    fun SwingModifier.west(): SwingModifier
    fun SwingModifier.center(): SwingModifier

    fun SwingModifier.pageStart(): SwingModifier
    fun SwingModifier.pageEnd(): SwingModifier
    fun SwingModifier.lineStart(): SwingModifier
    fun SwingModifier.lineEnd(): SwingModifier
}
