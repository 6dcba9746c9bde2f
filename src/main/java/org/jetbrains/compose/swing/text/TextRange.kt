package org.jetbrains.compose.swing.text

import androidx.compose.runtime.Immutable

/**
 * A span of text, half-open [start, end). A collapsed range (`start == end`) is a caret position.
 *
 * [start] may exceed [end]: the range is kept as given and readers order the two themselves.
 */
@Immutable
data class TextRange(val start: Int, val end: Int)
