/*
 * Lays out a centered logo above a full-width strip split into two equal halves, with a highlight
 * panel inset inside the left half. Each view's position is read back from one placed earlier, so
 * the statements must keep their order.
 */
package com.brirevan.app.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_backup {
public static void LS_general(BA ba, View parent, LayoutValues values,
    Map props, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views,
    int width, int height, float scale) throws Exception{
		// The views are scaled first, and the setters below then overwrite the geometry of the
		// views they touch.
		LayoutBuilder.setScaleRate(0.3);
		LayoutBuilder.scaleAll(views);
		double margin = 32.0 * scale;
    double highlightInset = 8.0 * scale;

    // The logo is 114*scale wide and its left edge is half that width short of mid-screen, so it
    // is centered horizontally. At scale 2.0 and width 1080 it runs from 426 to 654.
    views.get("iv_logo").vw.setLeft((int)((0.5 * width) - (57.0 * scale)));
    views.get("iv_logo").vw.setTop((int)((0.0 * height) + (0.2 * height) - ((0.0 * height))));
    views.get("iv_logo").vw.setWidth((int)(114.0 * scale));
    views.get("iv_logo").vw.setHeight((int)(50.0 * scale));

    views.get("p_login_signup").vw.setLeft((int)(margin));
    views.get("p_login_signup").vw.setWidth((int)(((0.0 * width) + (1.0 * width) - ((0.0 * width))) - margin - margin));
    // The strip sits margin below the logo: with height 1920 the logo top is 384, so the strip top
    // is 384 + 100 + 64 = 548.
    views.get("p_login_signup").vw.setTop((int)(views.get("iv_logo").vw.getTop() + views.get("iv_logo").vw.getHeight() + margin));
    views.get("p_login_signup").vw.setHeight((int)(56.0 * scale));

    views.get("lbl_login").vw.setLeft((int)(0d));
    views.get("lbl_login").vw.setWidth((int)((views.get("p_login_signup").vw.getWidth() / 2.0) - 0d));
    views.get("lbl_login").vw.setTop((int)(0d));
    views.get("lbl_login").vw.setHeight((int)(views.get("p_login_signup").vw.getHeight() - 0d));

    // The right label starts at the strip's midpoint and takes the remaining width, so together
    // the two labels fill the strip. At width 952 each is 476.
    views.get("lbl_signup2").vw.setLeft((int)(views.get("p_login_signup").vw.getWidth() / 2.0));
    views.get("lbl_signup2").vw.setWidth((int)(views.get("p_login_signup").vw.getWidth() - (views.get("p_login_signup").vw.getWidth() / 2.0)));
    views.get("lbl_signup2").vw.setTop((int)(0d));
    views.get("lbl_signup2").vw.setHeight((int)(views.get("p_login_signup").vw.getHeight() - 0d));

    // Sits over the left half, inset by highlightInset on every side. At scale 2.0 the strip is
    // 112 px high, so this is 80 px tall.
    views.get("pnl_highlight").vw.setLeft((int)(highlightInset));
    views.get("pnl_highlight").vw.setWidth((int)((views.get("p_login_signup").vw.getWidth() / 2.0) - highlightInset - highlightInset));
    views.get("pnl_highlight").vw.setTop((int)(highlightInset));
    views.get("pnl_highlight").vw.setHeight((int)(views.get("p_login_signup").vw.getHeight() - highlightInset - highlightInset));
}
}
