/*
 * Lays out one notification row: a card panel holding an icon, a title and a date on one line, a
 * description below them, and a button at the bottom. Each width is the panel width minus a
 * fraction of the full width, and each top chains from views already placed. The panel's height is
 * set twice, first to a fixed value and then from the button's bottom edge, so the second setting
 * must come after the button is placed.
 */
package com.brirevan.app.designerscripts;

public class LS_notiitemlay {

	public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootPanel,anywheresoftware.b4a.keywords.LayoutValues LV,
	        java.util.Map<android.view.View, anywheresoftware.b4a.keywords.constants.AnchorDesignerInfo.AnchorInfo> itemsAnchors,
	        java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views,
	        int width,int height,float scale) throws Exception{
		anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.300);
		anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
		views.get("panel1").vw.setLeft((int)((16d * scale)));
		// This leaves a 16*scale margin on each side, and the inner widths below subtract from
		// this value.
		views.get("panel1").vw.setWidth((int)((width - (32d * scale))));
		views.get("panel1").vw.setTop((int)((8d * scale)));
		views.get("panel1").vw.setHeight((int)((136d * scale)));
views.get("iv_icon_notif").vw.setLeft((int)((16d * scale)));
		views.get("iv_icon_notif").vw.setTop((int)((16d * scale)));
		views.get("iv_icon_notif").vw.setWidth((int)((48d * scale)));
		views.get("iv_icon_notif").vw.setHeight((int)((48d * scale)));
// The text column starts 8*scale to the right of the icon, at 16+48+8 = 72*scale.
views.get("lbl_title_notif").vw.setLeft((int)((views.get("iv_icon_notif").vw.getLeft() + views.get("iv_icon_notif").vw.getWidth() + (8d * scale))));
		views.get("lbl_title_notif").vw.setTop((int)((20d * scale)));
		views.get("lbl_title_notif").vw.setHeight((int)((26d * scale)));
		// Since the panel width is width - 32*scale, this equals 0.5*width - 32*scale. For width
		// 1080 and scale 3 that is 540-96 = 444.
		views.get("lbl_title_notif").vw.setWidth((int)((views.get("panel1").vw.getWidth() - 0.5d * width)));
views.get("lbl_date").vw.setLeft((int)((views.get("lbl_title_notif").vw.getLeft() + views.get("lbl_title_notif").vw.getWidth() + (8d * scale))));
		views.get("lbl_date").vw.setTop((int)((20d * scale)));
		views.get("lbl_date").vw.setHeight((int)((26d * scale)));
		// This reduces to 0.32*width - 32*scale, which truncates to 249 for width 1080 and scale
		// 3.
		views.get("lbl_date").vw.setWidth((int)((views.get("panel1").vw.getWidth() - 0.68d * width)));
views.get("lbl_des_notif").vw.setLeft((int)((views.get("iv_icon_notif").vw.getLeft() + views.get("iv_icon_notif").vw.getWidth() + (8d * scale))));
		views.get("lbl_des_notif").vw.setTop((int)((views.get("lbl_title_notif").vw.getTop() + views.get("lbl_title_notif").vw.getHeight() + (4d * scale))));
		views.get("lbl_des_notif").vw.setHeight((int)((26d * scale)));
		// This reduces to 0.7*width - 32*scale.
		views.get("lbl_des_notif").vw.setWidth((int)((views.get("panel1").vw.getWidth() - 0.3d * width)));
views.get("btn_read").vw.setLeft((int)((20d * scale)));
		views.get("btn_read").vw.setTop((int)((views.get("lbl_des_notif").vw.getTop() + views.get("lbl_des_notif").vw.getHeight() + (8d * scale))));
		// This replaces the left set two lines above and aligns the button with the text column at
		// 72*scale. No width is set, so the button keeps its scaled designer width.
		views.get("btn_read").vw.setLeft((int)((views.get("iv_icon_notif").vw.getLeft() + views.get("iv_icon_notif").vw.getWidth() + (8d * scale))));
		// With these fixed sizes the button's top is 20+26+4+26+8 = 84*scale. The panel's new
		// height is therefore 84+36+16 = 136*scale, the same as its first value.
		views.get("btn_read").vw.setHeight((int)((36d * scale)));
		// panel grows to fit the button plus bottom padding
		views.get("panel1").vw.setHeight((int)((views.get("btn_read").vw.getTop() + views.get("btn_read").vw.getHeight() + 16d * scale)));
}
}
