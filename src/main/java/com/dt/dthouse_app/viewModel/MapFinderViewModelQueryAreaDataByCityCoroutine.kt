/*
 * Fetches areas and business zones for the current city from the repository, using a purpose code
 * picked from the selected tab. On a zero response code with non-null data, it publishes the list
 * with an added leading entry to fitterAreaBeans. Any other code or null data leaves
 * fitterAreaBeans unchanged.
 */
package com.dt.dthouse_app.viewModel

import com.dt.dthouse_app.bean.mapFinder.AreaAndBusinessBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class MapFinderViewModelQueryAreaDataByCityCoroutine(private val viewModel: MapFinderViewModel) {
    suspend operator fun invoke() {
        // tabIndex is read with !!, so a null value throws. Any index other than 0 or 1, negatives
        // included, falls to "[3]".
        val purpose = when {
            viewModel.tabIndex.value!! == 0 -> "[2]"
            viewModel.tabIndex.value!! == 1 -> "[1]"
            else -> "[3]"
        }
        val flowResponse = viewModel.mapFinderRepository.queryAreaAndBusinessByCity(
            viewModel.jsonBean.cityId ?: "5101",
            purpose
        )
        if (flowResponse.code == 0) {
            val data = flowResponse.data
            data?.let { list ->
                // Prepend an "unlimited" entry to the area list
                val bean = AreaAndBusinessBean(id = "0", name = "不限")
                val temp = list.toMutableList()
                temp.add(0, bean)
                // Only the assignment is switched to the main dispatcher, so fitterAreaBeans is
                // written on the main thread.
                withContext(Dispatchers.Main) {
                    viewModel.fitterAreaBeans = temp
                }
            }
        }
    }
}
