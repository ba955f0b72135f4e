/*
 * Lays out an about-us screen as one vertical column of labels, one-pixel-scale divider panels and
 * a two-row grid of six images. LS_general first sets a scale rate and runs scaleAll over the
 * shared views map. It then assigns left, width, top and height to each named view in turn. Almost
 * every top is read back from the view placed just before it, so the assignments must run in the
 * listed order. Every looked-up name must be present in the map, or the lookup returns null and
 * the chained call throws.
 */
package com.brirevan.app.designerscripts;

import android.view.View;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.Map;

public class LS_aboutuscontent{
    /**
     * Fixes each view's bounds in pixels, with width as the span that full-width views fill and
     * scale as the multiplier for every fixed distance. For example, with width 1080 and scale 3,
     * the 32*scale margin is 96 pixels and a full-width view is 1080 - 192 = 888 pixels wide.
     */
    public static void LS_general(anywheresoftware.b4a.BA ba,View parent, anywheresoftware.b4a.keywords.LayoutValues lv,Map itemTemplate, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height,float scale)throws Exception {
        // The rate is set before scaleAll runs, and all explicit setters come after it, so any
        // left, top, width or height that scaleAll produced for these views is replaced below.
        LayoutBuilder.setScaleRate(0.3d);
        LayoutBuilder.scaleAll(views);
        // lbl1 anchors the column at top 0, and every later top is chained from it.
        views.get("lbl1").vw.setLeft((int)(0d + 32d*scale));
        views.get("lbl1").vw.setWidth((int)(0d + width*1d - 32d*scale - 32d*scale));
        views.get("lbl1").vw.setTop((int)(0d + 0));
        // With scale 3 this is 72 pixels; the (int) cast truncates, so a scale of 1.5 gives 36.
        views.get("lbl1").vw.setHeight((int)((0 + 24d*scale) - (0)));
        views.get("lbl2").vw.setLeft((int)(0d + 32d*scale));
        // Unlike the other full-width views, lbl2 subtracts 16*scale + 32*scale on the right side,
        // so it stops 16*scale from the right edge. At width 1080 and scale 3 it is 936 pixels
        // wide rather than 888.
        views.get("lbl2").vw.setWidth((int)(0d + width*1d - 16d*scale - 32d*scale));
        // lbl2 follows lbl1 with no gap; at scale 3 its top is 0 + 72 = 72.
        views.get("lbl2").vw.setTop((int)(views.get("lbl1").vw.getTop() + views.get("lbl1").vw.getHeight()));
        views.get("lbl2").vw.setHeight((int)(0 + 80d*scale));
        views.get("pnl_divider1").vw.setLeft((int)(0d + 32d*scale));
        views.get("pnl_divider1").vw.setWidth((int)(0d + width*1d - 32d*scale - 32d*scale));
        // Each section closes with a 16*scale gap before its divider. At scale 3 this divider's
        // top is 72 + 240 + 48 = 360.
        views.get("pnl_divider1").vw.setTop((int)(views.get("lbl2").vw.getTop() + views.get("lbl2").vw.getHeight() + 16d*scale));
        views.get("pnl_divider1").vw.setHeight((int)(0 + 1d*scale));
        views.get("lbl3").vw.setLeft((int)(0d + 32d*scale));
        views.get("lbl3").vw.setWidth((int)(0d + width*1d - 32d*scale - 32d*scale));
        // After a divider, the next heading sits 8*scale below it. The same heading/body/divider
        // pattern repeats through divider4.
        views.get("lbl3").vw.setTop((int)(views.get("pnl_divider1").vw.getTop() + views.get("pnl_divider1").vw.getHeight() + 8d*scale));
        views.get("lbl3").vw.setHeight((int)(0 + 24d*scale));
        views.get("lbl4").vw.setLeft((int)(0d + 32d*scale));
        views.get("lbl4").vw.setWidth((int)(0d + width*1d - 32d*scale - 32d*scale));
        views.get("lbl4").vw.setTop((int)(views.get("lbl3").vw.getTop() + views.get("lbl3").vw.getHeight() + 8d*scale));
        views.get("lbl4").vw.setHeight((int)(0 + 70d*scale));
        views.get("lbl5").vw.setLeft((int)(0d + 32d*scale));
        views.get("lbl5").vw.setWidth((int)(0d + width*1d - 32d*scale - 32d*scale));
        views.get("lbl5").vw.setTop((int)(views.get("lbl4").vw.getTop() + views.get("lbl4").vw.getHeight() + 8d*scale));
        views.get("lbl5").vw.setHeight((int)(0 + 50d*scale));
        views.get("pnl_divider2").vw.setLeft((int)(0d + 32d*scale));
        views.get("pnl_divider2").vw.setWidth((int)(0d + width*1d - 32d*scale - 32d*scale));
        views.get("pnl_divider2").vw.setTop((int)(views.get("lbl5").vw.getTop() + views.get("lbl5").vw.getHeight() + 16d*scale));
        views.get("pnl_divider2").vw.setHeight((int)(0 + 1d*scale));
        views.get("lbl6").vw.setLeft((int)(0d + 32d*scale));
        views.get("lbl6").vw.setWidth((int)(0d + width*1d - 32d*scale - 32d*scale));
        views.get("lbl6").vw.setTop((int)(views.get("pnl_divider2").vw.getTop() + views.get("pnl_divider2").vw.getHeight() + 8d*scale));
        views.get("lbl6").vw.setHeight((int)(0 + 24d*scale));
        views.get("lbl7").vw.setLeft((int)(0d + 32d*scale));
        views.get("lbl7").vw.setWidth((int)(0d + width*1d - 32d*scale - 32d*scale));
        views.get("lbl7").vw.setTop((int)(views.get("lbl6").vw.getTop() + views.get("lbl6").vw.getHeight() + 8d*scale));
        views.get("lbl7").vw.setHeight((int)(0 + 70d*scale));
        views.get("lbl8").vw.setLeft((int)(0d + 32d*scale));
        views.get("lbl8").vw.setWidth((int)(0d + width*1d - 32d*scale - 32d*scale));
        views.get("lbl8").vw.setTop((int)(views.get("lbl7").vw.getTop() + views.get("lbl7").vw.getHeight() + 8d*scale));
        views.get("lbl8").vw.setHeight((int)(0 + 50d*scale));
        views.get("pnl_divider3").vw.setLeft((int)(0d + 32d*scale));
        views.get("pnl_divider3").vw.setWidth((int)(0d + width*1d - 32d*scale - 32d*scale));
        views.get("pnl_divider3").vw.setTop((int)(views.get("lbl8").vw.getTop() + views.get("lbl8").vw.getHeight() + 16d*scale));
        views.get("pnl_divider3").vw.setHeight((int)(0 + 1d*scale));
        views.get("lbl9").vw.setLeft((int)(0d + 32d*scale));
        views.get("lbl9").vw.setWidth((int)(0d + width*1d - 32d*scale - 32d*scale));
        views.get("lbl9").vw.setTop((int)(views.get("pnl_divider3").vw.getTop() + views.get("pnl_divider3").vw.getHeight() + 8d*scale));
        views.get("lbl9").vw.setHeight((int)(0 + 24d*scale));
        views.get("lbl10").vw.setLeft((int)(0d + 32d*scale));
        views.get("lbl10").vw.setWidth((int)(0d + width*1d - 32d*scale - 32d*scale));
        views.get("lbl10").vw.setTop((int)(views.get("lbl9").vw.getTop() + views.get("lbl9").vw.getHeight() + 8d*scale));
        // lbl10 is the only body label in these sections at 75*scale; the earlier ones use 70 or
        // 50.
        views.get("lbl10").vw.setHeight((int)(0 + 75d*scale));
        views.get("pnl_divider4").vw.setLeft((int)(0d + 32d*scale));
        views.get("pnl_divider4").vw.setWidth((int)(0d + width*1d - 32d*scale - 32d*scale));
        views.get("pnl_divider4").vw.setTop((int)(views.get("lbl10").vw.getTop() + views.get("lbl10").vw.getHeight() + 16d*scale));
        views.get("pnl_divider4").vw.setHeight((int)(0 + 1d*scale));
        views.get("lbl11").vw.setLeft((int)(0d + 32d*scale));
        views.get("lbl11").vw.setWidth((int)(0d + width*1d - 32d*scale - 32d*scale));
        // lbl11 sits 16*scale below divider4 instead of the usual 8*scale.
        views.get("lbl11").vw.setTop((int)(views.get("pnl_divider4").vw.getTop() + views.get("pnl_divider4").vw.getHeight() + 16d*scale));
        views.get("lbl11").vw.setHeight((int)(0 + 24d*scale));
        // The image grid uses fixed 100 by 150 tiles with 8*scale gaps between them, and does not
        // depend on width. In scale units the three columns start at 32, 140 and 248, and the
        // third ends at 348.
        views.get("img_book1").vw.setLeft((int)(0d + 32d*scale));
        views.get("img_book1").vw.setTop((int)(views.get("lbl11").vw.getTop() + views.get("lbl11").vw.getHeight() + 8d*scale));
        views.get("img_book1").vw.setWidth((int)(0 + 100d*scale));
        views.get("img_book1").vw.setHeight((int)(0 + 150d*scale));
        // img_book2's left is read back from img_book1's final left and width, so img_book1 must
        // be fully placed first.
        views.get("img_book2").vw.setLeft((int)(views.get("img_book1").vw.getLeft() + views.get("img_book1").vw.getWidth() + 8d*scale));
        // The top is computed from lbl11 again, not from img_book1, so all three tiles in the
        // first row share one top.
        views.get("img_book2").vw.setTop((int)(0 + views.get("lbl11").vw.getTop() + views.get("lbl11").vw.getHeight() + 8d*scale));
        views.get("img_book2").vw.setWidth((int)(0 + 100d*scale));
        views.get("img_book2").vw.setHeight((int)(0 + 150d*scale));
        views.get("img_book3").vw.setLeft((int)(views.get("img_book2").vw.getLeft() + views.get("img_book2").vw.getWidth() + 8d*scale));
        views.get("img_book3").vw.setTop((int)(0 + views.get("lbl11").vw.getTop() + views.get("lbl11").vw.getHeight() + 8d*scale));
        views.get("img_book3").vw.setWidth((int)(0 + 100d*scale));
        views.get("img_book3").vw.setHeight((int)(0 + 150d*scale));
        views.get("img_book4").vw.setLeft((int)(0d + 32d*scale));
        // The second row is placed below img_book3. All first-row tiles have the same 150*scale
        // height, so its bottom equals that of the other two.
        views.get("img_book4").vw.setTop((int)(views.get("img_book3").vw.getTop() + views.get("img_book3").vw.getHeight() + 8d*scale));
        views.get("img_book4").vw.setWidth((int)(0 + 100d*scale));
        views.get("img_book4").vw.setHeight((int)(0 + 150d*scale));
        views.get("img_book5").vw.setLeft((int)(views.get("img_book4").vw.getLeft() + views.get("img_book4").vw.getWidth() + 8d*scale));
        // img_book5 and img_book6 also take their top from img_book3, which keeps the second row
        // aligned.
        views.get("img_book5").vw.setTop((int)(0 + views.get("img_book3").vw.getTop() + views.get("img_book3").vw.getHeight() + 8d*scale));
        views.get("img_book5").vw.setWidth((int)(0 + 100d*scale));
        views.get("img_book5").vw.setHeight((int)(0 + 150d*scale));
        views.get("img_book6").vw.setLeft((int)(views.get("img_book5").vw.getLeft() + views.get("img_book5").vw.getWidth() + 8d*scale));
        views.get("img_book6").vw.setTop((int)(0 + views.get("img_book3").vw.getTop() + views.get("img_book3").vw.getHeight() + 8d*scale));
        views.get("img_book6").vw.setWidth((int)(0 + 100d*scale));
        views.get("img_book6").vw.setHeight((int)(0 + 150d*scale));
        views.get("lbl12").vw.setLeft((int)(0d + 32d*scale));
        views.get("lbl12").vw.setWidth((int)(0d + width*1d - 32d*scale - 32d*scale));
        // The text after the grid starts below img_book6, the bottom of the second row. In scale
        // units this is 829 + 150 + 8 = 987, ignoring truncation.
        views.get("lbl12").vw.setTop((int)(views.get("img_book6").vw.getTop() + views.get("img_book6").vw.getHeight() + 8d*scale));
        views.get("lbl12").vw.setHeight((int)(0 + 48d*scale));
        views.get("lbl13").vw.setLeft((int)(0d + 32d*scale));
        views.get("lbl13").vw.setWidth((int)(0d + width*1d - 32d*scale - 32d*scale));
        // This is the one place that uses a 10*scale gap instead of 8 or 16.
        views.get("lbl13").vw.setTop((int)(views.get("lbl12").vw.getTop() + views.get("lbl12").vw.getHeight() + (10d*scale)));
        views.get("lbl13").vw.setHeight((int)(0 + 50d*scale));
        views.get("lbl14").vw.setLeft((int)(0d + 32d*scale));
        views.get("lbl14").vw.setWidth((int)(0d + width*1d - 32d*scale - 32d*scale));
        views.get("lbl14").vw.setTop((int)(views.get("lbl13").vw.getTop() + views.get("lbl13").vw.getHeight() + 8d*scale));
        views.get("lbl14").vw.setHeight((int)(0 + 18d*scale));
        views.get("lbl15").vw.setLeft((int)(0d + 32d*scale));
        views.get("lbl15").vw.setWidth((int)(0d + width*1d - 32d*scale - 32d*scale));
        // lbl15 follows lbl14 directly with no gap, so the 18*scale line and the 150*scale block
        // below it read as one unit.
        views.get("lbl15").vw.setTop((int)(views.get("lbl14").vw.getTop() + views.get("lbl14").vw.getHeight()));
        views.get("lbl15").vw.setHeight((int)(0 + 150d*scale));
        views.get("pnl_divider5").vw.setLeft((int)(0d + 32d*scale));
        views.get("pnl_divider5").vw.setWidth((int)(0d + width*1d - 32d*scale - 32d*scale));
        views.get("pnl_divider5").vw.setTop((int)(views.get("lbl15").vw.getTop() + views.get("lbl15").vw.getHeight() + 16d*scale));
        views.get("pnl_divider5").vw.setHeight((int)(0 + 1d*scale));
        views.get("lbl16").vw.setLeft((int)(0d + 32d*scale));
        views.get("lbl16").vw.setWidth((int)(0d + width*1d - 32d*scale - 32d*scale));
        views.get("lbl16").vw.setTop((int)(views.get("pnl_divider5").vw.getTop() + views.get("pnl_divider5").vw.getHeight() + 8d*scale));
        views.get("lbl16").vw.setHeight((int)(0 + 24d*scale));
        views.get("lbl17").vw.setLeft((int)(0d + 32d*scale));
        views.get("lbl17").vw.setWidth((int)(0d + width*1d - 32d*scale - 32d*scale));
        // lbl17 also joins its heading with no gap, like lbl15 and lbl19.
        views.get("lbl17").vw.setTop((int)(views.get("lbl16").vw.getTop() + views.get("lbl16").vw.getHeight()));
        views.get("lbl17").vw.setHeight((int)(0 + 160d*scale));
        views.get("pnl_divider6").vw.setLeft((int)(0d + 32d*scale));
        views.get("pnl_divider6").vw.setWidth((int)(0d + width*1d - 32d*scale - 32d*scale));
        // Every top is built from integer getTop and getHeight values. Each cast can drop up to
        // one pixel of the scaled gaps and heights, so by this point positions may sit a few
        // pixels above the exact scale multiple.
        views.get("pnl_divider6").vw.setTop((int)(views.get("lbl17").vw.getTop() + views.get("lbl17").vw.getHeight() + 16d*scale));
        views.get("pnl_divider6").vw.setHeight((int)(0 + 1d*scale));
        views.get("lbl18").vw.setLeft((int)(0d + 32d*scale));
        views.get("lbl18").vw.setWidth((int)(0d + width*1d - 32d*scale - 32d*scale));
        views.get("lbl18").vw.setTop((int)(views.get("pnl_divider6").vw.getTop() + views.get("pnl_divider6").vw.getHeight() + 8d*scale));
        views.get("lbl18").vw.setHeight((int)(0 + 24d*scale));
        views.get("lbl19").vw.setLeft((int)(0d + 32d*scale));
        views.get("lbl19").vw.setWidth((int)(0d + width*1d - 32d*scale - 32d*scale));
        views.get("lbl19").vw.setTop((int)(views.get("lbl18").vw.getTop() + views.get("lbl18").vw.getHeight()));
        // lbl19 closes the chain. Adding up the heights and gaps, its bottom lands near
        // 1579*scale, which is about 4737 pixels at scale 3, less any truncation.
        views.get("lbl19").vw.setHeight((int)(0 + 50d*scale));

    }
}
