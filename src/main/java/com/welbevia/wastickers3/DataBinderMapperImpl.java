/*
 * Turns an inflated view into its data-binding object, chosen by layout resource id. A static
 * table maps each known R.layout id to a switch key from 1 to 43. getDataBinder looks the id up,
 * checks the view's tag against the expected "layout/<name>_0" string and builds the matching
 * binding class. getLayoutId goes the other way, from tag to layout id, by reading R.layout
 * through reflection. Layouts missing from the table get null or 0, and collectDependencies names
 * the one other mapper the data-binding library can ask about them.
 */
package com.welbevia.wastickers3;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.welbevia.wastickers3.databinding.CropEditorBinding;
import com.welbevia.wastickers3.databinding.ActionBarButtonsBindingImpl;
import com.welbevia.wastickers3.databinding.ButtonsImageBindingImpl;
import com.welbevia.wastickers3.databinding.ButtonsLinearBindingImpl;
import com.welbevia.wastickers3.databinding.ButtonImageRelativeBindingImpl;
import com.welbevia.wastickers3.databinding.CardTextBindingImpl;
import com.welbevia.wastickers3.databinding.CardImageBindingImpl;
import com.welbevia.wastickers3.databinding.ThreeImagesBindingImpl;
import com.welbevia.wastickers3.databinding.NativeAdGridBinding;
import com.welbevia.wastickers3.databinding.NativeAdLoadingBinding;
import com.welbevia.wastickers3.databinding.NativeAdCardsItemBinding;
import com.welbevia.wastickers3.databinding.CardRowItemBinding;
import com.welbevia.wastickers3.databinding.RadioGroupBinding;
import com.welbevia.wastickers3.databinding.CardStatsItemBinding;
import com.welbevia.wastickers3.databinding.CardPreviewItemBinding;
import com.welbevia.wastickers3.databinding.ImageCardItemBinding;
import com.welbevia.wastickers3.databinding.MainScreenBinding;
import com.welbevia.wastickers3.databinding.MainScreenSecondaryBinding;
import com.welbevia.wastickers3.databinding.FragmentPackCategoriesBinding;
import com.welbevia.wastickers3.databinding.FragmentPackCategoriesV21Binding;
import com.welbevia.wastickers3.databinding.LayoutNativeAdBinding;
import com.welbevia.wastickers3.databinding.LayoutTryAgainBindingImpl;
import com.welbevia.wastickers3.databinding.RowLayoutAddNewStickerItemBinding;
import com.welbevia.wastickers3.databinding.RowLayoutCreatedSpListBinding;
import com.welbevia.wastickers3.databinding.RowLayoutFaqBinding;
import com.welbevia.wastickers3.databinding.RowLayoutLocalStickerDetailsBinding;
import com.welbevia.wastickers3.databinding.RowLayoutSearchPacksBinding;
import com.welbevia.wastickers3.databinding.RowLayoutSpCategoriesBinding;
import com.welbevia.wastickers3.databinding.SquareImageBinding;
import com.welbevia.wastickers3.databinding.NativeAdBaseBindingImpl;
import com.welbevia.wastickers3.databinding.StickerListBinding;
import com.welbevia.wastickers3.databinding.ToolbarMainBinding;
import com.welbevia.wastickers3.databinding.StickerPackBinding;
import com.welbevia.wastickers3.databinding.DrawerBinding;
import com.welbevia.wastickers3.databinding.PreviewBinding;
import com.welbevia.wastickers3.databinding.AdListBinding;
import com.welbevia.wastickers3.databinding.CardItemBinding;
import com.welbevia.wastickers3.databinding.CardGridBinding;
import com.welbevia.wastickers3.databinding.SettingsBinding;
import com.welbevia.wastickers3.databinding.MainBinding;
import com.welbevia.wastickers3.databinding.EmptyItemBinding;
import com.welbevia.wastickers3.databinding.TabbedBinding;
import com.welbevia.wastickers3.databinding.ToolbarSearchBinding;
import com.welbevia.wastickers3.databinding.TextInputBinding;
import com.welbevia.wastickers3.databinding.SearchBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends android.databinding.DataBinderMapper {

  /**
   * Switch keys run from 1 to 43 with no gaps. 0 is kept free because SparseIntArray.get returns 0
   * for a missing key, and both lookups treat 0 as an unknown layout.
   */
  private static final int LAYOUT_ACTIVITYAPPFEEDBACK = 1;

  private static final int LAYOUT_ACTIVITYCONTACTUS = 2;

  private static final int LAYOUT_ACTIVITYCREATEPACK = 3;

  private static final int LAYOUT_ACTIVITYCREATEDLIST = 4;

  private static final int LAYOUT_ACTIVITYDASHBOARD = 5;

  private static final int LAYOUT_ACTIVITYDISCLAIMER = 6;

  private static final int LAYOUT_ACTIVITYFAQ = 7;

  private static final int LAYOUT_ACTIVITYNEWAPP = 8;

  private static final int LAYOUT_ACTIVITYPREMIUMFEATURES = 9;

  private static final int LAYOUT_ACTIVITYSETTINGS = 10;

  private static final int LAYOUT_ACTIVITYSPDETAILS = 11;

  private static final int LAYOUT_ACTIVITYSPLASHSCREEN = 12;

  private static final int LAYOUT_APPBARDASHBOARD = 13;

  private static final int LAYOUT_CROPIMAGEACTIVITY = 14;

  private static final int LAYOUT_DIALOGINAPPCOMBO = 15;

  private static final int LAYOUT_DIALOGINAPPPREMIUMIMAGES = 16;

  private static final int LAYOUT_DIALOGINAPPREMOVEADS = 17;

  private static final int LAYOUT_DIALOGINAPPRESTORE = 18;

  private static final int LAYOUT_DIALOGLAYOUTBATTERYOPT = 19;

  private static final int LAYOUT_DIALOGLAYOUTBETNOTICE = 20;

  private static final int LAYOUT_DIALOGLAYOUTCUTIMAGEVIEW = 21;

  private static final int LAYOUT_DIALOGLAYOUTDELETEFILE = 22;

  private static final int LAYOUT_DIALOGLAYOUTDOWNLOADFILE = 23;

  private static final int LAYOUT_DIALOGLAYOUTEXITAPP = 24;

  private static final int LAYOUT_DIALOGLAYOUTNOSTICKER = 25;

  private static final int LAYOUT_DIALOGLAYOUTSORTBYSP = 26;

  private static final int LAYOUT_DIALOGLAYOUTSTICKERALERTBACK = 27;

  private static final int LAYOUT_DIALOGPRIVACYPLIOCY = 28;

  private static final int LAYOUT_DIALOGSUCCESSINAPP = 29;

  /**
   * Keys 30 and 31 each stand for a layout that has a default and a layout-v21 variant. Both
   * variants share one R.layout id and so one key, and the tag decides between them.
   */
  private static final int LAYOUT_FRAGMENTHOMEFEEDS = 30;

  private static final int LAYOUT_FRAGMENTPACKCATEGORIES = 31;

  private static final int LAYOUT_LAYOUTNATIVEAD = 32;

  private static final int LAYOUT_LAYOUTTRYAGAIN = 33;

  private static final int LAYOUT_ROWLAYOUTADDNEWSTICKERITEM = 34;

  private static final int LAYOUT_ROWLAYOUTCREATEDSPLIST = 35;

  private static final int LAYOUT_ROWLAYOUTFAQ = 36;

  private static final int LAYOUT_ROWLAYOUTLOCALSTICKERDETAILS = 37;

  private static final int LAYOUT_ROWLAYOUTSEARCHPACKS = 38;

  private static final int LAYOUT_ROWLAYOUTSPCATEGORIES = 39;

  private static final int LAYOUT_ROWLAYOUTSTICKERIMAGEITEM = 40;

  private static final int LAYOUT_ROWLAYOUTSTICKERPACK = 41;

  private static final int LAYOUT_STICKERPACKDETAILS = 42;

  private static final int LAYOUT_TOOLBARMAIN = 43;

  /**
   * Capacity 43 matches the number of entries put below, so the array is sized once. Keys are
   * R.layout ids and values are switch keys; putting the same id twice would keep only the later
   * key.
   */
  private static final android.util.SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new android.util.SparseIntArray(43);

  static {
    // The static block fills the table when the class is first initialized, which happens before
    // any instance exists to call getDataBinder or getLayoutId.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welbevia.wastickers3.R.layout.activity_app_feedback, LAYOUT_ACTIVITYAPPFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welbevia.wastickers3.R.layout.activity_contact_us, LAYOUT_ACTIVITYCONTACTUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welbevia.wastickers3.R.layout.activity_create_pack, LAYOUT_ACTIVITYCREATEPACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welbevia.wastickers3.R.layout.activity_created_list, LAYOUT_ACTIVITYCREATEDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welbevia.wastickers3.R.layout.activity_dashboard, LAYOUT_ACTIVITYDASHBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welbevia.wastickers3.R.layout.activity_disclaimer, LAYOUT_ACTIVITYDISCLAIMER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welbevia.wastickers3.R.layout.activity_faq, LAYOUT_ACTIVITYFAQ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welbevia.wastickers3.R.layout.activity_new_app, LAYOUT_ACTIVITYNEWAPP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welbevia.wastickers3.R.layout.activity_premium_features, LAYOUT_ACTIVITYPREMIUMFEATURES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welbevia.wastickers3.R.layout.activity_settings, LAYOUT_ACTIVITYSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welbevia.wastickers3.R.layout.activity_spdetails, LAYOUT_ACTIVITYSPDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welbevia.wastickers3.R.layout.activity_splash_screen, LAYOUT_ACTIVITYSPLASHSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welbevia.wastickers3.R.layout.app_bar_dashboard, LAYOUT_APPBARDASHBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welbevia.wastickers3.R.layout.crop_image_activity, LAYOUT_CROPIMAGEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welbevia.wastickers3.R.layout.dialog_in_app_combo, LAYOUT_DIALOGINAPPCOMBO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welbevia.wastickers3.R.layout.dialog_in_app_premium_images, LAYOUT_DIALOGINAPPPREMIUMIMAGES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welbevia.wastickers3.R.layout.dialog_in_app_remove_ads, LAYOUT_DIALOGINAPPREMOVEADS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welbevia.wastickers3.R.layout.dialog_in_app_restore, LAYOUT_DIALOGINAPPRESTORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welbevia.wastickers3.R.layout.dialog_layout_battery_opt, LAYOUT_DIALOGLAYOUTBATTERYOPT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welbevia.wastickers3.R.layout.dialog_layout_bet_notice, LAYOUT_DIALOGLAYOUTBETNOTICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welbevia.wastickers3.R.layout.dialog_layout_cut_image_view, LAYOUT_DIALOGLAYOUTCUTIMAGEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welbevia.wastickers3.R.layout.dialog_layout_delete_file, LAYOUT_DIALOGLAYOUTDELETEFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welbevia.wastickers3.R.layout.dialog_layout_download_file, LAYOUT_DIALOGLAYOUTDOWNLOADFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welbevia.wastickers3.R.layout.dialog_layout_exit_app, LAYOUT_DIALOGLAYOUTEXITAPP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welbevia.wastickers3.R.layout.dialog_layout_no_sticker, LAYOUT_DIALOGLAYOUTNOSTICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welbevia.wastickers3.R.layout.dialog_layout_sortby_sp, LAYOUT_DIALOGLAYOUTSORTBYSP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welbevia.wastickers3.R.layout.dialog_layout_sticker_alert_back, LAYOUT_DIALOGLAYOUTSTICKERALERTBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welbevia.wastickers3.R.layout.dialog_privacy_pliocy, LAYOUT_DIALOGPRIVACYPLIOCY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welbevia.wastickers3.R.layout.dialog_success_in_app, LAYOUT_DIALOGSUCCESSINAPP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welbevia.wastickers3.R.layout.fragment_home_feeds, LAYOUT_FRAGMENTHOMEFEEDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welbevia.wastickers3.R.layout.fragment_pack_categories, LAYOUT_FRAGMENTPACKCATEGORIES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welbevia.wastickers3.R.layout.layout_native_ad, LAYOUT_LAYOUTNATIVEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welbevia.wastickers3.R.layout.layout_try_again, LAYOUT_LAYOUTTRYAGAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welbevia.wastickers3.R.layout.row_layout_add_new_sticker_item, LAYOUT_ROWLAYOUTADDNEWSTICKERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welbevia.wastickers3.R.layout.row_layout_created_sp_list, LAYOUT_ROWLAYOUTCREATEDSPLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welbevia.wastickers3.R.layout.row_layout_faq, LAYOUT_ROWLAYOUTFAQ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welbevia.wastickers3.R.layout.row_layout_local_sticker_details, LAYOUT_ROWLAYOUTLOCALSTICKERDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welbevia.wastickers3.R.layout.row_layout_search_packs, LAYOUT_ROWLAYOUTSEARCHPACKS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welbevia.wastickers3.R.layout.row_layout_sp_categories, LAYOUT_ROWLAYOUTSPCATEGORIES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welbevia.wastickers3.R.layout.row_layout_sticker_image_item, LAYOUT_ROWLAYOUTSTICKERIMAGEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welbevia.wastickers3.R.layout.row_layout_stickerpack, LAYOUT_ROWLAYOUTSTICKERPACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welbevia.wastickers3.R.layout.sticker_pack_details, LAYOUT_STICKERPACKDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welbevia.wastickers3.R.layout.toolbar_main, LAYOUT_TOOLBARMAIN);
  }

  /**
   * Builds the binding for a layout with a single root view. Example: layoutId
   * R.layout.row_layout_faq gives key 36, the root's tag must equal "layout/row_layout_faq_0", and
   * a RowLayoutFaqBinding over view is returned. Each known key either returns a binding or
   * throws, so null comes back only for an id that is not in the table.
   */
  @Override
  public ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A result of 0 means the layout is not in the table, so the method goes straight to returning
    // null.
    if(localizedLayoutId > 0) {
      // The tag is read from the root view passed in. For a known layout, an untagged root is an
      // error rather than a null result.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No default branch is needed. Every value stored in the table has a case below, and each
      // case either returns or throws.
      switch(localizedLayoutId) {
        // A tag that names another layout or the wrong variant ends in IllegalArgumentException,
        // and the message includes the tag that was received.
        case  LAYOUT_ACTIVITYAPPFEEDBACK: {
          if("layout/activity_app_feedback_0".equals(tag)) {
            return new ToolbarSearchBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_app_feedback is invalid. Received: " + tag);
        }
        // The tag is checked even though layoutId already chose this case, because the tag records
        // the layout the root was actually inflated from, and the two must agree.
        case  LAYOUT_ACTIVITYCONTACTUS: {
          if("layout/activity_contact_us_0".equals(tag)) {
            return new TextInputBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_contact_us is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCREATEPACK: {
          if("layout/activity_create_pack_0".equals(tag)) {
            return new SearchBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_create_pack is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCREATEDLIST: {
          if("layout/activity_created_list_0".equals(tag)) {
            return new StickerPackBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_created_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDASHBOARD: {
          if("layout/activity_dashboard_0".equals(tag)) {
            return new DrawerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_dashboard is invalid. Received: " + tag);
        }
        // Worked case: a view inflated from activity_faq but passed with the id of
        // activity_disclaimer carries "layout/activity_faq_0". That fails the check here, and the
        // exception reports that tag.
        case  LAYOUT_ACTIVITYDISCLAIMER: {
          if("layout/activity_disclaimer_0".equals(tag)) {
            return new PreviewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_disclaimer is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFAQ: {
          if("layout/activity_faq_0".equals(tag)) {
            return new AdListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_faq is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNEWAPP: {
          if("layout/activity_new_app_0".equals(tag)) {
            return new CardItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_new_app is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPREMIUMFEATURES: {
          if("layout/activity_premium_features_0".equals(tag)) {
            return new CardGridBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_premium_features is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTINGS: {
          if("layout/activity_settings_0".equals(tag)) {
            return new SettingsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPDETAILS: {
          if("layout/activity_spdetails_0".equals(tag)) {
            return new MainBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_spdetails is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASHSCREEN: {
          if("layout/activity_splash_screen_0".equals(tag)) {
            return new EmptyItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash_screen is invalid. Received: " + tag);
        }
        case  LAYOUT_APPBARDASHBOARD: {
          if("layout/app_bar_dashboard_0".equals(tag)) {
            return new TabbedBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for app_bar_dashboard is invalid. Received: " + tag);
        }
        case  LAYOUT_CROPIMAGEACTIVITY: {
          if("layout/crop_image_activity_0".equals(tag)) {
            return new CropEditorBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for crop_image_activity is invalid. Received: " + tag);
        }
        // From here through key 29, the dialog layouts follow the same one-tag rule. A root tagged
        // from a layout-v21 folder matches none of them and throws.
        case  LAYOUT_DIALOGINAPPCOMBO: {
          if("layout/dialog_in_app_combo_0".equals(tag)) {
            return new ActionBarButtonsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_in_app_combo is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGINAPPPREMIUMIMAGES: {
          if("layout/dialog_in_app_premium_images_0".equals(tag)) {
            return new ButtonsImageBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_in_app_premium_images is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGINAPPREMOVEADS: {
          if("layout/dialog_in_app_remove_ads_0".equals(tag)) {
            return new ButtonsLinearBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_in_app_remove_ads is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGINAPPRESTORE: {
          if("layout/dialog_in_app_restore_0".equals(tag)) {
            return new ButtonImageRelativeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_in_app_restore is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGLAYOUTBATTERYOPT: {
          if("layout/dialog_layout_battery_opt_0".equals(tag)) {
            return new CardTextBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_layout_battery_opt is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGLAYOUTBETNOTICE: {
          if("layout/dialog_layout_bet_notice_0".equals(tag)) {
            return new CardImageBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_layout_bet_notice is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGLAYOUTCUTIMAGEVIEW: {
          if("layout/dialog_layout_cut_image_view_0".equals(tag)) {
            return new ThreeImagesBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_layout_cut_image_view is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGLAYOUTDELETEFILE: {
          if("layout/dialog_layout_delete_file_0".equals(tag)) {
            return new NativeAdGridBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_layout_delete_file is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGLAYOUTDOWNLOADFILE: {
          if("layout/dialog_layout_download_file_0".equals(tag)) {
            return new NativeAdLoadingBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_layout_download_file is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGLAYOUTEXITAPP: {
          if("layout/dialog_layout_exit_app_0".equals(tag)) {
            return new NativeAdCardsItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_layout_exit_app is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGLAYOUTNOSTICKER: {
          if("layout/dialog_layout_no_sticker_0".equals(tag)) {
            return new CardRowItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_layout_no_sticker is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGLAYOUTSORTBYSP: {
          if("layout/dialog_layout_sortby_sp_0".equals(tag)) {
            return new RadioGroupBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_layout_sortby_sp is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGLAYOUTSTICKERALERTBACK: {
          if("layout/dialog_layout_sticker_alert_back_0".equals(tag)) {
            return new CardStatsItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_layout_sticker_alert_back is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPRIVACYPLIOCY: {
          if("layout/dialog_privacy_pliocy_0".equals(tag)) {
            return new CardPreviewItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_privacy_pliocy is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSUCCESSINAPP: {
          if("layout/dialog_success_in_app_0".equals(tag)) {
            return new ImageCardItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_success_in_app is invalid. Received: " + tag);
        }
        // fragment_home_feeds has two resource variants. On API 21 and later, Android inflates the
        // layout-v21 file, whose root carries the layout-v21 tag and gets
        // MainScreenSecondaryBinding; the default file's root gets MainScreenBinding. Both
        // variants arrive with the same layoutId, so only the tag tells them apart.
        case  LAYOUT_FRAGMENTHOMEFEEDS: {
          if("layout-v21/fragment_home_feeds_0".equals(tag)) {
            return new MainScreenSecondaryBinding(bindingComponent, view);
          }
          // These are exact string matches and the two tags differ, so at most one can match and
          // the order of the checks does not change the result.
          if("layout/fragment_home_feeds_0".equals(tag)) {
            return new MainScreenBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_feeds is invalid. Received: " + tag);
        }
        // Same two-variant split as fragment_home_feeds, but the default tag is tested first:
        // "layout/" gives FragmentPackCategoriesBinding and "layout-v21/" gives
        // FragmentPackCategoriesV21Binding.
        case  LAYOUT_FRAGMENTPACKCATEGORIES: {
          if("layout/fragment_pack_categories_0".equals(tag)) {
            return new FragmentPackCategoriesBinding(bindingComponent, view);
          }
          if("layout-v21/fragment_pack_categories_0".equals(tag)) {
            return new FragmentPackCategoriesV21Binding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pack_categories is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTNATIVEAD: {
          if("layout/layout_native_ad_0".equals(tag)) {
            return new LayoutNativeAdBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_native_ad is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTRYAGAIN: {
          if("layout/layout_try_again_0".equals(tag)) {
            return new LayoutTryAgainBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_try_again is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWLAYOUTADDNEWSTICKERITEM: {
          if("layout/row_layout_add_new_sticker_item_0".equals(tag)) {
            return new RowLayoutAddNewStickerItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for row_layout_add_new_sticker_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWLAYOUTCREATEDSPLIST: {
          if("layout/row_layout_created_sp_list_0".equals(tag)) {
            return new RowLayoutCreatedSpListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for row_layout_created_sp_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWLAYOUTFAQ: {
          if("layout/row_layout_faq_0".equals(tag)) {
            return new RowLayoutFaqBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for row_layout_faq is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWLAYOUTLOCALSTICKERDETAILS: {
          if("layout/row_layout_local_sticker_details_0".equals(tag)) {
            return new RowLayoutLocalStickerDetailsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for row_layout_local_sticker_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWLAYOUTSEARCHPACKS: {
          if("layout/row_layout_search_packs_0".equals(tag)) {
            return new RowLayoutSearchPacksBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for row_layout_search_packs is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWLAYOUTSPCATEGORIES: {
          if("layout/row_layout_sp_categories_0".equals(tag)) {
            return new RowLayoutSpCategoriesBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for row_layout_sp_categories is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWLAYOUTSTICKERIMAGEITEM: {
          if("layout/row_layout_sticker_image_item_0".equals(tag)) {
            return new SquareImageBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for row_layout_sticker_image_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWLAYOUTSTICKERPACK: {
          if("layout/row_layout_stickerpack_0".equals(tag)) {
            return new NativeAdBaseBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for row_layout_stickerpack is invalid. Received: " + tag);
        }
        case  LAYOUT_STICKERPACKDETAILS: {
          if("layout/sticker_pack_details_0".equals(tag)) {
            return new StickerListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for sticker_pack_details is invalid. Received: " + tag);
        }
        // This is the last key, 43. Adding a layout means adding a new constant, a table entry, a
        // case here and a larger capacity for the table.
        case  LAYOUT_TOOLBARMAIN: {
          if("layout/toolbar_main_0".equals(tag)) {
            return new ToolbarMainBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for toolbar_main is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the table lookup returned 0, since every switch case returns or throws.
    return null;
  }

  /**
   * Overload for layouts whose root arrives as several views. A null or empty array gives null at
   * once. For a known layout it throws when the first view has no tag; otherwise it returns null
   * for every layout, tagged or not.
   */
  @Override
  public ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent, View[] view, int layoutId) {
    if(view == null || view.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only view[0] is checked; the other views in the array are not read.
      final Object tag = view[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Maps a root tag such as "layout/<name>_0" or "layout-v21/<name>_0" to the id of that layout
   * when it is one of the layouts above, and to 0 otherwise.
   */
  @Override
  public int getLayoutId(String tag) {
    // Rejects a null tag, a tag with no '/', or a tag not ending in "_0" with 0, before any
    // reflection runs. Example: "row_layout_faq_0" has no slash, so it returns 0.
    if (tag == null || tag.indexOf('/') < 0 || !tag.endsWith("_0")) {
      return 0;
    }
    try {
      // The layout name is the text between the first '/' and the trailing "_0". For example,
      // "layout-v21/fragment_pack_categories_0" becomes "fragment_pack_categories", and
      // getInt(null) reads that static field of R.layout. Both variants of a layout therefore give
      // the same id.
      int layoutId = com.welbevia.wastickers3.R.layout.class.getField(tag.substring(tag.indexOf('/') + 1, tag.length() - 2)).getInt(null);
      // A field that exists in R.layout but is not in the table still yields 0.
      return INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0 ? layoutId : 0;
    } catch (ReflectiveOperationException e) {
      return 0;
    }
  }

  /**
   * No layout declares variables, so the only BR id is 0, "_all".
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Any id other than 0 gives null.
    return localId == 0 ? "_all" : null;
  }

  @Override
  public List<android.databinding.DataBinderMapper> collectDependencies() {
    // The list holds one mapper, the base-adapters mapper from the data-binding library, so the
    // initial capacity is 1.
    ArrayList<android.databinding.DataBinderMapper> result = new ArrayList<android.databinding.DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
