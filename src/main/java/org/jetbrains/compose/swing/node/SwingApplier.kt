package org.jetbrains.compose.swing.node

import androidx.compose.runtime.AbstractApplier
import androidx.compose.runtime.snapshots.SnapshotStateObserver
import java.awt.Container
import java.util.Collections
import java.util.IdentityHashMap

/**
 * Applies composition changes to a Swing component tree rooted at [root], on the event thread.
 *
 * Nodes are inserted bottom-up: a child's component is placed into its host's component once the
 * child is complete, as the host's [ChildPlacement] says. A child that declared a slot is installed
 * by the slot's attachment; any other child is added at its index, with its layout constraint if it
 * declared one. Changed containers are revalidated and repainted at the end of each batch.
 */
class SwingApplier(root: SwingNodeHolder<*>) : AbstractApplier<SwingNodeHolder<*>>(root) {
    /** The observer stamped on each node placed here; set by the mount that owns this applier. */
    internal var ownerObserver: SnapshotStateObserver? = null

    private val arriving = ArrivingChildren()

    /** Hosts whose slots changed are checked once per event-thread turn, after the batch settled. */
    private val regionCheck = DeferredRegionCheck(::checkRegions)

    private val changed: MutableSet<Container> = Collections.newSetFromMap(IdentityHashMap())

    override fun insertTopDown(index: Int, instance: SwingNodeHolder<*>) {
        arriving.announceInsert(instance)
    }

    override fun insertBottomUp(index: Int, instance: SwingNodeHolder<*>) {
        // Pairs with the announcement from insertTopDown for the same instance.
        arriving.takeAnnouncedInsert(instance)
        val host = current
        // Still placed under another host: moved here before its old host removed it in this batch.
        instance.host?.let { previous ->
            unplace(previous, instance)
            // Recorded so onEndChanges checks the new host's slots once the batch is complete.
            arriving.recordRelocated(host, instance)
        }
        // The child enters the list before place, which derives its index from its position there.
        host.children.add(index, instance)
        place(host, instance)
    }

    override fun remove(index: Int, count: Int) {
        val host = current
        repeat(count) {
            val child = host.children.removeAt(index)
            // A child relocated away within this batch already left; its new host keeps it.
            if (child.host === host) unplace(host, child)
        }
    }

    override fun move(from: Int, to: Int, count: Int) {
        val host = current
        // Copied, because subList is a view that the move below would change.
        val moved = host.children.subList(from, from + count).toList()
        moved.forEach { unplace(host, it) }
        host.children.move(from, to, count)
        // Placed in their new order, so each index counts only siblings already back in place.
        moved.forEach { place(host, it) }
    }

    override fun onClear() {
        // Children relocated away in this batch are skipped; their new host keeps their
        // components.
        root.children.forEach { if (it.host === root) unplace(root, it) }
        root.children.clear()
    }

    override fun onEndChanges() {
        // Relocated hosts are read before forget clears the record.
        arriving.relocated.forEach { (host, _) -> regionCheck.hold(host) }
        arriving.forget()
        // Run later, not now: mid-batch a slot may briefly hold two children while one is still
        // leaving.
        regionCheck.schedule()
        changed.forEach {
            it.revalidate()
            it.repaint()
        }
        changed.clear()
    }

    /** Removes [child] from its place in [host] and places it again, after its declaration changed. */
    internal fun replace(host: SwingNodeHolder<*>, child: SwingNodeHolder<*>) {
        // Place reads the new declaration, so the child lands in its new slot or position.
        unplace(host, child)
        place(host, child)
    }

    private fun place(host: SwingNodeHolder<*>, child: SwingNodeHolder<*>) {
        val container = host.component as Container
        val slot = child.declaredSlot
        when (val placement = host.childPlacement) {
            is ChildPlacement.Slots -> check(slot != null && slot.name in placement.names) {
                "A ${child.component.javaClass.name} is placed in a ${container.javaClass.name}, whose children " +
                    "each declare one of the slots ${placement.names}, but it declares ${slot?.name ?: "none"}."
            }
            is ChildPlacement.OrderedSlots -> check(slot?.name == placement.name) {
                "A ${child.component.javaClass.name} is placed in a ${container.javaClass.name}, whose children " +
                    "each declare the slot ${placement.name}, but it declares ${slot?.name ?: "none"}."
            }
            // Indexed hosts set no slot rule.
            ChildPlacement.Indexed -> Unit
        }
        child.host = host
        child.placer = this
        child.ownerObserver = ownerObserver
        // Only earlier siblings placed in this host count. Example: before holds A slotted, B
        // plain and C relocated away: a slotted child gets index 1, a plain one index 1.
        val before = host.children.subList(0, host.children.indexOf(child)).filter { it.host === host }
        if (slot != null) {
            val uninstall = slot.attachment.install(container, child.component, before.count { it.installedSlot != null })
            child.installedSlot = InstalledSlot(slot.attachment, slot.name, uninstall)
            regionCheck.hold(host)
        } else {
            // The container index counts only unslotted siblings, since slotted ones go in through
            // their attachment.
            val index = before.count { it.installedSlot == null }
            val constraint = child.layoutConstraint
            if (constraint != null) container.add(child.component, constraint, index) else container.add(child.component, index)
        }
        changed += container
    }

    private fun unplace(host: SwingNodeHolder<*>, child: SwingNodeHolder<*>) {
        val container = host.component as Container
        val installed = child.installedSlot
        if (installed != null) {
            // Cleared before uninstall, so a failing uninstall does not leave the node marked as
            // installed.
            child.installedSlot = null
            installed.uninstall()
            regionCheck.hold(host)
        } else {
            container.remove(child.component)
        }
        // A null host tells remove and onClear that this child has already left.
        child.host = null
        changed += container
    }

    /** A named slot holds one child: two children installed under the same name would displace each other. */
    private fun checkRegions(host: SwingNodeHolder<*>) {
        // OrderedSlots children all share one name, so only Slots can hold a duplicate.
        if (host.childPlacement !is ChildPlacement.Slots) return
        val names = host.children.filter { it.host === host }.mapNotNull { it.installedSlot?.name }
        // Example: installed names north, center, north give the set {north}.
        val repeated = names.groupBy { it }.filterValues { it.size > 1 }.keys
        check(repeated.isEmpty()) {
            "Several children of a ${host.component.javaClass.name} declare the slot(s) $repeated, and a slot holds one child."
        }
    }
}
