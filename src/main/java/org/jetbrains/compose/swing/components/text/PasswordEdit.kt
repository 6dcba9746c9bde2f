package org.jetbrains.compose.swing.components.text

import org.jetbrains.compose.swing.node.AppliedValue

/**
 * Pairs the value last applied to the field with the callback that receives edited characters; the
 * callback takes a CharArray, so no String copy is made.
 */
internal class PasswordEdit(
    val applied: AppliedValue<PasswordChars>,
    val onValueChange: (chars: CharArray) -> Unit
)
