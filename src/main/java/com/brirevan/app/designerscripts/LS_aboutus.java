/*
 * Positions named views for a screen with a top bar over an image and a scroll view below it,
 * after scaling all views.
 */
package com.brirevan.app.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.Map;

public class LS_aboutus {

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View vview, anywheresoftware.b4a.keywords.LayoutValues lv, Map dt, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views,
 int width, int height, float scale) throws Exception{
LayoutBuilder.setScaleRate(.30);
LayoutBuilder.scaleAll(views);
views.get("img_about").vw.setLeft((int)((0d / 100 * width)+0*scale));
views.get("img_about").vw.setWidth((int)((100d / 100 * width)-0*scale));
// the image starts 12% of the height above the screen
views.get("img_about").vw.setTop((int)((0d / 100 * height)-(12d / 100 * height)+0*scale));
// The height subtracts the negative top, so the bottom lands at 58% of the height; with height
// 1000 the top is -120 and the height is 700, ending at 580.
views.get("img_about").vw.setHeight((int)((58d / 100 * height)-((0d / 100 * height)-(12d / 100 * height))+0*scale));
views.get("pnl_actionbar").vw.setLeft((int)((0d / 100 * width)+0*scale));
views.get("pnl_actionbar").vw.setWidth((int)((100d / 100 * width)-0*scale));
views.get("pnl_actionbar").vw.setTop((int)((0d / 100 * height)+0*scale));
views.get("pnl_actionbar").vw.setHeight((int)((56d*scale)+0*scale));
views.get("lbl_contact").vw.setLeft((int)((32d*scale)+0*scale));
views.get("lbl_contact").vw.setWidth((int)((100d / 100 * width)-(64d*scale)+0*scale));
views.get("lbl_contact").vw.setTop((int)((0d)+0*scale));
views.get("lbl_contact").vw.setHeight((int)((56d*scale)+0*scale));
views.get("lbl_back").vw.setLeft((int)((32d*scale)+0*scale));
// A 24*scale square placed 16*scale from the top leaves 16*scale below it inside the 56*scale bar
// height, so it is centred vertically.
views.get("lbl_back").vw.setTop((int)((16d*scale)+0*scale));
views.get("lbl_back").vw.setWidth((int)((24d*scale)+0*scale));
views.get("lbl_back").vw.setHeight((int)((24d*scale)+0*scale));
views.get("sv_about").vw.setLeft((int)((0d / 100 * width)+0*scale));
views.get("sv_about").vw.setWidth((int)((100d / 100 * width)-0*scale));
// The top starts 120*scale above the image's bottom, so the scroll view overlaps the image, and
// the next line stretches it to the parent's bottom; with height 1000 and scale 2 the top is 340
// and the height is 660.
views.get("sv_about").vw.setTop((int)((views.get("img_about").vw.getTop()+views.get("img_about").vw.getHeight())-((120d*scale))+0*scale));
views.get("sv_about").vw.setHeight((int)((100d / 100 * height)-((views.get("img_about").vw.getTop()+views.get("img_about").vw.getHeight())-(120d*scale))+0*scale));
}
}
