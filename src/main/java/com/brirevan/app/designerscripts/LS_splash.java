/*
 * Lays out a splash screen in which a web view and a panel both fill the full Width by Height
 * area, with a retry button placed in the lower part of the screen.
 */
package com.brirevan.app.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_splash {
public static void LS_general (anywheresoftware.b4a.BA ba, android.view.View view, anywheresoftware.b4a.keywords.LayoutValues LV, java.util.Map Props, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int Width, int Height, float Scale) throws Exception {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("wv_splash").vw.setLeft(0);
double width = Width * 1.0;
int fullWidth = (int) (width - 0.0);
views.get("wv_splash").vw.setWidth(fullWidth);
views.get("wv_splash").vw.setTop(0);
double height = Height;
int fullHeight = (int) (1.0 * height - 0.0);
views.get("wv_splash").vw.setHeight(fullHeight);
views.get("panel1").vw.setLeft(0);
views.get("panel1").vw.setWidth(fullWidth);
views.get("panel1").vw.setTop(0);
views.get("panel1").vw.setHeight(fullHeight);
double scale = Scale;
double margin = 32.0 * scale;
views.get("btn_retry").vw.setLeft((int) margin);
views.get("btn_retry").vw.setWidth((int) (width - margin - margin));
// The button's top is three quarters of the height, for example 1440 on a 1920-pixel-high screen.
// It spans the width less 32 units on each side.
views.get("btn_retry").vw.setTop((int) (height * 0.75));
views.get("btn_retry").vw.setHeight((int) (scale * 56.0));
}
}
