/*
 * Builds a panel of radio buttons from the options that a plain, non-composable content lambda
 * registers, and ties every button to one shared button group. Selection is controlled by the
 * caller: each button's checked state comes from selectedIndex, and changes are reported through
 * onSelectionChange.
 */
package org.jetbrains.compose.swing.components.selection

import androidx.compose.runtime.Composable
import javax.swing.BoxLayout
import javax.swing.JRadioButton
import org.jetbrains.compose.swing.components.layout.BoxPanel
import org.jetbrains.compose.swing.constants.BoxAxis
import org.jetbrains.compose.swing.modifier.SwingModifier
import org.jetbrains.compose.swing.modifier.applyModifier
import org.jetbrains.compose.swing.node.ChildPlacement
import org.jetbrains.compose.swing.node.SwingNode
import org.jetbrains.compose.swing.node.declare

/**
 * RadioButtons that are added to the same ButtonGroup as a component.
 *
 * This component is only a helper, so that you don't have to manage radio button selection
 * yourself.
 */
@Composable
public fun RadioGroup(
    selectedIndex: Int,
    onSelectionChange: (Int) -> Unit,
    modifier: SwingModifier = SwingModifier,
    @BoxAxis axis: Int = BoxLayout.Y_AXIS,
    content: RadioGroupScope.() -> Unit,
) {
    // A new scope is created on each call, so options never pile up across recompositions.
    val scope = RadioGroupScopeImpl()
    scope.content()
    val group = rememberButtonGroup()

    BoxPanel(modifier, axis) {
        // Position decides selection: with selectedIndex 1, only the second option is selected,
        // and -1 selects none.
        scope.options.forEachIndexed { index, option ->
            val selected = index == selectedIndex
            // Writing the checked state goes through applyGroupSelection on the same group.
            ButtonGroupOption(group, index, option.modifier, selected, onSelectionChange) { optionModifier, applied ->
                SwingNode(
                    factory = { JRadioButton() },
                    update = {
                        set(option.text) { text = it }
                        declare(selected, applied, { isSelected }, write = {
                            applyGroupSelection(group, it)
                        })
                        applyModifier(optionModifier)
                    },
                    childPlacement = ChildPlacement.Indexed,
                )
            }
        }
    }
}
