package com.dt.dthouse_app.components.map

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dt.dthouse_app.R
import com.dt.dthouse_app.bean.mapFinder.MapNewHouseListBean
import com.dt.dthouse_app.bean.mapFinder.MapRentListBean
import com.dt.dthouse_app.bean.mapFinder.MapSecondHouseListBean

/**
 * Top bar titled from the more_house string resource, with the left mipmap icon and no right text.
 */
val MapFinderComponents1: @Composable () -> Unit = {
    DTTopBar.white(
        title = stringResource(id = R.string.more_house),
        leftIcon = R.mipmap.left
    )
}
/**
 * Item lambdas in this file receive the LazyItemScope, the item index and that row's bean.
 */
val MapFinderComponents2: @Composable LazyItemScope.(Int, MapNewHouseListBean) -> Unit = { index, it ->

}
val MapFinderComponents5: @Composable () -> Unit = {

    DTTopBar.white(
        title = stringResource(id = R.string.find_house),
        leftIcon = R.mipmap.left
    )

}
/**
 * Same title as MapFinderComponents5, plus right text meaning "find by list". MapFinderComponents7
 * mirrors it with "find by map".
 */
val MapFinderComponents6: @Composable () -> Unit = {

    DTTopBar.white(
        title = stringResource(id = R.string.find_house),
        leftIcon = R.mipmap.left, rightText = "列表找房"
    )

}
val MapFinderComponents7: @Composable () -> Unit = {

    DTTopBar.white(
        title = stringResource(id = R.string.find_house),
        leftIcon = R.mipmap.left, rightText = "地图找房"
    )

}
val MapFinderComponents8: @Composable LazyItemScope.(Int, MapNewHouseListBean) -> Unit = { index, it ->

}
val MapFinderComponents9: @Composable LazyItemScope.(Int, MapRentListBean) -> Unit = { index, it ->

}
val MapFinderComponents10: @Composable LazyItemScope.(Int, MapSecondHouseListBean) -> Unit = { index, it ->

}
val MapFinderComponents11: @Composable LazyItemScope.(Int, MapSecondHouseListBean) -> Unit = { index, it ->

}
val MapFinderComponents12: @Composable LazyItemScope.(Int, MapSecondHouseListBean) -> Unit = { index, it ->

}
val MapFinderComponents3: @Composable LazyItemScope.(Int, MapRentListBean) -> Unit = { index, it ->

}
val MapFinderComponents4: @Composable () -> Unit = {}
