/*
 * Tests RadioGroup: the selected index comes from the caller, a click is reported through the
 * callback, and a click the caller does not adopt is undone. The buttons sit in the container that
 * is the root's first child.
 */
package org.jetbrains.compose.swing.selection

import androidx.compose.runtime.mutableStateOf
import java.awt.Container
import javax.swing.JRadioButton
import org.jetbrains.compose.swing.components.selection.RadioGroup
import org.jetbrains.compose.swing.testing.Mounted
import org.jetbrains.compose.swing.testing.mount
import org.jetbrains.compose.swing.testing.onEdt
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class RadioGroupTest {
    private fun Mounted.selected() = onEdt { (root.getComponent(0) as Container).components.map { (it as JRadioButton).isSelected } }

    /**
     * doClick performs a click on the button, as a user would.
     */
    private fun Mounted.click(index: Int) = onEdt { ((root.getComponent(0) as Container).getComponent(index) as JRadioButton).doClick() }

    @Test
    fun `a radio group selects by state and by click`() {
        val selected = mutableStateOf(0)
        mount { RadioGroup(selected.value, { selected.value = it }) { option("a"); option("b") } }.use { m ->
            assertEquals(listOf(true, false), m.selected())
            m.click(1)
            m.awaitIdle()
            assertEquals(1, selected.value)
            assertEquals(listOf(false, true), m.selected())
            onEdt { selected.value = 0 }
            m.awaitIdle()
            assertEquals(listOf(true, false), m.selected())
        }
    }

    @Test
    fun `a click the caller does not adopt is reported and undone`() {
        val clicks = mutableListOf<Int>()
        mount { RadioGroup(0, { clicks += it }) { option("a"); option("b") } }.use { m ->
            m.click(1)
            m.awaitIdle()
            assertEquals(listOf(1), clicks)
            // The callback left the declared 0 unchanged, so the first button is selected again.
            assertEquals(listOf(true, false), m.selected())
        }
    }
}
