/*
 * Keeps one shared composable lambda that draws MapRentListBean items inside a lazy list.
 */
package com.dt.dthouse_app.components.map

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.dt.dthouse_app.bean.mapFinder.MapRentListBean

object ComposableSingletonsMapFinderComponentsKt9 {

    /**
     * The Int argument is discarded, so the view is drawn from the bean alone.
     */
    val content: @Composable LazyItemScope.(Int, MapRentListBean) -> Unit = { _, bean ->
        RentHouseSourceItemView(bean = bean)
    }
}
