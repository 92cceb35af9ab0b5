/*
 * Builds CoverArtAdapter instances for dependency injection, holding one Provider per constructor
 * argument. Every get() pulls a fresh value from each provider, calls the constructor, then runs
 * the members injector over the new object. The static create method only wraps the constructor.
 */
package com.yahoo.mobile.client.android.guide.season;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

import android.net.Uri;
import android.view.LayoutInflater;

import com.yahoo.mobile.client.android.guide.image.ImageLoader;
import com.yahoo.mobile.client.android.guide.utils.ImageAdapter;
import com.yahoo.mobile.client.android.guide_core.GuideCore;

public final class CoverArtAdapter_Factory implements Factory<CoverArtAdapter> {
  private final MembersInjector<CoverArtAdapter> membersInjector;
  private final Provider<LayoutInflater> inflaterProvider;
  private final Provider<Uri> seasonUriProvider;
  /**
   * Supplies the int passed to the adapter as its page count, despite the provider's name.
   */
  private final Provider<Integer> positionProvider;
  private final Provider<ImageLoader> imageLoaderProvider;
  private final Provider<GuideCore> guideCoreProvider;
  private final Provider<ImageAdapter> imageAdapterProvider;

  public CoverArtAdapter_Factory(
      MembersInjector<CoverArtAdapter> membersInjector,
      Provider<LayoutInflater> inflaterProvider,
      Provider<Uri> seasonUriProvider,
      Provider<Integer> positionProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<GuideCore> guideCoreProvider,
      Provider<ImageAdapter> imageAdapterProvider) {  
    // These asserts run only when assertions are enabled. Otherwise a null provider is stored and
    // fails later, inside get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert inflaterProvider != null;
    this.inflaterProvider = inflaterProvider;
    assert seasonUriProvider != null;
    this.seasonUriProvider = seasonUriProvider;
    assert positionProvider != null;
    this.positionProvider = positionProvider;
    assert imageLoaderProvider != null;
    this.imageLoaderProvider = imageLoaderProvider;
    assert guideCoreProvider != null;
    this.guideCoreProvider = guideCoreProvider;
    assert imageAdapterProvider != null;
    this.imageAdapterProvider = imageAdapterProvider;
  }

  @Override
  public CoverArtAdapter get() {    
    // Argument order must match the CoverArtAdapter constructor: inflater, URI, count, image
    // loader, core, image adapter. The Integer is unboxed, so a null from positionProvider throws
    // NullPointerException here.
    CoverArtAdapter instance = new CoverArtAdapter(inflaterProvider.get(), seasonUriProvider.get(), positionProvider.get(), imageLoaderProvider.get(), guideCoreProvider.get(), imageAdapterProvider.get());
    // Members injection runs only after the constructor returns, so injected fields are unset
    // while the constructor runs.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<CoverArtAdapter> create(
      MembersInjector<CoverArtAdapter> membersInjector,
      Provider<LayoutInflater> inflaterProvider,
      Provider<Uri> seasonUriProvider,
      Provider<Integer> positionProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<GuideCore> guideCoreProvider,
      Provider<ImageAdapter> imageAdapterProvider) {  
    // Returns a new factory on each call; nothing is cached.
    return new CoverArtAdapter_Factory(membersInjector, inflaterProvider, seasonUriProvider, positionProvider, imageLoaderProvider, guideCoreProvider, imageAdapterProvider);
  }
}
