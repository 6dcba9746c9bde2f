package org.jetbrains.compose.swing.components.layout

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import java.awt.Dimension
import javax.swing.JToolBar
import org.jetbrains.compose.swing.modifier.SwingModifier
import org.jetbrains.compose.swing.modifier.applyModifier
import org.jetbrains.compose.swing.node.SwingNode

/**
 * A Compose Swing composable that creates a `javax.swing.JToolBar.Separator`,
 * which serves as a visual divider within a `JToolBar`. This composable allows for
 * customization of its size using a `Dimension`.
 *
 * Note: This component does not have child composables as it behaves like an atomic element.
 *
 * @param modifier A `SwingModifier` to apply to this composable, enabling customization of
 * its appearance and behavior.
 * @param size An optional `Dimension` to specify the size of the separator. If null,
 * the Look-and-Feel's default size will be used.
 */
@Composable
internal fun ToolBarSeparatorPart.ToolBarSeparator(
    modifier: SwingModifier = SwingModifier,
    size: Dimension? = null,
) {
    // Held outside the factory so the update block can restore the look-and-feel size after a
    // declared size is later removed.
    val lookAndFeelSize = remember { mutableStateOf<Dimension?>(null) }
    // Keyed on size so a changed size yields a new factory lambda; the separator is still sized
    // again in update below.
    val factory = remember(size) {{
        JToolBar.Separator().also {
            // remember the size that L&F chose for this separator
            lookAndFeelSize.value = it.separatorSize

            // also update the size of the separator if it has been specified
            if (size != null) {
                it.separatorSize = size
            }
        }
    }}

    SwingNode(
        factory = factory,
        update = {
            update(size) { declared ->
                // without an explicitly specified size, fall back to the
                // look-and-feel-specified size captured at construction
                if (declared != null) {
                    separatorSize = declared
                } else {
                    val lookAndFeelAnswer = lookAndFeelSize.value
                    // The inequality check skips a redundant setSeparatorSize call when the
                    // separator already has the look-and-feel size; a null capture leaves whatever
                    // size is currently set.
                    if (lookAndFeelAnswer != null && separatorSize != lookAndFeelAnswer) {
                        separatorSize = lookAndFeelAnswer
                    }
                }

                // Changing the separator size alters its preferred size, so the toolbar layout is
                // revalidated.
                revalidate()
            }

            applyModifier(modifier)
        }
    )
}
