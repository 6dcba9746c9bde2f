package org.jetbrains.compose.swing.components.text

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import java.net.URL
import javax.swing.JEditorPane
import javax.swing.JTextPane
import javax.swing.event.DocumentListener
import javax.swing.event.HyperlinkEvent
import javax.swing.event.HyperlinkListener
import javax.swing.text.EditorKit
import javax.swing.text.html.HTMLDocument
import org.jetbrains.compose.swing.constants.ContentType
import org.jetbrains.compose.swing.modifier.SwingModifier
import org.jetbrains.compose.swing.modifier.applyModifier
import org.jetbrains.compose.swing.modifier.listener.CallbackRegistration
import org.jetbrains.compose.swing.modifier.listener.ListenerRegistration
import org.jetbrains.compose.swing.modifier.listener.documentListener
import org.jetbrains.compose.swing.modifier.listener.listener
import org.jetbrains.compose.swing.node.AppliedValue
import org.jetbrains.compose.swing.node.SwingNode
import org.jetbrains.compose.swing.node.rememberAppliedValue

// The part name TextComponents.kt calls, for EditorPane and TextPane; the functions below are its
// extensions.
internal object EditorPanePart

/**
 * Only activations reach onLinkActivate, as the link's href string; entered and exited events are
 * dropped.
 */
@Composable
internal fun EditorPanePart.EditorPane(
    markup: String,
    onLinkActivate: (url: String) -> Unit,
    modifier: SwingModifier,
    @ContentType contentType: String?,
    baseUrl: URL?,
): Unit = RenderedPaneNode(markup, modifier.listener(onLinkActivate, LINK_ACTIVATIONS), contentType, baseUrl)

/**
 * The caller's listener gets every hyperlink event type, entered and exited as well as activated,
 * unfiltered.
 */
@Composable
internal fun EditorPanePart.EditorPane(
    markup: String,
    hyperlinkListener: HyperlinkListener,
    modifier: SwingModifier,
    @ContentType contentType: String?,
    baseUrl: URL?,
): Unit = RenderedPaneNode(markup, modifier.listener(hyperlinkListener, HYPERLINKS), contentType, baseUrl)

// Emits the read-only pane shared by the markup overloads; JEditorPane reports links only while it
// is not editable.
@Composable
private fun RenderedPaneNode(
    markup: String,
    modifier: SwingModifier,
    contentType: String?,
    baseUrl: URL?,
) {
    // The registry hands out a new kit per call, so one is kept per content type.
    val kit = remember(contentType) { contentType?.let(::editorKitFor) }
    SwingNode(
        factory = { JEditorPane() },
        update = {
            set(false) { isEditable = it }
            set(RenderedSource(kit, baseUrl, markup)) { source ->
                // Installing a kit replaces the document, so the base and the text follow it.
                if (source.kit == null) {
                    // Without a kit, the plain-text kit takes over, so any markup shows as literal
                    // text, tags and all.
                    this.contentType = "text/plain"
                } else if (editorKit !== source.kit) {
                    // The identity check avoids replacing the document again when the kit is the
                    // same; the text below is set either way.
                    editorKit = source.kit
                }
                (document as? HTMLDocument)?.base = source.baseUrl
                // The base is set before the text, so relative references in the markup resolve
                // against it when the text is parsed.
                text = source.markup
            }
            applyModifier(modifier)
        }
    )
}

// What the rendered pane shows; URL.equals resolves host names, so the base is compared as text.
private class RenderedSource(val kit: EditorKit?, val baseUrl: URL?, val markup: String) {
    /**
     * The kit is compared by identity: the remembered kit is the same object while the content
     * type stays, and a new one means a new document.
     */
    override fun equals(other: Any?): Boolean =
        other is RenderedSource && kit === other.kit && markup == other.markup &&
            baseUrl?.toExternalForm() == other.baseUrl?.toExternalForm()

    /**
     * Only the markup is hashed; sources that are equal have equal markup, so this stays
     * consistent with equals.
     */
    override fun hashCode(): Int = markup.hashCode()
}

/**
 * A null kit in the state falls back to plain text; while editable the pane reports no link
 * activations.
 */
@Composable
internal fun EditorPanePart.EditorPane(
    state: DocumentState,
    modifier: SwingModifier,
    editable: Boolean,
): Unit = SwingNode(
    factory = { JEditorPane() },
    update = {
        // The kit comes first: installing it replaces the document, which the binding then sets
        // to the state's.
        set(state.editorKit) { if (it == null) contentType = "text/plain" else editorKit = it }
        set(editable) { isEditable = it }
        applyModifier(modifier.documentStateBinding(state))
    }
)

/**
 * Edits reach onValueChange through onTextEdit, checked against the same applied value that
 * declareText writes.
 */
@Composable
internal fun EditorPanePart.TextPane(
    value: String,
    onValueChange: (markup: String) -> Unit,
    modifier: SwingModifier,
    editable: Boolean,
) {
    // One applied value serves declareText and the edit handling, as in TextField.
    val applied = rememberAppliedValue(value)
    TextPaneNode(value, applied, modifier.onTextEdit(applied, onValueChange), editable)
}

@Composable
internal fun EditorPanePart.TextPane(
    value: String,
    documentListener: DocumentListener,
    modifier: SwingModifier,
    editable: Boolean,
) {
    val applied = rememberAppliedValue(value)
    // The caller's listener sees every document change; textMirror keeps the applied value in
    // step, as no callback here does.
    TextPaneNode(value, applied, modifier.documentListener(documentListener).textMirror(applied), editable)
}

// Emits the JTextPane shared by the value-based overloads.
@Composable
private fun TextPaneNode(
    value: String,
    applied: AppliedValue<String>,
    modifier: SwingModifier,
    editable: Boolean,
) = SwingNode(
    factory = { JTextPane() },
    update = {
        declareText(value, applied)
        set(editable) { isEditable = it }
        applyModifier(modifier)
    }
)

// JTextPane accepts only a StyledDocument, so the state needs a styled kit, such as the one for
// "text/rtf"; the plain document of a state without a content type is refused.
@Composable
internal fun EditorPanePart.TextPane(
    state: DocumentState,
    modifier: SwingModifier,
    editable: Boolean,
): Unit = SwingNode(
    factory = { JTextPane() },
    update = {
        set(editable) { isEditable = it }
        applyModifier(modifier.documentStateBinding(state))
    }
)

/**
 * Adding and removing go through the same pair, so a registration can later remove exactly the
 * listener it added.
 */
private val HYPERLINKS = ListenerRegistration(JEditorPane::addHyperlinkListener, JEditorPane::removeHyperlinkListener)

// Only activations reach the callback, as the link's href; the listener reads the latest callback.
private val LINK_ACTIVATIONS = CallbackRegistration<JEditorPane, (String) -> Unit, HyperlinkListener>(
    { current ->
        HyperlinkListener { event ->
            if (event.eventType == HyperlinkEvent.EventType.ACTIVATED) current()(event.description)
        }
    },
    HYPERLINKS,
)
