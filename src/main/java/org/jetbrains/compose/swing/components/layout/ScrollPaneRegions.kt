package org.jetbrains.compose.swing.components.layout

import androidx.compose.runtime.MutableState
import java.awt.BorderLayout
import java.awt.Component
import java.awt.Container
import java.awt.Dimension
import java.awt.Rectangle
import javax.swing.JPanel
import javax.swing.JScrollPane
import javax.swing.Scrollable
import javax.swing.SwingConstants
import javax.swing.border.Border
import org.jetbrains.compose.swing.constants.ScrollPaneCorner
import org.jetbrains.compose.swing.node.ChildPlacement
import org.jetbrains.compose.swing.node.SlotAttachment
import org.jetbrains.compose.swing.node.wrongSlotHost

/** The slot name of a [ScrollPaneScope.corner] child. */
internal fun cornerRegion(@ScrollPaneCorner corner: String): String = "SwingModifier.corner($corner)"

/** The slot host as a [JScrollPane]; any other container fails with the wrong-slot-host message. */
internal fun scrollPaneHost(host: Container, slotName: String): JScrollPane =
    host as? JScrollPane ?: error(wrongSlotHost(host, JScrollPane::class.java, slotName))

/** Every slot a child of a [ScrollPane] may declare. */
internal val scrollPaneRegions: ChildPlacement = ChildPlacement.Slots(
    listOf("SwingModifier.viewport()", "SwingModifier.rowHeader()", "SwingModifier.columnHeader()") +
        CornerAttachments.keys.map(::cornerRegion)
)

/** The viewport border the look and feel installed, held in [state] by [ScrollPane]. */
internal fun lookAndFeelViewportBorder(state: MutableState<Border?>): Border? = state.value

/** Installs the child as the row header view, and takes it out again if it is still there. */
internal val RowHeaderAttachment = SlotAttachment { host, component, _ ->
    val pane = scrollPaneHost(host, "SwingModifier.rowHeader()")
    // A component set as a header view leaves its former parent, which is standard AWT behaviour.
    pane.setRowHeaderView(component)
    // The header is cleared only while it still shows this child, so a header installed later by
    // another child stays.
    return@SlotAttachment { if (pane.rowHeader?.view === component) pane.setRowHeader(null) }
}

/** Installs the child as the column header view, and takes it out again if it is still there. */
internal val ColumnHeaderAttachment = SlotAttachment { host, component, _ ->
    val pane = scrollPaneHost(host, "SwingModifier.columnHeader()")
    pane.setColumnHeaderView(component)
    return@SlotAttachment { if (pane.columnHeader?.view === component) pane.setColumnHeader(null) }
}

/**
 * How the viewport view scrolls, as [ScrollPaneScope.viewport] declared it; a null answer leaves
 * the [Scrollable] default.
 */
internal data class ScrollBehavior(
    val unitIncrement: Int?,
    val blockIncrement: Int?,
    val tracksViewportWidth: Boolean?,
    val tracksViewportHeight: Boolean?,
) {
    companion object {
        /**
         * With None the view is installed unwrapped.
         */
        val None = ScrollBehavior(null, null, null, null)

        /** A false tracking answer lays out like no answer, so it is kept as null. */
        fun of(unit: Int?, block: Int?, tracksWidth: Boolean?, tracksHeight: Boolean?): ScrollBehavior =
            ScrollBehavior(unit, block, tracksWidth?.takeIf { it }, tracksHeight?.takeIf { it })
    }
}

/** Wraps a viewport view that declared a [ScrollBehavior], answering for it as a [Scrollable]. */
internal class ScrollableBody : JPanel(BorderLayout()), Scrollable {
    var behavior: ScrollBehavior = ScrollBehavior.None
        set(value) {
            field = value
            revalidate()
        }

    /**
     * The viewport asks for the wrapper's own preferred size.
     */
    override fun getPreferredScrollableViewportSize(): Dimension = preferredSize

    /**
     * Without a declared unit, a unit scroll moves one pixel.
     */
    override fun getScrollableUnitIncrement(visibleRect: Rectangle, orientation: Int, direction: Int): Int =
        behavior.unitIncrement ?: 1

    /**
     * Without a declared block, a block scroll moves one visible page in that direction.
     */
    override fun getScrollableBlockIncrement(visibleRect: Rectangle, orientation: Int, direction: Int): Int =
        behavior.blockIncrement
            ?: if (orientation == SwingConstants.VERTICAL) visibleRect.height else visibleRect.width

    /**
     * A null answer counts as not tracking.
     */
    override fun getScrollableTracksViewportWidth(): Boolean = behavior.tracksViewportWidth == true

    override fun getScrollableTracksViewportHeight(): Boolean = behavior.tracksViewportHeight == true
}

/**
 * The viewport of one [ScrollPane]: installs the child that declared [ScrollPaneScope.viewport] as
 * the viewport view, wrapped in a [ScrollableBody] while it declares a scroll behavior.
 */
internal class ViewportRegion {
    /**
     * Behaviors are kept whether or not the child is installed, so one declared before attaching
     * applies as soon as it is hosted.
     */
    private val behaviors = HashMap<Component, ScrollBehavior>()
    private var pane: JScrollPane? = null
    private var installed: Component? = null

    /** The one attachment of this region, so the slot compares equal across passes. */
    val attachment = SlotAttachment { host, component, _ ->
        val pane = scrollPaneHost(host, "SwingModifier.viewport()")
        this.pane = pane
        // A later child attaching here replaces this, and the older child's cleanup then does
        // nothing.
        installed = component
        host(pane, component)
        return@SlotAttachment {
            if (installed === component) {
                val view = pane.viewport.view
                // The view is either the child itself or the wrapper holding it.
                if (view === component || view is ScrollableBody && component.parent === view) {
                    pane.setViewportView(null)
                }
                // Leaves no wrapper as the child's parent.
                (component.parent as? ScrollableBody)?.remove(component)
                installed = null
            }
        }
    }

    /** Records [behavior] for [component], and hosts it again if it is installed and the behavior changed. */
    fun declare(component: Component, behavior: ScrollBehavior) {
        // put returns the previous behavior, so the child is re-hosted only when the behavior
        // differs.
        if (behaviors.put(component, behavior) != behavior) rehost(component)
    }

    /** Forgets the behavior of [component], and hosts it again without a wrapper. */
    fun clear(component: Component) {
        // remove returns null when nothing was recorded, and then nothing is re-hosted.
        if (behaviors.remove(component) != null) rehost(component)
    }

    private fun rehost(component: Component) {
        // Before the first attach there is no pane. The recorded behavior applies when the child
        // attaches.
        val pane = pane ?: return
        if (installed === component) host(pane, component)
    }

    private fun host(pane: JScrollPane, component: Component) {
        val behavior = behaviors[component] ?: ScrollBehavior.None
        val body = component.parent as? ScrollableBody
        when {
            // Setting the child as the view also takes it out of a wrapper it still sits in.
            behavior == ScrollBehavior.None -> if (pane.viewport.view !== component) pane.setViewportView(component)
            // Already wrapped, so only the behavior changes, and the wrapper revalidates itself.
            body != null -> body.behavior = behavior
            else -> pane.setViewportView(ScrollableBody().also {
                it.behavior = behavior
                it.add(component, BorderLayout.CENTER)
            })
        }
    }
}
