package org.jetbrains.compose.swing.modifier

import java.awt.Component
import org.jetbrains.compose.swing.annotations.InternalSwingUiApi
import org.jetbrains.compose.swing.modifier.layout.checkOnePlacement
import org.jetbrains.compose.swing.modifier.layout.removeLayoutConstraint
import org.jetbrains.compose.swing.modifier.layout.removeSlot
import org.jetbrains.compose.swing.node.DeclaredSlot
import org.jetbrains.compose.swing.node.SwingNodeHolder
import org.jetbrains.compose.swing.node.SwingNodeUpdater

/**
 * Applies [modifier] to the node's component: elements new to the chain attach, changed ones
 * update, and those that left detach and undo what they did. A null modifier is the empty one.
 *
 * The slot or layout constraint the chain declares is handed to the node, which places the
 * component in its parent accordingly.
 */
@OptIn(InternalSwingUiApi::class)
fun <T : Component> SwingNodeUpdater<T>.applyModifier(modifier: SwingModifier?) {
    // An equal chain skips the work; chains compare structurally.
    updater.set(modifier ?: SwingModifier) { chain ->
        val state = modifierState as SwingModifierState? ?: SwingModifierState().also { created ->
            modifierState = created
            // The node detaches the elements when it leaves, so bindings and listeners undo too.
            detachModifier = { created.detachAll() }
        }
        // Fills incomingKeyed and incomingAdditive afresh for this chain.
        state.collect(chain, component)
        val constraint = state.incomingKeyed.removeLayoutConstraint()
        val slot = state.incomingKeyed.removeSlot()
        // If this throws, no element of this chain has been attached or detached yet.
        checkOnePlacement(slot, constraint)
        state.reconcile(component)
        // Declared after reconcile, once the chain's nodes stand on the component.
        declarePlacement(slot?.let { DeclaredSlot(it.attachment, it.name) }, constraint)
    }
}

/**
 * A node attached for one element of the chain, with the element it was last updated from.
 */
internal class ElementRecord<T : Component, N : SwingModifier.Node<T>>(
    var element: SwingModifier.NodeElement<T, N>,
    val node: N,
) {
    // An equal element leaves the node as it is.
    fun take(next: SwingModifier.NodeElement<*, *>) {
        if (next == element) return
        @Suppress("UNCHECKED_CAST")
        element = next as SwingModifier.NodeElement<T, N>
        element.update(node)
    }

    fun detach() {
        // onDetach runs while the component is still attached, so the node can reach it to undo;
        // it is cleared only afterwards.
        node.onDetach()
        node.attachedComponent = null
    }
}

/**
 * Detaches every element, last attached first, and forgets them, so a later apply attaches afresh.
 */
@OptIn(InternalSwingUiApi::class)
internal fun SwingModifierState.detachAll() {
    // Reverse order makes a later element restore before an earlier one, so the value from before
    // both is the last one written back.
    additiveRecords.asReversed().forEach { it.detach() }
    records.values.reversed().forEach { it.detach() }
    additiveRecords.clear()
    records.clear()
}

// Sorts the chain's elements for the component: a later keyed element replaces an earlier one and
// takes its position; elements for another component type are skipped.
@OptIn(InternalSwingUiApi::class)
private fun SwingModifierState.collect(chain: SwingModifier, component: Component) {
    // The state reuses these collections on every apply.
    incomingKeyed.clear()
    incomingAdditive.clear()
    chain.foldIn(Unit) { _, element ->
        if (!element.targetType.isInstance(component)) return@foldIn
        if (element.additive) {
            incomingAdditive += element
        } else {
            incomingKeyed.remove(element.key)
            incomingKeyed[element.key] = element
        }
    }
}

@OptIn(InternalSwingUiApi::class)
private fun SwingModifierState.reconcile(component: Component) {
    // Stale records detach first, so the originals are back before a replacement reads them.
    val keptAdditive = additiveRecords.mapIndexed { index, record ->
        val next = incomingAdditive.getOrNull(index)
        // Additive records match by position. Example: [bind A, bind B] becoming [bind B] detaches
        // A at index 0 (the key differs) and B at index 1 (nothing there), then attaches B afresh.
        record.takeIf { next != null && sameSlot(record.element, next) }
    }
    keptAdditive.indices.reversed().forEach { if (keptAdditive[it] == null) additiveRecords[it].detach() }
    val keptKeyed = records.filterTo(LinkedHashMap()) { (key, record) ->
        val next = incomingKeyed[key]
        // A keyed record stays only when the same key comes back with an element of the same
        // class.
        next != null && next.javaClass == record.element.javaClass
    }
    // Every detach happens before any attach below.
    records.values.reversed().forEach { if (it !in keptKeyed.values) it.detach() }

    // Rebuilt in incoming order, so records follow the chain and detachAll's reversal undoes the
    // last attached first.
    records.clear()
    incomingKeyed.forEach { (key, element) ->
        records[key] = keptKeyed[key]?.also { it.take(element) } ?: attach(element, component)
    }
    additiveRecords.clear()
    incomingAdditive.forEachIndexed { index, element ->
        additiveRecords += keptAdditive.getOrNull(index)?.also { it.take(element) } ?: attach(element, component)
    }
}

private fun sameSlot(element: SwingModifier.NodeElement<*, *>, next: SwingModifier.NodeElement<*, *>): Boolean =
    element.javaClass == next.javaClass && element.key == next.key

// Creates the node, attaches it and runs the first update, in the order the nodes' KDoc relies on.
private fun attach(element: SwingModifier.NodeElement<*, *>, component: Component): ElementRecord<*, *> {
    @Suppress("UNCHECKED_CAST")
    element as SwingModifier.NodeElement<Component, SwingModifier.Node<Component>>
    val node = element.create()
    // Set before onAttach, which reads component.
    node.attachedComponent = component
    // onAttach saves originals before update writes the first value; swapped, a node would save
    // its own value as the original.
    node.onAttach()
    element.update(node)
    return ElementRecord(element, node)
}
