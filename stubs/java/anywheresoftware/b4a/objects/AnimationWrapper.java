// Stand-in for the B4A runtime's AnimationWrapper (android.view.animation view animations): written from this app's callers.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.util.Locale;

/** Raises eventname_animationend once: from the animation's listener, or after the whole run time on the main
 *  looper if the view is never drawn (the animation then did not run). */
public class AnimationWrapper extends AbsObjectWrapper<Animation> {
    private BA ba;
    private String eventName;

    private void init(BA ba, String eventName, Animation a) {
        this.ba = ba;
        this.eventName = eventName.toLowerCase(Locale.ROOT);
        setObject(a);
    }

    public void InitializeAlpha(BA ba, String eventName, float from, float to) {
        init(ba, eventName, new AlphaAnimation(from, to));
    }

    /** Scales around the view's centre. */
    public void InitializeScaleCenter(BA ba, String eventName, float fromX, float fromY, float toX, float toY, View view) {
        init(ba, eventName, new ScaleAnimation(fromX, toX, fromY, toY, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
    }

    public void InitializeTranslate(BA ba, String eventName, float fromDX, float fromDY, float toDX, float toDY) {
        init(ba, eventName, new TranslateAnimation(fromDX, toDX, fromDY, toDY));
    }

    public void setDuration(long ms) { getObject().setDuration(ms); }
    public void setRepeatCount(int n) { getObject().setRepeatCount(n); }
    public void setRepeatMode(int mode) { getObject().setRepeatMode(mode); }

    public void Start(View view) {
        final Animation a = getObject();
        final boolean[] done = {false};
        final Runnable end = () -> {
            if (done[0]) return;
            done[0] = true;
            if (eventName.length() > 0) ba.raiseEventFromUI(AnimationWrapper.this, eventName + "_animationend");
        };
        a.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation x) { }
            @Override public void onAnimationRepeat(Animation x) { }
            @Override public void onAnimationEnd(Animation x) { end.run(); }
        });
        view.startAnimation(a);
        if (a.getRepeatCount() >= 0) BA.handler.postDelayed(end, a.getDuration() * (a.getRepeatCount() + 1));
    }
}
