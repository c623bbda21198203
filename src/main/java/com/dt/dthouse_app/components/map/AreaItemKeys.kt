package com.dt.dthouse_app.components.map

/*
    区域筛选 地址集合
    @param key
    @param items areaAndBusiness List<AreaAndBusinessBean>
     */
    internal class AreaItemKeys(
        private val key: (Int, Any?) -> Any?,
        private val items: List<Any?>
    ) : (Int) -> Any? {
        /**
         * Both position and item go to key; index must lie within items.
         */
        override fun invoke(index: Int): Any? = key(index, items[index])
    }
