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
public final class MapFinderSearchViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MapFinderSearchViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if provide() returns null instead of passing null into the key set.
    return Preconditions.checkNotNullFromProvides(MapFinderSearchViewModel_HiltModules.KeyModule.provide());
  }

  // The factory holds no state, so one shared instance is created lazily when create() first loads
  // this holder.
  private static final class InstanceHolder {
    private static final MapFinderSearchViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MapFinderSearchViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
