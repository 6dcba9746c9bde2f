package org.jetbrains.compose.swing.components.selection

import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import java.awt.event.ActionListener
import javax.swing.AbstractButton
import javax.swing.ButtonGroup
import org.jetbrains.compose.swing.components.button.rememberToggleMirroring
import org.jetbrains.compose.swing.modifier.SwingModifier
import org.jetbrains.compose.swing.modifier.interaction.buttonGroup
import org.jetbrains.compose.swing.node.AppliedValue

/** The group that links the buttons of one radio group, kept across recompositions. */
@Composable
internal fun rememberButtonGroup(): ButtonGroup = remember { ButtonGroup() }

/**
 * The wiring of the option at [index] of a button group: [content] emits the button with the
 * modifier it is handed, which joins it to [group] and reports a click that selects it to
 * [onSelectionChange], and declares [selected] through the [AppliedValue] it is handed.
 */
@Composable
internal fun ButtonGroupOption(
    group: ButtonGroup,
    index: Int,
    modifier: SwingModifier,
    selected: Boolean,
    onSelectionChange: (Int) -> Unit,
    content: @Composable (SwingModifier, AppliedValue<Boolean>) -> Unit,
) {
    // Keyed by index, so each option keeps its own listener and mirroring as options come and go.
    key(index) {
        val current = rememberUpdatedState(onSelectionChange)
        // Built once per key, since index is fixed within it; the callback is read through
        // current.
        val onAction = remember { ActionListener { event -> if ((event.source as AbstractButton).isSelected) current.value(index) } }
        // The group deselects a member without an action event, so the mirror follows item events.
        val (mirroring, applied) = rememberToggleMirroring(selected, onAction)
        content(modifier.then(mirroring).buttonGroup(group), applied)
    }
}

/**
 * Selects or deselects this grouped button. A grouped button ignores `setSelected(false)`, so a
 * deselection clears the group; a programmatic selection fires no action event, so nothing echoes.
 */
internal fun AbstractButton.applyGroupSelection(group: ButtonGroup, selected: Boolean) {
    // An equal state is left alone.
    if (isSelected == selected) return
    // This button is the selected one, so clearing the group deselects it.
    if (selected) isSelected = true else group.clearSelection()
}
