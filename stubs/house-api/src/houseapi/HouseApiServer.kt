/*
 * Small working replacement of the house-data backend (the server behind api/MapFinderApi.kt), for
 * the tests and the start example. It serves every MapFinderApi endpoint over HTTP on 127.0.0.1 (a
 * free port) from one data file, houseapi/5101.json (one city). Every answer is computed from the
 * request's fields and wrapped as BaseResponse JSON {"code":0,"data":...,"msg":""}; data takes the
 * shape of the bean the API method declares. Point the app at it with the system property
 * dthouse.baseUrl = baseUrl.
 */
package houseapi

import com.dt.dthouse_app.bean.mapFinder.AreaAndBusinessBean
import com.dt.dthouse_app.bean.mapFinder.MapHouseSourceBean
import com.dt.dthouse_app.bean.mapFinder.MapNewHouseListBean
import com.dt.dthouse_app.bean.mapFinder.MapPlotDetailedBean
import com.dt.dthouse_app.bean.mapFinder.MapRentListBean
import com.dt.dthouse_app.bean.mapFinder.MapSecondHouseListBean
import com.dt.dthouse_app.bean.mapFinder.RegionBoundBean
import com.dt.dthouse_app.bean.mapFinder.SubwayLineBean
import com.dt.dthouse_app.bean.requestJson.DistrictBoundJsonBean
import com.dt.dthouse_app.bean.requestJson.MapFinderJsonBean
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sqrt

class HouseApiServer(dataFile: String = "houseapi/5101.json") {

    /** An area (area == null) or a business circle of an area. */
    private class Place(val id: String, val name: String, val lat: Double, val lng: Double, val area: Place? = null)

    /** One house; kind is the view model's tab index: 0 second-hand, 1 new, 2 rental. */
    private class Home(val kind: Int, val rec: JsonObject, val village: JsonObject?, val business: Place, val lat: Double, val lon: Double) {
        val area get() = business.area!!
        val name get() = (village ?: rec).str("name")!!
    }

    private val gson = Gson()
    private val data = javaClass.classLoader!!.getResourceAsStream(dataFile)!!.reader().use { JsonParser.parseReader(it).asJsonObject }
    private val city = data["city"].asJsonObject
    private val areaRecs = data["areas"].asJsonArray.map { it.asJsonObject }
    private val areas = areaRecs.map { Place(it.str("id")!!, it.str("name")!!, it.span("lat").average(), it.span("lng").average()) }
    private val business = areaRecs.zip(areas).flatMap { (rec, area) ->
        rec["business"].asJsonArray.map { val b = it.asJsonObject; Place(b.str("id")!!, b.str("name")!!, b.num("lat")!!, b.num("lng")!!, area) }
    }.associateBy { it.id }
    private val villages = data["villages"].asJsonArray.map { it.asJsonObject }.associateBy { it.str("id")!! }
    private val homes = listOf("second", "newHouse", "rent").flatMapIndexed { kind, key ->
        data[key].asJsonArray.map {
            val rec = it.asJsonObject
            val village = villages[rec.str("villageId")]
            val at = village ?: rec
            Home(kind, rec, village, business[at.str("businessId")]!!, at.num("lat")!!, (at.num("lng") ?: at.num("lon"))!!)
        }
    }
    private val stations = data["subways"].asJsonArray.flatMap { line -> line.asJsonObject["stations"].asJsonArray.map { it.asJsonArray } }
        .associate { it[0].asString to (it[2].asDouble to it[3].asDouble) }

    private var server: HttpServer? = null
    val baseUrl: String get() = "http://127.0.0.1:${server!!.address.port}/"

    fun start(): HouseApiServer {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { handle(it) }
            start()
        }
        return this
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun handle(ex: HttpExchange) {
        val query = ex.requestURI.rawQuery.orEmpty().split("&").filter { "=" in it }.associate {
            URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8")
        }
        val body = ex.requestBody.readBytes().toString(Charsets.UTF_8)
        val (status, text) = try {
            val answer = answer(ex.requestURI.path.trimStart('/'), query, body)
            200 to gson.toJson(JsonObject().apply {
                addProperty("code", if (answer == null) 1 else 0)
                add("data", answer)
                addProperty("msg", if (answer == null) "数据不存在" else "")
            })
        } catch (e: NoSuchElementException) {
            404 to "no such endpoint"
        } catch (e: Exception) {
            500 to "bad request: $e"
        }
        val bytes = text.toByteArray()
        ex.responseHeaders.add("Content-Type", if (status == 200) "application/json; charset=utf-8" else "text/plain; charset=utf-8")
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun answer(path: String, query: Map<String, String>, body: String): JsonElement? = when (path) {
        "orgnazition-biz/city/getcovercitybyid" -> areaList(query["id"], query["type"])
        "orgnazition-biz/area/getallpointsbyid" -> regionBounds(gson.fromJson(body, DistrictBoundJsonBean::class.java))
        "orgnazition-biz/subway/getbycityid" -> subwayLines(query["cityId"])
        "house-biz/house/getmapnew" -> markers(0, request(body))
        "house-biz/rent/getmapnew" -> markers(2, request(body))
        "newhouse-biz/newhouse/getmapnew" -> request(body).let { q ->
            // The same path lists a plot's new houses: type 7/null, or a village without bounds.
            if (q.type !in 4..6 || (plotOf(q) != null && q.lat == null)) JsonArray().apply { paged(hits(1, q), q).forEach { add(newHouseBean(it)) } }
            else markers(1, q)
        }
        "house-biz/house/houselistnew" -> pageOf(0, request(body), ::secondHouseBean)
        "house-biz/rent/rentlistnew" -> pageOf(2, request(body), ::rentHouseBean)
        // type 6 is the keyword search (MapSearchParentBean), any other the visible list.
        "newhouse-biz/newhouse/listdatanew" -> request(body).let { q -> pageOf(1, q, if (q.type == 6) ::newHouseMarker else ::newHouseBean) }
        "house-biz/village/villagelistnew" -> villageSearch(request(body))
        "house-biz/village/villagedetails" -> villages[query["id"]]?.let(::villageDetail)
        "newhouse-biz/newhouse/getopendetail" -> homes.firstOrNull { it.kind == 1 && it.rec.str("id") == query["id"] }?.let(::newHouseBean)
        else -> throw NoSuchElementException(path)
    }

    /** Gson leaves a missing "type" at the bean's default 4, but the app omits it when null. */
    private fun request(body: String): MapFinderJsonBean {
        val json = JsonParser.parseString(body).asJsonObject
        return gson.fromJson(json, MapFinderJsonBean::class.java).apply { if (!json.has("type")) type = null }
    }

    private inline fun <reified T> shape(o: JsonObject): JsonElement = gson.toJsonTree(gson.fromJson(o, T::class.java))

    private fun cityOk(cityId: String?) = cityId.isNullOrBlank() || cityId == city.str("id")

    /** type "[2]" second-hand, "[1]" new, "[3]" rental: business circles with such houses. */
    private fun areaList(cityId: String?, type: String?): JsonElement {
        val kind = when (type?.filter { it.isDigit() }) { "2" -> 0; "1" -> 1; "3" -> 2; else -> null }
        val list = JsonArray()
        if (cityOk(cityId)) areas.forEach { area ->
            val children = JsonArray()
            business.values.filter { b -> b.area == area && homes.any { it.business == b && (kind == null || it.kind == kind) } }.forEach { b ->
                children.add(JsonObject().apply {
                    addProperty("id", b.id); addProperty("pid", area.id); addProperty("deep", 4); addProperty("name", b.name)
                    addProperty("lat", "${b.lat}"); addProperty("lng", "${b.lng}"); addProperty("label", b.name); addProperty("value", b.id)
                    add("children", JsonArray())
                })
            }
            list.add(shape<AreaAndBusinessBean>(JsonObject().apply {
                // name is bare ("金牛"): the app appends 区 for the district search and headers.
                addProperty("id", area.id); addProperty("deep", 3); addProperty("name", area.name.removeSuffix("区"))
                addProperty("extName", area.name); addProperty("lat", "${area.lat}"); addProperty("lng", "${area.lng}")
                addProperty("label", area.name); addProperty("value", area.id); add("children", children)
            }))
        }
        return list
    }

    /** Each requested area's rectangle as a closed ring of boundary points. */
    private fun regionBounds(req: DistrictBoundJsonBean): JsonElement {
        val list = JsonArray()
        if (cityOk(req.cityId)) areaRecs.zip(areas).filter { it.second.id in req.regionId }.forEach { (rec, area) ->
            val (la0, la1) = rec.span("lat"); val (lo0, lo1) = rec.span("lng")
            val strokes = JsonArray()
            listOf(la0 to lo0, la0 to lo1, la1 to lo1, la1 to lo0, la0 to lo0).forEachIndexed { i, (la, lo) ->
                strokes.add(JsonObject().apply {
                    addProperty("id", "${area.id}-$i"); addProperty("latitude", "$la"); addProperty("longitude", "$lo")
                    addProperty("regionId", area.id); addProperty("level", 3)
                })
            }
            list.add(shape<RegionBoundBean>(JsonObject().apply {
                addProperty("areaLat", "${area.lat}"); addProperty("areaLng", "${area.lng}"); addProperty("name", area.name)
                addProperty("regionId", area.id); add("areaStrokes", strokes)
            }))
        }
        return list
    }

    private fun subwayLines(cityId: String?): JsonElement {
        val list = JsonArray()
        if (!cityId.isNullOrBlank() && cityOk(cityId)) data["subways"].asJsonArray.map { it.asJsonObject }.forEach { line ->
            val children = JsonArray()
            line["stations"].asJsonArray.map { it.asJsonArray }.forEach { s ->
                children.add(JsonObject().apply {
                    addProperty("id", s[0].asString); addProperty("pid", line.str("id")); addProperty("name", s[1].asString)
                    addProperty("lat", s[2].asString); addProperty("lng", s[3].asString); addProperty("status", 1)
                })
            }
            list.add(shape<SubwayLineBean>(JsonObject().apply {
                addProperty("cityId", city.str("id")); addProperty("id", line.str("id")); addProperty("name", line.str("name"))
                addProperty("type", 1); addProperty("pid", 0); addProperty("cityName", city.str("name")); add("children", children)
            }))
        }
        return list
    }

    /** Map markers: type 4 per area, 5 per business circle, otherwise per village (new houses: per house). */
    private fun markers(kind: Int, q: MapFinderJsonBean): JsonElement {
        val hits = hits(kind, q)
        val beans = when (q.type) {
            4 -> hits.groupBy { it.area }.map { (place, hs) -> placeMarker(place, hs) }
            5 -> hits.groupBy { it.business }.map { (place, hs) -> placeMarker(place, hs) }
            else -> if (kind == 1) hits.map(::newHouseMarker) else hits.groupBy { it.village!! }.map { (v, hs) -> villageMarker(v, hs) }
        }
        return JsonArray().apply { paged(beans, q).forEach { add(it) } }
    }

    private fun pageOf(kind: Int, q: MapFinderJsonBean, bean: (Home) -> JsonElement): JsonElement {
        val hits = hits(kind, q)
        return JsonObject().apply {
            add("list", JsonArray().apply { paged(hits, q).forEach { add(bean(it)) } })
            addProperty("total", hits.size)
        }
    }

    private fun villageSearch(q: MapFinderJsonBean): JsonElement {
        val found = if (cityOk(q.cityId)) villages.values.filter { v -> q.searchKey.isNullOrBlank() || v.str("name")!!.contains(q.searchKey!!) } else emptyList()
        return JsonObject().apply {
            add("list", JsonArray().apply { paged(found, q).forEach { v -> add(villageMarker(v, homes.filter { it.village == v })) } })
            addProperty("total", found.size)
        }
    }

    private fun <T> paged(list: List<T>, q: MapFinderJsonBean) =
        if (q.size <= 0) list else list.drop((q.page - 1).coerceAtLeast(0) * q.size).take(q.size)

    private fun plotOf(q: MapFinderJsonBean) = q.villageId?.takeIf { it.isNotBlank() } ?: q.id?.takeIf { it.isNotBlank() }

    private fun hits(kind: Int, q: MapFinderJsonBean) = homes.filter { it.kind == kind && accepts(q, it) }

    /** Whether house h passes every filter the request sets; a filter on a field h lacks is not applied. */
    private fun accepts(q: MapFinderJsonBean, h: Home): Boolean {
        if (!cityOk(q.cityId)) return false
        val box = listOf(q.lat, q.latEnd, q.lon, q.lonEnd).map { it?.toDoubleOrNull() }
        if (box.all { it != null }) {
            val (la0, la1, lo0, lo1) = box.map { it!! }
            // "附近": the map is centred on the user, radius is in km around the view's centre.
            val km = q.radius ?: 0
            if (km > 0) {
                if (metres((la0 + la1) / 2, (lo0 + lo1) / 2, h.lat, h.lon) > km * 1000) return false
            } else if (h.lat !in minOf(la0, la1)..maxOf(la0, la1) || h.lon !in minOf(lo0, lo1)..maxOf(lo0, lo1)) return false
        }
        if (!q.areaId.isNullOrBlank() && q.areaId != h.area.id) return false
        if (!q.businessId.isNullOrBlank() && q.businessId != h.business.id) return false
        plotOf(q)?.let { if (it != h.rec.str("villageId") && it != h.rec.str("id")) return false }
        // subways: station ids; a house within 1 km of one of them (the circle drawn at a stand).
        codes(q.subways)?.let { ids -> if (ids.none { id -> stations[id]?.let { metres(it.first, it.second, h.lat, h.lon) <= 1000 } == true }) return false }
        if (!q.searchKey.isNullOrBlank() && !h.name.contains(q.searchKey!!)) return false

        val r = h.rec
        val total = when (h.kind) {
            0 -> r.num("salePrice")!!.let { it to it }
            1 -> r.num("referenceMinPrice")!! to r.num("referenceMaxPrice")!!
            else -> r.num("rentPrice")!!.let { it to it }
        }
        val prices = q.priceDtoListD.map { (it.startPriceD ?: it.startPrice?.toDouble()) to (it.endPriceD ?: it.endPrice?.toDouble()) }
        if (!fits(prices, total)) return false
        if (h.kind != 2 && !fits(listOf(q.totalPriceStart.d() to q.totalPriceEnd.d()), total)) return false
        if (h.kind == 2 && !fits(listOf(q.priceStart.d() to q.priceEnd.d()), total)) return false
        // 均价 in 万/㎡
        val unit = when (h.kind) {
            0 -> (r.num("salePrice")!! / r.num("buildArea")!!).let { it to it }
            1 -> r.num("priceBegin")!! / 10000 to r.num("priceEnd")!! / 10000
            else -> null
        }
        if (!fits(q.priceAvgListD.map { it.startPriceD to it.endPriceD } + (q.avgPriceStart.d() to q.avgPriceEnd.d()), unit)) return false
        val size = if (h.kind == 1) r.num("areaBegin")!! to r.num("areaEnd")!! else r.num("buildArea")!!.let { it to it }
        if (!fits(q.buildAreaDtoList.map { it.startArea?.toDouble() to it.endArea?.toDouble() } + (q.areaBegin.d() to q.areaEnd.d()), size)) return false

        // door: room counts ("5" on the new-house tab means 5 or more); doorStar "5": 5 or more.
        val door = codes(q.door)
        val many = !q.doorStar.isNullOrBlank() || door?.contains("5") == true
        if (door != null || many) {
            val rooms = if (h.kind == 1) r["rooms"].asJsonArray.map { it.asInt } else listOfNotNull(r.str("houseIntroduce")?.substringBefore("室")?.toIntOrNull())
            if (rooms.none { door?.contains("$it") == true || (many && it >= 5) }) return false
        }
        val more = mapOf(
            "nature" to q.nature, "status" to q.status, "fixtures" to q.fixtures, "openTime" to q.openTime,
            "buildAge" to q.buildAge, "direction" to q.direction, "elevator" to q.elevator,
            "buildStructure" to q.buildStructure, "payment" to q.payment, "whichFloor" to q.whichFloor
        )
        return more.none { (key, filter) ->
            val want = codes(filter)
            val have = codesOf(h, key)
            want != null && have != null && have.none { it in want }
        }
    }

    /** The codes (constant/DataConstant.kt) house h has for a "more" filter, or null when it has none. */
    private fun codesOf(h: Home, key: String): List<String>? = when (key) {
        "nature" -> h.rec.str("nature")?.split(",")
        "status" -> h.rec.str("propertySaleType")?.let(::listOf)
        "buildStructure" -> h.village?.str(key)?.split(",")
        "buildAge" -> h.village?.str(key)?.let { year ->
            val age = LocalDate.now().year - year.toInt()
            listOf(5, 10, 15, 20).withIndex().filter { age <= it.value }.map { "${it.index + 1}" }.ifEmpty { listOf("5") }
        }
        "whichFloor" -> floorLevel(h)?.let { listOf("${levels.indexOf(it) + 1}") }
        "openTime" -> h.rec.str("openDate")?.let {
            val d = ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(it)).toInt()
            listOfNotNull("1".takeIf { d >= 0 }, "2".takeIf { d in 0..30 }, "3".takeIf { d in 0..90 }, "4".takeIf { d in 0..180 },
                "5".takeIf { d in -30..-1 }, "6".takeIf { d in -90..-1 })
        }
        else -> h.rec.str(key)?.let(::listOf)
    }

    private val levels = listOf("低楼层", "中楼层", "高楼层", "超高层")

    private fun floorLevel(h: Home): String? {
        val f = h.rec.num("floor") ?: return null
        val t = h.rec.num("totalFloor") ?: return null
        return levels[when { f >= 30 -> 3; f * 3 <= t -> 0; f * 3 <= t * 2 -> 1; else -> 2 }]
    }

    /** Ranges are "low-high" with 0 (or null) for an open end; any one range overlapping span passes. */
    private fun fits(ranges: List<Pair<Double?, Double?>>, span: Pair<Double, Double>?): Boolean {
        val set = ranges.filter { (s, e) -> (s ?: 0.0) > 0 || (e ?: 0.0) > 0 }
        if (set.isEmpty() || span == null) return true
        return set.any { (s, e) ->
            val a = s ?: 0.0
            val b = e ?: 0.0
            val (lo, hi) = if (b > 0 && a > b) b to a else a to b
            span.second >= lo && (hi <= 0 || span.first <= hi)
        }
    }

    private fun placeMarker(place: Place, hs: List<Home>) = shape<MapHouseSourceBean>(JsonObject().apply {
        addProperty("id", place.id); addProperty("name", place.name); addProperty("count", hs.size)
        addProperty("saleNum", hs.count { it.kind == 0 }); addProperty("rentNum", hs.count { it.kind == 2 })
        addProperty("lat", "${place.lat}"); addProperty("lon", "${place.lng}"); addProperty("city", city.str("name"))
        addProperty("area", (place.area ?: place).name); addProperty("districtName", place.name)
    })

    private fun villageMarker(v: JsonObject, hs: List<Home>): JsonElement {
        val b = business[v.str("businessId")]!!
        return shape<MapHouseSourceBean>(JsonObject().apply {
            addProperty("id", v.str("id")); addProperty("name", v.str("name")); addProperty("count", hs.size)
            addProperty("saleNum", hs.count { it.kind == 0 }); addProperty("rentNum", hs.count { it.kind == 2 })
            addProperty("lat", v.str("lat")); addProperty("lon", v.str("lng")); addProperty("districtName", b.name)
            addProperty("villageId", v.str("id")); addProperty("villageName", v.str("name")); addProperty("city", city.str("name"))
            addProperty("area", b.area!!.name); addProperty("averagePrice", averagePrice(v)); addProperty("coverImg", "")
        })
    }

    private fun newHouseMarker(h: Home) = shape<MapHouseSourceBean>(JsonObject().apply {
        for (key in listOf("id", "name", "lat", "lon", "priceBegin", "nature")) add(key, h.rec[key])
        addProperty("count", 1); addProperty("districtName", h.business.name); addProperty("city", city.str("name"))
        addProperty("area", h.area.name); addProperty("coverImg", "")
    })

    /** The village's mean second-hand price in 元/㎡. */
    private fun averagePrice(v: JsonObject) = homes.filter { it.kind == 0 && it.village == v }.map(::unitPrice).takeIf { it.isNotEmpty() }?.average()?.roundToInt()?.toString()

    private fun unitPrice(h: Home) = (h.rec.num("salePrice")!! * 10000 / h.rec.num("buildArea")!!).roundToInt()

    /** Fields shared by the second-hand and rental list beans. */
    private fun listedHouse(h: Home) = JsonObject().apply {
        h.rec.entrySet().forEach { (key, value) -> add(key, value) }
        addProperty("houseTitle", "${h.name} ${h.rec.str("houseIntroduce")} ${h.rec.str("buildArea")}㎡")
        addProperty("villageName", h.name); addProperty("area", h.area.name); addProperty("districtName", h.business.name)
        addProperty("whichFloor", h.rec.str("floor")); addProperty("floorLevel", floorLevel(h)); addProperty("coverImg", "")
        addProperty("lat", "${h.lat}"); addProperty("lon", "${h.lon}")
    }

    private fun secondHouseBean(h: Home) = shape<MapSecondHouseListBean>(listedHouse(h).apply { addProperty("averagePrice", "${unitPrice(h)}") })

    private fun rentHouseBean(h: Home) = shape<MapRentListBean>(listedHouse(h).apply {
        addProperty("businessRegionName", h.business.name); addProperty("businessDistrict", h.business.name)
        addProperty("cityId", city.str("id")); addProperty("status", 0); add("videos", JsonArray()); add("imgs", JsonArray())
    })

    private fun newHouseBean(h: Home) = shape<MapNewHouseListBean>(JsonObject().apply {
        h.rec.entrySet().forEach { (key, value) -> add(key, value) }
        addProperty("city", city.str("name")); addProperty("cityId", city.str("id")); addProperty("area", h.area.name)
        addProperty("business", h.business.name); addProperty("businessRegionName", h.area.name); addProperty("businessDistrict", h.business.name)
        addProperty("coverImg", ""); add("newHouseNature", gson.toJsonTree(h.rec.str("nature")!!.split(",")))
        for (key in listOf("resources", "videos", "imgs")) add(key, JsonArray())
    })

    private fun villageDetail(v: JsonObject): JsonElement {
        val b = business[v.str("businessId")]!!
        val hs = homes.filter { it.village == v }
        return shape<MapPlotDetailedBean>(JsonObject().apply {
            for (key in listOf("id", "buildAge", "buildStructure", "developers", "address", "propertyFee", "plotRatio", "green", "totalHolds", "lat")) add(key, v[key])
            addProperty("villageId", v.str("id")); addProperty("villageName", v.str("name")); addProperty("lon", v.str("lng"))
            addProperty("city", city.str("name")); addProperty("cityId", city.str("id")); addProperty("area", b.area!!.name.removeSuffix("区"))
            addProperty("areaId", b.area.id); addProperty("districtName", b.name); addProperty("townId", b.id); addProperty("coverImg", "")
            addProperty("saleNum", hs.count { it.kind == 0 }); addProperty("rentNum", hs.count { it.kind == 2 }); addProperty("status", 2)
            addProperty("guidePrice", averagePrice(v))
            for (key in listOf("covers", "videos", "imgs", "vrs")) add(key, JsonArray())
            add("selectOption", JsonObject().apply { add("buildStructureList", gson.toJsonTree(v.str("buildStructure")!!.split(","))) })
        })
    }

    private companion object {
        fun JsonObject.str(key: String): String? = get(key)?.takeUnless { it.isJsonNull }?.asString
        fun JsonObject.num(key: String): Double? = str(key)?.toDoubleOrNull()
        fun JsonObject.span(key: String) = get(key).asJsonArray.let { it[0].asDouble to it[1].asDouble }
        fun Pair<Double, Double>.average() = Math.round((first + second) * 5000) / 10000.0
        fun String?.d() = this?.toDoubleOrNull()
        fun codes(s: String?) = s?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() }?.takeIf { it.isNotEmpty() }

        /** Distance in metres, flat-earth approximation (fine within a city). */
        fun metres(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
            val dy = (lat2 - lat1) * 111_320
            val dx = (lng2 - lng1) * 111_320 * cos(Math.toRadians((lat1 + lat2) / 2))
            return sqrt(dx * dx + dy * dy)
        }
    }
}
