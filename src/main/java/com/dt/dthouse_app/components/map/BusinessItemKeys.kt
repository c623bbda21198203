package com.dt.dthouse_app.components.map

/*
    商圈列表 key
    @param key
    @param items businessRoom List<BusinessRoomBean>
     */
    internal class BusinessItemKeys(
        private val key: (Int, Any?) -> Any?,
        private val items: List<Any?>
    ) : (Int) -> Any? {
        /**
         * Both position and item go to key; index must lie within items.
         */
        override fun invoke(index: Int): Any? = key(index, items[index])
    }
