/*
 * Keeps one watchlist profile per bcookie in three places: in memory as a BehaviorSubject, as JSON
 * in SharedPreferences, and on a server reached through Network. getProfile is the entry point. On
 * the first call for a bcookie it creates the subject. It then posts any saved watchlist to the
 * server before fetching the server copy. A 404 along that path makes initializeUserProfile put a
 * profile on the server instead. Edits such as toggleInWatchlist and Transaction.commit change the
 * loaded profile object in place, then hand it to onProfileChanged. That method posts the
 * watchlist and rewrites the local JSON.
 */
package com.yahoo.mobile.client.android.guide_core;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subjects.ReplaySubject;

public class ProfileManager {

    final Network network;
    final Gson gson;

    /**
     * One subject per bcookie. A subject with no value yet means a load is in flight. The entry is
     * removed when loading fails for a reason other than 404, so the next getProfile starts over.
     */
    HashMap<String, BehaviorSubject<GsonProfile>> profiles = new HashMap<>();

    /**
     * Holds each profile's JSON under PROFILE_PREFIX followed by the bcookie.
     */
    private final SharedPreferences sharedPreferences;
    private WatchlistHelper profileUtils;

    /**
     * Key prefix for saved profiles; for example bcookie "abc" is stored under
     * "BCOOKIE_PROFILE_abc".
     */
    public static final String PROFILE_PREFIX = "BCOOKIE_PROFILE_";

    public ProfileManager(SharedPreferences sharedPreferences,
                          Network network,
                          Gson gson,
                          WatchlistHelper profileUtils) {
        this.network = network;
        this.gson = gson;
        this.sharedPreferences = sharedPreferences;
        this.profileUtils = profileUtils;
    }

    /**
     * Returns one profile for bcookie and then completes. A cached subject is reused, so callers
     * during a load share that load. The saved profile is never emitted itself: the subject gets a
     * value only from fetchProfileFromNetwork or initializeUserProfile, so callers always wait for
     * the network. Errors reach callers through the subject.
     */
    Observable<GsonProfile> getProfile(final String bcookie) {
        GsonProfile profile = null;
        if (profiles.containsKey(bcookie)) {
            // first() gives each caller a single profile and completion, even though the subject
            // may emit again later.
            return profiles.get(bcookie).first();
        } else {
            final BehaviorSubject<GsonProfile> subject = BehaviorSubject.create();
            // Stored before any network call, so a second getProfile for this bcookie during the
            // load finds this subject instead of starting another load.
            profiles.put(bcookie, subject);
            String profileJson = sharedPreferences.getString(PROFILE_PREFIX + bcookie, null);
            if (profileJson != null) {
                profile = gson.fromJson(profileJson, GsonProfile.class);

                final GsonProfile finalProfile = profile;
                // The saved watchlist is posted first, so edits that failed to post earlier reach
                // the server before its copy replaces the local one.
                saveProfileToNetwork(bcookie, profile)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                    }

                    @Override
                    public void onCompleted() {
                        // Fetched only after the post completes, so the server copy already holds
                        // the saved watchlist.
                        fetchProfileFromNetwork(bcookie);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a 404 the saved profile is created on the server; any other error
                        // fails the subject.
                        handleProfileError(e, bcookie, finalProfile);
                    }
                });
            } else {
                fetchProfileFromNetwork(bcookie);
            }

            return subject.first();
        }
    }

    /**
     * Loads the server profile and writes it to SharedPreferences before emitting it to everyone
     * waiting on the subject.
     */
    private void fetchProfileFromNetwork(final String bcookie) {
        network
            .getProfile(bcookie)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(new Action1<GsonProfile>() {
                @Override
                public void call(GsonProfile profile) {
                    saveProfileToSharedPreferences(bcookie, profile);
                }
            })
            .subscribe(new Subscriber<GsonProfile>() {
                @Override
                public void onNext(GsonProfile profile) {
                    profiles.get(bcookie).onNext(profile);
                }

                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    // A 404 here creates an empty profile on the server for this bcookie.
                    handleProfileError(e, bcookie, new GsonProfile());
                }
            });
    }

    /**
     * Walks to the innermost cause, because RxOkHttpGsonAdapter wraps HttpException in a plain
     * Throwable that carries the uri; without this the 404 check would never match. A 404 creates
     * the given profile on the server. Any other error removes the subject and passes the cause to
     * its subscribers.
     */
    private void handleProfileError(Throwable e, String bcookie, GsonProfile profile){
        Throwable cause = e;
        while (cause.getCause() != null) {
            cause = cause.getCause();
        }

        if ( cause instanceof RxOkHttpGsonAdapter.HttpException &&
            ((RxOkHttpGsonAdapter.HttpException) cause).response().code() == 404) {

            initializeUserProfile(bcookie, profile);

        } else {
            BehaviorSubject<GsonProfile> subject = null;
            subject = profiles.remove(bcookie);
            if (subject != null) {
                subject.onError(cause);
            }
        }
    }

    /**
     * Puts profile on the server for bcookie. On success it saves the profile locally and emits
     * it. A missing subject is created first, so the onNext below has an entry to emit to.
     */
    void initializeUserProfile(final String bcookie,
                               final GsonProfile profile) {
        if (!profiles.containsKey(bcookie)) {
            profiles.put(bcookie, BehaviorSubject.<GsonProfile>create());
        }

        network.putProfile(bcookie, gson.toJson(profile))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<Boolean>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    BehaviorSubject<GsonProfile> subject = null;
                    // Removing the entry lets the next getProfile start a fresh load instead of
                    // reusing a failed subject.
                    subject = profiles.remove(bcookie);
                    if (subject != null) {
                        subject.onError(e);
                    }
                }

                @Override
                public void onNext(Boolean aBoolean) {
                    // The profile is saved locally only after the server has accepted it.
                    saveProfileToSharedPreferences(bcookie, profile);
                    profiles.get(bcookie).onNext(profile);
                }
            });
    }

    /**
     * Emits each show in the first loaded profile's watchlist, then completes; an empty list
     * completes with no items.
     */
    Observable<GsonBasicVideo> getShows(String bcookie) {
        return getProfile(bcookie).flatMap(new Func1<GsonProfile, Observable<GsonBasicVideo>>() {
            @Override
            public Observable<GsonBasicVideo> call(GsonProfile profile) {
                return Observable.from(profile.getWatchlistShows());
            }
        });
    }

    /**
     * Same as getShows, over the movie list.
     */
    Observable<GsonBasicVideo> getMovies(String bcookie) {
        return getProfile(bcookie).flatMap(new Func1<GsonProfile, Observable<GsonBasicVideo>>() {
            @Override
            public Observable<GsonBasicVideo> call(GsonProfile profile) {
                return Observable.from(profile.getWatchlistMovies());
            }
        });
    }

    /**
     * Looks for a video with the same tms id in the watchlist for its type. If found it is
     * removed, otherwise it is added, and the result is true when the video is now in the list.
     * The cached profile object is changed in place, so later getProfile calls see the change
     * before the server answers.
     */
    public Observable<Boolean> toggleInWatchlist(final String bcookie, final GsonExtendedMovie video) {

        return getProfile(bcookie).observeOn(AndroidSchedulers.mainThread()).map(
            new Func1<GsonProfile, Boolean>() {
                @Override
                public Boolean call(GsonProfile profile) {
                    List<GsonBasicVideo> watchList =
                        profileUtils.getWatchlist(profile, video.getType());

                    // A negative index is taken as not found.
                    int videoIndex = profileUtils.indexOfTmsId(watchList, video.getTmsId());

                    boolean inWatchlist;
                    if (videoIndex >= 0) {
                        watchList.remove(videoIndex);
                        inWatchlist = false;
                    } else {

                        // Index 0 puts the newest addition at the top of the list.
                        watchList.add(0, new GsonBasicVideo(video));
                        inWatchlist = true;
                    }

                    // The local copy is written whether or not this post succeeds. Errors are
                    // only printed.
                    onProfileChanged(bcookie, profile);
                    return inWatchlist;
                }
            });
    }

    /**
     * Emits the matching entry once, or completes with nothing when the tms id is absent from the
     * list for videoType.
     */
    public Observable<GsonBasicVideo> findInWatchlist(String bcookie,
                                                      final String videoType,
                                                      final String tmsId) {
        return getProfile(bcookie).flatMap(new Func1<GsonProfile, Observable<GsonBasicVideo>>() {
            @Override
            public Observable<GsonBasicVideo> call(GsonProfile profile) {
                GsonBasicVideo video = null;
                List<GsonBasicVideo> watchList = profileUtils.getWatchlist(profile, videoType);
                int videoIndex = profileUtils.indexOfTmsId(watchList, tmsId);
                if (videoIndex >= 0) {
                    video = watchList.get(videoIndex);
                }

                return video != null ? Observable.just(video) : Observable.<GsonBasicVideo>empty();
            }
        });
    }

    /*
        Puts the profile of bcookie to newBcookie on the server, passing the
        old bcookie along as "oldBCookie".
     */
    public Observable<Boolean> updateBCookie(final String bcookie, final String newBcookie) {


        // The put waits until the old profile has loaded. Its body is that profile's server JSON
        // plus the old bcookie. On success the profile is cached under newBcookie, so
        // getProfile(newBcookie) returns it without a fetch. Nothing is written to
        // SharedPreferences here.
        return getProfile(bcookie).flatMap(new Func1<GsonProfile, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(final GsonProfile profile) {
                JsonObject server = GsonProfile.getAsServerJson(profile, gson);
                server.addProperty("oldBCookie", bcookie);
                return network
                    .putProfile(newBcookie, server.toString())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            // Cache the profile under the new bcookie unless one is already there
                            if (profiles.get(newBcookie) == null) {
                                BehaviorSubject<GsonProfile> subject = BehaviorSubject.create();
                                subject.onNext(profile);
                                profiles.put(newBcookie, subject);
                            }
                        }
                    });
            }
        });
    }

    /**
     * Nothing is loaded or changed until commit is called on the returned Transaction.
     */
    public Transaction startTransaction(String bcookie) {
        return new Transaction(bcookie);
    }

    /**
     * Writes SharedPreferences once the post is answered. A post that fails is kept there too, and
     * the next start posts the saved profile first (see getProfile).
     */
    private void onProfileChanged(final String bcookie, final GsonProfile profile) {
        // There is no observeOn here, so these callbacks run on whatever thread the post delivers
        // on, not necessarily the main thread.
        saveProfileToNetwork(bcookie, profile).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                saveProfileToSharedPreferences(bcookie, profile);
            }

            @Override
            public void onNext(Boolean aBoolean) {
                saveProfileToSharedPreferences(bcookie, profile);
            }
        });
    }

    /**
     * One queued edit, applied in place to the loaded profile at commit.
     */
    private interface ProfileAction {
        void execute(GsonProfile profile);
    }

    /**
     * Collects edits for one bcookie and applies them in the order they were added, with a single
     * post for all of them.
     */
    public class Transaction {

        /**
         * Emptied once a commit applies the edits, so committing the same Transaction again only
         * reloads the profile.
         */
        private List<ProfileAction> actions = new ArrayList<>();
        private String bcookie;

        public Transaction(String bcookie) {
            this.bcookie = bcookie;
        }

        public Transaction move(GsonBasicVideo video, int index) {
            actions.add(new MoveAction(video, index));
            return this;
        }

        public Transaction add(GsonBasicVideo video, int upNextIndex) {
            actions.add(new AddAction(video, upNextIndex));
            return this;
        }

        public Transaction remove(Collection<GsonBasicVideo> videos) {
            actions.add(new RemoveAction(videos));
            return this;
        }

        /**
         * Loads the profile, applies the queued actions, then posts and saves the result. The
         * ReplaySubject is subscribed at once, so the work starts even if the caller never
         * subscribes. A late subscriber still gets the profile and the completion or error.
         */
        public Observable<GsonProfile> commit() {

            ReplaySubject<GsonProfile> profileSubject = ReplaySubject.create();

            getProfile(bcookie)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<GsonProfile>() {
                    @Override
                    public void call(GsonProfile profile) {
                        if (actions.size() > 0) {
                            for (ProfileAction action : actions) {
                                action.execute(profile);
                            }
                            // Clearing keeps a second commit from applying the same edits twice.
                            actions.clear();
                            onProfileChanged(bcookie, profile);
                        }

                    }
                })
                .subscribe(profileSubject);

            return profileSubject;
        }

        private final class AddAction implements ProfileAction {
            private GsonBasicVideo video;
            private int index;
            private AddAction(GsonBasicVideo video, int index) {
                this.video = video;
                this.index = index;
            }

            @Override
            public void execute(GsonProfile profile) {
                // Skipped when a video with the same tms id is already present, so adding twice
                // leaves one entry. For example, list [A, B] with C added at 1 gives [A, C, B].
                // The index must lie between 0 and the list size, or List.add throws.
                List<GsonBasicVideo> watchList = profileUtils.getWatchlist(profile, video.getType());
                if (profileUtils.indexOfTmsId(watchList, video.getTmsId()) < 0) {
                    watchList.add(index, video);
                }
            }
        }

        private final class RemoveAction implements ProfileAction {
            private Collection<GsonBasicVideo> videos;

            public RemoveAction(Collection<GsonBasicVideo> videos) {
                this.videos = videos;
            }

            @Override
            public void execute(GsonProfile profile) {
                // removeAll matches by GsonBasicVideo.equals, not by tms id. Both lists are
                // checked, so callers need not sort the videos by type.
                profile.getWatchlistMovies().removeAll(videos);
                profile.getWatchlistShows().removeAll(videos);
            }
        }

        private final class MoveAction implements ProfileAction {
            private GsonBasicVideo video;
            private int index;
            private MoveAction(GsonBasicVideo video, int index) {
                this.video = video;
                this.index = index;
            }

            @Override
            public void execute(GsonProfile profile) {
                List<GsonBasicVideo> watchList;
                // Any type other than "show" is treated as a movie.
                if (video.getType().equals("show")) {
                    watchList = profile.getWatchlistShows();
                } else {
                    watchList = profile.getWatchlistMovies();
                }

                // Matches by equals, unlike AddAction's tms id check; a video not in the list is
                // left alone.
                int videoIndex = watchList.indexOf(video);
                if (videoIndex >= 0) {
                    watchList.remove(video);
                    // The index applies to the list after removal: moving A to 2 in [A, B, C]
                    // first gives [B, C], then [B, C, A].
                    watchList.add(index, video);
                }
            }
        }
    }

    /**
     * Stores the full profile JSON. commit() writes synchronously, so the caller waits for the
     * disk write.
     */
    private void saveProfileToSharedPreferences(String bcookie, GsonProfile profile) {
        String json = gson.toJson(profile);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(PROFILE_PREFIX + bcookie, json);
        editor.commit();
    }

    /**
     * Sends only the short form of the watchlist under "watchlist", not the whole profile. The
     * request is subscribed on the io scheduler, so callers that touch main-thread state must
     * switch threads themselves.
     */
    private Observable<Boolean> saveProfileToNetwork(String bcookie, GsonProfile profile) {
        JsonObject o = new JsonObject();
        o.add("watchlist", GsonProfile.getWatchlistJsonShort(profile));
        return network.postWatchlistItems(bcookie, o.toString()).subscribeOn(Schedulers.io());
    }
}
