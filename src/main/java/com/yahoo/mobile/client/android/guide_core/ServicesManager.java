package com.yahoo.mobile.client.android.guide_core;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Action2;
import rx.functions.Func0;
import rx.functions.Func1;

/**
 * Front end over the providers. The accessors that call checkLoaded throw until the packaged data
 * has been applied.
 */
class ServicesManager {
    SharedPreferences preferences;

    /**
     * True if we've finished loading any initial config.
     */
    private boolean loaded = false;

    private final ServiceProvider serviceProvider;
    private final PlayerProvider playerProvider;
    private final GroupProvider groupProvider;

    private final ServicesPlayersCacher playersCacher;
    private final AssetUtils assetUtils;
    private final Context context;
    private final InstallationManager installationManager;

    /**
     * Constructor, this constructor also triggers a load of the initial data
     *
     * @param serviceProvider the class responsible for managing the services
     * @param playerProvider the class responsible for managing the players
     * @param assetUtils the class responsible for parsing and reading json asset data
     * @param context the android context object
     * @param playersCacher the class responsible for caching services & players data
     * @param installationManager the class responsible for managing installed players
     * @param groupProvider the class responsible for managing all the grouped services
     */
    ServicesManager(final ServiceProvider serviceProvider,
                    final PlayerProvider playerProvider,
                    final AssetUtils assetUtils,
                    final Context context,
                    final ServicesPlayersCacher playersCacher,
                    final InstallationManager installationManager,
                    final GroupProvider groupProvider) {
        this.serviceProvider = serviceProvider;
        this.playerProvider = playerProvider;
        this.assetUtils = assetUtils;
        this.context = context;
        this.playersCacher = playersCacher;
        this.installationManager = installationManager;
        this.groupProvider = groupProvider;

        // Observable.create runs its body on subscribe with no scheduler, so the data is applied
        // before the constructor returns. If the asset yields null, loaded stays false.
        loadInitialData(); // load services/players data
    }

    /**
     * Loads the services/players list from the packaged asset and applies it to the providers.
     * The loaded data is also saved to cache.
     */
    private void loadInitialData() {
        Observable<GsonServicesPlayers> applyData = loadCachedData();

        playersCacher.get();

        applyData
                .filter(new Func1<GsonServicesPlayers, Boolean>() {
                    @Override
                    public Boolean call(GsonServicesPlayers gsonServicesPlayers) {
                        // A null read result never reaches the providers and leaves loaded false.
                        return gsonServicesPlayers != null;
                    }
                })
                .distinct()
                .subscribe(new Action1<GsonServicesPlayers>() {
                    @Override
                    public void call(GsonServicesPlayers value) {
                        // Groups must be set before installationManager.refresh(groupProvider)
                        // reads them. loaded is set last, so the checks pass only once every
                        // provider has been filled.
                        ServicesManager.this.serviceProvider.setServices(value.services);
                        ServicesManager.this.playerProvider.setPlayers(value.players);
                        ServicesManager.this.groupProvider.setGroups(value.groups);
                        installationManager.refresh(groupProvider);
                        loaded = true;
                    }
                });
    }

    /**
     * Method to load the services/players data from the packaged asset and save it to cache.
     * @return Observable of the {@link com.yahoo.mobile.client.android.guide_core.GsonServicesPlayers}
     * loaded from the packaged asset.
     */
    private Observable<GsonServicesPlayers> loadCachedData() {
        // Despite its name, this reads the packaged "services.json" asset rather than the cache.
        return Observable.create(new Observable.OnSubscribe<GsonServicesPlayers>() {
            @Override
            public void call(Subscriber<? super GsonServicesPlayers> subscriber) {
                GsonServicesPlayers servicesPlayers = assetUtils.readJsonAsset(context, "services.json", GsonServicesPlayers.class);
                subscriber.onNext(servicesPlayers);
                subscriber.onCompleted();
            }
        }).doOnNext(new Action1<GsonServicesPlayers>() {
            @Override
            public void call(GsonServicesPlayers gsonServicesPlayers) {
                // This runs before the null filter in loadInitialData, so every value read from
                // the asset is written to the cache.
                playersCacher.save(gsonServicesPlayers);
            }
        });
    }

    private void checkLoaded() {
        if (!loaded) {
            throw new IllegalArgumentException("Data is not loaded");
        }
    }

    /**
     * Emits only the subscribed services, not every available one.
     */
    public Observable<GsonService> getServices() {
        checkLoaded();
        return serviceProvider.getSubscribedServices();
    }

    public void setSubscribed(String id, boolean subscribed) {
        checkLoaded();
        serviceProvider.setSubscribed(id, subscribed);
    }

    public Observable<Boolean> getSubscriptionChanges() {
        checkLoaded();
        return serviceProvider.getSubscriptionChanges();
    }

    public void handleIntent(Intent intent) {
        checkLoaded();
        installationManager.onPackageAdded(intent);
    }

    public void handleStopIntent(Intent intent) {
        checkLoaded();
        installationManager.onPackageRemoved(intent);
    }

    public boolean isInstalled() {
        return installationManager.needsPrompt();
    }

    public void refreshInstallation() {
        installationManager.clearNeedsPrompt();
    }

    public boolean isPlayerInstalled(GsonExtendedMovie.Player player) {
        return installationManager.isPlayerInstalled(player);
    }

    public Observable<GroupedServices> getGroupedServices() {
        return groupProvider.getGroupedServices();
    }

    /**
     * Gets a specific player by the given partId.
     *
     * @param partId the player id to lookup.
     * @return the player found by the player provider.
     */
    public GsonPlayer getPlayer(String partId) {
        return playerProvider.findPlayerById(partId);
    }

    /**
     * Gets an Observable of the installed players associated with the Id Observable passed into this
     * method. The Id may be formatted 'serviceId' or 'serviceId:serviceCode'; any ':serviceCode'
     * part is ignored.
     *
     * @param partIds an Observable&lt;String> of the partId/s to lookup.
     * @return an Observable of player/s
     */
    public Observable<GsonPlayer> getPlayers(Observable<String> partIds) {
        // Each id may map to several players, and only installed players pass. flatMap may
        // interleave the players of different ids.
        return partIds
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String partId) {
                        // make sure we're not trying to use a full id, which contains the service id and service code
                        return partId.contains(":") ? partId.substring(0, partId.indexOf(":")) : partId;
                    }
                })
                .flatMap(new Func1<String, Observable<GsonPlayer>>() {
                    @Override
                    public Observable<GsonPlayer> call(String id) {
                        return playerProvider.observeByServiceId(id);
                    }
                }).filter(new Func1<GsonPlayer, Boolean>() {
                    public Boolean call(GsonPlayer player) {
                        return installationManager.isPlayerInstalled(player);
                    }
                });
    }

    /**
     * Returns a String of all the subscribed ids, comma separated. See {@link
     * com.yahoo.mobile.client.android.guide_core.ServiceProvider#getSubscribedIds()}.
     *
     * @return a comma separated list of subscribed ids
     */
    public String getSubscribedIds() {
        checkLoaded();
        return serviceProvider.getSubscribedIds();
    }

    /**
     * Emits one string only after observeInstalledIds completes. Ids "a" and "b" give "a,b", and
     * no ids give "".
     */
    public Observable<String> getInstalledIds() {
        checkLoaded();
        return installationManager
                .observeInstalledIds()
                .collect(new Func0<StringBuilder>() {
                             @Override
                             public StringBuilder call() {
                                 return new StringBuilder();
                             }
                         },
                        new Action2<StringBuilder, String>() {
                            int count = 0;

                            @Override
                            public void call(StringBuilder builder, String id) {
                                if (builder.length() != 0) {
                                    builder.append(",");
                                }
                                builder.append(id);
                                count++;
                            }
                        })
                .map(new Func1<StringBuilder, String>() {
                    @Override
                    public String call(StringBuilder builder) {
                        return builder.toString();
                    }
                });
    }

    /**
     * Returns a String of all the notification codes, comma separated. See {@link
     * com.yahoo.mobile.client.android.guide_core.ServiceProvider#getNotificationCodes()}.
     *
     * @return a comma separated list of notification codes
     */
    public String getNotificationCodes() {
        checkLoaded();
        return serviceProvider.getNotificationCodes();
    }

    public Observable<Boolean> isSubscriptionEmpty() {
        checkLoaded();
        // Emits one boolean for the subscribed list as it is at subscription time.
        return serviceProvider.getSubscribedServices().isEmpty();
    }

    public Observable<String> getIcon(String id) {
        checkLoaded();
        // An unknown id gives an empty Observable rather than an error.
        return Observable.just(id)
                         .map(new Func1<String, String>() {
                             @Override
                             public String call(String partId) {
                                 // make sure we're not trying to use a full id, which contains the service id and service code
                                 return partId.contains(":") ? partId.substring(0, partId.indexOf(":")) : partId;
                             }
                         })
                         .flatMap(new Func1<String, Observable<GsonService>>() {
                             @Override
                             public Observable<GsonService> call(String partId) {
                                 return serviceProvider.getService(partId);
                             }
                         })
                         .map(new Func1<GsonService, String>() {
                             @Override
                             public String call(GsonService service) {
                                 return service.getIcon(null);
                             }
                         });
    }

}
