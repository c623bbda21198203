/*
 * Builds MapFinderRepository on BaseRepository.initBaseRepository with the app's header and
 * logging interceptors, pointed at a HouseApiServer started for each test. Each query is compared
 * with figures counted from the houseapi/5101.json resource. Requests are Gson JSON of
 * MapFinderJsonBean, and runBlocking turns each suspend call into a plain test.
 */
package com.dt.dthouse_app.repository.mapFinder

import android.app.Application
import com.dt.dthouse_app.bean.requestJson.MapFinderJsonBean
import com.dt.dthouse_app.bean.requestJson.MapFinderJsonBeanPrice
import com.dt.dthouse_app.http.interceptor.LoggingInterceptor
import com.dt.dthouse_app.http.interceptor.NormalBaseInterceptor
import com.dt.dthouse_app.module.InterceptorModule
import com.dt.dthouse_app.repository.BaseRepository
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import houseapi.HouseApiServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * MapFinderRepository on BaseRepository's Retrofit with the real interceptors, against the
 * house-data replacement; expected figures are counted from the replacement's data file.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MapFinderRepositoryTest {
    private lateinit var server: HouseApiServer
    private lateinit var repository: MapFinderRepository
    /**
     * Parsed once per test instance from the classpath; rows reads one top-level array of it as
     * objects.
     */
    private val data = javaClass.classLoader!!.getResourceAsStream("houseapi/5101.json")!!.reader().use { JsonParser.parseReader(it).asJsonObject }

    private fun rows(key: String) = data[key].asJsonArray.map { it.asJsonObject }
    private fun json(bean: MapFinderJsonBean) = Gson().toJson(bean)

    @Before
    fun setUp() {
        server = HouseApiServer().start()
        // System properties are JVM-wide, so the base URL is set before the repository is built
        // and cleared again in tearDown.
        System.setProperty("dthouse.baseUrl", server.baseUrl)
        repository = MapFinderRepository(BaseRepository.initBaseRepository(
            NormalBaseInterceptor(InterceptorModule.provideInterceptorHeaderBean()), LoggingInterceptor()))
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("dthouse.baseUrl")
    }

    @Test
    fun areaBubblesCountTheCitysHousesAndFollowTheBounds() = runBlocking<Unit> {
        val city = repository.querySecondHouse(json(MapFinderJsonBean(cityId = "5101", type = 4)))
        assertEquals(0, city.code)
        assertEquals(rows("areas").map { it["name"].asString }.toSet(), city.data.map { it.name }.toSet())
        // The bubbles' counts must add up to the number of second-hand rows in the file.
        assertEquals(rows("second").size, city.data.sumOf { it.count!! })
        // 金牛区's rectangle as the visible bounds: top-left lat/lon, bottom-right latEnd/lonEnd.
        val view = MapFinderJsonBean(cityId = "5101", type = 4, lat = "30.76", lon = "103.98", latEnd = "30.70", lonEnd = "104.08")
        // Only bubbles inside these bounds may come back, so the answer must be 金牛区 alone.
        assertEquals(listOf("金牛区"), repository.querySecondHouse(json(view)).data.map { it.name })
    }

    @Test
    fun houseListKeepsThePriceRangeAndPagesTheTotal() = runBlocking<Unit> {
        val range = MapFinderJsonBeanPrice(startPriceD = 100.0, endPriceD = 200.0)
        val bean = MapFinderJsonBean(cityId = "5101", type = 7, priceDtoListD = listOf(range), size = 5)
        // The in check is inclusive at both ends, so prices of exactly 100 and 200 count.
        val expected = rows("second").count { it["salePrice"].asDouble in 100.0..200.0 }
        val first = repository.querySecondHouseForVisibleList(json(bean)).data
        val second = repository.querySecondHouseForVisibleList(json(bean.copy(page = 2))).data
        assertEquals(expected, first.total)
        // Page size 5 splits the matches: with 8 of them, the first page holds 5, page 2 holds the
        // remaining 3, and total reports 8.
        assertEquals(listOf(5, expected - 5), listOf(first.list.size, second.list.size))
        assertTrue((first.list + second.list).all { it.salePrice!!.toDouble() in 100.0..200.0 })
    }

    @Test
    fun keywordSearchFindsVillagesAndNewHousesByName() = runBlocking<Unit> {
        val villages = repository.usedRentSearchPlotWithKeywords(json(MapFinderJsonBean(cityId = "5101", searchKey = "花园")))
        val names = rows("villages").map { it["name"].asString }.filter { "花园" in it }
        // The village results must keep the file's order, not just contain the same set.
        assertEquals(names, villages.data.list.map { it.villageName })
        assertEquals(names.size, villages.data.total)
        val newHouses = repository.newHousePlotWithKeywords(json(MapFinderJsonBean(cityId = "5101", searchKey = "府", type = 6)))
        // New-house matches are compared by id, in file order.
        assertEquals(rows("newHouse").filter { "府" in it["name"].asString }.map { it["id"].asString }, newHouses.data.list.map { it.id })
    }

    @Test
    fun villageDetailCarriesItsHouseCounts() = runBlocking<Unit> {
        val detail = repository.queryPlotDetailedData("v13").data
        fun count(key: String) = rows(key).count { it["villageId"].asString == "v13" }
        assertEquals("华西苑", detail.villageName)
        // saleNum and rentNum must equal the number of second-hand and rent rows carrying v13's
        // villageId.
        assertEquals(listOf(count("second"), count("rent")), listOf(detail.saleNum, detail.rentNum))
    }
}
