/*
 * Turns Android layout resource ids and root-view tags into generated data-binding objects, so the
 * data-binding runtime can build the right binding class for an inflated view. A static table maps
 * each known R.layout id to a small positive internal constant; the single-view getDataBinder
 * looks that constant up, checks the root view's tag string against the one expected for that
 * layout and constructs the matching binding class. A lazily loaded table maps the same tag
 * strings back to layout ids for getLayoutId, and a third maps numeric binding-variable ids to
 * their names for convertBrIdToString. All three tables are filled in static initializers and are
 * only read afterwards within this class, and collectDependencies hands the runtime one further
 * mapper from the library's base adapters package.
 */
package com.tormero.easycamera.beaytysnap.beautycam;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.tormero.easycamera.beaytysnap.beautycam.databinding.ActionBarBindingImpl;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.AdjustSeekBarsBinding;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.AccountLoginBindingImpl;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.ActivityAccountInfoBindingImpl;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.ActivityAlbumPreviewImplBinding;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.ActivityImageQualityBindingImpl;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.ActivityLocationSearchBindingImpl;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.ActivitySelfieConfirmBindingImpl;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.GaldaRixGuideBindingImpl;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.GaldaRixLoadingBinding;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.AlbumEditBindingImpl;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.ArEditTextBindingImpl;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.ArMakeupEditBinding;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.ArSanrioPurchaseBindingImpl;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.ArShareDialogBindingImpl;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.BatchEditBindingImpl;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.BeautyBottomBarBinding;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.BeautyCropRotateBindingImpl;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.BeautyFilterBinding;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.BeautyMagicPenBinding;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.BeautyMakeupBindingImpl;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.BeautyMakeupItemBindingImpl;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.BlurModeBindingImpl;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.CameraBeautyBindingImpl;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.CameraFragmentBinding;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.CameraMovieBindingImpl;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.CameraTopBarBindingImpl;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.ComparePhotoShowBindingImpl;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.DateYearBindingImpl;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.DialogModifyInfoBindingImpl;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.DialogMontageMultipleFaceImplBinding;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.DialogNewFeatureTestBinding;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.DialogSkinToneBindingImpl;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.DialogWebShareBindingImpl;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.ExperienceTipBinding;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.FilterIapBindingImpl;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.FilterRecommendBindingImpl;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.FilterTabBarBindingImpl;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.FragmentBeautyBodyFaceBindingImpl;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.GdprDialogBindingImpl;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.HomeActivityGroupBBindingImpl;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.ItemAlbumPhotoBindingImpl;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.ItemBigPhotoBindingImpl;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.ItemMakeupGroupBindingImpl;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.ItemMontageBinding;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.ItemMyPageAlbumImplBinding;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.ItemPhotoCountBinding;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.MakeupFragmentBindingImpl;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.MaterialItemBindingImpl;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.MontageAdjustBindingImpl;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.MontageMaterialBindingImpl;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.MovieEffectBindingImpl;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.MovieResultIapBindingImpl;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.MovingAverageBindingImpl;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.MultipleFaceSelectBindingImpl;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.MyPageAlbumBindingImpl;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.NameLineBindingImpl;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.NearbyItemNameBinding;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.PreviewPhotoBindingImpl;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.ProgressBindingImpl;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.PuzzleActivityBindingImpl;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.ScoreDialogBinding;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.SelectPhotoBindingImpl;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.ShareListBindingImpl;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.ShareProcessBindingImpl;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.TabBarBindingImpl;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.TipDialogBindingImpl;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.VipPurchaseBinding;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.ViewProcessShareLinkBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Data-binding mapper for this module's layouts: every public method is an override that the
 * runtime calls with a layout id, a tag string or a variable id. Results come from fixed tables,
 * so a layout that is not listed in INTERNAL_LAYOUT_ID_LOOKUP yields null from getDataBinder and 0
 * from getLayoutId. A layout that is listed must also have a switch case and a tag entry in
 * InnerLayoutIdLookup, or lookups disagree.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Internal constants run from 1 to 69 without gaps or repeats, in the alphabetical order of the
   * layout names. The value 0 is deliberately unused because SparseIntArray.get returns 0 for a
   * missing key, and getDataBinder reads 0 as "not a layout of this mapper". A new layout needs a
   * fresh positive constant, a put in the static block below, a case in the switch and a tag
   * string in InnerLayoutIdLookup.
   */
  private static final int LAYOUT_ACTIVITYACCOUNTINFO = 1;

  private static final int LAYOUT_ACTIVITYACCOUNTLOGIN = 2;

  private static final int LAYOUT_ACTIVITYALBUMPREVIEW = 3;

  private static final int LAYOUT_ACTIVITYIMAGEQUALITY = 4;

  private static final int LAYOUT_ACTIVITYLOCATIONSEARCH = 5;

  private static final int LAYOUT_ACTIVITYMYPAGEALBUM = 6;

  private static final int LAYOUT_ACTIVITYSELECTPHOTO = 7;

  private static final int LAYOUT_ACTIVITYSELFIECONFIRM = 8;

  /**
   * activity_subscribe is served by VipPurchaseBinding, whose name does not follow the layout
   * name; locate a layout's binding class through its case in getDataBinder rather than by
   * guessing from class names.
   */
  private static final int LAYOUT_ACTIVITYSUBSCRIBE = 9;

  private static final int LAYOUT_AIBEAUTYCONTAINERLAYOUT = 10;

  private static final int LAYOUT_ARSANRIOPURCHASELAYOUT = 11;

  private static final int LAYOUT_BEAUTYAREFFECTSFRAGMENT = 12;

  private static final int LAYOUT_BEAUTYCROPROTATEFRAGMENT = 13;

  private static final int LAYOUT_BEAUTYEFFECTNEWFRAGMENT = 14;

  private static final int LAYOUT_BEAUTYMAKEUPITEM = 15;

  private static final int LAYOUT_BEAUTYMAKEUPTABITEM = 16;

  private static final int LAYOUT_CAMERABEAUTYACTIVITY = 17;

  private static final int LAYOUT_CAMERAFRAGMENTTOP = 18;

  private static final int LAYOUT_CAMERAMOVIEACTIVITY = 19;

  private static final int LAYOUT_CAMERAMVPACTIVITY = 20;

  private static final int LAYOUT_CAMERASWITCHTAB = 21;

  private static final int LAYOUT_DIALOGAIBEAUTYGUIDE = 22;

  private static final int LAYOUT_DIALOGARSHARE = 23;

  private static final int LAYOUT_DIALOGCOMPAREPHOTOSHOW = 24;

  private static final int LAYOUT_DIALOGFILTERRECOMMEND = 25;

  private static final int LAYOUT_DIALOGFRMODIFYINFO = 26;

  private static final int LAYOUT_DIALOGGDPR = 27;

  private static final int LAYOUT_DIALOGMONTAGEMATERIALLOADING = 28;

  private static final int LAYOUT_DIALOGMONTAGEMULTIPLEFACE = 29;

  private static final int LAYOUT_DIALOGNEWFEATURETEST = 30;

  private static final int LAYOUT_DIALOGPHOTOPROGRESS = 31;

  /**
   * The trailing 1 is part of the layout name dialog_referral1 and must stay in the tag string;
   * the value 32 only reflects this constant's place in the sorted list.
   */
  private static final int LAYOUT_DIALOGREFERRAL1 = 32;

  private static final int LAYOUT_DIALOGSHARE = 33;

  private static final int LAYOUT_DIALOGSKINTONE = 34;

  private static final int LAYOUT_DIALOGTIP = 35;

  private static final int LAYOUT_DIALOGWEBSHARE = 36;

  /**
   * The spelling follows the resource name feature_dialog_scrore exactly; the tag literal and the
   * R.layout field use the same spelling, so renaming only one of them would break the tag match
   * for this layout.
   */
  private static final int LAYOUT_FEATUREDIALOGSCRORE = 37;

  private static final int LAYOUT_FILTERIAPDIALOG = 38;

  private static final int LAYOUT_FRAGMENTAIBEAUTY = 39;

  private static final int LAYOUT_FRAGMENTARTEXTEDIT = 40;

  private static final int LAYOUT_FRAGMENTBEAUTYBODYFACE = 41;

  private static final int LAYOUT_FRAGMENTBEAUTYMAKEUP = 42;

  private static final int LAYOUT_FRAGMENTBIGPHOTO = 43;

  private static final int LAYOUT_FRAGMENTMAKEUP = 44;

  private static final int LAYOUT_FRAGMENTMONTAGEADJUST = 45;

  private static final int LAYOUT_FRAGMENTMONTAGEMATERIAL = 46;

  private static final int LAYOUT_FRAGMENTMOVIEEFFECT = 47;

  private static final int LAYOUT_FRAGMENTMOVINGAVERAGE = 48;

  private static final int LAYOUT_HOMEACTIVITYGROUPB = 49;

  private static final int LAYOUT_ITEMALBUMPHOTO = 50;

  private static final int LAYOUT_ITEMBIGPHOTO = 51;

  private static final int LAYOUT_ITEMMAKEUPGROUP = 52;

  private static final int LAYOUT_ITEMMAKEUPITEM = 53;

  private static final int LAYOUT_ITEMMONTAGEADJUSTPAGE = 54;

  private static final int LAYOUT_ITEMMYPAGEALBUM = 55;

  private static final int LAYOUT_ITEMPHOTOCOUNT = 56;

  private static final int LAYOUT_ITEMPHOTODATE = 57;

  private static final int LAYOUT_ITEMPREVIEWPHOTO = 58;

  private static final int LAYOUT_LAYOUTBATCHEDIT = 59;

  private static final int LAYOUT_LAYOUTBATCHEDITSWITCHTAB = 60;

  private static final int LAYOUT_LAYOUTCAMERAMOVIEGUIDE = 61;

  private static final int LAYOUT_LAYOUTMULTIFACE = 62;

  private static final int LAYOUT_MOSAICACTIVITY = 63;

  private static final int LAYOUT_MOVIEBLURLISTFRAGMENT = 64;

  private static final int LAYOUT_MOVIEIAPDIALOG = 65;

  private static final int LAYOUT_NEARBYITEM = 66;

  private static final int LAYOUT_PUZZLEACTIVITY = 67;

  private static final int LAYOUT_SHARENEWFRAGMENT = 68;

  /**
   * 69 is both the highest constant and the number of layouts, which is why both layout tables
   * below are created with capacity 69. Capacity is only a starting size, so adding a 70th layout
   * still works without changing those numbers.
   */
  private static final int LAYOUT_VIEWPROCESSSHARELINK = 69;

  /**
   * Keys are framework R.layout ints, values are the constants above. SparseIntArray keeps its
   * keys sorted and finds them by binary search, avoiding boxing for these int-to-int pairs. For
   * example, get(R.layout.dialog_tip) yields 35, while an id from another module yields the
   * default 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(69);

  static {
    // Runs once during class initialization, before any getDataBinder call can read the table. A
    // second put with an existing key would silently replace the earlier value, so each R.layout
    // id must appear exactly once here.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_account_info, LAYOUT_ACTIVITYACCOUNTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_account_login, LAYOUT_ACTIVITYACCOUNTLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_album_preview, LAYOUT_ACTIVITYALBUMPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_image_quality, LAYOUT_ACTIVITYIMAGEQUALITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_location_search, LAYOUT_ACTIVITYLOCATIONSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_page_album, LAYOUT_ACTIVITYMYPAGEALBUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_select_photo, LAYOUT_ACTIVITYSELECTPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_selfieconfirm, LAYOUT_ACTIVITYSELFIECONFIRM);
    // activity_subscribe maps to 9; the binding built for it later is VipPurchaseBinding, not a
    // class named after the layout.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_subscribe, LAYOUT_ACTIVITYSUBSCRIBE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ai_beauty_container_layout, LAYOUT_AIBEAUTYCONTAINERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ar_sanrio_purchase_layout, LAYOUT_ARSANRIOPURCHASELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.beauty_ar_effects_fragment, LAYOUT_BEAUTYAREFFECTSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.beauty_crop_rotate_fragment, LAYOUT_BEAUTYCROPROTATEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.beauty_effect_new_fragment, LAYOUT_BEAUTYEFFECTNEWFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.beauty_makeup_item, LAYOUT_BEAUTYMAKEUPITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.beauty_makeup_tab_item, LAYOUT_BEAUTYMAKEUPTABITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.camera_beauty_activity, LAYOUT_CAMERABEAUTYACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.camera_fragment_top, LAYOUT_CAMERAFRAGMENTTOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.camera_movie_activity, LAYOUT_CAMERAMOVIEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.camera_mvp_activity, LAYOUT_CAMERAMVPACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.camera_switch_tab, LAYOUT_CAMERASWITCHTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_ai_beauty_guide, LAYOUT_DIALOGAIBEAUTYGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_ar_share, LAYOUT_DIALOGARSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_compare_photo_show, LAYOUT_DIALOGCOMPAREPHOTOSHOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_filter_recommend, LAYOUT_DIALOGFILTERRECOMMEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_fr_modify_info, LAYOUT_DIALOGFRMODIFYINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_gdpr, LAYOUT_DIALOGGDPR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_montage_material_loading, LAYOUT_DIALOGMONTAGEMATERIALLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_montage_multiple_face, LAYOUT_DIALOGMONTAGEMULTIPLEFACE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_new_feature_test, LAYOUT_DIALOGNEWFEATURETEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_photo_progress, LAYOUT_DIALOGPHOTOPROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_referral1, LAYOUT_DIALOGREFERRAL1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_share, LAYOUT_DIALOGSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_skin_tone, LAYOUT_DIALOGSKINTONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_tip, LAYOUT_DIALOGTIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_web_share, LAYOUT_DIALOGWEBSHARE);
    // The resource name is used exactly as spelled; R.layout.feature_dialog_scrore only compiles
    // if the layout file carries that name.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.feature_dialog_scrore, LAYOUT_FEATUREDIALOGSCRORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.filter_iap_dialog, LAYOUT_FILTERIAPDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ai_beauty, LAYOUT_FRAGMENTAIBEAUTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ar_text_edit, LAYOUT_FRAGMENTARTEXTEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_beauty_body_face, LAYOUT_FRAGMENTBEAUTYBODYFACE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_beauty_makeup, LAYOUT_FRAGMENTBEAUTYMAKEUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_big_photo, LAYOUT_FRAGMENTBIGPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_makeup, LAYOUT_FRAGMENTMAKEUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_montage_adjust, LAYOUT_FRAGMENTMONTAGEADJUST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_montage_material, LAYOUT_FRAGMENTMONTAGEMATERIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_movie_effect, LAYOUT_FRAGMENTMOVIEEFFECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_moving_average, LAYOUT_FRAGMENTMOVINGAVERAGE);
    // home_activity_group_b keeps its full suffix; the table has no entry for any other variant of
    // this layout name.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_activity_group_b, LAYOUT_HOMEACTIVITYGROUPB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_album_photo, LAYOUT_ITEMALBUMPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_big_photo, LAYOUT_ITEMBIGPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_makeup_group, LAYOUT_ITEMMAKEUPGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_makeup_item, LAYOUT_ITEMMAKEUPITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_montage_adjust_page, LAYOUT_ITEMMONTAGEADJUSTPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_my_page_album, LAYOUT_ITEMMYPAGEALBUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_photo_count, LAYOUT_ITEMPHOTOCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_photo_date, LAYOUT_ITEMPHOTODATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_preview_photo, LAYOUT_ITEMPREVIEWPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_batch_edit, LAYOUT_LAYOUTBATCHEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_batch_edit_switch_tab, LAYOUT_LAYOUTBATCHEDITSWITCHTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_camera_movie_guide, LAYOUT_LAYOUTCAMERAMOVIEGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_multi_face, LAYOUT_LAYOUTMULTIFACE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mosaic_activity, LAYOUT_MOSAICACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.movie_blur_list_fragment, LAYOUT_MOVIEBLURLISTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.movie_iap_dialog, LAYOUT_MOVIEIAPDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nearby_item, LAYOUT_NEARBYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.puzzle_activity, LAYOUT_PUZZLEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.share_new_fragment, LAYOUT_SHARENEWFRAGMENT);
    // Last of 69 puts; the count must match the constants and the cases in getDataBinder, since an
    // id without a put here never reaches its case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_process_share_link, LAYOUT_VIEWPROCESSSHARELINK);
  }

  /**
   * Builds the binding for a single root view. The R.layout id picks a switch case; the view's tag
   * then has to equal the literal expected for that layout, otherwise the call throws. Unknown
   * layout ids return null so the runtime can ask another mapper, such as the one returned by
   * collectDependencies.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // A layout id from outside this module is absent from the table, so get returns 0 and the
    // whole tag check is skipped.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only positive values mean a known layout; with constants starting at 1, the default 0 can
    // never be mistaken for one of them.
    if(localizedLayoutId > 0) {
      // The tag is read before the switch so one null check covers every case; a known layout
      // whose root carries no tag fails with RuntimeException, not with the
      // IllegalArgumentException of a mismatched tag.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every value stored in the lookup table has a matching case here, each with the same shape:
      // compare the tag with the literal "layout/<name>_0", construct the binding on a match,
      // throw IllegalArgumentException naming the layout and the received tag otherwise. Calling
      // equals on the literal means a tag that is not a String simply fails the match instead of
      // causing a ClassCastException.
      switch(localizedLayoutId) {
        // Worked example of the pattern: layoutId R.layout.activity_account_info maps to 1, the
        // tag "layout/activity_account_info_0" matches, and ActivityAccountInfoBindingImpl is
        // built from the component and the view. Any other tag, such as one from a different
        // layout, ends in the exception below.
        case  LAYOUT_ACTIVITYACCOUNTINFO: {
          if ("layout/activity_account_info_0".equals(tag)) {
            return new ActivityAccountInfoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_account_info is invalid. Received: " + tag);
        }
        // activity_account_login is built as AccountLoginBindingImpl, whose name drops the
        // Activity prefix used by the layout.
        case  LAYOUT_ACTIVITYACCOUNTLOGIN: {
          if ("layout/activity_account_login_0".equals(tag)) {
            return new AccountLoginBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_account_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYALBUMPREVIEW: {
          if ("layout/activity_album_preview_0".equals(tag)) {
            return new ActivityAlbumPreviewImplBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_album_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYIMAGEQUALITY: {
          if ("layout/activity_image_quality_0".equals(tag)) {
            return new ActivityImageQualityBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_image_quality is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOCATIONSEARCH: {
          if ("layout/activity_location_search_0".equals(tag)) {
            return new ActivityLocationSearchBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_location_search is invalid. Received: " + tag);
        }
        // activity_my_page_album maps to MyPageAlbumBindingImpl; the similarly named
        // item_my_page_album further down uses ItemMyPageAlbumImplBinding instead.
        case  LAYOUT_ACTIVITYMYPAGEALBUM: {
          if ("layout/activity_my_page_album_0".equals(tag)) {
            return new MyPageAlbumBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_page_album is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSELECTPHOTO: {
          if ("layout/activity_select_photo_0".equals(tag)) {
            return new SelectPhotoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_select_photo is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSELFIECONFIRM: {
          if ("layout/activity_selfieconfirm_0".equals(tag)) {
            return new ActivitySelfieConfirmBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_selfieconfirm is invalid. Received: " + tag);
        }
        // As with its constant, the layout activity_subscribe is constructed as
        // VipPurchaseBinding.
        case  LAYOUT_ACTIVITYSUBSCRIBE: {
          if ("layout/activity_subscribe_0".equals(tag)) {
            return new VipPurchaseBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_subscribe is invalid. Received: " + tag);
        }
        case  LAYOUT_AIBEAUTYCONTAINERLAYOUT: {
          if ("layout/ai_beauty_container_layout_0".equals(tag)) {
            return new GaldaRixLoadingBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for ai_beauty_container_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ARSANRIOPURCHASELAYOUT: {
          if ("layout/ar_sanrio_purchase_layout_0".equals(tag)) {
            return new ArSanrioPurchaseBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for ar_sanrio_purchase_layout is invalid. Received: " + tag);
        }
        // beauty_ar_effects_fragment is built as ArMakeupEditBinding; the class name does not
        // repeat the layout name.
        case  LAYOUT_BEAUTYAREFFECTSFRAGMENT: {
          if ("layout/beauty_ar_effects_fragment_0".equals(tag)) {
            return new ArMakeupEditBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for beauty_ar_effects_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_BEAUTYCROPROTATEFRAGMENT: {
          if ("layout/beauty_crop_rotate_fragment_0".equals(tag)) {
            return new BeautyCropRotateBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for beauty_crop_rotate_fragment is invalid. Received: " + tag);
        }
        // beauty_effect_new_fragment is built as BeautyFilterBinding, so changes to that layout
        // affect this class.
        case  LAYOUT_BEAUTYEFFECTNEWFRAGMENT: {
          if ("layout/beauty_effect_new_fragment_0".equals(tag)) {
            return new BeautyFilterBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for beauty_effect_new_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_BEAUTYMAKEUPITEM: {
          if ("layout/beauty_makeup_item_0".equals(tag)) {
            return new BeautyMakeupItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for beauty_makeup_item is invalid. Received: " + tag);
        }
        // beauty_makeup_tab_item is built as NameLineBindingImpl, while beauty_makeup_item just
        // above uses BeautyMakeupItemBindingImpl.
        case  LAYOUT_BEAUTYMAKEUPTABITEM: {
          if ("layout/beauty_makeup_tab_item_0".equals(tag)) {
            return new NameLineBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for beauty_makeup_tab_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CAMERABEAUTYACTIVITY: {
          if ("layout/camera_beauty_activity_0".equals(tag)) {
            return new CameraBeautyBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for camera_beauty_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_CAMERAFRAGMENTTOP: {
          if ("layout/camera_fragment_top_0".equals(tag)) {
            return new CameraTopBarBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for camera_fragment_top is invalid. Received: " + tag);
        }
        case  LAYOUT_CAMERAMOVIEACTIVITY: {
          if ("layout/camera_movie_activity_0".equals(tag)) {
            return new CameraMovieBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for camera_movie_activity is invalid. Received: " + tag);
        }
        // camera_mvp_activity is built as CameraFragmentBinding even though the layout name ends
        // in activity.
        case  LAYOUT_CAMERAMVPACTIVITY: {
          if ("layout/camera_mvp_activity_0".equals(tag)) {
            return new CameraFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for camera_mvp_activity is invalid. Received: " + tag);
        }
        // camera_switch_tab uses TabBarBindingImpl; layout_batch_edit_switch_tab further down uses
        // a different class, FilterTabBarBindingImpl.
        case  LAYOUT_CAMERASWITCHTAB: {
          if ("layout/camera_switch_tab_0".equals(tag)) {
            return new TabBarBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for camera_switch_tab is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGAIBEAUTYGUIDE: {
          if ("layout/dialog_ai_beauty_guide_0".equals(tag)) {
            return new GaldaRixGuideBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_ai_beauty_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGARSHARE: {
          if ("layout/dialog_ar_share_0".equals(tag)) {
            return new ArShareDialogBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_ar_share is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCOMPAREPHOTOSHOW: {
          if ("layout/dialog_compare_photo_show_0".equals(tag)) {
            return new ComparePhotoShowBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_compare_photo_show is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGFILTERRECOMMEND: {
          if ("layout/dialog_filter_recommend_0".equals(tag)) {
            return new FilterRecommendBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_filter_recommend is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGFRMODIFYINFO: {
          if ("layout/dialog_fr_modify_info_0".equals(tag)) {
            return new DialogModifyInfoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_fr_modify_info is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGGDPR: {
          if ("layout/dialog_gdpr_0".equals(tag)) {
            return new GdprDialogBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_gdpr is invalid. Received: " + tag);
        }
        // dialog_montage_material_loading is built as ItemMontageBinding, not a class named after
        // the dialog.
        case  LAYOUT_DIALOGMONTAGEMATERIALLOADING: {
          if ("layout/dialog_montage_material_loading_0".equals(tag)) {
            return new ItemMontageBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_montage_material_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGMONTAGEMULTIPLEFACE: {
          if ("layout/dialog_montage_multiple_face_0".equals(tag)) {
            return new DialogMontageMultipleFaceImplBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_montage_multiple_face is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGNEWFEATURETEST: {
          if ("layout/dialog_new_feature_test_0".equals(tag)) {
            return new DialogNewFeatureTestBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_new_feature_test is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPHOTOPROGRESS: {
          if ("layout/dialog_photo_progress_0".equals(tag)) {
            return new ProgressBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_photo_progress is invalid. Received: " + tag);
        }
        // dialog_referral1 is built as ActionBarBindingImpl; the tag literal keeps the 1 before
        // the _0 suffix.
        case  LAYOUT_DIALOGREFERRAL1: {
          if ("layout/dialog_referral1_0".equals(tag)) {
            return new ActionBarBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_referral1 is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSHARE: {
          if ("layout/dialog_share_0".equals(tag)) {
            return new ShareListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_share is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSKINTONE: {
          if ("layout/dialog_skin_tone_0".equals(tag)) {
            return new DialogSkinToneBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_skin_tone is invalid. Received: " + tag);
        }
        // Worked example: R.layout.dialog_tip maps to 35, and a view tagged "layout/dialog_tip_0"
        // yields a TipDialogBindingImpl.
        case  LAYOUT_DIALOGTIP: {
          if ("layout/dialog_tip_0".equals(tag)) {
            return new TipDialogBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_tip is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGWEBSHARE: {
          if ("layout/dialog_web_share_0".equals(tag)) {
            return new DialogWebShareBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_web_share is invalid. Received: " + tag);
        }
        // The literal keeps the resource spelling feature_dialog_scrore, and the binding class is
        // ScoreDialogBinding.
        case  LAYOUT_FEATUREDIALOGSCRORE: {
          if ("layout/feature_dialog_scrore_0".equals(tag)) {
            return new ScoreDialogBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for feature_dialog_scrore is invalid. Received: " + tag);
        }
        case  LAYOUT_FILTERIAPDIALOG: {
          if ("layout/filter_iap_dialog_0".equals(tag)) {
            return new FilterIapBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for filter_iap_dialog is invalid. Received: " + tag);
        }
        // fragment_ai_beauty is built as BeautyBottomBarBinding, a name that does not follow the
        // layout.
        case  LAYOUT_FRAGMENTAIBEAUTY: {
          if ("layout/fragment_ai_beauty_0".equals(tag)) {
            return new BeautyBottomBarBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ai_beauty is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTARTEXTEDIT: {
          if ("layout/fragment_ar_text_edit_0".equals(tag)) {
            return new ArEditTextBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ar_text_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBEAUTYBODYFACE: {
          if ("layout/fragment_beauty_body_face_0".equals(tag)) {
            return new FragmentBeautyBodyFaceBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_beauty_body_face is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBEAUTYMAKEUP: {
          if ("layout/fragment_beauty_makeup_0".equals(tag)) {
            return new BeautyMakeupBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_beauty_makeup is invalid. Received: " + tag);
        }
        // fragment_big_photo is built as AlbumEditBindingImpl, while item_big_photo below uses
        // ItemBigPhotoBindingImpl; the two are easy to confuse.
        case  LAYOUT_FRAGMENTBIGPHOTO: {
          if ("layout/fragment_big_photo_0".equals(tag)) {
            return new AlbumEditBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_big_photo is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAKEUP: {
          if ("layout/fragment_makeup_0".equals(tag)) {
            return new MakeupFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_makeup is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMONTAGEADJUST: {
          if ("layout/fragment_montage_adjust_0".equals(tag)) {
            return new MontageAdjustBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_montage_adjust is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMONTAGEMATERIAL: {
          if ("layout/fragment_montage_material_0".equals(tag)) {
            return new MontageMaterialBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_montage_material is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMOVIEEFFECT: {
          if ("layout/fragment_movie_effect_0".equals(tag)) {
            return new MovieEffectBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_movie_effect is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMOVINGAVERAGE: {
          if ("layout/fragment_moving_average_0".equals(tag)) {
            return new MovingAverageBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_moving_average is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEACTIVITYGROUPB: {
          if ("layout/home_activity_group_b_0".equals(tag)) {
            return new HomeActivityGroupBBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for home_activity_group_b is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMALBUMPHOTO: {
          if ("layout/item_album_photo_0".equals(tag)) {
            return new ItemAlbumPhotoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_album_photo is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBIGPHOTO: {
          if ("layout/item_big_photo_0".equals(tag)) {
            return new ItemBigPhotoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_big_photo is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMAKEUPGROUP: {
          if ("layout/item_makeup_group_0".equals(tag)) {
            return new ItemMakeupGroupBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_makeup_group is invalid. Received: " + tag);
        }
        // item_makeup_item is built as MaterialItemBindingImpl, which differs from both
        // item_makeup_group's class and beauty_makeup_item's class.
        case  LAYOUT_ITEMMAKEUPITEM: {
          if ("layout/item_makeup_item_0".equals(tag)) {
            return new MaterialItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_makeup_item is invalid. Received: " + tag);
        }
        // item_montage_adjust_page is built as AdjustSeekBarsBinding, while
        // fragment_montage_adjust uses MontageAdjustBindingImpl.
        case  LAYOUT_ITEMMONTAGEADJUSTPAGE: {
          if ("layout/item_montage_adjust_page_0".equals(tag)) {
            return new AdjustSeekBarsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_montage_adjust_page is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMYPAGEALBUM: {
          if ("layout/item_my_page_album_0".equals(tag)) {
            return new ItemMyPageAlbumImplBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_my_page_album is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPHOTOCOUNT: {
          if ("layout/item_photo_count_0".equals(tag)) {
            return new ItemPhotoCountBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_photo_count is invalid. Received: " + tag);
        }
        // item_photo_date is built as DateYearBindingImpl; item_photo_count just above uses
        // ItemPhotoCountBinding.
        case  LAYOUT_ITEMPHOTODATE: {
          if ("layout/item_photo_date_0".equals(tag)) {
            return new DateYearBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_photo_date is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPREVIEWPHOTO: {
          if ("layout/item_preview_photo_0".equals(tag)) {
            return new PreviewPhotoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_preview_photo is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTBATCHEDIT: {
          if ("layout/layout_batch_edit_0".equals(tag)) {
            return new BatchEditBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_batch_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTBATCHEDITSWITCHTAB: {
          if ("layout/layout_batch_edit_switch_tab_0".equals(tag)) {
            return new FilterTabBarBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_batch_edit_switch_tab is invalid. Received: " + tag);
        }
        // layout_camera_movie_guide is built as ExperienceTipBinding, whose name does not follow
        // the layout.
        case  LAYOUT_LAYOUTCAMERAMOVIEGUIDE: {
          if ("layout/layout_camera_movie_guide_0".equals(tag)) {
            return new ExperienceTipBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_camera_movie_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTMULTIFACE: {
          if ("layout/layout_multi_face_0".equals(tag)) {
            return new MultipleFaceSelectBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_multi_face is invalid. Received: " + tag);
        }
        // mosaic_activity is built as BeautyMagicPenBinding; the name does not follow the layout,
        // so search by layout constant.
        case  LAYOUT_MOSAICACTIVITY: {
          if ("layout/mosaic_activity_0".equals(tag)) {
            return new BeautyMagicPenBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for mosaic_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_MOVIEBLURLISTFRAGMENT: {
          if ("layout/movie_blur_list_fragment_0".equals(tag)) {
            return new BlurModeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for movie_blur_list_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_MOVIEIAPDIALOG: {
          if ("layout/movie_iap_dialog_0".equals(tag)) {
            return new MovieResultIapBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for movie_iap_dialog is invalid. Received: " + tag);
        }
        // nearby_item is built as NearbyItemNameBinding.
        case  LAYOUT_NEARBYITEM: {
          if ("layout/nearby_item_0".equals(tag)) {
            return new NearbyItemNameBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for nearby_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PUZZLEACTIVITY: {
          if ("layout/puzzle_activity_0".equals(tag)) {
            return new PuzzleActivityBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for puzzle_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_SHARENEWFRAGMENT: {
          if ("layout/share_new_fragment_0".equals(tag)) {
            return new ShareProcessBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for share_new_fragment is invalid. Received: " + tag);
        }
        // Last case, value 69; any new layout's case belongs alongside these, with its own
        // constant.
        case  LAYOUT_VIEWPROCESSSHARELINK: {
          if ("layout/view_process_share_link_0".equals(tag)) {
            return new ViewProcessShareLinkBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_process_share_link is invalid. Received: " + tag);
        }
      }
    }
    // Reached when the layout id is not in the table; as every stored constant has a case that
    // returns or throws, a known layout never falls through to here.
    return null;
  }

  /**
   * Variant for a layout inflated into several root views; only the first view's tag is examined.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
    // Null or empty arrays return null before any table access, so view[0] below is never read
    // from an empty array.
    if(view == null || view.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A known layout whose first view has no tag throws; with a tag present, control leaves this
    // block and the method returns null, since no case here constructs a binding from several
    // views.
    if(localizedLayoutId > 0) {
      final Object tag = view[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a tag string to its R.layout id, reading InnerLayoutIdLookup; the first
   * call triggers that holder class's initialization.
   */
  @Override
  public int getLayoutId(String tag) {
    // Example: "layout/dialog_tip_0" yields R.layout.dialog_tip; an unknown string, or null, which
    // HashMap accepts as a key, yields null here.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Returning tmpVal directly would auto-unbox a null Integer and throw NullPointerException, so
    // a missing tag is turned into 0 instead.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * The argument is used as a binding-variable id and looked up in InnerBrLookup, not in the
   * layout tables, despite its name. SparseArray.get returns null for ids outside the table, so
   * anything other than 0 to 12 gives null.
   */
  @Override
  public String convertBrIdToString(int localizedLayoutId) {
    return InnerBrLookup.sKeys.get(localizedLayoutId);
  }

  /**
   * Each call creates a new list holding one new mapper instance, so callers do not share the list
   * or the mapper object.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The fully qualified name is required because that mapper has the same simple name,
    // DataBinderMapperImpl, as this class.
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class: its table is built only when convertBrIdToString first touches it, and the JVM's
   * class initialization runs the static block once.
   */
  private static class InnerBrLookup {
    /**
     * Thirteen ids, 0 to 12, are stored; the capacity 14 only sizes the backing arrays and places
     * no limit on entries.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(14);

    static {
      // Id 0 is "_all", the data-binding name used for changes that concern every variable of a
      // binding; the other ids each carry one variable name.
      sKeys.put(0, "_all");
      sKeys.put(1, "negativeText");
      sKeys.put(2, "negativeListener");
      sKeys.put(3, "showColorPlusLoading");
      sKeys.put(4, "isA");
      sKeys.put(5, "cancelClickListener");
      sKeys.put(6, "referralClickListener");
      sKeys.put(7, "title");
      sKeys.put(8, "positiveText");
      sKeys.put(9, "showColorPlusSwitch");
      sKeys.put(10, "positiveListener");
      sKeys.put(11, "content");
      // Highest id stored; convertBrIdToString(13) or any larger id gets null.
      sKeys.put(12, "enabled");
    }
  }

  /**
   * Holder class for the tag-to-layout table, built on the first getLayoutId call. Its keys must
   * match the tag literals in getDataBinder character for character, or getLayoutId would return
   * an id that then fails the tag check.
   */
  private static class InnerLayoutIdLookup {
    /**
     * With a requested capacity of 69, the standard HashMap rounds its table to 128 buckets,
     * giving a resize threshold of 96 at load factor 0.75, so all 69 entries are stored without
     * rehashing.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(69);

    static {
      // Round trip example: "layout/activity_account_info_0" gives R.layout.activity_account_info,
      // which INTERNAL_LAYOUT_ID_LOOKUP turns into 1, whose case accepts that same tag.
      sKeys.put("layout/activity_account_info_0", R.layout.activity_account_info);
      sKeys.put("layout/activity_account_login_0", R.layout.activity_account_login);
      sKeys.put("layout/activity_album_preview_0", R.layout.activity_album_preview);
      sKeys.put("layout/activity_image_quality_0", R.layout.activity_image_quality);
      sKeys.put("layout/activity_location_search_0", R.layout.activity_location_search);
      sKeys.put("layout/activity_my_page_album_0", R.layout.activity_my_page_album);
      sKeys.put("layout/activity_select_photo_0", R.layout.activity_select_photo);
      sKeys.put("layout/activity_selfieconfirm_0", R.layout.activity_selfieconfirm);
      sKeys.put("layout/activity_subscribe_0", R.layout.activity_subscribe);
      sKeys.put("layout/ai_beauty_container_layout_0", R.layout.ai_beauty_container_layout);
      sKeys.put("layout/ar_sanrio_purchase_layout_0", R.layout.ar_sanrio_purchase_layout);
      sKeys.put("layout/beauty_ar_effects_fragment_0", R.layout.beauty_ar_effects_fragment);
      sKeys.put("layout/beauty_crop_rotate_fragment_0", R.layout.beauty_crop_rotate_fragment);
      sKeys.put("layout/beauty_effect_new_fragment_0", R.layout.beauty_effect_new_fragment);
      sKeys.put("layout/beauty_makeup_item_0", R.layout.beauty_makeup_item);
      sKeys.put("layout/beauty_makeup_tab_item_0", R.layout.beauty_makeup_tab_item);
      sKeys.put("layout/camera_beauty_activity_0", R.layout.camera_beauty_activity);
      sKeys.put("layout/camera_fragment_top_0", R.layout.camera_fragment_top);
      sKeys.put("layout/camera_movie_activity_0", R.layout.camera_movie_activity);
      sKeys.put("layout/camera_mvp_activity_0", R.layout.camera_mvp_activity);
      sKeys.put("layout/camera_switch_tab_0", R.layout.camera_switch_tab);
      sKeys.put("layout/dialog_ai_beauty_guide_0", R.layout.dialog_ai_beauty_guide);
      sKeys.put("layout/dialog_ar_share_0", R.layout.dialog_ar_share);
      sKeys.put("layout/dialog_compare_photo_show_0", R.layout.dialog_compare_photo_show);
      sKeys.put("layout/dialog_filter_recommend_0", R.layout.dialog_filter_recommend);
      sKeys.put("layout/dialog_fr_modify_info_0", R.layout.dialog_fr_modify_info);
      sKeys.put("layout/dialog_gdpr_0", R.layout.dialog_gdpr);
      sKeys.put("layout/dialog_montage_material_loading_0", R.layout.dialog_montage_material_loading);
      sKeys.put("layout/dialog_montage_multiple_face_0", R.layout.dialog_montage_multiple_face);
      sKeys.put("layout/dialog_new_feature_test_0", R.layout.dialog_new_feature_test);
      sKeys.put("layout/dialog_photo_progress_0", R.layout.dialog_photo_progress);
      sKeys.put("layout/dialog_referral1_0", R.layout.dialog_referral1);
      sKeys.put("layout/dialog_share_0", R.layout.dialog_share);
      sKeys.put("layout/dialog_skin_tone_0", R.layout.dialog_skin_tone);
      sKeys.put("layout/dialog_tip_0", R.layout.dialog_tip);
      sKeys.put("layout/dialog_web_share_0", R.layout.dialog_web_share);
      // Keeps the resource spelling feature_dialog_scrore in both the key and the R.layout field,
      // matching the literal tested in getDataBinder.
      sKeys.put("layout/feature_dialog_scrore_0", R.layout.feature_dialog_scrore);
      sKeys.put("layout/filter_iap_dialog_0", R.layout.filter_iap_dialog);
      sKeys.put("layout/fragment_ai_beauty_0", R.layout.fragment_ai_beauty);
      sKeys.put("layout/fragment_ar_text_edit_0", R.layout.fragment_ar_text_edit);
      sKeys.put("layout/fragment_beauty_body_face_0", R.layout.fragment_beauty_body_face);
      sKeys.put("layout/fragment_beauty_makeup_0", R.layout.fragment_beauty_makeup);
      sKeys.put("layout/fragment_big_photo_0", R.layout.fragment_big_photo);
      sKeys.put("layout/fragment_makeup_0", R.layout.fragment_makeup);
      sKeys.put("layout/fragment_montage_adjust_0", R.layout.fragment_montage_adjust);
      sKeys.put("layout/fragment_montage_material_0", R.layout.fragment_montage_material);
      sKeys.put("layout/fragment_movie_effect_0", R.layout.fragment_movie_effect);
      sKeys.put("layout/fragment_moving_average_0", R.layout.fragment_moving_average);
      sKeys.put("layout/home_activity_group_b_0", R.layout.home_activity_group_b);
      sKeys.put("layout/item_album_photo_0", R.layout.item_album_photo);
      sKeys.put("layout/item_big_photo_0", R.layout.item_big_photo);
      sKeys.put("layout/item_makeup_group_0", R.layout.item_makeup_group);
      sKeys.put("layout/item_makeup_item_0", R.layout.item_makeup_item);
      sKeys.put("layout/item_montage_adjust_page_0", R.layout.item_montage_adjust_page);
      sKeys.put("layout/item_my_page_album_0", R.layout.item_my_page_album);
      sKeys.put("layout/item_photo_count_0", R.layout.item_photo_count);
      sKeys.put("layout/item_photo_date_0", R.layout.item_photo_date);
      sKeys.put("layout/item_preview_photo_0", R.layout.item_preview_photo);
      sKeys.put("layout/layout_batch_edit_0", R.layout.layout_batch_edit);
      sKeys.put("layout/layout_batch_edit_switch_tab_0", R.layout.layout_batch_edit_switch_tab);
      sKeys.put("layout/layout_camera_movie_guide_0", R.layout.layout_camera_movie_guide);
      sKeys.put("layout/layout_multi_face_0", R.layout.layout_multi_face);
      sKeys.put("layout/mosaic_activity_0", R.layout.mosaic_activity);
      sKeys.put("layout/movie_blur_list_fragment_0", R.layout.movie_blur_list_fragment);
      sKeys.put("layout/movie_iap_dialog_0", R.layout.movie_iap_dialog);
      sKeys.put("layout/nearby_item_0", R.layout.nearby_item);
      sKeys.put("layout/puzzle_activity_0", R.layout.puzzle_activity);
      sKeys.put("layout/share_new_fragment_0", R.layout.share_new_fragment);
      // Last of the 69 keys; each layout added above needs its tag here too, otherwise getLayoutId
      // returns 0 for it.
      sKeys.put("layout/view_process_share_link_0", R.layout.view_process_share_link);
    }
  }
}
