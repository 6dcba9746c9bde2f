package org.jetbrains.compose.swing.components

import javax.swing.KeyStroke
import org.jetbrains.compose.swing.modifier.SwingModifier

/**
 * Receiver for the options of a radio button menu group; see [option].
 */
interface RadioButtonMenuGroupScope {
    /**
     * Adds one mutually-exclusive option of the surrounding group, shown as [text], with an
     * optional [accelerator] hint.
     */
    fun option(
        text: String,
        modifier: SwingModifier = SwingModifier,
        accelerator: KeyStroke? = null,
    )
}
