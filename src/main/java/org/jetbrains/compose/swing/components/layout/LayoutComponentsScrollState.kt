package org.jetbrains.compose.swing.components.layout

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import java.awt.Point
import java.awt.event.ContainerAdapter
import java.awt.event.ContainerEvent
import javax.swing.JScrollPane
import javax.swing.JViewport
import javax.swing.event.ChangeListener
import org.jetbrains.compose.swing.modifier.SwingModifier
import org.jetbrains.compose.swing.modifier.binding

/**
 * Creates and remembers a [ScrollState] initialized at ([x], [y]).
 */
@Composable
internal fun ScrollStatePart.rememberScrollState(x: Int = 0, y: Int = 0): ScrollState =
    remember { ScrollState(x, y) }

// Binds the scroll state to the JScrollPane this modifier is applied to
internal fun ScrollStatePart.scrollStateBinding(modifier: SwingModifier, state: ScrollState): SwingModifier =
    modifier.binding(
        componentType = JScrollPane::class.java,
        state = state,
        bind = ScrollState::bind,
        unbind = ScrollState::unbind,
    )

/**
 * The scroll position of a [ScrollPane], hoisted so it can be read and set from outside: [x] and
 * [y] follow the user's scrolling, and setting them scrolls the pane.
 *
 * Create it with [rememberScrollState]; it binds to one pane at a time, the last one it was
 * bound to.
 */
@Stable
public class ScrollState internal constructor(x: Int, y: Int) {
    private var xState by mutableIntStateOf(x)
    private var yState by mutableIntStateOf(y)
    private var pane: JScrollPane? = null

    /** The horizontal offset of the view in pixels; setting it scrolls the bound pane. */
    public var x: Int
        get() = xState
        set(value) {
            xState = value
            deliver()
        }

    /** The vertical offset of the view in pixels; setting it scrolls the bound pane. */
    public var y: Int
        get() = yState
        set(value) {
            yState = value
            deliver()
        }

    // Mirrors the position only while there is a view: an empty viewport reports 0, 0, which
    // would lose the position held for the view to come.
    private val mirror = ChangeListener { e ->
        val viewport = e.source as JViewport
        if (viewport.view != null) {
            xState = viewport.viewPosition.x
            yState = viewport.viewPosition.y
        }
    }

    // A view that arrives gets the position held for it.
    private val arrival = object : ContainerAdapter() {
        override fun componentAdded(e: ContainerEvent) = deliver()
    }

    internal fun bind(pane: JScrollPane) {
        this.pane?.let { unbind(it) }
        this.pane = pane
        pane.viewport.addChangeListener(mirror)
        pane.viewport.addContainerListener(arrival)
        deliver()
    }

    /** Lets go of [pane]; the position is kept. */
    internal fun unbind(pane: JScrollPane) {
        if (this.pane !== pane) return
        pane.viewport.removeChangeListener(mirror)
        pane.viewport.removeContainerListener(arrival)
        this.pane = null
    }

    private fun deliver() {
        val viewport = pane?.viewport ?: return
        if (viewport.view != null) viewport.viewPosition = Point(xState, yState)
    }
}
