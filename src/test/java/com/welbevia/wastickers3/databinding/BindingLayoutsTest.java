/*
 * Inflates every layout listed in LAYOUTS with DataBindingUtil inside a plain AppCompatActivity,
 * and checks three things for each entry. A binding must be returned, its class must have the
 * expected simple name, and every non-static field typed as a View or as a nested binding must be
 * non-null. The field walk climbs from the concrete binding class through its superclasses and
 * stops at ViewDataBinding, so fields declared in both a generated base class and its Impl
 * subclass are checked. Layout ids are looked up by name on R.layout through reflection.
 */
package com.welbevia.wastickers3.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;

import com.welbevia.wastickers3.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

@RunWith(RobolectricTestRunner.class)
public class BindingLayoutsTest {
    /** Each layout the mapper names and the binding it returns (on API 21+, the layout-v21 variant's). */
    private static final String[][] LAYOUTS = {
            {"activity_app_feedback", "ToolbarSearchBinding"},
            {"activity_contact_us", "TextInputBinding"},
            {"activity_create_pack", "SearchBinding"},
            {"activity_created_list", "StickerPackBinding"},
            {"activity_dashboard", "DrawerBinding"},
            {"activity_disclaimer", "PreviewBinding"},
            {"activity_faq", "AdListBinding"},
            {"activity_new_app", "CardItemBinding"},
            {"activity_premium_features", "CardGridBinding"},
            {"activity_settings", "SettingsBinding"},
            {"activity_spdetails", "MainBinding"},
            {"activity_splash_screen", "EmptyItemBinding"},
            {"app_bar_dashboard", "TabbedBinding"},
            {"crop_image_activity", "CropEditorBinding"},
            {"dialog_in_app_combo", "ActionBarButtonsBindingImpl"},
            {"dialog_in_app_premium_images", "ButtonsImageBindingImpl"},
            {"dialog_in_app_remove_ads", "ButtonsLinearBindingImpl"},
            {"dialog_in_app_restore", "ButtonImageRelativeBindingImpl"},
            {"dialog_layout_battery_opt", "CardTextBindingImpl"},
            {"dialog_layout_bet_notice", "CardImageBindingImpl"},
            {"dialog_layout_cut_image_view", "ThreeImagesBindingImpl"},
            {"dialog_layout_delete_file", "NativeAdGridBinding"},
            {"dialog_layout_download_file", "NativeAdLoadingBinding"},
            {"dialog_layout_exit_app", "NativeAdCardsItemBinding"},
            {"dialog_layout_no_sticker", "CardRowItemBinding"},
            {"dialog_layout_sortby_sp", "RadioGroupBinding"},
            {"dialog_layout_sticker_alert_back", "CardStatsItemBinding"},
            {"dialog_privacy_pliocy", "CardPreviewItemBinding"},
            {"dialog_success_in_app", "ImageCardItemBinding"},
            {"fragment_home_feeds", "MainScreenSecondaryBinding"},
            {"fragment_pack_categories", "FragmentPackCategoriesV21Binding"},
            {"layout_native_ad", "LayoutNativeAdBinding"},
            {"layout_try_again", "LayoutTryAgainBindingImpl"},
            {"row_layout_add_new_sticker_item", "RowLayoutAddNewStickerItemBinding"},
            {"row_layout_created_sp_list", "RowLayoutCreatedSpListBinding"},
            {"row_layout_faq", "RowLayoutFaqBinding"},
            {"row_layout_local_sticker_details", "RowLayoutLocalStickerDetailsBinding"},
            {"row_layout_search_packs", "RowLayoutSearchPacksBinding"},
            {"row_layout_sp_categories", "RowLayoutSpCategoriesBinding"},
            {"row_layout_sticker_image_item", "SquareImageBinding"},
            {"row_layout_stickerpack", "NativeAdBaseBindingImpl"},
            {"sticker_pack_details", "StickerListBinding"},
            {"toolbar_main", "ToolbarMainBinding"}
    };

    @Test
    public void everyMapperLayoutInflatesToItsBindingWithEveryViewAndInclude() throws Exception {
        // setup() takes the activity through create, start and resume, so its inflater and theme
        // are ready for the app's layouts.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        for (String[] layout : LAYOUTS) {
            // getInt(null) reads the static int constant. A name absent from R.layout throws
            // NoSuchFieldException instead of failing an assertion.
            int id = R.layout.class.getField(layout[0]).getInt(null);
            // With attachToRoot false the views get the FrameLayout's layout params but are not
            // added to it, so one parent serves every layout.
            ViewDataBinding binding = DataBindingUtil.inflate(activity.getLayoutInflater(), id, parent, false);
            // The layout name is the message of every assertion, so a failure names the entry that
            // broke.
            assertNotNull(layout[0], binding);
            assertEquals(layout[0], layout[1], binding.getClass().getSimpleName());
            // Every binding DataBindingUtil returns extends ViewDataBinding, so the climb ends
            // there, and fields declared by ViewDataBinding itself are not checked.
            for (Class<?> type = binding.getClass(); type != ViewDataBinding.class; type = type.getSuperclass()) {
                for (Field field : type.getDeclaredFields()) {
                    // Static fields belong to the class and not to this inflated instance, so they
                    // say nothing about this inflation.
                    if (Modifier.isStatic(field.getModifiers())) continue;
                    // Only View and nested-binding fields are checked, because inflation is
                    // expected to set them; fields of other types are left alone.
                    if (View.class.isAssignableFrom(field.getType()) || ViewDataBinding.class.isAssignableFrom(field.getType())) {
                        // setAccessible lets get() read fields that are not public.
                        field.setAccessible(true);
                        // The message "layout.field" names the exact view or include that came
                        // back null.
                        assertNotNull(layout[0] + "." + field.getName(), field.get(binding));
                    }
                }
            }
        }
    }
}
