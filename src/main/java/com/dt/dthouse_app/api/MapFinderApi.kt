/*
 * Declares the Retrofit endpoints behind map-based house search. They cover the areas, business
 * districts, boundaries and subway lines of a city; map markers for second-hand, rental and new
 * homes; the lists and keyword searches behind those markers; and estate details. Each method is a
 * suspend call, so it must run inside a coroutine, and each result arrives wrapped in
 * BaseResponse. GET methods send only query parameters. POST methods take a prebuilt RequestBody,
 * so the caller decides the fields and their encoding.
 */
package com.dt.dthouse_app.api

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
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Two paths are each mapped twice with different result types. The listdatanew path decodes into
 * NewHouseListParentBean for the visible list and into MapSearchParentBean for keyword search. The
 * newhouse getmapnew path decodes into MapHouseSourceBean markers or MapNewHouseListBean items.
 * The shape parsed therefore depends only on which method is called. Retrofit leaves a null userId
 * out of the query string.
 */
interface MapFinderApi {

    //区域及商圈数据
    @GET("orgnazition-biz/city/getcovercitybyid")
    suspend fun queryAreaBusinessByCityId(
        @Query("id") cityId: String,
        @Query("type") paramType: String
    ): BaseResponse<List<AreaAndBusinessBean>>

    //区域数据
    @POST("orgnazition-biz/area/getallpointsbyid")
    suspend fun queryDistrictBoundsByRegion(@Body requestBody: RequestBody): BaseResponse<List<RegionBoundBean>>

    // 通过城市id查询地铁线路
    @GET("orgnazition-biz/subway/getbycityid")
    suspend fun querySubwayLinesByCityId(
        @Query("cityId") cityId: String
    ): BaseResponse<List<SubwayLineBean>>

    //二手房地图找房接口
    @POST("house-biz/house/getmapnew")
    suspend fun querySecondHouseByMapFinder(@Body requestBody: RequestBody): BaseResponse<List<MapHouseSourceBean>>

    //租房地图找房接口
    @POST("house-biz/rent/getmapnew")
    suspend fun queryRentHouseByMapFinder(@Body requestBody: RequestBody): BaseResponse<List<MapHouseSourceBean>>

    // 新房地图找房接口
    @POST("newhouse-biz/newhouse/getmapnew")
    suspend fun queryNewHouseByMapFinder(@Body requestBody: RequestBody): BaseResponse<List<MapHouseSourceBean>>

    //楼盘二手房列表
    @POST("house-biz/house/houselistnew")
    suspend fun querySecondHouseByVisibleList(@Body requestBody: RequestBody): BaseResponse<MapParentHouseBean>

    //楼盘租房列表
    @POST("house-biz/rent/rentlistnew")
    suspend fun queryRentHouseByVisibleList(@Body requestBody: RequestBody): BaseResponse<MapRentParentBean>

    //楼盘新房列表
    @POST("newhouse-biz/newhouse/listdatanew")
    suspend fun queryNewHouseByVisibleList(@Body requestBody: RequestBody): BaseResponse<NewHouseListParentBean>

    //楼盘详情数据
    @GET("house-biz/village/villagedetails")
    suspend fun queryPlotDetailedData(
        @Query("id") plotId: String,
        @Query("userId") userId: String?
    ): BaseResponse<MapPlotDetailedBean>

    //关键词搜索楼盘 二手房，租房共用库
    @POST("house-biz/village/villagelistnew")
    suspend fun querySecondRentPlotWithSearchKeywords(@Body requestBody: RequestBody): BaseResponse<MapSearchParentBean>

    //关键词搜索楼盘列表 新房楼盘库
    @POST("newhouse-biz/newhouse/listdatanew")
    suspend fun queryNewHouseBySearchKeywords(@Body requestBody: RequestBody): BaseResponse<MapSearchParentBean>

    //新房楼盘详情
    @GET("newhouse-biz/newhouse/getopendetail")
    suspend fun queryNewHouseDetailedByHouseId(
        @Query("id") houseId: String,
        @Query("userId") userId: String?
    ): BaseResponse<MapNewHouseListBean>

    //楼盘下的新房列表
    @POST("newhouse-biz/newhouse/getmapnew")
    suspend fun queryNewHouseByPlot(@Body requestBody: RequestBody): BaseResponse<List<MapNewHouseListBean>>
}
