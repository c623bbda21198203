/*
 * Supplies Paging 3 with second-hand house listings for the map finder. The page number is written
 * into the shared request bean, but the request itself is built from a JSON round-trip copy whose
 * size is set to 20, leaving the shared bean's size untouched. On code 0 the total goes to the
 * view model's second-house count, blank covers get a default image and the page is returned;
 * other codes and exceptions become load errors.
 */
package com.dt.dthouse_app.paging

import android.util.Log
import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.baidu.mapapi.search.utils.GsonFactory
import com.dt.dthouse_app.bean.mapFinder.MapParentHouseBean
import com.dt.dthouse_app.bean.mapFinder.MapSecondHouseListBean
import com.dt.dthouse_app.bean.requestJson.MapFinderJsonBean
import com.dt.dthouse_app.repository.mapFinder.MapFinderRepository
import com.dt.dthouse_app.viewModel.MapFinderViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class MapFinderSecondHousePagingSource(val repository : MapFinderRepository,val jsonBean : MapFinderJsonBean ,val mapFinderViewModel : MapFinderViewModel, val page:Int = 1) : PagingSource<Int, MapSecondHouseListBean>() {
    /**
     * Recovers the anchor page's own key from a neighbour, e.g. prevKey 2 gives 3.
     */
    override fun getRefreshKey(state: PagingState<Int, MapSecondHouseListBean>): Int? {
        // 获取当前获取到的位置
        val anchorPosition = state.anchorPosition ?: return null
        // 页面
        val page = state.closestPageToPosition(anchorPosition) ?: return null
        // 返回页码加一或者-1
        return page.prevKey?.plus(1)?: page.nextKey?.minus(1)
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, MapSecondHouseListBean> {
        return try {
            val nextPageNumber = params.key ?: 1
            jsonBean.page = nextPageNumber

            // Serializing then parsing yields a separate bean, so the size change below stays off
            // the shared one.
            val newBean = GsonFactory.getInstance().gson.fromJson(
                Gson().toJson(jsonBean),
                object : TypeToken<MapFinderJsonBean>() {}.type
            ) as MapFinderJsonBean

            newBean.size = 20
            val json = Gson().toJson(newBean)

            Log.i("MapFinderSecondHousePagingSource:JsonBean:",json)


            val rsp = repository.querySecondHouseForVisibleList(json)
            if(rsp.code == 0){
                mapFinderViewModel.secondHouseVisibleCount.value = (rsp.data as MapParentHouseBean?)?.total?:0
                val list = (rsp.data as MapParentHouseBean?)?.list ?: return LoadResult.Error(Throwable(""))

                list.forEach {
                    if(it.coverImg != null && it.coverImg!!.trim() == ""){
                        it.coverImg = "https://resources.house-app.example/second_house_default.webp"
                    }
                }

                // Size 20 matches the next-key test: a full page 3 gives keys 2 and 4.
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
