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
import com.yahoo.mobile.client.android.guide.injection.DaggerItemComponent;
import com.yahoo.mobile.client.android.guide.injection.DetailActivityComponent2;
import com.yahoo.mobile.client.android.guide.tracking.Tracker;
import com.yahoo.mobile.client.android.guide.widget.ActionBarCrossFadeGradient;
import com.yahoo.mobile.client.android.guide_ui.widget.DarkeningFrameLayout;
import com.yahoo.mobile.client.android.guide_ui.widget.ServicesView;

import dagger.internal.Preconditions;
import rx.subscriptions.CompositeSubscription;

public class DetailFragment extends Fragment {

    /**
     * The argument keys are prefixed with the class name so they cannot collide with other entries
     * in the bundle.
     */
    private static final String ARG_TYPE = DetailFragment.class.getName() + "_type";

    private static final String ARG_SEARCH_QUERY = DetailFragment.class.getName() + "_search_query";

    private static final String ARG_URI = DetailFragment.class.getName() + "_uri";

    private static final String ARG_POSITION = DetailFragment.class.getName() + "_position";

    Tracker analytics;

    public MovieDetailPresenter component;

    CompositeSubscription subscriptions;

    public DetailFragment() {
    }

    /**
     * The search query is always stored as null when created through this method.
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

        // Arguments must come from newInstance; a fragment built with the bare constructor has
        // none and fails here.
        final String uri = getArguments().getString(ARG_URI);
        final String type = getArguments().getString(ARG_TYPE);
        final String searchQuery = getArguments().getString(ARG_SEARCH_QUERY);
        // Reads 0 if the key is absent.
        final int position = getArguments().getInt(ARG_POSITION);

        // use dagger to inject fragment with its dependencies
        final DaggerItemComponent.Builder builder = DaggerItemComponent.builder();
        // The host activity must be a DetailActivity whose presenter is already set; otherwise
        // checkNotNull throws.
        builder.detailActivityComponent = Preconditions.checkNotNull(((DetailActivity) getActivity()).presenter);
        builder.activityModule = Preconditions.checkNotNull(
                new ActivityModule(type, Uri.parse(uri), searchQuery, position));
        if (builder.activityModule == null) {
            throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
        }
        if (builder.detailActivityComponent == null) {
            throw new IllegalStateException(DetailActivityComponent2.class.getCanonicalName() + " must be set");
        }
        // Must run before component is read below, since it sets analytics, component and
        // subscriptions.
        new DaggerItemComponent(builder).inject(this);

        final MovieDetailPresenter presenter = component;
        // UI component of the model-view-presenter pattern
        final MovieDetailView view = presenter.view;
        // inflate the layout
        final View contentView = inflater.inflate(R.layout.module_detail_fragment, container, false);
        // set up references to components inside the view, this set up step
        // relies on the actual views existing after they are inflated
        view.gradientScrollListener = ((ActionBarCrossFadeGradient) contentView.findViewById(R.id.crossFadeGradient))
                .getOnScrollListener();
        view.recyclerView = (RecyclerView) contentView.findViewById(R.id.recycler_view);
        // Uses the view's shared pool so holders can be reused by any list that shares it.
        view.recyclerView.setRecycledViewPool(view.viewPool);
        view.backgroundImage = (ImageView) contentView.findViewById(R.id.bg_image);
        view.darkeningContainer = (DarkeningFrameLayout) contentView.findViewById(R.id.darkening_container);

        // star tutorial overlay
        view.starTutorial = new StarTutorialDialog(view.hostView.getContext());
        final StarTutorialDialog tutorial = view.starTutorial;
        tutorial.serviceController = view.serviceController;
        // setContentView must come before the findViewById calls below, which search inside this
        // layout.
        tutorial.setContentView(R.layout.detail_star_tutorial);
        tutorial.container = (FrameLayout) tutorial.findViewById(R.id.star_tutorial);
        tutorial.innerContainer = (LinearLayout) tutorial.findViewById(R.id.star_tutorial_inner);
        tutorial.fakeStar = (ImageView) tutorial.findViewById(R.id.fake_star);
        tutorial.arrow = (ImageView) tutorial.findViewById(R.id.arrow);
        tutorial.suggestion = (TextView) tutorial.findViewById(R.id.suggestion);
        tutorial.okButton = (Button) tutorial.findViewById(R.id.btn_ok);
        tutorial.okButton.setOnClickListener(new StarTutorialDialog$1(tutorial));

        final Context context = contentView.getContext();
        final MovieDetailAdapter adapter = view.model;
        // Kept on the view so onSaveInstanceState can save its scroll state.
        view.layoutManager = new LinearLayoutManager(context);
        view.recyclerView.setLayoutManager(view.layoutManager);
        view.scrollListener = view.new ScrollListener();
        view.recyclerView.a(view.scrollListener);
        view.recyclerView.setAdapter(adapter);
        view.recyclerView.a(new BindableLookup(view.autoPlayManager));
        // Set after the adapter so the manager sees a fully wired list.
        view.autoPlayManager.recyclerView = view.recyclerView;
        view.servicesView = (ServicesView) contentView.findViewById(R.id.service_view);
        view.serviceController.attach(view.servicesView);
        view.recyclerView.a(view.gradientScrollListener);
        view.recyclerView.a(view.secondaryScrollListener);

        // perform binding of data model UI
        presenter.bindData();

        // bindData runs just before this, after every view reference above is assigned.
        return contentView;
    }

    @Override
    public final void p() {
        super.p();
        if (component != null && M) {
            component.refresh();
        }
    }

    @Override
    public final void e() {
        super.e();
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
        // Reads component without a null check, so this relies on injection having run in
        // onCreateView.
        final MovieDetailView view = component.view;
        view.binder.unbind();
        view.recyclerView.setAdapter(null);
        view.recyclerView.b(view.scrollListener);
        view.recyclerView.b(view.secondaryScrollListener);
        view.recyclerView.b(view.gradientScrollListener);
        // A fresh listener is created the next time onCreateView runs.
        view.scrollListener = null;
    }

    @Override
    public final void c(boolean isVisibleToUser) {
        super.c(isVisibleToUser);
        // Becoming visible refreshes only when j() also holds. Every other case drops the
        // presenter's subscriptions.
        if (isVisibleToUser && j()) {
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
        // The key must match the one read in g(). layoutManager is set only in onCreateView, so
        // this expects the view to have been created.
        outState.putParcelable("layoutManagerParcelable", presenter2.view.layoutManager.onSaveInstanceState());
    }

    @Override
    public final void g(Bundle savedInstanceState) {
        super.g(savedInstanceState);
        MovieDetailPresenter presenter2 = component;
        // A missing key clears savedState, so earlier scroll state is not reused.
        if (savedInstanceState != null && savedInstanceState.containsKey("layoutManagerParcelable")) {
            presenter2.savedState = savedInstanceState.getParcelable("layoutManagerParcelable");
        } else {
            presenter2.savedState = null;
        }
    }
}
