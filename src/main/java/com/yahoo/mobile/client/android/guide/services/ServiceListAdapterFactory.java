/*
 * Dagger factory for ServiceListAdapter: each get() builds a new adapter from an image loader, a
 * core instance and a player controller, then runs the members injector on it before returning it.
 * Constructing the adapter already turns on stable ids and sets its logo image options, so
 * injection only adds to an object that is already configured. The injector and providers are set
 * once through createServiceListAdapter, which is the only way to obtain this factory.
 */
package com.yahoo.mobile.client.android.guide.services;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import com.yahoo.mobile.client.android.guide.image.ImageLoader;
import com.yahoo.mobile.client.android.guide.player.PlayerController;
import com.yahoo.mobile.client.android.guide_core.GuideCore;

import javax.inject.Provider;

public final class ServiceListAdapterFactory implements Factory<ServiceListAdapter> {
    private final MembersInjector<ServiceListAdapter> membersInjector;
    private final Provider<ImageLoader> imageLoaderProvider;
    private final Provider<GuideCore> guideCoreProvider;
    private final Provider<PlayerController> playerDiscovererProvider;
    
    @Override public final ServiceListAdapter get() {
      // injectMembers returns the instance it was given, after the injector has filled in any
      // injected fields.
      return MembersInjectors.injectMembers(
    		  membersInjector,
    		  new ServiceListAdapter(
    				  imageLoaderProvider.get(), 
    				  guideCoreProvider.get(), 
    				  playerDiscovererProvider.get()));
    }

    private ServiceListAdapterFactory(
        MembersInjector<ServiceListAdapter> membersInjector,
        Provider<ImageLoader> imageLoaderProvider, 
        Provider<GuideCore> guideCoreProvider,
        Provider<PlayerController> playerDiscovererProvider) {  
      // With assertions disabled, a null here is only noticed when get() runs.
      assert membersInjector != null;
      this.membersInjector = membersInjector;
      assert imageLoaderProvider != null;
      this.imageLoaderProvider = imageLoaderProvider;
      assert guideCoreProvider != null;
      this.guideCoreProvider = guideCoreProvider;
      assert playerDiscovererProvider != null;
      this.playerDiscovererProvider = playerDiscovererProvider;
    }

    public static Factory<ServiceListAdapter> createServiceListAdapter(
          MembersInjector<ServiceListAdapter> membersInjector,
          Provider<ImageLoader> imageLoaderProvider, 
          Provider<GuideCore> guideCoreProvider,
          Provider<PlayerController> playerDiscovererProvider) {  
      return new ServiceListAdapterFactory(
          membersInjector, 
          imageLoaderProvider, 
          guideCoreProvider, 
          playerDiscovererProvider);
    }
  }
