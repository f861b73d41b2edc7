/*
 * Shows one horizontal strip of beauty or edit submodules and forwards taps to the hosting
 * activity. The static factory packs a submodule enum list, a tab tag and an edit flag into the
 * arguments. onCreate turns the enums into entities, drops one entry in some regions, and sizes a
 * per-position label flag array. onCreateView attaches a horizontal RecyclerView whose adapter and
 * holders all read the shared entity list, pick badges and colors by entity type, and on a tap
 * scroll the item into view and call dispatchMenuAction, which maps the type number to a listener
 * callback. Label visibility, the one-key star animations and runnables posted on the recycler
 * share the fragment's fields.
 */
package com.norsato.beautymain.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsato.beautymain.data.BeautyModuleEntity;
import com.norsato.beautymain.data.BeautySubModuleEnum;
import com.norsato.util.DeviceUtil;
import com.norsato.util.SubscriptionUtils;
import com.norsato.widget.EuroAreaChecker;
import com.norsato.widget.IconFrontView;
import com.norsato.widget.MTLinearLayoutManager;
import com.norsato.widget.RecyclerScrollHelper;
import com.facebook.R;
import com.renvozo.library.application.BaseApplication;
import com.tormero.easycamera.beaytysnap.beautycam.web.WebEntity;

import app.config.BeautyPrefs;
import app.config.CameraConfig2;
import app.config.SubscribeStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BeautySubmoduleTabFragment extends Fragment {

    /**
     * Bundle keys written by newInstance; onCreate reads the tag and the module list back under
     * the same keys.
     */
    private static final String ARG_EDIT_TAG = "FRAGMENT_EDIT_TAG";
    private static final String ARG_TAG = "FRAGMENT_TAG";
    private static final String ARG_MODULE_TAG = "FRAGMENT_MODULE_TAG";

    /**
     * Stays null when onCreateView returns early for a null or empty entity list, so members that
     * touch it rely on the list having entries.
     */
    RecyclerView submoduleRecycler;

    private MTLinearLayoutManager layoutManager;

    /**
     * Indexed by adapter position and sized once in onCreate from the final entity count;
     * updateLabelFlag only ever turns entries to true.
     */
    private boolean[] hasLabel;//各位置是否已有标题，默认 false

    private String editTag;
    /**
     * Created in onCreateView; hideLabels and showLabels do nothing while it is null.
     */
    private MenuAdapter adapter;

    /**
     * Set only when the attached activity implements the interface, and cleared in onDetach;
     * dispatchMenuAction drops every tap while it is null.
     */
    private OnBeautyTabMenuClickListener listener;

    /**
     * The one list behind the adapter's count, view types and binding; removeUnsupportedEntity
     * edits it in place before any view exists, and later edits need a notify call to show.
     */
    List<BeautyModuleEntity> moduleEntities;
    private List<BeautySubModuleEnum> moduleEnums;//子模块枚举集合

    /**
     * Read when a one-key item is attached to the window, to decide whether its stars animate or
     * stop.
     */
    private boolean labelsHidden = false;//label是否隐藏

    /**
     * Callbacks the host activity implements; dispatchMenuAction calls onBeforeAction first and
     * then at most one of the others, chosen by the tapped entity's type.
     */
    public interface OnBeautyTabMenuClickListener {
        /**
         * Called with 10020 when an entity of that type is tapped.
         */
        void onMenuAction(int menuId);

        /**
         * 裁剪
         */
        void onCropClick();

        /**
         * 旋转
         */
        void onRotateClick();

        void onStraightenClick();

        /**
         * 磨皮
         */
        void onSmoothClick();

        void onHighlightClick();

        void onEyeEnlargeClick();

        void onEyeBrightenClick();

        void onEyeCircleClick();

        /**
         * 五官立体
         */
        void onFeatureSculptClick();

        /**
         * 去皱
         */
        void onWrinkleClick();

        /**
         * 美身
         */
        void onBodySlimClick();

        /**
         * 肤色
         */
        void onSkinToneClick();

        void onBlemishClick();

        /**
         * 电子身高
         */
        void onHeightClick();

        void onFaceReshapeClick();


        /**
         * 基础项： 调整
         */
        void onBrightnessClick();
        void onContrastClick();
        void onSaturationClick();
        void onColorTempClick();
        void onSharpenClick();
        void onFillLightClick();
        void onFadeClick();
        void onShadowClick();



        /**
         * 一键美颜
         */
        void onOneKeyClick();

        void onMiscClick();

        void onVignetteClick();

        void onEyeDetailClick();

        void onNoseSlimClick();

        void onMouthClick();

        /**
         * 补光
         */
        void onLightingClick();

        void onDisperseClick();

        /**
         * ai抠图
         */
        void onAiPortraitClick();


        void onEnhanceClick();

        void onRemoverClick();

        void onTeethWhitenClick();

        void onBeforeAction();

        void onPopularClick();



        /**
         * dispatchMenuAction passes null here for type 44.
         */
        void onMenuTagSelected(String tag);

        /**
         * Type 46 passes a fixed id string here.
         */
        void onMenuIdSelected(String id);




    }

    /**
     * Keeps the activity as the Context for preferences, region checks and animation loading, and
     * takes it as the listener only when it implements the interface; otherwise the listener stays
     * null and taps are ignored.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        if (activity instanceof OnBeautyTabMenuClickListener) {
            try {
                listener = (OnBeautyTabMenuClickListener) activity;
            } catch (ClassCastException e) {
                throw new ClassCastException(activity.toString()
                        + "must implement OnBeautyTabMenuClickListener");
            }
        }
    }

    /**
     * Wraps each enum in a new entity, keeping list order; a null input gives an empty list, so
     * moduleEntities is non-null whenever the arguments exist.
     */
    private List<BeautyModuleEntity> buildEntities(List<BeautySubModuleEnum> beautySubModuleEnums) {
        List<BeautyModuleEntity> result = new ArrayList<>();
        if (beautySubModuleEnums != null) {
            for (BeautySubModuleEnum beautySubModuleEnum : beautySubModuleEnums) {
                result.add(new BeautyModuleEntity(beautySubModuleEnum));
            }
        }
        return result;
    }

    /**
     * 过滤国外  ai抠图 AI_PORTRAIT 标识删除
     */
    private void removeUnsupportedEntity(List<BeautyModuleEntity> moduleEntities) {
        // A null list is left alone.
        if (moduleEntities == null) {
            return;
        }
        // Removes at most one type-36 entry, and only when the region check on the activity is
        // true; the region check runs only for type-36 entries. The break right after remove stops
        // the index loop from walking a list whose later items have shifted down. Example: [19,
        // 36, 20] in that region becomes [19, 20].
        for (int i = 0; i < moduleEntities.size(); i++) {
            BeautyModuleEntity moduleEntity = moduleEntities.get(i);
            if (moduleEntity.getType() == 36 && EuroAreaChecker.isEuroArea(activity)) {
                moduleEntities.remove(moduleEntity);
                break;
            }
        }
    }

    /**
     * Marks every type-36 entity disabled so bind draws its title and icon font in
     * semi-transparent black; the list is redrawn once per match. For a match, submoduleRecycler
     * is dereferenced, so the view must already be created.
     */
    public void disableAiPortrait() {
        if (moduleEntities == null) {
            return;
        }
        for (BeautyModuleEntity moduleEntity : moduleEntities) {
            if (moduleEntity.getType() == 36) {
                moduleEntity.setDisable(true);
                if (submoduleRecycler.getAdapter() != null) {
                    submoduleRecycler.getAdapter().notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Flips the flag and redraws only on a real change, so repeated calls do nothing; before the
     * adapter exists the flag is left as it was.
     */
    public void hideLabels() {
        if (adapter != null && !labelsHidden) {
            labelsHidden = true;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Mirror of hideLabels, with the same no-op cases.
     */
    public void showLabels() {
        if (adapter != null && labelsHidden) {
            labelsHidden = false;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Title lookup for the advanced tab, used by updateLabelFlag; an unknown type gives an empty
     * string, which counts as no label. Type 23 returns one of two titles, depending on the region
     * check and a preference flag.
     */
    public String getEntityTitle(int type) {
        if (19 == type) {
            return "一键美颜" ;
        }else if (23 == type) {
            if (DeviceUtil.isNorthAmerica(BaseApplication.getApplication()) || BeautyPrefs.isIntuitiveUi20To21DEnabled()) {
                return "瘦脸瘦身";
            }
            return "美形";
        }  else if (21 == type) {
            return "肤色";
        } else if (35 == type) {
            return "面部打光";
        } else if (32 == type) {
            return "面部重塑";
        } else if (20 == type) {
            return "磨皮";
        } else if (31 == type) {
            return "祛皱";
        } else if (26 == type) {
            return "眼睛放大";
        } else if (22 == type) {
            return "祛斑祛痘";
        } else if (30 == type) {
            return "缩小鼻翼";
        } else if (28 == type) {
            return "淡化黑眼圈";
        } else if (27 == type) {
            return "亮眼";
        } else if (25 == type) {
            return "增高";
        } else if (29 == type) {
            return "美白牙齿";
        } else if (24 == type) {
            return "五官立体";
        } else if (37 == type) {
            return "增强";
        }
        return "";
    }

    /**
     * Loaded on first use and then shared by every one-key holder.
     */
    private Animation oneKeyAnim1;
    private Animation oneKeyAnim2;
    private Animation oneKeyAnim3;

    /**
     * Set in onAttach and not cleared in onDetach.
     */
    Activity activity;

    /**
     * Each star is cleared before it starts, so a reattached view replays its animation from the
     * beginning; the star fields are null for holders not built with view type 1, hence the
     * checks.
     */
    private void startAnimations(MenuViewHolder holder) {
        if (oneKeyAnim1 == null)
           oneKeyAnim1 = AnimationUtils.loadAnimation(activity, com.niuniu.beautycam.R.anim.beauty_one_key_start_anim);
        if (oneKeyAnim2 == null)
           oneKeyAnim2 = AnimationUtils.loadAnimation(activity, com.niuniu.beautycam.R.anim.beauty_one_key_start2_anim);
        if (oneKeyAnim3 == null)
            oneKeyAnim3 = AnimationUtils.loadAnimation(activity, com.niuniu.beautycam.R.anim.beauty_one_key_start3_anim);

        if (holder.star1 != null) {
            holder.star1.clearAnimation();
            holder.star1.startAnimation(oneKeyAnim1);
        }

        if (holder.star2 != null) {
            holder.star2.clearAnimation();
            holder.star2.startAnimation(oneKeyAnim2);
        }

        if (holder.star3 != null) {
            holder.star3.clearAnimation();
            holder.star3.startAnimation(oneKeyAnim3);
        }
    }

    /**
     * Stops all three star animations; called on attach while labels are hidden.
     */
    private void clearAnimations(MenuViewHolder holder) {
        if (holder.star1 != null) {
            holder.star1.clearAnimation();
        }

        if (holder.star2 != null) {
            holder.star2.clearAnimation();
        }

        if (holder.star3 != null) {
            holder.star3.clearAnimation();
        }
    }

    /**
     * Reads moduleEntities directly at each call rather than holding its own copy.
     */
    private class MenuAdapter extends RecyclerView.Adapter<MenuViewHolder>{
        @Override
        public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v;
            // View type 1, the type-19 entry, gets its own layout with star views; every other
            // view type shares one layout.
            if (viewType == 1) {
                v = LayoutInflater.from(getActivity()).inflate(com.niuniu.beautycam.R.layout
                        .item_beauty_menu_adapter_one_key, parent, false);

            } else {
                v = LayoutInflater.from(getActivity()).inflate(com.niuniu.beautycam.R.layout
                        .item_beauty_menu_adapter, parent, false);
            }
            return new MenuViewHolder(v, viewType);
        }

        @Override
        public void onBindViewHolder(MenuViewHolder holder, int position) {
            holder.bind(moduleEntities.get(position));
        }

        @Override
        public void onViewAttachedToWindow(MenuViewHolder holder) {
            // Only view type 1 animates. The choice is made on each attach, so scrolling the item
            // back into view restarts or stops the stars according to the current labelsHidden
            // value.
            if (holder.getItemViewType() == 1) {
                if (labelsHidden) {
                    clearAnimations(holder);
                } else {
                    startAnimations(holder);
                }
            }
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero items.
            if (moduleEntities == null || moduleEntities.isEmpty()) {
                return 0;
            }
            return moduleEntities.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Example: type 19 gives view type 1, types 33 and 46 give 2, type 37 gives 3, and any
            // other type gives 0.
            final BeautyModuleEntity entity = moduleEntities.get(position);
            if (19 == entity.getType()) {
                return 1;
            } else if (33 == entity.getType() || 46 == entity.getType()) {
                return 2;
            } else if (37 == entity.getType()) {
                return 3;
            }
            return 0;
        }



    }

    /**
     * Looks up its views once when created; the star views are found only for view type 1 and stay
     * null otherwise.
     */
    class MenuViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout containerLayout;


        private ImageView newBadge;
        private ImageView iconImage;
        private IconFrontView iconFont;
        private TextView titleText;



        private ImageView star1;
        private ImageView star2;
        private ImageView star3;

        public MenuViewHolder(View itemView, int viewType) {
            super(itemView);
            containerLayout = itemView.findViewById(com.niuniu.beautycam.R.id.rl_beauty_submodule_container);
            iconImage =  itemView.findViewById(com.niuniu.beautycam.R.id.iv_beauty_submodule);
            iconFont =  itemView.findViewById(com.niuniu.beautycam.R.id.iv_beauty_icon_font);
            titleText = itemView.findViewById(com.niuniu.beautycam.R.id.tv_beauty_submodule);
            // View type 1 keeps the title color from its layout; view type 3 first gets the normal
            // color, and then the accent color overrides it.
            if (viewType != 1) {
                titleText.setTextColor(getResources().getColorStateList(R.color.beauty_submodule_text));
            }
            if (viewType == 3) {
                titleText.setTextColor(getResources().getColorStateList(R.color.beauty_submodule_text_accent));
            }
            newBadge = itemView.findViewById(com.niuniu.beautycam.R.id.iv_beauty_submodule_new_icon);
            if (viewType == 1) {
                iconImage.setSelected(true);
                star1 = itemView.findViewById(com.niuniu.beautycam.R.id.iv_beauty_beauty_star1);
                star2 = itemView.findViewById(com.niuniu.beautycam.R.id.iv_beauty_beauty_star2);
                star3 = itemView.findViewById(com.niuniu.beautycam.R.id.iv_beauty_beauty_star3);
            }
        }

        /**
         * Decides the badge in two passes, first whether it shows and then which image it uses,
         * and then picks the icon, title and colors.
         */
        void bind(final BeautyModuleEntity entity) {
            boolean showNewTag = entity.isShowNewIcon();
            boolean isVip =  SubscribeStore.isSubscribed(activity);

            // Type 32 ignores the entity flag and shows the badge only when the subscription
            // source equals 1. Types 31, 35, 36, 37, 39 and 45 need the entity flag set and either
            // a subscription or that feature not yet unlocked. Any other type needs the entity
            // flag and the per-type new flag in BeautyPrefs.
            if (entity.getType() == 32) {
                showNewTag = SubscribeStore.getSubscribeSource(getContext()) == 1;
            } else {
                if (entity.getType() == 31) {
                    showNewTag = showNewTag && (isVip || !BeautyPrefs.isWrinkleUnlocked(activity));
                } else if (entity.getType() == 35) {
                    showNewTag = showNewTag && (isVip || !CameraConfig2.isUnlocked("com.tormero.easycamera.beaytysnap.beautycam.relight"));
                }else if (entity.getType() == 37) {//增强
                    showNewTag = showNewTag && (isVip || !CameraConfig2.isUnlocked("com.tormero.easycamera.beaytysnap.beautycam.unlock_enhance"));
                }else if (entity.getType() == 36) {
                    showNewTag = showNewTag && (isVip || !CameraConfig2.isUnlocked("com.tormero.easycamera.beaytysnap.beautycam.unlock_ai_portrait"));
                } else if (entity.getType() == 39) {
                    showNewTag = showNewTag && (isVip || !CameraConfig2.isUnlocked("com.tormero.easycamera.beaytysnap.beautycam.unlock_disperse"));
                } else if (entity.getType() == 45) {
                    showNewTag = showNewTag && (isVip || !CameraConfig2.isUnlocked("com.tormero.easycamera.beaytysnap.beautycam.unlock_remover"));
                } else {
                    showNewTag = showNewTag && BeautyPrefs.isSubmoduleNew(BaseApplication.getApplication(), entity.getType());
                }
            }
            newBadge.setVisibility(showNewTag ? View.VISIBLE : View.GONE);

            if (entity.getType() == 32 && showNewTag) {
                newBadge.setImageResource(com.niuniu.beautycam.R.drawable.ic_sub_mark);
            }

            // The image follows the entity flag rather than showNewTag, so an image can be set on
            // a hidden badge. The feature types load the subscription badge icon with local
            // fallbacks, and the others use the plain new icon.
            if (entity.isShowNewIcon()) {
                if (entity.getType() == 32) {
                    newBadge.setImageResource(com.niuniu.beautycam.R.drawable.ic_sub_mark);
                } else if (entity.getType() == 39 ||
                        entity.getType() == 31 ||
                        entity.getType() == 35 ||
                        entity.getType() == 36 ||
                        entity.getType() == 37 ||
                        entity.getType() == 45) {
                    SubscriptionUtils.loadImageWithFallback(activity, newBadge, SubscribeStore.getBadgeIcon(),
                            com.niuniu.beautycam.R.drawable.ic_sub_mark, com.niuniu.beautycam.R.drawable.ic_vip_circle_s);
                } else {
                    newBadge.setImageResource(com.niuniu.beautycam.R.drawable.beauty_new_btn_ic);
                }
            }

            String entityTitle = entity.getTitle();
            titleText.setText(entityTitle);
            // Type 36 always draws with the icon font and is the only type whose colors depend on
            // the disabled flag: semi-transparent black (alpha 0x7F) when disabled, the normal
            // text color otherwise.
            if (entity.getType() == 36) {
                iconFont.setText(entity.getIconFontResId());
                iconFont.setVisibility(View.VISIBLE);
                iconImage.setVisibility(View.GONE);
                if (entity.isDisable()) {
                    titleText.setTextColor(0x7F000000);
                    iconFont.setTextColor(0x7F000000);
                } else {
                    titleText.setTextColor(com.renvozo.library.h.a.ResourceLookup.getColor(R.color.beauty_submodule_text));
                    iconFont.setTextColor(com.renvozo.library.h.a.ResourceLookup.getColor(R.color.beauty_submodule_text));
                }
            } else {
                if (entity.isShowAsIconFont()) {
                    iconImage.setVisibility(View.GONE);
                    iconFont.setVisibility(View.VISIBLE);
                    iconFont.setText(entity.getIconFontResId());
                } else {
                    iconImage.setVisibility(View.VISIBLE);
                    iconFont.setVisibility(View.GONE);
                    iconImage.setImageResource(entity.getDrawableResId());
                }

                // getItemViewType here is the holder's own view type, fixed when the holder was
                // created.
                if (getItemViewType() == 3) {//增强
                    iconFont.setTextColor(getResources().getColorStateList(R.color.beauty_submodule_text_accent));
                    titleText.setTextColor(getResources().getColorStateList(R.color.beauty_submodule_text_accent));

                } else if (getItemViewType() == 1) {//一键美颜
                    titleText.setTextColor(getResources().getColorStateList(R.color.beauty_submodule_text_accent));

                } else {
                    iconFont.setTextColor(getResources().getColorStateList(R.color.beauty_submodule_text));
                    titleText.setTextColor(getResources().getColorStateList(R.color.beauty_submodule_text));
                }
            }

            // The listener is replaced on every bind, so it captures the entity now bound;
            // getAdapterPosition is read at tap time, not at bind time.
            containerLayout.setOnClickListener(v -> {
                RecyclerScrollHelper.scrollToPositionSmart(layoutManager, submoduleRecycler,
                        getAdapterPosition());

                // Also clears the stored new flag for this type when a listener is attached, so on
                // later binds an ordinary type no longer passes the BeautyPrefs check.
                dispatchMenuAction(MenuViewHolder.this, entity.getType());


                if (newBadge != null) {
                    if (newBadge.getVisibility() == View.VISIBLE) {
                        // Ordinary types hide the badge at once; the listed feature types keep it,
                        // since their visibility depends on subscription and unlock state rather
                        // than the new flag.
                        if (entity.getType() != 32 &&
                                entity.getType() != 31 &&
                                entity.getType() != 35 &&
                                entity.getType() != 37 &&
                                entity.getType() != 36 &&
                                entity.getType() != 39 &&
                                entity.getType() != 45) {
                            newBadge.setVisibility(View.GONE);
                        }

                    }
                }
            });

        }
    }

    /**
     * Does nothing without a listener. Otherwise it clears the stored new flag for id, calls
     * onBeforeAction, and then routes id to one callback; an id with no case, such as 4 or 14,
     * gets only the first two steps.
     */
    final void dispatchMenuAction(MenuViewHolder holder, int id) {
        if (listener == null) {
            return;
        }

        BeautyPrefs.setSubmoduleNew(activity, id, false);

        listener.onBeforeAction();
        switch (id) {
            case 0: {
                listener.onCropClick();
                break;
            }
            case 1: {
                listener.onRotateClick();
                break;
            }
            case 2: {
                listener.onStraightenClick();
                break;
            }
            case 3: {
                listener.onVignetteClick();
                break;
            }
            case 39: {
                listener.onDisperseClick();
                break;
            }
            case 10020: {
                listener.onMenuAction(10020);
                break;
            }
            case 5: {
                listener.onSharpenClick();
                break;
            }
            case 6: {
                listener.onFillLightClick();
                break;
            }
            case 7: {
                listener.onHighlightClick();
                break;
            }
            case 8: {
                listener.onBrightnessClick();
                break;
            }
            case 9: {
                listener.onContrastClick();
                break;
            }
            case 10: {
                listener.onSaturationClick();
                break;
            }
            case 11: {
                listener.onColorTempClick();
                break;
            }
            case 12: {
                listener.onShadowClick();
                break;
            }
            case 13: {
                listener.onFadeClick();
                break;
            }
            case 19: {
                listener.onOneKeyClick();
                break;
            }
            case 20: {
                listener.onSmoothClick();
                break;
            }
            case 21: {
                listener.onSkinToneClick();
                break;
            }
            case 22: {
                listener.onBlemishClick();
                break;
            }
            case 23: {
                listener.onBodySlimClick();
                break;
            }
            case 24: {
                listener.onFeatureSculptClick();
                break;
            }
            case 25: {
                listener.onHeightClick();
                break;
            }
            case 26: {
                listener.onEyeEnlargeClick();
                break;
            }
            case 27: {
                listener.onEyeBrightenClick();
                break;
            }
            case 28: {
                listener.onEyeCircleClick();
                break;
            }
            case 29: {
                listener.onTeethWhitenClick();
                break;
            }
            case 30: {
                listener.onNoseSlimClick();
                break;
            }
            case 31: {
                listener.onWrinkleClick();
                break;
            }
            case 32: {
                listener.onFaceReshapeClick();
                break;
            }
            case 33: {
                listener.onMiscClick();
                break;
            }
            case 35: {
                listener.onLightingClick();
                break;
            }
            case 36: {
                listener.onAiPortraitClick();
                break;
            }
            case 37: {
                listener.onEnhanceClick();
                break;
            }
            case 41: {
                listener.onEyeDetailClick();
                break;
            }
            case 42: {
                listener.onMouthClick();
                break;
            }
            case 43: {
                listener.onPopularClick();
                break;
            }
            case 44: {
                listener.onMenuTagSelected(null);
                break;
            }
            case 45: {
                listener.onRemoverClick();
                break;
            }
            case 46: {
                listener.onMenuIdSelected("1000");
                break;
            }

            default:
                break;
        }
    }



    /**
     * Reads a serialized web entity from the activity's intent; when its mode equals Crop,
     * ignoring case, it posts a runnable built with this fragment to the recycler's queue, so it
     * runs after onCreateView returns. Removing the extra stops a later view creation from
     * repeating it.
     */
    private void checkCropIntent() {
        WebEntity webEntity = (WebEntity) activity.getIntent().getSerializableExtra(
                "KEY_WEB_ENTITY");
        if (webEntity == null) {
            return;
        }
        if (MODE_CROP.equalsIgnoreCase(webEntity.getMode())) {
            submoduleRecycler.post(new SubmoduleSelectRunnable(this));
            activity.getIntent().removeExtra("KEY_WEB_ENTITY");
        }
    }

    public static final String TAG = "BeautySubmoduleTabFragment";
    /**
     * Compared ignoring case with the web entity's mode in checkCropIntent.
     */
    public static final String MODE_CROP = "Crop";

    /**
     * The list goes into the Bundle as Serializable, which is why the parameter is an ArrayList;
     * the arguments let the framework rebuild the fragment with the same list and tag.
     */
    public static BeautySubmoduleTabFragment newInstance(ArrayList<BeautySubModuleEnum> moduleType,
                                                         String tag, boolean isEdit) {
        BeautySubmoduleTabFragment fragment = new BeautySubmoduleTabFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TAG, tag);
        args.putBoolean(ARG_EDIT_TAG, isEdit);

        args.putSerializable(ARG_MODULE_TAG, moduleType);

        fragment.setArguments(args);

        return fragment;
    }



    /**
     * Title lookup for the base edit tab, used by updateLabelFlag; types outside its table, such
     * as 2, give an empty string and so count as having no label.
     */
    public String getBaseEditTitle(int type) {
        if (1 == type) {
            return "旋转";
        } else if (0 == type) {
            return "裁剪";
        } else if (8 == type) {
            return "亮度";
        } else if (9 == type) {
            return "对比度";
        } else if (5 == type) {
            return "清晰度";
        } else if (10 == type) {
            return "饱和度";
        } else if (11 == type) {
            return "色温";
        } else if (3 == type) {
            return "晕影";
        } else if (6 == type) {
            return "智能补光";
        } else if (7 == type) {
            return "高光减淡";
        } else if (12 == type) {
            return "阴影";
        } else if (13 == type) {
            return "褪色";
        }
        return "";
    }

    /**
     * Builds and filters the entities before sizing hasLabel, so the array length matches the
     * adapter's positions. Example: five enums with one removed give a four-slot array.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Keeps this instance across activity recreation, so onCreate runs once and the entity
        // list and hasLabel carry over while the views are rebuilt.
        setRetainInstance(true);
        if (arguments != null) {

            //得到「美颜基础」集合
            moduleEnums = (ArrayList<BeautySubModuleEnum>) arguments.getSerializable(ARG_MODULE_TAG);
            editTag = arguments.getString(ARG_TAG);

            moduleEntities = buildEntities(moduleEnums);
            removeUnsupportedEntity(moduleEntities);//国外
        }
        hasLabel = new boolean[moduleEntities.size()];
        Arrays.fill(hasLabel, false);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(com.niuniu.beautycam.R.layout.fragment_beauty_submodule_tab, container, false);

        // With no entities, the bare layout is returned, and the recycler, adapter and layout
        // manager stay null.
        if (moduleEntities == null || moduleEntities.isEmpty()) {
            return view;
        }

        //美颜基础，高级编辑 列表
        submoduleRecycler = view.findViewById(com.niuniu.beautycam.R.id.rv_beauty_submodule_menu);
        layoutManager = new MTLinearLayoutManager(getActivity());


        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        submoduleRecycler.setLayoutManager(layoutManager);

        adapter = new MenuAdapter();
        submoduleRecycler.setAdapter(adapter);



        //美颜基础、高级编辑 显示view
        submoduleRecycler.setVisibility(View.VISIBLE);




        /**
         * moduleEntities 列表View 滚动listener
         */
        submoduleRecycler.addOnScrollListener(new BeautySubmoduleScrollListener(this));





        //标记首屏可见项是否有标题
        submoduleRecycler.post(() -> {
            // Posted so that it runs after the first layout, when the visible range is known; any
            // negative position is skipped rather than used as an index.
            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
            int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

            for (int index = firstVisibleItemPosition; index
                    <= lastVisibleItemPosition; index++) {
                if (index < 0) {
                    continue;
                }
                updateLabelFlag(index, moduleEntities.get(index).getType());



            }
        });


        // Only the advanced tab schedules the auto-scroll, 500 ms after view creation, and only
        // while neither preference records that the auto-scroll or the gesture tip has already
        // happened.
        if ("BEAUTY_ADVANCE_EDIT_TAG".equals(editTag)) {
            if (!BeautyPrefs.isBeautyAdvanceEditAutoScroll(activity) && !BeautyPrefs.isBeautyMainGestureTipShown(activity)) {
                submoduleRecycler
                        .postDelayed(new SubmoduleScrollRunnable(this),
                                500);
            }
        }

        // Called last, so submoduleRecycler already exists when the crop runnable is posted to it.
        checkCropIntent();

        return view;
    }

    @Override
    public void onDetach() {
        // Taps that arrive after detach then reach a null listener and are dropped.
        listener = null;
        super.onDetach();
    }


    /**根据类型标记该位置是否有标题
     */
    public void updateLabelFlag(int position, int type) {
        // Only ever sets entries to true. The title table used depends on the tab tag, and any
        // other tag leaves the flag untouched; position must be below the hasLabel length set in
        // onCreate. Example: on the base tab, type 8 has a title, so the flag becomes true, while
        // type 2 has none and stays false.
        if (!hasLabel[position])
            if (editTag.equals("BEAUTY_BASE_EDIT_TAG")) {
                String title = getBaseEditTitle(type);
                if (!TextUtils.isEmpty(title)) {
                    hasLabel[position] = true;
                }
            } else if (editTag.equals("BEAUTY_ADVANCE_EDIT_TAG")) {
                String entityTitle = getEntityTitle(type);
                if (!TextUtils.isEmpty(entityTitle)) {
                    hasLabel[position] = true;
                }
            }
    }

}
