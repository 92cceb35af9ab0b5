/*
 * Picks one image URL from a list of GsonImage candidates. Every selector sorts by SIZE_ORDER,
 * smallest first, and all but TopRankedSelector then scan for an exact 2:3 or 16:9 aspect ratio,
 * some also capped by the scaled screen width or half of it. When no image qualifies, the smallest
 * image is chosen. Each selector returns null for an empty list.
 */
package com.yahoo.mobile.client.android.guide.support;

import android.graphics.Point;
import android.view.WindowManager;

import com.yahoo.mobile.client.android.guide_core.GsonImage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public interface ImageSelector<T> {
  String selectUrl(List<T> apiImages);

  /**
   * Ascending by width, ties broken by height: 300x400 comes before 400x100, and 400x100 before
   * 400x200; equal sizes compare as 0.
   */
  Comparator<GsonImage> SIZE_ORDER = new Comparator<GsonImage>() {
    @Override
    public int compare(GsonImage lhs, GsonImage rhs) {
      return ((Integer) lhs.getWidth()).compareTo(rhs.getWidth()) >= 0
          ? (((Integer) lhs.getWidth()).compareTo(rhs.getWidth()) > 0
          ? 1
          : (((Integer) lhs.getHeight()).compareTo(rhs.getHeight()) >= 0
          ? (((Integer) lhs.getHeight()).compareTo(rhs.getHeight()) > 0
          ? 1
          : 0)
          : -1))
          : -1;
    }
  };

  final class AspectRatio {
    static float aspectRatio(GsonImage image) {
      // Selectors compare this with == against 2f/3f or 16f/9f, so only exact ratios match:
      // 400x600 rounds to the same float as 2f/3f, while 401x600 does not. A height of 0 gives
      // Infinity or NaN, which never matches.
      return ((float) image.getWidth()) / image.getHeight();
    }
  }

  // gets 2/3rds images, sorted by size
  final class TwoThirdsSelector implements ImageSelector<GsonImage> {
    @Override
    public String selectUrl(List<GsonImage> apiImages) {
      if (apiImages.isEmpty()) {
        return null;
      }

      // Sorting a copy leaves the order of the caller's list unchanged.
      List<GsonImage> copyImages = new ArrayList<>(apiImages);
      Collections.sort(copyImages, SIZE_ORDER);

      // Stays the smallest image when no 2:3 image exists; otherwise the first, and so smallest,
      // 2:3 image wins.
      GsonImage selectedImage = copyImages.get(0);
      for (GsonImage image : copyImages) {
        if (ImageSelector.AspectRatio.aspectRatio(image) != 2f/3f) {
          continue;
        }
        selectedImage = image;
        break;
      }
      return selectedImage.getUrl();
    }
  }

  // gets 16/9thsimages, sorted by size
  final class SixteenNinthSelector implements ImageSelector<GsonImage> {
    @Override
    public String selectUrl(List<GsonImage> apiImages) {
      if (apiImages.isEmpty()) {
        return null;
      }

      List<GsonImage> copyImages = new ArrayList<>(apiImages);
      Collections.sort(copyImages, SIZE_ORDER);

      // Same scan as TwoThirdsSelector, matching 16:9 instead of 2:3.
      GsonImage selectedImage = copyImages.get(0);
      for (GsonImage image : copyImages) {
        if (ImageSelector.AspectRatio.aspectRatio(image) != 16f/9f) {
          continue;
        }

        selectedImage = image;
        break;
      }
      return selectedImage.getUrl();
    }
  }

  // gets the widest 16/9 image narrower than the screen, else the smallest image
  final class ClosestWideSelector implements ImageSelector<GsonImage> {
    private int screenWidth;

    public ClosestWideSelector(WindowManager windowManager) {
      screenWidth = ImageUtils2.getScaledDisplaySize(windowManager).x;
    }

    @Override
    public String selectUrl(List<GsonImage> apiImages) {
      if (apiImages.isEmpty()) {
        return null;
      }

      List<GsonImage> copyImages = new ArrayList<>(apiImages);
      Collections.sort(copyImages, SIZE_ORDER);

      GsonImage selectedImage = copyImages.get(0);
      for (GsonImage image : copyImages) {
        if (ImageSelector.AspectRatio.aspectRatio(image) != 16f/9f) {
          continue;
        }

        // With a 1080 screen and 16:9 widths 640, 1080 and 1280, the scan keeps 640 and stops at
        // 1080, since an image as wide as the screen is excluded. If even the narrowest 16:9 image
        // is too wide, the smallest image overall is returned.
        if (image.getWidth() >= screenWidth) {
          break;
        }

        selectedImage = image;
      }
      return selectedImage.getUrl();
    }
  }

  final class ClosestTwoThirdsSelector implements ImageSelector<GsonImage> {
    private int screenWidth;

    public ClosestTwoThirdsSelector(WindowManager windowManager) {
      screenWidth = ImageUtils2.getScaledDisplaySize(windowManager).x;
    }

    @Override
    public String selectUrl(List<GsonImage> apiImages) {
      if (apiImages.isEmpty()) {
        return null;
      }

      List<GsonImage> copyImages = new ArrayList<>(apiImages);
      Collections.sort(copyImages, SIZE_ORDER);

      GsonImage selectedImage = copyImages.get(0);
      for (GsonImage image : copyImages) {
        if (ImageSelector.AspectRatio.aspectRatio(image) != 2f/3f) {
          continue;
        }

        // Unlike ClosestWideSelector, an image exactly as wide as the screen still qualifies: with
        // a 1080 screen and 2:3 widths 720, 1080 and 1440, 1080 is chosen.
        if (image.getWidth() > screenWidth) {
          break;
        }

        selectedImage = image;
      }

      return selectedImage.getUrl();
    }
  }

  final class HalfWidthSelector implements ImageSelector<GsonImage> {
    private final int halfScreenWidth;

    public HalfWidthSelector(WindowManager windowManager) {
      Point device = ImageUtils2.getScaledDisplaySize(windowManager);
      // Truncated after halving, e.g. a 1081 px width gives 540.
      halfScreenWidth = (int) (((float) device.x) / 2);
    }

    @Override
    public String selectUrl(List<GsonImage> apiImages) {
      if (apiImages.isEmpty()) {
        return null;
      }
      // Sorts the caller's list itself rather than a copy, so the caller sees the new order.
      Collections.sort(apiImages, SIZE_ORDER);
      GsonImage selectedImage = apiImages.get(0);
      for (GsonImage image : apiImages) {
        if (ImageSelector.AspectRatio.aspectRatio(image) != 2f/3f) {
          continue;
        }
        if (image.getWidth() > halfScreenWidth) {
          break;
        }
        // Ends on the widest 2:3 image no wider than half the screen, else keeps the smallest
        // image.
        selectedImage = image;
      }
      return selectedImage.getUrl();
    }

  }

  // gets 2/3rds images, sorted by size
  final class TwoThirdsFallbackSelector implements ImageSelector<GsonImage> {
    @Override
    public String selectUrl(List<GsonImage> apiImages) {
      if (apiImages.isEmpty()) {
        return null;
      }

      // Like HalfWidthSelector, this sorts the caller's list in place.
      Collections.sort(apiImages, SIZE_ORDER);
      GsonImage selectedImage = apiImages.get(0);
      for (GsonImage image : apiImages) {
        if (ImageSelector.AspectRatio.aspectRatio(image) != 2f/3f) {
          continue;
        }

        // Returns the smallest 2:3 image, the same choice TwoThirdsSelector makes.
        return image.getUrl();
      }

      return selectedImage.getUrl();
    }
  }

  // gets the url of the first image after sorting by size
  final class TopRankedSelector implements ImageSelector<GsonImage> {
    @Override
    public String selectUrl(List<GsonImage> apiImages) {
      if (apiImages.isEmpty()) {
        return null;
      }
      List<GsonImage> copyImages = new ArrayList<>(apiImages);
      Collections.sort(copyImages, SIZE_ORDER);
      // No ratio check: the narrowest image, the lowest on ties, wins.
      return copyImages.get(0).getUrl();
    }
  }
}
