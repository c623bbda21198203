/*
 * Shows one label of a second-hand listing inside a lazy list item by passing the entry of the
 * bean's houseLabel at index to HouseSourceLabelItemView, as the rental version does.
 */
package com.dt.dthouse_app.components.map

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.dt.dthouse_app.bean.mapFinder.MapSecondHouseListBean

class SecondHouseSourceItemContent(private val bean: MapSecondHouseListBean) {

    @Composable
    fun LazyItemScope.Content(index: Int) {
        HouseSourceLabelItemView(bean.houseLabel[index])
    }

}
