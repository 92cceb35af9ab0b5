/*
 * Empty class scoped per seasons activity, with no state or behaviour.
 */
package com.yahoo.mobile.client.android.guide.season;

import com.yahoo.mobile.client.android.guide.inject.PerSeasonsActivity;

@PerSeasonsActivity
public class SeasonsModel {

}
