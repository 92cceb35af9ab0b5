/*
 * Hosts one title's detail screen. newInstance packs the title's URI, type and list position into
 * the fragment arguments; when the view is created the fragment reads them back, injects its
 * dependencies through the host activity's presenter, and wires the inflated layout into the
 * presenter's view object before asking the presenter to bind data. Lifecycle and visibility
 * callbacks drive the presenter: starting, or becoming visible while resumed, triggers a refresh;
 * hiding drops the presenter's subscriptions; and tearing down the view detaches the adapter, the
 * decoration and two scroll listeners. Scroll position survives recreation because the layout
 * manager's state is saved and handed back to the presenter on restore.
 */
package com.yahoo.mobile.client.android.guide.detail;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yahoo.mobile.client.android.guide.DetailActivity;
import com.yahoo.mobile.client.android.guide.R;
import com.yahoo.mobile.client.android.guide.detail.loader.MovieDetailPresenter;
import com.yahoo.mobile.client.android.guide.detail.loader.MovieDetailView;
import com.yahoo.mobile.client.android.guide.injection.ActivityModule;
import com.yahoo.mobile.client.android.guide.injection.ItemComponent;
import com.yahoo.mobile.client.android.guide.injection.DetailActivityComponent2;
import com.yahoo.mobile.client.android.guide.tracking.Tracker;
import com.yahoo.mobile.client.android.guide.widget.ActionBarCrossFadeGradient;
import com.yahoo.mobile.client.android.guide_ui.widget.DarkeningFrameLayout;
import com.yahoo.mobile.client.android.guide_ui.widget.ServicesView;

import dagger.internal.Preconditions;
import rx.subscriptions.CompositeSubscription;

public class DetailFragment extends Fragment {

    /**
     * Argument keys are prefixed with the class name so they stay distinct from other keys in the
     * same arguments bundle.
     */
    private static final String ARG_TYPE = DetailFragment.class.getName() + "_type";

    private static final String ARG_SEARCH_QUERY = DetailFragment.class.getName() + "_search_query";

    private static final String ARG_URI = DetailFragment.class.getName() + "_uri";

    private static final String ARG_POSITION = DetailFragment.class.getName() + "_position";

    /**
     * These three fields are set by the inject call in onCreateView and are null before it runs,
     * which is why the visibility and start callbacks check component for null.
     */
    Tracker analytics;

    public MovieDetailPresenter component;

    CompositeSubscription subscriptions;

    public DetailFragment() {
    }

    /**
     * The search query is always stored as null here, and position is stored as an int so that
     * getInt in onCreateView reads it back.
     */
    public static DetailFragment newInstance(final String uri, final String type, final int position) {
        final DetailFragment fragment = new DetailFragment();
        final Bundle args = new Bundle();
        args.putString(ARG_URI, uri);
        args.putString(ARG_TYPE, type);
        args.putString(ARG_SEARCH_QUERY, null);
        args.putInt(ARG_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {

        // All four values come from newInstance, so this expects the fragment to have been built
        // through it and to have its arguments set.
        final String uri = getArguments().getString(ARG_URI);
        final String type = getArguments().getString(ARG_TYPE);
        final String searchQuery = getArguments().getString(ARG_SEARCH_QUERY);
        final int position = getArguments().getInt(ARG_POSITION);

        // use dagger to inject fragment with its dependencies
        final ItemComponent.Builder builder = ItemComponent.builder();
        // The host must be a DetailActivity with a non-null presenter. A different host fails the
        // cast, and a null presenter makes checkNotNull throw a NullPointerException.
        builder.itemComponent = Preconditions.checkNotNull(((DetailActivity) getActivity()).presenter);
        builder.appModule = Preconditions.checkNotNull(
                new ActivityModule(type, Uri.parse(uri), searchQuery, position));
        if (builder.appModule == null) {
            throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
        }
        if (builder.itemComponent == null) {
            throw new IllegalStateException(DetailActivityComponent2.class.getCanonicalName() + " must be set");
        }
        // Injection fills analytics, component and subscriptions. Everything below reads
        // component, so this call must come first.
        new ItemComponent(builder, (byte) 0).inject(this);

        final MovieDetailPresenter presenter = component;
        // UI component of the model-view-presenter pattern
        final MovieDetailView view = presenter.view;
        // inflate the layout
        final View contentView = inflater.inflate(R.layout.module_detail_fragment, container, false);
        // set up references to components inside the view, this set up step
        // relies on the actual views existing after they are inflated
        view.scrollListener = ((ActionBarCrossFadeGradient) contentView.findViewById(R.id.crossFadeGradient))
                .getOnScrollListener();
        view.recyclerView = (RecyclerView) contentView.findViewById(R.id.recycler_view);
        view.recyclerView.setRecycledViewPool(view.recycledViewPool);
        view.posterView = (ImageView) contentView.findViewById(R.id.bg_image);
        view.darkeningLayout = (DarkeningFrameLayout) contentView.findViewById(R.id.darkening_container);

        // star tutorial overlay
        view.loadingOverlay = new IntroDialog(view.container.getContext());
        // The dialog takes its context from view.container, so the injected view must already hold
        // its container. Its child views exist only after setContentView, so the lookups must
        // follow that call.
        final IntroDialog tutorial = view.loadingOverlay;
        tutorial.systemBars = view.layoutHelper;
        tutorial.setContentView(R.layout.detail_star_tutorial);
        tutorial.posterContainer = (FrameLayout) tutorial.findViewById(R.id.star_tutorial);
        tutorial.content = (LinearLayout) tutorial.findViewById(R.id.star_tutorial_inner);
        tutorial.logo = (ImageView) tutorial.findViewById(R.id.fake_star);
        tutorial.badge = (ImageView) tutorial.findViewById(R.id.arrow);
        tutorial.caption = (TextView) tutorial.findViewById(R.id.suggestion);
        tutorial.draftButton = (Button) tutorial.findViewById(R.id.btn_ok);
        tutorial.draftButton.setOnClickListener(new DismissListener(tutorial));

        final Context context = contentView.getContext();
        final MovieDetailAdapter adapter = view.model;
        // The layout manager is kept on the view because onSaveInstanceState later reads its state
        // from there.
        view.layoutManager = new LinearLayoutManager(context);
        view.recyclerView.setLayoutManager(view.layoutManager);
        view.itemDecoration = view.new ItemSpacingDecoration();
        view.recyclerView.addItemDecoration(view.itemDecoration);
        view.recyclerView.setAdapter(adapter);
        // BindableLookup lets the scroll listener find the ClipViewHolder at a layout position,
        // and it uses the player object as its AutoPlayManager. The player's anchor is the list
        // itself.
        view.recyclerView.addOnScrollListener(new BindableLookup(view.videoPlayer));
        view.videoPlayer.anchorView = view.recyclerView;
        view.servicesView = (ServicesView) contentView.findViewById(R.id.service_view);
        view.layoutHelper.applyViewInset(view.servicesView);
        // onDestroyView removes the gradient and darkening listeners by reference, which is why
        // both are kept on the view.
        view.recyclerView.addOnScrollListener(view.scrollListener);
        view.recyclerView.addOnScrollListener(view.darkeningScrollListener);

        // perform binding of data model UI
        presenter.bindData();

        return contentView;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Refreshes only when this page is the visible one, so an off-screen fragment does not
        // refresh on start.
        if (component != null && getUserVisibleHint()) {
            component.refresh();
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The fragment's own subscriptions are released first. The presenter's view is then
        // cleared of what onCreateView attached to it.
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
        final MovieDetailView view = component.view;
        view.imageLoader.stop();
        // Detaching the adapter, the decoration and these two listeners undoes that part of
        // onCreateView, so a later onCreateView can attach them again to the same presenter view
        // without duplicating them.
        view.recyclerView.setAdapter(null);
        view.recyclerView.removeItemDecoration(view.itemDecoration);
        view.recyclerView.removeOnScrollListener(view.darkeningScrollListener);
        view.recyclerView.removeOnScrollListener(view.scrollListener);
        // A fresh decoration is created the next time onCreateView runs.
        view.itemDecoration = null;
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible refreshes only when the fragment is also resumed. Every other case drops the
        // presenter's subscriptions.
        if (isVisibleToUser && isResumed()) {
            if (component != null) {
                component.refresh();
            }
        } else {
            if (component != null) {
                component.subscriptions.unsubscribe();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        MovieDetailPresenter presenter2 = component;
        // The key must match the one read in onViewStateRestored(). layoutManager is set only in onCreateView, so
        // this expects the view to have been created.
        outState.putParcelable("layoutManagerParcelable", presenter2.view.layoutManager.onSaveInstanceState());
    }

    @Override
    public final void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        MovieDetailPresenter presenter2 = component;
        if (savedInstanceState != null && savedInstanceState.containsKey("layoutManagerParcelable")) {
            // A missing bundle or key sets savedState to null, so state from an earlier instance
            // is not applied again.
            presenter2.savedState = savedInstanceState.getParcelable("layoutManagerParcelable");
        } else {
            presenter2.savedState = null;
        }
    }
}
