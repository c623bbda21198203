/*
 * A TypeToken subclass that gives Gson the full MapFinderJsonBean type.
 */
package com.dt.dthouse_app.viewModel

import com.dt.dthouse_app.bean.requestJson.MapFinderJsonBean
import com.google.gson.reflect.TypeToken

class MapFinderViewModelQueryRentHouseListByVisibleFlowParams : TypeToken<MapFinderJsonBean>() {}
