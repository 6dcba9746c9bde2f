package org.jetbrains.compose.swing.components.layout

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionContext
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import java.awt.FlowLayout
import javax.swing.JPanel
import kotlinx.coroutines.DisposableHandle
import org.jetbrains.compose.swing.setContentAsInteropHost

/**
 * The tab's compose-declared Swing header: a [JPanel] that serves as the
 * `JTabbedPane.setTabComponentAt` component and hosts the header composition.
 */
internal class TabHeaderIsland(
    parentContext: CompositionContext,
    header: @Composable () -> Unit,
) : JPanel(FlowLayout(FlowLayout.LEADING, 0, 0)) {
    /** Declared content for the header composition; swapped by [render]. */
    private val declared: MutableState<@Composable () -> Unit> = mutableStateOf(header)

    /** The live `setContentAsInteropHost` handle, dropped once disposed. */
    private var mounted: DisposableHandle? = null

    init {
        // Transparent so the tab's own background and selection painting show through the header.
        isOpaque = false
        // The header composition is hosted in this very panel.
        mounted = setContentAsInteropHost(this, parentContext) {
            // Reading the state here lets render swap the content without creating a new panel or
            // composition.
            declared.value()
        }
    }

    /** Swaps the header content; writing the state makes the header composition recompose with it. */
    fun render(header: @Composable () -> Unit) {
        declared.value = header
    }

    fun dispose() {
        // Safe to call twice: the handle is cleared after the first dispose.
        mounted?.dispose()
        mounted = null
    }
}
