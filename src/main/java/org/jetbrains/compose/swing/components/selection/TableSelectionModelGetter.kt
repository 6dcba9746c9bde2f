/*
 * Reads a JTable's current selection model through a reusable function object.
 */
package org.jetbrains.compose.swing.components.selection

import javax.swing.JTable
import javax.swing.ListSelectionModel

internal object TableSelectionModelGetter : (JTable) -> ListSelectionModel by { it.selectionModel }
