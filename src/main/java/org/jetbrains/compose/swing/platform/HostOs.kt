package org.jetbrains.compose.swing.platform

import org.jetbrains.annotations.VisibleForTesting

/** OS family the JVM is running on. */
enum class HostOs {
  /**
   * Unknown covers any os.name that matches none of the prefixes, including an empty one.
   */
  Linux, Windows, MacOs, Unknown;

  /** True when this is macOS. */
  val isMacOs: Boolean
    get() = this == MacOs
}

private val hostOsLazy = lazy {
  // A missing os.name becomes empty and maps to Unknown rather than throwing.
  hostOsOf(System.getProperty("os.name").orEmpty())
}

/**
 * Maps an `os.name` value to a [HostOs]. Extracted so the mapping is unit-testable without
 * stubbing the JVM-wide `os.name` system property after [getHostOs] may already have memoized it.
 */
@VisibleForTesting fun hostOsOf(osName: String): HostOs =
  when {
    // Checked in order; the first matching prefix wins, so "Mac OS X" yields MacOs.
    osName.startsWith("Mac", ignoreCase = true) -> HostOs.MacOs
    osName.startsWith("Windows", ignoreCase = true) -> HostOs.Windows
    osName.startsWith("Linux", ignoreCase = true) -> HostOs.Linux
    else -> HostOs.Unknown
  }

/** The host OS the JVM is running on, computed once by prefix match on `os.name`. */
fun getHostOs(): HostOs = hostOsLazy.value
