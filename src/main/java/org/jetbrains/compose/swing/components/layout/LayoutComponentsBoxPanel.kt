/*
 * Wraps a JPanel with a BoxLayout as a composable, building the panel once and replacing its
 * layout when the axis changes.
 */
@file:JvmName("LayoutComponentsKt")
@file:JvmMultifileClass

package org.jetbrains.compose.swing.components.layout

import androidx.compose.runtime.Composable
import javax.swing.BoxLayout
import javax.swing.JPanel
import org.jetbrains.compose.swing.constants.BoxAxis
import org.jetbrains.compose.swing.modifier.SwingModifier
import org.jetbrains.compose.swing.modifier.applyModifier
import org.jetbrains.compose.swing.node.SwingNode

/**
 * Components arranged along [axis] with a [BoxLayout]
 *
 * see [BoxLayout]
 */
@Composable
internal fun BoxPanelPart.BoxPanel(
    modifier: SwingModifier = SwingModifier,
    @BoxAxis axis: Int = BoxLayout.Y_AXIS,
    content: (@Composable () -> Unit)? = null
) {
    SwingNode(
        factory = { JPanel().apply { layout = BoxLayout(this, axis) } },
        update = {
            update(axis) {
                // A BoxLayout is bound to its target panel and its axis cannot be changed
                // afterwards, so a new instance is created.
                layout = BoxLayout(this, it)
                // Revalidating makes Swing lay the children out again under the new axis.
                revalidate()
            }
            applyModifier(modifier)
        },
        content = content ?: {}
    )
}
