package com.dt.dthouse_app.components.map

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemsIndexed
import com.dt.dthouse_app.ui.theme.C_F5F5F5
import com.dt.dthouse_app.viewModel.MapFinderViewModel

// List composables of the map finder screen: second-hand houses by plot, new houses
// for the visible area, new houses for plots and rental houses by plot. Each one
// collects its paged data and shows it in a padded, tinted lazy column.
@Composable
fun SecondHouseListForPLot(mapViewModel: MapFinderViewModel = viewModel()) {
    // Remembered so the scroll position survives recomposition of this list.
    val listState = rememberLazyListState()
    // Recollected as lazy paging items so rows appear as pages arrive.
    val datas = mapViewModel.querySecondHouseListByPlot().collectAsLazyPagingItems()
    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .background(C_F5F5F5)
            .padding(start = 15f.dp, end = 15f.dp),
        state = listState
    ) {
        // Paging items can be null while a page is still loading, so any item ObjUtils.isEmpty
        // rejects draws nothing in its slot. Reading an item by index is also what makes the
        // paging library fetch the next page.
        itemsIndexed(datas) { index, item ->
            if (ObjUtils.isEmpty(item)) return@itemsIndexed
            SecondaryHouseListItem(AppRouteDest.SeperateHouseInfoSimple.fullRoute, item)
        }
    }
}



/**
 * Same layout as the plot list, but the data comes from the query for the visible area.
 */
@Composable
fun NewHouseListForVisible(mapViewModel: MapFinderViewModel = viewModel()) {
    val listState = rememberLazyListState()
    val datas = mapViewModel.queryNewHouseVisibleListData().collectAsLazyPagingItems()

    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .background(C_F5F5F5)
            .padding(start = 15f.dp, end = 15f.dp),
        state = listState
    ) {
        itemsIndexed(datas) { index, item ->
            if (ObjUtils.isEmpty(item)) return@itemsIndexed
            NewHouseListItem(AppRouteDest.SeperateHouseInfoSimple.fullRoute, item)
        }
    }
}

@Composable
fun NewHouseListForPlot(mapViewModel: MapFinderViewModel = viewModel()) {
    val listState = rememberLazyListState()
    val datas = mapViewModel.queryNewHouseForPlotList().collectAsLazyPagingItems()
    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .background(C_F5F5F5)
            .padding(start = 15f.dp, end = 15f.dp),
        state = listState
    ) {
        itemsIndexed(datas) { index, item ->
            if (ObjUtils.isEmpty(item)) return@itemsIndexed
            NewHouseListItem(AppRouteDest.SeperateHouseInfoSimple.fullRoute, item)
        }
    }
}

//租房列表
@Composable
fun RentHouseListForPlot(mapViewModel: MapFinderViewModel = viewModel()) {
    val listState = rememberLazyListState()
    val datas = mapViewModel.queryRentHouseListByPlot().collectAsLazyPagingItems()

    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .background(C_F5F5F5)
            .padding(start = 15f.dp, end = 15f.dp),
        state = listState
    ) {
        itemsIndexed(datas) { index, item ->
            if (ObjUtils.isEmpty(item)) return@itemsIndexed
            // Rentals open a different detail route from the second-hand and new house lists.
            RentHouseListItem(AppRouteDest.SeperateRentHouseInfoSimple.fullRoute, item)
        }
    }
}
