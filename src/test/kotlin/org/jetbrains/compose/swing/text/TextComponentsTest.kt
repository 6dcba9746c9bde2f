/*
 * Tests the Compose-bound Swing text components. Each is mounted, typed into directly through its
 * Swing document, and then driven from the program side. Three shared helpers cover the binding
 * forms: a value with a change callback, a value with a raw listener, and a shared DocumentState.
 * Separate tests cover password echo, hyperlinks, formatted values, batched edits on a shared
 * document, and editor-kit lookup. Component reads and writes go through onEdt, and most
 * assertions follow m.awaitIdle() so that recomposition has settled.
 */
package org.jetbrains.compose.swing.text

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import java.awt.KeyboardFocusManager
import java.awt.event.FocusEvent
import java.beans.PropertyChangeListener
import javax.swing.JComponent
import javax.swing.JEditorPane
import javax.swing.JFormattedTextField
import javax.swing.JPasswordField
import javax.swing.JTextArea
import javax.swing.event.DocumentListener
import javax.swing.event.HyperlinkEvent
import javax.swing.event.HyperlinkEvent.EventType.ACTIVATED
import javax.swing.event.HyperlinkEvent.EventType.ENTERED
import javax.swing.event.HyperlinkListener
import javax.swing.text.JTextComponent
import javax.swing.text.PlainDocument
import javax.swing.text.StyledEditorKit
import javax.swing.text.html.HTMLEditorKit
import javax.swing.text.rtf.RTFEditorKit
import org.jetbrains.compose.swing.components.text.DocumentState
import org.jetbrains.compose.swing.components.text.EditorPane
import org.jetbrains.compose.swing.components.text.FormattedTextField
import org.jetbrains.compose.swing.components.text.FormattedValueState
import org.jetbrains.compose.swing.components.text.PasswordField
import org.jetbrains.compose.swing.components.text.TextArea
import org.jetbrains.compose.swing.components.text.TextField
import org.jetbrains.compose.swing.components.text.TextPane
import org.jetbrains.compose.swing.components.text.documentChangeListener
import org.jetbrains.compose.swing.components.text.editorKitFor
import org.jetbrains.compose.swing.components.text.rememberDocumentState
import org.jetbrains.compose.swing.components.text.rememberFormattedValueState
import org.jetbrains.compose.swing.testing.Mounted
import org.jetbrains.compose.swing.testing.mount
import org.jetbrains.compose.swing.testing.onEdt
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class TextComponentsTest {
    /**
     * Reads the whole document, from offset 0 to its length, on the EDT.
     */
    private fun JTextComponent.content() = onEdt { document.getText(0, document.length) }
    /**
     * Simulates a keystroke by appending "b" at the document's end, so a field holding "a" becomes
     * "ab".
     */
    private fun type(c: JTextComponent) = onEdt { c.document.insertString(c.document.length, "b", null) }
    /**
     * Casts every direct child of the mounted root to C, in composition order; a child of another
     * type makes the cast throw.
     */
    private inline fun <reified C> Mounted.all() = onEdt { root.components.map { it as C } }

    // The user's edit reaches the callback once; a new value reaches the component unreported.
    private fun callbackForm(content: @Composable (String, (String) -> Unit) -> Unit) {
        // The value starts at "a", so the typed text is "ab", and the callback writes each report
        // back as a controlled component would.
        val value = mutableStateOf("a")
        val reported = mutableListOf<String>()
        mount { content(value.value) { reported += it; value.value = it } }.use { m ->
            val c = m.all<JTextComponent>()[0]
            type(c); m.awaitIdle()
            onEdt { value.value = "xyz" }; m.awaitIdle()
            // Only "ab" may appear, because the program's own write of "xyz" must not echo back to
            // the callback.
            assertEquals(listOf("ab"), reported)
            assertEquals("xyz", c.content())
        }
    }

    /**
     * The listener is handed to the component as is, so it sees the document right after the
     * insert, without any value write-back.
     */
    private fun listenerForm(content: @Composable (String, DocumentListener) -> Unit) {
        val value = mutableStateOf("a")
        val seen = mutableListOf<String>()
        val listener = documentChangeListener { seen += it.document.getText(0, it.document.length) }
        mount { content(value.value, listener) }.use { m ->
            val c = m.all<JTextComponent>()[0]
            type(c); m.awaitIdle()
            // Only the first entry is checked, so the test does not depend on whether replacing
            // the value also notifies the listener.
            assertEquals("ab", seen.first())
            onEdt { value.value = "xyz" }; m.awaitIdle()
            assertEquals("xyz", c.content())
        }
    }

    /**
     * The state is created inside the composition, so s is lateinit and is only read after mount
     * has composed once; check runs on the EDT after the round trip.
     */
    private fun stateForm(
        content: @Composable (DocumentState) -> Unit,
        state: @Composable () -> DocumentState = { rememberDocumentState("a") },
        check: (JTextComponent) -> Unit = {},
    ) {
        lateinit var s: DocumentState
        mount { s = state(); content(s) }.use { m ->
            val c = m.all<JTextComponent>()[0]
            type(c); m.awaitIdle()
            assertEquals("ab", onEdt { s.text.toString() })
            onEdt { s.text = "xyz" }; m.awaitIdle()
            assertEquals("xyz", c.content())
            onEdt { check(c) }
        }
    }

    @Test
    fun textField() {
        callbackForm { v, cb -> TextField(v, cb) }
        listenerForm { v, l -> TextField(v, l) }
        stateForm({ TextField(it) })
    }

    @Test
    fun passwordField() {
        // The password field works in CharArray, so the callback is adapted to the String-based
        // helper.
        callbackForm { v, cb -> PasswordField(v.toCharArray(), { cb(String(it)) }) }
        listenerForm { v, l -> PasswordField(v.toCharArray(), l) }
        stateForm({ PasswordField(it) })
        // A null echo char puts the look and feel's back, not the one set before.
        val echo = mutableStateOf<Char?>('#')
        mount { PasswordField(CharArray(0), {}, echoChar = echo.value) }.use { m ->
            val field = m.all<JPasswordField>()[0]
            assertEquals('#', onEdt { field.echoChar })
            onEdt { echo.value = null }; m.awaitIdle()
            // A fresh JPasswordField supplies the look and feel's default echo char, and the test
            // compares against that default.
            assertEquals(onEdt { JPasswordField().echoChar }, onEdt { field.echoChar })
        }
    }

    @Test
    fun textArea() {
        callbackForm { v, cb -> TextArea(v, cb) }
        listenerForm { v, l -> TextArea(v, l) }
        // The tab size lives on the document, so it must outlast the binding's document swap.
        stateForm({ TextArea(it, tabSize = 7) }, check = { assertEquals(7, (it as JTextArea).tabSize) })
    }

    @Test
    fun textPane() {
        callbackForm { v, cb -> TextPane(v, cb) }
        listenerForm { v, l -> TextPane(v, l) }
        // The StyledEditorKit is remembered so that the same kit instance backs the state across
        // recompositions.
        stateForm({ TextPane(it) }, { rememberDocumentState(remember { StyledEditorKit() }, "a") })
    }

    @Test
    fun editorPane() {
        val links = mutableListOf<String>()
        val events = mutableListOf<HyperlinkEvent.EventType>()
        val listener = HyperlinkListener { events += it.eventType }
        mount {
            // The first pane reports links through a String callback; the second takes a raw
            // HyperlinkListener; the third is a read-only HTML state.
            EditorPane("<a href='x'>link</a>", { links += it }, contentType = "text/html")
            EditorPane("<p>b</p>", listener, contentType = "text/html")
            EditorPane(rememberDocumentState("<b>bold</b>", "text/html"), editable = false)
        }.use { m ->
            val panes = m.all<JEditorPane>()
            // The rendered HTML text carries surrounding whitespace, so it is trimmed before
            // comparing.
            assertEquals("link", panes[0].content().trim())
            onEdt {
                // ENTERED and then ACTIVATED are fired with description "x" and a null URL on each
                // of the first two panes.
                for (pane in panes.take(2)) for (type in listOf(ENTERED, ACTIVATED)) {
                    pane.fireHyperlinkUpdate(HyperlinkEvent(pane, type, null, "x"))
                }
            }
            // The callback reports just one of the two events, as its description, while the raw
            // listener below receives both types in order.
            assertEquals(listOf("x"), links)
            assertEquals(listOf(ENTERED, ACTIVATED), events)
            // The state's kit is installed before its document, which the kit would otherwise replace.
            assertTrue(onEdt { panes[2].editorKit } is HTMLEditorKit)
            assertEquals("bold", panes[2].content().trim())
        }
        // Plain-text round trip through the default rememberDocumentState("a").
        stateForm({ EditorPane(it) })
    }

    /**
     * Sends a synthetic FOCUS_LOST through the focus manager, so the field's focus-lost handling
     * runs without real focus.
     */
    private fun focusLost(c: JComponent) = onEdt {
        KeyboardFocusManager.getCurrentKeyboardFocusManager().redispatchEvent(c, FocusEvent(c, FocusEvent.FOCUS_LOST))
    }

    @Test
    fun formattedTextField() {
        val value = mutableStateOf<Any?>(1)
        val reported = mutableListOf<Any?>()
        val validity = mutableListOf<Boolean>()
        val changes = mutableListOf<Any?>()
        lateinit var state: FormattedValueState
        mount {
            // Fields a and b share value.value; a reports commits and edit validity, b forwards
            // raw property changes, and c below is bound to a FormattedValueState.
            FormattedTextField(value.value, { reported += it; value.value = it }, onEditValidChange = { validity += it })
            FormattedTextField(value.value, PropertyChangeListener { changes += it.newValue })
            state = rememberFormattedValueState(1)
            FormattedTextField(state)
        }.use { m ->
            val (a, b, c) = m.all<JFormattedTextField>()
            // Focus lost with an invalid entry reverts it; with a valid one it commits.
            onEdt { a.text = "abc" }; m.awaitIdle()
            // With an initial value of 1, the entry "abc" does not parse, so the last validity
            // report is false.
            assertFalse(validity.last())
            focusLost(a); m.awaitIdle()
            assertEquals("1", onEdt { a.text })
            onEdt { a.text = "42" }; focusLost(a); m.awaitIdle()
            // The valid "42" commits on focus loss; the callback writes it back to value, which is
            // why b shows 42 as well.
            assertEquals(listOf<Any?>(42), reported)
            assertTrue(validity.last())
            assertEquals(42, onEdt { b.value })
            // Committing b directly fires a property change, and its new value 5 lands in changes.
            onEdt { b.text = "5"; b.commitEdit() }
            assertTrue(5 in changes)
            onEdt { value.value = 7 }; m.awaitIdle()
            assertEquals(7, onEdt { a.value })
            // The program's write of 7 reaches a but adds nothing to reported.
            assertEquals(listOf<Any?>(42), reported)

            onEdt { c.text = "x" }
            // Both parts must be false: "x" is not edit-valid, so commit() is tried and also
            // fails.
            assertFalse(onEdt { state.isEditValid || state.commit() })
            onEdt { c.text = "5" }
            // A valid "5" commits without any focus change, and the state's value follows.
            assertTrue(onEdt { state.commit() })
            assertEquals(5, onEdt { state.value })
            onEdt { state.value = 9 }; m.awaitIdle()
            assertEquals(9, onEdt { c.value })
        }
    }

    @Test
    fun sharedDocumentStateEditedInABatch() {
        // One pre-filled document is wrapped by one state and shown by two components; seen
        // records state.text at each composition.
        val document = PlainDocument().apply { insertString(0, "ab", null) }
        lateinit var state: DocumentState
        var seen = ""
        mount {
            state = rememberDocumentState(document)
            seen = state.text.toString()
            TextField(state)
            TextArea(state)
        }.use { m ->
            val (field, area) = m.all<JTextComponent>()
            // The batch traces as "ab" → append → "abc" → insert at 0 → "xabc", then selectAll
            // selects 0 to 4.
            onEdt { state.edit { append("c"); insert(0, "x"); selectAll() } }; m.awaitIdle()
            // seen also reads "xabc", so the batch triggered a recomposition that observed the new
            // text.
            assertEquals(listOf("xabc", "xabc", "xabc"), listOf(field.content(), area.content(), seen))
            assertEquals(TextRange(0, 4) to "xabc", onEdt { state.selection to area.selectedText })
            // A selection made in the component flows back into state.selection.
            onEdt { area.select(1, 3) }
            assertEquals(TextRange(1, 3), onEdt { state.selection })
            // The start 9 lies past the length of 4, so it is clamped: the caret ends with mark 4
            // and dot 1, keeping the end below the start.
            onEdt { state.selection = TextRange(9, 1) }
            assertEquals(4 to 1, onEdt { area.caret.mark to area.caret.dot })
        }
    }

    @Test
    fun editorKitForEachContentType() {
        // A charset parameter still selects HTML; both RTF MIME types map to RTFEditorKit; an
        // unsupported type throws IllegalArgumentException.
        assertEquals("text/plain", editorKitFor("text/plain").contentType)
        assertTrue(editorKitFor("text/html; charset=UTF-8") is HTMLEditorKit)
        assertTrue(editorKitFor("text/rtf") is RTFEditorKit)
        assertTrue(editorKitFor("application/rtf") is RTFEditorKit)
        assertThrows<IllegalArgumentException> { editorKitFor("image/png") }
    }
}
