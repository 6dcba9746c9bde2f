package org.jetbrains.compose.swing.components.button

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import java.awt.event.ActionListener
import java.awt.event.ItemListener
import javax.swing.AbstractButton
import org.jetbrains.compose.swing.modifier.SwingModifier
import org.jetbrains.compose.swing.modifier.listener.ListenerRegistration
import org.jetbrains.compose.swing.modifier.listener.actionListener
import org.jetbrains.compose.swing.modifier.listener.listener
import org.jetbrains.compose.swing.node.AppliedValue
import org.jetbrains.compose.swing.node.SwingNodeUpdater
import org.jetbrains.compose.swing.node.declare
import org.jetbrains.compose.swing.node.rememberAppliedValue

// An item listener hears every selection change, including one a ButtonGroup makes without an
// action event.
private val ITEM_LISTENER: ListenerRegistration<AbstractButton, ItemListener> =
    ListenerRegistration(AbstractButton::addItemListener, AbstractButton::removeItemListener)

/**
 * The modifier reporting a user's toggle to [onSelectedChange], and the applied value it reports
 * through; pass both to the node, the value to [declareSelected].
 */
@Composable
internal fun rememberToggleReporting(
    selected: Boolean,
    onSelectedChange: (Boolean) -> Unit,
): Pair<SwingModifier, AppliedValue<Boolean>> {
    // Holds the selection last written to or observed from the button.
    val applied = rememberAppliedValue(selected)
    // The remembered listener always calls the newest callback.
    val currentOnSelectedChange by rememberUpdatedState(onSelectedChange)
    // A new listener only with a new applied value, so it stays attached across recompositions.
    val listener = remember(applied) {
        ActionListener { event ->
            val isSelected = (event.source as AbstractButton).isSelected
            // A declared write moves the button without an action event, so only a click reaches
            // the callback, and only when it moved the selection.
            if (applied.observed(isSelected)) currentOnSelectedChange(isSelected)
        }
    }
    // The listener goes on action events, so selection changes made without a click never reach
    // the callback.
    return SwingModifier.actionListener(listener) to applied
}

/**
 * The modifier handing clicks to [actionListener] as they are, and the applied value that mirrors
 * the button's selection; pass both to the node, the value to [declareSelected].
 */
@Composable
internal fun rememberToggleMirroring(
    selected: Boolean,
    actionListener: ActionListener,
): Pair<SwingModifier, AppliedValue<Boolean>> {
    // Starts at the declared selection and follows the button from then on.
    val applied = rememberAppliedValue(selected)
    // The mirror only records the selection: a toggle the caller does not adopt then differs from
    // the declaration, and the next declare puts it back.
    val mirror = remember(applied) {
        // itemSelectable is the button the listener is attached to.
        ItemListener { event -> applied.observed((event.itemSelectable as AbstractButton).isSelected) }
    }
    // Clicks go to the caller's listener. The item listener also hears declared writes and group
    // changes, so applied tracks every selection change.
    return SwingModifier.actionListener(actionListener).listener(mirror, ITEM_LISTENER) to applied
}

/**
 * Declares the button's selection as [selected], through the [applied] value of
 * [rememberToggleReporting] or [rememberToggleMirroring].
 */
internal fun <C : AbstractButton> SwingNodeUpdater<C>.declareSelected(
    selected: Boolean,
    applied: AppliedValue<Boolean>,
) = declare(selected, applied, { isSelected }, { isSelected = it })
