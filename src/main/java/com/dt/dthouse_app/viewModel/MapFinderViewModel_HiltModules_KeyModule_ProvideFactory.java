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
public final class MapFinderViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MapFinderViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // A null from provide() causes a throw here rather than a null key entry.
    return Preconditions.checkNotNullFromProvides(MapFinderViewModel_HiltModules.KeyModule.provide());
  }

  // The factory is stateless, so a single instance is created lazily on first use of create().
  private static final class InstanceHolder {
    private static final MapFinderViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MapFinderViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
