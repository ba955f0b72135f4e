/*
 * Lays out a bottom navigation bar: a full-width panel2 at the screen bottom, an inset pnl_bsn,
 * four tab labels laid left to right with an icon on each, and panel1 aligned with the first tab.
 * Sizes are multiples of _scale or fractions of _width, _height and pnl_bsn's width; each tab,
 * icon and panel1 reads bounds set just before it, so the statements must keep this order.
 */
package com.brirevan.app.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_bottombarlay {
    public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View view, anywheresoftware.b4a.keywords.LayoutValues la, java.util.Map vc, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> props, int _width, int _height, float _scale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(props);
props.get("panel2").vw.setHeight((int)(0d + 100*_scale));
props.get("panel2").vw.setLeft((int)(0d + 0));
props.get("panel2").vw.setWidth((int)((0d + _width*1.0 - 0)));
// The top is the height minus 99*_scale while the height is 100*_scale, so the panel runs 1*_scale
// past the bottom edge; with _height 1280 and _scale 2 it spans 1082 to 1282.
props.get("panel2").vw.setTop((int)((0d + _height*1.0) - 99*_scale));
props.get("pnl_bsn").vw.setHeight((int)(0d + 70*_scale));
props.get("pnl_bsn").vw.setLeft((int)(0d + 16*_scale));
props.get("pnl_bsn").vw.setWidth((int)(0d + _width*1.0 - 16*_scale - 16*_scale));
// The bottom edge lands 10*_scale above the screen bottom.
props.get("pnl_bsn").vw.setTop((int)((0d + _height*1.0) - 80*_scale));
props.get("lbl_tab1").vw.setLeft((int)(0d + 28*_scale));
// Tab widths are quarters of pnl_bsn's width, the first being 12*_scale narrower; with _width 720
// and _scale 2, pnl_bsn is 656 wide, so tab1 starts at 56 with width 140.
props.get("lbl_tab1").vw.setWidth((int)(0d + props.get("pnl_bsn").vw.getWidth() / 4d - 12*_scale));
props.get("lbl_tab1").vw.setTop((int)(0d + 14*_scale));
props.get("lbl_tab1").vw.setHeight((int)(0d + 72*_scale));
// The icon's left is the label's midpoint minus 12*_scale, giving 56 + 70 - 24 = 102 for tab1; its
// top is measured from pnl_bsn's height, not the label's.
props.get("ico_tab1").vw.setLeft((int)(0d + props.get("lbl_tab1").vw.getLeft()+(props.get("lbl_tab1").vw.getWidth()) / 2d - 12*_scale));
props.get("ico_tab1").vw.setTop((int)(0d + props.get("pnl_bsn").vw.getHeight() / 2d - 14*_scale));
props.get("ico_tab1").vw.setWidth((int)(0d + 26*_scale));
props.get("ico_tab1").vw.setHeight((int)(0d + 26*_scale));
// Each later tab starts 12*_scale before the previous tab's right edge, so neighbours overlap; in
// the example tab2 starts at 172, tab3 at 312 and tab4 at 452, ending at 616 within 656.
props.get("lbl_tab2").vw.setLeft((int)(0d + props.get("lbl_tab1").vw.getLeft()+props.get("lbl_tab1").vw.getWidth() - 12*_scale));
props.get("lbl_tab2").vw.setWidth((int)(0d + props.get("pnl_bsn").vw.getWidth() / 4d));
props.get("lbl_tab2").vw.setTop((int)(0d + 14*_scale));
props.get("lbl_tab2").vw.setHeight((int)(0d + 72*_scale));
props.get("ico_tab2").vw.setLeft((int)(0d + props.get("lbl_tab2").vw.getLeft()+(props.get("lbl_tab2").vw.getWidth()) / 2d - 12*_scale));
props.get("ico_tab2").vw.setTop((int)(0d + props.get("pnl_bsn").vw.getHeight() / 2d - 14*_scale));
props.get("ico_tab2").vw.setWidth((int)(0d + 26*_scale));
props.get("ico_tab2").vw.setHeight((int)(0d + 26*_scale));
props.get("lbl_tab3").vw.setLeft((int)(0d + props.get("lbl_tab2").vw.getLeft()+props.get("lbl_tab2").vw.getWidth() - 12*_scale));
props.get("lbl_tab3").vw.setWidth((int)(0d + props.get("pnl_bsn").vw.getWidth() / 4d));
props.get("lbl_tab3").vw.setTop((int)(0d + 14*_scale));
props.get("lbl_tab3").vw.setHeight((int)(0d + 72*_scale));
props.get("ico_tab3").vw.setLeft((int)(0d + props.get("lbl_tab3").vw.getLeft()+(props.get("lbl_tab3").vw.getWidth()) / 2d - 12*_scale));
props.get("ico_tab3").vw.setTop((int)(0d + props.get("pnl_bsn").vw.getHeight() / 2d - 14*_scale));
props.get("ico_tab3").vw.setWidth((int)(0d + 26*_scale));
props.get("ico_tab3").vw.setHeight((int)(0d + 26*_scale));
props.get("lbl_tab4").vw.setLeft((int)(0d + props.get("lbl_tab3").vw.getLeft()+props.get("lbl_tab3").vw.getWidth() - 12*_scale));
props.get("lbl_tab4").vw.setWidth((int)(0d + props.get("pnl_bsn").vw.getWidth() / 4d));
props.get("lbl_tab4").vw.setTop((int)(0d + 14*_scale));
props.get("lbl_tab4").vw.setHeight((int)(0d + 72*_scale));
props.get("ico_tab4").vw.setLeft((int)(0d + props.get("lbl_tab4").vw.getLeft()+(props.get("lbl_tab4").vw.getWidth()) / 2d - 12*_scale));
props.get("ico_tab4").vw.setTop((int)(0d + props.get("pnl_bsn").vw.getHeight() / 2d - 14*_scale));
props.get("ico_tab4").vw.setWidth((int)(0d + 26*_scale));
props.get("ico_tab4").vw.setHeight((int)(0d + 26*_scale));
// panel1 starts 6*_scale left of the first tab, at 22*_scale, and is a quarter of pnl_bsn's width,
// so lbl_tab1 must be placed first.
props.get("panel1").vw.setLeft((int)(props.get("lbl_tab1").vw.getLeft() - 6*_scale));
props.get("panel1").vw.setWidth((int)(0d + props.get("pnl_bsn").vw.getWidth() / 4d));
props.get("panel1").vw.setTop((int)(0d + 8*_scale));
props.get("panel1").vw.setHeight((int)(0d + 56*_scale));
}
}
