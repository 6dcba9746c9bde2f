@file:JvmMultifileClass
@file:JvmName("InteractionModifierKt")

package org.jetbrains.compose.swing.modifier.interaction

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import java.awt.Component
import org.jetbrains.compose.swing.modifier.SwingModifier
import org.jetbrains.compose.swing.modifier.binding

@Composable
fun rememberFocusRequester(): FocusRequester {
    // Remembered so the same requester survives recomposition; a fresh one each pass would lose
    // its binding.
    return remember { FocusRequester() }
}

/**
 * Binds the requester to the component on attach and unbinds on detach, so requests never target a
 * removed component.
 */
fun SwingModifier.focusRequester(focusRequester: FocusRequester): SwingModifier =
    binding(Component::class.java, focusRequester, { requester, component -> requester.bind(component) }, { requester, component -> requester.unbind(component) })
