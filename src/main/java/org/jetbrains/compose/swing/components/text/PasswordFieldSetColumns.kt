package org.jetbrains.compose.swing.components.text

import org.jetbrains.compose.swing.node.SwingNodeHolder

internal object PasswordFieldSetColumns : (SwingNodeHolder<*>, Any?) -> Unit by { holder, columns ->
    (holder.component as DefaultMaskPasswordField).let {
        // Any Number is accepted, and a fractional value is truncated, so 12.9 gives 12 columns.
        it.columns = (columns as Number).toInt()

        // Relayout so the new column count takes effect
        it.revalidate()
    }
}
