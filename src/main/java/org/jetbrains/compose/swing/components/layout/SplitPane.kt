package org.jetbrains.compose.swing.components.layout

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import java.awt.Container
import java.beans.PropertyChangeListener
import javax.swing.JSplitPane
import org.jetbrains.compose.swing.modifier.SwingModifier
import org.jetbrains.compose.swing.modifier.applyModifier
import org.jetbrains.compose.swing.modifier.layout.slot
import org.jetbrains.compose.swing.modifier.listener.ListenerRegistration
import org.jetbrains.compose.swing.modifier.listener.listener
import org.jetbrains.compose.swing.node.AppliedValue
import org.jetbrains.compose.swing.node.ChildPlacement
import org.jetbrains.compose.swing.node.SlotAttachment
import org.jetbrains.compose.swing.node.SwingNode
import org.jetbrains.compose.swing.node.rememberAppliedValue
import org.jetbrains.compose.swing.node.wrongSlotHost

/** Modifiers that put a child of a [SplitPane] on one of its two sides. */
public interface SplitPaneScope {
    /** Puts the child on the left side, or on top under [JSplitPane.VERTICAL_SPLIT]. */
    public fun SwingModifier.first(): SwingModifier

    /** Puts the child on the right side, or at the bottom under [JSplitPane.VERTICAL_SPLIT]. */
    public fun SwingModifier.second(): SwingModifier
}

/**
 * Holds no state, so every split pane shares this one scope and its two attachments.
 */
internal object SplitPaneScopeImpl : SplitPaneScope {
    override fun SwingModifier.first(): SwingModifier = slot(FIRST_SIDE, FirstSideAttachment)

    override fun SwingModifier.second(): SwingModifier = slot(SECOND_SIDE, SecondSideAttachment)
}

/**
 * Each side's slot name, which the wrong-host message also shows, so it reads as the modifier
 * call.
 */
private const val FIRST_SIDE = "SwingModifier.first()"
private const val SECOND_SIDE = "SwingModifier.second()"

/** The two sides a child of a [SplitPane] may declare. */
internal val splitPaneSides = ChildPlacement.Slots(FIRST_SIDE, SECOND_SIDE)

/**
 * Any host but a JSplitPane fails, and the message names the side's modifier.
 */
private fun splitPaneHost(host: Container, slotName: String): JSplitPane =
    host as? JSplitPane ?: error(wrongSlotHost(host, JSplitPane::class.java, slotName))

// One instance per side, so a side's slot compares equal across passes. A side is cleared only
// if it still holds the child.
private val FirstSideAttachment = SlotAttachment { host, component, _ ->
    val pane = splitPaneHost(host, FIRST_SIDE)
    pane.leftComponent = component
    return@SlotAttachment { if (pane.leftComponent === component) pane.leftComponent = null }
}

private val SecondSideAttachment = SlotAttachment { host, component, _ ->
    val pane = splitPaneHost(host, SECOND_SIDE)
    pane.rightComponent = component
    return@SlotAttachment { if (pane.rightComponent === component) pane.rightComponent = null }
}

/**
 * Registered for the divider location property alone, so other property changes never reach the
 * divider listeners.
 */
private val DIVIDER_LOCATION = ListenerRegistration<JSplitPane, PropertyChangeListener>(
    { pane, listener -> pane.addPropertyChangeListener(JSplitPane.DIVIDER_LOCATION_PROPERTY, listener) },
    { pane, listener -> pane.removePropertyChangeListener(JSplitPane.DIVIDER_LOCATION_PROPERTY, listener) },
)

/** Reports the divider moves the pane's own writes didn't make to [onDividerLocationChange]. */
@Composable
internal fun SplitPanePart.SplitPane(
    modifier: SwingModifier,
    orientation: Int,
    dividerLocation: Int,
    onDividerLocationChange: ((Int) -> Unit)?,
    resizeWeight: Double,
    oneTouchExpandable: Boolean?,
    dividerSize: Int?,
    continuousLayout: Boolean?,
    content: @Composable SplitPaneScope.() -> Unit,
) {
    // Tracks the declared location, so the listener can tell the pane's own writes from other
    // moves.
    val applied = rememberAppliedValue(dividerLocation)
    // Read when an event arrives, so a new callback takes effect without a new listener.
    val current by rememberUpdatedState(onDividerLocationChange)
    // Keyed on applied, so the listener always consults the tracker the update writes through.
    val listener = remember(applied) {
        PropertyChangeListener { e ->
            val location = e.newValue as Int
            // Moves the pane's own writes made are not observed, so only the others reach the
            // callback.
            if (applied.observed(location)) current?.invoke(location)
        }
    }
    SplitPaneImpl(
        listener, modifier, applied, orientation, dividerLocation, resizeWeight,
        oneTouchExpandable, dividerSize, continuousLayout, content,
    )
}

/** Hands every divider location change, the pane's own writes included, to [dividerLocationListener]. */
@Composable
internal fun SplitPanePart.SplitPane(
    dividerLocationListener: PropertyChangeListener,
    modifier: SwingModifier,
    orientation: Int,
    dividerLocation: Int,
    resizeWeight: Double,
    oneTouchExpandable: Boolean?,
    dividerSize: Int?,
    continuousLayout: Boolean?,
    content: @Composable SplitPaneScope.() -> Unit,
) {
    // The caller's listener takes every event unfiltered; the tracker still marks the declared
    // writes as the pane's own.
    SplitPaneImpl(
        dividerLocationListener, modifier, rememberAppliedValue(dividerLocation), orientation, dividerLocation,
        resizeWeight, oneTouchExpandable, dividerSize, continuousLayout, content,
    )
}

/**
 * Writes [write] the declared value, or else the look-and-feel answer, when [read] differs from it;
 * with neither, the component keeps what it has.
 */
internal fun <V> SplitPanePart.settleOn(
    declared: V?,
    lookAndFeelAnswer: V?,
    read: () -> V,
    write: (V) -> Unit,
) {
    // The declared value wins over the look-and-feel answer. For example, declared null, answer
    // true and read false writes true; with both null nothing is written.
    val target = declared ?: lookAndFeelAnswer ?: return
    // Writing only on a difference leaves an already-settled value untouched.
    if (read() != target) write(target)
}

/** The one-touch-expandable answer the look and feel gave the new pane; false is JSplitPane's own. */
internal fun lookAndFeelOneTouchExpandable(state: MutableState<Boolean?>): Boolean = state.value ?: false

/** The continuous-layout answer the look and feel gave the new pane; false is JSplitPane's own. */
internal fun lookAndFeelContinuousLayout(state: MutableState<Boolean?>): Boolean = state.value ?: false

// The three nullable settings are forwarded as null: null restores the look-and-feel answer.
@Composable
private fun SplitPaneImpl(
    dividerLocationListener: PropertyChangeListener,
    modifier: SwingModifier,
    applied: AppliedValue<Int>,
    orientation: Int,
    dividerLocation: Int,
    resizeWeight: Double,
    oneTouchExpandable: Boolean?,
    dividerSize: Int?,
    continuousLayout: Boolean?,
    content: @Composable SplitPaneScope.() -> Unit,
) {
    // Handles rather than delegates, since the update steps take the state itself.
    val lafOneTouch = remember { mutableStateOf<Boolean?>(null) }
    val lafContinuous = remember { mutableStateOf<Boolean?>(null) }
    SwingNode(
        // Null sides, so the pane starts without JSplitPane's placeholder buttons.
        factory = {
            JSplitPane(orientation, null, null).also { pane ->
                lafOneTouch.value = pane.isOneTouchExpandable
                // Both answers are read before the declared values below go in, so they stay the
                // look and feel's own.
                lafContinuous.value = pane.isContinuousLayout
                // Only non-null settings are written at creation; a null one keeps what the look
                // and feel chose.
                oneTouchExpandable?.let { pane.isOneTouchExpandable = it }
                dividerSize?.let { pane.dividerSize = it }
                continuousLayout?.let { pane.isContinuousLayout = it }
            }
        },
        update = {
            set(orientation) { this.orientation = it }
            set(resizeWeight) { this.resizeWeight = it }
            updater.set(dividerLocation, SplitPaneDividerLocationSetter(applied))
            updater.update(oneTouchExpandable, SplitPaneOneTouchExpandableUpdater(lafOneTouch))
            updater.update(dividerSize, SplitPaneDividerSizeUpdater())
            updater.update(continuousLayout, SplitPaneContinuousLayoutUpdater(lafContinuous))
            applyModifier(modifier.listener(instance = dividerLocationListener, registration = DIVIDER_LOCATION))
        },
        childPlacement = splitPaneSides,
    ) {
        SplitPaneScopeImpl.content()
    }
}
