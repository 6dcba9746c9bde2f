/*
 * Keeps a set of highlight ranges painted on a JTextComponent through its Highlighter. The element
 * carries the declared ranges and painter, and update hands them to the node, which repaints only
 * when they differ from what it last painted. The node remembers each highlight tag it added so it
 * can remove exactly those. A "document" property listener forces a repaint when the document is
 * swapped, and detach removes both the listener and the painted highlights.
 */
package org.jetbrains.compose.swing.modifier.appearance

import java.beans.PropertyChangeListener
import javax.swing.text.Highlighter
import javax.swing.text.Highlighter.HighlightPainter
import javax.swing.text.JTextComponent
import org.jetbrains.compose.swing.modifier.SwingModifier
import org.jetbrains.compose.swing.text.TextRange

/**
 * Paints [ranges] through the text component's own [javax.swing.text.Highlighter].
 *
 * The highlights are applied again whenever the component's document is replaced.
 */
internal class HighlightsElement(
    private val ranges: List<TextRange>,
    private val painter: HighlightPainter,
) : SwingModifier.NodeElement<JTextComponent, HighlightsElement.Node>() {
    override val targetType: Class<JTextComponent> get() = JTextComponent::class.java

    override fun create(): Node = Node()

    override fun update(node: Node) {
        node.ranges = ranges
        node.painter = painter
        // A non-forced call returns early when the same painter instance and equal ranges are
        // already painted.
        node.apply(force = false)
    }

    override fun equals(other: Any?): Boolean =
        other is HighlightsElement && painter === other.painter && ranges == other.ranges

    override fun hashCode(): Int = 31 * System.identityHashCode(painter) + ranges.hashCode()

    internal class Node : SwingModifier.Node<JTextComponent>() {
        var ranges: List<TextRange> = emptyList()
        var painter: HighlightPainter? = null

        // Holds the tags returned by addHighlight, so removal touches only this node's highlights
        // and leaves any others alone.
        private val tags = mutableListOf<Any?>()
        private var appliedRanges: List<TextRange>? = null
        private var appliedPainter: HighlightPainter? = null
        private var documentListener: PropertyChangeListener? = null

        override fun onAttach() {
            // Forced, because the ranges are unchanged when only the document is replaced and the
            // equality check would otherwise skip repainting.
            val listener = PropertyChangeListener { apply(force = true) }
            component.addPropertyChangeListener("document", listener)
            documentListener = listener
        }

        fun apply(force: Boolean) {
            val declaredRanges = ranges
            val declaredPainter = painter ?: return
            val highlighter = component.highlighter ?: return
            if (!force && declaredPainter === appliedPainter && declaredRanges == appliedRanges) return

            // Stored as a copy, so a later change to the caller's list still compares as
            // different.
            appliedRanges = declaredRanges.toList()
            appliedPainter = declaredPainter
            removePainted(highlighter)
            val documentLength = component.document.length
            declaredRanges.forEach { range ->
                val start = minOf(range.start, range.end).coerceIn(0, documentLength)
                val end = maxOf(range.start, range.end).coerceIn(0, documentLength)
                tags += highlighter.addHighlight(start, end, declaredPainter)
            }
        }

        override fun onDetach() {
            documentListener?.let { component.removePropertyChangeListener("document", it) }
            documentListener = null
            component.highlighter?.let(::removePainted)
        }

        private fun removePainted(highlighter: Highlighter) {
            tags.forEach(highlighter::removeHighlight)
            tags.clear()
        }
    }
}
