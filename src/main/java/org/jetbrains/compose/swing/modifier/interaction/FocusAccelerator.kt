@file:JvmMultifileClass
@file:JvmName("InteractionModifierKt")

package org.jetbrains.compose.swing.modifier.interaction

import javax.swing.text.JTextComponent
import org.jetbrains.compose.swing.modifier.PropertyElement
import org.jetbrains.compose.swing.modifier.SwingModifier

/**
 * Only applies to JTextComponent instances; the previous accelerator is read through the getter,
 * so it is restored when the modifier is removed.
 */
fun SwingModifier.focusAccelerator(key: Char): SwingModifier =
    then(PropertyElement(JTextComponent::class.java, key, getter = { it.focusAccelerator }, setter = { component, value -> component.focusAccelerator = value }))
