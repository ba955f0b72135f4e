/*
 * Lays out an edit-profile form inside a width by height area: a centered avatar with a small icon
 * pinned to its bottom-right corner, four rows of icon, label and edit field separated by thin
 * dividers, a password block of three label and field pairs with a status label, and two
 * side-by-side buttons. After the library's scale step, each view is placed by explicit left, top,
 * width and height values, mostly scale-multiplied units plus fractions of width. Each row's top
 * is read back from the view above it, so the statements form one top-to-bottom chain and must run
 * in this order.
 */
package com.brirevan.app.designerscripts;

public class LS_editprofilelay{

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues lv,
	   java.util.Map prefDict, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> props,
	   int width, int height, float scale) throws Exception{
// The rate is set before scaleAll so that call uses it; the explicit values below then replace
// whatever scaleAll produced for each property they set.
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(props);
// Centers the 72-unit avatar: with width 720 and scale 2 the left is 360 − 72 = 288, and the view
// spans 288 to 432.
props.get("iv_userprofile").vw.setLeft((int)((width*(0.5))-(scale*(36.0))));
props.get("iv_userprofile").vw.setTop((int)(scale*(26.0)));
props.get("iv_userprofile").vw.setWidth((int)(scale*(72.0)));
props.get("iv_userprofile").vw.setHeight((int)(scale*(72.0)));
// Size is set before left and top because the next two lines subtract this view's own width and
// height to pin it inside the avatar's bottom-right corner; with the numbers above it gets left
// 288 + 144 − 52 = 380 and top 52 + 144 − 52 = 144.
props.get("iv_editavatarico").vw.setWidth((int)(scale*(26.0)));
props.get("iv_editavatarico").vw.setHeight((int)(scale*(26.0)));
props.get("iv_editavatarico").vw.setLeft((int)(props.get("iv_userprofile").vw.getLeft()+props.get("iv_userprofile").vw.getWidth()-props.get("iv_editavatarico").vw.getWidth()));
props.get("iv_editavatarico").vw.setTop((int)(props.get("iv_userprofile").vw.getTop()+props.get("iv_userprofile").vw.getHeight()-props.get("iv_editavatarico").vw.getHeight()));
// Each row uses a 24-unit gap below the view above it for the icon, 22 for the label and 18 for
// the edit field; with heights 24, 28 and 38 their centres land 36, 36 and 37 units below that
// edge, so the three sit on one line.
props.get("iv_icon_firstname").vw.setLeft((int)(scale*(32.0)));
props.get("iv_icon_firstname").vw.setTop((int)(props.get("iv_userprofile").vw.getTop()+(props.get("iv_userprofile").vw.getHeight())+(scale*(24.0))));
props.get("iv_icon_firstname").vw.setHeight((int)(scale*(24.0)));
props.get("iv_icon_firstname").vw.setWidth((int)(scale*(24.0)));
props.get("lbl_firstname").vw.setTop((int)(props.get("iv_userprofile").vw.getTop()+(props.get("iv_userprofile").vw.getHeight())+(scale*(22.0))));
// Labels start 8 units right of the first-name icon, and the later rows reuse this icon's position
// rather than their own, which lines up only because every row icon has the same left and width.
props.get("lbl_firstname").vw.setLeft((int)(props.get("iv_icon_firstname").vw.getLeft()+(props.get("iv_icon_firstname").vw.getWidth())+(scale*(8.0))));
// Each (int) cast truncates toward zero, so a fractional result loses its fraction, e.g. 1081 ×
// 0.25 = 270.25 becomes 270.
props.get("lbl_firstname").vw.setWidth((int)(width*(0.25)));
props.get("lbl_firstname").vw.setHeight((int)(scale*(28.0)));
// Edit fields start 8 units past lbl_firstname's right edge, and all rows below reuse this anchor,
// so the fields share one column and moving lbl_firstname shifts every one of them.
props.get("et_firstname").vw.setLeft((int)(props.get("lbl_firstname").vw.getLeft()+(props.get("lbl_firstname").vw.getWidth())+(scale*(8.0))));
props.get("et_firstname").vw.setTop((int)(props.get("iv_userprofile").vw.getTop()+(props.get("iv_userprofile").vw.getHeight())+(scale*(18.0))));
props.get("et_firstname").vw.setWidth((int)(width*(0.5)));
props.get("et_firstname").vw.setHeight((int)(scale*(38.0)));
props.get("pnl_divider").vw.setLeft((int)(scale*(32.0)));
// Dividers span the width less a 32-unit margin on each side, e.g. 720 − 64 − 64 = 592 with scale
// 2.
props.get("pnl_divider").vw.setWidth((int)((width*(1))-(scale*(32.0))-(scale*(32.0))));
// The divider is placed from the icon's bottom, not the taller edit field's, so the next row's gap
// is also measured from the icon.
props.get("pnl_divider").vw.setTop((int)(props.get("iv_icon_firstname").vw.getTop()+(props.get("iv_icon_firstname").vw.getHeight())+(scale*(24.0))));
props.get("pnl_divider").vw.setHeight((int)(scale*(1.0)));
props.get("iv_icon_lastname").vw.setLeft((int)(scale*(32.0)));
// The last-name row repeats the first-name pattern anchored to pnl_divider's bottom, which must
// already be set by the lines above.
props.get("iv_icon_lastname").vw.setTop((int)(props.get("pnl_divider").vw.getTop()+(props.get("pnl_divider").vw.getHeight())+(scale*(24.0))));
props.get("iv_icon_lastname").vw.setHeight((int)(scale*(24.0)));
props.get("iv_icon_lastname").vw.setWidth((int)(scale*(24.0)));
props.get("lbl_lastname").vw.setTop((int)(props.get("pnl_divider").vw.getTop()+(props.get("pnl_divider").vw.getHeight())+(scale*(22.0))));
props.get("lbl_lastname").vw.setLeft((int)(props.get("iv_icon_firstname").vw.getLeft()+(props.get("iv_icon_firstname").vw.getWidth())+(scale*(8.0))));
props.get("lbl_lastname").vw.setWidth((int)(width*(0.25)));
props.get("lbl_lastname").vw.setHeight((int)(scale*(28.0)));
props.get("et_lastname").vw.setLeft((int)(props.get("lbl_firstname").vw.getLeft()+(props.get("lbl_firstname").vw.getWidth())+(scale*(8.0))));
props.get("et_lastname").vw.setTop((int)(props.get("pnl_divider").vw.getTop()+(props.get("pnl_divider").vw.getHeight())+(scale*(18.0))));
props.get("et_lastname").vw.setWidth((int)(width*(0.5)));
props.get("et_lastname").vw.setHeight((int)(scale*(38.0)));
props.get("pnl_divider2").vw.setLeft((int)(scale*(32.0)));
props.get("pnl_divider2").vw.setWidth((int)((width*(1))-(scale*(32.0))-(scale*(32.0))));
props.get("pnl_divider2").vw.setTop((int)(props.get("iv_icon_lastname").vw.getTop()+(props.get("iv_icon_lastname").vw.getHeight())+(scale*(24.0))));
props.get("pnl_divider2").vw.setHeight((int)(scale*(1.0)));
// The phone row follows the same pattern, anchored to pnl_divider2.
props.get("iv_icon_phone").vw.setLeft((int)(scale*(32.0)));
props.get("iv_icon_phone").vw.setTop((int)(props.get("pnl_divider2").vw.getTop()+(props.get("pnl_divider2").vw.getHeight())+(scale*(24.0))));
props.get("iv_icon_phone").vw.setHeight((int)(scale*(24.0)));
props.get("iv_icon_phone").vw.setWidth((int)(scale*(24.0)));
props.get("lbl_phone").vw.setTop((int)(props.get("pnl_divider2").vw.getTop()+(props.get("pnl_divider2").vw.getHeight())+(scale*(22.0))));
props.get("lbl_phone").vw.setLeft((int)(props.get("iv_icon_firstname").vw.getLeft()+(props.get("iv_icon_firstname").vw.getWidth())+(scale*(8.0))));
props.get("lbl_phone").vw.setWidth((int)(width*(0.25)));
props.get("lbl_phone").vw.setHeight((int)(scale*(28.0)));
props.get("et_phone").vw.setLeft((int)(props.get("lbl_firstname").vw.getLeft()+(props.get("lbl_firstname").vw.getWidth())+(scale*(8.0))));
props.get("et_phone").vw.setTop((int)(props.get("pnl_divider2").vw.getTop()+(props.get("pnl_divider2").vw.getHeight())+(scale*(18.0))));
props.get("et_phone").vw.setWidth((int)(width*(0.5)));
props.get("et_phone").vw.setHeight((int)(scale*(38.0)));
props.get("pnl_divider3").vw.setLeft((int)(scale*(32.0)));
props.get("pnl_divider3").vw.setWidth((int)((width*(1))-(scale*(32.0))-(scale*(32.0))));
props.get("pnl_divider3").vw.setTop((int)(props.get("iv_icon_phone").vw.getTop()+(props.get("iv_icon_phone").vw.getHeight())+(scale*(24.0))));
props.get("pnl_divider3").vw.setHeight((int)(scale*(1.0)));
// The mail row follows the same pattern, anchored to pnl_divider3.
props.get("iv_icon_mail").vw.setLeft((int)(scale*(32.0)));
props.get("iv_icon_mail").vw.setTop((int)(props.get("pnl_divider3").vw.getTop()+(props.get("pnl_divider3").vw.getHeight())+(scale*(24.0))));
props.get("iv_icon_mail").vw.setHeight((int)(scale*(24.0)));
props.get("iv_icon_mail").vw.setWidth((int)(scale*(24.0)));
props.get("lbl_mail").vw.setTop((int)(props.get("pnl_divider3").vw.getTop()+(props.get("pnl_divider3").vw.getHeight())+(scale*(22.0))));
props.get("lbl_mail").vw.setLeft((int)(props.get("iv_icon_firstname").vw.getLeft()+(props.get("iv_icon_firstname").vw.getWidth())+(scale*(8.0))));
props.get("lbl_mail").vw.setWidth((int)(width*(0.25)));
props.get("lbl_mail").vw.setHeight((int)(scale*(28.0)));
props.get("et_mail").vw.setLeft((int)(props.get("lbl_firstname").vw.getLeft()+(props.get("lbl_firstname").vw.getWidth())+(scale*(8.0))));
props.get("et_mail").vw.setTop((int)(props.get("pnl_divider3").vw.getTop()+(props.get("pnl_divider3").vw.getHeight())+(scale*(18.0))));
props.get("et_mail").vw.setWidth((int)(width*(0.5)));
props.get("et_mail").vw.setHeight((int)(scale*(38.0)));
props.get("pnl_divider4").vw.setLeft((int)(scale*(32.0)));
props.get("pnl_divider4").vw.setWidth((int)((width*(1))-(scale*(32.0))-(scale*(32.0))));
props.get("pnl_divider4").vw.setTop((int)(props.get("iv_icon_mail").vw.getTop()+(props.get("iv_icon_mail").vw.getHeight())+(scale*(24.0))));
props.get("pnl_divider4").vw.setHeight((int)(scale*(1.0)));
// The password heading row is anchored to pnl_divider4 and has an icon and label but no edit
// field.
props.get("iv_icon_pass").vw.setLeft((int)(scale*(32.0)));
props.get("iv_icon_pass").vw.setTop((int)(props.get("pnl_divider4").vw.getTop()+(props.get("pnl_divider4").vw.getHeight())+(scale*(24.0))));
props.get("iv_icon_pass").vw.setHeight((int)(scale*(24.0)));
props.get("iv_icon_pass").vw.setWidth((int)(scale*(24.0)));
props.get("lbl_pass").vw.setTop((int)(props.get("pnl_divider4").vw.getTop()+(props.get("pnl_divider4").vw.getHeight())+(scale*(22.0))));
props.get("lbl_pass").vw.setLeft((int)(props.get("iv_icon_firstname").vw.getLeft()+(props.get("iv_icon_firstname").vw.getWidth())+(scale*(8.0))));
props.get("lbl_pass").vw.setWidth((int)(width*(0.25)));
props.get("lbl_pass").vw.setHeight((int)(scale*(28.0)));
// The password block uses fixed columns instead of the row anchors: labels run from 32 to 100
// units (width 100 − 32 = 68) and fields start at 116, leaving a 16-unit gap; no height is set for
// these labels, so theirs stays as scaleAll left it.
props.get("lbl_old").vw.setLeft((int)(scale*(32.0)));
props.get("lbl_old").vw.setWidth((int)((scale*(100.0))-(scale*(32.0))));
props.get("lbl_old").vw.setTop((int)(props.get("iv_icon_pass").vw.getTop()+(props.get("iv_icon_pass").vw.getHeight())+(scale*(16.0))));
props.get("et_old").vw.setLeft((int)(scale*(116.0)));
props.get("et_old").vw.setWidth((int)(width*(0.58)));
props.get("et_old").vw.setTop((int)(props.get("iv_icon_pass").vw.getTop()+(props.get("iv_icon_pass").vw.getHeight())+(scale*(14.0))));
props.get("et_old").vw.setHeight((int)(scale*(38.0)));
props.get("lbl_new").vw.setLeft((int)(scale*(32.0)));
props.get("lbl_new").vw.setWidth((int)((scale*(100.0))-(scale*(32.0))));
// lbl_new and lbl_confirm stack from the label above's top plus its height, so their spacing
// depends on that scaleAll-given height.
props.get("lbl_new").vw.setTop((int)(props.get("lbl_old").vw.getTop()+(props.get("lbl_old").vw.getHeight())+(scale*(16.0))));
props.get("et_new").vw.setLeft((int)(scale*(116.0)));
props.get("et_new").vw.setWidth((int)(width*(0.6)));
props.get("et_new").vw.setTop((int)(props.get("lbl_old").vw.getTop()+(props.get("lbl_old").vw.getHeight())+(scale*(14.0))));
props.get("et_new").vw.setHeight((int)(scale*(38.0)));
props.get("lbl_confirm").vw.setLeft((int)(scale*(32.0)));
props.get("lbl_confirm").vw.setWidth((int)((scale*(100.0))-(scale*(32.0))));
props.get("lbl_confirm").vw.setTop((int)(props.get("lbl_new").vw.getTop()+(props.get("lbl_new").vw.getHeight())+(scale*(16.0))));
props.get("et_confirm").vw.setLeft((int)(scale*(116.0)));
props.get("et_confirm").vw.setWidth((int)(width*(0.6)));
props.get("et_confirm").vw.setTop((int)(props.get("lbl_new").vw.getTop()+(props.get("lbl_new").vw.getHeight())+(scale*(14.0))));
props.get("et_confirm").vw.setHeight((int)(scale*(38.0)));
// The status label spans the same margin-inset width as the dividers, 8 units below the confirm
// label.
props.get("lbl_checkpass").vw.setLeft((int)(scale*(32.0)));
props.get("lbl_checkpass").vw.setWidth((int)((width*(1))-(scale*(32.0))-(scale*(32.0))));
props.get("lbl_checkpass").vw.setTop((int)(props.get("lbl_confirm").vw.getTop()+(props.get("lbl_confirm").vw.getHeight())+(scale*(8.0))));
props.get("lbl_checkpass").vw.setHeight((int)(scale*(36.0)));
// The two buttons split the width at its middle: with width 720 and scale 2, btn_ok runs from 40
// to 40 + 312 = 352 and btn_cancel from 368 to 680, leaving 16 between them and 40 at each outer
// edge.
props.get("btn_ok").vw.setLeft((int)(scale*(20.0)));
// Both buttons take the same top from lbl_checkpass, so they stay level.
props.get("btn_ok").vw.setTop((int)(props.get("lbl_checkpass").vw.getTop()+(props.get("lbl_checkpass").vw.getHeight())+(scale*(16.0))));
props.get("btn_ok").vw.setWidth((int)((width*(0.5))-(scale*(24.0))));
props.get("btn_ok").vw.setHeight((int)(scale*(56.0)));
props.get("btn_cancel").vw.setLeft((int)((width*(0.5))+(scale*(4.0))));
props.get("btn_cancel").vw.setTop((int)(props.get("lbl_checkpass").vw.getTop()+(props.get("lbl_checkpass").vw.getHeight())+(scale*(16.0))));
props.get("btn_cancel").vw.setWidth((int)((width*(0.5))-(scale*(24.0))));
props.get("btn_cancel").vw.setHeight((int)(scale*(56.0)));
}
}
