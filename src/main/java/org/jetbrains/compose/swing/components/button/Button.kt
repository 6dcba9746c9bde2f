/*
 * Shows a Swing JButton as a composable: both public overloads add their click handling to the
 * modifier as an action listener and pass it to one private node builder.
 */
package org.jetbrains.compose.swing.components.button

import androidx.compose.runtime.Composable
import java.awt.event.ActionListener
import javax.swing.JButton
import org.jetbrains.compose.swing.modifier.SwingModifier
import org.jetbrains.compose.swing.modifier.applyModifier
import org.jetbrains.compose.swing.modifier.listener.actionListener
import org.jetbrains.compose.swing.node.ChildPlacement
import org.jetbrains.compose.swing.node.SwingNode

@Composable
fun Button(
    text: String,
    onClick: () -> Unit,
    modifier: SwingModifier = SwingModifier
) {
    // The lambda wraps onClick, so the listener ignores the ActionEvent.
    ButtonNode(text, modifier.actionListener { onClick() })
}

@Composable
fun Button(
    text: String,
    actionListener: ActionListener,
    modifier: SwingModifier = SwingModifier
) {
    ButtonNode(text, modifier.actionListener(actionListener))
}

@Composable
private fun ButtonNode(
    text: String,
    modifier: SwingModifier
) {
    // update sets the button text, then applies the modifier that carries the callers' action
    // listener.
    SwingNode<JButton>(
        factory = ::JButton,
        update = {
            set(text) { component.text = it }
            applyModifier(modifier)
        },
        childPlacement = ChildPlacement.Indexed
    )
}
