/*
 * Returns the house type tab row's indicator: a 3 dp tall bar in C_FF5400 with a 28 dp width
 * modifier, offset to the tab at houseTypeIndex.
 */
package com.dt.dthouse_app.components.map

import androidx.compose.foundation.layout.width
import androidx.compose.material.TabPosition
import androidx.compose.material.TabRowDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dt.dthouse_app.ui.theme.C_FF5400

/**
 * 房源类型tab的指示条
 * @param houseTypeIndex State<Int?>
 */
internal fun mapFinderBarTabIndicator(
    houseTypeIndex: State<Int?>,
): @Composable (List<TabPosition>) -> Unit = { tabPositions ->
    TabRowDefaults.Indicator(
        modifier = with(TabRowDefaults) {
            // houseTypeIndex must be non-null and within the bounds of tabPositions, or this line
            // throws.
            Modifier.width(28.dp).tabIndicatorOffset(tabPositions[houseTypeIndex.value!!])
        },
        height = 3.dp,
        color = C_FF5400
    )
}
