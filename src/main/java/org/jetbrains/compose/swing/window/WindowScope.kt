package org.jetbrains.compose.swing.window

import androidx.compose.runtime.Stable
import javax.swing.JRootPane

/**
 * The receiver of a window's content: the root pane of the window the content is composed into,
 * which carries the window's [MenuBar] and [GlassPane].
 */
@Stable
public interface WindowScope {
    /** The root pane of the window the content is composed into. */
    public val rootPane: JRootPane
}

/**
 * Created per window effect; declarations are kept on the root pane, so every scope over that pane
 * shares them.
 */
internal class WindowScopeImpl(override val rootPane: JRootPane) : WindowScope

/**
 * The glass pane declaration serving the window. Kept on the root pane rather than on the scope,
 * so two scopes of one window still see each other's declaration.
 */
internal var WindowScope.declaredGlassPane: WindowDecoration<*>?
    get() = rootPane.getClientProperty(DeclaredGlassPaneKey) as WindowDecoration<*>?
    set(value) = rootPane.putClientProperty(DeclaredGlassPaneKey, value)

/** The menu bar declaration serving the window, kept on the root pane like [declaredGlassPane]. */
internal var WindowScope.declaredMenuBar: WindowDecoration<*>?
    get() = rootPane.getClientProperty(DeclaredMenuBarKey) as WindowDecoration<*>?
    set(value) = rootPane.putClientProperty(DeclaredMenuBarKey, value)

/**
 * Fresh Any() instances equal nothing else, so no other client property can collide with these
 * keys.
 */
private val DeclaredGlassPaneKey = Any()
private val DeclaredMenuBarKey = Any()
