/*
 * Checks that appearance modifiers set component properties and that removing or replacing them
 * restores what the component had. mounted wraps an existing component in a SwingNode whose update
 * applies the current value of a modifier state. apply swaps that value on the event dispatch
 * thread and waits for the update, so each test mounts once and then compares the component before
 * and after a change. The listener and interaction tests in this package reuse both helpers.
 */
package org.jetbrains.compose.swing.modifier

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import java.awt.Color
import java.awt.Component
import java.awt.Font
import java.awt.event.MouseEvent
import java.awt.image.BufferedImage
import javax.swing.ImageIcon
import javax.swing.JButton
import javax.swing.JLabel
import javax.swing.JTextField
import javax.swing.SwingConstants
import javax.swing.border.LineBorder
import javax.swing.text.DefaultHighlighter
import org.jetbrains.compose.swing.annotations.InternalSwingUiApi
import org.jetbrains.compose.swing.modifier.appearance.*
import org.jetbrains.compose.swing.node.SwingNode
import org.jetbrains.compose.swing.text.TextRange
import org.jetbrains.compose.swing.testing.Mounted
import org.jetbrains.compose.swing.testing.mount
import org.jetbrains.compose.swing.testing.onEdt
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test

/** Mounts [component] as a SwingNode whose modifier is [mod]'s value. */
fun mounted(component: Component, mod: MutableState<SwingModifier>): Mounted =
    mount { SwingNode<Component>(factory = { component }, update = { applyModifier(mod.value) }) }

/** Sets [mod] to [value] and waits until it is applied. */
fun Mounted.apply(mod: MutableState<SwingModifier>, value: SwingModifier) {
    // The state write happens on the event dispatch thread, and awaitIdle waits until the
    // recomposition has re-run update with the new chain.
    onEdt { mod.value = value }
    awaitIdle()
}

@OptIn(InternalSwingUiApi::class)
class AppearanceModifierTest {
    /**
     * Eight properties in a fixed order, so a whole appearance can be snapshotted and compared in
     * one equality.
     */
    private fun JButton.looks() = listOf(background, foreground, font, border, icon, horizontalAlignment, verticalAlignment, toolTipText)

    @Test
    fun `appearance elements apply and leave the component as it was`() {
        val button = JButton("b")
        // Taken before mounting, as the state the empty modifier must restore.
        val original = onEdt { button.looks() }
        val icon = ImageIcon(BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB))
        val font = Font(Font.SERIF, Font.BOLD, 17)
        val mod = mutableStateOf<SwingModifier>(
            SwingModifier.background(Color.RED).foreground(Color.BLUE).font(font).lineBorder(Color.GREEN, 3).icon(icon)
                .horizontalAlignment(SwingConstants.LEFT).verticalAlignment(SwingConstants.TOP).toolTip("tip")
                .testTag("tag").clientProperty("k", 1)
        )
        mounted(button, mod).use { m ->
            onEdt {
                // The cast checks that lineBorder installed a LineBorder; that same object is then
                // expected in the list.
                val border = button.border as LineBorder
                assertEquals(listOf(Color.RED, Color.BLUE, font, border, icon, SwingConstants.LEFT, SwingConstants.TOP, "tip"), button.looks())
                assertEquals(Color.GREEN to 3, border.lineColor to border.thickness)
                assertEquals("tag", button.getClientProperty(TEST_TAG_CLIENT_PROPERTY_KEY))
                assertEquals(1, button.getClientProperty("k"))
            }
            // The bare SwingModifier holds no elements, so every property goes back to the
            // snapshot and both client properties disappear.
            m.apply(mod, SwingModifier)
            onEdt {
                assertEquals(original, button.looks())
                assertNull(button.getClientProperty(TEST_TAG_CLIENT_PROPERTY_KEY))
                assertNull(button.getClientProperty("k"))
            }
        }
    }

    @Test
    fun `one property takes the later element, others stand beside it`() {
        val button = JButton("b")
        // The second chain sets no foreground, so the button must fall back to this value.
        val originalForeground = onEdt { button.foreground }
        val mod = mutableStateOf<SwingModifier>(
            SwingModifier.background(Color.RED).foreground(Color.GREEN).background(Color.BLUE).lineBorder(Color.RED)
                .clientProperty("a", 1).clientProperty("b", 2).clientProperty("a", 3)
        )
        mounted(button, mod).use { m ->
            val border = onEdt { button.border }
            onEdt {
                // Background is RED and then BLUE, so BLUE wins; client property a is 1 and then
                // 3, so 3 wins; foreground and b, each set once, stand beside them.
                assertEquals(listOf(Color.BLUE, Color.GREEN, 3, 2), listOf(button.background, button.foreground, button.getClientProperty("a"), button.getClientProperty("b")))
            }
            // An equal chain built anew keeps the border it set.
            m.apply(mod, SwingModifier.background(Color.RED).lineBorder(Color.RED).clientProperty("a", 1))
            onEdt {
                // The equal lineBorder element leaves the installed border instance in place.
                assertSame(border, button.border)
                // Foreground returns to its original, b is removed, and a takes the 1 of the new
                // chain.
                assertEquals(listOf(Color.RED, originalForeground, 1, null), listOf(button.background, button.foreground, button.getClientProperty("a"), button.getClientProperty("b")))
            }
        }
    }

    @Test
    fun `per-event tooltip follows the pointer and leaves no tip`() {
        val label = JLabel("l")
        val mod = mutableStateOf<SwingModifier>(SwingModifier.toolTip { e: MouseEvent -> "at ${e.x}" })
        mounted(label, mod).use { m ->
            onEdt { label.dispatchEvent(MouseEvent(label, MouseEvent.MOUSE_MOVED, 0L, 0, 5, 1, 0, false)) }
            // A pointer move at x = 5 makes the tooltip function answer "at 5".
            assertEquals("at 5", onEdt { label.toolTipText })
            m.apply(mod, SwingModifier)
            onEdt {
                // After removal a move at x = 7 leaves no tooltip text rather than a stale "at 5".
                label.dispatchEvent(MouseEvent(label, MouseEvent.MOUSE_MOVED, 0L, 0, 7, 1, 0, false))
                assertNull(label.toolTipText)
            }
        }
    }

    @Test
    fun `text colours, alignment and highlights on a text field`() {
        val field = JTextField("hello")
        val original = onEdt { listOf(field.caretColor, field.selectionColor, field.horizontalAlignment) }
        val painter = DefaultHighlighter.DefaultHighlightPainter(Color.YELLOW)
        val mod = mutableStateOf<SwingModifier>(
            SwingModifier.caretColor(Color.RED).selectionColor(Color.GREEN).horizontalAlignment(SwingConstants.RIGHT)
                .verticalAlignment(SwingConstants.TOP).highlights(listOf(TextRange(0, 2), TextRange(3, 9)), painter)
        )
        mounted(field, mod).use { m ->
            onEdt {
                assertEquals(listOf(Color.RED, Color.GREEN, SwingConstants.RIGHT), listOf(field.caretColor, field.selectionColor, field.horizontalAlignment))
                // The range 3 to 9 reaches past the five characters of "hello" and is found as 3
                // to 5.
                assertEquals(listOf(0 to 2, 3 to 5), field.highlighter.highlights.map { it.startOffset to it.endOffset })
            }
            m.apply(mod, SwingModifier)
            onEdt {
                assertEquals(original, listOf(field.caretColor, field.selectionColor, field.horizontalAlignment))
                // Removing the modifier removes every highlight it added.
                assertEquals(0, field.highlighter.highlights.size)
            }
        }
    }
}
