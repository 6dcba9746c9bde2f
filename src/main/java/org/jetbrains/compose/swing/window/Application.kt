@file:OptIn(InternalSwingUiApi::class)

package org.jetbrains.compose.swing.window

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.snapshotFlow
import java.util.concurrent.CountDownLatch
import javax.swing.JPanel
import javax.swing.SwingUtilities
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.swing.Swing
import org.jetbrains.compose.swing.annotations.InternalSwingUiApi
import org.jetbrains.compose.swing.core.KeepAliveRegistry
import org.jetbrains.compose.swing.core.LocalKeepAliveRegistry
import org.jetbrains.compose.swing.core.SwingCompositionMount

/**
 * Runs an application: composes [content] in a root composition of its own on the Swing event
 * thread, and blocks the calling thread (not the event thread) until the application ends.
 *
 * The application ends when [ApplicationScope.exitApplication] is called, or once no [Window],
 * [Dialog] and `KeepEnclosingApplicationAlive` (as a tray composes) remains composed. Ending it
 * disposes the composition and with it every window. A failure of the first composition ends it
 * too, and is rethrown here.
 */
fun application(content: @Composable ApplicationScope.() -> Unit) {
    // Counted down once, by end; the caller waits on it below.
    val ended = CountDownLatch(1)
    // Written on the event thread before the latch opens and read after await, which orders the
    // write before the read.
    var failure: Throwable? = null
    SwingUtilities.invokeLater {
        val registry = KeepAliveRegistry()
        // Windows compose into their own frames; the application's root holds no components.
        val mount = SwingCompositionMount.root(JPanel())
        var watch: Job? = null
        // Guards end so it runs once, whether the watch, a repeated exitApplication or a failure
        // calls it.
        var running = true
        val end = {
            if (running) {
                running = false
                // Null when end runs before the watch is launched, as after a failed first
                // composition.
                watch?.cancel()
                mount.dispose()
                ended.countDown()
            }
        }
        // Posted, so a request made from inside the composition never disposes it mid-change.
        val scope = ApplicationScopeImpl { SwingUtilities.invokeLater(end) }
        try {
            mount.setContent {
                CompositionLocalProvider(LocalKeepAliveRegistry provides registry) { scope.content() }
            }
        } catch (e: Throwable) {
            failure = e
            end()
            // No watch is started for a composition that has already been disposed.
            return@invokeLater
        }
        // Watched from here on: the first composition has opened its windows by now.
        watch = CoroutineScope(Dispatchers.Swing).launch {
            // The flow emits the current value first, so an application whose first composition
            // holds nothing ends at once.
            snapshotFlow { registry.isHeld }.first { !it }
            end()
        }
    }
    // Called from the event thread this would never return, since end only runs there.
    ended.await()
    failure?.let { throw it }
}

/** Concrete [ApplicationScope]; [exit] is the lambda invoked when the application exits. */
private class ApplicationScopeImpl(private val exit: () -> Unit) : ApplicationScope {
    /**
     * Delegates to the lambda given at construction; repeated calls invoke it each time.
     */
    override fun exitApplication() {
        // Each call posts end again; the running flag makes every call after the first do nothing.
        exit()
    }
}
