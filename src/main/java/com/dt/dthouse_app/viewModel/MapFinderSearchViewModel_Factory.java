/*
 * Creates MapFinderSearchViewModel for Dagger by calling the no-argument constructor and then
 * setting searchRepository through the members injector, so the repository arrives by field
 * injection and not through the constructor. Each get() asks the provider again, so each view
 * model receives whatever repository the provider returns at that moment.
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
public final class MapFinderSearchViewModel_Factory implements Factory<MapFinderSearchViewModel> {
  private final Provider<MapFinderRepository> searchRepositoryProvider;

  public MapFinderSearchViewModel_Factory(
      Provider<MapFinderRepository> searchRepositoryProvider) {
    this.searchRepositoryProvider = searchRepositoryProvider;
  }

  @Override
  public MapFinderSearchViewModel get() {
    MapFinderSearchViewModel instance = newInstance();
    MapFinderSearchViewModel_MembersInjector.injectSearchRepository(instance, searchRepositoryProvider.get());
    return instance;
  }

  public static MapFinderSearchViewModel_Factory create(
      Provider<MapFinderRepository> searchRepositoryProvider) {
    return new MapFinderSearchViewModel_Factory(searchRepositoryProvider);
  }

  // Returns an instance without its repository, so callers must run injectSearchRepository before
  // using it.
  public static MapFinderSearchViewModel newInstance() {
    return new MapFinderSearchViewModel();
  }
}
