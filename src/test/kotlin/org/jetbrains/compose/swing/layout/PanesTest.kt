/*
 * Checks that the layout panes carry Compose state into their Swing components and report user
 * changes back, and pins down two pure helpers, settleOn and Arrangement. Most tests mount a
 * composition and take the created pane as the root's first child through pane. They then
 * alternate between writing state and writing the Swing component directly, each inside user,
 * which runs the write on the event dispatch thread and waits for the composition to settle before
 * the next assertion reads back. The last two tests call settleOn and Arrangement.arrange
 * directly, with nothing mounted.
 */
package org.jetbrains.compose.swing.layout

import androidx.compose.runtime.mutableStateOf
import java.awt.ComponentOrientation
import java.awt.Dimension
import java.beans.PropertyChangeListener
import javax.swing.JScrollPane
import javax.swing.JSplitPane
import javax.swing.JTabbedPane
import javax.swing.JToolBar
import javax.swing.ScrollPaneConstants
import javax.swing.SwingConstants
import javax.swing.SwingUtilities
import javax.swing.plaf.basic.BasicToolBarUI
import org.jetbrains.compose.swing.components.layout.Alignment
import org.jetbrains.compose.swing.components.layout.Arrangement
import org.jetbrains.compose.swing.components.layout.BorderPanel
import org.jetbrains.compose.swing.components.layout.RigidArea
import org.jetbrains.compose.swing.components.layout.ScrollPane
import org.jetbrains.compose.swing.components.layout.ScrollState
import org.jetbrains.compose.swing.components.layout.SplitPane
import org.jetbrains.compose.swing.components.layout.TabbedPane
import org.jetbrains.compose.swing.components.layout.ToolBar
import org.jetbrains.compose.swing.components.layout.ToolBarSeparator
import org.jetbrains.compose.swing.components.layout.rememberScrollState
import org.jetbrains.compose.swing.components.layout.settleOn
import org.jetbrains.compose.swing.modifier.SwingModifier
import org.jetbrains.compose.swing.modifier.layout.preferredSize
import org.jetbrains.compose.swing.testing.Mounted
import org.jetbrains.compose.swing.testing.mount
import org.jetbrains.compose.swing.testing.onEdt
import org.junit.jupiter.api.Assertions.assertArrayEquals
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class PanesTest {
    /**
     * Reads the root's first child on the event dispatch thread and casts it with the reified
     * type, so a pane of another kind fails with ClassCastException at this call rather than
     * later.
     */
    private inline fun <reified T> Mounted.pane(): T = onEdt { root.getComponent(0) as T }

    /**
     * Stands for a user or state write: the action runs on the event dispatch thread, and
     * awaitIdle lets the resulting recomposition and listener callbacks finish, so the assertions
     * after it see the sync in either direction.
     */
    private fun Mounted.user(action: () -> Unit) {
        onEdt(action)
        awaitIdle()
    }

    @Test
    fun scrollStateFollowsTheUserAndScrollsThePane() {
        // Assigned inside the composition and read afterwards from the test thread, so it cannot
        // be initialised where it is declared.
        lateinit var state: ScrollState
        mount {
            state = rememberScrollState(y = 40)
            ScrollPane(
                SwingModifier.preferredSize(100, 100),
                state = state,
                verticalScrollbar = ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,
                horizontalScrollbar = ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER,
            ) {
                // The 2000-pixel-high view leaves room for the scroll positions 300 and 500 inside
                // a 100-pixel pane; unitIncrement 7 is expected back from the vertical scrollbar,
                // and the 9 by 9 area from the row header.
                RigidArea(50, 2000, SwingModifier.viewport(unitIncrement = 7))
                RigidArea(9, 9, SwingModifier.rowHeader())
            }
        }.use { m ->
            val pane = m.pane<JScrollPane>()
            assertEquals(40, onEdt { pane.viewport.viewPosition.y })
            assertEquals(7, onEdt { pane.verticalScrollBar.getUnitIncrement(1) })
            assertEquals(Dimension(9, 9), onEdt { pane.rowHeader.view.preferredSize })
            // State to pane: writing y moves the viewport.
            m.user { state.y = 300 }
            assertEquals(300, onEdt { pane.viewport.viewPosition.y })
            // Pane to state: moving the scrollbar as a user would is written back into state.y.
            m.user { pane.verticalScrollBar.value = 500 }
            assertEquals(500, state.y)
        }
    }

    @Test
    fun splitDividerFollowsStateAndReportsTheUser() {
        // Feeds the pane's dividerLocation and is written by its change callback, so a user drag
        // flows into state and back into the pane.
        val location = mutableStateOf(60)
        val seen = mutableListOf<Any?>()
        mount {
            SplitPane(
                SwingModifier.preferredSize(200, 100),
                orientation = JSplitPane.HORIZONTAL_SPLIT,
                dividerLocation = location.value,
                onDividerLocationChange = { location.value = it },
                dividerSize = 3,
            ) {
                // Declared second and then first: the modifiers, not the declaration order, decide
                // placement, so the 2 by 2 area ends up as the left component.
                RigidArea(1, 1, SwingModifier.second())
                RigidArea(2, 2, SwingModifier.first())
            }
            // The listener form hands on the pane's own writes too.
            SplitPane(PropertyChangeListener { seen += it.newValue }, orientation = JSplitPane.HORIZONTAL_SPLIT, dividerLocation = location.value) {}
        }.use { m ->
            val pane = m.pane<JSplitPane>()
            assertEquals(Dimension(2, 2), onEdt { pane.leftComponent.preferredSize })
            assertEquals(listOf(60, 3), onEdt { listOf(pane.dividerLocation, pane.dividerSize) })
            m.user { location.value = 80 }
            assertEquals(80, onEdt { pane.dividerLocation })
            // The second, listener-only pane also received 80 when its dividerLocation was set
            // from state.
            assertTrue(80 in seen)
            // Writing the divider directly stands for a user drag; onDividerLocationChange copies
            // 90 into location.
            m.user { pane.dividerLocation = 90 }
            assertEquals(90, location.value)
        }
    }

    @Test
    fun tabSelectionFollowsStateAndReportsTheUser() {
        val selected = mutableStateOf(1)
        mount {
            TabbedPane(
                selected.value,
                { selected.value = it },
                tabPlacement = JTabbedPane.TOP,
                tabLayoutPolicy = JTabbedPane.WRAP_TAB_LAYOUT,
            ) {
                RigidArea(1, 1, SwingModifier.tab("A", tooltip = "first"))
                RigidArea(1, 1, SwingModifier.tab("B", tooltip = "second"))
            }
        }.use { m ->
            val pane = m.pane<JTabbedPane>()
            // Joins each tab's title and tooltip, so both modifier arguments are checked in one
            // comparison.
            val tabs = onEdt { (0 until pane.tabCount).map { pane.getTitleAt(it) + ":" + pane.getToolTipTextAt(it) } }
            assertEquals(listOf("A:first", "B:second"), tabs)
            assertEquals(1, onEdt { pane.selectedIndex })
            m.user { selected.value = 0 }
            assertEquals(0, onEdt { pane.selectedIndex })
            // Selecting on the pane itself plays the user; the callback writes index 1 back into
            // selected.
            m.user { pane.selectedIndex = 1 }
            assertEquals(1, selected.value)
        }
    }

    @Test
    fun tabbedPaneReportsTheTabItFallsBackToOnceButNotForTabsStillArriving() {
        // Starts on the last of three tabs, whose indices are 0 to 2.
        val selected = mutableStateOf(2)
        val tabs = mutableStateOf(3)
        val reports = mutableListOf<Int>()
        mount {
            TabbedPane(
                selected.value,
                { reports += it; selected.value = it },
                tabPlacement = JTabbedPane.TOP,
                tabLayoutPolicy = JTabbedPane.WRAP_TAB_LAYOUT,
            ) {
                repeat(tabs.value) { RigidArea(1, 1, SwingModifier.tab("$it")) }
            }
        }.use { m ->
            val pane = m.pane<JTabbedPane>()
            // Index 9 has no tab among three; the pane reports 2 once through the callback, and
            // selected ends at 2 again.
            m.user { selected.value = 9 }
            assertEquals(listOf(2), reports)
            assertEquals(2, selected.value)
            // Raising the tab count and selecting index 3 in the same write lets the fourth tab
            // arrive together with its index, so no fallback is reported and the pane shows tab 3.
            m.user { tabs.value = 4; selected.value = 3 }
            assertEquals(listOf(2), reports)
            assertEquals(3, onEdt { pane.selectedIndex })
        }
    }

    @Test
    fun toolBarFloatsByStateAndReportsTheUserDocking() {
        val floating = mutableStateOf(false)
        mount {
            BorderPanel {
                ToolBar(
                    SwingModifier.north(),
                    orientation = SwingConstants.HORIZONTAL,
                    floating = floating.value,
                    onFloatingChange = { floating.value = it },
                ) {
                    ToolBarSeparator(size = Dimension(4, 4))
                }
            }
        }.use { m ->
            val bar = onEdt { m.pane<java.awt.Container>().getComponent(0) as JToolBar }
            val ui = bar.ui as BasicToolBarUI
            assertEquals(Dimension(4, 4), onEdt { (bar.getComponent(0) as JToolBar.Separator).separatorSize })
            // Floating by state moves the toolbar out of the test frame into another window.
            m.user { floating.value = true }
            assertTrue(onEdt { ui.isFloating && SwingUtilities.getWindowAncestor(bar) !== m.frame })
            // Docking through the UI delegate plays the user; onFloatingChange writes false and
            // the toolbar is back in the test frame.
            m.user { ui.setFloating(false, null) }
            assertEquals(false, floating.value)
            assertSame(m.frame, onEdt { SwingUtilities.getWindowAncestor(bar) })
        }
    }

    @Test
    fun settleOnWritesTheDeclaredOrElseTheLookAndFeelAnswerWhenItDiffers() {
        val writes = mutableListOf<Int>()
        // With the third argument answering 1, the pairs trace as follows: 5 differs from 1 and is
        // written; a missing declared value falls back to the look-and-feel 3, which differs and
        // is written; declared 1 equals 1, so nothing is written even though the look-and-feel
        // answer is 3; with neither value nothing is written.
        for ((declared, laf) in listOf(5 to 3, null to 3, 1 to 3, null to null)) settleOn(declared, laf, { 1 }) { writes += it }
        assertEquals(listOf(5, 3), writes)
    }

    @Test
    fun aRegionChildOutsideItsPaneFails() {
        // The row-header child sits in a BorderPanel inside the viewport, so its holder is not the
        // JScrollPane, and mounting throws with a message naming the modifier.
        val failure = assertThrows<IllegalStateException> {
            mount {
                ScrollPane(verticalScrollbar = 20, horizontalScrollbar = 30) {
                    // Keeps the ScrollPane receiver so rowHeader can still be called from inside
                    // the nested BorderPanel's content.
                    val scroll = this
                    BorderPanel(SwingModifier.viewport()) {
                        RigidArea(1, 1, with(scroll) { SwingModifier.rowHeader() })
                    }
                }
            }
        }
        assertTrue("SwingModifier.rowHeader(), which only a JScrollPane offers" in failure.message!!)
    }

    @Test
    fun spacedArrangementAlignsItsRunAndMirrorsInRightToLeft() {
        // Reused for every call; each arrange overwrites both positions.
        val out = IntArray(2)
        val sizes = intArrayOf(10, 20)
        val centred = Arrangement.spacedBy(10, Alignment.CenterHorizontally)
        // The run is 10 + 10 + 20 = 40 wide; centred in 100 it starts at 30, giving 30 and 50.
        centred.arrange(100, sizes, ComponentOrientation.LEFT_TO_RIGHT, out)
        assertArrayEquals(intArrayOf(30, 50), out)
        // In right-to-left each position mirrors as 100 - start - size: 100 - 30 - 10 = 60 and 100
        // - 50 - 20 = 30.
        centred.arrange(100, sizes, ComponentOrientation.RIGHT_TO_LEFT, out)
        assertArrayEquals(intArrayOf(60, 30), out)
        // A run longer than the space starts at 0 rather than before it.
        Arrangement.spacedBy(10, Alignment.Bottom).arrange(20, sizes, out)
        // Aligned to the bottom, the 40-wide run in 20 would start at -20; starting at 0 instead
        // puts the second item at 0 + 10 + 10 = 20.
        assertArrayEquals(intArrayOf(0, 20), out)
        // End in left-to-right would place 70 and 80; mirrored for right-to-left that is 100 - 70
        // - 10 = 20 and 100 - 80 - 20 = 0.
        Arrangement.End.arrange(100, sizes, ComponentOrientation.RIGHT_TO_LEFT, out)
        assertArrayEquals(intArrayOf(20, 0), out)
        // SpaceBetween pins the first item at 0 and ends the last at 100, so the 20-wide item
        // starts at 80.
        Arrangement.SpaceBetween.arrange(100, sizes, ComponentOrientation.LEFT_TO_RIGHT, out)
        assertArrayEquals(intArrayOf(0, 80), out)
    }
}
