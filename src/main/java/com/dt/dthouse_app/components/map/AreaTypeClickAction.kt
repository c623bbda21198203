/*
 * Handles a tap on an area-type row. It stores the tapped type string as the view model's checked
 * subway-or-nearby value.
 */
package com.dt.dthouse_app.components.map

import com.dt.dthouse_app.viewModel.MapFinderViewModel

/*
        点击切换地铁 或 附近
        @param mapViewModel
        @param areaTypeStr
         */
        internal class AreaTypeClickAction(
            private val mapViewModel: MapFinderViewModel,
            private val areaTypeStr: String
        ) : () -> Unit {
            override fun invoke() {
                mapViewModel.areaSubwayNearbyCheckedStr.value = areaTypeStr
            }
        }
