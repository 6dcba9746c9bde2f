package org.jetbrains.compose.swing.annotations

import androidx.compose.runtime.ComposableTargetMarker

/**
 * Marks composables that emit nodes under a `SwingApplier`, so the Compose compiler reports a call
 * from a composition driven by another applier (a menu, for one).
 */
@ComposableTargetMarker(description = "Swing Composable")
@Retention(AnnotationRetention.BINARY)
@Target(
    AnnotationTarget.FILE,
    AnnotationTarget.FUNCTION,
    AnnotationTarget.PROPERTY_GETTER,
    AnnotationTarget.TYPE,
    AnnotationTarget.TYPE_PARAMETER,
)
/**
 * Binary retention keeps the marker in compiled classes, so calls from other modules are checked
 * too.
 */
annotation class SwingComposable

/**
 * Marks composables that emit nodes under a `MenuApplier`: they belong only inside menu content.
 */
@ComposableTargetMarker(description = "Swing Menu Composable")
@Retention(AnnotationRetention.BINARY)
@Target(
    AnnotationTarget.FILE,
    AnnotationTarget.FUNCTION,
    AnnotationTarget.PROPERTY_GETTER,
    AnnotationTarget.TYPE,
    AnnotationTarget.TYPE_PARAMETER,
)
/**
 * Because this marker differs from SwingComposable, calling a menu composable from Swing content,
 * or the reverse, is reported.
 */
annotation class SwingMenuComposable

/**
 * Marks API that the library's own parts share and that may change without notice.
 *
 * The level is a warning: parts of the library use such API without opting in.
 */
@RequiresOptIn(
    message = "This API is internal to the Swing composables and may change without notice.",
    level = RequiresOptIn.Level.WARNING,
)
/**
 * Binary retention keeps the opt-in requirement visible to code compiled against this library.
 */
@Retention(AnnotationRetention.BINARY)
@Target(
    AnnotationTarget.CLASS,
    AnnotationTarget.FUNCTION,
    AnnotationTarget.PROPERTY,
    AnnotationTarget.CONSTRUCTOR,
    AnnotationTarget.TYPEALIAS,
)
annotation class InternalSwingUiApi
