package org.jetbrains.compose.swing.components.text

import javax.swing.event.DocumentEvent
import javax.swing.event.DocumentListener
import javax.swing.text.AbstractDocument
import javax.swing.text.AttributeSet
import javax.swing.text.Document
import javax.swing.text.JTextComponent
import org.jetbrains.compose.swing.modifier.SwingModifier
import org.jetbrains.compose.swing.modifier.listener.CallbackRegistration
import org.jetbrains.compose.swing.modifier.listener.DOCUMENT_MIRROR
import org.jetbrains.compose.swing.modifier.listener.DocumentMirror
import org.jetbrains.compose.swing.modifier.listener.ListenerRegistration
import org.jetbrains.compose.swing.modifier.listener.listener
import org.jetbrains.compose.swing.node.AppliedValue
import org.jetbrains.compose.swing.node.SwingNodeUpdater
import org.jetbrains.compose.swing.node.declare

internal fun Document.fullText(): String = getText(0, length)

internal fun Document.replaceSpan(
    offset: Int,
    length: Int,
    text: String,
    attributes: AttributeSet? = null,
) {
    // AbstractDocument.replace applies the removal and insertion as one call instead of two
    // separate document calls.
    if (this is AbstractDocument) {
        replace(offset, length, text, attributes)
    } else {
        // Skipping zero-length removes and empty inserts avoids firing listener events for edits
        // that change nothing.
        if (length > 0) remove(offset, length)
        if (text.isNotEmpty()) insertString(offset, text, attributes)
    }
}

/**
 * Listener that forwards every insert, remove and attribute change to [onChange].
 */
public fun documentChangeListener(onChange: (DocumentEvent) -> Unit): DocumentListener =
    object : DocumentListener {
        override fun insertUpdate(e: DocumentEvent) {
            onChange(e)
        }

        override fun removeUpdate(e: DocumentEvent) {
            onChange(e)
        }

        override fun changedUpdate(e: DocumentEvent) {
            onChange(e)
        }
    }

/**
 * Pairs the applied text value with the callback invoked for user edits.
 */
private data class TextEdit(
    val applied: AppliedValue<String>,
    val onUserEdit: (String) -> Unit,
)

/**
 * The first handler reports the text to onUserEdit only when observed returns true; the second
 * records the text without notifying.
 */
private val TEXT_EDITS: CallbackRegistration<JTextComponent, TextEdit, DocumentMirror> =
    documentMirrorRegistration(
        { edit, document ->
            val text = document.fullText()
            // Reads the text once so the check and the callback see the same string.
            if (edit.applied.observed(text)) edit.onUserEdit(text)
        },
        { edit, document -> edit.applied.observed(document.fullText()) },
    )

/**
 * Passes the component's full text to [onUserEdit] when a document change is reported by
 * [applied] as a user edit.
 */
public fun SwingModifier.onTextEdit(
    applied: AppliedValue<String>,
    onUserEdit: (String) -> Unit,
): SwingModifier {
    return listener(TextEdit(applied, onUserEdit), TEXT_EDITS)
}

/**
 * Keeps [applied] in step with the component's text where edits reach a caller's own
 * DocumentListener instead of a callback, so a recomposition does not take them for a new value.
 */
internal fun SwingModifier.textMirror(applied: AppliedValue<String>): SwingModifier =
    listener(applied, TEXT_MIRRORS)

private val TEXT_MIRRORS = documentMirrorRegistration<JTextComponent, AppliedValue<String>>(
    update = { applied, document -> applied.observed(document.fullText()) },
)

/**
 * Registers a callback through a [DocumentMirror]: each document change calls [update] with the
 * current callback and the document, and [reset] runs instead when the component shows a document,
 * on attach and after each replacement, so it can record the content without reporting it.
 */
internal fun <T : JTextComponent, C> documentMirrorRegistration(
    update: (callback: C, document: Document) -> Unit,
    reset: (callback: C, document: Document) -> Unit = update,
): CallbackRegistration<T, C, DocumentMirror> = CallbackRegistration(
    { current -> DocumentMirror({ event -> update(current(), event.document) }, { document -> reset(current(), document) }) },
    // A registration of its own for T, as ListenerRegistration is invariant; callers keep the result,
    // since registrations are equal only by identity.
    ListenerRegistration(DOCUMENT_MIRROR.attach, DOCUMENT_MIRROR.detach),
)

/**
 * Binds the component's text to [value]: the current value is read as the document's full text
 * and written as a replacement of the whole document.
 */
internal fun <C : JTextComponent> SwingNodeUpdater<C>.declareText(
    value: String,
    applied: AppliedValue<String>,
) {
    // Reads compare the whole document text; writes replace the whole document rather than
    // patching a difference.
    declare<C, String>(
        value,
        applied,
        { document.fullText() },
        { document.replaceSpan(0, document.length, it) },
    )
}
