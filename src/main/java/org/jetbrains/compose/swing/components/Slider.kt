package org.jetbrains.compose.swing.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import javax.swing.BoundedRangeModel
import javax.swing.JSlider
import javax.swing.event.ChangeListener
import org.jetbrains.compose.swing.constants.Orientation
import org.jetbrains.compose.swing.modifier.SwingModifier
import org.jetbrains.compose.swing.modifier.applyModifier
import org.jetbrains.compose.swing.modifier.listener.ListenerRegistration
import org.jetbrains.compose.swing.modifier.listener.listener
import org.jetbrains.compose.swing.node.SwingNode
import org.jetbrains.compose.swing.node.SwingNodeUpdater
import org.jetbrains.compose.swing.node.declare
import org.jetbrains.compose.swing.node.rememberAppliedValue

// Attaches and detaches change listeners on the slider.
private val SLIDER_CHANGE = ListenerRegistration(JSlider::addChangeListener, JSlider::removeChangeListener)

/**
 * Value form: the slider shows value, and the channel reports moves to onValueChange, and to
 * onValueSettled when one is given.
 */
@Composable
@PublishedApi
internal fun ComponentsNode.Slider(
    value: Int,
    onValueChange: (Int) -> Unit,
    modifier: SwingModifier,
    onValueSettled: ((Int) -> Unit)?,
    min: Int,
    max: Int,
    @Orientation orientation: Int,
    inverted: Boolean,
    majorTickSpacing: Int,
    minorTickSpacing: Int,
    paintTicks: Boolean,
    paintLabels: Boolean,
    labels: Map<Int, String>?,
    snapToTicks: Boolean,
) {
    // Tracks the value last written to or observed from the slider, so declare can tell its own
    // writes from the user's.
    val applied = rememberAppliedValue(value)
    // value is read only when the channel is created. A new applied value gets a new channel.
    val channel = remember(applied) { SliderValueChannel(applied, value) }
    // Keeps one listener per channel, calling whichever callbacks were passed last.
    val publisher = rememberValuePublisher(channel, onValueChange, onValueSettled)

    SliderNode(
        modifier.listener(publisher, SLIDER_CHANGE),
        orientation, inverted, majorTickSpacing, minorTickSpacing, paintTicks, paintLabels, labels, snapToTicks,
        labelRange = min..max,
    ) {
        // Moving the bounds may clamp the value; the writers run them as the binding's own writes,
        // so the channel does not report that as the user's.
        updater.set(min, SliderMinimumWriter(applied))
        // The minimum goes before the maximum, both through writers that keep applied up to date.
        updater.set(max, SliderMaximumWriter(applied))
        // A value the bounds do not allow settles clamped, and the clamped value is reported.
        declare(value, applied, { this.value }, { this.value = it }) {
            // With no onValueSettled, a no-op stands in, so settledOn always has a callback.
            channel.settledOn(it, onValueChange, onValueSettled ?: {})
        }
    }
}

/**
 * Listener form: the caller's listener gets the slider's change events as they are; the mirror
 * only tracks the value.
 */
@Composable
@PublishedApi
internal fun ComponentsNode.Slider(
    value: Int,
    changeListener: ChangeListener,
    modifier: SwingModifier,
    min: Int,
    max: Int,
    @Orientation orientation: Int,
    inverted: Boolean,
    majorTickSpacing: Int,
    minorTickSpacing: Int,
    paintTicks: Boolean,
    paintLabels: Boolean,
    labels: Map<Int, String>?,
    snapToTicks: Boolean,
) {
    val applied = rememberAppliedValue(value)
    // Only records where the slider came to rest, so a move the caller does not adopt differs from
    // the declaration and the next declare puts the slider back.
    val mirror = remember(applied) {
        ChangeListener { event ->
            val slider = event.source as JSlider
            if (!slider.valueIsAdjusting) applied.observed(slider.value)
        }
    }

    SliderNode(
        modifier.listener(changeListener, SLIDER_CHANGE).listener(mirror, SLIDER_CHANGE),
        orientation, inverted, majorTickSpacing, minorTickSpacing, paintTicks, paintLabels, labels, snapToTicks,
        labelRange = min..max,
    ) {
        // Bounds are declared before the value, so the value is written against the new range.
        updater.set(min, SliderMinimumChangeWriter(applied))
        updater.set(max, SliderMaximumChangeWriter(applied))
        // No settle callback here: a clamped value reaches the caller only through its own change
        // listener.
        declare(value, applied, { this.value }, { this.value = it })
    }
}

/**
 * The model form, where both callbacks are optional.
 */
@Composable
@PublishedApi
internal fun ComponentsNode.Slider(
    model: BoundedRangeModel,
    modifier: SwingModifier,
    onValueChange: ((Int) -> Unit)?,
    onValueSettled: ((Int) -> Unit)?,
    @Orientation orientation: Int,
    inverted: Boolean,
    majorTickSpacing: Int,
    minorTickSpacing: Int,
    paintTicks: Boolean,
    paintLabels: Boolean,
    labels: Map<Int, String>?,
    snapToTicks: Boolean,
) {
    // The model holds the value, so there is no applied value: every move of it is news.
    val channel = remember(model) { SliderValueChannel(null, model.value) }
    // A missing onValueChange becomes a no-op, so the publisher always has one to call.
    val publisher = rememberValuePublisher(channel, onValueChange ?: {}, onValueSettled)

    // The label range is read from the model on each composition.
    SliderNode(
        modifier.listener(publisher, SLIDER_CHANGE),
        orientation, inverted, majorTickSpacing, minorTickSpacing, paintTicks, paintLabels, labels, snapToTicks,
        labelRange = model.minimum..model.maximum,
    ) {
        // A new model replaces the slider's range and value together.
        updater.set(model, ModelSliderModelSetter())
    }
}

/**
 * Fully caller-driven: no state is remembered here, and the model and listener carry everything.
 */
@Composable
@PublishedApi
internal fun ComponentsNode.Slider(
    model: BoundedRangeModel,
    changeListener: ChangeListener,
    modifier: SwingModifier,
    @Orientation orientation: Int,
    inverted: Boolean,
    majorTickSpacing: Int,
    minorTickSpacing: Int,
    paintTicks: Boolean,
    paintLabels: Boolean,
    labels: Map<Int, String>?,
    snapToTicks: Boolean,
) {
    SliderNode(
        modifier.listener(changeListener, SLIDER_CHANGE),
        orientation, inverted, majorTickSpacing, minorTickSpacing, paintTicks, paintLabels, labels, snapToTicks,
        labelRange = model.minimum..model.maximum,
    ) {
        updater.set(model, ModelSliderModelSetter())
    }
}

/**
 * The listener publishing the slider's moves through [channel] to the latest callbacks; it keeps
 * its identity across recompositions, so it stays attached.
 */
@Composable
private fun rememberValuePublisher(
    channel: SliderValueChannel,
    onValueChange: (Int) -> Unit,
    onValueSettled: ((Int) -> Unit)?,
): ChangeListener {
    // rememberUpdatedState lets the remembered listener call the newest callbacks without being
    // rebuilt.
    val currentOnValueChange by rememberUpdatedState(onValueChange)
    val currentOnValueSettled by rememberUpdatedState(onValueSettled ?: {})
    // Rebuilt only with a new channel; the listener modifier then swaps the attached listener.
    return remember(channel) {
        ChangeListener { event ->
            channel.publish(event.source as JSlider, currentOnValueChange, currentOnValueSettled)
        }
    }
}

/**
 * The [JSlider] every form emits; [installValue] gives it its range and value.
 */
@Composable
private fun SliderNode(
    modifier: SwingModifier,
    orientation: Int,
    inverted: Boolean,
    majorTickSpacing: Int,
    minorTickSpacing: Int,
    paintTicks: Boolean,
    paintLabels: Boolean,
    labels: Map<Int, String>?,
    snapToTicks: Boolean,
    labelRange: IntRange,
    installValue: SwingNodeUpdater<JSlider>.() -> Unit,
) {
    // majorTickSpacing is also part of the label declaration, so changing it can rebuild the
    // labels.
    SwingNode(
        factory = { JSlider() },
        update = {
            set(majorTickSpacing) { this.majorTickSpacing = it }
            set(minorTickSpacing) { this.minorTickSpacing = it }
            set(snapToTicks) { this.snapToTicks = it }
            installValue()
            set(orientation) { this.orientation = it }
            set(inverted) { this.inverted = it }
            set(paintTicks) { this.paintTicks = it }
            // Labels before paintLabels: turning painting on with no table makes JSlider build
            // standard labels itself, which a declared map would then have to replace.
            updater.set(LabelDeclaration(labels, majorTickSpacing, labelRange), SliderLabelsSetter())
            updater.set(paintLabels, SliderPaintLabelsSetter())
            applyModifier(modifier)
        },
    )
}
