package org.jetbrains.compose.swing.components.layout

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCompositionContext
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import java.awt.event.ContainerEvent
import java.awt.event.ContainerListener
import javax.swing.JTabbedPane
import javax.swing.SwingUtilities
import javax.swing.event.ChangeEvent
import javax.swing.event.ChangeListener
import org.jetbrains.compose.swing.modifier.SwingModifier
import org.jetbrains.compose.swing.modifier.applyModifier
import org.jetbrains.compose.swing.modifier.listener.ListenerRegistration
import org.jetbrains.compose.swing.modifier.listener.listener
import org.jetbrains.compose.swing.node.AppliedValue
import org.jetbrains.compose.swing.node.ChildPlacement
import org.jetbrains.compose.swing.node.SwingNode
import org.jetbrains.compose.swing.node.rememberAppliedValue

private val SELECTION = ListenerRegistration(JTabbedPane::addChangeListener, JTabbedPane::removeChangeListener)
/**
 * Tabs come and go as children of the pane, so their count is followed through container events.
 */
private val PAGES = ListenerRegistration(JTabbedPane::addContainerListener, JTabbedPane::removeContainerListener)

/** Reports the selected index of each selection the user makes to [onSelectedIndexChange]. */
@Composable
internal fun TabbedPanePart.TabbedPane(
    selectedIndex: Int,
    onSelectedIndexChange: (Int) -> Unit,
    modifier: SwingModifier,
    tabPlacement: Int,
    tabLayoutPolicy: Int,
    content: @Composable TabbedPaneScope.() -> Unit,
) {
    // Read when an event arrives, so a new callback needs no new listener.
    val current by rememberUpdatedState(onSelectedIndexChange)
    val changeListener = remember { ChangeListener { e -> current((e.source as JTabbedPane).selectedIndex) } }
    TabbedPane(selectedIndex, changeListener, modifier, tabPlacement, tabLayoutPolicy, content)
}

/**
 * Selects the tab at [selectedIndex] (-1 for none) and reports each selection the user makes, and
 * the tab the pane falls back to when [selectedIndex] names no tab, to [changeListener].
 */
@Composable
internal fun TabbedPanePart.TabbedPane(
    selectedIndex: Int,
    changeListener: ChangeListener,
    modifier: SwingModifier,
    tabPlacement: Int,
    tabLayoutPolicy: Int,
    content: @Composable TabbedPaneScope.() -> Unit,
) {
    // -1 is the empty selection and anything below it fails. An index past the last tab is allowed
    // and settles to the pane's fallback.
    require(selectedIndex >= -1) { "A TabbedPane selectedIndex must be -1 or more, but was $selectedIndex." }
    val applied = rememberAppliedValue(selectedIndex)
    // Read here, so a selection the user makes recomposes and settles against the declared one.
    val held = applied.value
    val headerContext = rememberCompositionContext()
    // Keyed on both, so headers compose under the current context and read the current tracker.
    val scope = remember(applied, headerContext) { TabbedPaneScopeImpl(applied, headerContext) }
    // A one-slot array shared by the listener and the settle step, holding the last index
    // reported.
    val reportedSelection = remember { intArrayOf(-1) }
    val currentListener by rememberUpdatedState(changeListener)
    // Keyed on applied, so the listener consults the tracker the selection update writes through.
    val selection = remember(applied) {
        ChangeListener { e ->
            val index = (e.source as JTabbedPane).selectedIndex
            if (applied.observed(index)) {
                // Recorded so the settle step doesn't report this index again as a fallback.
                reportedSelection[0] = index
                currentListener.stateChanged(e)
            }
        }
    }
    // Tabs arrive after the pane's update ran, so a change in their count settles once more.
    var pages by remember { mutableIntStateOf(0) }
    // Both events recount from the pane, so the state always holds its tab count whichever way it
    // changed.
    val pageCount = remember {
        object : ContainerListener {
            override fun componentAdded(e: ContainerEvent) = count(e)
            override fun componentRemoved(e: ContainerEvent) = count(e)
            private fun count(e: ContainerEvent) {
                pages = (e.container as JTabbedPane).tabCount
            }
        }
    }
    // The selection key holds the declared index, the held one and the tab count, so a change in
    // any of them settles again.
    SwingNode(
        factory = { JTabbedPane() },
        update = {
            set(tabPlacement) { this.tabPlacement = it }
            set(tabLayoutPolicy) { this.tabLayoutPolicy = it }
            applyModifier(
                modifier
                    .listener(instance = selection, registration = SELECTION)
                    .listener(instance = pageCount, registration = PAGES)
            )
            updater.update(
                Triple(selectedIndex, held, pages),
                TabbedPaneSelectionUpdate(selectedIndex, applied, reportedSelection, currentListener),
            )
        },
        childPlacement = ChildPlacement.OrderedSlots(TAB_SLOT_NAME),
    ) {
        scope.content()
    }
}

/**
 * Selects [selectedIndex] when it names a tab (or is -1), through [applied] so the pane's listener
 * takes it for no user selection. When it still names no tab once this pass's tabs are in, the tab
 * the pane fell back to is reported to [listener], once per fallback.
 */
internal fun settleSelection(
    pane: JTabbedPane,
    selectedIndex: Int,
    applied: AppliedValue<Int>,
    reported: IntArray,
    listener: ChangeListener,
) {
    // For example, with 3 tabs, -1 and 0..2 are selected at once, while 3 waits for the deferred
    // fallback check.
    if (selectedIndex == -1 || selectedIndex in 0 until pane.tabCount) {
        if (pane.selectedIndex != selectedIndex) applied.write { pane.selectedIndex = selectedIndex }
        // No tab's index, so a later fallback is reported even when it is to the tab shown now.
        reported[0] = -2
    } else SwingUtilities.invokeLater {
        // Decided once the tabs of this pass are in, so a tab still arriving is no fallback.
        if (selectedIndex !in 0 until pane.tabCount && pane.selectedIndex != reported[0]) {
            // Remembered so a later pass doesn't report the same fallback twice.
            reported[0] = pane.selectedIndex
            // The event's source is the pane, so the listener reads the fallback index off it.
            listener.stateChanged(ChangeEvent(pane))
        }
    }
}
