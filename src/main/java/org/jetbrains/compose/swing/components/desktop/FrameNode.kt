package org.jetbrains.compose.swing.components.desktop

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import java.awt.Rectangle
import java.awt.event.ComponentAdapter
import java.awt.event.ComponentEvent
import java.awt.event.ComponentListener
import java.beans.PropertyChangeEvent
import java.beans.PropertyChangeListener
import java.beans.PropertyVetoException
import javax.swing.JInternalFrame
import javax.swing.WindowConstants
import javax.swing.event.InternalFrameAdapter
import javax.swing.event.InternalFrameEvent
import javax.swing.event.InternalFrameListener
import org.jetbrains.compose.swing.modifier.SwingModifier
import org.jetbrains.compose.swing.modifier.applyModifier
import org.jetbrains.compose.swing.modifier.listener.ListenerRegistration
import org.jetbrains.compose.swing.modifier.listener.listener
import org.jetbrains.compose.swing.node.AppliedValue
import org.jetbrains.compose.swing.node.ChildPlacement
import org.jetbrains.compose.swing.node.SwingNode
import org.jetbrains.compose.swing.node.declare
import org.jetbrains.compose.swing.node.rememberAppliedValue

/**
 * Pairs the frame's add and remove methods, so a listener placed in the modifier chain can be
 * taken off again.
 */
private val INTERNAL_FRAME_LISTENER: ListenerRegistration<JInternalFrame, InternalFrameListener> =
    ListenerRegistration(JInternalFrame::addInternalFrameListener, JInternalFrame::removeInternalFrameListener)

private val COMPONENT_LISTENER: ListenerRegistration<JInternalFrame, ComponentListener> =
    ListenerRegistration(JInternalFrame::addComponentListener, JInternalFrame::removeComponentListener)

private val PROPERTY_CHANGE_LISTENER: ListenerRegistration<JInternalFrame, PropertyChangeListener> =
    ListenerRegistration(JInternalFrame::addPropertyChangeListener, JInternalFrame::removePropertyChangeListener)

/**
 * The [JInternalFrame] behind every InternalFrame overload: its title, controls, bounds, icon and
 * maximum follow the declaration, and [content] goes into its content pane. With a hoisted state
 * the user's moves, resizes, iconify and maximize are written back to it. Closing only reports,
 * to [listener] or else to [onClose].
 */
@Composable
internal fun FrameNode(
    title: String,
    state: FrameState,
    controls: InternalFrameControls,
    onClose: (() -> Unit)?,
    listener: InternalFrameListener?,
    modifier: SwingModifier,
    content: @Composable () -> Unit,
) {
    // These remember what the declaration last applied. FrameWriteBack compares the frame against
    // them to tell the user's changes from the declaration's own writes.
    val appliedBounds = rememberAppliedValue(state.bounds)
    val appliedIcon = rememberAppliedValue(state.iconified)
    val appliedMaximum = rememberAppliedValue(state.maximized)
    // The remembered adapter reads onClose through this, so a new onClose lambda takes effect
    // without a new listener.
    val currentOnClose by rememberUpdatedState(onClose)
    // Set once the frame has been made displayable, which Swing reports as its "ancestor" property.
    var displayed by remember { mutableStateOf(false) }
    // A caller's listener replaces the onClose adapter entirely, so onClose is not called when a
    // listener is given.
    val closing = listener ?: remember {
        object : InternalFrameAdapter() {
            override fun internalFrameClosing(e: InternalFrameEvent) {
                currentOnClose?.invoke()
            }
        }
    }
    val target = state.target
    // Keyed on the target, so a new hoisted state gets its own write-back. A placed state has no
    // target, so nothing is written back.
    val writeBack = remember(target) {
        target?.let { FrameWriteBack(it, appliedBounds, appliedIcon, appliedMaximum) }
    }
    val chain = modifier.listener(closing, INTERNAL_FRAME_LISTENER).let { chain ->
        if (writeBack == null) chain
        else chain.listener(writeBack, COMPONENT_LISTENER).listener(writeBack, PROPERTY_CHANGE_LISTENER)
    }
    SwingNode(
        factory = {
            JInternalFrame().apply {
                // Closing only reports. The frame stays until the declaration drops it.
                defaultCloseOperation = WindowConstants.DO_NOTHING_ON_CLOSE
                // This listener sits outside the modifier chain and stays for the frame's life.
                // Writing the state recomposes, which lets the icon declaration below take effect.
                addPropertyChangeListener("ancestor") { displayed = true }
            }
        },
        update = {
            set(title) { this.title = it }
            set(controls.closable) { isClosable = it }
            set(controls.resizable) { isResizable = it }
            set(controls.maximizable) { isMaximizable = it }
            set(controls.iconifiable) { isIconifiable = it }
            // While maximized the frame fills the desktop, and the declared bounds are the ones it
            // is restored to.
            declare(state.bounds, appliedBounds, { normalBounds }, {
                if (isMaximum) normalBounds = it else this.bounds = it
            })
            // Maximum before icon: maximizing an iconified frame brings it back from its icon. A
            // frame not yet on its desktop takes its maximum when it is added there, but its icon
            // only in the composition after it was first made displayable: made displayable as an
            // icon, Swing would take it out of its desktop while the desktop's children are being
            // made displayable, and the next one would be skipped. The state keeps its icon until then.
            declare(state.maximized, appliedMaximum, { isMaximum }, { vetoable { isMaximum = it } }) {
                // Passes the value the frame settled on, including a vetoed one, back to the
                // hoisted state. A placed state has nothing to pass it to.
                target?.maximized = it
            }
            declare(state.iconified && displayed, appliedIcon, { isIcon }, { vetoable { isIcon = it } }) {
                target?.iconified = it
            }
            applyModifier(chain)
            // Shown once its listeners are attached: Swing reports a frame opened only on its first show.
            set(true) { isVisible = it }
        },
        // An iconified frame has left the desktop for its icon, which would stay behind.
        onRelease = { frame -> frame.desktopIcon.let { icon -> icon.parent?.remove(icon) } },
        childPlacement = ChildPlacement.Indexed,
        content = content,
    )
}

/**
 * A vetoed change leaves the frame as it was; the settled value then re-syncs the state.
 */
private inline fun vetoable(change: () -> Unit) {
    // Only a veto is swallowed. Any other exception still propagates.
    try {
        change()
    } catch (_: PropertyVetoException) {
    }
}

/**
 * Writes the user's moves, resizes, iconify and maximize of a frame back to [target]. The applied
 * values tell them from the declaration's own writes and from their late echoes.
 */
private class FrameWriteBack(
    private val target: InternalFrameState,
    private val bounds: AppliedValue<Rectangle>,
    private val icon: AppliedValue<Boolean>,
    private val maximum: AppliedValue<Boolean>,
) : ComponentAdapter(), PropertyChangeListener {
    /**
     * The cast holds because COMPONENT_LISTENER is only ever added to a JInternalFrame.
     */
    override fun componentMoved(e: ComponentEvent) = observeBounds(e.component as JInternalFrame)

    override fun componentResized(e: ComponentEvent) = observeBounds(e.component as JInternalFrame)

    private fun observeBounds(frame: JInternalFrame) {
        // A maximized frame takes the desktop's bounds, which are not the frame's own.
        if (!frame.isMaximum && bounds.observed(frame.bounds)) target.bounds = frame.bounds
    }

    override fun propertyChange(event: PropertyChangeEvent) {
        val frame = event.source as JInternalFrame
        when (event.propertyName) {
            // observed is true only for a change the declaration did not make itself, so echoes of
            // its own writes are not written back.
            JInternalFrame.IS_ICON_PROPERTY -> if (icon.observed(frame.isIcon)) target.iconified = frame.isIcon
            JInternalFrame.IS_MAXIMUM_PROPERTY ->
                if (maximum.observed(frame.isMaximum)) target.maximized = frame.isMaximum
        }
    }
}
