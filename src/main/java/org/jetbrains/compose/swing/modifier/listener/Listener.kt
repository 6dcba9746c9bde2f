package org.jetbrains.compose.swing.modifier.listener

import java.awt.Component
import kotlin.reflect.KClass
import org.jetbrains.compose.swing.modifier.SwingModifier

/**
 * Adds [instance] to [type] components through [registration] and removes it when the element
 * leaves. Listeners add up: the component's own listeners and other listener modifiers stay.
 */
public fun <T : Component, L> SwingModifier.listener(
    type: KClass<T>,
    instance: L,
    registration: ListenerRegistration<T, L>,
): SwingModifier = then(ListenerElement(type.java, instance, registration))

/**
 * Adds [instance] through [registration] to components of the registration's type.
 */
public inline fun <reified T : Component, L> SwingModifier.listener(
    instance: L,
    registration: ListenerRegistration<T, L>,
): SwingModifier = listener(T::class, instance, registration)

/**
 * Registers [callback] on [type] components through the listener [registration] builds; a later
 * callback replaces this one in the same listener, without registering again.
 */
public fun <T : Component, C, L> SwingModifier.listener(
    type: KClass<T>,
    callback: C,
    registration: CallbackRegistration<T, C, L>,
): SwingModifier = then(CallbackListenerElement(type.java, callback, registration))

/**
 * Registers [callback] through [registration] on components of the registration's type.
 */
public inline fun <reified T : Component, C, L> SwingModifier.listener(
    callback: C,
    registration: CallbackRegistration<T, C, L>,
): SwingModifier = listener(T::class, callback, registration)

/**
 * Keyed by its registration and additive, matching the rule that listeners add up instead of
 * replacing one another.
 */
internal class ListenerElement<T : Component, L>(
    override val targetType: Class<T>,
    private val instance: L,
    private val registration: ListenerRegistration<T, L>,
) : SwingModifier.NodeElement<T, ListenerElement.Node<T, L>>() {

    override val key: Any get() = registration

    override val additive: Boolean get() = true

    override fun create(): Node<T, L> = Node(registration)

    // Every update re-registers: register detaches what this node registered before, so the
    // component never holds two instances from one node.
    override fun update(node: Node<T, L>) = node.register(instance)

    // Equal by registration and by the instance's own equals, consistent with hashCode.
    override fun equals(other: Any?): Boolean =
        other is ListenerElement<*, *> && registration == other.registration && instance == other.instance

    override fun hashCode(): Int = 31 * registration.hashCode() + instance.hashCode()

    class Node<T : Component, L>(private val registration: ListenerRegistration<T, L>) : SwingModifier.Node<T>() {

        private var registered: L? = null

        // A new instance takes the place of the one registered before.
        internal fun register(instance: L) {
            unregister()
            // Attached before it is recorded: if attach throws, nothing stays recorded, so detach
            // removes nothing it never added.
            registration.attach(component, instance)
            registered = instance
        }

        private fun unregister() {
            // Null before the first update and after detach, so a second detach removes nothing.
            registered?.let { registration.detach(component, it) }
            registered = null
        }

        override fun onDetach() = unregister()
    }
}

internal class CallbackListenerElement<T : Component, C, L>(
    override val targetType: Class<T>,
    private val callback: C,
    private val registration: CallbackRegistration<T, C, L>,
) : SwingModifier.NodeElement<T, CallbackListenerElement.Node<T, C, L>>() {

    override val key: Any get() = registration

    override val additive: Boolean get() = true

    /**
     * The node starts with the element's callback, so an event before the first update already
     * reaches it.
     */
    override fun create(): Node<T, C, L> = Node(callback, registration)

    override fun update(node: Node<T, C, L>) {
        // Only the callback is swapped; the listener built once in the node reads it per event, so
        // nothing is re-registered.
        node.callback = callback
    }

    /**
     * Equal by registration and callback equals, consistent with hashCode.
     */
    override fun equals(other: Any?): Boolean =
        other is CallbackListenerElement<*, *, *> && registration == other.registration && callback == other.callback

    override fun hashCode(): Int = 31 * registration.hashCode() + callback.hashCode()

    class Node<T : Component, C, L>(
        internal var callback: C,
        private val registration: CallbackRegistration<T, C, L>,
    ) : SwingModifier.Node<T>() {

        // Built once; it reads the callback per event.
        private val listener: L = registration.create { callback }

        // The same listener object is attached and detached, so the remove call matches the add.
        override fun onAttach() = registration.registration.attach(component, listener)

        override fun onDetach() = registration.registration.detach(component, listener)
    }
}
