/*
 * Builds Swing radio-button menu items from options declared in the content lambda, marking only
 * the item whose position equals selectedIndex as selected. Each option goes through
 * ButtonGroupOption with one shared remembered group, and its item state is reconciled through
 * declare and applyGroupSelection.
 */
package org.jetbrains.compose.swing.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import javax.swing.JRadioButtonMenuItem
import org.jetbrains.compose.swing.components.selection.ButtonGroupOption
import org.jetbrains.compose.swing.components.selection.applyGroupSelection
import org.jetbrains.compose.swing.components.selection.rememberButtonGroup
import org.jetbrains.compose.swing.modifier.applyModifier
import org.jetbrains.compose.swing.node.MenuNode
import org.jetbrains.compose.swing.node.declare

@Composable
@PublishedApi
internal fun ComponentsNode.RadioButtonMenuGroup(
    selectedIndex: Int,
    onSelectionChange: (Int) -> Unit,
    content: RadioButtonMenuGroupScope.() -> Unit,
) {
    // The options are collected anew on every composition.
    val scope = RadioButtonMenuGroupScopeImpl().also(content)
    // Remembered so that every item, on every recomposition, shares the same group.
    val group = rememberButtonGroup()

    // Indices follow declaration order, so the second option declared gets index 1.
    scope.options.forEachIndexed { index, option ->
        val selected = index == selectedIndex

        // Only the item whose index equals selectedIndex gets selected set to true, so a value of
        // -1 selects none of the items.
        ButtonGroupOption(
            index = index,
            group = group,
            modifier = option.modifier,
            selected = selected,
            onSelectionChange = onSelectionChange,
        ) { optionModifier, applied ->
            val factory = remember { { JRadioButtonMenuItem() } }

            // Text and accelerator are set before declare compares selected with isSelected and
            // writes any change through the shared group.
            MenuNode(
                factory = factory,
                update = {
                    set(option.text) { this.text = it }
                    set(option.accelerator) { this.accelerator = it }
                    declare(
                        value = selected,
                        applied = applied,
                        read = { isSelected },
                        write = { applyGroupSelection(group, it) },
                    )
                    applyModifier(optionModifier)
                },
            )
        }
    }
}
