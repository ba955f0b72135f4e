/*
 * Lays out a full-screen avatar picker in pixels, using the screen size and scale. It places a
 * full-screen backdrop and a card that holds an upload button, an "or" label between two rules, a
 * caption and a 4×4 grid of image views. Most positions are read back from views already placed,
 * so the statements must keep this top-to-bottom order. The card's height is only known after the
 * last grid image is placed, so it is sized and re-positioned at the end.
 */
package com.brirevan.app.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_avatarchoose {
/**
 * Every view key used below must be in the map: a missing key makes get return null and the .vw
 * access throw. All sizes are in pixels, and each (int) cast truncates the fraction.
 */
public static void LS_general(BA ba, View parent, LayoutValues values,
    Map props, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views,
    int width, int height, float scale) throws Exception{
		// The views are scaled first, and the explicit setters below then overwrite left, top,
		// width and height for each view they touch.
		LayoutBuilder.setScaleRate(0.3);
		LayoutBuilder.scaleAll(views);
		// At scale 2.0 these come to margin 64, innerMargin 32, dividerIndent 48 and imageSize
		// 112, the figures used in the examples below.
		double margin = 32.0 * scale;
    double innerMargin = 16.0 * scale;
    double dividerThickness = 2.0;
    double dividerIndent = 24.0 * scale;
    int imageSize = (int) (56.0 * scale);

    views.get("panel1").vw.setLeft((int)(0d));
    // The 0.0 and 1.0 terms reduce to the full width and, below, the full height, so the backdrop
    // covers the parent.
    views.get("panel1").vw.setWidth((int)((0.0 * width) + (1.0 * width) - ((0.0 * width))));
    views.get("panel1").vw.setTop((int)(0d));
    views.get("panel1").vw.setHeight((int)((0.0 * height) + (1.0 * height) - ((0.0 * height))));

    views.get("pnl_useravatar").vw.setLeft((int)(margin));
    views.get("pnl_useravatar").vw.setWidth((int)(((0.0 * width) + (1.0 * width) - ((0.0 * width))) - margin - margin));
    // This top is provisional; the final statement replaces it once the card's height is known. At
    // width 1080 and scale 2.0 the card is 1080 - 128 = 952 wide.
    views.get("pnl_useravatar").vw.setTop((int)((0.0 * height) + (0.2 * height) - ((0.0 * height))));

    // The card-relative coordinates below read the card's width, so the card must be sized first.
    // Here the button is 952 - 64 = 888 wide at top 32.
    views.get("btn_uploadphoto").vw.setLeft((int)(innerMargin));
    views.get("btn_uploadphoto").vw.setWidth((int)(views.get("pnl_useravatar").vw.getWidth() - innerMargin - innerMargin));
    views.get("btn_uploadphoto").vw.setTop((int)(innerMargin));
    views.get("btn_uploadphoto").vw.setHeight((int)(imageSize));

    views.get("pnl_divider1").vw.setLeft((int)(dividerIndent));
    // The left rule runs from the indent to innerMargin short of the card's center: 476 - 32 - 48
    // = 396 in the example.
    views.get("pnl_divider1").vw.setWidth((int)((views.get("pnl_useravatar").vw.getWidth() / 2.0) - innerMargin - dividerIndent));
    views.get("pnl_divider1").vw.setTop((int)(views.get("btn_uploadphoto").vw.getTop() + views.get("btn_uploadphoto").vw.getHeight() + margin));
    views.get("pnl_divider1").vw.setHeight((int)(dividerThickness * scale));
    // The label is dividerIndent wide and starts 12*scale left of center, so it is centered on the
    // card's midpoint: 452 to 500 in the example.
    views.get("lbl_or").vw.setLeft((int)((views.get("pnl_useravatar").vw.getWidth() / 2.0) - (12.0 * scale)));
    views.get("lbl_or").vw.setWidth((int)(dividerIndent));
    // It sits 20*scale below the button, higher than the rules at margin below it: 184 against 208
    // in the example.
    views.get("lbl_or").vw.setTop((int)(views.get("btn_uploadphoto").vw.getTop() + views.get("btn_uploadphoto").vw.getHeight() + (20.0 * scale)));
    views.get("pnl_divider2").vw.setLeft((int)((views.get("pnl_useravatar").vw.getWidth() / 2.0) + innerMargin));
    // The right rule starts innerMargin past center and stops dividerIndent short of the right
    // edge: 952 - 48 - 508 = 396, the same width as the left rule.
    views.get("pnl_divider2").vw.setWidth((int)(views.get("pnl_useravatar").vw.getWidth() - dividerIndent - ((views.get("pnl_useravatar").vw.getWidth() / 2.0) + innerMargin)));
    views.get("pnl_divider2").vw.setTop((int)(views.get("btn_uploadphoto").vw.getTop() + views.get("btn_uploadphoto").vw.getHeight() + margin));
    views.get("pnl_divider2").vw.setHeight((int)(dividerThickness * scale));

    views.get("lbl_chooseavatar").vw.setLeft((int)(innerMargin));
    views.get("lbl_chooseavatar").vw.setWidth((int)(views.get("pnl_useravatar").vw.getWidth() - innerMargin - innerMargin));
    // The caption follows the left rule's bottom edge: 208 + 4 + 32 = 244 in the example, with a
    // height of 56.
    views.get("lbl_chooseavatar").vw.setTop((int)(views.get("pnl_divider1").vw.getTop() + views.get("pnl_divider1").vw.getHeight() + innerMargin));
    views.get("lbl_chooseavatar").vw.setHeight((int)(28.0 * scale));

    // The first image of each row starts at dividerIndent. Every row's top comes from the previous
    // row's last image, and every other image's left from its left neighbor, so lefts step by
    // imageSize + innerMargin: 48, 192, 336, 480.
    views.get("iv_ava1").vw.setLeft((int)(dividerIndent));
    // In the example row one starts at 244 + 56 + 32 = 332. Each later row adds 144, giving 476,
    // 620 and 764.
    views.get("iv_ava1").vw.setTop((int)(views.get("lbl_chooseavatar").vw.getTop() + views.get("lbl_chooseavatar").vw.getHeight() + innerMargin));
    views.get("iv_ava1").vw.setWidth((int)(imageSize));
    views.get("iv_ava1").vw.setHeight((int)(imageSize));
    views.get("iv_ava2").vw.setLeft((int)(views.get("iv_ava1").vw.getLeft() + views.get("iv_ava1").vw.getWidth() + innerMargin));
    views.get("iv_ava2").vw.setTop((int)(views.get("lbl_chooseavatar").vw.getTop() + views.get("lbl_chooseavatar").vw.getHeight() + innerMargin));
    views.get("iv_ava2").vw.setWidth((int)(imageSize));
    views.get("iv_ava2").vw.setHeight((int)(imageSize));
    views.get("iv_ava3").vw.setLeft((int)(views.get("iv_ava2").vw.getLeft() + views.get("iv_ava2").vw.getWidth() + innerMargin));
    views.get("iv_ava3").vw.setTop((int)(views.get("lbl_chooseavatar").vw.getTop() + views.get("lbl_chooseavatar").vw.getHeight() + innerMargin));
    views.get("iv_ava3").vw.setWidth((int)(imageSize));
    views.get("iv_ava3").vw.setHeight((int)(imageSize));
    views.get("iv_ava4").vw.setLeft((int)(views.get("iv_ava3").vw.getLeft() + views.get("iv_ava3").vw.getWidth() + innerMargin));
    views.get("iv_ava4").vw.setTop((int)(views.get("lbl_chooseavatar").vw.getTop() + views.get("lbl_chooseavatar").vw.getHeight() + innerMargin));
    views.get("iv_ava4").vw.setWidth((int)(imageSize));
    views.get("iv_ava4").vw.setHeight((int)(imageSize));

    views.get("iv_ava5").vw.setLeft((int)(dividerIndent));
    views.get("iv_ava5").vw.setTop((int)(views.get("iv_ava4").vw.getTop() + views.get("iv_ava4").vw.getHeight() + innerMargin));
    views.get("iv_ava5").vw.setWidth((int)(imageSize));
    views.get("iv_ava5").vw.setHeight((int)(imageSize));
    views.get("iv_ava6").vw.setLeft((int)(views.get("iv_ava5").vw.getLeft() + views.get("iv_ava5").vw.getWidth() + innerMargin));
    views.get("iv_ava6").vw.setTop((int)(views.get("iv_ava4").vw.getTop() + views.get("iv_ava4").vw.getHeight() + innerMargin));
    views.get("iv_ava6").vw.setWidth((int)(imageSize));
    views.get("iv_ava6").vw.setHeight((int)(imageSize));
    views.get("iv_ava7").vw.setLeft((int)(views.get("iv_ava6").vw.getLeft() + views.get("iv_ava6").vw.getWidth() + innerMargin));
    views.get("iv_ava7").vw.setTop((int)(views.get("iv_ava4").vw.getTop() + views.get("iv_ava4").vw.getHeight() + innerMargin));
    views.get("iv_ava7").vw.setWidth((int)(imageSize));
    views.get("iv_ava7").vw.setHeight((int)(imageSize));
    views.get("iv_ava8").vw.setLeft((int)(views.get("iv_ava7").vw.getLeft() + views.get("iv_ava7").vw.getWidth() + innerMargin));
    views.get("iv_ava8").vw.setTop((int)(views.get("iv_ava4").vw.getTop() + views.get("iv_ava4").vw.getHeight() + innerMargin));
    views.get("iv_ava8").vw.setWidth((int)(imageSize));
    views.get("iv_ava8").vw.setHeight((int)(imageSize));

    views.get("iv_ava9").vw.setLeft((int)(dividerIndent));
    views.get("iv_ava9").vw.setTop((int)(views.get("iv_ava8").vw.getTop() + views.get("iv_ava8").vw.getHeight() + innerMargin));
    views.get("iv_ava9").vw.setWidth((int)(imageSize));
    views.get("iv_ava9").vw.setHeight((int)(imageSize));
    views.get("iv_ava10").vw.setLeft((int)(views.get("iv_ava9").vw.getLeft() + views.get("iv_ava9").vw.getWidth() + innerMargin));
    views.get("iv_ava10").vw.setTop((int)(views.get("iv_ava8").vw.getTop() + views.get("iv_ava8").vw.getHeight() + innerMargin));
    views.get("iv_ava10").vw.setWidth((int)(imageSize));
    views.get("iv_ava10").vw.setHeight((int)(imageSize));
    views.get("iv_ava11").vw.setLeft((int)(views.get("iv_ava10").vw.getLeft() + views.get("iv_ava10").vw.getWidth() + innerMargin));
    views.get("iv_ava11").vw.setTop((int)(views.get("iv_ava8").vw.getTop() + views.get("iv_ava8").vw.getHeight() + innerMargin));
    views.get("iv_ava11").vw.setWidth((int)(imageSize));
    views.get("iv_ava11").vw.setHeight((int)(imageSize));
    views.get("iv_ava12").vw.setLeft((int)(views.get("iv_ava11").vw.getLeft() + views.get("iv_ava11").vw.getWidth() + innerMargin));
    views.get("iv_ava12").vw.setTop((int)(views.get("iv_ava8").vw.getTop() + views.get("iv_ava8").vw.getHeight() + innerMargin));
    views.get("iv_ava12").vw.setWidth((int)(imageSize));
    views.get("iv_ava12").vw.setHeight((int)(imageSize));

    views.get("iv_ava13").vw.setLeft((int)(dividerIndent));
    views.get("iv_ava13").vw.setTop((int)(views.get("iv_ava12").vw.getTop() + views.get("iv_ava12").vw.getHeight() + innerMargin));
    views.get("iv_ava13").vw.setWidth((int)(imageSize));
    views.get("iv_ava13").vw.setHeight((int)(imageSize));
    views.get("iv_ava14").vw.setLeft((int)(views.get("iv_ava13").vw.getLeft() + views.get("iv_ava13").vw.getWidth() + innerMargin));
    views.get("iv_ava14").vw.setTop((int)(views.get("iv_ava12").vw.getTop() + views.get("iv_ava12").vw.getHeight() + innerMargin));
    views.get("iv_ava14").vw.setWidth((int)(imageSize));
    views.get("iv_ava14").vw.setHeight((int)(imageSize));
    views.get("iv_ava15").vw.setLeft((int)(views.get("iv_ava14").vw.getLeft() + views.get("iv_ava14").vw.getWidth() + innerMargin));
    views.get("iv_ava15").vw.setTop((int)(views.get("iv_ava12").vw.getTop() + views.get("iv_ava12").vw.getHeight() + innerMargin));
    views.get("iv_ava15").vw.setWidth((int)(imageSize));
    views.get("iv_ava15").vw.setHeight((int)(imageSize));
    views.get("iv_ava16").vw.setLeft((int)(views.get("iv_ava15").vw.getLeft() + views.get("iv_ava15").vw.getWidth() + innerMargin));
    views.get("iv_ava16").vw.setTop((int)(views.get("iv_ava12").vw.getTop() + views.get("iv_ava12").vw.getHeight() + innerMargin));
    views.get("iv_ava16").vw.setWidth((int)(imageSize));
    views.get("iv_ava16").vw.setHeight((int)(imageSize));

    // Fit the avatar panel to its content, then center it vertically
    views.get("pnl_useravatar").vw.setHeight((int)(views.get("iv_ava16").vw.getTop() + views.get("iv_ava16").vw.getHeight() + innerMargin));
    // Centering subtracts half the card's height from half the screen height. At height 1920 that
    // gives 960 - 454 = 506.
    views.get("pnl_useravatar").vw.setTop((int)(((0.0 * height) + (1.0 * height) - ((0.0 * height))) / 2.0 - (views.get("pnl_useravatar").vw.getHeight() / 2.0)));
}
}
