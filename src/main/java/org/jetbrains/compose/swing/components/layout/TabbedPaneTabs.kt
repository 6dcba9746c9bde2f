@file:JvmName("TabbedPaneScopeKt")

package org.jetbrains.compose.swing.components.layout

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionContext
import java.awt.Color
import java.awt.Component
import java.awt.Container
import javax.swing.Icon
import javax.swing.JTabbedPane
import org.jetbrains.compose.swing.node.wrongSlotHost

/**
 * The ordered-slot name tabs are placed by, and the name the wrong-host message shows.
 */
const val TAB_SLOT_NAME = "SwingModifier.tab(title)"
internal const val NO_MNEMONIC = -1
/**
 * The displayed mnemonic index that underlines no character.
 */
private const val NO_INDEX = -1

/**
 * The slot host as a [JTabbedPane]; any other container fails with the wrong-slot-host message.
 */
internal fun Container.tabHost(): JTabbedPane =
    this as? JTabbedPane ?: error(wrongSlotHost(this, JTabbedPane::class.java, TAB_SLOT_NAME))

/**
 * Composes [header] into a new [TabHeaderIsland] and installs it as the tab component at [index].
 */
internal fun JTabbedPane.renderTab(
    index: Int,
    header: @Composable () -> Unit,
    headerContext: CompositionContext,
): TabHeaderIsland {
    val island = TabHeaderIsland(headerContext, header)
    // Calling setTabComponentAt replaces any earlier tab component without disposing it, so
    // callers dispose the old island first.
    setTabComponentAt(index, island)
    return island
}

/** The header island installed as the tab component at [index], if any. */
internal fun JTabbedPane.tabIslandAt(index: Int): TabHeaderIsland? =
    getTabComponentAt(index) as? TabHeaderIsland

/** Disposes the header island of the tab [component] occupies, if there is one. */
internal fun JTabbedPane.releaseHeaderOf(component: Component) {
    // -1 when the component is no longer a tab here, and then nothing is disposed.
    val index = indexOfComponent(component)
    // The island is only disposed here; removing the tab also drops its tab component.
    if (index >= 0) tabIslandAt(index)?.dispose()
}

/** What a [TabbedPaneScope.tab] declared for its tab; compared by value. */
internal data class TabMetadata(
    val title: String,
    val icon: Icon?,
    val tooltip: String?,
    val enabled: Boolean,
    val mnemonic: Int,
    val displayedMnemonicIndex: Int?,
    val background: Color?,
    val foreground: Color?,
) {
    /** Writes the metadata to the tab at [index]; null colours restore the pane's defaults. */
    fun applyTo(pane: JTabbedPane, index: Int) {
        // Title and mnemonic both recompute the underlined character, so the declared index is
        // written after both.
        pane.setTitleAt(index, title)
        pane.setIconAt(index, icon)
        pane.setToolTipTextAt(index, tooltip)
        pane.setEnabledAt(index, enabled)
        pane.setMnemonicAt(index, mnemonic)
        // Null leaves the underline Swing derived from the title and mnemonic.
        if (displayedMnemonicIndex != null) {
            // Swing throws for an index outside the title; such an index underlines nothing.
            pane.setDisplayedMnemonicIndexAt(
                index,
                if (displayedMnemonicIndex in title.indices) displayedMnemonicIndex else NO_INDEX,
            )
        }
        pane.setBackgroundAt(index, background)
        pane.setForegroundAt(index, foreground)
    }
}
