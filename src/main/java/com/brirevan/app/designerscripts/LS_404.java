/*
 * Positions and sizes four named views from the parent's width, height and scale after scaling all
 * views. The image and first label are centred horizontally, and each later view reads the bounds
 * set just before it.
 */
package com.brirevan.app.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.Map;

public class LS_404 {

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View vview, anywheresoftware.b4a.keywords.LayoutValues lv, Map dt, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views,
 int width, int height, float scale) throws Exception{
LayoutBuilder.setScaleRate(.30);
LayoutBuilder.scaleAll(views);
views.get("panel1").vw.setLeft((int)((0d / 100 * width)+0*scale));
views.get("panel1").vw.setWidth((int)((100d / 100 * width)-0*scale));
views.get("panel1").vw.setTop((int)((0d / 100 * height)+0*scale));
views.get("panel1").vw.setHeight((int)((100d / 100 * height)-0*scale));
// Left is the horizontal midpoint minus half the 32*scale width, which centres the image; with
// width 400 and scale 2 the left is 200 - 32 = 168 and the width is 64.
views.get("imageview1").vw.setLeft((int)((50d / 100 * width)-(16d*scale)+0*scale));
views.get("imageview1").vw.setTop((int)((30d / 100 * height)-(16d*scale)+0*scale));
views.get("imageview1").vw.setWidth((int)((32d*scale)+0*scale));
views.get("imageview1").vw.setHeight((int)((32d*scale)+0*scale));
views.get("label1").vw.setLeft((int)((50d / 100 * width)-((4.5d*8d*scale))+0*scale));
// This reads the bounds of imageview1 set above, so it must stay after those lines; label2 reads
// label1 the same way, and its height stays as scaleAll left it.
views.get("label1").vw.setTop((int)((views.get("imageview1").vw.getTop()+views.get("imageview1").vw.getHeight())+(8d*scale)+0*scale));
views.get("label1").vw.setWidth((int)((9d*8d*scale)+0*scale));
views.get("label1").vw.setHeight((int)((32d*scale)+0*scale));
views.get("label2").vw.setLeft((int)((32d*scale)+0*scale));
views.get("label2").vw.setTop((int)((views.get("label1").vw.getTop()+views.get("label1").vw.getHeight())+0*scale));
views.get("label2").vw.setWidth((int)((100d / 100 * width)-(64d*scale)+0*scale));
}
}
