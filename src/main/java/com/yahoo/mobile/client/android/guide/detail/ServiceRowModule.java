/*
 * Builds a row of stream, rent and buy buttons for anything that implements IPlayerProvider. Each
 * button is driven by its own PurchaseButtonBinder, built at construction with a spacer view and a
 * strategy. bind hands each binder the matching offer lists along with the title and one image
 * URL.
 */
package com.yahoo.mobile.client.android.guide.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.yahoo.mobile.client.android.guide.R;
import com.yahoo.mobile.client.android.guide.BaseGuideActivity;
import com.yahoo.mobile.client.android.guide.injection.AppComponent;
import com.yahoo.mobile.client.android.guide.support.ImageUtils2;
import com.yahoo.mobile.client.android.guide.tracking.Tracker;
import com.yahoo.mobile.client.android.guide_core.IPlayerProvider;
import com.yahoo.mobile.client.android.guide_ui.recycler.Bindable;
import com.yahoo.mobile.client.android.guide_ui.util.ContextUtils;

import java.util.Map;

public final class ServiceRowModule<T extends IPlayerProvider> implements Bindable {

    private final View view;
    private final Button streamButton;
    private final Button rentalButton;
    private final Button purchaseButton;
    private final View streamSpace;
    private final View rentalSpace;
    private final Context appContext;

    private final PurchaseButtonBinder streamRow;
    private final PurchaseButtonBinder rentalRow;
    private final PurchaseButtonBinder purchaseRow;

    public ServiceRowModule(final ViewGroup parent,
            final String channelCategory,
            final Map<String, Object> extras) {
        this.view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.module_service_row, parent, false);

        streamButton = (Button) view.findViewById(R.id.stream);
        rentalButton = (Button) view.findViewById(R.id.rental);
        purchaseButton = (Button) view.findViewById(R.id.purchase);

        streamSpace = view.findViewById(R.id.space_1);
        rentalSpace = view.findViewById(R.id.space_2);

        // The application context, not the activity, is kept; it supplies the localized rent and
        // purchase verbs below.
        appContext = parent.getContext().getApplicationContext();


        final AppComponent appComponent =
                ((BaseGuideActivity) ContextUtils.getActivityFromView(parent)).component;
        final Tracker tracker = appComponent.getTracker();

        // Streaming has its own strategy. Rental and purchase share the priced strategy and differ
        // only in their kind tag and verb; all three get the same channel category, tracker and
        // extras.
        streamRow = new PurchaseButtonBinder(
                streamButton,
                streamSpace,
                new PurchaseButtonBinder.PurchaseButtonStrategy.StreamingPurchaseStrategy(channelCategory, tracker, extras));

        rentalRow = new PurchaseButtonBinder(rentalButton, rentalSpace,
                new PurchaseButtonBinder.PurchaseButtonStrategy.PricedPurchaseStrategy("rental", appContext.getString(R.string.service_verb_rent), channelCategory, tracker, extras));

        // The purchase button is paired with no spacer, unlike the stream and rental buttons.
        purchaseRow = new PurchaseButtonBinder(purchaseButton, null,
                new PurchaseButtonBinder.PurchaseButtonStrategy.PricedPurchaseStrategy("purchase", appContext.getString(R.string.service_verb_purchase), channelCategory, tracker, extras));
    }

    @Override
    public View getView() {
        return view;
    }


    @Override
            public void bind(Object data) {
        // data must implement IPlayerProvider; anything else fails this cast.
        final IPlayerProvider provider = (IPlayerProvider) data;
        // One image URL, the last one ImageUtils2 takes from the provider's images, is shared by
        // all three rows.
        final String imageUrl = ImageUtils2.getLastImageUrl(provider.getImages());

        // Each binder gets the directly available offers of its kind first and the connectable
        // ones second.
        streamRow.bind(provider.getSubscriptions(), provider.getConnectableSubscriptions(),
                        provider.getTitle(), imageUrl);
        rentalRow.bind(provider.getRentals(), provider.getConnectableRentals(),
                        provider.getTitle(), imageUrl);
        purchaseRow.bind(provider.getPurchases(), provider.getConnectablePurchases(),
                        provider.getTitle(), imageUrl);
    }
}
