/*
 * Opens the modal bottom sheet held by the map view model, and does nothing when no sheet state is
 * stored.
 */
package com.dt.dthouse_app.components.map

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import com.dt.dthouse_app.viewModel.MapFinderViewModel

@OptIn(ExperimentalMaterialApi::class)
internal suspend fun expandModalBottomSheet(mapViewModel: MapFinderViewModel) {
    // The property is read once into a local so that the null check below smart-casts.
    val sheetState = mapViewModel.rememberModalBottomSheetState
    if (sheetState != null) {
        sheetState.show()
    }
}
