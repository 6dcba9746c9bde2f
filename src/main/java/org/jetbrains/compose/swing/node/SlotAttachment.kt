package org.jetbrains.compose.swing.node

import java.awt.Component
import java.awt.Container

/**
 * Places a child's component into a named slot of its host.
 *
 * [install] puts [component] into the slot of [host], where [index] is the child's position among
 * the host's slotted children, and returns the callback that removes it again. That callback undoes
 * the attachment only while the slot still holds this component.
 */
fun interface SlotAttachment {
    /**
     * index counts only the host's slotted children placed before this one; the returned callback
     * must be kept, as it is the only way back out.
     */
    fun install(host: Container, component: Component, index: Int): () -> Unit
}

/**
 * The failure message for a child that declared slot [slotName], which only an [expected] host
 * offers, placed under [host].
 */
fun wrongSlotHost(host: Container, expected: Class<*>, slotName: String): String =
    "A child declares the slot $slotName, which only a ${expected.simpleName} offers, but its host is a " +
        "${host.javaClass.name}. Declare $slotName only on direct children of a ${expected.simpleName}."
