/*
 * Registers MapFinderViewModel with Hilt's view-model support by using two modules that contribute
 * to map bindings keyed by the same class.
 */
package com.dt.dthouse_app.viewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MapFinderViewModel_HiltModules {
  private MapFinderViewModel_HiltModules() {
  }

  // Contributes the view model itself to the map of ViewModel bindings, so Hilt can create it on
  // demand.
  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map key is the view model's class. It must match KeyModule's key exactly.
     */
    @Binds
    @IntoMap
    @LazyClassKey(MapFinderViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(MapFinderViewModel vm);
  }

  // Contributes only the class key to the key set, so Hilt can tell the view model is injectable
  // without building it.
  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MapFinderViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Must equal the LazyClassKey on BindsModule.binds.
      return true;
    }
  }
}
