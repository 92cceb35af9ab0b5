/*
 * Contract for anything that can be played: on-device and connectable player lists, each split
 * into subscription, rental and purchase, flags for whether either group has any, plus images and
 * a title.
 */
package com.yahoo.mobile.client.android.guide_core;

import java.util.List;

public interface IPlayerProvider {
    List<GsonExtendedMovie.Player> getSubscriptions();
    List<GsonExtendedMovie.Player> getRentals();
    List<GsonExtendedMovie.Player> getPurchases();

    List<GsonExtendedMovie.Player> getConnectableSubscriptions();
    List<GsonExtendedMovie.Player> getConnectableRentals();
    List<GsonExtendedMovie.Player> getConnectablePurchases();

    boolean hasViewingOptions();
    boolean hasConnectableViewingOptions();

    List<GsonImage> getImages();

    String getTitle();
}
