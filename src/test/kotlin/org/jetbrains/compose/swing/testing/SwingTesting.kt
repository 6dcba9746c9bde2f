@file:OptIn(InternalSwingUiApi::class)

package org.jetbrains.compose.swing.testing

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import javax.swing.JFrame
import javax.swing.JPanel
import javax.swing.SwingUtilities
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.jetbrains.compose.swing.annotations.InternalSwingUiApi
import org.jetbrains.compose.swing.core.SwingCompositionMount
import org.jetbrains.compose.swing.window.ProvideWindowLocals

/** Runs [block] on the EDT and returns its result; its failure is rethrown here. */
fun <T> onEdt(block: () -> T): T {
    if (SwingUtilities.isEventDispatchThread()) return block()
    var result: Result<T>? = null
    SwingUtilities.invokeAndWait { result = runCatching(block) }
    return result!!.getOrThrow()
}

/** Composes [content] into a JPanel of a shown JFrame, with the window's locals, and waits until idle. */
fun mount(content: @Composable () -> Unit): Mounted = onEdt {
    val frame = JFrame()
    val root = JPanel()
    frame.contentPane.add(root)
    frame.setSize(400, 300)
    frame.isVisible = true
    val mount = SwingCompositionMount.root(root)
    val mounted = Mounted(frame, root, mount)
    try {
        mount.setContent { ProvideWindowLocals(mutableStateOf(frame), root, content) }
    } catch (failure: Throwable) {
        mounted.close()
        throw failure
    }
    mounted
}.also { it.awaitIdle() }

class Mounted internal constructor(
    val frame: JFrame,
    val root: JPanel,
    private val mount: SwingCompositionMount,
) : AutoCloseable {
    /** Waits until recomposition and applied changes are done and the EDT has drained. */
    fun awaitIdle() = runBlocking { withTimeout(10_000) { mount.awaitIdle() } }

    override fun close() = onEdt {
        mount.dispose()
        frame.dispose()
    }
}
