/*
 * Checks layout modifiers: size hints, alignment and orientation that must undo without leaving
 * sizes pinned, absolute bounds and location, and the constraint or slot by which a child reaches
 * its parent. Children are mounted inside SwingNode parents built from given panels, so the test
 * reads the parent's layout to see where each child went. Changing a state and awaiting idle
 * re-applies the chain, after which the old placement must be gone.
 */
package org.jetbrains.compose.swing.modifier

import androidx.compose.runtime.mutableStateOf
import java.awt.BorderLayout
import java.awt.Component
import java.awt.ComponentOrientation
import java.awt.Dimension
import java.awt.Point
import java.awt.Rectangle
import javax.swing.JButton
import javax.swing.JPanel
import org.jetbrains.compose.swing.modifier.layout.*
import org.jetbrains.compose.swing.node.ChildPlacement
import org.jetbrains.compose.swing.node.SlotAttachment
import org.jetbrains.compose.swing.node.SwingNode
import org.jetbrains.compose.swing.testing.mount
import org.jetbrains.compose.swing.testing.onEdt
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test

class LayoutModifierTest {
    /**
     * The isSet flags show whether a size is pinned, which the size value alone cannot.
     */
    private fun JButton.hints() = listOf(isPreferredSizeSet, isMinimumSizeSet, isMaximumSizeSet, alignmentX, alignmentY, componentOrientation)

    @Test
    fun `sizes, bounds, location and alignment apply and undo without pinning sizes`() {
        val button = JButton("b")
        val original = onEdt { button.hints() }
        val mod = mutableStateOf<SwingModifier>(
            SwingModifier.preferredSize(50, 20).minimumSize(Dimension(10, 5)).maximumSize(90, 40)
                .alignmentX(0.25f).alignmentY(0.75f).componentOrientation(ComponentOrientation.RIGHT_TO_LEFT)
        )
        // A panel without a layout keeps the bounds the modifier sets.
        mount {
            SwingNode<JPanel>(factory = { JPanel(null) }) {
                SwingNode<Component>(factory = { button }, update = { applyModifier(mod.value) })
            }
        }.use { m ->
            onEdt {
                assertEquals(listOf(Dimension(50, 20), Dimension(10, 5), Dimension(90, 40)), listOf(button.preferredSize, button.minimumSize, button.maximumSize))
                assertEquals(listOf(true, true, true, 0.25f, 0.75f, ComponentOrientation.RIGHT_TO_LEFT), button.hints())
            }
            // Replacing the chain with bounds alone undoes the sizes, alignments and orientation,
            // so the hints match the snapshot while the bounds become 1, 2, 30, 40.
            m.apply(mod, SwingModifier.bounds(1, 2, 30, 40))
            onEdt {
                assertEquals(Rectangle(1, 2, 30, 40), button.bounds)
                assertEquals(original, button.hints())
            }
            // location moves the button to (7, 8) and width sets its width to 11.
            m.apply(mod, SwingModifier.location(Point(7, 8)).width(11))
            assertEquals(Point(7, 8) to 11, onEdt { button.location to button.width })
        }
    }

    @Test
    fun `layout constraint and slot reach the holder`() {
        val constraint = mutableStateOf(BorderLayout.NORTH)
        val (placed, slotted) = JButton("p") to JButton("s")
        val (panel, slots) = JPanel(BorderLayout()) to JPanel(BorderLayout())
        // Adds the component on the east side and returns a function that removes it again.
        val east = SlotAttachment { host, component, _ ->
            host.add(component, BorderLayout.EAST)
            return@SlotAttachment { host.remove(component) }
        }
        mount {
            SwingNode<JPanel>(factory = { panel }) {
                SwingNode<Component>(factory = { placed }, update = { applyModifier(SwingModifier.layoutConstraint(constraint.value)) })
            }
            // Declares a slot named east, matched by the child's slot modifier.
            SwingNode<JPanel>(factory = { slots }, childPlacement = ChildPlacement.Slots("east")) {
                SwingNode<Component>(factory = { slotted }, update = { applyModifier(SwingModifier.slot("east", east)) })
            }
        }.use { m ->
            onEdt {
                assertSame(placed, (panel.layout as BorderLayout).getLayoutComponent(BorderLayout.NORTH))
                assertSame(slotted, (slots.layout as BorderLayout).getLayoutComponent(BorderLayout.EAST))
                // Written inside onEdt; awaitIdle afterwards lets the new constraint move the
                // button from north to south.
                constraint.value = BorderLayout.SOUTH
            }
            m.awaitIdle()
            assertSame(placed, onEdt { (panel.layout as BorderLayout).getLayoutComponent(BorderLayout.SOUTH) })
        }
    }
}
