/*
 * An activity reads a search type and a city id from its launch intent into a
 * MapFinderSearchViewModel and then shows a Compose screen with a search bar above a result list.
 * The activity and every composable share one ViewModel instance, because viewModels() and the
 * default viewModel() both resolve to this activity's store. The text field and its clear icon
 * read searchKey from that ViewModel, and the list reads isLoading and resultBeans from it.
 * Tapping a row sends latitude, longitude, an id and a price through itemClick to backToMapFinder,
 * which sets RESULT_OK and closes the page.
 */
package com.dt.dthouse_app.page

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.viewmodel.compose.viewModel
import com.dt.dthouse_app.bean.mapFinder.MapHouseSourceBean
import com.dt.dthouse_app.ui.theme.C_333333
import com.dt.dthouse_app.ui.theme.C_888888
import com.dt.dthouse_app.ui.theme.C_BDBDBD
import com.dt.dthouse_app.ui.theme.C_EEEEEE
import com.dt.dthouse_app.ui.theme.C_F5F5F5
import com.dt.dthouse_app.ui.theme.Client_flutterTheme
import com.dt.dthouse_app.utils.AppUtils
import com.dt.dthouse_app.utils.DecimalUtil
import com.dt.dthouse_app.viewModel.MapFinderSearchViewModel
import com.google.accompanist.placeholder.placeholder
import dagger.hilt.android.AndroidEntryPoint

/**
 * 地图找房的搜索页：由MapFinderActivity带着房源类型index(0二手房 1新房 2租房)和cityId打开，
 * 选中小区后把lat、lng、pid、plotPrice返回给地图找房页
 */
@AndroidEntryPoint(ComponentActivity::class)
class MapFinderSearchPage : Hilt_MapFinderSearchPage() {

    /**
     * This instance is scoped to the activity. The composables below get the same object from
     * their default viewModel() parameter, so searchType, cityId and searchKey set in one place
     * are visible everywhere.
     */
    private val searchViewModel: MapFinderSearchViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both fields are assigned before setContent, so the first composition already sees the
        // right type. A missing "index" falls back to 0.
        searchViewModel.searchType = intent.getIntExtra("index", 0)
        // A missing "cityId" extra becomes an empty string, so the ViewModel never holds null
        // here.
        searchViewModel.cityId = intent.getStringExtra("cityId") ?: ""
        setContent {
            Client_flutterTheme {
                // The method reference matches the four-String? callback shape used by the result
                // rows.
                CreateMapFinderSearchView(backFinish = { finish() }, itemClick = ::backToMapFinder)
            }
        }
    }

    //带着选中小区的位置返回地图找房页
    fun backToMapFinder(lat: String?, lng: String?, pid: String?, plotPrice: String?) {
        // Any of the four values may be null and is put into the intent as-is. setResult must run
        // before finish so the caller receives RESULT_OK with these extras.
        setResult(RESULT_OK, Intent().apply {
            putExtra("lat", lat)
            putExtra("lng", lng)
            putExtra("pid", pid)
            putExtra("plotPrice", plotPrice)
        })
        finish()
    }
}

@Composable
fun CreateMapFinderSearchView(
    backFinish: () -> Unit,
    itemClick: (String?, String?, String?, String?) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .background(Color.White)
    ) {
        // The bar is a fixed 50dp tall. The list is measured after it, so its fillMaxHeight takes
        // only the remaining height of the Column.
        AppBarWithSearch(backFinish)
        ResultColumnList(itemClick)
    }
}

@Composable
fun AppBarWithSearch(
    finishActivity: () -> Unit,
    searchViewModel: MapFinderSearchViewModel = viewModel()
) {
    // The search box spans from the parent start to the start of the cancel box, and
    // fillToConstraints makes it absorb all width not used by the 50dp cancel square.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp)
    ) {
        val (box0, cancel) = createRefs()
        ConstraintLayout(
            modifier = Modifier
                .constrainAs(box0) {
                    start.linkTo(parent.start)
                    end.linkTo(cancel.start)
                    width = Dimension.fillToConstraints
                    centerVerticallyTo(parent)
                }
                .height(48.dp)
                .background(C_EEEEEE, RoundedCornerShape(4.dp))
        ) {
            // SearchBarContent is a ConstraintLayoutScope extension, so its refs and constraints
            // belong to this inner rounded 48dp box, not to the outer bar.
            SearchBarContent(searchViewModel)
        }
        // The cancel box is a 50dp square, matching the bar height, so its centred text has a
        // full-height tap target.
        Box(modifier = Modifier
            .constrainAs(cancel, AppBarEndConstraints)
            .size(50.dp)
            .clickable(onClick = FinishActivityAction(finishActivity)), contentAlignment = androidx.compose.ui.Alignment.Center) {
            Text(
                text = "取消",
                color = C_333333,
                fontSize = 14.sp
            )
        }
    }
}

@Composable
fun ConstraintLayoutScope.SearchBarContent(searchViewModel: MapFinderSearchViewModel) {
    // inputRef is the text field and clearRef is the optional close icon. The icon is positioned
    // relative to inputRef.
    val (inputRef, clearRef) = createRefs()
    BasicTextField(
        value = searchViewModel.searchKey,
        onValueChange = SearchKeyChangeHandler(searchViewModel),
        modifier = Modifier.constrainAs(inputRef) {
            start.linkTo(parent.start, 12.dp)
            // The 40dp end margin keeps the typed text clear of the 18dp close icon drawn to its
            // right.
            end.linkTo(parent.end, 40.dp)
            width = Dimension.fillToConstraints
            centerVerticallyTo(parent)
        },
        textStyle = TextStyle(color = C_333333, fontSize = 14.sp),
        singleLine = true,
        decorationBox = { innerTextField ->
            if (searchViewModel.searchKey.isEmpty()) {
                Text(text = "请输入小区或楼盘名称", color = C_BDBDBD, fontSize = 14.sp)
            }
            innerTextField()
        }
    )
    // The close icon is composed only when there is text to clear, so an empty key shows just the
    // hint.
    if (searchViewModel.searchKey.isNotEmpty()) {
        Icon(
            imageVector = Icons.Outlined.Close,
            contentDescription = "清除",
            tint = C_888888,
            modifier = Modifier
                .constrainAs(clearRef, InputViewConstraints(inputRef))
                .size(18.dp)
                .clickable(onClick = ClearSearchAction(searchViewModel))
        )
    }
}

@Composable
fun ResultColumnList(
    itemClick: (String?, String?, String?, String?) -> Unit,
    searchViewModel: MapFinderSearchViewModel = viewModel()
) {
    val listState = rememberLazyListState()
    LazyColumn(
        modifier = Modifier
            .background(Color.White)
            .fillMaxHeight()
            .fillMaxWidth()
            .padding(start = 15.dp, end = 15.dp),
        state = listState
    ) {
        // While a search is running, ten rows with a null bean are shown. Each row's placeholder
        // modifiers use the same isLoading flag, so the rows render as blank blocks until results
        // arrive.
        if (searchViewModel.isLoading) {
            // placeholder rows while the search is running
            items(10) {
                SearchResultItemView(null, itemClick)
            }
        } else {
            // The index is ignored and no key is given, so rows are identified by position within
            // resultBeans.
            itemsIndexed(searchViewModel.resultBeans) { _, item ->
                SearchResultItemView(item, itemClick)
            }
        }
    }
}

@Composable
fun SearchResultItemView(
    bean: MapHouseSourceBean?,
    itemClick: (String?, String?, String?, String?) -> Unit,
    searchViewModel: MapFinderSearchViewModel = viewModel()
) {
    // The 66dp content row plus the 1dp divider fill this 67dp column exactly.
    Column(
        modifier = Modifier
            .height(67.dp)
            .fillMaxWidth()
            .clickable {
                val lat = bean?.lat
                val lon = bean?.lon
                // For type 1 the bean's own id is returned as pid. For every other type villageId
                // is returned instead.
                val parentId = if (searchViewModel.searchType == 1) bean?.id else bean?.villageId
                // averagePrice is preferred and priceBegin is the fallback. If both are null the
                // price sent back is an empty string, not null.
                val price = bean?.averagePrice ?: bean?.priceBegin ?: ""
                // lat, lon, villageId, price
                itemClick(lat, lon, parentId, price)
            }
    ) {
        Row(
            modifier = Modifier
                .height(66.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The minimum 40dp by 20dp size gives the tag a visible shape even when its text
                // is empty, such as during loading.
                Box(
                    modifier = Modifier
                        .defaultMinSize(40.dp, 20.dp)
                        .placeholder(
                            visible = searchViewModel.isLoading,
                            shape = RoundedCornerShape(
                                size = 2.dp
                            ),
                            color = Color(0xFFF1F2FF)
                        )
                        .background(C_F5F5F5, RoundedCornerShape(2.dp)), contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = if (searchViewModel.searchType == 1) AppUtils.houseNatureTagStr(bean?.nature) else "小区",
                        color = C_BDBDBD,
                        fontSize = 12.sp
                    )
                }
                Box(modifier = Modifier.width(10.dp))
                Column() {
                    Text(
                        text = searchViewModel.createSearchHighLight(if (searchViewModel.searchType == 1) bean?.name ?: "" else bean?.villageName ?: ""),
                        modifier = Modifier.placeholder(
                            visible = searchViewModel.isLoading,
                            color = Color(0xFFF1F2FF),
                            shape = RoundedCornerShape(2.dp)
                        )
                    )
                    Box(modifier = Modifier.height(3.dp))
                    Text(
                        text = (bean?.area ?: "") + " " + (bean?.districtName ?: ""),
                        modifier = Modifier.placeholder(
                            visible = searchViewModel.isLoading,
                            color = Color(0xFFF1F2FF),
                            shape = RoundedCornerShape(2.dp)
                        ),
                        color = C_888888,
                        fontSize = 12.sp
                    )
                }
            }
            Text(
                text = run {
                    // Type 0 shows the for-sale count, type 1 shows a starting price, and any
                    // other type shows the for-rent count.
                    when (searchViewModel.searchType) {
                        0 -> {
                            "在售" + bean?.saleNum + '套'
                        }
                        1 -> {
                            bean?.priceBegin?.let {
                                // The price is divided by 10000 before formatting, so a priceBegin
                                // of 35000 becomes 3.5 and is then suffixed with the
                                // ten-thousand-per-square-metre unit. A null priceBegin yields an
                                // empty string.
                                DecimalUtil.getNoMoreThanTwoDigits(it.toDouble() / 10000) + "万/㎡"
                            } ?: ""
                        }
                        else -> {
                            "在租" + bean?.rentNum + '套'
                        }
                    }
                },
                modifier = Modifier.placeholder(
                    visible = searchViewModel.isLoading,
                    color = Color(0xFFF1F2FF),
                    shape = RoundedCornerShape(2.dp)
                ),
                color = C_333333,
                fontSize = 16.sp
            )
        }
        // This 1dp strip is the row divider, drawn below the 66dp content row.
        Box(
            modifier = Modifier
                .height(1.dp)
                .fillMaxWidth()
                .background(C_EEEEEE))
    }
}
