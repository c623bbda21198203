/*
 * Sets the repository field on an already built MapFinderSearchViewModel. injectMembers pulls a
 * value from the provider on each call, while the static injectSearchRepository lets the factory
 * assign a value it has already fetched, so both paths end in the same field write.
 */
package com.dt.dthouse_app.viewModel;

import com.dt.dthouse_app.repository.mapFinder.MapFinderRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class MapFinderSearchViewModel_MembersInjector implements MembersInjector<MapFinderSearchViewModel> {
  private final Provider<MapFinderRepository> searchRepositoryProvider;

  public MapFinderSearchViewModel_MembersInjector(
      Provider<MapFinderRepository> searchRepositoryProvider) {
    this.searchRepositoryProvider = searchRepositoryProvider;
  }

  public static MembersInjector<MapFinderSearchViewModel> create(
      Provider<MapFinderRepository> searchRepositoryProvider) {
    return new MapFinderSearchViewModel_MembersInjector(searchRepositoryProvider);
  }

  @Override
  public void injectMembers(MapFinderSearchViewModel instance) {
    injectSearchRepository(instance, searchRepositoryProvider.get());
  }

  public static void injectSearchRepository(MapFinderSearchViewModel instance,
      MapFinderRepository searchRepository) {
    // This is a direct field write, so searchRepository must stay reachable from this package and
    // not be private.
    instance.searchRepository = searchRepository;
  }
}
