/*
 * Groups optional integer-keyed label texts with a major tick spacing and range.
 */
package org.jetbrains.compose.swing.components

internal data class LabelDeclaration(
    val labels: Map<Int, String>?,
    val majorTickSpacing: Int,
    val range: IntRange,
)
