/*
 * Loads one plot's new-house listings page by page for the Paging library. Each load writes the
 * page number into the shared request bean, serializes it with Gson and calls MapFinderRepository.
 * Code 0 with data becomes a page; anything else becomes an error result.
 */
package com.dt.dthouse_app.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.dt.dthouse_app.bean.mapFinder.MapNewHouseListBean
import com.dt.dthouse_app.bean.requestJson.MapFinderJsonBean
import com.dt.dthouse_app.repository.mapFinder.MapFinderRepository
import com.dt.dthouse_app.viewModel.MapFinderViewModel
import com.google.gson.Gson

class NewHouseForPlotPagingSource constructor(
    val repository: MapFinderRepository,
    val jsonBean: MapFinderJsonBean,
    val mapFinderViewModel: MapFinderViewModel,
    val page: Int = 1
) : PagingSource<Int, MapNewHouseListBean>() {

    override fun getRefreshKey(state: PagingState<Int, MapNewHouseListBean>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            // The anchor's page number is a neighbouring key stepped by one, so prevKey 2 or
            // nextKey 4 both give page 3.
            anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, MapNewHouseListBean> {
        return try {
            val page = params.key ?: 1
            // Set before serializing, because the request body is built from this same bean.
            jsonBean.page = page
            val jsonStr = Gson().toJson(jsonBean)
            val result = repository.queryNewHouseForPlot(jsonStr)

            if (result.code == 0) {
                // Page 1 is the first page, so it has no previous key.
                val prevPage = if (page != 1) page - 1 else null
                LoadResult.Page(
                    data = result.data ?: return LoadResult.Error(Throwable("")),
                    prevKey = prevPage,
                    // a full page of 20 items means more may follow
                    nextKey = if (result.data!!.size >= 20) page + 1 else null
                )
            } else {
                LoadResult.Error(Throwable(result.msg))
            }


        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }


}
