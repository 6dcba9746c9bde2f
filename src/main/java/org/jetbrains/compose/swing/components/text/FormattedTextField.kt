package org.jetbrains.compose.swing.components.text

import androidx.compose.runtime.Composable
import java.beans.PropertyChangeListener
import javax.swing.JFormattedTextField
import org.jetbrains.compose.swing.constants.FocusLostBehavior
import org.jetbrains.compose.swing.modifier.SwingModifier
import org.jetbrains.compose.swing.modifier.applyModifier
import org.jetbrains.compose.swing.modifier.listener.CallbackRegistration
import org.jetbrains.compose.swing.modifier.listener.ListenerRegistration
import org.jetbrains.compose.swing.modifier.listener.listener
import org.jetbrains.compose.swing.node.AppliedValue
import org.jetbrains.compose.swing.node.SwingNode
import org.jetbrains.compose.swing.node.declare
import org.jetbrains.compose.swing.node.rememberAppliedValue

// The part name TextComponents.kt calls; the functions below are its extensions.
internal object FormattedTextFieldPart

/**
 * Field commits go to onValueChange unless they echo a value this node wrote; a null
 * onEditValidChange adds no listener.
 */
@Composable
internal fun FormattedTextFieldPart.FormattedTextField(
    value: Any?,
    onValueChange: (Any?) -> Unit,
    modifier: SwingModifier,
    formatterFactory: JFormattedTextField.AbstractFormatterFactory?,
    onEditValidChange: ((isValid: Boolean) -> Unit)?,
    @FocusLostBehavior focusLostBehavior: Int,
    columns: Int,
    editable: Boolean,
) {
    // The applied value is remembered with the first value and tracks later writes and commits.
    val applied = rememberAppliedValue(value)
    FormattedTextFieldNode(
        value, applied,
        modifier.listener(ValueCommit(applied, onValueChange), VALUE_COMMITS).editValidListener(onEditValidChange),
        formatterFactory, focusLostBehavior, columns, editable,
    )
}

@Composable
internal fun FormattedTextFieldPart.FormattedTextField(
    value: Any?,
    valuePropertyChangeListener: PropertyChangeListener,
    modifier: SwingModifier,
    formatterFactory: JFormattedTextField.AbstractFormatterFactory?,
    onEditValidChange: ((isValid: Boolean) -> Unit)?,
    @FocusLostBehavior focusLostBehavior: Int,
    columns: Int,
    editable: Boolean,
) {
    val applied = rememberAppliedValue(value)
    FormattedTextFieldNode(
        value, applied,
        // The caller's listener gets every change unchanged; a separate mirror keeps the applied
        // value in step, so the two need their own registrations.
        modifier.listener(valuePropertyChangeListener, VALUES).listener(applied, VALUE_MIRRORS)
            .editValidListener(onEditValidChange),
        formatterFactory, focusLostBehavior, columns, editable,
    )
}

@Composable
internal fun FormattedTextFieldPart.FormattedTextField(
    state: FormattedValueState,
    modifier: SwingModifier,
    formatterFactory: JFormattedTextField.AbstractFormatterFactory?,
    @FocusLostBehavior focusLostBehavior: Int,
    columns: Int,
    editable: Boolean,
) {
    // Validity is held by the state through its binding, so no editValid listener is added here.
    val applied = rememberAppliedValue(state.value)
    // A commit is written to state.value, and the new value comes back here as the value on the
    // next composition.
    FormattedTextFieldNode(
        state.value, applied,
        modifier.listener(ValueCommit(applied) { state.value = it }, VALUE_COMMITS).formattedValueStateBinding(state),
        formatterFactory, focusLostBehavior, columns, editable,
    )
}

// Emits the JFormattedTextField shared by all three overloads.
@Composable
private fun FormattedTextFieldNode(
    value: Any?,
    applied: AppliedValue<Any?>,
    modifier: SwingModifier,
    formatterFactory: JFormattedTextField.AbstractFormatterFactory?,
    focusLostBehavior: Int,
    columns: Int,
    editable: Boolean,
) = SwingNode(
    factory = { JFormattedTextField() },
    update = {
        // With 0 columns the width comes from the content.
        set(columns) {
            // setColumns only invalidates the field.
            this.columns = it
            // Revalidating makes the container lay out again with the new preferred width.
            revalidate()
        }
        set(focusLostBehavior) { this.focusLostBehavior = it }
        // The factory comes before the value, which it formats.
        updater.set(formatterFactory, FormattedTextFieldSetFormatterFactory)
        declare(value, applied, read = { this.value }, write = { this.value = it })
        updater.set(editable, FormattedTextFieldSetEditable)
        applyModifier(modifier)
    }
)

// The applied value a commit is checked against, and where a commit that is not an echo goes.
private class ValueCommit(val applied: AppliedValue<Any?>, val onCommit: (Any?) -> Unit)

/**
 * A null callback adds no registration at all, so the field carries no editValid listener.
 */
private fun SwingModifier.editValidListener(onEditValidChange: ((isValid: Boolean) -> Unit)?): SwingModifier =
    if (onEditValidChange == null) this else listener(onEditValidChange, EDIT_VALIDITY)

/**
 * The listener hears only the named property, and it is removed under the same name it was added
 * with.
 */
private fun propertyRegistration(name: String) = ListenerRegistration<JFormattedTextField, PropertyChangeListener>(
    { field, listener -> field.addPropertyChangeListener(name, listener) },
    { field, listener -> field.removePropertyChangeListener(name, listener) },
)

/**
 * Shared by the commit listener, the mirror and a caller's own listener, each registered
 * separately.
 */
private val VALUES = propertyRegistration("value")

// Commits reach the callback only when they move the applied value outside a write of declare.
private val VALUE_COMMITS = CallbackRegistration<JFormattedTextField, ValueCommit, PropertyChangeListener>(
    { current ->
        PropertyChangeListener { event ->
            val commit = current()
            // observed also records the new value, so a later echo of it is recognised.
            if (commit.applied.observed(event.newValue)) commit.onCommit(event.newValue)
        }
    },
    VALUES,
)

/**
 * Only keeps the applied value in step; the result is ignored because the caller's listener
 * handles the change.
 */
private val VALUE_MIRRORS = CallbackRegistration<JFormattedTextField, AppliedValue<Any?>, PropertyChangeListener>(
    { current -> PropertyChangeListener { event -> current().observed(event.newValue) } },
    VALUES,
)

/**
 * Reads the validity from the field itself rather than from the event's new value.
 */
private val EDIT_VALIDITY = CallbackRegistration<JFormattedTextField, (Boolean) -> Unit, PropertyChangeListener>(
    { current -> PropertyChangeListener { event -> current()((event.source as JFormattedTextField).isEditValid) } },
    propertyRegistration("editValid"),
)
