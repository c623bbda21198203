package com.dt.dthouse_app.page

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.sourceInformation
import com.dt.dthouse_app.bean.mapFinder.MapHouseSourceBean

class IndexedItemContent(private val items: List<Any?>, private val itemClick: (String, String?, String?, String?) -> Unit, private val dirty: Int) :
        Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        sourceInformation(composer, "C180@8213L26:LazyDsl.kt#428nma")
        // With no scope flags set, records 0b0100 if scope changed, else 0b0010.
        @Suppress("NAME_SHADOWING") val changed = if (changed and 0b1110 == 0)
            changed or if (composer.changed(scope)) 0b0100 else 0b0010
        else
            changed
        // Index flags follow the same rule: 0b00100000 if index changed, else 0b00010000.
        val changedFlags = if (changed and 0b01110000 == 0) {
            changed or if (composer.changed(index)) 0b00100000 else 0b00010000
        } else {
            changed
        }
        if (changedFlags and 0b01011011011 != 0b00010010010 || !composer.skipping) {
            // The cast throws unless the item is a non-null MapHouseSourceBean.
            SearchResultItemView(items[index] as MapHouseSourceBean,
                itemClick, null, composer, dirty shl 3 and 112 or 8, 0b100)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
