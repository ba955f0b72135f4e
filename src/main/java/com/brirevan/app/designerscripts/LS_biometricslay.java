/*
 * Lays out a biometric prompt: a card panel pnl_bio in the lower half of the screen, a logo and
 * brand row, a divider, three stacked labels, and a fingerprint image below the card. Sizes are
 * multiples of _scale or shares of _width and _height, and later views read bounds already set on
 * earlier ones, so the statements must keep this order.
 */
package com.brirevan.app.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_biometricslay {
    public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View view, anywheresoftware.b4a.keywords.LayoutValues la, java.util.Map vc, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> props, int _width, int _height, float _scale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
// The explicit assignments below run after scaleAll, so for each property they set, their value is
// the final one.
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(props);
// The card spans the screen less 32*_scale on each side; with _width 720 and _scale 2 that gives
// left 64 and width 592.
props.get("pnl_bio").vw.setLeft((int)(0d + 32*_scale));
props.get("pnl_bio").vw.setWidth((int)(0d + _width - 32*_scale - 32*_scale));
props.get("pnl_bio").vw.setTop((int)(0d + _height*0.5));
props.get("pnl_bio").vw.setHeight((int)(0d + 170*_scale));
// Horizontal positions inside the card are measured from pnl_bio's width, not the screen's; in the
// example the logo's left is 592/2 - 92 = 204.
props.get("iv_mini_logo").vw.setLeft((int)(0d + props.get("pnl_bio").vw.getWidth() / 2d - 46*_scale));
props.get("iv_mini_logo").vw.setTop((int)(0d + 20*_scale));
props.get("iv_mini_logo").vw.setWidth((int)(0d + 32*_scale));
props.get("iv_mini_logo").vw.setHeight((int)(0d + 32*_scale));
props.get("lbl_brand").vw.setLeft((int)(0d + props.get("iv_mini_logo").vw.getLeft()+props.get("iv_mini_logo").vw.getWidth() + 8*_scale));
props.get("lbl_brand").vw.setTop((int)(0d + 20*_scale));
props.get("lbl_brand").vw.setHeight((int)(0d + 32*_scale));
props.get("lbl_brand").vw.setWidth((int)((0d + 128*_scale)));
props.get("pnl_divider").vw.setLeft((int)(16*_scale));
// The divider, lbl_verify, lbl_subverify and lbl_cancel stack downward, each top read from the
// bottom of the view set just before it.
props.get("pnl_divider").vw.setTop((int)(0d + props.get("iv_mini_logo").vw.getTop()+props.get("iv_mini_logo").vw.getHeight() + 8*_scale));
props.get("pnl_divider").vw.setWidth((int)(0d + props.get("pnl_bio").vw.getWidth() - 32*_scale));
props.get("pnl_divider").vw.setHeight((int)(0d + 2*_scale));
props.get("lbl_verify").vw.setLeft((int)(16*_scale));
props.get("lbl_verify").vw.setWidth((int)(0d + props.get("pnl_bio").vw.getWidth() - 16*_scale - 16*_scale));
props.get("lbl_verify").vw.setTop((int)(0d + props.get("pnl_divider").vw.getTop()+props.get("pnl_divider").vw.getHeight() + 8*_scale));
props.get("lbl_verify").vw.setHeight((int)(0d + 26*_scale));
props.get("lbl_subverify").vw.setLeft((int)(16*_scale));
props.get("lbl_subverify").vw.setWidth((int)(0d + props.get("pnl_bio").vw.getWidth() - 16*_scale - 16*_scale));
props.get("lbl_subverify").vw.setTop((int)(0d + props.get("lbl_verify").vw.getTop()+props.get("lbl_verify").vw.getHeight()));
props.get("lbl_subverify").vw.setHeight((int)(0d + 26*_scale));
props.get("lbl_cancel").vw.setLeft((int)(16*_scale));
props.get("lbl_cancel").vw.setWidth((int)(0d + props.get("pnl_bio").vw.getWidth() - 16*_scale - 16*_scale));
props.get("lbl_cancel").vw.setTop((int)(0d + props.get("lbl_subverify").vw.getTop()+props.get("lbl_subverify").vw.getHeight()));
props.get("lbl_cancel").vw.setHeight((int)(0d + 26*_scale));
// The fingerprint is centred on the screen, half its width left of the midpoint (312 for _width
// 720, _scale 2), and sits 32*_scale below the card's bottom.
props.get("iv_finger").vw.setLeft((int)(0d + _width*0.5 - 24*_scale));
props.get("iv_finger").vw.setTop((int)(0d + props.get("pnl_bio").vw.getTop()+props.get("pnl_bio").vw.getHeight() + 32*_scale));
props.get("iv_finger").vw.setWidth((int)(0d + 48*_scale));
props.get("iv_finger").vw.setHeight((int)(0d + 48*_scale));
}
}
