package org.jetbrains.compose.swing.components.text

import androidx.compose.runtime.Composable
import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import java.io.StringReader
import javax.swing.JEditorPane
import javax.swing.event.CaretListener
import javax.swing.text.Document
import javax.swing.text.EditorKit
import javax.swing.text.JTextComponent
import javax.swing.text.PlainDocument
import org.jetbrains.compose.swing.constants.ContentType
import org.jetbrains.compose.swing.modifier.SwingModifier
import org.jetbrains.compose.swing.modifier.binding
import org.jetbrains.compose.swing.text.TextRange

/**
 * A text document shared by the components bound to it, with its selection: [text] and
 * [selection] are snapshot state, so composition reading them follows the user's edits, and
 * writes to them, or edits made through [edit], reach every component showing the document.
 */
@Stable
class DocumentState internal constructor(
    internal val document: Document,
    internal val editorKit: EditorKit?,
) : RememberObserver {
    // Bumped on every change; text reads it to subscribe and copies the content only when read,
    // not on every keystroke.
    private var revision by mutableIntStateOf(0)
    /**
     * Registered in init rather than onRemembered, so onForgotten and onAbandoned must both remove
     * it.
     */
    private val revisionCounter = documentChangeListener { revision++ }
    /**
     * Starts as a caret at the end of the initial content.
     */
    private var selectionState by mutableStateOf(TextRange(document.length, document.length))
    private var bound: JTextComponent? = null
    private var placingCaret = false
    private val caretListener = CaretListener { event ->
        // Moves made by the selection setter are stored there; only the user's are taken here.
        if (!placingCaret) selectionState = TextRange(event.mark, event.dot)
    }

    init {
        document.addDocumentListener(revisionCounter)
    }

    /** The document's content; assigning different content replaces it as one edit. */
    var text: CharSequence
        get() {
            // Read only to subscribe composition to changes.
            revision
            return document.fullText()
        }
        set(value) {
            val replacement = value.toString()
            // Equal content is not rewritten, so no edit event fires and the caret does not move.
            if (replacement != document.fullText()) document.replaceSpan(0, document.length, replacement)
        }

    /**
     * The selection from mark to dot, so a reversed range keeps its direction. While a component is
     * bound, an assigned range is clamped to the document and placed on its caret; otherwise it is
     * placed when a component is bound.
     */
    var selection: TextRange
        get() = selectionState
        set(value) {
            val caret = bound?.caret
            if (caret == null) {
                selectionState = value
                return
            }
            // The flag keeps caretListener from storing intermediate moves; finally clears it even
            // if a caret call throws.
            placingCaret = true
            try {
                // Setting dot first puts mark and dot at start. moveDot then extends to end, so
                // TextRange(5, 2) becomes mark 5, dot 2.
                caret.dot = value.start.coerceIn(0, document.length)
                // Clamped to the document: in a 3-character document, (0, 10) becomes (0, 3).
                caret.moveDot(value.end.coerceIn(0, document.length))
            } finally {
                placingCaret = false
            }
            // Read back from the caret, so the stored range is the clamped one.
            selectionState = TextRange(caret.mark, caret.dot)
        }

    /**
     * Applies the edits of [block] to the document in order; a caret or selection it asks for is
     * placed after all of them.
     */
    fun edit(block: DocumentEditScope.() -> Unit) {
        val scope = DocumentEditScope(document)
        scope.block()
        // The requested selection is computed only after all edits, against the final text.
        scope.pendingSelection?.let { selection = it() }
    }

    // The state drives one caret at a time, so binding a component releases the previous one.
    internal fun bind(component: JTextComponent) {
        if (component === bound) return
        bound?.let(::unbind)
        // Set before the caret listener is added, so the caret reset caused by the document swap
        // is not taken as a user move.
        component.document = document
        bound = component
        component.addCaretListener(caretListener)
        // Places a selection assigned while unbound, or the last one stored, on the new caret.
        selection = selectionState
    }

    // The component keeps showing the document until something else replaces it.
    internal fun unbind(component: JTextComponent) {
        component.removeCaretListener(caretListener)
        // Unbinding a component that is not bound only removes the listener.
        if (component === bound) bound = null
    }

    override fun onRemembered() {}

    // The document may belong to the caller and outlive this state, so the counter leaves it.
    override fun onForgotten() {
        bound?.let(::unbind)
        document.removeDocumentListener(revisionCounter)
    }

    override fun onAbandoned() = onForgotten()
}

// The part name TextComponents.kt calls; the functions below are its extensions.
internal object DocumentStatePart

@Composable
internal fun DocumentStatePart.rememberDocumentState(
    initialText: CharSequence?,
    @ContentType contentType: String?,
): DocumentState = remember(contentType) {
    // Keyed on contentType alone, so a changed initialText does not rebuild the document.
    if (contentType == null) {
        // No kit: the bound component renders the plain document with its own.
        val document = PlainDocument()
        // Null or empty initial text inserts nothing.
        if (!initialText.isNullOrEmpty()) document.insertString(0, initialText.toString(), null)
        DocumentState(document, null)
    } else {
        documentStateOf(editorKitFor(contentType), initialText)
    }
}

@Composable
internal fun DocumentStatePart.rememberDocumentState(
    kit: EditorKit,
    initialText: CharSequence?,
): DocumentState = remember(kit) { documentStateOf(kit, initialText) }

@Composable
internal fun DocumentStatePart.rememberDocumentState(
    document: Document,
    kit: EditorKit?,
): DocumentState = remember(document, kit) { DocumentState(document, kit) }

internal fun DocumentStatePart.editorKitFor(@ContentType contentType: String): EditorKit {
    // Parameters such as "; charset=UTF-8" do not choose the kit.
    val type = contentType.substringBefore(';').trim()
    // The registry returns a new kit on every call, which is why callers remember the result.
    return JEditorPane.createEditorKitForContentType(type)
        ?: throw IllegalArgumentException("No editor kit is registered for content type \"$type\"")
}

internal fun DocumentStatePart.documentStateBinding(
    modifier: SwingModifier,
    state: DocumentState,
): SwingModifier = modifier.binding(JTextComponent::class.java, state, DocumentState::bind, DocumentState::unbind)

// The kit reads the initial text, so HTML or RTF is parsed instead of being inserted as characters.
private fun documentStateOf(kit: EditorKit, initialText: CharSequence?): DocumentState {
    val document = kit.createDefaultDocument()
    // Read at offset 0 into the kit's new, empty document.
    if (!initialText.isNullOrEmpty()) kit.read(StringReader(initialText.toString()), document, 0)
    return DocumentState(document, kit)
}
