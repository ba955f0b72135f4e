/*
 * Positions the views of a login screen for the given width, height and scale in one static
 * routine that receives the views in a map keyed by name. It sets a scale rate, scales every view,
 * and then overrides each view's position and size in turn. Each row is placed below the row
 * before it by reading back that view's top and height, so the statements must run in this order.
 * Every key fetched must exist in the map, otherwise get returns null and the following .vw access
 * throws.
 */
package com.brirevan.app.designerscripts;

public class LS_loginlayout {

	public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootPanel,anywheresoftware.b4a.keywords.LayoutValues LV,
	        java.util.Map<android.view.View, anywheresoftware.b4a.keywords.constants.AnchorDesignerInfo.AnchorInfo> itemsAnchors,
	        java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views,
	        int width,int height,float scale) throws Exception{
		// The rate is set before scaleAll so that the scaling step uses it. The explicit settings
		// below then replace the scaled values for the properties they touch.
		anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.300);
		anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
		views.get("panel1").vw.setLeft((int)((32d * scale)));
		// This is the full width minus a 32*scale margin on each side. For width 1080 and scale 3
		// it gives 1080-96-96 = 888, and the int cast drops any fraction.
		views.get("panel1").vw.setWidth((int)((1d * width - (32d * scale) - ((32d * scale)))));
		views.get("panel1").vw.setTop((int)((32d * scale)));
		views.get("panel1").vw.setHeight((int)((56d * scale)));
// The field sits at 0,0 and copies panel1's width, so it depends on panel1's width already being
// set above.
views.get("et_username").vw.setLeft((int)(0));
		views.get("et_username").vw.setWidth((int)((views.get("panel1").vw.getWidth() - 0)));
		views.get("et_username").vw.setTop((int)(0));
		views.get("et_username").vw.setHeight((int)((56d * scale)));
// The 24*scale icon sits 16*scale from the top, which centres it vertically in the 56*scale row:
// 16+24+16 = 56.
views.get("imageview3").vw.setLeft((int)((24d * scale)));
		views.get("imageview3").vw.setTop((int)((16d * scale)));
		views.get("imageview3").vw.setWidth((int)((24d * scale)));
		views.get("imageview3").vw.setHeight((int)((24d * scale)));
views.get("panel5").vw.setLeft((int)((32d * scale)));
		views.get("panel5").vw.setWidth((int)((1d * width - (32d * scale) - ((32d * scale)))));
		// The top is 16*scale below panel1's bottom edge, read back from the values just assigned.
		views.get("panel5").vw.setTop((int)((views.get("panel1").vw.getTop() + views.get("panel1").vw.getHeight() + (16d * scale))));
		views.get("panel5").vw.setHeight((int)((56d * scale)));
views.get("et_pass").vw.setLeft((int)(0));
		views.get("et_pass").vw.setWidth((int)((views.get("panel5").vw.getWidth() - 0)));
		views.get("et_pass").vw.setTop((int)(0));
		views.get("et_pass").vw.setHeight((int)((56d * scale)));
views.get("imageview4").vw.setLeft((int)((24d * scale)));
		views.get("imageview4").vw.setTop((int)((16d * scale)));
		views.get("imageview4").vw.setWidth((int)((24d * scale)));
		views.get("imageview4").vw.setHeight((int)((24d * scale)));
// This right-aligns the view within panel5's width. A left of width - 48*scale and a width of
// 24*scale leave a 24*scale gap on the right, mirroring the icon's 24*scale left inset.
views.get("lbl_visiblepass").vw.setLeft((int)((views.get("panel5").vw.getWidth() - 48d * scale)));
		views.get("lbl_visiblepass").vw.setTop((int)((16d * scale)));
		views.get("lbl_visiblepass").vw.setWidth((int)((24d * scale)));
		views.get("lbl_visiblepass").vw.setHeight((int)((24d * scale)));
// No height is set here, so the checkbox keeps its scaled designer height, and btn_login's top
// below depends on that height.
views.get("chb_remember").vw.setLeft((int)((32d * scale)));
		views.get("chb_remember").vw.setWidth((int)((0.55d * width - (32d * scale))));
		views.get("chb_remember").vw.setTop((int)((views.get("panel5").vw.getTop() + views.get("panel5").vw.getHeight() + (16d * scale))));
views.get("lbl_forget").vw.setLeft((int)((views.get("chb_remember").vw.getLeft() + views.get("chb_remember").vw.getWidth() + (16d * scale))));
		// The expression reduces to 0.35*width - 16*scale. For width 1080 and scale 3, the
		// checkbox spans 96 to 594, so this label starts at 642, is 330 wide and ends at 972.
		views.get("lbl_forget").vw.setWidth((int)(((views.get("chb_remember").vw.getLeft() + views.get("chb_remember").vw.getWidth()) + 0.35d * width - (views.get("chb_remember").vw.getLeft() + views.get("chb_remember").vw.getWidth() + (16d * scale)))));
		views.get("lbl_forget").vw.setTop((int)((views.get("panel5").vw.getTop() + views.get("panel5").vw.getHeight() + (16d * scale))));
views.get("btn_login").vw.setLeft((int)((32d * scale)));
		views.get("btn_login").vw.setWidth((int)((1d * width - (32d * scale) - ((32d * scale)))));
		views.get("btn_login").vw.setTop((int)((views.get("chb_remember").vw.getTop() + views.get("chb_remember").vw.getHeight() + (32d * scale))));
		views.get("btn_login").vw.setHeight((int)((56d * scale)));
views.get("btn_mobile_login").vw.setLeft((int)((32d * scale)));
		views.get("btn_mobile_login").vw.setWidth((int)((1d * width - (32d * scale) - ((32d * scale)))));
		// The top leaves a 12*scale gap below btn_login.
		views.get("btn_mobile_login").vw.setTop((int)((views.get("btn_login").vw.getTop() + views.get("btn_login").vw.getHeight() + (12d * scale))));
		views.get("btn_mobile_login").vw.setHeight((int)((56d * scale)));
views.get("lbl_haccu").vw.setLeft((int)((32d * scale)));
		views.get("lbl_haccu").vw.setWidth((int)((0.6d * width - (32d * scale))));
		// The top is measured from btn_login, not from btn_mobile_login. The 116*scale offset
		// clears the second button's 12+56 = 68*scale and leaves 48*scale more.
		views.get("lbl_haccu").vw.setTop((int)((views.get("btn_login").vw.getTop() + views.get("btn_login").vw.getHeight() + (116d * scale))));
		views.get("lbl_haccu").vw.setHeight((int)((20d * scale)));
views.get("lbl_signup").vw.setLeft((int)((views.get("lbl_haccu").vw.getLeft() + views.get("lbl_haccu").vw.getWidth() + (8d * scale))));
		// This reduces to 0.3*width - 8*scale. Because lbl_haccu ends at 0.6*width, this label
		// starts at 0.6*width + 8*scale and ends at 0.9*width.
		views.get("lbl_signup").vw.setWidth((int)(((views.get("lbl_haccu").vw.getLeft() + views.get("lbl_haccu").vw.getWidth()) + 0.3d * width - (views.get("lbl_haccu").vw.getLeft() + views.get("lbl_haccu").vw.getWidth() + (8d * scale)))));
		views.get("lbl_signup").vw.setTop((int)((views.get("btn_login").vw.getTop() + views.get("btn_login").vw.getHeight() + (116d * scale))));
		views.get("lbl_signup").vw.setHeight((int)((20d * scale)));
}
}
