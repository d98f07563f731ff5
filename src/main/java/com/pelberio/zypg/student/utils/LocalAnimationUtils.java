/*
 * Loads view animations from resources with MyApplication.mAppContext, which must be set before
 * the first call. Each call loads a new Animation object, so callers never share one.
 * getMainUpwardsAnimation and getMainAnimation load the same top-open resource and differ only in
 * the listener.
 */
package com.pelberio.zypg.student.utils;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;

import com.pelberio.zypg.student.MyApplication;
import com.pelberio.zypg.student.R;

/**
 * 动画效果处理
 */
public class LocalAnimationUtils {


    /**
     * 获取tranlate动画对象
     */
    public static TranslateAnimation getAnimation(int animId,
                                                  Animation.AnimationListener animationListener) {
        // The cast requires the resource to define a translate animation; any other type throws
        // ClassCastException. A null listener is accepted and simply means no callbacks.
        TranslateAnimation animation = (TranslateAnimation) AnimationUtils.loadAnimation(MyApplication.mAppContext, animId);
        animation.setAnimationListener(animationListener);
        return animation;
    }

    public static TranslateAnimation getMainUpwardsAnimation() {
        return getAnimation(R.anim.main_activity_top_open_anim, null);
    }

    public static TranslateAnimation getMainAnimation(Animation.AnimationListener animationListener) {
        return getAnimation(R.anim.main_activity_top_open_anim, animationListener);
    }

    public static TranslateAnimation getMainDownwardsAnimation(Animation.AnimationListener animationListener) {
        return getAnimation(R.anim.main_activity_bottom_open_anim, animationListener);
    }

    public static TranslateAnimation getMainUpwardsReverseAnimation() {
        return getAnimation(R.anim.main_activity_top_close_anim, null);
    }

    public static TranslateAnimation getMainDownwardsReverseAnimation() {
        return getAnimation(R.anim.main_activity_bottom_close_anim, null);
    }

    // 音乐
    public static RotateAnimation getAudioDiskAnimation() {
        // The cast requires anim_audio_disk_rotate to define a rotate animation.
        return (RotateAnimation) AnimationUtils.loadAnimation(MyApplication.mAppContext, R.anim.anim_audio_disk_rotate);
    }

}
