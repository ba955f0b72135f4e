package com.brirevan.app.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.Map;

public class LS_inweeklayout
{

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootPanel, anywheresoftware.b4a.keywords.LayoutValues LV, final Map userScale, final Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, final int width, final int height, final float scale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);

views.get("pnl_actionbar").vw.setLeft((int)(0.0 + (0)));
views.get("pnl_actionbar").vw.setWidth((int)((0.0 + (1.0 * width)) - (0)));
views.get("pnl_actionbar").vw.setTop((int)(0.0 + (0)));
views.get("pnl_actionbar").vw.setHeight((int)((0.0 + (scale * 56.0)) - (0)));

views.get("lbl_contact").vw.setLeft((int)((0.0 + (scale * 32.0))));
// Starting at 32 scaled units and spanning width - 64 units, the label keeps a 32-unit margin on
// both sides.
views.get("lbl_contact").vw.setWidth((int)((0.0 + (1.0 * width)) - (scale * 64.0)));
views.get("lbl_contact").vw.setTop((int)(0.0 + (0)));
views.get("lbl_contact").vw.setHeight((int)((0.0 + (scale * 56.0)) - (0)));

views.get("lbl_back").vw.setLeft((int)((0.0 + (scale * 32.0))));
views.get("lbl_back").vw.setTop((int)((0.0 + (scale * 16.0))));
views.get("lbl_back").vw.setWidth((int)((0.0 + (scale * 24.0))));
views.get("lbl_back").vw.setHeight((int)((0.0 + (scale * 24.0))));

views.get("pnltabs").vw.setLeft((int)(0.0 + (0)));
views.get("pnltabs").vw.setWidth((int)((0.0 + (1.0 * width)) - (0)));
views.get("pnltabs").vw.setTop((int)((0.0 + (scale * 56.0))));
// 108 minus 56 scaled units leaves a 52-unit strip directly under the 56-unit bar.
views.get("pnltabs").vw.setHeight((int)((0.0 + (scale * 108.0)) - (scale * 56.0)));

views.get("img_icouser").vw.setLeft((int)((0.0 + (scale * 16.0))));
views.get("img_icouser").vw.setTop((int)((0.0 + (scale * 16.0))));
views.get("img_icouser").vw.setWidth((int)((0.0 + (scale * 24.0))));
views.get("img_icouser").vw.setHeight((int)((0.0 + (scale * 24.0))));

// Follows the icon's right edge at 40 scaled units plus a 4-unit gap, so it starts at 44 units.
views.get("lbl_usersec").vw.setLeft((int)((0.0 + views.get("img_icouser").vw.getLeft() + views.get("img_icouser").vw.getWidth()) + (scale * 4.0)));
views.get("lbl_usersec").vw.setTop((int)((0.0 + (scale * 14.0))));
views.get("lbl_usersec").vw.setHeight((int)((0.0 + (scale * 28.0))));
views.get("lbl_usersec").vw.setWidth((int)((0.0 + (0.3 * width))));

// Each tab starts after the previous view's right edge: 16 units after the label, then 4 units
// between tabs. With scale 2 and width 1080, the label spans 88 to 412 and tab1 through tab4 start
// at 444, 540, 636 and 732.
views.get("tab1").vw.setLeft((int)((0.0 + views.get("lbl_usersec").vw.getLeft() + views.get("lbl_usersec").vw.getWidth()) + (scale * 16.0)));
views.get("tab1").vw.setTop((int)((0.0 + (scale * 4.0))));
views.get("tab1").vw.setWidth((int)((0.0 + (scale * 44.0))));
views.get("tab1").vw.setHeight((int)((0.0 + (scale * 44.0))));

views.get("tab2").vw.setLeft((int)((0.0 + views.get("tab1").vw.getLeft() + views.get("tab1").vw.getWidth()) + (scale * 4.0)));
views.get("tab2").vw.setTop((int)((0.0 + (scale * 4.0))));
views.get("tab2").vw.setWidth((int)((0.0 + (scale * 44.0))));
views.get("tab2").vw.setHeight((int)((0.0 + (scale * 44.0))));

views.get("tab3").vw.setLeft((int)((0.0 + views.get("tab2").vw.getLeft() + views.get("tab2").vw.getWidth()) + (scale * 4.0)));
views.get("tab3").vw.setTop((int)((0.0 + (scale * 4.0))));
views.get("tab3").vw.setWidth((int)((0.0 + (scale * 44.0))));
views.get("tab3").vw.setHeight((int)((0.0 + (scale * 44.0))));

views.get("tab4").vw.setLeft((int)((0.0 + views.get("tab3").vw.getLeft() + views.get("tab3").vw.getWidth()) + (scale * 4.0)));
views.get("tab4").vw.setTop((int)((0.0 + (scale * 4.0))));
views.get("tab4").vw.setWidth((int)((0.0 + (scale * 44.0))));
views.get("tab4").vw.setHeight((int)((0.0 + (scale * 44.0))));

views.get("sv").vw.setLeft((int)(0.0 + (0)));
views.get("sv").vw.setWidth((int)((0.0 + (1.0 * width)) - (0)));
views.get("sv").vw.setTop((int)(0.0 + views.get("pnltabs").vw.getTop() + views.get("pnltabs").vw.getHeight()));
// The screen height minus the tab strip's bottom (108 scaled units), so sv reaches the bottom
// edge; with scale 2 and height 1920 it starts at 216 and is 1704 tall.
views.get("sv").vw.setHeight((int)( (-views.get("pnltabs").vw.getTop() - views.get("pnltabs").vw.getHeight()) + (1.0 * height)));

}
}
