/*
 * Lets Compose code move keyboard focus to a Swing component. The focusRequester modifier binds
 * and unbinds the component, and requestFocus asks it for focus within its window, returning false
 * when nothing is bound.
 */
@file:JvmMultifileClass
@file:JvmName("InteractionModifierKt")

package org.jetbrains.compose.swing.modifier.interaction

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.remember

import java.awt.Component
import org.jetbrains.compose.swing.modifier.SwingModifier
import org.jetbrains.compose.swing.modifier.binding

@Stable
class FocusRequester {

    private var target: Component? = null

    fun requestFocus(): Boolean =
        target?.requestFocusInWindow() ?: false

    internal fun bind(component: Component) {
        target = component
    }

    internal fun unbind(component: Component) {
        // Clears only when the same component unbinds, so a bind to a newer component is not lost
        // to a stale unbind.
        if (target === component) target = null
    }

}

@Composable
fun rememberFocusRequester(): FocusRequester {
    return remember { FocusRequester() }
}

fun SwingModifier.focusRequester(focusRequester: FocusRequester): SwingModifier =
    binding(Component::class.java, focusRequester, { requester, component -> requester.bind(component) }, { requester, component -> requester.unbind(component) })
