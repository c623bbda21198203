/*
 * Loads a plot's details for the current user; with a zero code and data, sets plotSubStr from
 * plotHeaderSubStr, then plotDetailedBean, both on the main thread.
 */
package com.dt.dthouse_app.viewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MapFinderViewModel.queryPlotDetailedBody(plotId: String) {
    val res =
        mapFinderRepository.queryPlotDetailedData(plotId, userId)
    if (res.code == 0) {
        res.data?.run {
            withContext(Dispatchers.Main) {
                plotSubStr.value = plotHeaderSubStr(this@run)
                plotDetailedBean.value = this@run
            }
        }
    }
}
