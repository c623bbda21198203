package com.dt.dthouse_app

import com.dt.dthouse_app.page.MapFinderActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TrialTest {
    @Test
    fun trial() {
        DartSide().use { dart ->
            val r = dart.call("getBrand")
            println("getBrand -> ${r.kind} ${r.value}")
            val r2 = dart.call("mapFinder", mapOf("token" to "t", "cityId" to "5101", "cityName" to "成都", "cityLat" to "30.6595", "cityLng" to "104.0659",
                "userId" to "u1", "rongToken" to "r", "userName" to "n", "userIcon" to "i"))
            println("mapFinder -> ${r2.kind} ${r2.value}")
            val intent = dart.startedIntent()
            val map = dart.open(MapFinderActivity::class.java, intent)
            dart.settle { false.also { Thread.sleep(0) }; true }
            println("opened ${map.get()}")
        }
    }
}
