/*
 * Loads new-house details for plotCheckedId and userId, and only a zero code with non-null data is
 * posted to newHouseDetailedBean on the main thread.
 */
package com.dt.dthouse_app.viewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MapFinderViewModel.queryNewHouseDetailedForPlotBody() {
    val res = mapFinderRepository.queryNewHouseDetailedByHouseId(plotCheckedId, userId)
    if (res.code == 0) {
        res.data?.run {
            withContext(Dispatchers.Main) {
                newHouseDetailedBean.value = this@run
            }
        }
    }
}
