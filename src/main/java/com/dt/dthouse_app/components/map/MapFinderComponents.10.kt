package com.dt.dthouse_app.components.map

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import com.dt.dthouse_app.ui.theme.C_7991A6
import com.dt.dthouse_app.ui.theme.C_FF5400
import com.dt.dthouse_app.ui.theme.C_FFFFFF
import com.dt.dthouse_app.viewModel.MapFinderViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun HouseSourceLabelItemView(labelStr :String) {
    // The first padding sits outside the border and leaves a 5dp gap after each label. The second
    // pads text inside the border, so a label is text + 10dp wide, plus 2dp of border, plus the
    // 5dp gap.
    return Box(
        modifier = Modifier
            .padding(start = 0.dp, top = 0.dp, end = 5.dp, bottom = 0.dp)
            .border(
                width = 1.dp,
                color = C_7991A6,
                shape = RoundedCornerShape(2.dp)
            )
            .padding(start = 5.dp, top = 2.dp, end = 5.dp, bottom = 2.dp),
        contentAlignment = Alignment.TopStart
    ){
        Text(
            text = labelStr,
            modifier = Modifier.align(alignment = Alignment.Center),
            color = C_7991A6,
            fontSize = 10.sp,
        )
    }
}

@Composable
fun LoadingDataErrorView(
    mapViewModel: MapFinderViewModel = viewModel()
){

    // The !! throws if isLoadingErr() holds no value yet, because observeAsState() without an
    // initial value yields null, so it must be set before this is first composed.
    val isError: Boolean = mapViewModel.isLoadingErr().observeAsState().value!!
    if(isError){
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .background(color = Color.Transparent),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Clipping before background rounds the orange fill. A 100dp radius is clamped to half
            // the height, giving a pill shape.
            Text(
                text = mapViewModel.errText,
                modifier = Modifier
                    .widthIn(min = 100.dp)
                    .clip(shape = RoundedCornerShape(size = 100.dp))
                    .background(color = C_FF5400)
                    .padding(
                        start = 10.dp,
                        top = 5.dp,
                        end = 10.dp,
                        bottom = 10.dp
                    )
                ,
                color = C_FFFFFF,

                )
        }
        // Hide the error message again after three seconds
        mapViewModel.viewModelScope.launch {
            delay(3000)

            // setValue must run on the main thread, and viewModelScope dispatches there.
            mapViewModel.isLoadingErr().setValue(false)
        }
    }
}
