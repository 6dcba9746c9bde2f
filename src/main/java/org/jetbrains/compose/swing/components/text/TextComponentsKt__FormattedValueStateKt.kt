package org.jetbrains.compose.swing.components.text

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import javax.swing.JFormattedTextField
import org.jetbrains.compose.swing.modifier.SwingModifier
import org.jetbrains.compose.swing.modifier.binding

/**
 * The state is created once per composition slot, so later initialValue arguments are ignored.
 */
@Composable
fun rememberFormattedValueState(initialValue: Any? = null): FormattedValueState = remember {
    FormattedValueState(initialValue)
}

/**
 * Binds the state to a JFormattedTextField, using the state's bind and unbind as the binding
 * hooks.
 */
fun SwingModifier.formattedValueStateBinding(state: FormattedValueState): SwingModifier {
    return binding(JFormattedTextField::class.java, state, FormattedValueState::bind, FormattedValueState::unbind)
}
