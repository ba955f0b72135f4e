/*
 * Lays out a mobile-number entry screen from top to bottom: a centered logo, a field panel, two
 * full-width buttons and a notice panel with an icon and a label. Each block's top is the previous
 * block's bottom plus a fixed gap, so the statement order must be kept. The children of panel1 and
 * p_notice use small offsets of their own.
 */
package com.brirevan.app.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_otp_number_lay {
		public static void LS_general (BA ba, View parent, LayoutValues lv, 
			 Map tag, Map<String, LayoutBuilder.ViewWrapperAndAnchor> map, int width, int height, float scale) throws Exception { 
				LayoutBuilder.setScaleRate(0.3d);
				LayoutBuilder.scaleAll(map);
				// The logo is 114*scale wide, so a left edge of half the width minus 57*scale
				// centers it horizontally. Its top is placed at 20% of the height.
				map.get("iv_logo").vw.setLeft((int)(((width) * (0.5d)) - 57d * scale));
				map.get("iv_logo").vw.setTop((int)((height) * (0.2d)));
				map.get("iv_logo").vw.setWidth((int)(114d * scale));
				map.get("iv_logo").vw.setHeight((int)(50d * scale));
				// panel1, both buttons and p_notice all use 32*scale side margins, so they share
				// the same width.
				map.get("panel1").vw.setLeft((int)(32d * scale));
				map.get("panel1").vw.setWidth((int)((width) * (1d) - 32d * scale - 32d * scale));
				map.get("panel1").vw.setTop((int)((map.get("iv_logo").vw.getTop() + map.get("iv_logo").vw.getHeight()) + 32d * scale));
				map.get("panel1").vw.setHeight((int)(56d * scale));
				map.get("et_mobilenumber").vw.setLeft((int)(0d));
				map.get("et_mobilenumber").vw.setWidth((int)(map.get("panel1").vw.getWidth() - 0d));
				map.get("et_mobilenumber").vw.setTop((int)(0d));
				map.get("et_mobilenumber").vw.setHeight((int)(56d * scale));
				// The icon is 24*scale tall at a top of 16*scale, which centers it vertically in
				// the 56*scale field (16 + 24 + 16).
				map.get("iv_icon_mobile").vw.setLeft((int)(24d * scale));
				map.get("iv_icon_mobile").vw.setTop((int)(16d * scale));
				map.get("iv_icon_mobile").vw.setWidth((int)(24d * scale));
				map.get("iv_icon_mobile").vw.setHeight((int)(24d * scale));
				map.get("btn_sendcode").vw.setLeft((int)(32d * scale));
				map.get("btn_sendcode").vw.setWidth((int)((width) * (1d) - 32d * scale - 32d * scale));
				map.get("btn_sendcode").vw.setTop((int)((map.get("panel1").vw.getTop() + map.get("panel1").vw.getHeight()) + 16d * scale));
				map.get("btn_sendcode").vw.setHeight((int)(56d * scale));
				map.get("btn_login_user").vw.setLeft((int)(32d * scale));
				map.get("btn_login_user").vw.setWidth((int)((width) * (1d) - 32d * scale - 32d * scale));
				// The gap above this button is only 8*scale, against 16*scale for the other gaps.
				map.get("btn_login_user").vw.setTop((int)((map.get("btn_sendcode").vw.getTop() + map.get("btn_sendcode").vw.getHeight()) + 8d * scale));
				map.get("btn_login_user").vw.setHeight((int)(56d * scale));
				map.get("p_notice").vw.setLeft((int)(32d * scale));
				map.get("p_notice").vw.setWidth((int)((width) * (1d) - 32d * scale - 32d * scale));
				map.get("p_notice").vw.setTop((int)((map.get("btn_login_user").vw.getTop() + map.get("btn_login_user").vw.getHeight()) + 16d * scale));
				map.get("p_notice").vw.setHeight((int)(76d * scale));
				// A 24*scale icon at a top of 26*scale is vertically centered in the 76*scale
				// notice (26 + 24 + 26).
				map.get("iv_icon_war").vw.setLeft((int)(24d * scale));
				map.get("iv_icon_war").vw.setTop((int)(26d * scale));
				map.get("iv_icon_war").vw.setWidth((int)(24d * scale));
				map.get("iv_icon_war").vw.setHeight((int)(24d * scale));
				// The label starts 16*scale right of the icon, at 64*scale.
				map.get("lbl_war").vw.setLeft((int)((map.get("iv_icon_war").vw.getLeft() + map.get("iv_icon_war").vw.getWidth()) + 16d * scale));
				map.get("lbl_war").vw.setTop((int)(8d * scale));
				// The width reads the label's left edge set just above, so that line must come
				// first. It leaves a 16*scale right margin inside p_notice.
				map.get("lbl_war").vw.setWidth((int)(map.get("p_notice").vw.getWidth() - map.get("lbl_war").vw.getLeft() - 16d * scale));
				map.get("lbl_war").vw.setHeight((int)(60d * scale));
		};
};
