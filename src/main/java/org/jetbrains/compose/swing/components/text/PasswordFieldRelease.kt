/*
 * Turns a release callback into a no-argument block that calls it with the holder's component.
 */
package org.jetbrains.compose.swing.components.text

import org.jetbrains.compose.swing.node.SwingNodeHolder

internal val PasswordFieldRelease = { release: (DefaultMaskPasswordField) -> Unit, holder: SwingNodeHolder<out DefaultMaskPasswordField> ->
    ({ release(holder.component) })
}
