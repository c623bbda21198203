/*
 * Runs the same stand-tap logic as the composable row, as a function with no arguments: it records
 * the stand under its line, then derives the area label from the checked map.
 */
package com.dt.dthouse_app.components.map

import com.dt.dthouse_app.bean.mapFinder.SubwayLineStandBean
import com.dt.dthouse_app.viewModel.MapFinderViewModel

internal class AreaFitterDialogStandClick(
    private val mapViewModel: MapFinderViewModel,
    private val bean: SubwayLineStandBean,
) : Function0<Unit> {
    override fun invoke() {
        // This is called before the map is read, so the label below includes this tap.
        mapViewModel.addStandToCheckedList(bean.id, bean.pid)
        if (mapViewModel.subwayStandCheckedMap.isNotEmpty()){
            // Two or more stands in the first collection of the map's iteration order, such as ids
            // 3 and 5, give 多选. A single stand gives its own name.
            if (mapViewModel.subwayStandCheckedMap.values.toTypedArray()[0].size >= 2){
                mapViewModel.fitterAreaLabelStr.value = "多选"
            }else{
                bean.name?.apply {
                    if ("不限" != this) {
                        mapViewModel.fitterAreaLabelStr.value = this
                    } else {
                        // "unlimited" station: label with the line's name instead
                        mapViewModel.fitterSubwayLineBeans.forEach {
                            // With no matching line the label is unchanged. If several lines
                            // match, the last one's name is kept.
                            if (it.id == bean.pid) {
                                mapViewModel.fitterAreaLabelStr.value = it.name
                            }
                        }
                    }
                }
            }
        }
    }
}
