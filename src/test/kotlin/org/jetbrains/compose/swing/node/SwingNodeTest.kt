/*
 * Exercises SwingNode and its helpers against real Swing components: creation and update from
 * state, and child placement by index, layout constraint and slot. It also covers failures for
 * misplaced slots, subcomposition and interop hosting, menus, keep-alive, declared values and host
 * OS detection. Each test composes through mount and changes state inside onEdt. It then calls
 * awaitIdle so recomposition and applied changes finish, and only after that reads the Swing tree,
 * again on the EDT. Closing the Mounted at the end of use disposes the mount and the frame, and
 * the assertions after a use block observe that.
 */
package org.jetbrains.compose.swing.node

import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCompositionContext
import androidx.compose.runtime.snapshots.SnapshotStateObserver
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import java.awt.BorderLayout
import java.awt.Component
import java.awt.Container
import javax.swing.JLabel
import javax.swing.JMenu
import javax.swing.JMenuBar
import javax.swing.JMenuItem
import javax.swing.JPanel
import javax.swing.JSlider
import javax.swing.JTabbedPane
import kotlinx.coroutines.DisposableHandle
import org.jetbrains.compose.swing.core.KeepAliveRegistry
import org.jetbrains.compose.swing.core.KeepEnclosingApplicationAlive
import org.jetbrains.compose.swing.core.LocalKeepAliveRegistry
import org.jetbrains.compose.swing.core.findCompositionContext
import org.jetbrains.compose.swing.platform.HostOs
import org.jetbrains.compose.swing.platform.getHostOs
import org.jetbrains.compose.swing.platform.hostOsOf
import org.jetbrains.compose.swing.setContentAsInteropHost
import org.jetbrains.compose.swing.setContentAsMenuInteropHost
import org.jetbrains.compose.swing.testing.mount
import org.jetbrains.compose.swing.testing.onEdt
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class SwingNodeTest {
    /**
     * Pairs slot and constraint into one value for updater.set, whose block hands the two halves
     * to declarePlacement. A null slot with a BorderLayout side is used below to place a child by
     * constraint alone.
     */
    private fun <T : Component> SwingNodeUpdater<T>.place(slot: DeclaredSlot?, constraint: Any? = null) =
        updater.set(slot to constraint) { declarePlacement(it.first, it.second) }

    /**
     * Reads the text of every child on the EDT. The cast means it only suits containers whose
     * children are all JLabels.
     */
    private fun Container.texts() = onEdt { components.map { (it as JLabel).text } }

    /**
     * Slot attachment for tabs: it inserts the component as a tab at index i, titled by its name,
     * and returns a block that undoes it. Under any host that is not a JTabbedPane it fails
     * through error, so with an IllegalStateException carrying the wrongSlotHost message that the
     * failure test compares.
     */
    private val tab = SlotAttachment { host, c, i ->
        val tabs = host as? JTabbedPane ?: error(wrongSlotHost(host, JTabbedPane::class.java, "tab"))
        tabs.insertTab(c.name, null, c, null, i)
        // The returned block removes the tab again; the slot tests show such blocks running when a
        // child leaves its slot.
        return@SlotAttachment { tabs.remove(c) }
    }

    @Test
    fun `creates components and updates them when state changes`() {
        val text = mutableStateOf("a")
        var observer: SnapshotStateObserver? = null
        lateinit var owner: LifecycleOwner
        // Captures the lifecycle owner the composition provides, to check that it is resumed while
        // mounted and destroyed after close.
        val m = mount {
            owner = LocalLifecycleOwner.current
            // set puts the current text on the label. ownerObserver hands the update block a
            // snapshot observer, captured here only to show that one is given.
            SwingNode({ JLabel() }, update = {
                set(text.value) { this.text = it }
                ownerObserver { _, o -> observer = o }
            })
        }
        m.use {
            assertEquals(listOf("a"), m.root.texts())
            assertNotNull(observer)
            assertEquals(Lifecycle.State.RESUMED, owner.lifecycle.currentState)
            // The write happens on the EDT, and awaitIdle waits for the recomposition that applies
            // b to the label.
            onEdt { text.value = "b" }
            m.awaitIdle()
            assertEquals(listOf("b"), m.root.texts())
        }
        // use has closed the mount here, and disposing it has moved the owner to DESTROYED.
        assertEquals(Lifecycle.State.DESTROYED, owner.lifecycle.currentState)
    }

    @Test
    fun `places children by index and re-places them when their constraint changes`() {
        val keys = mutableStateOf(listOf("a", "b", "c"))
        val side = mutableStateOf(BorderLayout.NORTH)
        lateinit var border: JPanel
        mount {
            SwingNode({ JPanel() }) {
                // key(k) ties each label to its item, so the change from a, b, c to c, d, a
                // reorders the existing labels, adds one for d and drops b. The children then
                // follow the new order by index.
                for (k in keys.value) key(k) { SwingNode({ JLabel(k) }) }
            }
            SwingNode({ JPanel(BorderLayout()).also { border = it } }) {
                // A null slot with only a BorderLayout side: changing side must move the label
                // within the layout, not just store the new value.
                SwingNode({ JLabel("x") }, update = { place(null, side.value) })
            }
        }.use { m ->
            val list = onEdt { m.root.getComponent(0) as JPanel }
            onEdt { keys.value = listOf("c", "d", "a") }
            m.awaitIdle()
            assertEquals(listOf("c", "d", "a"), list.texts())
            onEdt { side.value = BorderLayout.SOUTH }
            m.awaitIdle()
            // The label is the border panel's only component, so its stored constraint must now be
            // SOUTH.
            assertEquals(BorderLayout.SOUTH, onEdt { (border.layout as BorderLayout).getConstraints(border.getComponent(0)) })
        }
    }

    @Test
    fun `installs children in named and ordered slots`() {
        val installed = mutableMapOf<String, Component>()
        // A slot that records its component under n in installed while attached and removes it in
        // its detach block. installed.keys therefore shows which named slots hold a child.
        fun named(n: String) = DeclaredSlot({ host, c, _ -> installed[n] = c; host.add(c); { installed.remove(n); host.remove(c) } }, n)
        val name = mutableStateOf<String?>("left")
        val keys = mutableStateOf(listOf("a", "c"))
        lateinit var tabs: JTabbedPane
        mount {
            // Only the declared names left and right are accepted as slots under this panel.
            SwingNode({ JPanel() }, childPlacement = ChildPlacement.Slots("left", "right")) {
                // With a null name the child leaves the composition entirely.
                name.value?.let { SwingNode({ JLabel() }, update = { place(named(it)) }) }
            }
            // OrderedSlots takes any number of children in the tab slot, each inserted at its
            // position among its siblings.
            SwingNode({ JTabbedPane().also { tabs = it } }, childPlacement = ChildPlacement.OrderedSlots("tab")) {
                for (k in keys.value) key(k) { SwingNode({ JLabel().apply { this.name = k } }, update = { place(DeclaredSlot(tab, "tab")) }) }
            }
        }.use { m ->
            onEdt { name.value = "right"; keys.value = listOf("a", "b", "c") }
            m.awaitIdle()
            // Moving the child from left to right ran left's detach block, so only right remains.
            assertEquals(setOf("right"), installed.keys)
            // b is inserted between a and c, so the titles, taken from the labels' names, follow
            // the key order.
            assertEquals(listOf("a", "b", "c"), onEdt { (0 until tabs.tabCount).map(tabs::getTitleAt) })
            onEdt { name.value = null }
            m.awaitIdle()
            // Removing the child ran right's detach block too, leaving nothing installed.
            assertTrue(installed.isEmpty())
        }
    }

    @Test
    fun `a slot under the wrong host or a slots host without a slot fails`() {
        val wrong = assertThrows<IllegalStateException> {
            // A tab slot under a plain JPanel fails in the tab attachment. mount closes the frame
            // before rethrowing, so close here only runs if no failure came.
            mount { SwingNode({ JPanel() }) { SwingNode({ JLabel() }, update = { place(DeclaredSlot(tab, "tab")) }) } }.close()
        }
        // The expected message is built from a fresh JPanel, so it must match the one produced for
        // the host used above.
        assertEquals(wrongSlotHost(JPanel(), JTabbedPane::class.java, "tab"), wrong.message)
        assertThrows<IllegalStateException> {
            // A host with named slots rejects a child that declares no slot.
            mount { SwingNode({ JPanel() }, childPlacement = ChildPlacement.Slots("left")) { SwingNode({ JLabel() }) } }.close()
        }
    }

    @Test
    fun `hosts subcompositions, runs the release block and composes an interop host`() {
        // Defaults to none, so reading outer below proves the value came through the parent
        // context.
        val local = staticCompositionLocalOf { "none" }
        val shown = mutableStateOf(true)
        val releasedParents = mutableListOf<Container?>()
        lateinit var host: JPanel
        mount {
            CompositionLocalProvider(local provides "outer") {
                // hostsSubcompositions lets the panel expose a composition context for
                // findCompositionContext. onRelease records the panel's parent at the moment of
                // release.
                if (shown.value) SwingNode(
                    { JPanel().also { host = it } },
                    onRelease = { releasedParents += it.parent },
                    hostsSubcompositions = true,
                )
            }
        }.use { m ->
            val handle: DisposableHandle = onEdt {
                // Composes separate content into host, parented to the context found on it, so
                // locals provided outside reach the label.
                setContentAsInteropHost(host, host.findCompositionContext()!!) {
                    val text = local.current
                    SwingNode({ JLabel(text) })
                }
            }
            m.awaitIdle()
            assertEquals(listOf("outer"), host.texts())
            // Disposing twice must not throw, and disposal removes the composed label from the
            // host.
            onEdt { handle.dispose(); handle.dispose() }
            assertEquals(0, onEdt { host.componentCount })
            onEdt { shown.value = false }
            m.awaitIdle()
            // onRelease ran exactly once, after the panel had already left its parent.
            assertEquals(listOf<Container?>(null), releasedParents)
            // With the node gone, the panel no longer offers a composition context.
            assertNull(onEdt { host.findCompositionContext() })
        }
    }

    @Test
    fun `composes menus into a menu bar and keeps the application alive`() {
        val bar = JMenuBar()
        val registry = KeepAliveRegistry()
        val alive = mutableStateOf(true)
        mount {
            val parent = rememberCompositionContext()
            DisposableEffect(Unit) {
                // The handle is disposed when the effect leaves the composition, which is what
                // empties the bar after close.
                val handle = setContentAsMenuInteropHost(bar, parent) {
                    MenuNode({ JMenu("File") }, {}) { MenuNode({ JMenuItem("Open") }, {}) }
                }
                onDispose { handle.dispose() }
            }
            CompositionLocalProvider(LocalKeepAliveRegistry provides registry) {
                // The registry is held only while KeepEnclosingApplicationAlive is in the
                // composition.
                if (alive.value) KeepEnclosingApplicationAlive()
            }
        }.use { m ->
            assertEquals("Open", onEdt { bar.getMenu(0).getItem(0).text })
            assertTrue(registry.isHeld)
            onEdt { alive.value = false }
            m.awaitIdle()
            assertTrue(!registry.isHeld)
        }
        // After use, disposing the mount ran onDispose, which removed the File menu from the bar.
        assertEquals(0, onEdt { bar.menuCount })
    }

    @Test
    fun `declare settles the declared value without reporting it as a user edit`() {
        val declared = mutableStateOf(10)
        val edits = mutableListOf<Int>()
        val settled = mutableListOf<Int>()
        lateinit var slider: JSlider
        mount {
            // Holds the value applied to the slider, which the listener consults to tell applied
            // values from user edits.
            val applied = rememberAppliedValue(0)
            SwingNode(
                { JSlider(0, 100, 0).apply { slider = this; addChangeListener { if (applied.observed(value)) edits += value } } },
                update = { declare(declared.value, applied, { value }, { value = it }, { settled += it }) },
            )
        }.use { m ->
            assertEquals(10, onEdt { slider.value })
            onEdt { slider.value = 30 }
            // 200 is past the slider's maximum of 100, and JSlider clamps it, so the settled value
            // is 100, not 200.
            onEdt { declared.value = 200 }
            m.awaitIdle()
            // The user's 30 is the only edit; the declared set that followed it is not reported.
            assertEquals(listOf(30), edits)
            // distinct tolerates the settled callback running more than once for the same value.
            assertEquals(listOf(100), settled.distinct())
            assertEquals(100, onEdt { slider.value })
        }
    }

    @Test
    fun `getHostOs answers from os name`() {
        // getHostOs must give the same answer as hostOsOf applied to the os.name system property.
        assertEquals(hostOsOf(System.getProperty("os.name")), getHostOs())
        assertEquals(HostOs.MacOs, hostOsOf("Mac OS X"))
        assertEquals(HostOs.Unknown, hostOsOf(""))
    }
}
