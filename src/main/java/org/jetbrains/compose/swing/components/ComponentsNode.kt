package org.jetbrains.compose.swing.components

/**
 * Receiver of the part implementations the inline facade forwards to.
 */
@PublishedApi
internal object ComponentsNode
