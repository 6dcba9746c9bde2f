package org.jetbrains.compose.swing.components.selection

import org.jetbrains.compose.swing.modifier.SwingModifier

/**
 * Receiver for the options of a [RadioGroup]; see [option].
 */
public interface RadioGroupScope {
    /**
     * Adds one mutually-exclusive option of the surrounding group, shown as [text].
     */
    public fun option(text: String, modifier: SwingModifier = SwingModifier)
}

/**
 * Only records options; no component is created while the options block runs.
 */
internal class RadioGroupScopeImpl : RadioGroupScope {
    /**
     * Options are kept in call order, one entry per call, duplicates included.
     */
    val options: MutableList<RadioGroupOption> = mutableListOf()

    override fun option(text: String, modifier: SwingModifier) {
        // The text is not checked: empty or repeated texts each add their own entry.
        options += RadioGroupOption(text, modifier)
    }
}

/**
 * One recorded option: its text and modifier.
 */
internal class RadioGroupOption(
    val text: String,
    val modifier: SwingModifier,
)
