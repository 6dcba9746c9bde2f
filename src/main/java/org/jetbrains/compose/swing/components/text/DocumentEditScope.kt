/*
 * Wraps a Swing Document so callers can edit it by offsets and record a selection request. Text
 * edits go straight to the document, and replacements pass through replaceSpan. placeCaretAtEnd
 * and selectAll only store a lambda in pendingSelection, and whichever was called last wins.
 */
package org.jetbrains.compose.swing.components.text

import javax.swing.text.AttributeSet
import javax.swing.text.BadLocationException
import javax.swing.text.Document
import org.jetbrains.compose.swing.text.TextRange

class DocumentEditScope internal constructor(
    private val document: Document,
) {
    // Caret/selection request recorded during the edit; evaluated later against the edited document.
    internal var pendingSelection: (() -> TextRange)? = null

    val length: Int
        get() = document.length

    fun insert(
        offset: Int,
        text: CharSequence,
    ) {
        document.insertString(offset, text.toString(), null)
    }

    fun insert(
        offset: Int,
        text: CharSequence,
        attributes: AttributeSet,
    ) {
        document.insertString(offset, text.toString(), attributes)
    }

    fun replace(
        start: Int,
        end: Int,
        text: CharSequence,
    ) {
        // Ranges are start-inclusive and end-exclusive, so start 2 and end 5 replace three
        // characters.
        document.replaceSpan(start, end - start, text.toString(), null)
    }

    fun replace(
        start: Int,
        end: Int,
        text: CharSequence,
        attributes: AttributeSet,
    ) {
        document.replaceSpan(start, end - start, text.toString(), attributes)
    }

    @Throws(BadLocationException::class)
    fun delete(
        start: Int,
        end: Int,
    ) {
        // A range beyond the document's length makes remove throw BadLocationException, which this
        // method declares.
        document.remove(start, end - start)
    }

    fun append(text: CharSequence) {
        document.insertString(document.length, text.toString(), null)
    }

    fun append(
        text: CharSequence,
        attributes: AttributeSet,
    ) {
        document.insertString(document.length, text.toString(), attributes)
    }

    fun setText(text: CharSequence) {
        // An empty text clears the document.
        document.replaceSpan(0, document.length, text.toString(), null)
    }

    fun setText(
        text: CharSequence,
        attributes: AttributeSet,
    ) {
        document.replaceSpan(0, document.length, text.toString(), attributes)
    }

    fun placeCaretAtEnd() {
        // The length is read only when the lambda runs, so later edits still move the caret to the
        // true end.
        pendingSelection = { TextRange(document.length, document.length) }
    }

    fun selectAll() {
        pendingSelection = { TextRange(0, document.length) }
    }
}
