package org.jetbrains.compose.swing.core

/**
 * Reports a failure thrown by caller-supplied code (a callback, a setter, a release block) instead
 * of propagating it, so the library's own bookkeeping around the call completes.
 *
 * The failure goes to the current thread's uncaught exception handler, which falls back to the
 * default handler.
 */
fun Throwable.reportCallerFailure() {
    val thread = Thread.currentThread()
    // The handler runs on this thread and returns, so the code after the failed call still runs.
    thread.uncaughtExceptionHandler.uncaughtException(thread, this)
}
