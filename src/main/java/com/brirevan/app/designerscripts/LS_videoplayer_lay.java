/*
 * Lays out a video screen: it scales all views, then stretches the player view over the whole
 * Width by Height area from the top-left corner, replacing its scaled bounds.
 */
package com.brirevan.app.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_videoplayer_lay {
public static void LS_general (anywheresoftware.b4a.BA ba, android.view.View view, anywheresoftware.b4a.keywords.LayoutValues LV, java.util.Map Props, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int Width, int Height, float Scale) throws Exception {
		LayoutBuilder.setScaleRate(0.3);
		LayoutBuilder.scaleAll(views);
		views.get("playerview").vw.setLeft(0);
		double width = Width;
		views.get("playerview").vw.setWidth((int) (width * 1.0 - 0.0));
		views.get("playerview").vw.setTop(0);
		double height = Height;
		views.get("playerview").vw.setHeight((int) (height * 1.0 - 0.0));
}
}
