package org.jetbrains.compose.swing.components.text

import org.jetbrains.compose.swing.node.AppliedValue

/**
 * Pairs the applied text value with the callback invoked for user edits.
 */
private class TextEdit(val applied: AppliedValue<String>, val onUserEdit: (String) -> Unit)
