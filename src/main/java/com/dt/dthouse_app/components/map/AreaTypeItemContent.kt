/*
 * Draws one row of the area-type list. Each item is a type string shown as a tappable 50dp text
 * row, and tapping it runs AreaTypeClickAction with that string. A row is highlighted when its
 * string equals typeCheckedStr. Tab index and checked string come in as Compose State, so reading
 * them here recomposes the row when they change.
 */
package com.dt.dthouse_app.components.map

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dt.dthouse_app.ui.theme.C_333333
import com.dt.dthouse_app.ui.theme.C_F5F5F5
import com.dt.dthouse_app.ui.theme.C_FF5400
import com.dt.dthouse_app.ui.theme.C_FFFFFF
import com.dt.dthouse_app.viewModel.MapFinderViewModel

/*
    区域筛选 区域类型
    @param items areaType List<String>
    @param tabIndex 筛选状态index
    @param typeCheckedStr 区域类型选中样式判断 areaSubwayCheckedStr or areaNearbyCheckedStr
     */
    internal class AreaTypeItemContent(
        private val items: List<Any?>,
        private val tabIndex: State<Int?>,
        private val mapViewModel: MapFinderViewModel,
        private val typeCheckedStr: State<String?>

    ) {
        @Composable
        operator fun invoke(
            scope: LazyItemScope,
            index: Int
        ) {
            // The cast throws if an item is not a String, and indexing past the end of the list
            // throws.
            val itemView = items[index] as String
            // tab 1 时不显示第 2 项
            if (!(tabIndex.value == 1 && index == 1)) {
                // When the row is skipped on tab 1, index 1 emits nothing and takes no height.
                // Both typeCheckedStr and interactionSource must be non-null or the !! throws. A
                // row whose text equals the checked value gets a white background and orange text;
                // any other row gets grey and dark text.
                Text(
                    text = itemView,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(50.dp)
                        .clickable(
                            interactionSource = mapViewModel.interactionSource.value!!,
                            indication = null,
                            onClick = AreaTypeClickAction(
                                mapViewModel = mapViewModel,
                                areaTypeStr = itemView
                            )
                        )
                        .background(if (itemView == typeCheckedStr.value!!) C_FFFFFF else C_F5F5F5)
                        .padding(start = 20.dp, top = 15.dp),
                    color = if (itemView == typeCheckedStr.value!!) C_FF5400 else C_333333
                )
            }
        }
    }
