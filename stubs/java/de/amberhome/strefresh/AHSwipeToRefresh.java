// Stand-in for Markus Stipp's (AmberHome) B4A SwipeToRefresh wrapper: written from this app's callers; a FrameLayout with a pull-down gesture.
package de.amberhome.strefresh;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

/** Pulling the content down while it is scrolled to the top shows a spinner and raises <event>_refresh;
 *  setRefreshing(false) hides the spinner again. */
public class AHSwipeToRefresh extends AbsObjectWrapper<AHSwipeToRefresh.SwipeLayout> {
	public void Initialize(BA ba, String eventName) {
		setObject(new SwipeLayout(ba.context, ba, eventName.toLowerCase(BA.cul) + "_refresh"));
	}

	public void AddView(View content) {
		getObject().addView(content, 0, new FrameLayout.LayoutParams(-1, -1));
	}

	public void SetColorScheme2(int[] colors) {
		// Only colors[0] is used, as the spinner's tint. The SwipeRefreshLayout that the library
		// wraps cycles its progress indicator through every colour given to setColorSchemeColors.
		if (colors.length > 0) getObject().spinner.setIndeterminateTintList(ColorStateList.valueOf(colors[0]));
	}

	public void setRefreshing(boolean refreshing) { getObject().setRefreshing(refreshing); }

	public boolean isRefreshing() { return getObject().refreshing; }

	public static class SwipeLayout extends FrameLayout {
		final ProgressBar spinner;
		private final BA ba;
		private final String event;
		private final int slop, trigger;
		private float downY;
		private boolean dragging, refreshing;

		SwipeLayout(Context context, BA ba, String event) {
			super(context);
			this.ba = ba;
			this.event = event;
			float d = context.getResources().getDisplayMetrics().density;
			slop = ViewConfiguration.get(context).getScaledTouchSlop();
			trigger = (int) (72 * d);
			spinner = new ProgressBar(context);
			spinner.setIndeterminate(true);
			spinner.setVisibility(GONE);
			LayoutParams lp = new LayoutParams((int) (40 * d), (int) (40 * d), Gravity.TOP | Gravity.CENTER_HORIZONTAL);
			lp.topMargin = (int) (16 * d);
			addView(spinner, lp);
		}

		void setRefreshing(boolean r) {
			refreshing = r;
			spinner.setTranslationY(0);
			spinner.setVisibility(r ? VISIBLE : GONE);
			spinner.bringToFront();
		}

		private boolean contentAtTop() {
			for (int i = 0; i < getChildCount(); i++) {
				View c = getChildAt(i);
				if (c != spinner && c.canScrollVertically(-1)) return false;
			}
			return true;
		}

		@Override
		public boolean onInterceptTouchEvent(MotionEvent e) {
			if (e.getActionMasked() == MotionEvent.ACTION_DOWN) { downY = e.getY(); dragging = false; }
			else if (e.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing && e.getY() - downY > slop && contentAtTop()) dragging = true;
			return dragging;
		}

		@Override
		public boolean onTouchEvent(MotionEvent e) {
			float dy = e.getY() - downY;
			switch (e.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
					downY = e.getY();
					dragging = false;
					return !refreshing && contentAtTop();
				case MotionEvent.ACTION_MOVE:
					if (!dragging && !refreshing && dy > slop && contentAtTop()) dragging = true;
					if (dragging) {
						spinner.setVisibility(VISIBLE);
						spinner.bringToFront();
						spinner.setTranslationY(Math.min(dy, trigger) / 2 - trigger / 2f);
					}
					return true;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					if (dragging) {
						boolean pulled = e.getActionMasked() == MotionEvent.ACTION_UP && dy >= trigger;
						setRefreshing(pulled);
						if (pulled) ba.raiseEventFromUI(this, event);
					}
					dragging = false;
					return true;
			}
			return true;
		}
	}
}
