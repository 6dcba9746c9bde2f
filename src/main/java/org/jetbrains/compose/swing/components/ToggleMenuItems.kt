/*
 * Emits toggling menu items, either check box or radio, in two forms. The reporting form calls a
 * Boolean callback only when a click moves the selection. The mirroring form hands click events to
 * the caller's ActionListener as they are and keeps an applied value up to date. Each form
 * receives a modifier and an applied value from ToggleState and passes both to ToggleMenuItemNode:
 * the modifier is appended after the caller's, and the applied value goes to declareSelected.
 */
package org.jetbrains.compose.swing.components

import androidx.compose.runtime.Composable
import java.awt.event.ActionListener
import javax.swing.JCheckBoxMenuItem
import javax.swing.JMenuItem
import javax.swing.JRadioButtonMenuItem
import javax.swing.KeyStroke
import org.jetbrains.compose.swing.annotations.SwingMenuComposable
import org.jetbrains.compose.swing.components.button.declareSelected
import org.jetbrains.compose.swing.components.button.rememberToggleMirroring
import org.jetbrains.compose.swing.components.button.rememberToggleReporting
import org.jetbrains.compose.swing.modifier.SwingModifier
import org.jetbrains.compose.swing.modifier.applyModifier
import org.jetbrains.compose.swing.node.AppliedValue
import org.jetbrains.compose.swing.node.MenuNode

@Composable
@SwingMenuComposable
@PublishedApi
internal fun ComponentsNode.CheckBoxMenuItem(
    text: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: SwingModifier,
    accelerator: KeyStroke?,
) {
    // The reporting modifier and the declaration share this applied value, which is how a declared
    // write is told apart from a user's click.
    val (reporting, applied) = rememberToggleReporting(checked, onCheckedChange)
    // The constructor reference is the factory, so every form of item is built and updated by the
    // same node code.
    ToggleMenuItemNode(::JCheckBoxMenuItem, text, checked, applied, accelerator, modifier.then(reporting))
}

@Composable
@SwingMenuComposable
@PublishedApi
internal fun ComponentsNode.CheckBoxMenuItem(
    text: String,
    checked: Boolean,
    actionListener: ActionListener,
    modifier: SwingModifier,
    accelerator: KeyStroke?,
) {
    // The mirroring modifier adds an item listener next to the caller's action listener; the item
    // shows what checked declares.
    val (mirroring, applied) = rememberToggleMirroring(checked, actionListener)
    ToggleMenuItemNode(::JCheckBoxMenuItem, text, checked, applied, accelerator, modifier.then(mirroring))
}

@Composable
@SwingMenuComposable
@PublishedApi
internal fun ComponentsNode.RadioButtonMenuItem(
    text: String,
    selected: Boolean,
    onSelectedChange: (Boolean) -> Unit,
    modifier: SwingModifier,
    accelerator: KeyStroke?,
) {
    // The radio form reports the same way as the check box form, with selected in place of
    // checked.
    val (reporting, applied) = rememberToggleReporting(selected, onSelectedChange)
    ToggleMenuItemNode(::JRadioButtonMenuItem, text, selected, applied, accelerator, modifier.then(reporting))
}

@Composable
@SwingMenuComposable
@PublishedApi
internal fun ComponentsNode.RadioButtonMenuItem(
    text: String,
    selected: Boolean,
    actionListener: ActionListener,
    modifier: SwingModifier,
    accelerator: KeyStroke?,
) {
    val (mirroring, applied) = rememberToggleMirroring(selected, actionListener)
    ToggleMenuItemNode(::JRadioButtonMenuItem, text, selected, applied, accelerator, modifier.then(mirroring))
}

/**
 * A menu item that toggles: its selection is declared through [applied], which the toggle
 * modifier in [modifier] keeps up with the user's clicks.
 */
@Composable
@SwingMenuComposable
private fun ToggleMenuItemNode(
    factory: () -> JMenuItem,
    text: String,
    selected: Boolean,
    applied: AppliedValue<Boolean>,
    accelerator: KeyStroke?,
    modifier: SwingModifier,
) {
    // A null accelerator leaves the item with no keyboard shortcut; the selection is declared
    // before the modifier is applied.
    MenuNode(
        factory = factory,
        update = {
            set(text) { this.text = it }
            set(accelerator) { this.accelerator = it }
            declareSelected(selected, applied)
            applyModifier(modifier)
        },
    )
}
