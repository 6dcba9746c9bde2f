package org.jetbrains.compose.swing.components

import androidx.compose.runtime.Composable
import javax.swing.BoundedRangeModel
import javax.swing.JProgressBar
import org.jetbrains.compose.swing.constants.Orientation
import org.jetbrains.compose.swing.modifier.SwingModifier
import org.jetbrains.compose.swing.modifier.applyModifier
import org.jetbrains.compose.swing.node.SwingNode
import org.jetbrains.compose.swing.node.SwingNodeUpdater

/**
 * Declares the bar from min, max and value. Nothing is reported back.
 */
@Composable
@PublishedApi
internal fun ComponentsNode.ProgressBar(
    value: Int,
    modifier: SwingModifier,
    min: Int,
    max: Int,
    indeterminate: Boolean,
    @Orientation orientation: Int,
    stringPainted: Boolean,
    string: String?,
) {
    // No applied value: the user cannot move a progress bar, so there is no echo to tell apart.
    ProgressBarNode(modifier, indeterminate, orientation, stringPainted, string) {
        // The range goes first, so the value is clamped against the new range, not the old one.
        updater.set(min, ProgressBarMinimumSetter())
        // Example: going from 0..100 at 50 to 0..200 at 150 raises max first, so 150 is kept
        // rather than clamped to 100.
        updater.set(max, ProgressBarMaximumSetter())
        updater.set(value, ProgressBarValueSetter())
    }
}

/**
 * The caller's model supplies range and value. The rest is declared as in the value form.
 */
@Composable
@PublishedApi
internal fun ComponentsNode.ProgressBar(
    model: BoundedRangeModel,
    modifier: SwingModifier,
    indeterminate: Boolean,
    @Orientation orientation: Int,
    stringPainted: Boolean,
    string: String?,
) {
    ProgressBarNode(modifier, indeterminate, orientation, stringPainted, string) {
        // A new model replaces range and value at once.
        updater.set(model, ProgressBarModelSetter())
    }
}

/**
 * The [JProgressBar] both forms emit; [installRange] gives it its range and value.
 */
@Composable
private fun ProgressBarNode(
    modifier: SwingModifier,
    indeterminate: Boolean,
    orientation: Int,
    stringPainted: Boolean,
    string: String?,
    installRange: SwingNodeUpdater<JProgressBar>.() -> Unit,
) {
    // Both forms share one node, so indeterminate, orientation and string behave the same over
    // either range source.
    SwingNode(
        factory = { JProgressBar() },
        update = {
            installRange()
            set(indeterminate) { isIndeterminate = it }
            set(orientation) { this.orientation = it }
            set(stringPainted) { isStringPainted = it }
            set(string) { this.string = it }
            applyModifier(modifier)
        },
    )
}
