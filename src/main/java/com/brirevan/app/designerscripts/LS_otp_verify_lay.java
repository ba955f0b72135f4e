/*
 * Lays out a one-time-code entry screen in one top-to-bottom pass after auto-scaling every view: a
 * centered logo, a title, a centered row of four equal input boxes, a full-width action panel, a
 * button and label, and a notice panel. Most vertical positions are read back from the view placed
 * just before, so the statements must keep this order or a view will read stale bounds.
 */
package com.brirevan.app.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_otp_verify_lay{
    public static void LS_general (BA ba, View parent, LayoutValues layoutValue, Map customLV, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
        // The rate is set before scaleAll so the auto-scaling uses it; the explicit bounds set
        // below then override position and size for every view they name.
        anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
        anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);

        // الشعار
        views.get("iv_logo").vw.setLeft((int)(0.5d*width - 57.0d*scale));
        views.get("iv_logo").vw.setTop((int)(0.20d*height));
        views.get("iv_logo").vw.setWidth((int)(114.0d*scale));
        views.get("iv_logo").vw.setHeight((int)(50.0d*scale));

        // العنوان
        views.get("lbl_verify").vw.setLeft((int)(32.0d*scale));
        // Parent width minus 32*scale on each side matches the left inset, giving equal margins;
        // panel5, the button, label2 and p_notice reuse this formula.
        views.get("lbl_verify").vw.setWidth((int)(width*1.0d-32.0d*scale-32.0d*scale));
        views.get("lbl_verify").vw.setTop((int)(views.get("iv_logo").vw.getTop()+views.get("iv_logo").vw.getHeight()+16.0d*scale));
        views.get("lbl_verify").vw.setHeight((int)(48.0d*scale));

        // OTP row
        final double boxSize = 56.0d*scale;
        // The 260*scale row is four 56*scale boxes plus three 12*scale gaps (224 + 36), so halving
        // what remains centers it: for width 1080 and scale 3, startX is (1080 - 780) / 2 = 150,
        // panel2 starts at 150 + 168 + 36 = 354, and panel4 ends at 930, leaving 150 on the right.
        final double startX = (width*1.0d - 260.0d*scale)/2.0d;

        // All four panels share this top, 8*scale below the title; each later panel's left is read
        // from the previous panel's left plus width plus 12*scale, so panel1 must be placed first.
        views.get("panel1").vw.setTop((int)(views.get("lbl_verify").vw.getTop()+views.get("lbl_verify").vw.getHeight()+8.0d*scale));
        views.get("panel1").vw.setLeft((int)startX);
        views.get("panel1").vw.setHeight((int)boxSize);
        views.get("panel1").vw.setWidth((int)boxSize);
        // Each code field sits at 0,0 in its panel and copies the panel's already-set size, so it
        // fills the box.
        views.get("et_code1").vw.setLeft(0);
        views.get("et_code1").vw.setTop(0);
        views.get("et_code1").vw.setWidth(views.get("panel1").vw.getWidth());
        views.get("et_code1").vw.setHeight(views.get("panel1").vw.getHeight());

        views.get("panel2").vw.setTop((int)(views.get("lbl_verify").vw.getTop()+views.get("lbl_verify").vw.getHeight()+8.0d*scale));
        views.get("panel2").vw.setLeft((int)(views.get("panel1").vw.getLeft()+views.get("panel1").vw.getWidth()+12.0d*scale));
        views.get("panel2").vw.setHeight((int)boxSize);
        views.get("panel2").vw.setWidth((int)boxSize);
        views.get("et_code2").vw.setLeft(0);
        views.get("et_code2").vw.setTop(0);
        views.get("et_code2").vw.setWidth(views.get("panel2").vw.getWidth());
        views.get("et_code2").vw.setHeight(views.get("panel2").vw.getHeight());

        views.get("panel3").vw.setTop((int)(views.get("lbl_verify").vw.getTop()+views.get("lbl_verify").vw.getHeight()+8.0d*scale));
        views.get("panel3").vw.setLeft((int)(views.get("panel2").vw.getLeft()+views.get("panel2").vw.getWidth()+12.0d*scale));
        views.get("panel3").vw.setHeight((int)boxSize);
        views.get("panel3").vw.setWidth((int)boxSize);
        views.get("et_code3").vw.setLeft(0);
        views.get("et_code3").vw.setTop(0);
        views.get("et_code3").vw.setWidth(views.get("panel3").vw.getWidth());
        views.get("et_code3").vw.setHeight(views.get("panel3").vw.getHeight());

        views.get("panel4").vw.setTop((int)(views.get("lbl_verify").vw.getTop()+views.get("lbl_verify").vw.getHeight()+8.0d*scale));
        views.get("panel4").vw.setLeft((int)(views.get("panel3").vw.getLeft()+views.get("panel3").vw.getWidth()+12.0d*scale));
        views.get("panel4").vw.setHeight((int)boxSize);
        views.get("panel4").vw.setWidth((int)boxSize);
        views.get("et_code4").vw.setLeft(0);
        views.get("et_code4").vw.setTop(0);
        views.get("et_code4").vw.setWidth(views.get("panel4").vw.getWidth());
        views.get("et_code4").vw.setHeight(views.get("panel4").vw.getHeight());

        // الزر الرئيسي
        views.get("panel5").vw.setLeft((int)(32.0d*scale));
        views.get("panel5").vw.setWidth((int)(width*1.0d-32.0d*scale-32.0d*scale));
        views.get("panel5").vw.setTop((int)(views.get("panel4").vw.getTop()+views.get("panel4").vw.getHeight()+32.0d*scale));
        views.get("panel5").vw.setHeight((int)boxSize);
        // The icon's left inset equals the box size; its 16*scale top and 24*scale height leave
        // 16*scale below in the 56*scale panel, centering it vertically.
        views.get("imageview1").vw.setLeft((int)boxSize);
        views.get("imageview1").vw.setTop((int)(16.0d*scale));
        views.get("imageview1").vw.setWidth((int)(24.0d*scale));
        views.get("imageview1").vw.setHeight((int)(24.0d*scale));
        views.get("label1").vw.setLeft((int)(24.0d*scale));
        views.get("label1").vw.setTop(0);
        views.get("label1").vw.setHeight(views.get("panel5").vw.getHeight());
        views.get("label1").vw.setWidth((int)(views.get("panel5").vw.getWidth()-24.0d*scale));

        // The button gets the same left, width, top and height as panel5, so both occupy one
        // rectangle.
        views.get("btn_login_user2").vw.setLeft((int)(32.0d*scale));
        views.get("btn_login_user2").vw.setWidth((int)(width*1.0d-32.0d*scale-32.0d*scale));
        views.get("btn_login_user2").vw.setTop((int)(views.get("panel4").vw.getTop()+views.get("panel4").vw.getHeight()+32.0d*scale));
        views.get("btn_login_user2").vw.setHeight((int)boxSize);
        views.get("label2").vw.setLeft((int)(32.0d*scale));
        views.get("label2").vw.setWidth((int)(width*1.0d-32.0d*scale-32.0d*scale));
        views.get("label2").vw.setTop((int)(views.get("btn_login_user2").vw.getTop()+views.get("btn_login_user2").vw.getHeight()+16.0d*scale));
        views.get("label2").vw.setHeight((int)(32.0d*scale));

        // شريط إشعار
        views.get("p_notice").vw.setLeft((int)(32.0d*scale));
        views.get("p_notice").vw.setWidth((int)(width*1.0d-32.0d*scale-32.0d*scale));
        views.get("p_notice").vw.setTop((int)(views.get("label2").vw.getTop()+views.get("label2").vw.getHeight()+16.0d*scale));
        views.get("p_notice").vw.setHeight((int)(76.0d*scale));
        // Icon top 26 plus height 24 leaves 26 below in the 76*scale notice, centering it; the
        // label's 8 top and 60 height likewise leave 8 above and below.
        views.get("iv_icon_war").vw.setLeft((int)(24.0d*scale));
        views.get("iv_icon_war").vw.setTop((int)(26.0d*scale));
        views.get("iv_icon_war").vw.setWidth((int)(24.0d*scale));
        views.get("iv_icon_war").vw.setHeight((int)(24.0d*scale));
        views.get("lbl_war").vw.setLeft((int)(views.get("iv_icon_war").vw.getLeft()+views.get("iv_icon_war").vw.getWidth()+16.0d*scale));
        views.get("lbl_war").vw.setTop((int)(8.0d*scale));
        // Subtracting lbl_war's left (24 + 24 + 16 = 64*scale, set on the line above) plus
        // 16*scale ends the text 16*scale short of the notice's right edge.
        views.get("lbl_war").vw.setWidth((int)(views.get("p_notice").vw.getWidth()-views.get("lbl_war").vw.getLeft()-16.0d*scale));
        views.get("lbl_war").vw.setHeight((int)(60.0d*scale));
    }
}
