/*
 * Lays out an empty-state card: a panel centred vertically on the screen, holding an icon centred
 * at its top and a label below the icon. The two inner views read panel1's width, so panel1 must
 * be sized before them.
 */
package com.brirevan.app.designerscripts;

public class LS_nothing_to_show {

	public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootPanel,anywheresoftware.b4a.keywords.LayoutValues LV,
	        java.util.Map<android.view.View, anywheresoftware.b4a.keywords.constants.AnchorDesignerInfo.AnchorInfo> itemsAnchors,
	        java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views,
	        int width,int height,float scale) throws Exception{
		anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.300);
		anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
		views.get("panel1").vw.setLeft((int)((32d * scale)));
		views.get("panel1").vw.setWidth((int)((1d * width - (32d * scale) - ((32d * scale)))));
		// A top of height/2 - 38*scale combined with a height of 76*scale puts the panel's middle
		// exactly at height/2.
		views.get("panel1").vw.setTop((int)((0.5d * height - 38d * scale)));
		views.get("panel1").vw.setHeight((int)((76d * scale)));
views.get("imageview1").vw.setTop((int)((8d * scale)));
		// Half the panel width minus half of the 24*scale icon width centres the icon
		// horizontally.
		views.get("imageview1").vw.setLeft((int)((views.get("panel1").vw.getWidth() / 2d - 12d * scale)));
		views.get("imageview1").vw.setWidth((int)((24d * scale)));
		views.get("imageview1").vw.setHeight((int)((24d * scale)));
views.get("label1").vw.setLeft((int)((32d * scale)));
		views.get("label1").vw.setWidth((int)((views.get("panel1").vw.getWidth() - (32d * scale) - ((32d * scale)))));
		// The top is 8+24+4 = 36*scale. With a 36*scale height the label ends at 72*scale, inside
		// the 76*scale panel.
		views.get("label1").vw.setTop((int)((views.get("imageview1").vw.getTop() + views.get("imageview1").vw.getHeight() + (4d * scale))));
		views.get("label1").vw.setHeight((int)((36d * scale)));
}
}
