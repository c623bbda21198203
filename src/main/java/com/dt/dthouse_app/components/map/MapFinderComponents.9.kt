package com.dt.dthouse_app.components.map

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.viewmodel.compose.viewModel
import com.dt.dthouse_app.R
import com.dt.dthouse_app.ui.theme.C_333333
import com.dt.dthouse_app.ui.theme.C_FFFFFF
import com.dt.dthouse_app.viewModel.MapFinderViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Header of the visible list: for a checked plot it shows the plot's name,
// its average price (on tab 0) and its summary text.
@Composable
fun VisibleListTitle(
    model: MapFinderViewModel = viewModel()
) {
    val state = model.tabIndex.observeAsState()
    val state1 = model.plotDetailedBean.observeAsState()
    val state2 = model.plotSecondAvgPrice.observeAsState()
    val plotSubStr = model.plotSubStr.observeAsState()

    // This scope is kept across recompositions, and its coroutines are cancelled when this
    // composable leaves the composition.
    val scope: CoroutineScope = rememberCoroutineScope()

    val modifierTitle = Modifier
        .fillMaxWidth()
        .background(C_FFFFFF)
        .clickable {
            // Each tap launches a separate coroutine, so rapid taps can run
            // `visibleListTitleClick` concurrently.
            scope.launch {
                visibleListTitleClick(model)
            }
        }

    Column(
        modifier = modifierTitle,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        // Both `!!` reads throw if `tabIndex` has no value yet. The header renders only for a
        // checked plot on any tab except 1; otherwise the outer Column is empty.
        if (model.isPlotChecked && state.value!! != 1) {
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(90.dp)
                    .background(C_FFFFFF)
                    .padding(start = 20.dp)
            ) {
                // Only the close button is constrained. The unconstrained Column sits at the
                // layout's top start, under the button.
                val (headerTop) = createRefs()
                Column(
                    Modifier
                        .fillMaxWidth()
                        .height(88.dp)
                        .background(C_FFFFFF),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(20.dp)
                    ) {
                        val plotIcon: Painter =
                            painterResource(id = R.mipmap.ic_map_finder_visible_up)
                        Image(
                            painter = plotIcon,
                            contentDescription = "plotIcon",
                            modifier = Modifier.align(Alignment.Center)
                        )
                    }

                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start,
                    ) {
                        // A null plot bean shows an empty name rather than hiding the row.
                        Text(
                            text = "${state1.value?.villageName ?: ""}",
                            color = C_333333,
                            fontSize = 20.sp
                        )
                        // The average price shows only on tab 0. A missing price is passed on as
                        // an empty string, not null.
                        if (state.value!! == 0) {
                            Text(
                                text = model.secondHousePlotListHeaderPrice(state2.value ?: ""),
                                modifier = Modifier.padding(start = 10.dp),
                                color = C_333333,
                                fontSize = 13.sp
                            )
                        }
                    }
                    // The summary line stays in the layout even when empty, keeping its 10dp top
                    // padding.
                    Text(
                        text = plotSubStr.value ?: "",
                        modifier = Modifier.padding(top = 10.dp),
                        color = C_333333,
                        fontSize = 13.sp
                    )

                }

                IconButton(onClick = { visibleListTitleIconClick() }, modifier = Modifier
                    .constrainAs(headerTop) { visibleListTitleIconConstrain() }
                    .width(48.dp)
                    .height(48.dp)) {
                    val items: Painter = painterResource(id = R.mipmap.ic_map_finder_visible_up)
                    Image(
                        painter = items,
                        contentDescription = "close"
                    )
                }

            }
        }
    }
}
