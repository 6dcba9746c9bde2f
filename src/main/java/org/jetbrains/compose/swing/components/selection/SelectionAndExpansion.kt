/*
 * Bundles declared and held selection and expansion as nullable sets of index paths, compared by
 * value.
 */
package org.jetbrains.compose.swing.components.selection

internal data class SelectionAndExpansion(
    val declaredSelection: Set<List<Int>>?,
    val heldSelection: Set<List<Int>>?,
    val declaredExpansion: Set<List<Int>>?,
    val heldExpansion: Set<List<Int>>?,
)
