@file:JvmName("LayoutComponentsKt")
@file:JvmMultifileClass

package org.jetbrains.compose.swing.components.layout

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import javax.swing.JScrollPane
import javax.swing.ScrollPaneConstants
import javax.swing.border.Border
import org.jetbrains.compose.swing.constants.HorizontalScrollbarPolicy
import org.jetbrains.compose.swing.constants.VerticalScrollbarPolicy
import org.jetbrains.compose.swing.modifier.SwingModifier
import org.jetbrains.compose.swing.modifier.applyModifier
import org.jetbrains.compose.swing.node.SwingNode

/**
 * The default null state gets a remembered state of its own.
 */
@Composable
internal fun ScrollPanePart.ScrollPane(
    modifier: SwingModifier = SwingModifier,
    state: ScrollState? = null,
    @VerticalScrollbarPolicy verticalScrollbar: Int = ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
    @HorizontalScrollbarPolicy horizontalScrollbar: Int = ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED,
    viewportBorder: Border? = null,
    wheelScrollingEnabled: Boolean = true,
    content: @Composable ScrollPaneScope.() -> Unit
) {
    // A null state gets its own, so the pane keeps its position across recompositions.
    val state = state ?: rememberScrollState()
    // Remembered so content sees the same scope instance across recompositions.
    val scrollPaneScope = remember { ScrollPaneScopeImpl() }
    
    // Viewport border the look and feel installed when the pane was created
    val lookAndFeelViewportBorder = remember { mutableStateOf<Border?>(null) }
    
    // The factory runs only when the node is inserted, so a later change of the policies or the
    // border reaches the existing pane through the update block below, not through a new pane.
    val factory = remember(verticalScrollbar, horizontalScrollbar, viewportBorder) {
        {
            // The pane starts with no view. Children reach the viewport, headers and corners
            // through their slots.
            JScrollPane(null, verticalScrollbar, horizontalScrollbar).also {
                // Captured before any caller border is applied, so a null viewportBorder later
                // restores the look and feel's own border instead of leaving none.
                lookAndFeelViewportBorder.value = it.viewportBorder
                // A null argument keeps the look and feel border that the constructor installed.
                if (viewportBorder != null) {
                    it.viewportBorder = viewportBorder
                }
            }
        }
    }
    
    // Children are placed by the slot they declare, not by index, so their order does not matter.
    SwingNode(
        factory = factory,
        update = {
            set(verticalScrollbar) { verticalScrollBarPolicy = it }
            set(horizontalScrollbar) { horizontalScrollBarPolicy = it }
            set(wheelScrollingEnabled) { isWheelScrollingEnabled = it }
            updater.update(viewportBorder, ScrollPaneViewportBorderSetter(lookAndFeelViewportBorder))
            applyModifier(modifier.scrollStateBinding(state))
        },
        content = {
            scrollPaneScope.content()
        },
        childPlacement = scrollPaneRegions,
    )
}
