package org.jetbrains.compose.swing.components.layout

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import javax.swing.JScrollPane
import org.jetbrains.compose.swing.modifier.SwingModifier
import org.jetbrains.compose.swing.modifier.binding

/**
 * Creates and remembers a [ScrollState] initialized at ([x], [y]).
 */
@Composable
public fun rememberScrollState(x: Int = 0, y: Int = 0): ScrollState =
    remember { ScrollState(x, y) }

// Binds the scroll state to the JScrollPane this modifier is applied to
public fun SwingModifier.scrollStateBinding(state: ScrollState): SwingModifier =
    binding(
        modifier = this,
        componentType = JScrollPane::class.java,
        state = state,
        bind = ScrollState::bind,
        unbind = ScrollState::unbind,
    )
