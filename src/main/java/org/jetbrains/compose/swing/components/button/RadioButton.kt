/*
 * Exposes a radio button composable backed by a Swing JRadioButton, with two public overloads: one
 * takes a Boolean callback, the other an ActionListener. Each overload gets a modifier and an
 * AppliedValue from its remember helper, appends that modifier after the caller's own, and passes
 * the result to a shared private node function.
 */
package org.jetbrains.compose.swing.components.button

import androidx.compose.runtime.Composable
import java.awt.event.ActionListener
import javax.swing.JRadioButton
import org.jetbrains.compose.swing.annotations.SwingComposable
import org.jetbrains.compose.swing.modifier.SwingModifier
import org.jetbrains.compose.swing.modifier.applyModifier
import org.jetbrains.compose.swing.node.AppliedValue
import org.jetbrains.compose.swing.node.SwingNode

@Composable
@SwingComposable
fun RadioButton(
    text: String,
    selected: Boolean,
    onSelectedChange: (Boolean) -> Unit,
    modifier: SwingModifier = SwingModifier,
) {
    // The modifier and the applied value come from one helper call, so the node gets both as a
    // matching pair.
    val (onSelectedChangeModifier, applied) =
        rememberToggleReporting(
            selected = selected,
            onSelectedChange = onSelectedChange,
        )
    RadioButtonNode(
        text = text,
        modifier = modifier.then(onSelectedChangeModifier),
        selected = selected,
        applied = applied,
    )
}

@Composable
@SwingComposable
fun RadioButton(
    text: String,
    selected: Boolean,
    actionListener: ActionListener,
    modifier: SwingModifier = SwingModifier,
) {
    val (actionListenerModifier, applied) =
        rememberToggleMirroring(
            selected = selected,
            actionListener = actionListener,
        )
    RadioButtonNode(
        text = text,
        modifier = modifier.then(actionListenerModifier),
        selected = selected,
        applied = applied,
    )
}

@Composable
@SwingComposable
private fun RadioButtonNode(
    text: String,
    modifier: SwingModifier,
    selected: Boolean,
    applied: AppliedValue<Boolean>,
) {
    // The component is built with JRadioButton's no-argument constructor. The update block then
    // sets the text, passes the selection with its applied value to declareSelected, and applies
    // the combined modifier last.
    SwingNode(
        factory = ::JRadioButton,
        update = {
            set(text) { this.text = it }
            declareSelected(
                selected = selected,
                applied = applied,
            )
            applyModifier(modifier)
        },
    )
}
