package com.brirevan.app.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.Map;

public class LS_inweekcard
{

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootPanel, anywheresoftware.b4a.keywords.LayoutValues LV, final Map userScale, final Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, final int width, final int height, final float scale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);

views.get("pcard").vw.setLeft((int)((0.0 + (scale * 32.0))));
views.get("pcard").vw.setWidth((int)((0.0 + (1.0 * width)) - (scale * 32.0) - (scale * 32.0)));
views.get("pcard").vw.setTop((int)(0.0 + (0)));
views.get("pcard").vw.setHeight((int)((0.0 + (scale * 208.0))));

views.get("iv_placeholder").vw.setLeft((int)((0.0 + (scale * 8.0))));
// Derived from the card width just set, so pcard's width must come first; with scale 2 and width
// 1080 the card is 952 wide and this is 936.
views.get("iv_placeholder").vw.setWidth((int)((0.0 + views.get("pcard").vw.getWidth()) - (scale * 8.0) - (scale * 8.0)));
views.get("iv_placeholder").vw.setTop((int)((0.0 + (scale * 8.0))));
views.get("iv_placeholder").vw.setHeight((int)((0.0 + (scale * 130.0)) - (scale * 8.0)));

views.get("lbltitle").vw.setLeft((int)((0.0 + (scale * 16.0))));
views.get("lbltitle").vw.setWidth((int)((0.0 + (0.55 * width)) - (scale * 16.0)));

views.get("lblstatus").vw.setLeft((int)((0.0 + views.get("lbltitle").vw.getLeft() + views.get("lbltitle").vw.getWidth()) + (scale * 4.0)));
views.get("lblstatus").vw.setTop((int)((0.0 + views.get("iv_placeholder").vw.getTop() + views.get("iv_placeholder").vw.getHeight()) + (scale * 16.0)));
// Fills the card width to the right of the title, less 12 scaled units; continuing the example,
// the title ends at 32 + 562 = 594, so this is 952 - 594 - 24 = 334.
views.get("lblstatus").vw.setWidth((int)((0.0 + views.get("pcard").vw.getWidth() - (views.get("lbltitle").vw.getLeft() + views.get("lbltitle").vw.getWidth())) - (scale * 12.0)));
views.get("lblstatus").vw.setHeight((int)((0.0 + (scale * 36.0))));

views.get("lbltitle").vw.setTop((int)((0.0 + views.get("lblstatus").vw.getTop()) + (scale * 2.0)));
views.get("lbltitle").vw.setHeight((int)((0.0 + (scale * 32.0))));

// Replaces the initial 208 units: lblstatus starts at 8 + 122 + 16 = 146 scaled units, so the card
// ends up 146 + 36 + 20 = 202 units tall.
views.get("pcard").vw.setHeight((int)((0.0 + views.get("lblstatus").vw.getTop() + views.get("lblstatus").vw.getHeight()) + (scale * 20.0)));

}
}
