package org.jetbrains.compose.swing.components.text

import androidx.compose.runtime.Composable
import javax.swing.JTextArea
import javax.swing.event.DocumentListener
import org.jetbrains.compose.swing.modifier.SwingModifier
import org.jetbrains.compose.swing.modifier.applyModifier
import org.jetbrains.compose.swing.modifier.listener.documentListener
import org.jetbrains.compose.swing.node.AppliedValue
import org.jetbrains.compose.swing.node.SwingNode
import org.jetbrains.compose.swing.node.SwingNodeUpdater
import org.jetbrains.compose.swing.node.rememberAppliedValue

// The part name TextComponents.kt calls; the functions below are its extensions.
internal object TextAreaPart

/**
 * Edits reach onValueChange through onTextEdit, checked against the applied value that declareText
 * writes.
 */
@Composable
internal fun TextAreaPart.TextArea(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: SwingModifier,
    rows: Int,
    columns: Int,
    editable: Boolean,
    lineWrap: Boolean,
    wrapStyleWord: Boolean,
    tabSize: Int,
) {
    // One applied value serves declareText and the edit handling, as in TextField.
    val applied = rememberAppliedValue(value)
    TextAreaNode(
        value, applied, modifier.onTextEdit(applied, onValueChange),
        rows, columns, editable, lineWrap, wrapStyleWord, tabSize,
    )
}

@Composable
internal fun TextAreaPart.TextArea(
    value: String,
    documentListener: DocumentListener,
    modifier: SwingModifier,
    rows: Int,
    columns: Int,
    editable: Boolean,
    lineWrap: Boolean,
    wrapStyleWord: Boolean,
    tabSize: Int,
) {
    val applied = rememberAppliedValue(value)
    // The caller's listener sees every change; textMirror keeps the applied value in step for
    // declareText.
    TextAreaNode(
        value, applied, modifier.documentListener(documentListener).textMirror(applied),
        rows, columns, editable, lineWrap, wrapStyleWord, tabSize,
    )
}

// Emits the JTextArea shared by the value-based overloads.
@Composable
private fun TextAreaNode(
    value: String,
    applied: AppliedValue<String>,
    modifier: SwingModifier,
    rows: Int,
    columns: Int,
    editable: Boolean,
    lineWrap: Boolean,
    wrapStyleWord: Boolean,
    tabSize: Int,
) = SwingNode(
    factory = { JTextArea(rows, columns) },
    update = {
        areaSteps(rows, columns, editable, lineWrap, wrapStyleWord)
        declareText(value, applied)
        set(tabSize) { this.tabSize = it }
        applyModifier(modifier)
    }
)

/**
 * The state and tab size are keyed as a pair, so either one changing writes the tab size again.
 */
@Composable
internal fun TextAreaPart.TextArea(
    state: DocumentState,
    modifier: SwingModifier,
    rows: Int,
    columns: Int,
    editable: Boolean,
    lineWrap: Boolean,
    wrapStyleWord: Boolean,
    tabSize: Int,
): Unit = SwingNode(
    factory = { JTextArea(rows, columns) },
    update = {
        areaSteps(rows, columns, editable, lineWrap, wrapStyleWord)
        applyModifier(modifier.documentStateBinding(state))
        // JTextArea keeps the tab size on its document, so it is written after the binding has
        // installed the state's document, and again for a new state.
        updater.set(state to tabSize, TextAreaTabSize)
    }
)

// The steps both JTextArea nodes share; rows and columns are the factory's until they change.
private fun SwingNodeUpdater<JTextArea>.areaSteps(
    rows: Int,
    columns: Int,
    editable: Boolean,
    lineWrap: Boolean,
    wrapStyleWord: Boolean,
) {
    // update, unlike set, does not run when the node is created, since the factory already took
    // rows and columns.
    updater.update(rows, TextAreaRows)
    updater.update(columns, TextAreaColumns)
    set(editable) { isEditable = it }
    set(lineWrap) { this.lineWrap = it }
    set(wrapStyleWord) { this.wrapStyleWord = it }
}
