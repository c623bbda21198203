/*
 * Acts as a pager factory: each call returns a new MapFinderRentPagingSource, since a Paging
 * source cannot be reused after it is invalidated.
 */
package com.dt.dthouse_app.viewModel

import androidx.paging.PagingSource
import com.dt.dthouse_app.bean.mapFinder.MapRentListBean
import com.dt.dthouse_app.bean.requestJson.MapFinderJsonBean
import com.dt.dthouse_app.paging.MapFinderRentPagingSource

internal class MapFinderViewModelQueryRentHouseListByPlotFlow(
    private val requestJsonBean: MapFinderJsonBean, private val viewModel: MapFinderViewModel
) : () -> PagingSource<Int, MapRentListBean> {
    override fun invoke(): PagingSource<Int, MapRentListBean> {
        // This mutates the passed bean itself, so every holder of it sees type cleared.
        requestJsonBean.type = null
        return MapFinderRentPagingSource(
            viewModel.mapFinderRepository, requestJsonBean, viewModel, 1
        )
    }
}
