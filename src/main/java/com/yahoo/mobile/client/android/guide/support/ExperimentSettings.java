/*
 * Applies remote config values to the experiment controller. Each applyConfig call refreshes the
 * kill switch and the video clip settings. The user experiment flags are read only until one pass
 * completes without a JSONException. A pass turns each experiment's bucket keys into
 * "headers_<key>" objects and adds every flag whose value is true.
 */
package com.yahoo.mobile.client.android.guide.support;

import com.yahoo.android.yconfig.ConfigReader;
import com.yahoo.mobile.client.android.guide.FeatureFlags;
import com.yahoo.mobile.client.android.guide.tracking.Tracker;
import com.yahoo.mobile.client.android.guide_core.ExperimentController;
import com.yahoo.mobile.client.android.guide_core.GuideCore;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ExperimentSettings {
  private final ExperimentController experimentController;
  private final Tracker listener;
  private final FeatureFlags settings;
  /**
   * Set after the first complete pass; later calls skip the experiment block even if the config
   * has changed.
   */
  public boolean experimentsApplied = false;
  public String feedId;
  public boolean killSwitchOn = false;

  public ExperimentSettings(Tracker experiments, FeatureFlags settings, GuideCore core) {
    listener = experiments;
    this.settings = settings;
    experimentController = core.getExperimentController();
  }

  public void applyConfig(ConfigReader reader) {
    killSwitchOn = reader.getBoolean("kill_switch", false);
    if (!experimentsApplied && reader.getBoolean("user_experiments_on", false)) {
      JSONObject experiments = reader.getJSONObject("user_experiments");
      if (experiments != null) {
        try {
          // Read before iterating, so feedId is set even when the pass then fails.
          feedId = reader.getString("feed_id", null);
          Iterator<String> experimentNames = experiments.keys();
          while (experimentNames.hasNext()) {
            String experimentName = experimentNames.next();
            // An experiment whose value is not an array is skipped. E.g. {"exp": ["a", "b"]} reads
            // "headers_a" and "headers_b".
            JSONArray experimentBuckets = experiments.optJSONArray(experimentName);
            if (experimentBuckets != null) {
              for (int i = 0; i < experimentBuckets.length(); i++) {
                String bucketKey = experimentBuckets.getString(i);
                JSONObject flags = reader.getJSONObject("headers_" + bucketKey);
                if (flags != null) {
                  Iterator<String> flagKeys = flags.keys();
                  while (flagKeys.hasNext()) {
                    String flag = flagKeys.next();
                    // Flags set to false or to a non-boolean value are not added.
                    if (flags.optBoolean(flag, false)) {
                      experimentController.addFlag(flag);
                    }
                  }
                }
              }
            }
          }
          // Reports the received experiment config once, right after the first pass adds its flags.
          if (!experimentsApplied) {
            listener.trackExperimentConfigReceived();
          }
          experimentsApplied = true;
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    }
    // Clips are cleared only when isPurchasable is false and the config leaves videoClipsEnabled
    // false; otherwise the experiment object is passed on, even if it is null.
    if (!settings.isPurchasable() && !reader.getBoolean("videoClipsEnabled", false)) {
      experimentController.clearVideoClips();
    } else {
      JSONObject videoClipExperiment = reader.getJSONObject("video_clip_experiment");
      experimentController.setVideoClips(videoClipExperiment);
    }
  }

}
