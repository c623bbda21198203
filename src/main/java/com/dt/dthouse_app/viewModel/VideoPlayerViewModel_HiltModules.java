/*
 * Registers VideoPlayerViewModel with Hilt's view-model support through two modules that both
 * contribute map entries keyed by the same class.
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
public final class VideoPlayerViewModel_HiltModules {
  private VideoPlayerViewModel_HiltModules() {
  }

  // Adds the view model to the ViewModel binding map, so Hilt can build it when a screen asks for
  // it.
  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map key is the view model's class and must match KeyModule's key.
     */
    @Binds
    @IntoMap
    @LazyClassKey(VideoPlayerViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(VideoPlayerViewModel vm);
  }

  // Adds just the class key to the key set, so Hilt can see the view model is injectable without
  // creating it.
  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(VideoPlayerViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Same class as the LazyClassKey on BindsModule.binds.
      return true;
    }
  }
}
