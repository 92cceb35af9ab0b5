/*
 * Builds SeasonImagePagerAdapter instances by taking one value from each of six providers, in
 * constructor order, and then running the members injector on the result. Each get call asks every
 * provider again, so whether values are shared across adapters depends on the providers. The
 * Integer provider's value becomes the adapter's page count. Instances of this class are obtained
 * only through create.
 */
package com.yahoo.mobile.client.android.guide.season;

import android.net.Uri;
import android.view.LayoutInflater;

import com.yahoo.mobile.client.android.guide.image.ImageLoader;
import com.yahoo.mobile.client.android.guide.support.ImageSelector;
import com.yahoo.mobile.client.android.guide_core.GuideCore;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * This class is used to instantiate and inject {@link SeasonImagePagerAdapter}
 */
public final class SeasonImagePagerAdapterFactory implements Factory<SeasonImagePagerAdapter> {
  private final MembersInjector<SeasonImagePagerAdapter> membersInjector;

  private final Provider<LayoutInflater> inflaterProvider;

  private final Provider<Uri> uriProvider;

  /**
   * The value is unboxed into the constructor's int parameter, so a null value throws
   * NullPointerException in get.
   */
  private final Provider<Integer> positionProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<GuideCore> guideCoreProvider;

  private final Provider<ImageSelector> imageSelectorProvider;

  private SeasonImagePagerAdapterFactory(
      MembersInjector<SeasonImagePagerAdapter> membersInjector,
      Provider<LayoutInflater> inflaterProvider,
      Provider<Uri> uriProvider,
      Provider<Integer> positionProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<GuideCore> guideCoreProvider,
      Provider<ImageSelector> imageSelectorProvider) {
    // These null checks apply only when assertions are enabled at runtime; with them off, a null
    // provider fails on the first get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert inflaterProvider != null;
    this.inflaterProvider = inflaterProvider;
    assert uriProvider != null;
    this.uriProvider = uriProvider;
    assert positionProvider != null;
    this.positionProvider = positionProvider;
    assert imageLoaderProvider != null;
    this.imageLoaderProvider = imageLoaderProvider;
    assert guideCoreProvider != null;
    this.guideCoreProvider = guideCoreProvider;
    assert imageSelectorProvider != null;
    this.imageSelectorProvider = imageSelectorProvider;
  }

  @Override
  public SeasonImagePagerAdapter get() {
    // Provider values must follow the constructor's parameter order: inflater, URI, count, image
    // loader, GuideCore, image selector. A mismatch of same-typed arguments would not be caught by
    // the compiler.
    return MembersInjectors.injectMembers(
        membersInjector,
        new SeasonImagePagerAdapter(
            inflaterProvider.get(),
            uriProvider.get(),
            positionProvider.get(),
            imageLoaderProvider.get(),
            guideCoreProvider.get(),
            imageSelectorProvider.get()));
  }

  /**
   * The static entry point; its parameters mirror the private constructor's in order and meaning.
   */
  public static Factory<SeasonImagePagerAdapter> create(
      MembersInjector<SeasonImagePagerAdapter> membersInjector,
      Provider<LayoutInflater> inflaterProvider,
      Provider<Uri> uriProvider,
      Provider<Integer> positionProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<GuideCore> guideCoreProvider,
      Provider<ImageSelector> imageSelectorProvider) {
    return new SeasonImagePagerAdapterFactory(
        membersInjector,
        inflaterProvider,
        uriProvider,
        positionProvider,
        imageLoaderProvider,
        guideCoreProvider,
        imageSelectorProvider);
  }
}
