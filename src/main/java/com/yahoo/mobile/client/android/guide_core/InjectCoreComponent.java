/*
 * Declares what the injection component supplies: GuideCore and four of its collaborators.
 */
package com.yahoo.mobile.client.android.guide_core;

interface InjectCoreComponent {

    GuideCore guideCore();

    Network getNetwork();

    FeedsManager feedsManager();

    SeasonCache seasonCacher();

    Config guideConfig();
}
