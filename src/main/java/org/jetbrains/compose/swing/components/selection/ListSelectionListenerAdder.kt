/*
 * Stateless function object that registers a selection listener on the given ListSelectionModel
 * through addListSelectionListener.
 */
package org.jetbrains.compose.swing.components.selection

import javax.swing.ListSelectionModel
import javax.swing.event.ListSelectionListener

internal object ListSelectionListenerAdder : (ListSelectionModel, ListSelectionListener) -> Unit by { selectionModel, listener -> selectionModel.addListSelectionListener(listener) }
