@file:JvmName("MapFinderComponentsKt")

package com.dt.dthouse_app.components.map

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemsIndexed
import com.dt.dthouse_app.ui.theme.C_F5F5F5
import com.dt.dthouse_app.viewModel.MapFinderViewModel

/**
 * Shows the title, an optional filter bar and a paged list whose content follows the selected tab.
 */
@Composable
fun ShowingVisibleListView(model: MapFinderViewModel = viewModel()) {
    val houseType by model.tabIndex.observeAsState()
    val secondHouseListData = model.querySecondHouseByVisibleListData()
    val newHouseListData = model.queryNewHouseVisibleListData()
    val rentHouseListData = model.queryRentHouseListByVisible()
    // One list state is shared by all three tabs, so switching tabs keeps the current scroll
    // offset instead of starting at the top.
    val listState = rememberLazyListState()
    // All three feeds are collected on every composition, whichever tab is selected.
    val secondHouseDataList = secondHouseListData.collectAsLazyPagingItems()
    val newHouseDataList = newHouseListData.collectAsLazyPagingItems()
    val rentHouseDataList = rentHouseListData.collectAsLazyPagingItems()
    model.setSecondHouseBeans(secondHouseDataList)
    model.setNewHouseBeans(newHouseDataList)
    model.setRentHouseBeans(rentHouseDataList)
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        VisibleListTitle()
        // The filter bar is hidden on the new-house tab (1) and while the bottom-sheet list is
        // showing; a null sheet flag counts as not showing.
        if (houseType != 1 && model.isShowBotSheetList.value != true) {
            MapFinderFitterLayout()
        }
        LazyColumn(
            Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .background(C_F5F5F5)
                .padding(horizontal = 15.dp),
            listState,
        ) {
            // 1: new houses, 2: rentals, anything else: second-hand houses
            when (houseType!!) {
                1 -> {
                    itemsIndexed(newHouseDataList) { _, item ->
                        NewHouseItem(item = item)
                    }
                }

                2 -> {
                    itemsIndexed(rentHouseDataList) { _, item ->
                        RentHouseItem(item = item)
                    }
                }

                else -> {
                    itemsIndexed(secondHouseDataList) { _, item ->
                        SecondHouseItem(item = item)
                    }
                }
            }
        }
    }
}

/**
 * Shows only the second-hand list, with no title or filter bar, and keeps its own scroll state.
 */
@Composable
fun SecondHouseListForVisible(model: MapFinderViewModel = viewModel()) {
    val secondHouseListData = model.querySecondHouseByVisibleListData()
    val listState = rememberLazyListState()
    val secondHouseDataList = secondHouseListData.collectAsLazyPagingItems()
    LazyColumn(
        Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .background(C_F5F5F5)
            .padding(horizontal = 15.dp),
        listState,
    ) {
        itemsIndexed(secondHouseDataList) { _, item ->
            SecondHouseItem(item = item)
        }
    }
}
