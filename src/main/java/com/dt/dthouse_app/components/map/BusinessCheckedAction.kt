/*
 * Handles a tap in the multi-select business list and keeps businessFitterCheckedValues and the
 * filter label in step. 不限 stands for no selection. Picking 不限 or a blank name resets the list to
 * just 不限, while picking any other name drops 不限 and adds that name. The label reads 多选 for more
 * than one name, the name itself for one, and 区域 when only 不限 is left.
 */
package com.dt.dthouse_app.components.map

import com.dt.dthouse_app.bean.mapFinder.BusinessRoomBean
import com.dt.dthouse_app.viewModel.MapFinderViewModel

/*
            商圈选择
            @param mapViewModel
            @param bean
             */
            internal class BusinessCheckedAction(
                private val mapViewModel: MapFinderViewModel,
                private val bean: BusinessRoomBean
            ) : () -> Unit {
                /**
                 * Example from [不限]: tap A gives [A] with label A; tap B gives [A, B] with label
                 * 多选; tap A again gives [B] with label B; tap B gives [不限] with label 区域.
                 */
                override fun invoke() {
                    // 业务筛选已选 该业务: 除 不限 外 会被移除
                    if (mapViewModel.businessFitterCheckedValues.contains(bean.name)) {
                        // Tapping an already chosen name takes it off; 不限 stays chosen, and comes
                        // back when the last name is taken off.
                        val businessChecedNames = mapViewModel.businessFitterCheckedValues.toMutableList()
                        // Tapping 不限 while it is already chosen changes nothing.
                        if (bean.name != "不限") {
                            businessChecedNames.remove(bean.name ?: "不限")
                            if (businessChecedNames.isEmpty()) businessChecedNames.add("不限")
                            mapViewModel.fitterAreaLabelStr.value = if (businessChecedNames.size > 1) "多选"
                                else if (businessChecedNames.first() == "不限") "区域" else businessChecedNames.first()
                            // Each tap builds a new list and assigns it back instead of changing
                            // the stored one.
                            mapViewModel.businessFitterCheckedValues = businessChecedNames.toList()
                        }
                    } else {
                        // 业务未被选择 不限 controller
                        // 筛选 多选添加
                        if (bean.name?.isBlank() == true || bean.name == "不限") {
                            // 清空选择
                            val businessChecedNames = mapViewModel.businessFitterCheckedValues.toMutableList()
                            businessChecedNames.clear()
                            mapViewModel.businessFitterCheckedValues = listOf("不限")
                            // label 恢复为 区域
                            mapViewModel.fitterAreaLabelStr.value = "区域"
                        } else {
                            // 筛选多选
                            val businessChecedNames = mapViewModel.businessFitterCheckedValues.toMutableList()
                            // Dropping 不限 before adding a real name keeps the two from being
                            // chosen together.
                            if (businessChecedNames.contains("不限")) {
                                businessChecedNames.remove("不限")
                            }
                            businessChecedNames.add(bean.name ?: "不限")
                            // After the add the list is never empty, so first() cannot throw.
                            if (businessChecedNames.size > 1) {
                                mapViewModel.fitterAreaLabelStr.value = "多选"
                            } else {
                                mapViewModel.fitterAreaLabelStr.value = businessChecedNames.first()
                            }
                            mapViewModel.businessFitterCheckedValues = businessChecedNames.toList()
                        }
                    }
                }
            }
