package org.jetbrains.compose.swing.modifier.listener

import java.beans.PropertyChangeEvent
import java.beans.PropertyChangeListener
import javax.swing.event.DocumentEvent
import javax.swing.event.DocumentListener
import javax.swing.text.Document
import javax.swing.text.JTextComponent
import org.jetbrains.compose.swing.modifier.SwingModifier

/**
 * Adds [listener] to the text component's document; it follows the component to a replaced
 * document.
 */
public fun SwingModifier.documentListener(listener: DocumentListener): SwingModifier =
    listener(listener, DOCUMENT_LISTENERS)

/**
 * Listens to the document of one text component, moving along when the component's document is
 * replaced: every insert, remove or change goes to [onEvent], and [onReplace] gets the document
 * listened to, once on attach and again after each replacement.
 */
public class DocumentMirror(
    private val onEvent: (DocumentEvent) -> Unit,
    private val onReplace: (Document) -> Unit = {},
) : DocumentListener, PropertyChangeListener {

    // The document currently listened to; null before attach, after detach, or while the component
    // has none.
    private var document: Document? = null

    internal fun attachTo(component: JTextComponent) {
        // "document" is the property JTextComponent fires when setDocument replaces its document.
        component.addPropertyChangeListener("document", this)
        follow(component.document)
    }

    // Stops listening for replacement first, then leaves the current document, so nothing re-adds
    // the mirror afterwards.
    internal fun detachFrom(component: JTextComponent) {
        component.removePropertyChangeListener("document", this)
        // Removed from the document it was added to, which is the component's current one.
        document?.removeDocumentListener(this)
        document = null
    }

    // newValue may be null; follow then only leaves the old document and calls no onReplace.
    override fun propertyChange(evt: PropertyChangeEvent) = follow(evt.newValue as Document?)

    private fun follow(next: Document?) {
        // Leaving the previous document first keeps the mirror on at most one document at a time.
        document?.removeDocumentListener(this)
        document = next
        next?.addDocumentListener(this)
        next?.let(onReplace)
    }

    override fun insertUpdate(e: DocumentEvent) = onEvent(e)

    override fun removeUpdate(e: DocumentEvent) = onEvent(e)

    override fun changedUpdate(e: DocumentEvent) = onEvent(e)
}

/**
 * Attaches a [DocumentMirror] to a text component and detaches it again.
 */
internal val DOCUMENT_MIRROR: ListenerRegistration<JTextComponent, DocumentMirror> =
    ListenerRegistration({ component, mirror -> mirror.attachTo(component) }, { component, mirror -> mirror.detachFrom(component) })

private val DOCUMENT_LISTENERS = CallbackRegistration(::documentCallback, DOCUMENT_MIRROR)

/**
 * The event type picks the method; CHANGE and any other type go to changedUpdate. current() is
 * read per event, so a new listener takes effect at once.
 */
private fun documentCallback(current: () -> DocumentListener): DocumentMirror = DocumentMirror({ e ->
    when (e.type) {
        DocumentEvent.EventType.INSERT -> current().insertUpdate(e)
        DocumentEvent.EventType.REMOVE -> current().removeUpdate(e)
        else -> current().changedUpdate(e)
    }
})
