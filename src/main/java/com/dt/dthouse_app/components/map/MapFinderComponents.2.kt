package com.dt.dthouse_app.components.map

import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.IconButton
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.viewmodel.compose.viewModel
import com.dt.dthouse_app.ui.theme.C_333333
import com.dt.dthouse_app.ui.theme.C_FFFFFF
import com.dt.dthouse_app.viewModel.MapFinderViewModel

/*
 * Part of the map finder screen's composables: the top bar that holds the
 * back button, the tab row and the search button, laid out with constraints.
 */

@Composable
fun MapFinderBar(
    backClick: () -> Unit,
    searchClick: () -> Intent,
    showListClick: () -> Unit,
    mapViewModel: MapFinderViewModel = viewModel()
) {
    // Recomposes the bar whenever the view model's tab index changes; the value is null while the
    // LiveData holds none.
    val tabIndex: Int? by mapViewModel.tabIndex.observeAsState()

    // Registered during composition and remembered across recompositions, so every search tap goes
    // through the same registration.
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()
    ) {
        // The activity result itself is never read; any return from the search screen runs this
        // callback.
        MapFinderBarLauncherCallback(
            model = mapViewModel,
            showListClick = showListClick
        )
    }

    // The 50dp bar leaves 1dp above and below the 48dp children.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .height(height = 50.dp)
            .background(color = C_FFFFFF)
    ) {

        val (
            back,
            tabs,
            search
        ) = createRefs()

        IconButton(
            modifier = Modifier
                .constrainAs(
                    ref = back,
                    constrainBlock = MapFinderBarBackConstraints()
                )
                .height(height = 48.dp)
                .width(width = 48.dp),
            onClick = backClick,
            content = MapFinderBarBackIcon()
        )
        // The tab index must already be set when this composes, since the forced unwrap throws on
        // null.
        TabRow(
            modifier = Modifier
                .width(width = 200.dp)
                .height(height = 48.dp)
                .constrainAs(
                    ref = tabs,
                    constrainBlock = MapFinderBarTabsConstraints()
                ),
            selectedTabIndex = tabIndex!!,
            backgroundColor = C_FFFFFF,
            contentColor = C_333333,
            indicator = { tabPositions ->
                TabRowDefaults.Indicator(
                    modifier = Modifier.tabIndicatorOffset(tabPositions[tabIndex!!])
                )
            },
            divider = MapFinderBarDivider(),
            tabs = MapFinderBarTabs(
                model = mapViewModel,
                tabIndex = tabIndex ?: 0
            )
        )

        // The intent is built at tap time, so each tap launches a fresh intent from searchClick.
        IconButton(
            modifier = Modifier
                .constrainAs(
                    ref = search,
                    constrainBlock = MapFinderBarSearchConstraints()
                )
                .width(width = 48.dp)
                .height(height = 48.dp),
            onClick = {
                launcher.launch(searchClick())
            },
            content = MapFinderBarSearchIcon()
        )

    }

}
