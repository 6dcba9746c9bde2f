package org.jetbrains.compose.swing.modifier.layout

/**
 * Binds the widget to the container layout constraints.
 */
data class LayoutConstraintElement(val constraint: Any) : PlacementElement()
