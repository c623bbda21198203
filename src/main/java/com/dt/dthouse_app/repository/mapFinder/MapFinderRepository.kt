/*
 * Wraps MapFinderApi for the map house-finder screens. Every method builds the API from the
 * injected NormalRetrofit instance, makes one suspending call and returns the server's
 * BaseResponse unchanged. Methods that take jsonStr receive a JSON string already built by the
 * caller, which AppUtils.jsonStrToRequestBody turns into a request body; the others pass ids as
 * plain arguments. No response code or data is checked here, so callers read them themselves, and
 * failures of the call reach the caller as exceptions.
 */
package com.dt.dthouse_app.repository.mapFinder

import com.dt.dthouse_app.api.MapFinderApi
import com.dt.dthouse_app.bean.BaseResponse
import com.dt.dthouse_app.bean.mapFinder.AreaAndBusinessBean
import com.dt.dthouse_app.bean.mapFinder.MapHouseSourceBean
import com.dt.dthouse_app.bean.mapFinder.MapNewHouseListBean
import com.dt.dthouse_app.bean.mapFinder.MapParentHouseBean
import com.dt.dthouse_app.bean.mapFinder.MapPlotDetailedBean
import com.dt.dthouse_app.bean.mapFinder.MapRentParentBean
import com.dt.dthouse_app.bean.mapFinder.MapSearchParentBean
import com.dt.dthouse_app.bean.mapFinder.NewHouseListParentBean
import com.dt.dthouse_app.bean.mapFinder.RegionBoundBean
import com.dt.dthouse_app.bean.mapFinder.SubwayLineBean
import com.dt.dthouse_app.repository.NormalRetrofit
import com.dt.dthouse_app.utils.AppUtils
import javax.inject.Inject
import retrofit2.Retrofit

/**
 * retrofit.create runs on every call, so no API proxy is held between calls; the Retrofit itself
 * is the singleton provided by BaseRepository. New, second-hand and rent listings each have a map
 * query returning a list and a visible-range query returning a parent bean. userId has a default,
 * so callers of the two detail queries may omit it. For example, NewHouseForPlotPagingSource
 * serializes its MapFinderJsonBean with Gson, passes the string to queryNewHouseForPlot, then
 * reads code and data from the returned BaseResponse.
 */
class MapFinderRepository @Inject constructor(@NormalRetrofit val retrofit: Retrofit) {

    /**
     * @param jsonStr
     * 地图找房查询新房列表
     */
    suspend fun queryNewHouse(jsonStr: String): BaseResponse<List<MapHouseSourceBean>> =
        retrofit.create(MapFinderApi::class.java)
            .queryNewHouseByMapFinder(AppUtils.jsonStrToRequestBody(jsonStr))

    /**
     * @param jsonStr
     * 查询小区下的新房列表
     */
    suspend fun queryNewHouseForPlot(jsonStr: String): BaseResponse<List<MapNewHouseListBean>> =
        retrofit.create(MapFinderApi::class.java)
            .queryNewHouseByPlot(AppUtils.jsonStrToRequestBody(jsonStr))

    /**
     * @param jsonStr
     *  视图范围内获取新房列表
     */
    suspend fun queryNewHouseForVisibleList(jsonStr: String): BaseResponse<NewHouseListParentBean> =
        retrofit.create(MapFinderApi::class.java)
            .queryNewHouseByVisibleList(AppUtils.jsonStrToRequestBody(jsonStr))

    /**
     * @param jsonStr
     * 地图找房查询二手房列表
     */
    suspend fun querySecondHouse(jsonStr: String): BaseResponse<List<MapHouseSourceBean>> =
        retrofit.create(MapFinderApi::class.java)
            .querySecondHouseByMapFinder(AppUtils.jsonStrToRequestBody(jsonStr))

    /**
     * @param jsonStr
     * 地图找房查询出租房列表
     */
    suspend fun queryRentHouse(jsonStr: String): BaseResponse<List<MapHouseSourceBean>> =
        retrofit.create(MapFinderApi::class.java)
            .queryRentHouseByMapFinder(AppUtils.jsonStrToRequestBody(jsonStr))

    /**
     * @param jsonStr
     * 视图范围内查询二手房列表
     */
    suspend fun querySecondHouseForVisibleList(jsonStr: String): BaseResponse<MapParentHouseBean> =
        retrofit.create(MapFinderApi::class.java)
            .querySecondHouseByVisibleList(AppUtils.jsonStrToRequestBody(jsonStr))

    /**
     * @param jsonStr
     * 视图范围内查询租房列表
     */
    suspend fun queryRentHouseForVisibleList(jsonStr: String): BaseResponse<MapRentParentBean> =
        retrofit.create(MapFinderApi::class.java)
            .queryRentHouseByVisibleList(AppUtils.jsonStrToRequestBody(jsonStr))

    /**
     * 获取小区详细信息
     * @param plotId：小区id
     */
    suspend fun queryPlotDetailedData(
        plotId: String,
        userId: String? = ""
    ): BaseResponse<MapPlotDetailedBean> =
        retrofit.create(MapFinderApi::class.java).queryPlotDetailedData(plotId, userId)

    /**
     * @param cityId :城市id
     * @param typeStr：类型
     * 区县与商圈查询
     */
    suspend fun queryAreaAndBusinessByCity(
        cityId: String,
        typeStr: String
    ): BaseResponse<List<AreaAndBusinessBean>> =
        retrofit.create(MapFinderApi::class.java).queryAreaBusinessByCityId(cityId, typeStr)

    /**
     * 查询地铁线路
     * @param cityId：城市id
     */
    suspend fun querySubwayLinesByCityId(cityId: String): BaseResponse<List<SubwayLineBean>> =
        retrofit.create(MapFinderApi::class.java).querySubwayLinesByCityId(cityId)

    /**
     * 查询区域数据用于绘制
     */
    suspend fun queryRegionBoundForDrawable(jsonStr: String): BaseResponse<List<RegionBoundBean>> =
        retrofit.create(MapFinderApi::class.java)
            .queryDistrictBoundsByRegion(AppUtils.jsonStrToRequestBody(jsonStr))

    /**
     * 二手/租房搜索关键字查询
     */
    suspend fun usedRentSearchPlotWithKeywords(jsonStr: String): BaseResponse<MapSearchParentBean> =
        retrofit.create(MapFinderApi::class.java)
            .querySecondRentPlotWithSearchKeywords(AppUtils.jsonStrToRequestBody(jsonStr))

    /**
     * 新房搜索关键字查询
     */
    suspend fun newHousePlotWithKeywords(jsonStr: String): BaseResponse<MapSearchParentBean> =
        retrofit.create(MapFinderApi::class.java)
            .queryNewHouseBySearchKeywords(AppUtils.jsonStrToRequestBody(jsonStr))

    /**
     * 地图找房新房搜索关键字查询后点击查询楼盘详情
     * @param houseId 楼盘id
     * @param userId 用户id
     */
    suspend fun queryNewHouseDetailedByHouseId(houseId: String, userId: String? = ""): BaseResponse<MapNewHouseListBean> =
        retrofit.create(MapFinderApi::class.java).queryNewHouseDetailedByHouseId(houseId, userId)

}
