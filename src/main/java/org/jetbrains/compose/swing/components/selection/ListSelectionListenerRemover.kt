/*
 * Stateless function object that unregisters a selection listener from the given
 * ListSelectionModel, mirroring ListSelectionListenerAdder.
 */
package org.jetbrains.compose.swing.components.selection

import javax.swing.ListSelectionModel
import javax.swing.event.ListSelectionListener

internal object ListSelectionListenerRemover : (ListSelectionModel, ListSelectionListener) -> Unit by { selectionModel, listener -> selectionModel.removeListSelectionListener(listener) }
