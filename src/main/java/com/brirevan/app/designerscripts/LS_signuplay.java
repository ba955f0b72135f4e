/*
 * Lays out a sign-up screen: five stacked input rows, each a text field with a small icon, then a
 * checkbox, a send-code button and a notice box holding an icon and a label. Sizes are design
 * units multiplied by Scale. Each element's top is read back from the one placed before it, so the
 * statements must keep their order.
 */
package com.brirevan.app.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_signuplay {
public static void LS_general (anywheresoftware.b4a.BA ba, android.view.View view, anywheresoftware.b4a.keywords.LayoutValues LV, java.util.Map Props, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int Width, int Height, float Scale) throws Exception {
// The rate is set before scaleAll runs. Every position and size set below then replaces the scaled
// value for the view it touches.
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
double scale = Scale;
double margin = 32.0 * scale;
// The left edge uses the truncated margin, but panelWidth subtracts the unrounded margin twice.
// With Scale 1.33 and Width 1080 this gives left 42 and width 994, so the right gap is 44 pixels,
// not 42.
int marginPx = (int) margin;
views.get("panel1").vw.setLeft(marginPx);
double width = Width * 1.0;
int panelWidth = (int) (width - margin - margin);
views.get("panel1").vw.setWidth(panelWidth);
views.get("panel1").vw.setTop(marginPx);
int panelHeight = (int) (56.0 * scale);
views.get("panel1").vw.setHeight(panelHeight);
views.get("edittext1").vw.setLeft(0);
// The text field reads panel1's width back, so panel1 must be sized before this line.
views.get("edittext1").vw.setWidth((int) (views.get("panel1").vw.getWidth() - 0.0));
views.get("edittext1").vw.setTop(0);
views.get("edittext1").vw.setHeight(panelHeight);
int iconSize = (int) (24.0 * scale);
// The icon is inset by iconSize (24 units). Its 16-unit top centres the 24-unit icon in the
// 56-unit row.
views.get("imageview3").vw.setLeft(iconSize);
double gap = scale * 16.0;
int gapPx = (int) gap;
views.get("imageview3").vw.setTop(gapPx);
views.get("imageview3").vw.setWidth(iconSize);
views.get("imageview3").vw.setHeight(iconSize);
// each following panel sits one gap below the previous one
views.get("panel2").vw.setLeft(marginPx);
views.get("panel2").vw.setWidth(panelWidth);
// With Scale 2 the first row spans 64 to 176, so panel2 starts at 64 + 112 + 32 = 208. The double
// gap is added before the sum is truncated.
views.get("panel2").vw.setTop((int) (views.get("panel1").vw.getTop() + views.get("panel1").vw.getHeight() + gap));
views.get("panel2").vw.setHeight(panelHeight);
views.get("edittext2").vw.setLeft(0);
views.get("edittext2").vw.setWidth((int) (views.get("panel2").vw.getWidth() - 0.0));
views.get("edittext2").vw.setTop(0);
views.get("edittext2").vw.setHeight(panelHeight);
views.get("imageview1").vw.setLeft(iconSize);
views.get("imageview1").vw.setTop(gapPx);
views.get("imageview1").vw.setWidth(iconSize);
views.get("imageview1").vw.setHeight(iconSize);
views.get("panel3").vw.setLeft(marginPx);
views.get("panel3").vw.setWidth(panelWidth);
views.get("panel3").vw.setTop((int) (views.get("panel2").vw.getTop() + views.get("panel2").vw.getHeight() + gap));
views.get("panel3").vw.setHeight(panelHeight);
views.get("edittext3").vw.setLeft(0);
views.get("edittext3").vw.setWidth((int) (views.get("panel3").vw.getWidth() - 0.0));
views.get("edittext3").vw.setTop(0);
views.get("edittext3").vw.setHeight(panelHeight);
views.get("imageview2").vw.setLeft(iconSize);
views.get("imageview2").vw.setTop(gapPx);
views.get("imageview2").vw.setWidth(iconSize);
views.get("imageview2").vw.setHeight(iconSize);
views.get("panel4").vw.setLeft(marginPx);
views.get("panel4").vw.setWidth(panelWidth);
views.get("panel4").vw.setTop((int) (views.get("panel3").vw.getTop() + views.get("panel3").vw.getHeight() + gap));
views.get("panel4").vw.setHeight(panelHeight);
views.get("et_mobilenumber1").vw.setLeft(0);
views.get("et_mobilenumber1").vw.setWidth((int) (views.get("panel4").vw.getWidth() - 0.0));
views.get("et_mobilenumber1").vw.setTop(0);
views.get("et_mobilenumber1").vw.setHeight(panelHeight);
views.get("iv_icon_mobile").vw.setLeft(iconSize);
views.get("iv_icon_mobile").vw.setTop(gapPx);
views.get("iv_icon_mobile").vw.setWidth(iconSize);
views.get("iv_icon_mobile").vw.setHeight(iconSize);
views.get("panel5").vw.setLeft(marginPx);
views.get("panel5").vw.setWidth(panelWidth);
views.get("panel5").vw.setTop((int) (views.get("panel4").vw.getTop() + views.get("panel4").vw.getHeight() + gap));
views.get("panel5").vw.setHeight(panelHeight);
views.get("edittext4").vw.setLeft(0);
views.get("edittext4").vw.setWidth((int) (views.get("panel5").vw.getWidth() - 0.0));
views.get("edittext4").vw.setTop(0);
views.get("edittext4").vw.setHeight(panelHeight);
views.get("imageview4").vw.setLeft(iconSize);
views.get("imageview4").vw.setTop(gapPx);
views.get("imageview4").vw.setWidth(iconSize);
views.get("imageview4").vw.setHeight(iconSize);
double wideMargin = scale * 48.0;
// The second icon sits 48 units in from the row's right edge. With Scale 2 and panelWidth 952 its
// left is 856, which leaves 24 units of space after the 48-pixel icon.
views.get("imageview5").vw.setLeft((int) (views.get("panel5").vw.getWidth() - wideMargin));
views.get("imageview5").vw.setTop(gapPx);
views.get("imageview5").vw.setWidth(iconSize);
views.get("imageview5").vw.setHeight(iconSize);
views.get("cb1").vw.setLeft((int) wideMargin);
// The checkbox is inset 48 units from each side of the full Width. Width 1080 at Scale 2 gives
// left 96 and width 888.
views.get("cb1").vw.setWidth((int) (width - wideMargin - wideMargin));
views.get("cb1").vw.setTop((int) (views.get("panel5").vw.getTop() + views.get("panel5").vw.getHeight() + gap));
views.get("cb1").vw.setHeight(iconSize);
views.get("btn_signupsendcode").vw.setLeft(marginPx);
views.get("btn_signupsendcode").vw.setWidth(panelWidth);
views.get("btn_signupsendcode").vw.setTop((int) (views.get("cb1").vw.getTop() + views.get("cb1").vw.getHeight() + margin));
views.get("btn_signupsendcode").vw.setHeight(panelHeight);
views.get("p_notice").vw.setLeft(marginPx);
views.get("p_notice").vw.setWidth(panelWidth);
views.get("p_notice").vw.setTop((int) (views.get("btn_signupsendcode").vw.getTop() + views.get("btn_signupsendcode").vw.getHeight() + gap));
views.get("p_notice").vw.setHeight((int) (76.0 * scale));
views.get("iv_icon_war").vw.setLeft(iconSize);
// The 24-unit icon sits 26 units down, so its centre is at 38, the middle of the 76-unit notice
// box.
views.get("iv_icon_war").vw.setTop((int) (26.0 * scale));
views.get("iv_icon_war").vw.setWidth(iconSize);
views.get("iv_icon_war").vw.setHeight(iconSize);
// The label starts one gap to the right of the warning icon, and its width is what remains of
// p_notice less another gap. At Scale 2: left 48 + 48 + 32 = 128, width 952 - 128 - 32 = 792.
views.get("lbl_war").vw.setLeft((int) (views.get("iv_icon_war").vw.getLeft() + views.get("iv_icon_war").vw.getWidth() + gap));
views.get("lbl_war").vw.setTop((int) (8.0 * scale));
views.get("lbl_war").vw.setWidth((int) (views.get("p_notice").vw.getWidth() - views.get("lbl_war").vw.getLeft() - gap));
views.get("lbl_war").vw.setHeight((int) (scale * 60.0));
}
}
