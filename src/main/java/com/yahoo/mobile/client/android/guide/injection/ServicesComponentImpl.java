/*
 * Builds the graph injected into ServicesActivity. Parent-backed providers call the AppComponent
 * on each get() and reject null results. DoubleCheck providers cache one value per component: a
 * ServicesDataSource built from GuideCore and BcookieManager, a ServiceListAdapter, a
 * ServiceItemSpacing, a Boolean from builder.module, the ServicesView2 that joins them, and the
 * ServicesPresenter on top. inject hands the activity Tracker, that presenter and AppSettings.
 * initialize assigns each field before any factory that takes it.
 */
package com.yahoo.mobile.client.android.guide.injection;

import android.support.v7.widget.Toolbar;

import com.yahoo.mobile.client.android.guide.BaseGuideActivity;
import com.yahoo.mobile.client.android.guide.Navigator2;
import com.yahoo.mobile.client.android.guide.ServicesActivity;
import com.yahoo.mobile.client.android.guide.ServicesActivityMembersInjector;
import com.yahoo.mobile.client.android.guide.tracking.Tracker;
import com.yahoo.mobile.client.android.guide.image.ImageLoader;
import com.yahoo.mobile.client.android.guide.player.PlayerController;
import com.yahoo.mobile.client.android.guide.push.PushTopicRegistrar;
import com.yahoo.mobile.client.android.guide.services.ServiceItemSpacing;
import com.yahoo.mobile.client.android.guide.services.ServiceListAdapter;
import com.yahoo.mobile.client.android.guide.services.ServiceItemSpacingFactory;
import com.yahoo.mobile.client.android.guide.services.ServiceListAdapterFactory;
import com.yahoo.mobile.client.android.guide.services.ServicesDataSource;
import com.yahoo.mobile.client.android.guide.services.ServicesDataSourceFactory;
import com.yahoo.mobile.client.android.guide.services.ServicesPresenter;
import com.yahoo.mobile.client.android.guide.services.ServicesPresenterFactory;
import com.yahoo.mobile.client.android.guide.services.ServicesView2;
import com.yahoo.mobile.client.android.guide.services.ServicesViewFactory;
import com.yahoo.mobile.client.android.guide.settings.AppSettings;
import com.yahoo.mobile.client.android.guide.support.BcookieManager;
import com.yahoo.mobile.client.android.guide.support.SystemBarOffsets;
import com.yahoo.mobile.client.android.guide_core.GuideCore;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

public final class ServicesComponentImpl implements ServicesActivityInjector {
    private dagger.MembersInjector<ServicesActivity> activityInjector;
    private Provider<ServicesDataSource> servicesRepository;
    private Provider<ServiceListAdapter> servicesAdapter;
    private Provider<ServicesView2> servicesModel;
    /**
     * Declared without a type argument; it holds the ServiceItemSpacingFactory result and is
     * passed into ServicesViewFactory.
     */
    private javax.inject.Provider servicesItemsController;
    private Provider<ServicesPresenter> servicesPresenter;
    private javax.inject.Provider<AppSettings> shareManager;
    private Provider<Toolbar> toolbar;
    /**
     * Cached once from builder.module through BooleanFactory, so its value stays fixed for the
     * life of this component.
     */
    private Provider<Boolean> isTablet;
    private Provider<ImageLoader> imageLoader;
    private Provider<PlayerController> apiClient;
    private Provider<BaseGuideActivity> appConfig;
    private Provider<GuideCore> guideCore;
    private Provider<SystemBarOffsets> dataSource;
    private Provider<PushTopicRegistrar> errorReporter;
    private Provider<Navigator2> servicesRouter;
    private Provider<Tracker> tracker;
    private Provider<BcookieManager> preferences;

    @Override
    public void inject(ServicesActivity activity) {
        // Only tracker, servicesPresenter and shareManager are given to the injector, so every
        // other field is reached through servicesPresenter.
        activityInjector.injectMembers(activity);
    }

    public static ServicesComponentBuilder builder() {
        return new ServicesComponentBuilder((byte) 0);
    }

    /**
     * builder() leaves both fields null; parentComponent backs every parent provider and module
     * backs isTablet, so both are assigned before construction.
     */
    public static final class ServicesComponentBuilder {
        public com.yahoo.mobile.client.android.guide.injection.AppComponent parentComponent;
        public com.yahoo.mobile.client.android.guide.injection.FlagModule module;

        ServicesComponentBuilder(byte unused) {
            this();
        }

        private ServicesComponentBuilder() {
        }
    }

    public ServicesComponentImpl(ServicesComponentImpl.ServicesComponentBuilder builder, byte unused) {
        this(builder);
    }

    private ServicesComponentImpl(ServicesComponentImpl.ServicesComponentBuilder builder) {
        // The assert runs only with assertions enabled; otherwise a null builder fails with a
        // NullPointerException inside initialize.
        assert builder != null;
        initialize(builder);
    }

    private void initialize(final ServicesComponentImpl.ServicesComponentBuilder builder) {

        this.tracker = new Factory<Tracker>() {
            // parentComponent is captured when initialize runs; a null value, or a null returned
            // by the parent, fails as a NullPointerException on get().
            private final AppComponent component = builder.parentComponent;

            public Tracker get() {
                return (Tracker) Preconditions.checkNotNull(component.getTracker(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.guideCore = new Factory<GuideCore>() {
            private final AppComponent component = builder.parentComponent;

            public GuideCore get() {
                return (GuideCore) Preconditions.checkNotNull(component.getGuideCore(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.preferences = new Factory<BcookieManager>() {
            private final AppComponent component = builder.parentComponent;

            public BcookieManager get() {
                return (BcookieManager) Preconditions.checkNotNull(component.getBcookieManager(), "Cannot return null from a non-@Nullable component method");
            }
        };

        // guideCore and preferences are assigned above; the data source is cached once per
        // component and read only by servicesPresenter.
        this.servicesRepository = DoubleCheck.provider(ServicesDataSourceFactory.create(this.guideCore, this.preferences));

        this.appConfig = new Factory<BaseGuideActivity>() {
            private final AppComponent component = builder.parentComponent;

            public BaseGuideActivity get() {
                return (BaseGuideActivity) Preconditions.checkNotNull(component.getActivity(), "Cannot return null from a non-@Nullable component method");
            }
        };

        this.dataSource = new Factory<SystemBarOffsets>() {
            private final AppComponent component = builder.parentComponent;

            public SystemBarOffsets get() {
                return (SystemBarOffsets) Preconditions.checkNotNull(component.getSystemBarOffsets(), "Cannot return null from a non-@Nullable component method");
            }
        };

        this.servicesRouter = new Factory<Navigator2>() {
            private final AppComponent component = builder.parentComponent;

            public Navigator2 get() {
                return (Navigator2) Preconditions.checkNotNull(component.getNavigator(), "Cannot return null from a non-@Nullable component method");
            }
        };

        this.imageLoader = new Factory<ImageLoader>() {
            private final AppComponent component = builder.parentComponent;

            public ImageLoader get() {
                return (ImageLoader) Preconditions.checkNotNull(component.getImageLoader(), "Cannot return null from a non-@Nullable component method");
            }
        };

        this.apiClient = new Factory<PlayerController>() {
            private final AppComponent component = builder.parentComponent;

            public PlayerController get() {
                return (PlayerController) Preconditions.checkNotNull(component.getPlayerController(), "Cannot return null from a non-@Nullable component method");
            }
        };

        // Takes imageLoader, guideCore and apiClient, all assigned above; the noOp injector adds
        // no member injection after the adapter is constructed.
        this.servicesAdapter = DoubleCheck.provider(ServiceListAdapterFactory.createServiceListAdapter(MembersInjectors.<ServiceListAdapter>noOp(), this.imageLoader, this.guideCore, this.apiClient));

        this.toolbar = new Factory<Toolbar>() {
            private final AppComponent component = builder.parentComponent;

            public Toolbar get() {
                return (Toolbar) Preconditions.checkNotNull(component.getToolbar(), "Cannot return null from a non-@Nullable component method");
            }
        };

        // Needs toolbar, which is assigned just above, plus appConfig and dataSource.
        this.servicesItemsController = DoubleCheck.provider(ServiceItemSpacingFactory.createServiceItemSpacing(MembersInjectors.<ServiceItemSpacing>noOp(), this.appConfig, this.toolbar, this.dataSource));

        this.isTablet = DoubleCheck.provider(BooleanFactory.create(builder.module));

        // All six inputs must be set first, including isTablet and servicesItemsController;
        // appConfig and dataSource are the same providers handed to the spacing decoration.
        this.servicesModel = DoubleCheck.provider(ServicesViewFactory.create(this.appConfig, this.dataSource, this.servicesRouter, this.servicesAdapter, this.servicesItemsController, this.isTablet));

        this.errorReporter = new Factory<PushTopicRegistrar>() {
            private final AppComponent component = builder.parentComponent;

            public PushTopicRegistrar get() {
                return (PushTopicRegistrar) Preconditions.checkNotNull(component.getPushTopicRegistrar(), "Cannot return null from a non-@Nullable component method");
            }
        };

        // Combines the cached data source and view with four parent-backed providers; because it
        // is cached, one presenter serves every injection through this component.
        this.servicesPresenter = DoubleCheck.provider(ServicesPresenterFactory.create(this.servicesRepository, this.servicesModel, this.appConfig, this.guideCore, this.tracker, this.errorReporter));

        // Not wrapped in DoubleCheck, so each get() asks the parent for AppSettings again.
        this.shareManager = new Factory<AppSettings>() {
            private final AppComponent component = builder.parentComponent;

            public AppSettings get() {
                return (AppSettings) Preconditions.checkNotNull(component.getAppSettings(), "Cannot return null from a non-@Nullable component method");
            }
        };

        // Assigned last because it needs both servicesPresenter and shareManager.
        this.activityInjector = ServicesActivityMembersInjector.create(this.tracker, this.servicesPresenter, this.shareManager);
    }
}
