/*
 * Declared spinner editor settings; a null format yields the default editor.
 */
package org.jetbrains.compose.swing.components

import javax.swing.SpinnerModel

internal data class EditorDeclaration(
    val model: SpinnerModel,
    val format: String?,
    val composed: Boolean,
)
