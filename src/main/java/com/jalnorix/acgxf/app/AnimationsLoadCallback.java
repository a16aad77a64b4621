/*
 * Takes the downloaded animation list and, while the first-search flag is set, copies it into the
 * startup helper's lists. It then publishes the names for search and stores false for that flag in
 * preferences.
 */
package com.jalnorix.acgxf.app;

import com.jalnorix.acgxf.app.entity.AnimationInfo;
import com.jalnorix.acgxf.app.entity.AnimationJson;
import com.jalnorix.bbs.http.callback.ResponseCallback;

/**
 * 动画加载回调
 */
class AnimationsLoadCallback implements ResponseCallback<AnimationJson> {
    final StartupHelper startup;

    AnimationsLoadCallback(StartupHelper startup) {
        this.startup = startup;
    }

    @Override
    public void onResponse(AnimationJson aj) {
        // startup.firstInSearch is read from preferences once, in loadAnimations; when it was
        // false, a response here changes nothing.
        if (startup.firstInSearch) {
            if (aj != null && aj.data != null) {
                startup.animations.clear();
                startup.animations.addAll(aj.data);
                startup.animationNames.clear();
                for (AnimationInfo ai : startup.animations)
                    startup.animationNames.add(ai.name);
                AppConfig.searchAnimationNames = startup.animationNames;
                startup.prefs.edit().putBoolean("isFirstInSearch", false).commit();
            }
        }

    }

}
