// Stand-in for the B4A runtime's Timer (<event>_tick on the main looper): written from this app's callers.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

/** Raises eventName_tick on its BA every interval ms while enabled; ticks are skipped while the activity is paused. */
public class Timer {
    private BA ba;
    private String event;
    private long interval;
    private boolean enabled;
    private final Runnable tick = new Runnable() {
        public void run() {
            if (!enabled) return;
            BA.handler.postDelayed(this, interval);
            if (!ba.isActivityPaused()) ba.raiseEvent2(Timer.this, false, event, false);
        }
    };

    public void Initialize(BA ba, String eventName, long interval) {
        setEnabled(false);
        this.ba = ba;
        this.event = eventName.toLowerCase(BA.cul) + "_tick";
        this.interval = interval;
    }

    public boolean IsInitialized() { return ba != null; }

    public boolean getEnabled() { return enabled; }

    public void setEnabled(boolean value) {
        BA.handler.removeCallbacks(tick);
        enabled = value && ba != null;
        if (enabled) BA.handler.postDelayed(tick, interval);
    }

    public long getInterval() { return interval; }

    public void setInterval(long value) {
        interval = value;
        if (enabled) setEnabled(true);
    }
}
