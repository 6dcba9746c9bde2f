/*
 * Emits a Swing JTextField from Compose through three overloads on TextFieldPart. The two
 * value-based overloads remember an AppliedValue for the current string and pass both to
 * TextFieldNode, which writes the text with declareText alongside columns and editability. They
 * differ only in the modifier chain: one routes edits to onValueChange with onTextEdit, the other
 * attaches a caller's DocumentListener followed by textMirror. The DocumentState overload sets no
 * text value and binds the state through its modifier instead.
 */
package org.jetbrains.compose.swing.components.text

import androidx.compose.runtime.Composable
import javax.swing.JTextField
import javax.swing.event.DocumentListener
import org.jetbrains.compose.swing.modifier.SwingModifier
import org.jetbrains.compose.swing.modifier.applyModifier
import org.jetbrains.compose.swing.modifier.listener.documentListener
import org.jetbrains.compose.swing.node.AppliedValue
import org.jetbrains.compose.swing.node.SwingNode
import org.jetbrains.compose.swing.node.rememberAppliedValue

// The part name TextComponents.kt calls; the functions below are its extensions.
internal object TextFieldPart

@Composable
internal fun TextFieldPart.TextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: SwingModifier = SwingModifier,
    columns: Int = 0,
    editable: Boolean = true,
) {
    val appliedValue = rememberAppliedValue(value)
    // The same remembered appliedValue goes both to the node's text declaration and to onTextEdit,
    // so both work on one shared object.
    TextFieldNode(
        value = value,
        appliedValue = appliedValue,
        modifier = modifier.onTextEdit(appliedValue, onValueChange),
        columns = columns,
        editable = editable,
    )
}

@Composable
internal fun TextFieldPart.TextField(
    value: String,
    documentListener: DocumentListener,
    modifier: SwingModifier = SwingModifier,
    columns: Int = 0,
    editable: Boolean = true,
) {
    val appliedValue = rememberAppliedValue(value)
    // The caller's listener comes first in the chain, then textMirror, which is given the same
    // appliedValue as the node.
    TextFieldNode(
        value = value,
        appliedValue = appliedValue,
        modifier = modifier
            .documentListener(documentListener)
            .textMirror(appliedValue),
        columns = columns,
        editable = editable,
    )
}

// Emits the JTextField node shared by the value-based overloads.
@Composable
private fun TextFieldNode(
    value: String,
    appliedValue: AppliedValue<String>,
    modifier: SwingModifier,
    columns: Int,
    editable: Boolean,
) = SwingNode(
    factory = { JTextField(columns) },
    update = {
        update(columns, JTextField::setColumns)
        declareText(value, appliedValue)
        set(editable, JTextField::setEditable)
        applyModifier(modifier)
    }
)

/**
 * The update block sets no text, so the field's contents are bound only through
 * documentStateBinding(state) on the modifier.
 */
@Composable
internal fun TextFieldPart.TextField(
    state: DocumentState,
    modifier: SwingModifier = SwingModifier,
    columns: Int = 0,
    editable: Boolean = true,
): Unit = SwingNode(
    factory = { JTextField(columns) },
    update = {
        update(columns, JTextField::setColumns)
        set(editable, JTextField::setEditable)
        applyModifier(modifier.documentStateBinding(state))
    }
)
