/*
 * Shows a list of watermark entries in a dialog. The click listener and the background choice may
 * be set before or after onCreate: each setter stores its value and pushes it to the view if the
 * view exists, and onCreate applies the stored values. Tapping the root layout dismisses the
 * dialog.
 */
package com.elrovio.camera.beauty;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import app.config.CameraConfig2;

import com.renvozo.library.application.BaseApplication;
import com.niuniu.beautycam.R;

public class WaterMarkDialog extends Dialog {

   private WaterRecyclerView waterList;
   /**
    * Defaults to false, which means a white background.
    */
   private boolean transparentBg = false;
   private View bgView;
   private WaterRecyclerView.OnWaterClickListener waterClickListener;

   public WaterMarkDialog(Context context) {
      this(context, R.style.waterMarkDialog);
   }

   /**
    * 设置背景颜色
    * @param transparent true为透明背景，false为白色背景
    */
   public void setBgTransparent(boolean transparent) {
      // Returns early when the value is unchanged.
      if (transparentBg == transparent) {
         return;
      }

      transparentBg = transparent;

      // Before onCreate the view is null, so only the flag is stored and onCreate applies it
      // later.
      if (bgView != null) {
         bgView.setBackgroundColor(transparentBg ? Color.TRANSPARENT : Color.WHITE);
      }
   }

   public void setWaterClickListener(WaterRecyclerView.OnWaterClickListener listener) {
      this.waterClickListener = listener;
      // Before onCreate only the field is set; onCreate then passes it to the list.
      if (waterList != null) {
         waterList.setOnWaterClickListener(waterClickListener);
      }
   }

   public WaterMarkDialog(Context context, int themeResId) {
      super(context, themeResId);
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.water_mark_dialog);

      // Loads the entries and preselects the one matching the stored watermark id.
      waterList = findViewById(R.id.rv_water_mark_list);
      waterList.setOnWaterClickListener(waterClickListener);
      waterList.setData(WatermarkUtil.loadEntityList());
      waterList.setCurrentSelectEntity(WatermarkUtil.findEnabledEntity(CameraConfig2.getWaterMarkId(BaseApplication.getApplication())));

      findViewById(R.id.rl_root).setOnClickListener(v -> dismiss());
      bgView = findViewById(R.id.v_bg);
      bgView.setBackgroundColor(transparentBg ? Color.TRANSPARENT : Color.WHITE);
   }
}
