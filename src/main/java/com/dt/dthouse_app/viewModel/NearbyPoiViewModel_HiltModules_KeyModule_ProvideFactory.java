package com.dt.dthouse_app.viewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class NearbyPoiViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static NearbyPoiViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if provide() returns null, so the key set never holds null.
    return Preconditions.checkNotNullFromProvides(NearbyPoiViewModel_HiltModules.KeyModule.provide());
  }

  // One stateless instance, created lazily when create() first touches this holder.
  private static final class InstanceHolder {
    private static final NearbyPoiViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NearbyPoiViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
