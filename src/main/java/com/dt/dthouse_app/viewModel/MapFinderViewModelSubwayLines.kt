/*
 * Loads subway lines for the bean's city, using "5101" when cityId is null. It puts a catch-all
 * entry with id "0" and label 不限 ahead of them and sets fitterSubwayLineBeans on the main thread.
 */
package com.dt.dthouse_app.viewModel

import com.dt.dthouse_app.bean.BaseResponse
import com.dt.dthouse_app.bean.mapFinder.SubwayLineBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MapFinderViewModel.loadSubwayLines(){
    val dosLines = mapFinderRepository.querySubwayLinesByCityId(jsonBean.cityId ?: "5101")
    if (dosLines is BaseResponse) {
        if (dosLines.code == 0){
            // Null data returns early and leaves fitterSubwayLineBeans as it was.
            val lines = (dosLines.data as List<SubwayLineBean>?)?: return
            val cur_bean = SubwayLineBean(null,"0","不限", null,null,null,false,emptyList())
            val lines_copy = lines.toMutableList().apply {
                add(0,cur_bean)
            }
            withContext(Dispatchers.Main){
                fitterSubwayLineBeans = lines_copy
            }
        }
    }
}
