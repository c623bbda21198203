/*
 * Shows the main type tab caption as plain text inside a column.
 */
package com.dt.dthouse_app.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

/**
 * 描述：主类型页签文字。
 */
@Composable
internal fun ColumnScope.MainTypeTabLabel(s: String) {
    Text(text = s)
}
