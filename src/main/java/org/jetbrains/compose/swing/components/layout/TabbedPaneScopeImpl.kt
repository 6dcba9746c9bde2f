/*
 * Builds the tab modifier for a JTabbedPane's content block. One TabMetadata value is shared by
 * two parts: a slot attachment that inserts the tab, removes it and disposes its header through
 * the applied value, and a TabElement whose node reapplies the metadata and header to the tab on
 * updates.
 */
package org.jetbrains.compose.swing.components.layout

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionContext
import java.awt.Color
import javax.swing.Icon
import org.jetbrains.compose.swing.modifier.SwingModifier
import org.jetbrains.compose.swing.modifier.layout.slot
import org.jetbrains.compose.swing.node.AppliedValue

/**
 * The [TabbedPaneScope] implementation: carries the [applied] value tab inserts and
 * removals are written through and the [headerContext] tab headers are composed in.
 */
class TabbedPaneScopeImpl(
    private val applied: AppliedValue<Int>,
    private val headerContext: CompositionContext,
) : TabbedPaneScope {
    override fun SwingModifier.tab(
        title: String,
        icon: Icon?,
        tooltip: String?,
        enabled: Boolean,
        mnemonic: Int,
        displayedMnemonicIndex: Int?,
        background: Color?,
        foreground: Color?,
        header: (@Composable () -> Unit)?,
    ): SwingModifier {
        val metadata = TabMetadata(title, icon, tooltip, enabled, mnemonic, displayedMnemonicIndex, background, foreground)
        // The attachment's install places the tab at its slot index and returns the removal, while
        // the chained element writes the same metadata and header again through TabNode.
        return slot(TAB_SLOT_NAME, TabAttachment(metadata, header, headerContext, applied))
            .then(TabElement(metadata, header, headerContext))
    }
}
