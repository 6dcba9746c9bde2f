/*
 * Holds bookkeeping for modifier elements: existing records keyed in insertion order, a list for
 * additive elements, and matching incoming collections.
 */
package org.jetbrains.compose.swing.modifier

import org.jetbrains.compose.swing.annotations.InternalSwingUiApi

@InternalSwingUiApi
class SwingModifierState {
    internal val records = LinkedHashMap<Any, ElementRecord<*, *>>()
    internal val additiveRecords = ArrayList<ElementRecord<*, *>>()
    internal val incomingKeyed: LinkedHashMap<Any, SwingModifier.NodeElement<*, *>> = LinkedHashMap()
    internal val incomingAdditive: ArrayList<SwingModifier.NodeElement<*, *>> = ArrayList()
}
