/*
 * Lays out a settings screen from the top: a full-width action bar with a title and back control,
 * a user heading beside an icon, and a user panel holding a mail icon, a title and an email label.
 * It sets the scale rate but never calls scaleAll, so only views named here get new bounds. The
 * user panel's height is recomputed at the end from its contents, so those must be placed first.
 */
package com.brirevan.app.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_settingslay{
    public static void LS_general (BA ba, View parent, LayoutValues layoutValue, Map customLV, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
        anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
        views.get("pnl_actionbar").vw.setLeft((int)(0));
        views.get("pnl_actionbar").vw.setWidth((int)(width*1.0d-0.0d));
        // (int)0 times the truncated scale is always 0, so the bar's top is 0 for any scale.
        views.get("pnl_actionbar").vw.setTop((int)0*(int) scale);
        views.get("pnl_actionbar").vw.setHeight((int)(56.0d*scale-0.0d));
        views.get("lbl_contact").vw.setLeft((int)(32.0d*scale));
        views.get("lbl_contact").vw.setWidth((int)(width*1.0d-64.0d*scale));
        views.get("lbl_contact").vw.setTop((int)0*(int) scale);
        views.get("lbl_contact").vw.setHeight((int)(56.0d*scale-0.0d));
        views.get("lbl_back").vw.setLeft((int)(32.0d*scale));
        // Top 16 plus height 24 centers the back control in the 56*scale bar (16 + 24 + 16).
        views.get("lbl_back").vw.setTop((int)(16.0d*scale));
        views.get("lbl_back").vw.setWidth((int)(24.0d*scale));
        views.get("lbl_back").vw.setHeight((int)(24.0d*scale));
        views.get("img_icouser").vw.setLeft((int)(32.0d*scale));
        views.get("img_icouser").vw.setTop((int)(views.get("pnl_actionbar").vw.getTop()+views.get("pnl_actionbar").vw.getHeight()+32.0d*scale));
        views.get("img_icouser").vw.setWidth((int)(24.0d*scale));
        views.get("img_icouser").vw.setHeight((int)(24.0d*scale));
        views.get("lbl_usersec").vw.setLeft((int)(views.get("img_icouser").vw.getLeft()+views.get("img_icouser").vw.getWidth()+4.0d*scale));
        // The heading starts 30*scale below the bar with height 28, the icon at 32 with height 24,
        // so both are centered 44*scale below the bar.
        views.get("lbl_usersec").vw.setTop((int)(views.get("pnl_actionbar").vw.getTop()+views.get("pnl_actionbar").vw.getHeight()+30.0d*scale));
        views.get("lbl_usersec").vw.setHeight((int)(28.0d*scale));
        views.get("lbl_usersec").vw.setWidth((int)(width*0.6));
        views.get("pnl_bg_user").vw.setTop((int)(views.get("lbl_usersec").vw.getTop()+views.get("lbl_usersec").vw.getHeight()+8.0d*scale));
        views.get("pnl_bg_user").vw.setLeft((int)(32.0d*scale));
        views.get("pnl_bg_user").vw.setWidth((int)(width*1.0d-64.0d*scale));
        views.get("pnl_bg_user").vw.setHeight((int)(120.0d*scale));
        views.get("img_icon_mail").vw.setLeft((int)(16.0d*scale));
        views.get("img_icon_mail").vw.setWidth((int)(24.0d*scale));
        views.get("img_icon_mail").vw.setHeight((int)(24.0d*scale));
        // Left is 16 + 24 + 8 = 48*scale from the icon set above, and subtracting that offset from
        // 220*scale puts the title's right edge at 220*scale; the email label ends at 250*scale
        // the same way.
        views.get("lbl_title_mail").vw.setLeft((int)(views.get("img_icon_mail").vw.getLeft()+views.get("img_icon_mail").vw.getWidth()+8.0d*scale));
        views.get("lbl_title_mail").vw.setWidth((int)(220.0d*scale-(views.get("img_icon_mail").vw.getLeft()+views.get("img_icon_mail").vw.getWidth()+8.0d*scale)));
        views.get("lbl_title_mail").vw.setTop((int)(14.0d*scale));
        views.get("lbl_title_mail").vw.setHeight((int)(24.0d*scale));
        // Placed after the title because it reads the title's top and height: 14 + 24 - 14 gives a
        // top of 24*scale.
        views.get("img_icon_mail").vw.setTop((int)(views.get("lbl_title_mail").vw.getTop()+views.get("lbl_title_mail").vw.getHeight()-14.0d*scale));
        views.get("lbl_user_email").vw.setLeft((int)(views.get("img_icon_mail").vw.getLeft()+views.get("img_icon_mail").vw.getWidth()+8.0d*scale));
        views.get("lbl_user_email").vw.setWidth((int)(250.0d*scale-(views.get("img_icon_mail").vw.getLeft()+views.get("img_icon_mail").vw.getWidth()+8.0d*scale)));
        views.get("lbl_user_email").vw.setTop((int)(views.get("lbl_title_mail").vw.getTop()+views.get("lbl_title_mail").vw.getHeight()));
        views.get("lbl_user_email").vw.setHeight((int)(24.0d*scale));
        // Replaces the 120*scale height with the email label's bottom plus 14*scale: 14 + 24 + 24
        // + 14 = 76*scale.
        views.get("pnl_bg_user").vw.setHeight((int)(views.get("lbl_user_email").vw.getTop()+views.get("lbl_user_email").vw.getHeight()+14.0d*scale));
    }
}
