/*
 * Extends m_2 with an optional ScreenModel exposed as viewModel.
 */
package app.ui

import androidx.lifecycle.m_2

interface ScreenHost : m_2 {
    val viewModel: ScreenModel?
}
