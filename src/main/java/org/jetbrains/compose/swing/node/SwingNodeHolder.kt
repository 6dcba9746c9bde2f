package org.jetbrains.compose.swing.node

import androidx.compose.runtime.ComposeNodeLifecycleCallback
import androidx.compose.runtime.CompositionContext
import androidx.compose.runtime.snapshots.SnapshotStateObserver
import java.awt.Component
import javax.swing.JComponent
import org.jetbrains.compose.swing.core.reportCallerFailure
import org.jetbrains.compose.swing.core.setCompositionContext

/**
 * The node of a [SwingApplier] or `MenuApplier`: one Swing [component] with the state the appliers
 * keep for it, how its children are placed and what runs when it is released.
 */
class SwingNodeHolder<T : Component>(component: T) : ComposeNodeLifecycleCallback {
    /** The Swing component this node creates and updates. */
    val component: T = component

    /** How the children of this node are placed into [component]; set before children arrive. */
    var childPlacement: ChildPlacement = ChildPlacement.Indexed

    /**
     * Run once when the node is released, after its component has left its parent and its modifier
     * nodes are detached; null runs nothing. A failure thrown there is reported.
     */
    var releaseBlock: (() -> Unit)? = null

    /**
     * Makes this node host subcompositions under [parent], published on the component; null stops
     * hosting.
     */
    fun hostSubcompositions(parent: CompositionContext?) {
        (component as? JComponent)?.setCompositionContext(parent)
    }

    /** Set while this node, relocated within a batch, has not been accounted for by its old host. */
    internal var awaitingAttachment: Boolean = false

    /** Storage for the modifier's per-node state; node/ does not look into it. */
    internal var modifierState: Any? = null

    /** Detaches the modifier's nodes; run on release and deactivation, before the release block. */
    internal var detachModifier: (() -> Unit)? = null

    /** The slot this node declared, if any; compared by name. */
    internal var declaredSlot: DeclaredSlot? = null
        /**
         * Only declarePlacement sets it, so every change goes through the re-placement check.
         */
        private set

    /** The layout constraint this node declared, if any. */
    internal var layoutConstraint: Any? = null
        private set

    /** The slot this node is installed in under its host, if it is. */
    internal var installedSlot: InstalledSlot? = null

    /** The node whose component this node's component is placed in; null while detached. */
    internal var host: SwingNodeHolder<*>? = null

    /** The applier that placed this node, which re-places it when its declaration changes. */
    internal var placer: SwingApplier? = null

    /** The child nodes, in composition order, including ones relocated away within a batch. */
    internal val children: MutableList<SwingNodeHolder<*>> = ArrayList()

    /**
     * The observer of the applier that placed this node; null under an applier that owns none.
     * Reads recorded with the component as scope are cleared when the observer changes.
     */
    internal var ownerObserver: SnapshotStateObserver? = null
        set(value) {
            // The same observer keeps its recorded reads.
            if (field === value) return
            // The old observer's reads on this component are dropped before the switch, so it no
            // longer tracks them.
            field?.clear(component)
            field = value
            // Told only after the field holds the new value.
            observerSink?.invoke(value)
        }

    /** Told of a new [ownerObserver]; set by [SwingNodeUpdater.ownerObserver]. */
    internal var observerSink: ((SnapshotStateObserver?) -> Unit)? = null

    /**
     * Declares this node's [slot] or layout [constraint] in its host. When this node is attached and
     * either changed, it is re-placed in its host.
     */
    internal fun declarePlacement(slot: DeclaredSlot?, constraint: Any?) {
        // Slots compare by name: an attachment built anew on each composition does not move the node.
        val changed = slot?.name != declaredSlot?.name || constraint != layoutConstraint
        // Stored before any re-placement, since place reads declaredSlot and layoutConstraint.
        declaredSlot = slot
        layoutConstraint = constraint
        // Re-placed only while attached under a placing applier; a detached node just keeps the
        // declaration for its next placement.
        if (changed) host?.let { placer?.replace(it, this) }
    }

    override fun onReuse() {
        // A reused node records its reads afresh for the new content.
        ownerObserver?.clear(component)
    }

    override fun onDeactivate() {
        // Deactivation detaches the modifier nodes and clears reads but keeps subcomposition
        // hosting and skips the release block.
        detachModifier?.invoke()
        ownerObserver?.clear(component)
    }

    override fun onRelease() {
        // Order: modifier nodes detach, hosting stops, reads clear, and the release block runs
        // last.
        detachModifier?.invoke()
        hostSubcompositions(null)
        ownerObserver?.clear(component)
        // A failure is reported rather than thrown, so it does not escape onRelease.
        try {
            releaseBlock?.invoke()
        } catch (failure: Throwable) {
            failure.reportCallerFailure()
        }
    }
}
