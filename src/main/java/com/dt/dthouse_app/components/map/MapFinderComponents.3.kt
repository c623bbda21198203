package com.dt.dthouse_app.components.map

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.dt.dthouse_app.R
import com.dt.dthouse_app.ui.theme.C_FFFFFF

// The map view with a round button on top of it that opens the list.
@Composable
fun ContentWithMapView(showListClick: () -> Unit) {
    ConstraintLayout(
        modifier = Modifier.fillMaxWidth().fillMaxHeight()
    ) {
        val (refBut) = createRefs()
        // Composed before the button so the button is drawn above the map. The map view also
        // receives showListClick, so the list can be opened from it as well.
        MapFinderCenterMapView(showListClick)
        // Clip comes before background and clickable so the white fill and the ripple stay
        // circular. The 40dp circle around a 26dp icon leaves 7dp on each side.
        Box(contentAlignment = Alignment.Center, modifier = Modifier.constrainAs(refBut) {
            top.linkTo(parent.top, margin = 12.dp)
            end.linkTo(parent.end, margin = 12.dp)
        }.width(40.dp).height(40.dp).clip(CircleShape).background(C_FFFFFF).clickable { showListClick() }) {
            Image(painterResource(R.mipmap.ic_map_finder_visible_list), contentDescription = "visibleShow", Modifier.width(26.dp).height(26.dp))
        }
    }
}
