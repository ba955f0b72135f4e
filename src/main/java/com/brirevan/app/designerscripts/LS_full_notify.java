/*
 * Fills the area with a full-size background and places a panel inset 32 units left and right,
 * spanning 10% to 90% of the height, that holds a title, a description and a button. The inner
 * views are sized from the panel's width and height, so the panel must be set first.
 */
package com.brirevan.app.designerscripts;

public class LS_full_notify{

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues lv,
	   java.util.Map prefDict, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> props,
	   int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(props);
props.get("pnl_bg_full").vw.setLeft((int)(0d));
props.get("pnl_bg_full").vw.setWidth((int)((width*(1.0))-(0d)));
props.get("pnl_bg_full").vw.setTop((int)(0d));
props.get("pnl_bg_full").vw.setHeight((int)((height*(1.0))-(0d)));
props.get("pnl_readmore").vw.setLeft((int)(scale*(32.0)));
props.get("pnl_readmore").vw.setWidth((int)((width*(1.0))-(scale*(32.0))-(scale*(32.0))));
props.get("pnl_readmore").vw.setTop((int)(height*(0.1)));
// With height 1280 the panel starts at 128 and is 1152 − 128 = 1024 tall.
props.get("pnl_readmore").vw.setHeight((int)((height*(0.9))-(height*(0.1))));
props.get("lbl_title_full").vw.setLeft((int)(scale*(24.0)));
// Title and description widths are the panel width less 24 units on the left and 16 on the right.
props.get("lbl_title_full").vw.setWidth((int)((props.get("pnl_readmore").vw.getWidth())-(scale*(16.0))-(scale*(24.0))));
props.get("lbl_title_full").vw.setTop((int)(scale*(16.0)));
props.get("lbl_title_full").vw.setHeight((int)((scale*(56.0))-(scale*(16.0))));
props.get("lbl_des_full").vw.setTop((int)(props.get("lbl_title_full").vw.getTop()+(props.get("lbl_title_full").vw.getHeight())));
// The description takes the panel height less the title's bottom (16 + 40 = 56 units) and a
// 64-unit reserve that leaves room below for the button.
props.get("lbl_des_full").vw.setHeight((int)((props.get("pnl_readmore").vw.getHeight())-(scale*(64.0))-(props.get("lbl_title_full").vw.getTop()+(props.get("lbl_title_full").vw.getHeight()))));
props.get("lbl_des_full").vw.setLeft((int)(scale*(24.0)));
props.get("lbl_des_full").vw.setWidth((int)((props.get("pnl_readmore").vw.getWidth())-(scale*(16.0))-(scale*(24.0))));
props.get("btn_roger").vw.setLeft((int)(scale*(38.0)));
props.get("btn_roger").vw.setWidth((int)((props.get("pnl_readmore").vw.getWidth())-(scale*(38.0))-(scale*(38.0))));
props.get("btn_roger").vw.setTop((int)(props.get("lbl_des_full").vw.getTop()+(props.get("lbl_des_full").vw.getHeight())+(scale*(8.0))));
// The button fills from its top to 16 units above the panel bottom; since the description ends 64
// units above that bottom, this comes to about 64 − 8 − 16 = 40 units.
props.get("btn_roger").vw.setHeight((int)((props.get("pnl_readmore").vw.getHeight())-(scale*(16.0))-((props.get("lbl_des_full").vw.getTop()+(props.get("lbl_des_full").vw.getHeight()))+(scale*(8.0)))));
}
}
