package org.jetbrains.compose.swing.node

import androidx.compose.runtime.AbstractApplier
import java.awt.Container
import java.util.Collections
import java.util.IdentityHashMap
import javax.swing.JComponent
import javax.swing.JMenu

/**
 * Applies menu content to [root], a [javax.swing.JMenuBar] or [javax.swing.JPopupMenu]: each child
 * goes into its parent's menu container at its index, a [JMenu]'s children into its popup. No
 * observer is stamped on the nodes.
 */
internal class MenuApplier(root: JComponent) : AbstractApplier<SwingNodeHolder<*>>(SwingNodeHolder(root)) {
    /**
     * Compared by identity, so each changed container is revalidated once per batch whatever its
     * equals says.
     */
    private val changed: MutableSet<Container> = Collections.newSetFromMap(IdentityHashMap())

    // The composed menus are the root's first components; the ones after them are the caller's own.
    private var composedAtRoot = 0

    /**
     * A JMenu's items live in its popup menu, not in the menu component itself.
     */
    private val SwingNodeHolder<*>.menuContainer: Container
        get() = (component as? JMenu)?.popupMenu ?: component as Container

    override fun insertTopDown(index: Int, instance: SwingNodeHolder<*>) {
        // Inserted bottom-up, so a menu is complete before it joins its parent.
    }

    override fun insertBottomUp(index: Int, instance: SwingNodeHolder<*>) {
        val container = current.menuContainer
        container.add(instance.component, index)
        // Only root-level insertions are counted, so onClear removes exactly the composed menus
        // from index 0 and leaves the caller's own.
        if (current === root) composedAtRoot++
        changed += container
    }

    override fun remove(index: Int, count: Int) {
        val container = current.menuContainer
        repeat(count) { container.remove(index) }
        if (current === root) composedAtRoot -= count
        changed += container
    }

    override fun move(from: Int, to: Int, count: Int) {
        val container = current.menuContainer
        // Collected before removing, since each removal shifts the later indexes.
        val moved = (from until from + count).map(container::getComponent)
        moved.forEach(container::remove)
        // Same rule as MutableList.move: a later target counts the moved entries before removal.
        val dest = if (from > to) to else to - count
        moved.forEachIndexed { offset, component -> container.add(component, dest + offset) }
        changed += container
    }

    override fun onClear() {
        val container = root.menuContainer
        // The composed menus sit first, so removing at index 0 composedAtRoot times takes exactly
        // them.
        repeat(composedAtRoot) { container.remove(0) }
        // Disposing a composition clears its applier twice; the second time finds nothing composed.
        composedAtRoot = 0
        changed += container
    }

    override fun onEndChanges() {
        // Deferred to the end of the batch, so a container changed several times is laid out once.
        changed.forEach {
            it.revalidate()
            it.repaint()
        }
        changed.clear()
    }
}
