/*
 * Sets the left, top, width and height of every named view on a profile screen, in pixels computed
 * from the passed screen width and the dip scale. All views are first scaled as a group, and the
 * explicit assignments then replace what that pass gave. Views are placed from top to bottom, and
 * most tops and lefts are read back from views assigned earlier, so the order of the statements is
 * part of the layout. The settings panel first gets a provisional height, is then resized to end
 * just below its last row, and the sign-out button is placed under that final height.
 */
package com.brirevan.app.designerscripts;

/**
 * Holds a single static routine and keeps no fields, so each call recomputes every position from
 * its arguments alone.
 */
public class LS_profilelayout {
// Designer script for the profile screen: positions every view from the screen width and the dip scale.
public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues lv , java.util.Map props, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception {
// The rate is set before scaleAll so that this pass uses it, and scaleAll runs first so that the
// explicit values below are the ones that remain.
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate((double) (0.3));
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
// Left is half the width minus half of the 96dp size, which centres the image; with width 1080 and
// scale 3 it gives 540-144=396, and 396+288 leaves 396 on the right as well.
views.get("iv_user").vw.setLeft((int)(0.5d*width-48d*scale));
views.get("iv_user").vw.setTop((int)(36d*scale));
views.get("iv_user").vw.setWidth((int)(96d*scale));
views.get("iv_user").vw.setHeight((int)(96d*scale));
// Each top in this column is the previous view's top plus its height plus a gap; here
// 36dp+96dp+16dp=148dp, or 444px at scale 3.
views.get("lbl_name").vw.setTop((int)(views.get("iv_user").vw.getTop()+views.get("iv_user").vw.getHeight()+16d*scale));
views.get("lbl_name").vw.setLeft((int)(32d*scale));
// 100d*width/100 is simply the width, so this leaves a 32dp margin on each side; at width 1080 and
// scale 3 it gives 1080-96-96=888. The (int) casts truncate.
views.get("lbl_name").vw.setWidth((int)(100d*width/100-32d*scale-32d*scale));
views.get("lbl_name").vw.setHeight((int)(48d*scale));
// No gap is added, so lbl_level starts exactly where lbl_name ends.
views.get("lbl_level").vw.setTop((int)(views.get("lbl_name").vw.getTop()+views.get("lbl_name").vw.getHeight()));
views.get("lbl_level").vw.setLeft((int)(32d*scale));
views.get("lbl_level").vw.setWidth((int)(100d*width/100-32d*scale-32d*scale));
views.get("lbl_level").vw.setHeight((int)(32d*scale));
views.get("btn_editprofile").vw.setTop((int)(views.get("lbl_level").vw.getTop()+views.get("lbl_level").vw.getHeight()+8d*scale));
views.get("btn_editprofile").vw.setWidth((int)(100d*scale));
// Centred the same way as iv_user: half the width minus half of the 100dp button width.
views.get("btn_editprofile").vw.setLeft((int)(0.5d*width-50d*scale));
views.get("btn_editprofile").vw.setHeight((int)(42d*scale));
views.get("img_icodiam").vw.setLeft((int)(32d*scale));
// The icon is 26dp below the button and the label 24dp below it, so their centres line up:
// 26+12=38dp and 24+14=38dp.
views.get("img_icodiam").vw.setTop((int)(views.get("btn_editprofile").vw.getTop()+views.get("btn_editprofile").vw.getHeight()+26d*scale));
views.get("img_icodiam").vw.setWidth((int)(24d*scale));
views.get("img_icodiam").vw.setHeight((int)(24d*scale));
// Starts 4dp after the icon's right edge: 32dp+24dp+4dp=60dp.
views.get("lbl_dig1").vw.setLeft((int)(views.get("img_icodiam").vw.getLeft()+views.get("img_icodiam").vw.getWidth()+4d*scale));
views.get("lbl_dig1").vw.setTop((int)(views.get("btn_editprofile").vw.getTop()+views.get("btn_editprofile").vw.getHeight()+24d*scale));
views.get("lbl_dig1").vw.setHeight((int)(28d*scale));
views.get("lbl_dig1").vw.setWidth((int)(0.6d*width));
// A width minus 64dp gives the same 32dp side margins as the rows above.
views.get("pnl_bg_dig").vw.setTop((int)(views.get("lbl_dig1").vw.getTop()+views.get("lbl_dig1").vw.getHeight()+8d*scale));
views.get("pnl_bg_dig").vw.setLeft((int)(32d*scale));
views.get("pnl_bg_dig").vw.setWidth((int)(100d*width/100-64d*scale));
views.get("pnl_bg_dig").vw.setHeight((int)(100d*scale));
// These two labels use small fixed offsets, not screen positions; lbl_goal is stacked directly
// under lbl_going and ends at 18+32+36=86dp, within the 100dp given to pnl_bg_dig.
views.get("lbl_going").vw.setLeft((int)(12d*scale));
views.get("lbl_going").vw.setWidth((int)((0.6d*width)-12d*scale));
views.get("lbl_going").vw.setTop((int)(18d*scale));
views.get("lbl_going").vw.setHeight((int)(32d*scale));
views.get("lbl_goal").vw.setLeft((int)(12d*scale));
views.get("lbl_goal").vw.setWidth((int)((0.6d*width)-12d*scale));
views.get("lbl_goal").vw.setTop((int)(views.get("lbl_going").vw.getTop()+views.get("lbl_going").vw.getHeight()));
views.get("lbl_goal").vw.setHeight((int)(36d*scale));
views.get("p_cpb").vw.setTop((int)(5d*scale));
// Reads pnl_bg_dig's left and width, so pnl_bg_dig must already be placed. With the 90dp width the
// bar ends 30dp before the panel's right edge, and its 5dp top plus 90dp height leaves 5dp under
// it in the 100dp panel.
views.get("p_cpb").vw.setLeft((int)(views.get("pnl_bg_dig").vw.getLeft()+views.get("pnl_bg_dig").vw.getWidth()-120d*scale));
views.get("p_cpb").vw.setWidth((int)(90d*scale));
views.get("p_cpb").vw.setHeight((int)(90d*scale));
// Set to 0,0 at the same 90dp size as p_cpb.
views.get("circularprogressbar2").vw.setLeft((int)(0d*scale));
views.get("circularprogressbar2").vw.setTop((int)(0d*scale));
views.get("circularprogressbar2").vw.setWidth((int)(90d*scale));
views.get("circularprogressbar2").vw.setHeight((int)(90d*scale));
// lbl_lvl copies circularprogressbar2's left, top and width and gets the same 90dp height, so the
// two cover the same rectangle.
views.get("lbl_lvl").vw.setLeft((int)(views.get("circularprogressbar2").vw.getLeft()));
views.get("lbl_lvl").vw.setWidth((int)(views.get("circularprogressbar2").vw.getWidth()));
views.get("lbl_lvl").vw.setTop((int)(views.get("circularprogressbar2").vw.getTop()));
views.get("lbl_lvl").vw.setHeight((int)(90d*scale));
views.get("img_icouser").vw.setLeft((int)(32d*scale));
// Same 26dp and 24dp offsets as the diamond header, so icon and label centres align below
// pnl_bg_dig.
views.get("img_icouser").vw.setTop((int)(views.get("pnl_bg_dig").vw.getTop()+views.get("pnl_bg_dig").vw.getHeight()+26d*scale));
views.get("img_icouser").vw.setWidth((int)(24d*scale));
views.get("img_icouser").vw.setHeight((int)(24d*scale));
// The left is taken from img_icodiam; both icons get a 32dp left and 24dp width, so this gives the
// same 60dp, but a change to img_icouser alone will not move this label.
views.get("lbl_usersec").vw.setLeft((int)(views.get("img_icodiam").vw.getLeft()+views.get("img_icodiam").vw.getWidth()+4d*scale));
views.get("lbl_usersec").vw.setTop((int)(views.get("pnl_bg_dig").vw.getTop()+views.get("pnl_bg_dig").vw.getHeight()+24d*scale));
views.get("lbl_usersec").vw.setHeight((int)(28d*scale));
views.get("lbl_usersec").vw.setWidth((int)(0.6d*width));
// 120dp holds both contact rows; the phone row ends at 73dp+24dp=97dp.
views.get("pnl_bg_user").vw.setTop((int)(views.get("lbl_usersec").vw.getTop()+views.get("lbl_usersec").vw.getHeight()+8d*scale));
views.get("pnl_bg_user").vw.setLeft((int)(32d*scale));
views.get("pnl_bg_user").vw.setWidth((int)(100d*width/100-64d*scale));
views.get("pnl_bg_user").vw.setHeight((int)(120d*scale));
views.get("img_icon_mail").vw.setTop((int)(16d*scale));
views.get("img_icon_mail").vw.setLeft((int)(16d*scale));
views.get("img_icon_mail").vw.setWidth((int)(24d*scale));
views.get("img_icon_mail").vw.setHeight((int)(24d*scale));
views.get("lbl_title_mail").vw.setLeft((int)(views.get("img_icon_mail").vw.getLeft()+views.get("img_icon_mail").vw.getWidth()+8d*scale));
// The width is 100dp minus the label's own left of 16+24+8=48dp, so every title label ends at
// 100dp regardless of the icon size.
views.get("lbl_title_mail").vw.setWidth((int)(100d*scale-(views.get("img_icon_mail").vw.getLeft()+views.get("img_icon_mail").vw.getWidth()+8d*scale)));
views.get("lbl_title_mail").vw.setTop((int)(14d*scale));
views.get("lbl_title_mail").vw.setHeight((int)(28d*scale));
// Starts at the title's right edge (100dp) and runs to 4dp short of the panel width; at width 1080
// and scale 3 that is 888-300-12=576px.
views.get("lbl_user_email").vw.setLeft((int)(views.get("lbl_title_mail").vw.getLeft()+views.get("lbl_title_mail").vw.getWidth()));
views.get("lbl_user_email").vw.setWidth((int)(views.get("pnl_bg_user").vw.getWidth()-(views.get("lbl_title_mail").vw.getLeft()+views.get("lbl_title_mail").vw.getWidth())-4d*scale));
views.get("lbl_user_email").vw.setTop((int)(14d*scale));
views.get("lbl_user_email").vw.setHeight((int)(28d*scale));
views.get("pnl_divider").vw.setLeft((int)(16d*scale));
views.get("pnl_divider").vw.setWidth((int)(views.get("pnl_bg_user").vw.getWidth()-16d*scale-16d*scale));
// The divider sits 16dp below the mail icon: 16+24+16=56dp, and it is 1dp high and inset 16dp on
// each side.
views.get("pnl_divider").vw.setTop((int)(views.get("img_icon_mail").vw.getTop()+views.get("img_icon_mail").vw.getHeight()+16d*scale));
views.get("pnl_divider").vw.setHeight((int)(1d*scale));
// The phone row repeats the mail row's pattern, offset by the divider's bottom (57dp): icon at
// 73dp, labels at 71dp.
views.get("img_icon_phone").vw.setTop((int)(views.get("pnl_divider").vw.getTop()+views.get("pnl_divider").vw.getHeight()+16d*scale));
views.get("img_icon_phone").vw.setLeft((int)(16d*scale));
views.get("img_icon_phone").vw.setWidth((int)(24d*scale));
views.get("img_icon_phone").vw.setHeight((int)(24d*scale));
views.get("lbl_title_phone").vw.setLeft((int)(views.get("img_icon_phone").vw.getLeft()+views.get("img_icon_phone").vw.getWidth()+8d*scale));
// Same arithmetic as the mail title, so both title columns end at 100dp.
views.get("lbl_title_phone").vw.setWidth((int)(100d*scale-(views.get("img_icon_phone").vw.getLeft()+views.get("img_icon_phone").vw.getWidth()+8d*scale)));
views.get("lbl_title_phone").vw.setTop((int)(views.get("pnl_divider").vw.getTop()+views.get("pnl_divider").vw.getHeight()+14d*scale));
views.get("lbl_title_phone").vw.setHeight((int)(28d*scale));
views.get("lbl_user_phone").vw.setLeft((int)(views.get("lbl_title_phone").vw.getLeft()+views.get("lbl_title_phone").vw.getWidth()));
views.get("lbl_user_phone").vw.setWidth((int)(views.get("pnl_bg_user").vw.getWidth()-(views.get("lbl_title_phone").vw.getLeft()+views.get("lbl_title_phone").vw.getWidth())-4d*scale));
views.get("lbl_user_phone").vw.setTop((int)(views.get("pnl_divider").vw.getTop()+views.get("pnl_divider").vw.getHeight()+14d*scale));
views.get("lbl_user_phone").vw.setHeight((int)(28d*scale));
views.get("img_icon_set").vw.setLeft((int)(32d*scale));
views.get("img_icon_set").vw.setTop((int)(views.get("pnl_bg_user").vw.getTop()+views.get("pnl_bg_user").vw.getHeight()+26d*scale));
views.get("img_icon_set").vw.setWidth((int)(24d*scale));
views.get("img_icon_set").vw.setHeight((int)(24d*scale));
views.get("lbl_tilte_set").vw.setLeft((int)(views.get("img_icon_set").vw.getLeft()+views.get("img_icon_set").vw.getWidth()+4d*scale));
views.get("lbl_tilte_set").vw.setTop((int)(views.get("pnl_bg_user").vw.getTop()+views.get("pnl_bg_user").vw.getHeight()+24d*scale));
views.get("lbl_tilte_set").vw.setHeight((int)(28d*scale));
views.get("lbl_tilte_set").vw.setWidth((int)(0.6d*width));
// The panel is measured from the icon, not the label: icon top plus 24dp plus 8dp.
views.get("pnl_bg_set").vw.setTop((int)(views.get("img_icon_set").vw.getTop()+views.get("img_icon_set").vw.getHeight()+8d*scale));
views.get("pnl_bg_set").vw.setLeft((int)(32d*scale));
views.get("pnl_bg_set").vw.setWidth((int)(100d*width/100-64d*scale));
// 620dp is provisional: only this panel's width is read before its height is replaced. With the
// rows below the final height works out to 394+18+8=420dp.
views.get("pnl_bg_set").vw.setHeight((int)(620d*scale));
views.get("pnl_inside_set").vw.setLeft((int)(16d*scale));
// Each settings row is inset 16dp on both sides of pnl_bg_set and is 64dp high.
views.get("pnl_inside_set").vw.setWidth((int)(views.get("pnl_bg_set").vw.getWidth()-16d*scale-16d*scale));
views.get("pnl_inside_set").vw.setTop((int)(16d*scale));
views.get("pnl_inside_set").vw.setHeight((int)(64d*scale));
// The 24dp icon at 20dp and the 28dp label at 18dp both leave equal space above and below inside
// the 64dp row (20+24+20 and 18+28+18).
views.get("img_icon_set2").vw.setLeft((int)(20d*scale));
views.get("img_icon_set2").vw.setTop((int)(20d*scale));
views.get("img_icon_set2").vw.setWidth((int)(24d*scale));
views.get("img_icon_set2").vw.setHeight((int)(24d*scale));
views.get("lbl_set_inside").vw.setLeft((int)(views.get("img_icon_set2").vw.getLeft()+views.get("img_icon_set2").vw.getWidth()+8d*scale));
views.get("lbl_set_inside").vw.setTop((int)(18d*scale));
// The label leaves 100dp of the row free for the icon on its left and the arrow on its right.
views.get("lbl_set_inside").vw.setWidth((int)(views.get("pnl_inside_set").vw.getWidth()-100d*scale));
views.get("lbl_set_inside").vw.setHeight((int)(28d*scale));
// Adds the row's own 16dp left, so the result equals the row width minus 48dp; the 24dp arrow then
// ends 24dp before the row width.
views.get("img_icon_arrow1").vw.setLeft((int)(views.get("pnl_inside_set").vw.getLeft()+views.get("pnl_inside_set").vw.getWidth()-64d*scale));
views.get("img_icon_arrow1").vw.setTop((int)(20d*scale));
views.get("img_icon_arrow1").vw.setWidth((int)(24d*scale));
views.get("img_icon_arrow1").vw.setHeight((int)(24d*scale));
views.get("pnl_inside_tips").vw.setLeft((int)(16d*scale));
views.get("pnl_inside_tips").vw.setWidth((int)(views.get("pnl_bg_set").vw.getWidth()-16d*scale-16d*scale));
// Rows stack 8dp apart, so their tops run 16, 88, 160, 232 and 304dp, each read from the row
// before it.
views.get("pnl_inside_tips").vw.setTop((int)(views.get("pnl_inside_set").vw.getTop()+views.get("pnl_inside_set").vw.getHeight()+8d*scale));
views.get("pnl_inside_tips").vw.setHeight((int)(64d*scale));
views.get("img_icon_tips").vw.setLeft((int)(20d*scale));
views.get("img_icon_tips").vw.setTop((int)(20d*scale));
views.get("img_icon_tips").vw.setWidth((int)(24d*scale));
views.get("img_icon_tips").vw.setHeight((int)(24d*scale));
views.get("lbl_tips").vw.setLeft((int)(views.get("img_icon_tips").vw.getLeft()+views.get("img_icon_tips").vw.getWidth()+8d*scale));
views.get("lbl_tips").vw.setTop((int)(18d*scale));
views.get("lbl_tips").vw.setWidth((int)(views.get("pnl_inside_tips").vw.getWidth()-100d*scale));
views.get("lbl_tips").vw.setHeight((int)(28d*scale));
views.get("img_icon_arrow3").vw.setLeft((int)(views.get("pnl_inside_tips").vw.getLeft()+views.get("pnl_inside_tips").vw.getWidth()-64d*scale));
views.get("img_icon_arrow3").vw.setTop((int)(20d*scale));
views.get("img_icon_arrow3").vw.setWidth((int)(24d*scale));
views.get("img_icon_arrow3").vw.setHeight((int)(24d*scale));
views.get("pnl_inside_aboutus").vw.setLeft((int)(16d*scale));
views.get("pnl_inside_aboutus").vw.setWidth((int)(views.get("pnl_bg_set").vw.getWidth()-16d*scale-16d*scale));
// Third row, placed from the tips row's bottom; its icon, label and arrow use the same offsets as
// the first row.
views.get("pnl_inside_aboutus").vw.setTop((int)(views.get("pnl_inside_tips").vw.getTop()+views.get("pnl_inside_tips").vw.getHeight()+8d*scale));
views.get("pnl_inside_aboutus").vw.setHeight((int)(64d*scale));
views.get("img_icon_about").vw.setLeft((int)(20d*scale));
views.get("img_icon_about").vw.setTop((int)(20d*scale));
views.get("img_icon_about").vw.setWidth((int)(24d*scale));
views.get("img_icon_about").vw.setHeight((int)(24d*scale));
views.get("lbl_about").vw.setLeft((int)(views.get("img_icon_about").vw.getLeft()+views.get("img_icon_about").vw.getWidth()+8d*scale));
views.get("lbl_about").vw.setTop((int)(18d*scale));
views.get("lbl_about").vw.setWidth((int)(views.get("pnl_inside_aboutus").vw.getWidth()-100d*scale));
views.get("lbl_about").vw.setHeight((int)(28d*scale));
views.get("img_icon_arrow4").vw.setLeft((int)(views.get("pnl_inside_aboutus").vw.getLeft()+views.get("pnl_inside_aboutus").vw.getWidth()-64d*scale));
views.get("img_icon_arrow4").vw.setTop((int)(20d*scale));
views.get("img_icon_arrow4").vw.setWidth((int)(24d*scale));
views.get("img_icon_arrow4").vw.setHeight((int)(24d*scale));
views.get("pnl_inside_contactus").vw.setLeft((int)(16d*scale));
views.get("pnl_inside_contactus").vw.setWidth((int)(views.get("pnl_bg_set").vw.getWidth()-16d*scale-16d*scale));
// Fourth row, placed from the about row's bottom in the same way.
views.get("pnl_inside_contactus").vw.setTop((int)(views.get("pnl_inside_aboutus").vw.getTop()+views.get("pnl_inside_aboutus").vw.getHeight()+8d*scale));
views.get("pnl_inside_contactus").vw.setHeight((int)(64d*scale));
views.get("img_icon_contact").vw.setLeft((int)(20d*scale));
views.get("img_icon_contact").vw.setTop((int)(20d*scale));
views.get("img_icon_contact").vw.setWidth((int)(24d*scale));
views.get("img_icon_contact").vw.setHeight((int)(24d*scale));
views.get("lbl_contactus").vw.setLeft((int)(views.get("img_icon_contact").vw.getLeft()+views.get("img_icon_contact").vw.getWidth()+8d*scale));
views.get("lbl_contactus").vw.setTop((int)(18d*scale));
views.get("lbl_contactus").vw.setWidth((int)(views.get("pnl_inside_contactus").vw.getWidth()-100d*scale));
views.get("lbl_contactus").vw.setHeight((int)(28d*scale));
views.get("img_icon_arrow5").vw.setLeft((int)(views.get("pnl_inside_contactus").vw.getLeft()+views.get("pnl_inside_contactus").vw.getWidth()-64d*scale));
views.get("img_icon_arrow5").vw.setTop((int)(20d*scale));
views.get("img_icon_arrow5").vw.setWidth((int)(24d*scale));
views.get("img_icon_arrow5").vw.setHeight((int)(24d*scale));
views.get("pnl_inside_terms").vw.setLeft((int)(16d*scale));
views.get("pnl_inside_terms").vw.setWidth((int)(views.get("pnl_bg_set").vw.getWidth()-16d*scale-16d*scale));
// Last row; its bottom at 304+64=368dp fixes where the version line starts.
views.get("pnl_inside_terms").vw.setTop((int)(views.get("pnl_inside_contactus").vw.getTop()+views.get("pnl_inside_contactus").vw.getHeight()+8d*scale));
views.get("pnl_inside_terms").vw.setHeight((int)(64d*scale));
views.get("img_icon_terms").vw.setLeft((int)(20d*scale));
views.get("img_icon_terms").vw.setTop((int)(20d*scale));
views.get("img_icon_terms").vw.setWidth((int)(24d*scale));
views.get("img_icon_terms").vw.setHeight((int)(24d*scale));
views.get("lbl_terms").vw.setLeft((int)(views.get("img_icon_terms").vw.getLeft()+views.get("img_icon_terms").vw.getWidth()+8d*scale));
views.get("lbl_terms").vw.setTop((int)(18d*scale));
views.get("lbl_terms").vw.setWidth((int)(views.get("pnl_inside_terms").vw.getWidth()-100d*scale));
views.get("lbl_terms").vw.setHeight((int)(28d*scale));
views.get("img_icon_arrow6").vw.setLeft((int)(views.get("pnl_inside_terms").vw.getLeft()+views.get("pnl_inside_terms").vw.getWidth()-64d*scale));
views.get("img_icon_arrow6").vw.setTop((int)(20d*scale));
views.get("img_icon_arrow6").vw.setWidth((int)(24d*scale));
views.get("img_icon_arrow6").vw.setHeight((int)(24d*scale));
// The version line starts 8dp under the last row (376dp) and is 105dp narrower than the panel.
views.get("lbl_version").vw.setLeft((int)(45d*scale));
views.get("lbl_version").vw.setWidth((int)(views.get("pnl_bg_set").vw.getWidth()-105d*scale));
views.get("lbl_version").vw.setTop((int)(views.get("pnl_inside_terms").vw.getTop()+views.get("pnl_inside_terms").vw.getHeight()+8d*scale));
views.get("lbl_version").vw.setHeight((int)(18d*scale));
// Unlike the other settings items, the left comes from the screen width: with width 1080 and scale
// 3 it is 1080-900=180px. Its top is the version line's bottom, 376+18=394dp.
views.get("lbl_check_up").vw.setLeft((int)(100d*width/100-300d*scale));
views.get("lbl_check_up").vw.setWidth((int)(140d*scale));
views.get("lbl_check_up").vw.setTop((int)(views.get("lbl_version").vw.getTop()+views.get("lbl_version").vw.getHeight()));
views.get("lbl_check_up").vw.setHeight((int)(18d*scale));
// An 18dp square placed right after lbl_check_up, sharing its top.
views.get("lbl_rotate").vw.setLeft((int)(views.get("lbl_check_up").vw.getLeft()+views.get("lbl_check_up").vw.getWidth()));
views.get("lbl_rotate").vw.setWidth((int)(18d*scale));
views.get("lbl_rotate").vw.setTop((int)(views.get("lbl_check_up").vw.getTop()));
views.get("lbl_rotate").vw.setHeight((int)(18d*scale));
// The settings panel shrinks to fit its last row.
views.get("pnl_bg_set").vw.setHeight((int)(views.get("lbl_check_up").vw.getTop()+views.get("lbl_check_up").vw.getHeight()+8d*scale));
views.get("btn_signout").vw.setLeft((int)(32d*scale));
views.get("btn_signout").vw.setWidth((int)(100d*width/100-32d*scale-32d*scale));
// Uses pnl_bg_set's height after the resize to fit the last row, so the button follows the real
// end of the settings block and not the 620dp placeholder.
views.get("btn_signout").vw.setTop((int)(views.get("pnl_bg_set").vw.getTop()+views.get("pnl_bg_set").vw.getHeight()+24d*scale));
views.get("btn_signout").vw.setHeight((int)(56d*scale));
// Button top plus half its 56dp height minus half the 24dp icon height puts the icon 16dp from the
// button's top, centred vertically.
views.get("img_icon_logout").vw.setTop((int)(views.get("btn_signout").vw.getTop()+(views.get("btn_signout").vw.getHeight()/(double)2)-12d*scale));
// Only the button's width is used here, not its left; with width 1080 and scale 3 the button is
// 888px wide, so the left is 444-78=366px.
views.get("img_icon_logout").vw.setLeft((int)(views.get("btn_signout").vw.getWidth()/(double)2-26d*scale));
views.get("img_icon_logout").vw.setHeight((int)(24d*scale));
views.get("img_icon_logout").vw.setWidth((int)(24d*scale));

}
}
