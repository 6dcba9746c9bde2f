/*
 * Pairs a slot attachment with a required, non-null name.
 */
package org.jetbrains.compose.swing.node

class DeclaredSlot(
    val attachment: SlotAttachment,
    val name: String,
)
