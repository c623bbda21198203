/*
 * Builds NearbyPoiViewModel for Dagger. It needs no dependencies, so one shared factory serves
 * every request, and each get() returns a new view model.
 */
package com.dt.dthouse_app.viewModel;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class NearbyPoiViewModel_Factory implements Factory<NearbyPoiViewModel> {
  @Override
  public NearbyPoiViewModel get() {
    return newInstance();
  }

  public static NearbyPoiViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NearbyPoiViewModel newInstance() {
    return new NearbyPoiViewModel();
  }

  // The holder class delays building the shared factory until create() first touches it.
  private static final class InstanceHolder {
    private static final NearbyPoiViewModel_Factory INSTANCE = new NearbyPoiViewModel_Factory();
  }
}
