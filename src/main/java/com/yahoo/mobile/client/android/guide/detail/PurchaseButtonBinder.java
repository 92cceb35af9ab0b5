/*
 * Configures a purchase or streaming button from two lists of players. bind hands the button to a
 * strategy, which sets its text and click handling, and then decides whether the button and its
 * optional container are shown. PricedPurchaseStrategy labels the button with the lowest linked
 * price and, on click, records a rent or buy event before opening the watch screen.
 * StreamingPurchaseStrategy labels it with the streaming options text and opens the same screen as
 * a subscription. Both strategies cast the button's activity to BaseGuideActivity.
 */
package com.yahoo.mobile.client.android.guide.detail;

import android.view.View;
import android.widget.Button;

import com.yahoo.mobile.client.android.guide.BaseGuideActivity;
import com.yahoo.mobile.client.android.guide.Navigator2;
import com.yahoo.mobile.client.android.guide.R;
import com.yahoo.mobile.client.android.guide.tracking.Tracker;
import com.yahoo.mobile.client.android.guide_core.GsonExtendedMovie.Player;
import com.yahoo.mobile.client.android.guide_ui.util.ContextUtils;

import java.text.NumberFormat;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Binds the purchase button and its container
 */
public final class PurchaseButtonBinder {

    private final Button button;
    private final View container;

    private final PurchaseButtonStrategy strategy;

    public PurchaseButtonBinder(Button button,
                                View container,
                                PurchaseButtonStrategy strategy) {
        this.button = button;
        this.container = container;
        this.strategy = strategy;
    }

    /**
     * purchase may be null, but streaming must not be, since isEmpty is called on it.
     */
    public final void bind(List<Player> purchase, List<Player> streaming,
                           String id, String title) {
        // No 'purchase' button, streaming only
        if (purchase == null) {
            // With no purchase list the strategy is skipped, so the button keeps whatever text and
            // listener it already had.
            purchase = Collections.emptyList();
        } else {
            strategy.apply(button, purchase, streaming, id, title);
        }
        // Determine final visibility of the purchase Views
        if (purchase.isEmpty() && streaming.isEmpty()) {
            // This runs after the strategy and overrides any visibility it set: the views are
            // shown if either list has an entry.
            button.setVisibility(View.GONE);
            // The container is optional; a null one is skipped.
            if (container != null) {
                container.setVisibility(View.GONE);
            }
        } else {
            button.setVisibility(View.VISIBLE);
            if (container != null) {
                container.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Fills in a button's text and click handling for one kind of offer.
     */
    interface PurchaseButtonStrategy {

        void apply(Button button,
                   List<Player> purchase, List<Player> streaming,
                   String id, String title);

        /**
         * Button for rental or purchase offers; purchaseType, mediaType and label are fixed per
         * instance and choose the tracking call and the text.
         */
        final class PricedPurchaseStrategy implements PurchaseButtonStrategy {

            final String purchaseType;
            final String label;
            final String mediaType;
            final Tracker service;
            final Map<String, Object> params;
            final NumberFormat priceFormat;

            public PricedPurchaseStrategy(String purchaseType,
                                          String label, String mediaType,
                                          Tracker service, Map<String, Object> params) {
                this.purchaseType = purchaseType;
                this.label = label;
                this.mediaType = mediaType;
                this.service = service;
                this.params = params;
                // Currency format of the device's default locale, created once per strategy.
                this.priceFormat = NumberFormat.getCurrencyInstance();
            }

            @Override
            public final void apply(final Button button,
                                    final List<Player> purchase, final List<Player> streaming,
                                    final String id, final String title) {
                // Observable.from over a list with no scheduler runs synchronously, so the button
                // is configured before apply returns.
                Observable.from(purchase)
                        .filter(new Func1<Player, Boolean>() {
                            @Override
                            public Boolean call(Player player) {
                                // Keep players with at least one purchasable option
                                for (Player.Options options : player.getOptions()) {
                                    // An option counts as purchasable only when it has a URL.
                                    if (options.getUrl() != null) return true;
                                }
                                return false;
                            }
                        })
                        .isEmpty() // Reverse
                        .map(new Func1<Boolean, Boolean>() {
                            @Override
                            public Boolean call(Boolean b) {
                                // isEmpty emits true when no player passed the filter, so the
                                // negation is true when at least one purchasable player exists.
                                return !b;
                            }
                        })
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean active) {
                                // With no purchasable player the button is hidden, and its text
                                // and listener are not changed.
                                if (!active) {
                                    button.setVisibility(View.GONE);
                                    return;
                                }

                                button.setVisibility(View.VISIBLE);
                                final BaseGuideActivity activity =
                                        (BaseGuideActivity) ContextUtils.getActivityFromView(button);
                                final Navigator2 navigator = activity.component.getNavigator();

                                button.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Only the show and movie media types, each with rental or
                                        // purchase, are tracked; any other combination opens the
                                        // watch screen without a tracking call.
                                        if ("show".equals(mediaType)) {
                                            if ("rental".equals(purchaseType)) {
                                                service.trackEpisodeRentOpen(params);
                                            } else if ("purchase".equals(purchaseType)) {
                                                service.trackEpisodeBuyOpen(params);
                                            }
                                        } else if ("movie".equals(mediaType)) {
                                            if ("rental".equals(purchaseType)) {
                                                service.trackMovieRentOpen(params);
                                            } else if ("purchase".equals(purchaseType)) {
                                                service.trackMovieBuyOpen(params);
                                            }
                                        }
                                        // purchaseType and both full lists are passed on to the
                                        // watch screen.
                                        Navigator2.openWatch(
                                                activity, id, title, purchaseType,
                                                purchase, streaming, mediaType, params);

                                    }
                                });

                                // Check for lowest price to present in generic string
                                float lowest = Float.MAX_VALUE;
                                // Only options with both a price and a URL count; prices 3.99 and
                                // 0, plus an unlinked 1.99, give a lowest price of 0.
                                for (Player player : purchase) {
                                    for (Player.Options options : player.getOptions()) {
                                        if (options.getPrice() != null &&
                                                options.getPrice().floatValue() < lowest &&
                                                options.getUrl() != null) {
                                            lowest = options.getPrice().floatValue();
                                        }
                                    }
                                }
                                // If lowest is still MAX_VALUE, no option had a usable price, so
                                // the bare label is shown.
                                if (lowest == Float.MAX_VALUE) {
                                    button.setText(label);
                                } else {
                                    // A zero price reads Free; otherwise the currency format
                                    // applies, for example label (Free) or, in a US locale, label
                                    // ($2.99).
                                    String price = lowest == 0 ? "Free" :
                                            priceFormat.format(lowest);
                                    button.setText(String.format("%s (%s)", label, price));
                                }
                            }
                        });
            }
        }

        /**
         * Button for subscription streaming; it does not inspect the lists and only passes them on
         * when clicked.
         */
        final class StreamingPurchaseStrategy implements PurchaseButtonStrategy {

            final String mediaType;
            final Tracker service;
            final Map<String, Object> params;

            public StreamingPurchaseStrategy(String mediaType,
                                             Tracker service,
                                             Map<String, Object> params) {
                this.mediaType = mediaType;
                this.service = service;
                this.params = params;
            }

            // Subscription
            @Override
            public final void apply(final Button button,
                                    final List<Player> purchase, final List<Player> streaming,
                                    final String id, final String title) {
                // The text is always the streaming options resource, with no price.
                button.setText(R.string.streaming_options);
                final BaseGuideActivity activity =
                        (BaseGuideActivity) ContextUtils.getActivityFromView(button);
                final Navigator2 navigator = activity.component.getNavigator();
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The show and movie media types each get their own stream-open event; any
                        // other value opens the watch screen untracked.
                        if ("show".equals(mediaType)) {
                            service.trackEpisodeStreamOpen(params);
                        } else if ("movie".equals(mediaType)) {
                            service.trackMovieStreamOpen(params);
                        }
                        // The purchase type passed here is always "subscription".
                        Navigator2.openWatch(activity, id, title, "subscription",
                                purchase, streaming, mediaType, params);
                    }
                });
            }
        }

    }

}
