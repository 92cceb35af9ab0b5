package com.yahoo.mobile.client.android.guide;

public final class BuildConfig {
}
