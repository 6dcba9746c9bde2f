/*
 * Creates list selection state for a composable and attaches it to a JList through a modifier
 * binding that calls the state's bind and unbind.
 */
package org.jetbrains.compose.swing.components.selection

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import javax.swing.JList
import org.jetbrains.compose.swing.modifier.SwingModifier
import org.jetbrains.compose.swing.modifier.binding

/**
 * remember has no keys, so initialSelectedIndices is read only on the first composition and later
 * values are ignored.
 */
@Composable
fun rememberListState(initialSelectedIndices: Set<Int> = emptySet()): ListState =
    remember { ListState(initialSelectedIndices) }

fun SwingModifier.listStateBinding(state: ListState): SwingModifier =
    binding(JList::class.java, state, ListState::bind, ListState::unbind)
