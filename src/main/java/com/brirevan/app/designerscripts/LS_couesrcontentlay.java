/*
 * Positions the views of one course content item: after scaling, a panel with 32dp side margins is
 * set first, and the other views take their bounds from that panel's size.
 */
package com.brirevan.app.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_couesrcontentlay {

    // Designer script for a course content item: scales all views, then positions them inside the item panel.
    public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map m, java.util.Map<String,anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> props, int width, int height, float scale) throws Exception {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(props);
props.get("pnl").vw.setLeft(((int)((32d)*scale - 0)));
props.get("pnl").vw.setWidth(((int)((100)*width/100-32d*scale-32d*scale - 0)));
props.get("pnl").vw.setTop(((int)((0)*height/100 - 0)));
props.get("pnl").vw.setHeight(((int)((136d)*scale - 0)));
props.get("iv").vw.setLeft(((int)((0)*width/100 - 0)));
// This reads the panel's width and height, so the panel's lines must come first; the image covers
// the whole panel from 0,0.
props.get("iv").vw.setWidth(((int)((props.get("pnl").vw.getWidth()) - 0)));
props.get("iv").vw.setTop(((int)((0)*height/100 - 0)));
props.get("iv").vw.setHeight(((int)((props.get("pnl").vw.getHeight()) - 0)));
props.get("lbl_title").vw.setLeft(((int)((20d)*scale - 0)));
props.get("lbl_title").vw.setTop(((int)((86d)*scale - 0)));
props.get("lbl_title").vw.setWidth(((int)((86d)*scale - 0)));
props.get("lbl_title").vw.setHeight(((int)((36d)*scale - 0)));
// The offset is measured from the panel's right edge. The 36dp label ends 56dp before that edge,
// which leaves a 4dp gap before lbl_icon at 52dp.
props.get("lbl_start").vw.setLeft(((int)((props.get("pnl").vw.getWidth())-92d*scale - 0)));
props.get("lbl_start").vw.setTop(((int)((86d)*scale - 0)));
props.get("lbl_start").vw.setWidth(((int)((36d)*scale - 0)));
props.get("lbl_start").vw.setHeight(((int)((36d)*scale - 0)));
props.get("lbl_icon").vw.setLeft(((int)((props.get("pnl").vw.getWidth())-52d*scale - 0)));
// A top of 90 with height 28 centres the icon on the same line as lbl_start: 86 + 18 = 90 + 14 =
// 104dp.
props.get("lbl_icon").vw.setTop(((int)((90d)*scale - 0)));
props.get("lbl_icon").vw.setWidth(((int)((28d)*scale - 0)));
props.get("lbl_icon").vw.setHeight(((int)((28d)*scale - 0)));
}
}
