/*
 * Handles a tap on a nearby-radius option: it records the chosen index, shows that option's text
 * as the area label, sets the radius, and resets the other area selections.
 */
package com.dt.dthouse_app.components.map

import com.dt.dthouse_app.viewModel.MapFinderViewModel

internal class AreaFitterDialogRadiusClick(
    private val mapViewModel: MapFinderViewModel,
    private val index: Int,
) : Function0<Unit> {
    override fun invoke() {
        mapViewModel.nearbyFitterCheckedIndex = index
        // nearbyFitterList needs an entry at index, or this throws.
        mapViewModel.fitterAreaLabelStr.value =
            mapViewModel.nearbyFitterList[index]
        // The index itself is stored as the radius, so index 2 gives radius 2. Index 0 sets
        // fitterRadius to 0 and clears jsonBean.radius.
        if (index > 0) {
            mapViewModel.fitterRadius.value = index
            mapViewModel.jsonBean.radius = index
        } else {
            mapViewModel.fitterRadius.value = 0
            mapViewModel.jsonBean.radius = null
        }
        // Choosing a radius sets the area tab's checked index back to 0 and leaves
        // businessFitterCheckedValues as a new empty list.
        mapViewModel.areaFitterCheckedIndex = 0
        mapViewModel.businessFitterCheckedValues.apply {
            toMutableList().apply {
                clear()
            }
            mapViewModel.businessFitterCheckedValues = listOf()
        }
    }
}
