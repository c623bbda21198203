/*
 * Builds VideoPlayerViewModel for Dagger. There are no dependencies to inject, so create() hands
 * out one shared factory, while each get() returns a new view model.
 */
package com.dt.dthouse_app.viewModel;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class VideoPlayerViewModel_Factory implements Factory<VideoPlayerViewModel> {
  @Override
  public VideoPlayerViewModel get() {
    return newInstance();
  }

  public static VideoPlayerViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static VideoPlayerViewModel newInstance() {
    return new VideoPlayerViewModel();
  }

  // JVM class initialization creates INSTANCE once, the first time create() reads it.
  private static final class InstanceHolder {
    private static final VideoPlayerViewModel_Factory INSTANCE = new VideoPlayerViewModel_Factory();
  }
}
