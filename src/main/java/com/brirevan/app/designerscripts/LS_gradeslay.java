/*
 * Scales every view with LayoutBuilder, then insets "card" by 20 scaled units on each side, so
 * with scale 2 and width 1080 the card gets left 40 and width 1000.
 */
package com.brirevan.app.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.Map;

public class LS_gradeslay
{

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootPanel, anywheresoftware.b4a.keywords.LayoutValues LV, final Map userScale, final Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, final int width, final int height, final float scale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);

views.get("card").vw.setLeft((int)((0.0 + (scale * 20.0))));
views.get("card").vw.setWidth((int)((0.0 + (1.0 * width)) - (scale * 20.0) - (scale * 20.0)));

}
}
