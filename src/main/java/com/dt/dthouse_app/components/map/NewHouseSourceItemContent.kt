/*
 * Shows one tag of a new-house listing inside a lazy list item by passing the entry of the bean's
 * newHouseTag at index to HouseSourceLabelItemView.
 */
package com.dt.dthouse_app.components.map

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.dt.dthouse_app.bean.mapFinder.MapNewHouseListBean

class NewHouseSourceItemContent(private val bean: MapNewHouseListBean) {

    @Composable
    fun LazyItemScope.Content(index: Int) {
        HouseSourceLabelItemView(bean.newHouseTag[index])
    }

}
