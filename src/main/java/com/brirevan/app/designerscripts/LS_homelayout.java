package com.brirevan.app.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.Map;

public class LS_homelayout
{

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootPanel, anywheresoftware.b4a.keywords.LayoutValues LV, final Map userScale, final Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, final int width, final int height, final float scale) throws Exception{
// scaleAll runs before any explicit placement, so the values set below override whatever it
// computed for those views.
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);

views.get("panel1").vw.setLeft((int)(0.0 + (0)));
views.get("panel1").vw.setWidth((int)((0.0 + (1.0 * width)) - (0)));
views.get("panel1").vw.setTop((int)(0.0 + (0)));
// This one-third-of-height value is replaced by the panel1 height set further down, once the
// header labels are placed.
views.get("panel1").vw.setHeight((int)((0.0 + (0.33 * height)) - (0)));

views.get("lbl_hello").vw.setLeft((int)((0.0 + (scale * 32.0))));
// The width is 64 minus 32 scaled units, so the label spans from 32 to 64 scaled units.
views.get("lbl_hello").vw.setWidth((int)((0.0 + (scale * 64.0)) - (scale * 32.0)));
views.get("lbl_hello").vw.setTop((int)((0.0 + (scale * 32.0))));
views.get("lbl_hello").vw.setHeight((int)((0.0 + (scale * 70.0)) - (scale * 32.0)));

// Starts at lbl_hello's right edge, so lbl_hello must be placed first; with scale 2 that edge is
// 64 + 64 = 128.
views.get("lblsticker").vw.setLeft((int)((0.0 + views.get("lbl_hello").vw.getLeft() + views.get("lbl_hello").vw.getWidth())));
views.get("lblsticker").vw.setTop((int)((0.0 + (scale * 32.0))));
views.get("lblsticker").vw.setHeight((int)((0.0 + (scale * 36.0))));
views.get("lblsticker").vw.setWidth((int)((0.0 + (scale * 36.0))));

views.get("lbl_user").vw.setLeft((int)((0.0 + (scale * 32.0))));
views.get("lbl_user").vw.setWidth((int)((0.0 + (0.7 * width)) - (scale * 32.0)));
views.get("lbl_user").vw.setTop((int)((0.0 + views.get("lbl_hello").vw.getTop() + views.get("lbl_hello").vw.getHeight())));
views.get("lbl_user").vw.setHeight((int)((0.0 + (scale * 38.0))));

views.get("img_profile2").vw.setWidth((int)((0.0 + (scale * 72.0))));
views.get("img_profile2").vw.setHeight((int)((0.0 + (scale * 72.0))));
views.get("img_profile2").vw.setTop((int)((0.0 + views.get("lbl_hello").vw.getTop())));
// Anchored 92 scaled units from the right edge, which leaves a 20-unit margin past the 72-unit
// image.
views.get("img_profile2").vw.setLeft((int)((0.0 + (1.0 * width)) - (scale * 92.0)));

views.get("lbl_welcome").vw.setLeft((int)((0.0 + (scale * 32.0))));
views.get("lbl_welcome").vw.setWidth((int)((0.0 + (1.0 * width)) - (scale * 32.0) - (scale * 32.0)));
views.get("lbl_welcome").vw.setTop((int)((0.0 + views.get("lbl_user").vw.getTop() + views.get("lbl_user").vw.getHeight()) + (scale * 16.0)));
views.get("lbl_welcome").vw.setHeight((int)((0.0 + (scale * 42.0))));

// Header height from its content, with scale 2: lbl_hello ends at 64 + 76 = 140, lbl_user ends at
// 140 + 76 = 216, lbl_welcome runs from 248 to 332, so panel1 becomes 332 + 96 = 428 tall. Because
// panel1's top is 0, this height is also its bottom.
views.get("panel1").vw.setHeight((int)((0.0 + views.get("lbl_welcome").vw.getTop() + views.get("lbl_welcome").vw.getHeight()) + (scale * 48.0)));

views.get("panel2").vw.setLeft((int)(0.0 + (0)));
views.get("panel2").vw.setWidth((int)((0.0 + (1.0 * width)) - (0)));
// Starts 44 scaled units above panel1's bottom, so panel2 overlaps the header; with the numbers
// above its top is 428 - 88 = 340.
views.get("panel2").vw.setTop((int)((0.0 + views.get("panel1").vw.getTop() + views.get("panel1").vw.getHeight()) - (scale * 44.0)));
views.get("panel2").vw.setHeight((int)((0.0 + (scale * 100.0))));

views.get("pnl_nextstep").vw.setTop((int)((0.0 + (scale * 8.0))));
views.get("pnl_nextstep").vw.setLeft((int)(0.0 + (scale * 16.0)));
views.get("pnl_nextstep").vw.setWidth((int)((0.0 + (1.0 * width)) - (scale * 32.0)));
views.get("pnl_nextstep").vw.setHeight((int)((0.0 + (scale * 72.0))));

views.get("lbl1_step").vw.setLeft((int)((0.0 + (scale * 20.0))));
views.get("lbl1_step").vw.setTop((int)((0.0 + (scale * 10.0))));
views.get("lbl1_step").vw.setWidth((int)((0.0 + (0.5 * width))));
views.get("lbl1_step").vw.setHeight((int)((0.0 + (scale * 26.0))));

views.get("lbl2_step").vw.setLeft((int)((0.0 + (scale * 20.0))));
views.get("lbl2_step").vw.setTop((int)((0.0 + views.get("lbl1_step").vw.getTop() + views.get("lbl1_step").vw.getHeight()) + (scale * 4.0)));
views.get("lbl2_step").vw.setWidth((int)((0.0 + (0.65 * width))));
views.get("lbl2_step").vw.setHeight((int)((0.0 + (scale * 24.0))));

// Right-aligned against pnl_nextstep's right edge, which is width - 16 scaled units given its left
// and width, so the button starts at width - 90 scaled units.
views.get("btn_start_step").vw.setLeft((int)((0.0 + views.get("pnl_nextstep").vw.getLeft() + views.get("pnl_nextstep").vw.getWidth()) - (scale * 74.0)));
views.get("btn_start_step").vw.setTop((int)((0.0 + (scale * 11.0))));
views.get("btn_start_step").vw.setWidth((int)((0.0 + (scale * 50.0))));
views.get("btn_start_step").vw.setHeight((int)((0.0 + (scale * 50.0))));

views.get("sv1").vw.setLeft((int)(0.0 + (0)));
views.get("sv1").vw.setWidth((int)((0.0 + (1.0 * width)) - (0)));
// panel2's bottom minus 56 scaled units equals panel1's bottom + 100 - 44 - 56 units, so sv1
// starts exactly at panel1's bottom (428 in the example).
views.get("sv1").vw.setTop((int)((0.0 + views.get("panel2").vw.getTop() + views.get("panel2").vw.getHeight()) - (scale * 56.0)));
// The screen height minus panel1's height; since panel1's top is 0 and sv1 starts at its bottom,
// sv1 reaches the bottom edge.
views.get("sv1").vw.setHeight((int)( (-views.get("panel1").vw.getHeight()) + (1.0 * height)));

views.get("pnl_bg1").vw.setLeft((int)(0.0 + (0)));
views.get("pnl_bg1").vw.setWidth((int)((0.0 + (1.0 * width)) - (0)));
views.get("pnl_bg1").vw.setTop((int)((0.0 + views.get("panel1").vw.getTop() + views.get("panel1").vw.getHeight()) - (scale * 16.0)));
// The panel1-bottom terms cancel, so before the int cast the height comes to 166 scaled units,
// starting 16 units above panel1's bottom.
views.get("pnl_bg1").vw.setHeight((int)((0.0 + views.get("panel1").vw.getTop() + views.get("panel1").vw.getHeight()) + (scale * 150.0) - ((0.0 + views.get("panel1").vw.getTop() + views.get("panel1").vw.getHeight()) - (scale * 16.0))));

}
}
