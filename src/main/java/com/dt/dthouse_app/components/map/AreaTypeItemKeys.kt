package com.dt.dthouse_app.components.map

/*
        区域筛选 类型 key
        @param key
        @param items areaType List<String>
         */
        internal class AreaTypeItemKeys(
            private val key: (Int, Any?) -> Any?,
            private val items: List<Any?>
        ) : (Int) -> Any? {
            /**
             * Both position and item go to key; index must lie within items.
             */
            override fun invoke(index: Int): Any? = key(index, items[index])
        }
