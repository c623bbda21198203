/*
 * Sets mapFinderRepository on an already constructed MapFinderViewModel. injectMembers fetches a
 * value from the provider on each call, while the static injectMapFinderRepository lets the
 * factory pass in a value it already holds; both end in the same field assignment.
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
public final class MapFinderViewModel_MembersInjector implements MembersInjector<MapFinderViewModel> {
  private final Provider<MapFinderRepository> mapFinderRepositoryProvider;

  public MapFinderViewModel_MembersInjector(
      Provider<MapFinderRepository> mapFinderRepositoryProvider) {
    this.mapFinderRepositoryProvider = mapFinderRepositoryProvider;
  }

  public static MembersInjector<MapFinderViewModel> create(
      Provider<MapFinderRepository> mapFinderRepositoryProvider) {
    return new MapFinderViewModel_MembersInjector(mapFinderRepositoryProvider);
  }

  @Override
  public void injectMembers(MapFinderViewModel instance) {
    injectMapFinderRepository(instance, mapFinderRepositoryProvider.get());
  }

  public static void injectMapFinderRepository(MapFinderViewModel instance,
      MapFinderRepository mapFinderRepository) {
    // This is a direct field write, so mapFinderRepository must stay reachable from this package
    // and not be private.
    instance.mapFinderRepository = mapFinderRepository;
  }
}
