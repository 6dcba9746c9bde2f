package org.jetbrains.compose.swing.components.layout

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import java.awt.event.HierarchyEvent
import java.awt.event.HierarchyListener
import javax.swing.JToolBar
import javax.swing.SwingUtilities
import javax.swing.plaf.basic.BasicToolBarUI
import org.jetbrains.compose.swing.modifier.SwingModifier
import org.jetbrains.compose.swing.modifier.applyModifier
import org.jetbrains.compose.swing.modifier.listener.ListenerRegistration
import org.jetbrains.compose.swing.modifier.listener.listener
import org.jetbrains.compose.swing.node.SwingNode
import org.jetbrains.compose.swing.node.SwingNodeHolder
import org.jetbrains.compose.swing.node.rememberAppliedValue

/**
 * A parent change is when a bar floats, docks or first enters a window.
 */
private val HIERARCHY = ListenerRegistration(JToolBar::addHierarchyListener, JToolBar::removeHierarchyListener)

/**
 * A tool bar that floats when [floating] asks for it and reports to [onFloatingChange] when the
 * user floats or docks it, or when it cannot float as asked.
 */
@Composable
internal fun ToolBarPart.ToolBar(
    modifier: SwingModifier,
    orientation: Int,
    floatable: Boolean,
    floating: Boolean,
    onFloatingChange: ((Boolean) -> Unit)?,
    rollover: Boolean?,
    content: (@Composable () -> Unit)?,
) {
    // A bar cannot float before it is in a window, so it starts docked.
    val applied = rememberAppliedValue(false)
    // Read when an event arrives, so a new callback needs no new listener.
    val current by rememberUpdatedState(onFloatingChange)
    // Each move in the hierarchy settles once more: a bar asked to float before it was in a
    // window floats once it is.
    var moves by remember { mutableIntStateOf(0) }
    // Keyed on applied, so the listener consults the tracker the floating update writes through.
    val hierarchy = remember(applied) {
        HierarchyListener { e ->
            if (e.changeFlags and HierarchyEvent.PARENT_CHANGED.toLong() != 0L) {
                val now = (e.component as JToolBar).isFloating
                // Only a change the floating update didn't make reaches the callback.
                if (applied.observed(now)) current?.invoke(now)
                // Bumped on every parent change, so the update reruns and retries a float that had
                // no window yet.
                moves++
            }
        }
    }
    // The floating key holds the declared value, the held one and the move count, so a change in
    // any of them settles again.
    SwingNode(
        factory = { JToolBar(orientation).also { bar -> rollover?.let { bar.isRollover = it } } },
        update = {
            updater.set(orientation, ToolBarOrientationSetter())
            updater.set(floatable, ToolBarFloatableSetter())
            updater.update(rollover, ToolBarRolloverSetter())
            applyModifier(modifier.listener(instance = hierarchy, registration = HIERARCHY))
            updater.update(
                Triple(floating, applied.value, moves),
                ToolBarFloatingUpdater(applied, floating, onFloatingChange ?: {}),
            )
        },
        // A floating bar that leaves the composition takes the look and feel's window with it.
        onRelease = { bar -> if (bar.isFloating) SwingUtilities.getWindowAncestor(bar)?.dispose() },
        content = content ?: {},
    )
}

/** Whether the look and feel shows the bar in its own window; Swing has no such property. */
internal val JToolBar.isFloating: Boolean
    get() = (ui as? BasicToolBarUI)?.isFloating == true

/**
 * Floats or docks [toolBar] through its look and feel. A bar outside a window, or one that is not
 * floatable, is not floated.
 */
internal fun applyFloating(toolBar: JToolBar, floating: Boolean) {
    // Only BasicToolBarUI can float a bar; under any other UI the request is dropped.
    val ui = toolBar.ui as? BasicToolBarUI ?: return
    // Docking always goes ahead, while floating needs a window ancestor and a floatable bar.
    if (floating && (SwingUtilities.getWindowAncestor(toolBar) == null || !toolBar.isFloatable)) return
    // A null point docks the bar back at the constraint it had.
    ui.setFloating(floating, null)
}

/** Runs [release] on the holder's tool bar, read when the block runs. */
internal class ToolBarReleaseBlock(
    private val release: (JToolBar) -> Unit,
    private val holder: SwingNodeHolder<JToolBar>,
) : () -> Unit {
    /**
     * The component is read from the holder when the block runs, not when it is built.
     */
    override fun invoke() = release(holder.component)
}
