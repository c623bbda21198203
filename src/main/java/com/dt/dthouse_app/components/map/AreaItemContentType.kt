/*
 * Gives the content type for each row of the area list. Every index maps to null, so all rows
 * share one type.
 */
package com.dt.dthouse_app.components.map

/*
        区域筛选 地址集合
        @param items areaAndBusiness List<AreaAndBusinessBean>
         */
        internal class AreaItemContentType(
            private val items: List<Any?>
        ) : (Int) -> Any? {
            override fun invoke(index: Int): Any? = when (items[index]) {
                else -> null
            }
        }
