package org.jetbrains.compose.swing.components.layout

import androidx.compose.runtime.Composable
import java.awt.Color
import javax.swing.Icon
import org.jetbrains.compose.swing.modifier.SwingModifier

/**
 * Receiver scope of a `JTabbedPane`'s content block.
 */
public interface TabbedPaneScope {
    /**
     * Marks this component as a tab: applies [title], [icon], [tooltip], the enabled flag,
     * [mnemonic], [displayedMnemonicIndex] and the colours to the tab it lands in; a
     * [header], if given, is composed as the tab component.
     */
    public fun SwingModifier.tab(
        title: String,
        icon: Icon? = null,
        tooltip: String? = null,
        enabled: Boolean = true,
        mnemonic: Int = NO_MNEMONIC,
        displayedMnemonicIndex: Int? = null,
        background: Color? = null,
        foreground: Color? = null,
        header: (@Composable () -> Unit)? = null,
    ): SwingModifier
}
