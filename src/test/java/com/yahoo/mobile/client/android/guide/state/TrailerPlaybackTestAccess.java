package com.yahoo.mobile.client.android.guide.state;
import android.support.v4.view.ViewPager;
import android.view.View;
import com.yahoo.mobile.client.android.guide.DetailActivity;
import com.yahoo.mobile.client.android.guide.R;
import com.yahoo.mobile.client.android.guide.detail.DetailFragment;
import com.yahoo.mobile.client.android.guide.detail.MoviePagerAdapter;
class TrailerPlaybackTestAccess {
    static View trailer(DetailActivity activity) {
        DetailFragment page = ((MoviePagerAdapter) ((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter()).getFragment(0);
        return page == null || page.getView() == null ? null : page.getView().findViewById(R.id.video_view);
    }
}
