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
public final class MapFinderSearchViewModel_HiltModules {
  private MapFinderSearchViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Keyed by the view model's class. It must stay identical to the key KeyModule provides, or
     * the ViewModel cannot be looked up.
     */
    @Binds
    @IntoMap
    @LazyClassKey(MapFinderSearchViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(MapFinderSearchViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MapFinderSearchViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Same class key as the map key in BindsModule.
      return true;
    }
  }
}
