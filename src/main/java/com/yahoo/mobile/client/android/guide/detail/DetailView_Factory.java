/*
 * Creates DetailView instances in two steps. The constructor receives the container, list adapter,
 * full-bleed helper and window manager from their providers, and then the members injector fills
 * the fields marked for field injection.
 */
package com.yahoo.mobile.client.android.guide.detail;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

import android.view.ViewGroup;
import android.view.WindowManager;

import com.yahoo.mobile.client.android.guide.utils.FullBleedHelper;

/**
 * The {@link Factory} implementation which instantiate {@link DetailView} class
 */
public final class DetailView_Factory implements Factory<DetailView> {
    private final MembersInjector<DetailView> viewInjector;
    private final Provider<ViewGroup> containerProvider;
    private final Provider<DetailAdapter> adapterProvider;
    private final Provider<FullBleedHelper> fullBleedProvider;
    private final Provider<WindowManager> windowProvider;

    public DetailView_Factory(MembersInjector<DetailView> viewInjector,
            Provider<ViewGroup> containerProvider, Provider<DetailAdapter> adapterProvider,
            Provider<FullBleedHelper> fullBleedProvider, Provider<WindowManager> windowProvider) {
        // Each assert checks its argument only when assertions are enabled on the JVM; with them
        // off, the value is stored without a check.
        assert viewInjector != null;
        this.viewInjector = viewInjector;
        assert containerProvider != null;
        this.containerProvider = containerProvider;
        assert adapterProvider != null;
        this.adapterProvider = adapterProvider;
        assert fullBleedProvider != null;
        this.fullBleedProvider = fullBleedProvider;
        assert windowProvider != null;
        this.windowProvider = windowProvider;
    }

    @Override
    public DetailView get() {
        // Construction has to come before injectMembers. The image loader and image adapter fields
        // are null while the DetailView constructor runs, and the view returned from get has both
        // of them set.
        DetailView instance = new DetailView(containerProvider.get(), adapterProvider.get(), fullBleedProvider.get(),
                windowProvider.get());
        viewInjector.injectMembers(instance);
        return instance;
    }

    /**
     * Static helper equivalent to calling the constructor, returned as the Factory interface.
     */
    public static Factory<DetailView> createFactory(MembersInjector<DetailView> viewInjector,
            Provider<ViewGroup> containerProvider, Provider<DetailAdapter> adapterProvider,
            Provider<FullBleedHelper> fullBleedProvider, Provider<WindowManager> windowProvider) {
        return new DetailView_Factory(viewInjector, containerProvider, adapterProvider, fullBleedProvider,
                windowProvider);
    }
}
