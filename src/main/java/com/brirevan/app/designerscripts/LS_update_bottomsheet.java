/*
 * Lays out an update prompt. A panel as wide as the screen and 60% of its height holds a title, a
 * body text and two buttons side by side. Each lower element's top is read back from the element
 * above, so the placement order matters.
 */
package com.brirevan.app.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_update_bottomsheet {
public static void LS_general (anywheresoftware.b4a.BA ba, android.view.View view, anywheresoftware.b4a.keywords.LayoutValues LV, java.util.Map Props, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int Width, int Height, float Scale) throws Exception {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("pnl_notify").vw.setLeft(0);
double width = Width;
double fullWidth = 1.0 * width;
views.get("pnl_notify").vw.setWidth((int) (fullWidth - 0.0));
double height = Height;
views.get("pnl_notify").vw.setHeight((int) (height * 0.6));
double scale = Scale;
double margin = 16.0 * scale;
views.get("label1").vw.setLeft((int) margin);
double halfWidth = width * 0.5;
// The title fills the left half of the width, less the 16-unit left margin.
views.get("label1").vw.setWidth((int) (halfWidth - margin));
double topMargin = 24.0 * scale;
views.get("label1").vw.setTop((int) topMargin);
// The height is 58 units minus the 24-unit top margin, which is 34 units, so the title ends 58
// units down.
views.get("label1").vw.setHeight((int) (58.0 * scale - topMargin));
views.get("label2").vw.setLeft((int) margin);
views.get("label2").vw.setWidth((int) (fullWidth - margin - margin));
double gap = 8.0 * scale;
// The body starts one 8-unit gap below the title. At Scale 2 that is 48 + 68 + 16 = 132.
views.get("label2").vw.setTop((int) (views.get("label1").vw.getTop() + views.get("label1").vw.getHeight() + gap));
views.get("label2").vw.setHeight((int) (130.0 * scale));
views.get("btn_update").vw.setLeft((int) (20.0 * scale));
views.get("btn_update").vw.setTop((int) (views.get("label2").vw.getTop() + views.get("label2").vw.getHeight() + gap));
// Both buttons share this width. With Width 1080 and Scale 2, btn_update spans 40 to 532 and
// btn_later_update, which starts 4 units past the centre, spans 548 to 1040.
int buttonWidth = (int) (halfWidth - topMargin);
views.get("btn_update").vw.setWidth(buttonWidth);
int buttonHeight = (int) (48.0 * scale);
views.get("btn_update").vw.setHeight(buttonHeight);
views.get("btn_later_update").vw.setLeft((int) (halfWidth + scale * 4.0));
views.get("btn_later_update").vw.setTop((int) (views.get("label2").vw.getTop() + views.get("label2").vw.getHeight() + gap));
views.get("btn_later_update").vw.setWidth(buttonWidth);
views.get("btn_later_update").vw.setHeight(buttonHeight);
}
}
