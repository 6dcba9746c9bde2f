/*
 * Holds an attached slot, its optional name and the callback that uninstalls it.
 */
package org.jetbrains.compose.swing.node

import org.jetbrains.annotations.VisibleForTesting

@VisibleForTesting
class InstalledSlot(
    val attachment: SlotAttachment,
    val name: String?,
    val uninstall: () -> Unit,
)
