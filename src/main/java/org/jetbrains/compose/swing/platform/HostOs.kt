package org.jetbrains.compose.swing.platform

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
