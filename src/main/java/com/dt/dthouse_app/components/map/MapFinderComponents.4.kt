package com.dt.dthouse_app.components.map

import android.content.Intent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.dt.dthouse_app.viewModel.MapFinderViewModel

// Animated column with the map finder bar and the fitter layout, hidden while the bottom sheet list is shown.
@Composable
fun BarAndFitterTabForMap(
    backClick :() -> Unit,
    searchClick: () -> Intent,
    showListClick:() -> Unit,
    mapViewModel : MapFinderViewModel = viewModel()
){
    val showBotSheetList = mapViewModel.isShowBotSheetList.observeAsState()
    val positiveInt = LocalDensity.current
    // Shown only while isShowBotSheetList is false; that LiveData must already hold a value at
    // first composition, or the non-null assertion throws.
    AnimatedVisibility(visible = !showBotSheetList.value!!,
        enter = slideInVertically {
            // Slides down from 100dp above its resting place, converted with the current density;
            // at density 2.0 it starts 200 pixels up.
            with(positiveInt) { -100.dp.roundToPx() }
        } + /** when isShowBotSheet equal false keep visible it */
                expandVertically(
                    expandFrom = Alignment.Top
                ) + fadeIn(
            initialAlpha = 0.3f
        ),
        exit = slideOutVertically() + shrinkVertically() + fadeOut(targetAlpha = 0f)
    ){
        // Bar and fitter layout enter and leave together.
        Column {
            MapFinderBar(backClick ={backClick()},
            searchClick = {searchClick()},
            showListClick = showListClick)
            MapFinderFitterLayout()
        }
    }
}
