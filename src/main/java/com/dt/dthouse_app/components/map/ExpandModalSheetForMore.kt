/*
 * Opens the same MapFinderViewModel bottom sheet for the more filter; callers invoke the object
 * like a function from a coroutine and resume only once the sheet is fully shown.
 */
package com.dt.dthouse_app.components.map

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue

import com.dt.dthouse_app.viewModel.MapFinderViewModel

/**
 * 展开底部筛选弹框
 */
@OptIn(ExperimentalMaterialApi::class)
class ExpandModalSheetForMore(private val mapViewModel: MapFinderViewModel) {
    suspend operator fun invoke(){
        // Does nothing while the sheet state is null; otherwise suspends until the sheet finishes
        // animating open.
        if (mapViewModel.rememberModalBottomSheetState != null) mapViewModel.rememberModalBottomSheetState!!.show()
    }
}
