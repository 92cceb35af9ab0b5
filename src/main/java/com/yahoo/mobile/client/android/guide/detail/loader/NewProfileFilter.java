package com.yahoo.mobile.client.android.guide.detail.loader;

import com.yahoo.mobile.client.android.guide_core.GsonProfile;

import rx.functions.Func1;

final class NewProfileFilter implements Func1<GsonProfile, Boolean> {
    final VideoDetailLoader loader;

    NewProfileFilter(VideoDetailLoader loader) {
        this.loader = loader;
    }

    @Override
    public Boolean call(GsonProfile gsonProfile) {
        // Passes only new profiles, and none at all while settings.firstInstall is true.
        return gsonProfile.isNewProfile() && !loader.settings.firstInstall;
    }
}
