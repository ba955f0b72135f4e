/*
 * Lays out the contact screen for the given width, height and scale. It first scales every view by
 * the designer's rate, then overwrites each view's bounds with one of three kinds of value: a
 * percentage of the screen size, a fixed dp amount times scale, or an edge of a view already
 * placed. Later views read getLeft/getTop/getWidth/getHeight of earlier ones, so the statement
 * order is the dependency order; moving a view's lines below one of its readers would hand that
 * reader stale bounds. Every name looked up in props must exist in the layout, or the dereference
 * throws a NullPointerException.
 */
package com.brirevan.app.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_contactuslay {

    // Designer script for the contact-us layout: scales all views, then positions them relative to the screen and to each other.
    public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map m, java.util.Map<String,anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> props, int width, int height, float scale) throws Exception {
// scaleAll must run before the explicit setters below, because those setters replace whatever
// bounds scaling produced; this matters most for any property a view does not set here.
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(props);
props.get("img_contact").vw.setLeft(((int)((0)*width/100 - 0)));
props.get("img_contact").vw.setWidth(((int)((100)*width/100 - 0)));
// The negative top pushes the image above the screen edge, and the height spans from -8% to 65% of
// the screen. For example, with height 1920 the top is (int)-153.6 = -153 (the cast truncates
// toward zero), the height is 1401, and the bottom lands at 1248, the same line where panel1 ends.
props.get("img_contact").vw.setTop(((int)((-8/100d)*height - 0)));
props.get("img_contact").vw.setHeight(((int)((65/100d)*height - (-8/100d)*height)));
props.get("panel1").vw.setLeft(((int)((0)*width/100 - 0)));
props.get("panel1").vw.setWidth(((int)((100)*width/100 - 0)));
props.get("panel1").vw.setTop(((int)((0)*height/100 - 0)));
props.get("panel1").vw.setHeight(((int)((65/100d)*height - (0)*height/100)));
props.get("pnl_actionbar").vw.setLeft(((int)((0)*width/100 - 0)));
props.get("pnl_actionbar").vw.setWidth(((int)((100)*width/100 - 0)));
props.get("pnl_actionbar").vw.setTop(((int)((0)*height/100 - 0)));
// The bar's height is a fixed 56dp, which becomes pixels through scale, so it does not grow with
// screen height the way panel1 does.
props.get("pnl_actionbar").vw.setHeight(((int)((56d)*scale - 0)));
props.get("lbl_contact").vw.setLeft(((int)((32d)*scale - 0)));
// Subtracting 64dp from the full width gives the label equal 32dp margins on both sides. For
// example, at width 1080 and scale 2 the label's left is 64 and its width is 952, so it ends at
// 1016.
props.get("lbl_contact").vw.setWidth(((int)((100)*width/100-64d*scale - 0)));
props.get("lbl_contact").vw.setTop(((int)((0)*height/100 - 0)));
props.get("lbl_contact").vw.setHeight(((int)((56d)*scale - 0)));
props.get("lbl_back").vw.setLeft(((int)((32d)*scale - 0)));
props.get("lbl_back").vw.setTop(((int)((16d)*scale - 0)));
props.get("lbl_back").vw.setWidth(((int)((24d)*scale - 0)));
props.get("lbl_back").vw.setHeight(((int)((24d)*scale - 0)));
props.get("img_icouser").vw.setLeft(((int)((32d)*scale - 0)));
props.get("img_icouser").vw.setTop(((int)((35/100d)*height - 0)));
props.get("img_icouser").vw.setWidth(((int)((24d)*scale - 0)));
props.get("img_icouser").vw.setHeight(((int)((24d)*scale - 0)));
// The label starts 8dp right of the icon's right edge. With scale 2 that is 64 + 48 + 16 = 128.
// The icon must be placed first, because this line reads its left and width.
props.get("lbl_usersec").vw.setLeft(((int)((props.get("img_icouser").vw.getLeft()+props.get("img_icouser").vw.getWidth())+8d*scale - 0)));
// The label's top is 1% of the height above the icon, plus 4dp, so that the two views sit at
// roughly the same level. At height 1920 and scale 2 the label's top is 660 and the icon's top is
// 672.
props.get("lbl_usersec").vw.setTop(((int)((34/100d)*height+4d*scale - 0)));
props.get("lbl_usersec").vw.setHeight(((int)((28d)*scale - 0)));
props.get("lbl_usersec").vw.setWidth(((int)((60/100d)*width - 0)));
props.get("lbl_exp").vw.setLeft(((int)((32d)*scale - 0)));
props.get("lbl_exp").vw.setWidth(((int)((100)*width/100-32d*scale-32d*scale - 0)));
// From here down, each view's top depends on the one above it (lbl_usersec, lbl_exp, btn_call,
// btn_message), so these lines must keep this order.
props.get("lbl_exp").vw.setTop(((int)((props.get("lbl_usersec").vw.getTop()+props.get("lbl_usersec").vw.getHeight())+8d*scale - 0)));
props.get("lbl_exp").vw.setHeight(((int)((42d)*scale - 0)));
props.get("btn_call").vw.setLeft(((int)((32d)*scale - 0)));
props.get("btn_call").vw.setWidth(((int)((100)*width/100-32d*scale-32d*scale - 0)));
// Unlike the other items in the stack, btn_call has no 8dp gap and starts exactly at lbl_exp's
// bottom edge.
props.get("btn_call").vw.setTop(((int)((props.get("lbl_exp").vw.getTop()+props.get("lbl_exp").vw.getHeight()) - 0)));
props.get("btn_call").vw.setHeight(((int)((56d)*scale - 0)));
props.get("btn_message").vw.setLeft(((int)((32d)*scale - 0)));
props.get("btn_message").vw.setWidth(((int)((100)*width/100-32d*scale-32d*scale - 0)));
props.get("btn_message").vw.setTop(((int)((props.get("btn_call").vw.getTop()+props.get("btn_call").vw.getHeight())+8d*scale - 0)));
props.get("btn_message").vw.setHeight(((int)((56d)*scale - 0)));
props.get("pnl_bg_contact").vw.setLeft(((int)((0)*width/100 - 0)));
props.get("pnl_bg_contact").vw.setWidth(((int)((100)*width/100 - 0)));
// The background panel starts at panel1's bottom edge and fills the rest of the screen. With
// height 1920 its top is 1248 and its height is 1920 - 1248 = 672. It must follow panel1's lines
// and come before the social labels, which read its width.
props.get("pnl_bg_contact").vw.setTop(((int)((props.get("panel1").vw.getTop())+(props.get("panel1").vw.getHeight()) - 0)));
props.get("pnl_bg_contact").vw.setHeight(((int)((100)*height/100-((props.get("panel1").vw.getTop())+(props.get("panel1").vw.getHeight())) - 0)));
props.get("lbl_ico_social").vw.setLeft(((int)((32d)*scale - 0)));
props.get("lbl_ico_social").vw.setTop(((int)((8d)*scale - 0)));
props.get("lbl_ico_social").vw.setWidth(((int)((24d)*scale - 0)));
props.get("lbl_ico_social").vw.setHeight(((int)((24d)*scale - 0)));
// This left edge is computed from img_icouser, not lbl_ico_social. The result matches only while
// both icons keep the same 32dp left and 24dp width.
props.get("lbl_social").vw.setLeft(((int)((props.get("img_icouser").vw.getLeft()+props.get("img_icouser").vw.getWidth())+8d*scale - 0)));
props.get("lbl_social").vw.setTop(((int)((6d)*scale - 0)));
props.get("lbl_social").vw.setHeight(((int)((28d)*scale - 0)));
props.get("lbl_social").vw.setWidth(((int)((60/100d)*width - 0)));
// Each icon row starts 16dp below the bottom of the row above it, so insta, telegram and eitaa
// must be placed in that order.
props.get("img_icon_insta").vw.setTop(((int)((props.get("lbl_ico_social").vw.getTop()+props.get("lbl_ico_social").vw.getHeight())+16d*scale - 0)));
props.get("img_icon_insta").vw.setLeft(((int)((32d)*scale - 0)));
props.get("img_icon_insta").vw.setWidth(((int)((50d)*scale - 0)));
props.get("img_icon_insta").vw.setHeight(((int)((50d)*scale - 0)));
props.get("lbl_instagram").vw.setLeft(((int)((props.get("img_icon_insta").vw.getLeft()+props.get("img_icon_insta").vw.getWidth())+8d*scale - 0)));
// The label fills from 8dp past the icon up to a 32dp right margin of pnl_bg_contact. With width
// 1080 and scale 2 this gives 1080 - 64 - 180 = 836, so the label ends at 1016.
props.get("lbl_instagram").vw.setWidth(((int)((props.get("pnl_bg_contact").vw.getWidth())-32d*scale-((props.get("img_icon_insta").vw.getLeft()+props.get("img_icon_insta").vw.getWidth())+8d*scale) - 0)));
props.get("lbl_instagram").vw.setTop(((int)((props.get("lbl_ico_social").vw.getTop()+props.get("lbl_ico_social").vw.getHeight())+16d*scale - 0)));
props.get("lbl_instagram").vw.setHeight(((int)((50d)*scale - 0)));
props.get("img_icon_telegram").vw.setTop(((int)((props.get("img_icon_insta").vw.getTop()+props.get("img_icon_insta").vw.getHeight())+16d*scale - 0)));
props.get("img_icon_telegram").vw.setLeft(((int)((32d)*scale - 0)));
props.get("img_icon_telegram").vw.setWidth(((int)((50d)*scale - 0)));
props.get("img_icon_telegram").vw.setHeight(((int)((50d)*scale - 0)));
// The telegram and eitaa labels take their left edge and width from img_icon_insta's bounds. They
// stay aligned with their own icons only while all three icons share the same left edge and 50dp
// width.
props.get("lbl_telegram").vw.setLeft(((int)((props.get("img_icon_insta").vw.getLeft()+props.get("img_icon_insta").vw.getWidth())+8d*scale - 0)));
props.get("lbl_telegram").vw.setWidth(((int)((props.get("pnl_bg_contact").vw.getWidth())-32d*scale-((props.get("img_icon_insta").vw.getLeft()+props.get("img_icon_insta").vw.getWidth())+8d*scale) - 0)));
props.get("lbl_telegram").vw.setTop(((int)((props.get("img_icon_insta").vw.getTop()+props.get("img_icon_insta").vw.getHeight())+16d*scale - 0)));
props.get("lbl_telegram").vw.setHeight(((int)((50d)*scale - 0)));
props.get("img_icon_eitaa").vw.setTop(((int)((props.get("img_icon_telegram").vw.getTop()+props.get("img_icon_telegram").vw.getHeight())+16d*scale - 0)));
props.get("img_icon_eitaa").vw.setLeft(((int)((32d)*scale - 0)));
props.get("img_icon_eitaa").vw.setWidth(((int)((50d)*scale - 0)));
props.get("img_icon_eitaa").vw.setHeight(((int)((50d)*scale - 0)));
props.get("lbl_eitaa").vw.setLeft(((int)((props.get("img_icon_insta").vw.getLeft()+props.get("img_icon_insta").vw.getWidth())+8d*scale - 0)));
props.get("lbl_eitaa").vw.setWidth(((int)((props.get("pnl_bg_contact").vw.getWidth())-32d*scale-((props.get("img_icon_insta").vw.getLeft()+props.get("img_icon_insta").vw.getWidth())+8d*scale) - 0)));
props.get("lbl_eitaa").vw.setTop(((int)((props.get("img_icon_telegram").vw.getTop()+props.get("img_icon_telegram").vw.getHeight())+16d*scale - 0)));
props.get("lbl_eitaa").vw.setHeight(((int)((50d)*scale - 0)));
}
}
