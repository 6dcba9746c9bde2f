/*
 * Emits a JSpinner through SpinnerNode in four forms. The number, date and list forms share a
 * pattern: an applied value remembered from the declaration, a SpinnerValueChannel whose listener
 * rides in the modifier and reports to the latest callback, a model built once from the first
 * arguments, and writers that carry later changes of bounds, step or items onto that model before
 * declare writes the value. The model form passes the caller's model and listener through
 * unchanged. SpinnerNode sets the model first, then the editor, then the declared value, then the
 * modifier.
 */
package org.jetbrains.compose.swing.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCompositionContext
import androidx.compose.runtime.rememberUpdatedState
import java.awt.BorderLayout
import java.util.Date
import javax.swing.JPanel
import javax.swing.JSpinner
import javax.swing.SpinnerDateModel
import javax.swing.SpinnerModel
import javax.swing.SpinnerNumberModel
import javax.swing.event.ChangeListener
import org.jetbrains.compose.swing.constants.CalendarField
import org.jetbrains.compose.swing.modifier.SwingModifier
import org.jetbrains.compose.swing.modifier.applyModifier
import org.jetbrains.compose.swing.modifier.listener.ListenerRegistration
import org.jetbrains.compose.swing.modifier.listener.listener
import org.jetbrains.compose.swing.node.SwingNode
import org.jetbrains.compose.swing.node.SwingNodeUpdater
import org.jetbrains.compose.swing.node.declare
import org.jetbrains.compose.swing.node.rememberAppliedValue
import org.jetbrains.compose.swing.setContentAsInteropHost

// Attaches and detaches change listeners on the spinner.
private val SPINNER_CHANGE = ListenerRegistration(JSpinner::addChangeListener, JSpinner::removeChangeListener)

/**
 * The model is built once from the first value, bounds and step; later changes reach it only
 * through the writers in the update block.
 */
@Composable
@PublishedApi
internal fun ComponentsNode.Spinner(
    value: Number,
    onValueChange: (Number) -> Unit,
    modifier: SwingModifier,
    min: Number?,
    max: Number?,
    step: Number?,
    format: String?,
    editor: (@Composable () -> Unit)?,
) {
    val applied = rememberAppliedValue<Any?>(value)
    val currentOnValueChange by rememberUpdatedState(onValueChange)
    // The channel is rebuilt only with applied, and it calls the callback through
    // currentOnValueChange, so a new lambda takes effect without reattaching the listener.
    val channel = remember(applied) { SpinnerValueChannel(applied) { currentOnValueChange(it as Number) } }
    // setStepSize rejects null, so a missing step is one.
    val model = remember { SpinnerNumberModel(value, min as Comparable<*>?, max as Comparable<*>?, step ?: 1) }

    // The channel's listener travels in the modifier chain, so SPINNER_CHANGE attaches it to the
    // spinner and detaches it when it goes.
    SpinnerNode(model, modifier.listener(channel.listener, SPINNER_CHANGE), format, editor) {
        // A null bound leaves that side unbounded.
        updater.set(min, SpinnerMinimumWriter(applied, model))
        updater.set(max, SpinnerMaximumWriter(applied, model))
        // A null step is declared as 1, the same value the constructor used.
        updater.set(step ?: 1, SpinnerStepWriter(applied, model))
        // The type arguments are explicit because applied holds Any? while value is a Number; the
        // last lambda reports, through the channel, the value the spinner settles on.
        declare<JSpinner, Any?>(value, applied, { this.value }, { this.value = it }) { channel.settledOn(it) }
    }
}

/**
 * The date form works like the number form, with start and end as bounds and calendarField in
 * place of a step.
 */
@Composable
@PublishedApi
internal fun ComponentsNode.Spinner(
    value: Date,
    onValueChange: (Date) -> Unit,
    modifier: SwingModifier,
    start: Date?,
    end: Date?,
    @CalendarField calendarField: Int,
    format: String?,
    editor: (@Composable () -> Unit)?,
) {
    val applied = rememberAppliedValue<Any?>(value)
    val currentOnValueChange by rememberUpdatedState(onValueChange)
    val channel = remember(applied) { SpinnerValueChannel(applied) { currentOnValueChange(it as Date) } }
    val model = remember { SpinnerDateModel(value, start, end, calendarField) }

    SpinnerNode(model, modifier.listener(channel.listener, SPINNER_CHANGE), format, editor) {
        updater.set(start, SpinnerDateStartWriter(applied, model))
        updater.set(end, SpinnerDateEndWriter(applied, model))
        updater.set(calendarField, SpinnerCalendarFieldWriter(applied, model))
        declare<JSpinner, Any?>(value, applied, { this.value }, { this.value = it }) { channel.settledOn(it) }
    }
}

/**
 * The list form keeps one model and swaps its items through SpinnerItemsWriter when the declared
 * list changes.
 */
@Composable
@PublishedApi
internal fun <T> ComponentsNode.Spinner(
    items: List<T>,
    value: T?,
    onValueChange: (T) -> Unit,
    modifier: SwingModifier,
    editor: (@Composable () -> Unit)?,
) {
    val applied = rememberAppliedValue<Any?>(value)
    val currentOnValueChange by rememberUpdatedState(onValueChange)
    val channel = remember(applied) {
        // T is erased at run time, so this cast goes unchecked.
        @Suppress("UNCHECKED_CAST")
        SpinnerValueChannel(applied) { currentOnValueChange(it as T) }
    }
    val model = remember { ListSpinnerModel<Any?>(items) }

    SpinnerNode(model, modifier.listener(channel.listener, SPINNER_CHANGE), null, editor) {
        updater.set(items, SpinnerItemsWriter(applied, model))
        // A value missing from items settles on the item the model holds, which is reported.
        declare<JSpinner, Any?>(value, applied, { this.value }, { this.value = it }) { channel.settledOn(it) }
    }
}

/**
 * Only the modifier, format and editor are applied; the value belongs to the caller's model and
 * the caller's listener.
 */
@Composable
@PublishedApi
internal fun ComponentsNode.Spinner(
    model: SpinnerModel,
    changeListener: ChangeListener,
    modifier: SwingModifier,
    format: String?,
    editor: (@Composable () -> Unit)?,
) {
    // The caller's model holds the value, so there is nothing to declare on top of it.
    SpinnerNode(model, modifier.listener(changeListener, SPINNER_CHANGE), format, editor, SpinnerNodeUpdaterNoop)
}

/**
 * The [JSpinner] every form emits over [model]; [installValue] declares its bounds and value.
 * With an [editor], the spinner's editor is a panel that [editor] is composed into.
 */
@Composable
private fun SpinnerNode(
    model: SpinnerModel,
    modifier: SwingModifier,
    format: String?,
    editor: (@Composable () -> Unit)?,
    installValue: SwingNodeUpdater<JSpinner>.() -> Unit,
) {
    // The editor panel is appended after the caller's modifier.
    var chain = modifier
    if (editor != null) {
        // Read through state, so the island always composes the latest editor lambda without being
        // rebuilt.
        val currentEditor = rememberUpdatedState(editor)
        val panel = remember { JPanel(BorderLayout()) }
        val parent = rememberCompositionContext()
        // The editor composes as a child of this composition, so it sees the caller's locals.
        DisposableEffect(panel) {
            // Disposing the effect disposes the island handle, which takes the editor's components
            // out of the panel.
            SpinnerEditorDisposable(setContentAsInteropHost(panel, parent) { currentEditor.value() })
        }
        chain = chain.then(SpinnerEditorElement(panel))
    }

    SwingNode<JSpinner>(
        factory = { SpinnerComponent(model) },
        update = {
            set(model) { this.model = it }
            // After the model, since JSpinner puts a default editor on a new model.
            updater.set(EditorDeclaration(model, format, editor != null), SpinnerEditorSetter())
            installValue()
            applyModifier(chain)
        },
    )
}
