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
public final class MapFinderSearchViewModel_HiltModules {
  private MapFinderSearchViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Keyed by the fully qualified class name. It must stay identical to the string KeyModule
     * provides, or the ViewModel cannot be looked up.
     */
    @Binds
    @IntoMap
    @StringKey("com.dt.dthouse_app.viewModel.MapFinderSearchViewModel")
    public abstract ViewModel binds(MapFinderSearchViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Same string as the map key in BindsModule.
      return "com.dt.dthouse_app.viewModel.MapFinderSearchViewModel";
    }
  }
}
