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
public final class NearbyPoiViewModel_HiltModules {
  private NearbyPoiViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Keyed by the view model's class. This must match the key KeyModule provides.
     */
    @Binds
    @IntoMap
    @LazyClassKey(NearbyPoiViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(NearbyPoiViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(NearbyPoiViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Must stay identical to the LazyClassKey on BindsModule.binds.
      return true;
    }
  }
}
