package org.jetbrains.compose.swing.modifier.appearance

import java.awt.Color
import javax.swing.text.Highlighter
import javax.swing.text.JTextComponent
import org.jetbrains.compose.swing.modifier.SwingModifier
import org.jetbrains.compose.swing.modifier.propertyElement
import org.jetbrains.compose.swing.text.TextRange

/**
 * Color of the caret.
 */
public fun SwingModifier.caretColor(color: Color): SwingModifier = this.then(
    propertyElement(
        value = color,
        read = { it: JTextComponent -> it.caretColor },
        write = { component: JTextComponent, value: Color ->
            component.caretColor = value
            component.repaint()
        },
    )
)

/**
 * Background color of the selected text.
 */
public fun SwingModifier.selectionColor(color: Color): SwingModifier = this.then(
    propertyElement(
        value = color,
        read = { it: JTextComponent -> it.selectionColor },
        write = { component: JTextComponent, value: Color ->
            component.selectionColor = value
            component.repaint()
        },
    )
)

/**
 * Text color of the selected text.
 */
public fun SwingModifier.selectedTextColor(color: Color): SwingModifier = this.then(
    propertyElement(
        value = color,
        read = { it: JTextComponent -> it.selectedTextColor },
        write = { component: JTextComponent, value: Color ->
            component.selectedTextColor = value
            component.repaint()
        },
    )
)

/**
 * Text color of the disabled text.
 */
public fun SwingModifier.disabledTextColor(color: Color): SwingModifier = this.then(
    propertyElement(
        value = color,
        read = { it: JTextComponent -> it.disabledTextColor },
        write = { component: JTextComponent, value: Color ->
            component.disabledTextColor = value
            component.repaint()
        },
    )
)

/**
 * Define regions on the component, that should be highlighted with the given [painter].
 *
 * @param ranges regions to highlight.
 * @param painter element that controls the appearance of the highlighted area.
 */
public fun SwingModifier.highlights(ranges: List<TextRange>, painter: Highlighter.HighlightPainter): SwingModifier = this.then(
    HighlightsElement(ranges, painter)
)
