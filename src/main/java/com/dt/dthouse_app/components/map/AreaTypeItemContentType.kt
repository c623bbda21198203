package com.dt.dthouse_app.components.map

/*
         区域筛选 类型 contentType
         @param items  areaType List<String>
          */
        internal class AreaTypeItemContentType(
            private val items: List<Any?>
        ) : (Int) -> Any? {
            /**
             * Every item maps to null, so all rows share one content type.
             */
            override fun invoke(index: Int): Any? = when (items[index]) {
                else -> null
            }
        }
