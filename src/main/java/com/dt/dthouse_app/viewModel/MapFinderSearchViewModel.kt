/*
 * Holds the state of a keyword search for plots and runs that search: searchType picks one of two
 * repository calls, each call builds a JSON request from cityId and searchKey, and the answer
 * replaces resultBeans on the main thread. searchKey, isLoading and resultBeans are Compose state,
 * so each write to them redraws the screen that reads them. createSearchHighLight colours every
 * match of the current searchKey inside a plot name. cityId and searchType must be set before
 * searchPlotWithSearchKeywords is called.
 */
package com.dt.dthouse_app.viewModel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dt.dthouse_app.bean.mapFinder.MapHouseSourceBean
import com.dt.dthouse_app.bean.requestJson.MapFinderJsonBean
import com.dt.dthouse_app.repository.mapFinder.MapFinderRepository
import com.dt.dthouse_app.ui.theme.C_333333
import com.dt.dthouse_app.ui.theme.C_FF5400
import com.google.gson.Gson

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MapFinderSearchViewModel @Inject constructor() : ViewModel() {
    @Inject
    lateinit var searchRepository: MapFinderRepository
    /**
     * A value of 1 selects the new-house search; any other value, the default 0 included, selects
     * the used/rent search.
     */
    var searchType = 0
    var searchKey by mutableStateOf("")
    var isLoading by mutableStateOf(false)
    /**
     * Sent as given in both requests; it is not checked for emptiness here.
     */
    var cityId = ""

    var resultBeans by mutableStateOf<List<MapHouseSourceBean>>(listOf())


    /**
     * Each call starts its own coroutine in viewModelScope, so the request stops if the ViewModel
     * is cleared.
     */
    fun searchPlotWithSearchKeywords() {
        if (searchType == 1) {
            viewModelScope.launch {
                searchNewHousePlotWithKeywords()
            }
        } else {
            viewModelScope.launch {
                searchSecondRentPlotWithKeywords()
            }
        }
    }

    private suspend fun searchSecondRentPlotWithKeywords() {
        // Set before the request is sent; only this search path changes isLoading, and the
        // new-house path leaves it as it is.
        isLoading = true
        viewModelScope.launch {
            // The Gson encoding and the repository call run on the IO dispatcher, and each write
            // to Compose state switches back to Main.
            withContext(Dispatchers.IO) {
                val searchJsonBean = MapFinderJsonBean()
                searchJsonBean.cityId = cityId
                // Only the first page of 20 matches is asked for, and no later page is loaded
                // here.
                searchJsonBean.page = 1
                searchJsonBean.searchKey = searchKey
                searchJsonBean.size = 20
                val string = Gson().toJson(searchJsonBean)
                val response = searchRepository.usedRentSearchPlotWithKeywords(string)
                // No match, or a failed answer: the loading ends and no earlier results stay.
                if (response.code != 0 || response.data?.list.isNullOrEmpty()) withContext(Dispatchers.Main) {
                    isLoading = false
                    resultBeans = listOf()
                }
                // A successful answer with items replaces the list; a successful answer with no
                // items was already handled by the empty-list branch above.
                if (response.code == 0) {
                    val parentBean = response.data
                    parentBean?.let { it ->
                        if (it.list.isNotEmpty()) {
                            withContext(Dispatchers.Main) {
                                isLoading = false
                                // Copying, clearing and refilling amount to a full replacement:
                                // with 5 old results and 3 new ones, resultBeans ends with just
                                // the 3 new ones.
                                val mutableList = resultBeans.toMutableList()
                                if (mutableList.isNotEmpty()) {
                                    mutableList.clear()
                                }
                                val beans = it.list
                                mutableList.addAll(beans)
                                // A new list is assigned rather than changed in place, so Compose
                                // sees a new value and recomposes.
                                resultBeans = mutableList.toList()
                            }
                        }
                    }
                }
            }
        }
    }

    private suspend fun searchNewHousePlotWithKeywords() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val searchJsonBean = MapFinderJsonBean()
                searchJsonBean.cityId = cityId
                searchJsonBean.searchKey = searchKey
                // Only the new-house request sets type; the used/rent request leaves it at the
                // bean's default.
                searchJsonBean.type = 6
                searchJsonBean.page = 1
                searchJsonBean.size = 20
                val string = Gson().toJson(searchJsonBean)
                val response = searchRepository.newHousePlotWithKeywords(string)
                // Unlike the used/rent path, a failed or empty answer only clears the results.
                if (response.code != 0 || response.data?.list.isNullOrEmpty()) withContext(Dispatchers.Main) {
                    resultBeans = listOf()
                }
                if (response.code == 0) {
                    val parentBean = response.data
                    parentBean?.let { it ->
                        if (it.list.isNotEmpty()) {
                            withContext(Dispatchers.Main) {
                                val mutableList = resultBeans.toMutableList()
                                if (mutableList.isNotEmpty()) {
                                    mutableList.clear()
                                }
                                val beans = parentBean.list
                                mutableList.addAll(beans)
                                resultBeans = mutableList.toList()
                            }
                        }
                    }
                }
            }
        }
    }

    //格式化标题，高亮关键字
    fun createSearchHighLight(plotName: String): AnnotatedString {
        // An empty name gives empty text with no style.
        if (plotName.isEmpty()) {
            return buildAnnotatedString { }
        }
        //高亮搜索关键字
        //1.把plotName按searchKey来拆分
        val split = plotName.split(searchKey)
        return buildAnnotatedString {
            // With searchKey "x" and plotName "AxBxC", split gives ["A","B","C"], and the output
            // is A, then an orange x, then B, then an orange x, then C; a name that starts with
            // "x" gives an empty first part, which is skipped.
            split.forEachIndexed { index, s ->
                //2.除第一段外，每段前面都是拆掉的关键字，补回并高亮
                if (index == 0) {
                    if (s.isNotEmpty()) {
                        withStyle(
                            SpanStyle(
                                color = C_333333,
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Medium
                            )
                        ) {
                            append(s)
                        }
                    }
                } else {
                    // The key is added even when the part after it is empty, so a match at the end
                    // of the name is still highlighted.
                    withStyle(
                        SpanStyle(
                            color = C_FF5400,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Medium
                        )
                    ) {
                        append(searchKey)
                    }
                    withStyle(
                        SpanStyle(
                            color = C_333333,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Medium
                        )
                    ) {
                        append(s)
                    }
                }
            }
        }
    }

    fun cleanSearchResultBean() {
        if (resultBeans.isNotEmpty()) {
            resultBeans.toMutableList().clear()
            // Assigning an empty list clears the shown results; when the list is already empty,
            // nothing is written and no recomposition happens.
            resultBeans = listOf()
        }
    }


}
