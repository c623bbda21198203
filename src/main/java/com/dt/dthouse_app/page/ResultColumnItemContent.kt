package com.dt.dthouse_app.page

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

class ResultColumnItemContent(private val itemClick: (String, String?, String?, String?) -> Unit, private val dirty: Int) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(item: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        // Skip only when the change flags report nothing new and the composer allows skipping
        if (changed and 641 xor 128 != 0 || !composer.skipping) {
            // The start and end trace calls share the same check, so trace events stay paired.
            if (isTraceInProgress()) {
                traceEventStart(2038738926, changed, -1, "com.dt.dthouse_app.page.ResultColumnList.<anonymous>.<anonymous> (MapFinderSearchPage.kt:253)")
            }
            // Example: dirty 5 gives 5 shl 3 = 40, 40 and 112 = 40, or 6 = 46.
            SearchResultItemView(null, itemClick, null, composer, dirty shl 3 and 112 or 6, 4)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
