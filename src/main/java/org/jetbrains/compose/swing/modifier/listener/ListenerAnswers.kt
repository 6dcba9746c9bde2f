package org.jetbrains.compose.swing.modifier.listener

/**
 * Default of a callback that answers whether an event may proceed when the caller leaves it out;
 * it never vetoes. Typed on Any?, it fits any answer callback.
 */
internal val UNDECLARED_ANSWER: (Any?) -> Boolean = { true }

/**
 * False for a callback left at [UNDECLARED_ANSWER].
 */
internal fun Function1<Nothing, Boolean>.declared(): Boolean = this !== UNDECLARED_ANSWER

/**
 * Fails when a modifier named [name] got none of its callbacks.
 */
internal fun requireAnyDeclared(name: String, anyDeclared: Boolean) {
    // require throws IllegalArgumentException, naming the modifier; the message is built only on
    // failure.
    require(anyDeclared) { "$name needs at least one callback" }
}
