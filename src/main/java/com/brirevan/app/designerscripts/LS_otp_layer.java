/*
 * Lays out a full-screen overlay for entering a code: pnl_layer covers the parent, and pnlphoneotp
 * is an inset card placed from pnl_layer's height. A title, a row of four square panels each
 * filled by an edit field, a phone field and two side-by-side buttons are sized against
 * pnlphoneotp or the row before them. Each view reads the sizes of views set earlier in the
 * method, so the statements must keep this order. The card's own height is set last because it
 * depends on the buttons' bottom edge.
 */
package com.brirevan.app.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_otp_layer {
		public static void LS_general (BA ba, View parent, LayoutValues lv, 
			 Map tag, Map<String, LayoutBuilder.ViewWrapperAndAnchor> map, int width, int height, float scale) throws Exception { 
				// The scale rate is applied to every view in the map through scaleAll before any
				// explicit position is set. The explicit setters below then override whatever
				// scaleAll produced for those views.
				LayoutBuilder.setScaleRate(0.3d);
				LayoutBuilder.scaleAll(map);
				// pnl_layer is set to the full width and height, with no offset.
				map.get("pnl_layer").vw.setLeft((int)(0d));
				map.get("pnl_layer").vw.setWidth((int)((width) * (1.000000) + 0d));
				map.get("pnl_layer").vw.setTop((int)(0d));
				map.get("pnl_layer").vw.setHeight((int)((height) * (1.000000) + 0d));
				// The card gets a 16*scale margin on each side, so its width is the parent width
				// minus 32*scale.
				map.get("pnlphoneotp").vw.setLeft((int)(16d * scale));
				map.get("pnlphoneotp").vw.setWidth((int)((width) * (1.000000) - 16d * scale - 16d * scale));
				// The top is half of pnl_layer's height minus 30% of the width. For example, with
				// width 480 and height 800 the top is 400 - 144 = 256, so pnl_layer must already
				// be sized here.
				map.get("pnlphoneotp").vw.setTop((int)(((map.get("pnl_layer").vw.getHeight()) * (0.5d)) - (width) * (0.3d)));
				map.get("lbl_phoneotp_title").vw.setLeft((int)(16d * scale));
				map.get("lbl_phoneotp_title").vw.setWidth((int)(map.get("pnlphoneotp").vw.getWidth() - 16d * scale - 16d * scale));
				map.get("lbl_phoneotp_title").vw.setTop((int)(32d * scale));
				// The height is 56*scale - 32*scale = 24*scale, so the title's bottom edge sits at
				// 56*scale inside the card.
				map.get("lbl_phoneotp_title").vw.setHeight((int)((56d * scale) - (32d * scale)));
				// Every one of the four panels shares this top: the title's bottom plus 8*scale.
				map.get("panel1").vw.setTop((int)((map.get("lbl_phoneotp_title").vw.getTop() + map.get("lbl_phoneotp_title").vw.getHeight()) + 8d * scale));
				// The row starts at (width - 290*scale) / 2, computed from the full width rather
				// than from the card. Four 56*scale squares with three 12*scale gaps span
				// 260*scale.
				map.get("panel1").vw.setLeft((int)(((width) * (1d) - 290d * scale) / 2d));
				map.get("panel1").vw.setHeight((int)(56d * scale));
				map.get("panel1").vw.setWidth((int)(56d * scale));
				// Each et_code field is placed at 0,0 and copies its panel's size, so it must come
				// after that panel's size is set.
				map.get("et_code1").vw.setLeft((int)(0d));
				map.get("et_code1").vw.setTop((int)(0d));
				map.get("et_code1").vw.setWidth((int)(map.get("panel1").vw.getWidth()));
				map.get("et_code1").vw.setHeight((int)(map.get("panel1").vw.getHeight()));
				map.get("panel2").vw.setTop((int)((map.get("lbl_phoneotp_title").vw.getTop() + map.get("lbl_phoneotp_title").vw.getHeight()) + 8d * scale));
				// Each later panel starts at the previous panel's right edge plus a 12*scale gap.
				map.get("panel2").vw.setLeft((int)(((map.get("panel1").vw.getLeft() + map.get("panel1").vw.getWidth()) + 12d * scale)));
				map.get("panel2").vw.setHeight((int)(56d * scale));
				map.get("panel2").vw.setWidth((int)(56d * scale));
				map.get("et_code2").vw.setLeft((int)(0d));
				map.get("et_code2").vw.setTop((int)(0d));
				map.get("et_code2").vw.setWidth((int)(map.get("panel2").vw.getWidth()));
				map.get("et_code2").vw.setHeight((int)(map.get("panel2").vw.getHeight()));
				map.get("panel3").vw.setTop((int)((map.get("lbl_phoneotp_title").vw.getTop() + map.get("lbl_phoneotp_title").vw.getHeight()) + 8d * scale));
				map.get("panel3").vw.setLeft((int)(((map.get("panel2").vw.getLeft() + map.get("panel2").vw.getWidth()) + 12d * scale)));
				map.get("panel3").vw.setHeight((int)(56d * scale));
				map.get("panel3").vw.setWidth((int)(56d * scale));
				map.get("et_code3").vw.setLeft((int)(0d));
				map.get("et_code3").vw.setTop((int)(0d));
				map.get("et_code3").vw.setWidth((int)(map.get("panel3").vw.getWidth()));
				map.get("et_code3").vw.setHeight((int)(map.get("panel3").vw.getHeight()));
				map.get("panel4").vw.setTop((int)((map.get("lbl_phoneotp_title").vw.getTop() + map.get("lbl_phoneotp_title").vw.getHeight()) + 8d * scale));
				map.get("panel4").vw.setLeft((int)(((map.get("panel3").vw.getLeft() + map.get("panel3").vw.getWidth()) + 12d * scale)));
				map.get("panel4").vw.setHeight((int)(56d * scale));
				map.get("panel4").vw.setWidth((int)(56d * scale));
				map.get("et_code4").vw.setLeft((int)(0d));
				map.get("et_code4").vw.setTop((int)(0d));
				map.get("et_code4").vw.setWidth((int)(map.get("panel4").vw.getWidth()));
				map.get("et_code4").vw.setHeight((int)(map.get("panel4").vw.getHeight()));
				map.get("et_phone_otp").vw.setLeft((int)(32d * scale));
				map.get("et_phone_otp").vw.setWidth((int)(map.get("pnlphoneotp").vw.getWidth() - 32d * scale - 32d * scale));
				// This top is the title's bottom plus 16*scale, measured from the title like the
				// panel row, not from the row's bottom.
				map.get("et_phone_otp").vw.setTop((int)((map.get("lbl_phoneotp_title").vw.getTop() + map.get("lbl_phoneotp_title").vw.getHeight()) + 16d * scale));
				map.get("et_phone_otp").vw.setHeight((int)(56d * scale));
				// The two buttons share one row below the phone field. With a card width of 400
				// and scale 1, OK spans 16 to 200 and Cancel spans 204 to 380, leaving a 4*scale
				// gap and a 20*scale right margin.
				map.get("btn_phoneotp_ok").vw.setLeft((int)(16d * scale));
				map.get("btn_phoneotp_ok").vw.setTop((int)((map.get("et_phone_otp").vw.getTop() + map.get("et_phone_otp").vw.getHeight()) + 16d * scale));
				map.get("btn_phoneotp_ok").vw.setWidth((int)(map.get("pnlphoneotp").vw.getWidth() * (0.5d) - 16d * scale));
				map.get("btn_phoneotp_ok").vw.setHeight((int)(56d * scale));
				map.get("btn_phoneotp_cancel").vw.setLeft((int)((map.get("pnlphoneotp").vw.getWidth() * (0.5d)) + 4d * scale));
				map.get("btn_phoneotp_cancel").vw.setTop((int)((map.get("et_phone_otp").vw.getTop() + map.get("et_phone_otp").vw.getHeight()) + 16d * scale));
				map.get("btn_phoneotp_cancel").vw.setWidth((int)(map.get("pnlphoneotp").vw.getWidth() * (0.5d) - 24d * scale));
				map.get("btn_phoneotp_cancel").vw.setHeight((int)(56d * scale));
				// The card height is the cancel button's bottom plus 32*scale padding, so this
				// line must stay after the buttons are positioned.
				map.get("pnlphoneotp").vw.setHeight((int)((map.get("btn_phoneotp_cancel").vw.getTop() + map.get("btn_phoneotp_cancel").vw.getHeight()) + 32d * scale));
		};
};
