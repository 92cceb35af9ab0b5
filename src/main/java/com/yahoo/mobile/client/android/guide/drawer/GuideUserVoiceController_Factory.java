/*
 * Single-instance factory whose get returns a new GuideUserVoiceController on every call, never a
 * shared one.
 */
package com.yahoo.mobile.client.android.guide.drawer;

import dagger.internal.Factory;

public enum GuideUserVoiceController_Factory implements Factory<GuideUserVoiceController> {
  INSTANCE;

  @Override
  public GuideUserVoiceController get() {  
    return new GuideUserVoiceController();
  }
}
