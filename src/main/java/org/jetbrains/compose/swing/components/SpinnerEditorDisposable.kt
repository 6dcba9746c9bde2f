/*
 * Adapts a coroutine DisposableHandle to a Compose DisposableEffectResult, so disposing the effect
 * disposes the handle.
 */
package org.jetbrains.compose.swing.components

import androidx.compose.runtime.DisposableEffectResult

import kotlinx.coroutines.DisposableHandle

internal class SpinnerEditorDisposable(
    private val handle: DisposableHandle,
) : DisposableEffectResult {
    override fun dispose() {
        handle.dispose()
    }
}
