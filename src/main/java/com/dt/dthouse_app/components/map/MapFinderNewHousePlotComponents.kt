/*
 * Draws a card for the selected new-house plot on the map finder screen, using the detailed plot
 * bean that the shared MapFinderViewModel exposes as LiveData. The card is composed only while
 * both the view model's plot-checked and show-plot flags are true and the bean is non-null;
 * otherwise nothing is drawn. The labels for sale status, nature tag and subtitle come from
 * AppUtils helpers, and the plot's tag list is drawn through HouseSourceLabelItemView in a
 * horizontally scrolling row.
 */
package com.dt.dthouse_app.components.map

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.dt.dthouse_app.R
import com.dt.dthouse_app.ui.theme.C_333333
import com.dt.dthouse_app.ui.theme.C_EEEEEE
import com.dt.dthouse_app.ui.theme.C_FF5400
import com.dt.dthouse_app.utils.AppUtils
import com.dt.dthouse_app.viewModel.MapFinderViewModel

/**
 * The default argument uses viewModel(), which returns the instance scoped to the current
 * ViewModelStoreOwner, so this card reads the same state as other composables on that owner that
 * also take the default.
 */
@Composable
fun NewHousePlotView(model: MapFinderViewModel = viewModel()) {

    // observeAsState yields null until the LiveData holds a value, and each later emission
    // recomposes this function with the new bean.
    val newHouseDetailedBean by model.newHouseDetailedBean.observeAsState()
    // The list state is remembered before the conditional, so it is created once per call site and
    // keeps the tag row's scroll position across recompositions.
    val scrollState = rememberLazyListState()

    // Both flags must be true for any UI to appear; if either is false the function emits nothing,
    // even when a bean is loaded.
    if (model.isPlotChecked && model.isShowNewHousePlot)
        newHouseDetailedBean.apply {
            // The let block runs only for a non-null bean, and inside it `it` is that bean, which
            // every child below reads from.
            this?.let {
                Row(
                    modifier = Modifier
                        .padding(15.dp)
                        .fillMaxWidth()
                        .background(Color.White, RoundedCornerShape(8.dp))
                        .padding(10.dp)

                ) {

                    // The context is needed to build the Coil request; crossfade fades from the
                    // placeholder to the loaded cover image once it arrives.
                    LocalContext.current.let { context ->
                        val request = ImageRequest.Builder(context)
                            .data(it.coverImg)
                            .crossfade(true)
                            .build()
                        // The cover is a fixed 110dp square, cropped to fill and clipped to
                        // rounded corners, and shows the default mipmap while the image loads.
                        AsyncImage(
                            modifier = Modifier
                                .width(110.dp)
                                .height(110.dp)
                                .align(Alignment.CenterVertically)
                                .clip(RoundedCornerShape(CornerSize(8.dp))),
                            model = request,
                            placeholder = painterResource(id = R.mipmap.second_house_default),
                            contentDescription = "newHouseImage",
                            contentScale = ContentScale.Crop
                        )
                    }

                    // Fixed 10dp gap between the image and the text column.
                    Box(modifier = Modifier.width(10.dp))

                    // The column is 110dp tall to match the image, so SpaceBetween spreads its
                    // four rows (title, subtitle, price, tags) from the image's top edge to its
                    // bottom edge.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(110.dp),
                        verticalArrangement = Arrangement.SpaceBetween,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Row(
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // Both the badge colour and its text come from the same
                                // propertySaleType value, so the two always describe the same
                                // status.
                                Box(
                                    modifier = Modifier
                                        .width(32.dp)
                                        .height(16.dp)
                                        .background(
                                            AppUtils.houseSaleStatusBackgroundColor(it.propertySaleType),
                                            RoundedCornerShape(2.dp)
                                        ), contentAlignment = Alignment.Center
                                ) {
                                    Text(
                                        text = AppUtils.houseSaleStatusStr(it.propertySaleType),
                                        fontSize = 10.sp,
                                        color = Color.White
                                    )
                                }

                                // The plot name sits 5dp after the status badge, in a larger
                                // medium-weight font.
                                Text(
                                    modifier = Modifier.padding(start = 5.dp),
                                    text = "${it.name}",
                                    fontSize = 16.sp,
                                    color = C_333333,
                                    fontWeight = FontWeight.Medium
                                )

                            }

                            // With SpaceBetween on the enclosing row, this nature tag is pushed to
                            // the right end, opposite the badge and name group.
                            Box(
                                modifier = Modifier
                                    .width(32.dp)
                                    .height(16.dp)
                                    .background(
                                        C_EEEEEE, RoundedCornerShape(2.dp)
                                    ), contentAlignment = Alignment.Center
                            ) {
                                Text(
                                    text = AppUtils.houseNatureTagStr(it.nature),
                                    fontSize = 10.sp,
                                    color = C_333333
                                )
                            }

                        }

                        Text(
                            text = AppUtils.newHouseSubTitleStr(it),
                            fontSize = 12.sp,
                            color = C_333333,
                        )

                        // Top alignment lines up the top of the 12sp unit text with the top of the
                        // 20sp price instead of centring it.
                        Row(
                            verticalAlignment = Alignment.Top,
                            horizontalArrangement = Arrangement.Start
                        ) {
                            // The starting price is printed through toString with no number
                            // formatting, and the unit follows as a separate smaller Text.
                            Text(
                                text = it.priceBegin.toString(),
                                fontSize = 20.sp,
                                color = C_FF5400,
                                fontWeight = FontWeight.Medium
                            )
                            Text(
                                text = "元/㎡",
                                fontSize = 12.sp,
                                color = C_FF5400,
                                fontWeight = FontWeight.Medium
                            )
                        }

                        LazyRow(state = scrollState) {
                            // One label is drawn per index of newHouseTag; an empty list leaves
                            // the row with no items.
                            items(it.newHouseTag.size) { row ->
                                HouseSourceLabelItemView(it.newHouseTag[row])
                            }
                        }
                    }
                }
            }


        }

}
