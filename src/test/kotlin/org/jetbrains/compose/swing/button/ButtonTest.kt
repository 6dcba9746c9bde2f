/*
 * Mounts Swing buttons through compositions and drives them as a user would, calling doClick on
 * the EDT and then waiting for the composition to settle before reading the result. The click
 * helper returns the button's selection after that wait. A test can therefore see whether the
 * composition kept a user's toggle or put it back. The radio tests separate what the declared
 * value sets from what a click reports. They also count listener calls to show that changes coming
 * from state are not reported as clicks.
 */
package org.jetbrains.compose.swing.button

import androidx.compose.runtime.mutableStateOf
import java.awt.event.ActionListener
import javax.swing.AbstractButton
import javax.swing.JButton
import javax.swing.JRadioButton
import org.jetbrains.compose.swing.components.button.Button
import org.jetbrains.compose.swing.components.button.RadioButton
import org.jetbrains.compose.swing.testing.Mounted
import org.jetbrains.compose.swing.testing.mount
import org.jetbrains.compose.swing.testing.onEdt
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class ButtonTest {
    private fun Mounted.selected() = onEdt { (root.getComponent(0) as JRadioButton).isSelected }

    /**
     * Index is the button's position among the root's children, in declaration order. For a
     * JButton the returned selection has no meaning, and callers ignore it.
     */
    private fun Mounted.click(index: Int): Boolean {
        onEdt { (root.getComponent(index) as AbstractButton).doClick(0) }
        // Without this wait the read below could run before the composition has handled the click.
        awaitIdle()
        return onEdt { (root.getComponent(index) as AbstractButton).isSelected }
    }

    @Test
    fun buttonClickReachesOnClickAndActionListener() {
        val events = mutableListOf<String>()
        mount {
            Button("a", onClick = { events += "click" })
            Button("b", actionListener = ActionListener { events += it.actionCommand })
        }.use { m ->
            m.click(0)
            m.click(1)
            // The JButton's action command falls back to its text when none is set, so the
            // listener records "b" rather than an empty string.
            assertEquals(listOf("click", "b"), events)
            assertEquals("a", onEdt { (m.root.getComponent(0) as JButton).text })
        }
    }

    @Test
    fun radioButtonFollowsStateAndReportsClicks() {
        val selected = mutableStateOf(false)
        val adopt = mutableStateOf(true)
        val reported = mutableListOf<Boolean>()
        mount {
            RadioButton("r", selected.value, onSelectedChange = {
                reported += it
                if (adopt.value) selected.value = it
            })
        }.use { m ->
            onEdt { selected.value = true }
            m.awaitIdle()
            assertEquals(true, m.selected())
            // A declared change reports nothing; a click does, and sticks once adopted.
            assertEquals(false, m.click(0))
            // The click toggled the selected, ungrouped radio button off. It reported false, and
            // because the change was adopted, the box stays off.
            assertEquals(listOf(false), reported)
            // A click the caller does not adopt is put back.
            onEdt { adopt.value = false }
            // With adopt false, the click toggles the box on and reports true. The state stays
            // false, so the box is set back to false.
            assertEquals(false, m.click(0))
            assertEquals(listOf(false, true), reported)
        }
    }

    @Test
    fun radioButtonWithActionListenerKeepsOnlyAdoptedClicks() {
        val selected = mutableStateOf(false)
        val adopt = mutableStateOf(false)
        var actions = 0
        mount {
            RadioButton("r", selected.value, actionListener = ActionListener {
                actions++
                if (adopt.value) selected.value = (it.source as AbstractButton).isSelected
            })
        }.use { m ->
            assertEquals(false, m.click(0))
            onEdt { adopt.value = true }
            // Now adopted: the listener copies the box's toggled value, true, into the state.
            assertEquals(true, m.click(0))
            assertEquals(true, selected.value)
            onEdt { selected.value = false }
            m.awaitIdle()
            assertEquals(false, m.selected())
            // Two clicks give two calls. The state-driven deselect just before did not reach the
            // listener.
            assertEquals(2, actions)
        }
    }
}
