/*
 * After a 500 ms delay, asks the view model for finderPhoneScreenLetTopAndBotRightLocation;
 * returns nothing.
 */
package com.dt.dthouse_app.viewModel

import kotlinx.coroutines.delay

internal class MapFinderViewModelFinderSecondHouseSourceDataCoroutine(
    private val viewModel: MapFinderViewModel
) {
    suspend operator fun invoke() {
        delay(500)
        viewModel.finderPhoneScreenLetTopAndBotRightLocation()
    }
}
