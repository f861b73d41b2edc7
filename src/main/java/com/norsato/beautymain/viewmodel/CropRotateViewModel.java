/*
 * Builds the fixed list of twelve rotate and crop options for the crop and rotate tool and posts
 * it on listLiveData. Each FaceBox pairs a numeric id with an icon drawable and a string resource.
 */
package com.norsato.beautymain.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.norsato.beautymain.data.FaceBox;
import com.niuniu.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.base.BaseVm;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName CropRotateViewModel
 */
public class CropRotateViewModel extends BaseVm {
    private MutableLiveData<List<FaceBox>> listLiveData;


    public CropRotateViewModel(@NonNull Application application) {
        super(application);

    }

    /**
     * Created on first call, so observers and loadItems share one holder.
     */
    public MutableLiveData<List<FaceBox>> getListLiveData() {
        if (listLiveData == null) {
            listLiveData = new MutableLiveData<>();
        }
        return listLiveData;
    }

    /**
     * Each call builds a fresh list. Because it uses postValue, the list may be built on any
     * thread, and if two posts arrive before the main thread runs, observers see only the later
     * one.
     */
    public void loadItems(){
        List<FaceBox> mRotateItems = new ArrayList<FaceBox>();
        FaceBox rotate = new FaceBox(1, R.drawable.rotate_free_normal,
                android.support.v7.appcompat.R.string.Widget_AppCompat_Button_Small);
        FaceBox horizontal = new FaceBox(2, R.drawable.tune_horizon_normal,
                R.string.rotate_horizon);
        FaceBox vertical = new FaceBox(3, R.drawable.tune_vertical_normal,
                R.string.rotate_vertical);
        FaceBox cropFree = new FaceBox(4, R.drawable.crop_free_sel,
                android.support.v7.appcompat.R.string.Widget_AppCompat_DropDownItem_Spinner);
        FaceBox crop = new FaceBox(5, R.drawable.crop_ori_sel,
                android.support.v7.appcompat.R.string.Widget_AppCompat_EditText);
        FaceBox crop_1_1 = new FaceBox(6, R.drawable.crop_1_1_sel,
                android.support.v7.appcompat.R.string.Widget_AppCompat_ImageButton);
        FaceBox crop_4_3 = new FaceBox(7, R.drawable.crop_4_3_sel,
                android.support.v7.appcompat.R.string.Widget_AppCompat_CompoundButton_Switch);
        FaceBox crop_3_4 = new FaceBox(8, R.drawable.crop_3_4_sel,
                android.support.v7.appcompat.R.string.Widget_AppCompat_CompoundButton_RadioButton);
        FaceBox crop_9_16 = new FaceBox(9, R.drawable.crop_9_16_sel,
                android.support.v7.appcompat.R.string.Widget_AppCompat_DrawerArrowToggle);
        // The ids jump from 9 to 16 here, so code that matches options should compare these id
        // values rather than list positions.
        FaceBox crop_16_9 = new FaceBox(16, R.drawable.crop_16_9_sel,
                android.support.v7.appcompat.R.string.Widget_AppCompat_ButtonBar);
        FaceBox crop_2_3 = new FaceBox(17, R.drawable.crop_2_3_sel,
                android.support.v7.appcompat.R.string.Widget_AppCompat_ButtonBar_AlertDialog);
        FaceBox crop_3_2 = new FaceBox(18, R.drawable.crop_3_2_sel,
                android.support.v7.appcompat.R.string.Widget_AppCompat_CompoundButton_CheckBox);
        // The items are added in ascending id order: the three rotate options first, then the free
        // and original crops, then the fixed-ratio crops.
        mRotateItems.add(rotate);
        mRotateItems.add(horizontal);
        mRotateItems.add(vertical);
        mRotateItems.add(cropFree);
        mRotateItems.add(crop);
        mRotateItems.add(crop_1_1);
        mRotateItems.add(crop_4_3);
        mRotateItems.add(crop_3_4);
        mRotateItems.add(crop_9_16);
        mRotateItems.add(crop_16_9);
        mRotateItems.add(crop_2_3);
        mRotateItems.add(crop_3_2);
        getListLiveData().postValue(mRotateItems);
    }

}
