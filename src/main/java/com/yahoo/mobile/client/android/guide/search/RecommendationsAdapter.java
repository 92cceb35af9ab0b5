/*
 * Backs the search results list. search runs a query through GuideCore, keeps the latest result
 * list and redraws the RecyclerView. Only one search is live at a time; it is tracked in
 * subscription and also in the shared CompositeSubscription. Each change to the list also fires a
 * java.util.Observable, which SearchView watches to pick which pane to show. Clicking a row passes
 * that video and the current query to NavigationFacade.openDetailWithSource.
 */
package com.yahoo.mobile.client.android.guide.search;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.yahoo.mobile.client.android.guide.BaseActivity;
import com.yahoo.mobile.client.android.guide.NavigationFacade;
import com.yahoo.mobile.client.android.guide.inject.PerActivity;
import com.yahoo.mobile.client.android.guide.recycler.BindableViewHolderFactory;
import com.yahoo.mobile.client.android.guide.utils.ErrorHandler;
import com.yahoo.mobile.client.android.guide_core.GsonBasicVideo;
import com.yahoo.mobile.client.android.guide_core.GuideCore;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

@PerActivity
class RecommendationsAdapter extends RecyclerView.Adapter<BindableViewHolderFactory.ViewHolder<GsonBasicVideo>> {

  private final GuideCore guideCore;
  private CompositeSubscription subscriptions;
  private BaseActivity activity;
  private Subscription subscription;
  private String query;
  /**
   * The adapter's own copy of the latest results; it is replaced wholesale, never merged.
   */
  private ArrayList<GsonBasicVideo> videos = new ArrayList<>();
  private Observable observable;
  private final NavigationFacade navigationFacade;
  private final BindableViewHolderFactory<GsonBasicVideo> viewHolderFactory;

  RecommendationsAdapter(BaseActivity activity, GuideCore guideCore,
          CompositeSubscription subscriptions, NavigationFacade navigationFacade) {
    this.guideCore = guideCore;
    this.activity = activity;
    this.subscriptions = subscriptions;
    this.navigationFacade = navigationFacade;
    viewHolderFactory = new SearchModel.ViewHolderFactory();
    observable = new Observable();
  }

  void search(String query) {
      this.query = query;
    // Ending the previous search keeps its late results from overwriting those of this one.
    if (subscription != null) {
      subscription.unsubscribe();
      subscriptions.remove(subscription);
    }
    // An empty or null query clears the list at once without calling GuideCore. Otherwise the old
    // rows stay until new results arrive.
    if(TextUtils.isEmpty(query)){
      videos.clear();
      notifyDataSetChanged();
      observable.notifyChanged();
    } else {
      subscription = guideCore.searchVideos(query)
              .subscribe(new Action1<List<GsonBasicVideo>>() {
                @Override
                public void call(List<GsonBasicVideo> videos) {
                  updateVideos(videos);
                }
              }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                  // On failure, a retry dialog reruns search with the same query, which cancels
                  // whatever search is live by then.
                  ErrorHandler.showRetryDialog(activity, throwable, new Runnable() {
                    @Override
                    public void run() {
                      search(query);
                    }
                  });
                }
              });
      subscriptions.add(subscription);
    }
  }

  void updateVideos(List<GsonBasicVideo> videos) {
    this.videos.clear();
    this.videos.addAll(videos);
    // Both notifications are needed: RecyclerView redraws the rows, while SearchView's observer
    // updates its pane and scroll position.
    notifyDataSetChanged();
    observable.notifyChanged();
  }

  @Override
  public BindableViewHolderFactory.ViewHolder<GsonBasicVideo> onCreateViewHolder(ViewGroup viewGroup, int i) {
    return viewHolderFactory.createViewHolder(viewGroup, i);
  }

  @Override
  public void onBindViewHolder(BindableViewHolderFactory.ViewHolder<GsonBasicVideo> videoViewHolder, int i) {
    final GsonBasicVideo video = videos.get(i);
    videoViewHolder.getBindable().bind(video);
    // The listener is replaced on each bind. It reads the query field at click time, so a row
    // clicked after a new search passes the newer query.
    videoViewHolder.getBindable().getView().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        navigationFacade.openDetailWithSource(activity, video, query);
      }
    });
  }

  @Override
  public int getItemViewType(int pos) {
    // Every row uses type 1, the only type that SearchModel.ViewHolderFactory maps to a bindable.
    return 1;
  }

  @Override
  public int getItemCount() {
    return videos.size();
  }

    private boolean isQueryEmpty() {
        return TextUtils.isEmpty(query);
    }

    public java.util.Observable getObservable() {
    return observable;
  }

  /**
   * Reports whether the query is empty, not whether the list has rows.
   */
  public boolean isEmpty() {
    return isQueryEmpty();
  }

  private class Observable extends java.util.Observable {
    public void notifyChanged() {
      // java.util.Observable ignores notifyObservers unless setChanged ran first.
      setChanged();
      notifyObservers();
    }
  }
}
