package com.yahoo.mobile.client.android.guide.utils;

import android.graphics.Point;
import android.view.WindowManager;

import com.yahoo.mobile.client.android.guide_core.GsonImage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

// Abstraction for getting the best image for a given screen definition. Pass in a list
// of GsonImage and get back a single image URL chosen by
// this ImageAdapter's rules (aspect ratio + max width + tweaks)

public interface ImageAdapter<T> {

    public String selectUrl(List<T> gsonImages);

    /**
     * Orders by width, then height, ascending; equal sizes compare as 0 and keep their input order
     * because Collections.sort is stable.
     */
    public static final Comparator<GsonImage> sizeComparator = new Comparator() {
        @Override
        public int compare(Object lhs, Object rhs) {
            return compareSize((GsonImage)lhs, (GsonImage)rhs);
        }

        public int compareSize(GsonImage lhs, GsonImage rhs) {
            if (lhs.getWidth() < rhs.getWidth()) {
                return -1;
            } else if (lhs.getWidth() > rhs.getWidth()) {
                return 1;
            }

            if (lhs.getHeight() < rhs.getHeight()) {
                return -1;
            } else if (lhs.getHeight() > rhs.getHeight()) {
                return 1;
            }

            return 0;
        }
    };

    class Utils {
        static float aspectRatio(GsonImage image) {
            // A zero height gives Infinity or NaN, which never matches the ratios tested below.
            return (float)image.getWidth() / image.getHeight();
        }
    }

    public class EpisodeItemImageAdapter implements ImageAdapter<GsonImage> {

        @Override
        public String selectUrl(List<GsonImage> gsonImages) {
            if (!gsonImages.isEmpty()) {

                // copy & sort list smallest to largest
                List<GsonImage> sortedList = new ArrayList<>(gsonImages);
                // If no image is exactly 16:9, the smallest image of any ratio is returned.
                Collections.sort(sortedList, sizeComparator);

                // start with smallest image
                GsonImage lastMatch = sortedList.get(0);

                // find smallest match that's 16 x 9
                for (GsonImage image : sortedList) {
                    // Exact float match: 1920x1080 gives 1.7777778F and matches, 1366x768 gives
                    // about 1.7786 and does not.
                    if (Utils.aspectRatio(image) != 1.7777778F) {
                        continue;
                    }
                    lastMatch = image;
                    break;
                }

                return lastMatch.getUrl();
            }
            return null;
        }
    }

    public class PeopleImageAdapter implements ImageAdapter<GsonImage> {

        @Override
        public String selectUrl(List<GsonImage> gsonImages) {

            if (gsonImages.isEmpty()) {
                return null;
            }

            // copy & sort list smallest to largest
            List<GsonImage> sortedList = new ArrayList<>(gsonImages);
            Collections.sort(sortedList, sizeComparator);

            // Smallest image by size, whatever its ratio.
            return sortedList.get(0).getUrl();
        }
    }

    public class EpisodeImageAdapter implements ImageAdapter<GsonImage> {

        private int screenWidth;

        public EpisodeImageAdapter(WindowManager windowManager) {
            Point point = new Point();
            windowManager.getDefaultDisplay().getSize(point);
            screenWidth = point.x;
        }

        @Override
        public String selectUrl(List<GsonImage> gsonImages) {
            if (!gsonImages.isEmpty()) {

                // copy & sort list smallest to largest
                List<GsonImage> sortedList = new ArrayList<>(gsonImages);
                Collections.sort(sortedList, sizeComparator);

                // start with smallest image
                GsonImage lastMatch = sortedList.get(0);

                // find the largest 16x9 match narrower than the screen
                for (GsonImage image : sortedList) {
                    if (Utils.aspectRatio(image) != 1.7777778F) {
                        continue;
                    }

                    // Sorted ascending, so the first 16:9 image at least as wide as the screen
                    // ends the search; an image exactly screen width is rejected.
                    if (image.getWidth() >= screenWidth) {
                        break;
                    }
                    lastMatch = image;
                }

                // If every 16:9 image is too wide, or none exists, this is the smallest image of
                // any ratio.
                return lastMatch.getUrl();
            }
            return null;
        }
    }

    // return the "best" 2:3 image for the screen width given the set available images
    public class DetailImageAdapter implements ImageAdapter<GsonImage> {

        private int screenWidth;

        public DetailImageAdapter(WindowManager windowManager) {
            Point point = new Point();
            windowManager.getDefaultDisplay().getSize(point);
            screenWidth = point.x;
        }

        @Override
        public String selectUrl(List<GsonImage> gsonImages) {
            if (!gsonImages.isEmpty()) {

                // copy & sort list smallest to largest
                List<GsonImage> sortedList = new ArrayList<>(gsonImages);
                Collections.sort(sortedList, sizeComparator);

                // start with smallest image
                GsonImage lastMatch = sortedList.get(0);

                // find the largest 2:3 match (portrait image) not wider than the screen
                for (GsonImage image : sortedList) {
                    // Exact match on 2:3 portraits, e.g. 400x600 gives 0.6666667F.
                    if (Utils.aspectRatio(image) != 0.6666667F) {
                        continue;
                    }

                    // Unlike EpisodeImageAdapter, an image exactly as wide as the screen is
                    // accepted.
                    if (image.getWidth() > screenWidth) {
                        break;
                    }

                    lastMatch = image;
                }

                return lastMatch.getUrl();
            }
            return null;
        }
    }

    public class SearchImageAdapter implements ImageAdapter<GsonImage> {

        @Override
        public String selectUrl(List<GsonImage> gsonImages) {
            // Sorts the caller's list in place; an unmodifiable list makes Collections.sort throw
            // UnsupportedOperationException.
            if (!gsonImages.isEmpty()) {

                // sort list smallest to largest
                Collections.sort(gsonImages, sizeComparator);

                // start with smallest image
                GsonImage lastMatch = gsonImages.get(0);

                // find smallest 2:3 image
                for (GsonImage image : gsonImages) {
                    if (Utils.aspectRatio(image) != 0.6666667F) {
                        continue;
                    }
                    lastMatch = image;
                    break;
                }

                return lastMatch.getUrl();
            }
            return null;
        }
    }

    public class FeedImageAdapter implements ImageAdapter<GsonImage> {

        final private int feedWidth;

        public FeedImageAdapter(WindowManager windowManager) {

            Point point = new Point();
            windowManager.getDefaultDisplay().getSize(point);
            // Half the screen width, truncated: 1080 gives 540, 1081 also gives 540.
            feedWidth = (int)(point.x / 2.0f);
        }

        @Override
        public String selectUrl(List<GsonImage> gsonImages) {
            // Also sorts the caller's list in place.
            if (!gsonImages.isEmpty()) {

                // sort list smallest to largest
                Collections.sort(gsonImages, sizeComparator);

                // start with smallest image
                GsonImage lastMatch = gsonImages.get(0);

                // find the largest 2:3 match not wider than the feed width
                for (GsonImage image : gsonImages) {
                    if (Utils.aspectRatio(image) != 0.6666667F) {
                        continue;
                    }

                    // If the smallest 2:3 image is already wider than feedWidth, the smallest
                    // image of any ratio is returned.
                    if (image.getWidth() > feedWidth) {
                        break;
                    }
                    lastMatch = image;
                }

                return lastMatch.getUrl();
            }
            return null;
        }
    }
}
