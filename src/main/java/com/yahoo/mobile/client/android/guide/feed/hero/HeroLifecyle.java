/*
 * Start and pause callbacks that Hero forwards to adapters implementing them.
 */
package com.yahoo.mobile.client.android.guide.feed.hero;

public interface HeroLifecyle {

    void start();

    void pause();
}
