@file:JvmName("AppliedWriteKt")

package org.jetbrains.compose.swing.node

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/** An [AppliedWrite] remembered across recompositions. */
@Composable
fun rememberAppliedWrite(): AppliedWrite = remember { AppliedWrite() }
