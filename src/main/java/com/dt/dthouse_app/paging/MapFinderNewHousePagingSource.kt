/*
 * Supplies Paging 3 with new-house listings for the map finder: each load writes the page number
 * into the shared request bean, sends it as Gson JSON to the repository, and on code 0 returns the
 * list while pushing the total into the view model's new-house count; other codes and exceptions
 * become load errors.
 */
package com.dt.dthouse_app.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.dt.dthouse_app.bean.mapFinder.MapNewHouseListBean
import com.dt.dthouse_app.bean.mapFinder.NewHouseListParentBean
import com.dt.dthouse_app.bean.requestJson.MapFinderJsonBean
import com.dt.dthouse_app.repository.mapFinder.MapFinderRepository
import com.dt.dthouse_app.viewModel.MapFinderViewModel
import com.google.gson.Gson

class MapFinderNewHousePagingSource(val repository : MapFinderRepository, val jsonBean : MapFinderJsonBean ,val mapFinderViewModel : MapFinderViewModel ,val page:Int = 1) : PagingSource<Int, MapNewHouseListBean>() {
    /**
     * Recovers the anchor page's own key from a neighbour: prevKey 2 gives 3, and a first page
     * with nextKey 2 gives 1; null makes load start at page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, MapNewHouseListBean>): Int? {
        // 获取当前获取到的位置
        val anchorPosition = state.anchorPosition ?: return null
        // 页面
        val page = state.closestPageToPosition(anchorPosition) ?: return null
        // 返回页码加一或者-1
        return page.prevKey?.plus(1)?: page.nextKey?.minus(1)
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, MapNewHouseListBean> {
        return try {
            val nextPageNumber = params.key ?: 1
            jsonBean.page = nextPageNumber
            // This id overwrite stays on the shared bean for later loads, just like the page
            // number.
            if (mapFinderViewModel.tabIndex.value == 1 && mapFinderViewModel.isShowBotSheetList.value == true){
                jsonBean.id = jsonBean.villageId
            }
            val jsonStr = Gson().toJson(jsonBean)
            val rsp = repository.queryNewHouseForVisibleList(jsonStr)
            if(rsp.code == 0){
                mapFinderViewModel.newHouseVisibleCount.value = (rsp.data as NewHouseListParentBean?)?.total?:0
                val list = (rsp.data as NewHouseListParentBean?)?.list ?: return LoadResult.Error(Throwable(""))
                // Page size is taken as 20: page 3 with 20 items gives keys 2 and 4, while fewer
                // items end appending.
                LoadResult.Page(
                    data = list,
                    prevKey =  if (nextPageNumber == 1) null else nextPageNumber - 1,
                    nextKey = if (list.size < 20) null else nextPageNumber + 1,
                )
            }else{
                LoadResult.Error(Throwable(rsp.msg))
            }
        } catch (e: Exception) {
            LoadResult.Error(e)
        }

    }
}
