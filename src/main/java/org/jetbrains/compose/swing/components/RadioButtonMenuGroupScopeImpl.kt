/*
 * Records each option call as a RadioButtonMenuOption in options, in call order.
 */
package org.jetbrains.compose.swing.components

import javax.swing.KeyStroke
import org.jetbrains.compose.swing.modifier.SwingModifier

internal class RadioButtonMenuGroupScopeImpl : RadioButtonMenuGroupScope {
    val options = mutableListOf<RadioButtonMenuOption>()

    override fun option(text: String, modifier: SwingModifier, accelerator: KeyStroke?) {
        // Duplicate texts are appended too; nothing here removes duplicates.
        options += RadioButtonMenuOption(text, modifier, accelerator)
    }
}
