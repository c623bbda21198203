/*
 * Creates MapFinderViewModel for Dagger by calling the no-argument constructor and then assigning
 * mapFinderRepository through the members injector, so the dependency is set on the field after
 * construction. Each get() fetches from the provider again.
 */
package com.dt.dthouse_app.viewModel;

import com.dt.dthouse_app.repository.mapFinder.MapFinderRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class MapFinderViewModel_Factory implements Factory<MapFinderViewModel> {
  private final Provider<MapFinderRepository> mapFinderRepositoryProvider;

  public MapFinderViewModel_Factory(Provider<MapFinderRepository> mapFinderRepositoryProvider) {
    this.mapFinderRepositoryProvider = mapFinderRepositoryProvider;
  }

  @Override
  public MapFinderViewModel get() {
    MapFinderViewModel instance = newInstance();
    MapFinderViewModel_MembersInjector.injectMapFinderRepository(instance, mapFinderRepositoryProvider.get());
    return instance;
  }

  public static MapFinderViewModel_Factory create(
      Provider<MapFinderRepository> mapFinderRepositoryProvider) {
    return new MapFinderViewModel_Factory(mapFinderRepositoryProvider);
  }

  // The returned view model has no repository yet, so it must be injected before use.
  public static MapFinderViewModel newInstance() {
    return new MapFinderViewModel();
  }
}
