/*
 * Supplies Paging 3 with rental listings for the map finder, following the same steps as the
 * new-house source: the page number is written into the shared request bean, which is logged and
 * sent as Gson JSON to the repository. On code 0 the total goes to the view model's rent count and
 * blank cover images are replaced before the page is returned; other codes and exceptions become
 * load errors.
 */
package com.dt.dthouse_app.paging

import android.util.Log
import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.dt.dthouse_app.bean.mapFinder.MapRentListBean
import com.dt.dthouse_app.bean.mapFinder.MapRentParentBean
import com.dt.dthouse_app.bean.requestJson.MapFinderJsonBean
import com.dt.dthouse_app.repository.mapFinder.MapFinderRepository
import com.dt.dthouse_app.viewModel.MapFinderViewModel
import com.google.gson.Gson

class MapFinderRentPagingSource(val repository : MapFinderRepository, val jsonBean : MapFinderJsonBean, val mapFinderViewModel: MapFinderViewModel, val page:Int = 1) : PagingSource<Int, MapRentListBean>() {
    /**
     * Recovers the anchor page's own key from a neighbour, e.g. prevKey 2 gives 3; null makes load
     * start at page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, MapRentListBean>): Int? {
        // 获取当前获取到的位置
        val anchorPosition = state.anchorPosition ?: return null
        // 页面
        val page = state.closestPageToPosition(anchorPosition) ?: return null
        // 返回页码加一或者-1
        return page.prevKey?.plus(1)?: page.nextKey?.minus(1)
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, MapRentListBean> {
        return try {
            val nextPageNumber = params.key ?: 1
            jsonBean.page = nextPageNumber
            val jsonStr = Gson().toJson(jsonBean)
            Log.i("MapFinderRentHousePagingSource:JsonBean:",jsonStr)


            val rsp = repository.queryRentHouseForVisibleList(jsonStr)
            if(rsp.code == 0){
                mapFinderViewModel.rentHouseVisibleCount.value = (rsp.data as MapRentParentBean?)?.total?:0
                val list = (rsp.data as MapRentParentBean?)?.list ?: return LoadResult.Error(Throwable(""))

                list.forEach {
                    // Only whitespace-only covers get the default image; a null cover stays null.
                    if(it.coverImg != null && it.coverImg!!.trim() == ""){
                        it.coverImg = "https://resources.house-app.example/second_house_default.webp"
                    }
                }
                // Fewer than 20 items marks the last page, and page 1 has no previous key.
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
