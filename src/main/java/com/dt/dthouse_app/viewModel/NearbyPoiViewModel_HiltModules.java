package com.dt.dthouse_app.viewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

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
     * Keyed by the fully qualified class name. This must match the string KeyModule provides.
     */
    @Binds
    @IntoMap
    @StringKey("com.dt.dthouse_app.viewModel.NearbyPoiViewModel")
    public abstract ViewModel binds(NearbyPoiViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must stay identical to the StringKey on BindsModule.binds.
      return "com.dt.dthouse_app.viewModel.NearbyPoiViewModel";
    }
  }
}
