/*
 * Draws the map-finder list cards for three listing kinds: second-hand homes, new homes and
 * rentals. Each composable takes a nullable bean and the shared MapFinderViewModel. It lays out a
 * fixed-height row with a cover image on the left and a text column on the right. A tap builds a
 * map from the listing id, a route path and the view model's flutterDataParamsJsonStr, serializes
 * it with Gson and passes it as the "data" extra to AndroidFlutterActivity. Tag rows hand each
 * index to a per-bean content helper inside a LazyRow. Only the second-hand card draws a loading
 * item when its bean is null; the other two draw nothing.
 */
package com.dt.dthouse_app.components.map

import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.dt.dthouse_app.R
import com.dt.dthouse_app.bean.mapFinder.MapNewHouseListBean
import com.dt.dthouse_app.bean.mapFinder.MapRentListBean
import com.dt.dthouse_app.bean.mapFinder.MapSecondHouseListBean
import com.dt.dthouse_app.page.AndroidFlutterActivity
import com.dt.dthouse_app.ui.theme.C_333333
import com.dt.dthouse_app.ui.theme.C_888888
import com.dt.dthouse_app.ui.theme.C_EEEEEE
import com.dt.dthouse_app.ui.theme.C_FF5400
import com.dt.dthouse_app.ui.theme.C_FFFFFF
import com.dt.dthouse_app.utils.AppUtils
import com.dt.dthouse_app.viewModel.MapFinderViewModel
import com.google.gson.Gson

/**
 * Card for one second-hand listing, 132dp tall, with the title, sub line, label row and price row
 * spread top to bottom next to the cover.
 */
@Composable
fun SecondHouseSourceItemView(bean : MapSecondHouseListBean?,  model: MapFinderViewModel = viewModel()) {

    // Remembered before the null check, so it is created on every composition, including the
    // loading path, and keeps the label row's scroll offset across recompositions.
    val listState = rememberLazyListState()
    // Used both to build the Intent on tap and to build Coil's ImageRequest.
    val context = LocalContext.current

    // A null bean means the item is not loaded yet, so the else branch shows the placeholder card
    // instead.
    if (bean != null) {

        // The bottom padding comes first, so the 15dp gap sits outside the white rounded
        // background and outside the clickable area.
        Row(modifier = Modifier
            .padding(bottom = 15.dp)
            .fillMaxWidth()
            .height(132.dp)
            .background(C_FFFFFF, RoundedCornerShape(5.dp))
            .clickable {

                val intent = Intent(context, AndroidFlutterActivity::class.java)
                // Null id or villageId becomes an empty string, so both keys are always present.
                // For example, id "12" with a null villageId gives "id":"12","villageId":"" plus
                // the route and the view model's string. mutableMapOf keeps insertion order, so
                // the JSON keys follow this order.
                val dataMap = mutableMapOf("id" to (bean.id ?: ""),
                    "villageId" to (bean.villageId ?: ""),
                    "routePath" to "/second_house/detailed",
                    "jsonStr" to (model.flutterDataParamsJsonStr))

                val jsonStr = Gson().toJson(dataMap)
                // The whole map travels as one string extra under "data"; no separate extras are
                // set.
                intent.putExtra("data", jsonStr)
                context.startActivity(intent)
            }) {

            // A 122dp square inside a 132dp row leaves 5dp above and below when centred. The same
            // default drawable serves as placeholder and error, so a slow, failed or missing
            // coverImg all show it.
            AsyncImage(
                model = ImageRequest.Builder(context)
                    .data(bean.coverImg)
                    .crossfade(true)
                    .build(),
                contentDescription = "secondImage",
                modifier = Modifier
                    .padding(start = 5.dp)
                    .width(122.dp)
                    .height(122.dp)
                    .align(Alignment.CenterVertically)
                    .clip(
                        RoundedCornerShape(
                            CornerSize(8.dp),
                        )
                    ),
                placeholder = painterResource(id = R.mipmap.second_house_default),
                error = painterResource(id = R.mipmap.second_house_default),
                contentScale = ContentScale.Crop
            )

            // SpaceBetween pins the title to the top and the price row to the bottom, with the
            // middle rows spaced evenly between them.
            Column(modifier = Modifier
                .padding(start = 10.dp, top = 5.dp, end = 10.dp, bottom = 5.dp)
                .fillMaxHeight()
                .fillMaxWidth(),

                verticalArrangement = Arrangement.SpaceBetween
            ) {

                // Each null part becomes an empty string, but both separating spaces stay. A
                // villageName of "Park" with a null houseIntroduce gives "Park", two spaces, then
                // the direction text. Beyond two lines the text is cut, because no overflow is
                // set.
                Text(text = "${bean.villageName?: ""} ${bean.houseIntroduce ?: ""} ${AppUtils.houseDirectionForStr(bean.direction)}",
                    color = C_333333,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                    maxLines = 2
                )

                // Kept to a single line with an ellipsis, so long sub text never pushes the price
                // row down.
                Text(text = AppUtils.secondHouseItemSubStr(bean),
                    modifier = Modifier
                        .padding(top = 5.dp),
                    color = C_888888,
                    fontSize = 12.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )

                LazyRow(

                    modifier = Modifier
                        .padding(top = 5.dp),

                    state = listState
                ) {
                    // One item per house label; a new SecondHouseSourceItemContent is built around
                    // the bean for each index. With an empty list the row has no items, but its
                    // 5dp top padding still applies.
                    items(bean.houseLabel.size) { indexIntRow ->
                        with(SecondHouseSourceItemContent(bean)) { Content(indexIntRow) }
                    }
                }

                Row(
                    modifier = Modifier
                        .padding(top = 5.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    // The sale price carries the 万 suffix and the average price carries 元/㎡, both
                    // interpolated directly from the bean.
                    Text(text = "${bean.salePrice}万", color = C_FF5400, fontSize = 16.sp, fontWeight = FontWeight.Medium)
                    Text(text = "${bean.averagePrice}元/㎡", modifier = Modifier.padding(start = 5.dp),color = C_888888, fontSize = 12.sp)
                }
            }
        }
    } else {
        // Shown in place of the card while the bean is null.
        SecondRentLoadingItemView()
    }
}

/**
 * Card for one new-home project: a header with a sale-status badge, name and nature tag, then a
 * subtitle, the starting price and the tag row.
 */
@Composable
fun NewHouseSourceItemView(bean : MapNewHouseListBean?,  model: MapFinderViewModel = viewModel()) {

    val listState = rememberLazyListState()
    val context = LocalContext.current

    // No else branch, so a null bean renders nothing here.
    if (bean != null) {

        // Outer 7dp margins, then the white 8dp-rounded background over the 120dp height, then
        // inner padding. Because clickable comes after the inner padding, only the inset region
        // responds to taps.
        Row(modifier = Modifier
            .padding(top = 7.dp, bottom = 7.dp)
            .fillMaxWidth()
            .height(120.dp)
            .background(Color.White, RoundedCornerShape(8.dp))
            .padding(start = 5.dp, top = 10.dp, end = 10.dp, bottom = 10.dp)
            .clickable {

                val intent = Intent(context, AndroidFlutterActivity::class.java)
                // Only the id is sent here, with no villageId, unlike the second-hand and rent
                // cards.
                val dataMap = mutableMapOf("id" to (bean.id ?: ""),
                    "routePath" to "/new_house/detailed",
                    "jsonStr" to (model.flutterDataParamsJsonStr))

                val jsonStr = Gson().toJson(dataMap)
                intent.putExtra("data", jsonStr)
                context.startActivity(intent)
            }) {

            // No error painter is given, unlike the second-hand card, so only the placeholder
            // drawable is set.
            AsyncImage(
                model = ImageRequest.Builder(context)
                    .data(bean.coverImg)
                    .crossfade(true)
                    .build(),
                contentDescription = "newHouseImage",
                modifier = Modifier
                    .padding(start = 5.dp)
                    .width(110.dp)
                    .height(110.dp)
                    .align(Alignment.CenterVertically)
                    .clip(
                        RoundedCornerShape(
                            CornerSize(8.dp),
                        )
                    ),
                placeholder = painterResource(id = R.mipmap.second_house_default),
                contentScale = ContentScale.Crop
            )

            Column(modifier = Modifier
                .padding(start = 10.dp)
                .fillMaxWidth()
                .fillMaxHeight(),

                verticalArrangement = Arrangement.SpaceBetween
            ) {

                // SpaceBetween pushes the badge and name group to the start and the nature tag to
                // the end of the header.
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {

                    Row(verticalAlignment = Alignment.CenterVertically) {

                        // The badge appears only for a positive propertySaleType. For zero or
                        // below it is skipped, and the name still keeps its 5dp start padding.
                        if(bean.propertySaleType > 0) {
                            // Both the badge colour and its text come from AppUtils, keyed by the
                            // same propertySaleType value.
                            Box(modifier = Modifier
                                .width(32.dp)
                                .height(16.dp)
                                .background(AppUtils.houseSaleStatusBackgroundColor(bean.propertySaleType), RoundedCornerShape(2.dp)),
                                contentAlignment = Alignment.Center
                            ) {

                                Text(text = AppUtils.houseSaleStatusStr(bean.propertySaleType), color = Color.White, fontSize = 10.sp)
                            }
                        }

                        Text(text = "${bean.name}", modifier = Modifier.padding(start = 5.dp), color = C_333333, fontSize = 16.sp, fontWeight = FontWeight.Medium)
                    }

                    // The nature tag is always drawn, whatever the value of nature, on a light
                    // grey 32x16dp chip.
                    Box(modifier = Modifier
                        .width(32.dp)
                        .height(16.dp)
                        .background(C_EEEEEE, RoundedCornerShape(2.dp)),
                        contentAlignment = Alignment.Center
                    ) {

                        Text(text = AppUtils.houseNatureTagStr(bean.nature), color = C_333333, fontSize = 10.sp)
                    }
                }

                // No maxLines is set, so the subtitle may wrap and take height from the other
                // rows.
                Text(text = AppUtils.newHouseSubTitleStr(bean),
                    color = C_333333,
                    fontSize = 12.sp
                )

                Row {

                    // The starting price is drawn large, and the unit follows as a smaller text in
                    // the same orange.
                    Text(text = "${bean.priceBegin}", color = C_FF5400, fontSize = 20.sp, fontWeight = FontWeight.Medium)
                    Text(text = "元/㎡",color = C_FF5400, fontSize = 12.sp, fontWeight = FontWeight.Medium)
                }

                LazyRow(
                    state = listState
                ) {
                    // One item per new-house tag. This row has no emptiness check and no top
                    // padding, unlike the rent card.
                    items(bean.newHouseTag.size) { indexIntRow ->
                        with(NewHouseSourceItemContent(bean)) { Content(indexIntRow) }
                    }
                }

            }
        }
    }
}

/**
 * Card for one rental listing. It shares the second-hand title and sub-line layout, adds a rent
 * price with a lease-based unit and a location line, and is 130dp tall.
 */
@Composable
fun RentHouseSourceItemView(bean : MapRentListBean?,  model: MapFinderViewModel = viewModel()) {

    val listState = rememberLazyListState()

    val context = LocalContext.current

    // As with the new-home card, a null bean renders nothing.
    if (bean != null) {
        Row(modifier = Modifier
            .padding(top = 7.dp, bottom = 7.dp)
            .fillMaxWidth()
            .height(130.dp)
            .background(Color.White, RoundedCornerShape(8.dp))
            .padding(start = 5.dp, top = 10.dp, end = 10.dp, bottom = 10.dp)
            .clickable {
                val intent = Intent(context, AndroidFlutterActivity::class.java)
                // Same keys as the second-hand card; only routePath differs, so the receiving side
                // can tell the listing type apart.
                val dataMap = mutableMapOf("id" to (bean.id ?: ""),
                    "villageId" to (bean.villageId ?: ""),
                    "routePath" to "/rent_house/detailed",
                    "jsonStr" to (model.flutterDataParamsJsonStr))

                val jsonStr = Gson().toJson(dataMap)
                intent.putExtra("data", jsonStr)
                context.startActivity(intent)
            }) {

            AsyncImage(
                model = ImageRequest.Builder(context)
                    .data(bean.coverImg)
                    .crossfade(true)
                    .build(),
                contentDescription = "newHouseImage",
                modifier = Modifier
                    .padding(start = 5.dp)
                    .width(110.dp)
                    .height(110.dp)
                    .align(Alignment.CenterVertically)
                    .clip(
                        RoundedCornerShape(
                            CornerSize(8.dp),
                        )
                    ),
                placeholder = painterResource(id = R.mipmap.second_house_default),
                contentScale = ContentScale.Crop
            )

            Column(modifier = Modifier
                .padding(start = 10.dp)
                .fillMaxWidth()
                .fillMaxHeight(),

                verticalArrangement = Arrangement.SpaceBetween
            ) {

                Text(text = "${bean.villageName?: ""} ${bean.houseIntroduce ?: ""} ${AppUtils.houseDirectionForStr(bean.direction)}",
                    color = C_333333,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                    maxLines = 2
                )

                Text(text = AppUtils.rentHouseItemSubStr(bean),
                    modifier = Modifier
                        .padding(top = 5.dp),
                    color = C_888888,
                    fontSize = 12.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )

                // The row is left out entirely when there are no labels, so SpaceBetween spreads
                // the remaining rows with no empty slot.
                if (bean.houseLabel.isNotEmpty()) {

                    LazyRow(

                        modifier = Modifier
                            .padding(top = 5.dp),

                        state = listState
                    ) {
                        items(bean.houseLabel.size) { indexIntRow ->
                            with(RentHouseSourceItemContent(bean)) { Content(indexIntRow) }
                        }
                    }
                }

                Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.padding(top = 5.dp)) {
                    Text(text = "${bean.rentPrice}", color = C_FF5400, fontSize = 16.sp, fontWeight = FontWeight.Medium)
                    // The unit text comes from leaseType through AppUtils, so the same rentPrice
                    // can read with a different period.
                    Text(text = AppUtils.rentPayPriceUnitStr(bean.leaseType), modifier = Modifier.padding(start = 5.dp),color = C_FF5400, fontSize = 12.sp)
                }

                // Location line: a 12dp pin icon tinted blue, then area and districtName. Null
                // parts become empty strings, and the space between them stays.
                Row {
                    Image(
                        painter = painterResource(id = R.mipmap.ic_second_rank_location),
                        contentDescription = "rentLocation",
                        modifier = Modifier
                            .width(12.dp)
                            .height(12.dp),
                        colorFilter = ColorFilter.tint(color = Color.Blue)
                    )
                    Text(text = "${bean.area ?: ""} ${bean.districtName ?: ""}", color = C_888888, fontSize = 10.sp)
                }
            }
        }
    }

}
