/*
 * Backs the main editing screen. applyArResult counts the image stack through PopupCountHelper and
 * sends an ApplyResult to either the apply or the reset LiveData. buildArStatistics writes details
 * of the AR layers in the stack into a caller's analytics map. onResultReady turns a finished save
 * into a ShareResult event. handleArProtocol passes a web entity to an ArMaterialTask, and the
 * empty onCreate is the hook that the generated lifecycle adapter calls on ON_CREATE.
 */
package com.norsato.beautymain.viewmodel;

import android.app.Application;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.OnLifecycleEvent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.norsato.beautymain.nativecontroller.ImageStackModel;
import com.norsato.materialmanager.ArMaterialManager;
import com.norsato.util.TaskExecutor;
import com.elrovio.camera.beauty.ArAnalyAgent;
import com.renvozo.template.bean.ArMaterial;
import com.tormero.easycamera.beaytysnap.beautycam.base.BaseVm;
import com.tormero.easycamera.beaytysnap.beautycam.common.popup.PopupCountHelper;
import com.tormero.easycamera.beaytysnap.beautycam.setting.abtest.ABTestDataEnum;
import com.tormero.easycamera.beaytysnap.beautycam.util.ArMaterialUtils;
import com.tormero.easycamera.beaytysnap.beautycam.web.WebEntity;

import app.cache.MaterialCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * @ClassName BeautyMainViewModel
 */
public class BeautyMainViewModel extends BaseVm {
    private MutableLiveData<ArMaterial> arMaterialListLiveData;
    private MutableLiveData<ApplyResult> applyLiveData;
    private MutableLiveData<ApplyResult> resetLiveData;
    private MutableLiveData<ArMaterial> arMaterialLiveData;
    private MutableLiveData<Integer> intLiveData;
    /**
     * Field initializers run after the super(application) call returns, so getApplication()
     * already has its value here.
     */
    MaterialCache sourceHelper = MaterialCache.getInstance(getApplication());


    public BeautyMainViewModel(@NonNull Application application) {
        super(application);

    }

    public MutableLiveData<ArMaterial> getArMaterialLiveData() {
        if (arMaterialLiveData == null) {
            arMaterialLiveData = new MutableLiveData<>();
        }
        return arMaterialLiveData;
    }

    public MutableLiveData<ArMaterial> getArMaterialListLiveData() {
        if (arMaterialListLiveData == null) {
            arMaterialListLiveData = new MutableLiveData<>();
        }
        return arMaterialListLiveData;
    }

    public MutableLiveData<ApplyResult> getApplyLiveData() {
        if (applyLiveData == null) {
            applyLiveData = new MutableLiveData<>();
        }
        return applyLiveData;
    }

    public MutableLiveData<ApplyResult> getResetLiveData() {
        if (resetLiveData == null) {
            resetLiveData = new MutableLiveData<>();
        }
        return resetLiveData;
    }

    /**
     * The work runs inside an ArMaterialTask given this view model, a label and the entity; the
     * task is run by TaskExecutor.executeFast.
     */
    public void handleArProtocol(WebEntity webEntity) {
        TaskExecutor.executeFast(new ArMaterialTask(this, "handleArProtocol", webEntity));
    }

    public MutableLiveData<Integer> getIntLiveData() {
        if (intLiveData == null) {
            intLiveData = new MutableLiveData<>();
        }
        return intLiveData;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
    }


    /**
     * A count of 0 goes to resetLiveData and any other count to applyLiveData, both carrying the
     * applied and reward flags. setValue requires the main thread.
     */
    public void applyArResult(List<ImageStackModel> models, boolean applied, boolean reward) {
        int mosaicCount = new PopupCountHelper(44, ABTestDataEnum.MOSAIC_NEW_TEST.getCode())
                .countForContext(getApplication(), models);
        ApplyResult applyResult = new ApplyResult();
        applyResult.setCount(mosaicCount);
        applyResult.setApplied(applied);
        applyResult.setReward(reward);
        if (mosaicCount != 0) {
            getApplyLiveData().setValue(applyResult);
        } else {
            getResetLiveData().setValue(applyResult);
        }
    }


    /**
     * The caller's map is filled in place and must be mutable. An empty stack leaves it unchanged,
     * because each key below is written only when its text is non-empty.
     */
    public void buildArStatistics(Map<String, String> params, List<ImageStackModel> list) {
        boolean needReport = false;
        List<Integer> ids = new ArrayList<>();
        List<ImageStackModel> arModels = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ImageStackModel stackModel = list.get(i);
            // 38: AR 编辑类型
            if (stackModel.getEditType() == 38) {
                ids.add(stackModel.getArID());
                arModels.add(stackModel);
                ArAnalyAgent.reportArSave(stackModel.getArID(),
                        stackModel.isArVideoReward(), true);
                needReport = true;
            }
        }
        if (needReport) {
            if (!ids.isEmpty()) {
                // The slider level comes from the last AR layer in stack order, since sorting
                // happens only afterwards; a level of -1 adds no entry.
                int level = ArMaterialManager.getDefaultInstance().getDbgLevel(ids.get(ids.size() - 1));
                if (level != -1) {
                    params.put("AR滑竿值", String.valueOf(level));
                }
            }
        }
        // Both lists are sorted by comparators built on this view model before joining, so the id
        // text and the label text follow those orders, not stack order.
        Collections.sort(ids, new IntegerOrderComparator(this));
        Collections.sort(arModels, new ImageStackComparator(this));

        StringBuffer sbIndex = new StringBuffer();
        StringBuffer sbId = new StringBuffer();
        StringBuffer sbSort = new StringBuffer();
        boolean first = true;
        // The ids are joined with commas, with no leading comma; for example, sorted ids 7 and 12
        // give "7,12".
        if (!ids.isEmpty()) {
            for (int i = 0; i < ids.size(); i++) {
                Integer data = ids.get(i);
                if (first) {
                    sbId.append("" + data);
                    first = false;
                } else {
                    sbId.append("," + data);
                }
            }

        }
        first = true;
        // Each entry is the material's group label and its position, joined by an underscore; for
        // example, label A at position 3 followed by label B at position 0 gives "A_3,B_0", with
        // "A,B" in the group text.
        if (!arModels.isEmpty()) {
            for (int i = 0; i < arModels.size(); i++) {
                ImageStackModel model = arModels.get(i);
                String sort = ArMaterialUtils.getSortLabel(model.getArGroup());
                if (first) {
                    sbIndex.append(sort + "_" + model.getPosition());
                    sbSort.append(sort);
                    first = false;
                } else {
                    sbIndex.append("," + sort + "_" + model.getPosition());
                    sbSort.append("," + sort);
                }
            }
        }
        if (!TextUtils.isEmpty(sbIndex)) {
            params.put("AR素材位置", needReport ? sbIndex.toString() : "未使用");
        }
        if (!TextUtils.isEmpty(sbId)) {
            params.put("AR素材id", needReport ? "" + sbId.toString() : "未使用");
        }
        if (!TextUtils.isEmpty(sbSort)) {
            params.put("ar_group", needReport ? "" + sbSort.toString() : "未使用");
        }

    }


    /**
     * Plain holder posted by applyArResult. It is an inner class, so each instance keeps a
     * reference to the view model that made it.
     */
    public class ApplyResult {
        boolean applied;
        boolean reward;
        int count;

        public void setApplied(boolean applied) {
            this.applied = applied;
        }

        public boolean isApplied() {
            return applied;
        }

        public boolean isReward() {
            return reward;
        }

        public int getCount() {
            return count;
        }

        public void setReward(boolean reward) {
            this.reward = reward;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }


    /** The outcome of a save: whether the share page should save the picture, and whether saving worked. */
    public static class ShareResult {
        private final boolean needSave;
        private final boolean saveSuccess;

        public ShareResult(boolean needSave, boolean saveSuccess) {
            this.needSave = needSave;
            this.saveSuccess = saveSuccess;
        }

        public boolean isNeedSave() {
            return needSave;
        }

        public boolean isSaveSuccess() {
            return saveSuccess;
        }
    }

    private MutableLiveData<ShareResult> shareEvent;

    public MutableLiveData<ShareResult> getShareEvent() {
        if (shareEvent == null) {
            shareEvent = new MutableLiveData<>();
        }
        return shareEvent;
    }

    /** A save finished: the editor opens its share page with the result. */
    public void onResultReady(com.norsato.beautymain.nativecontroller.ImageStack stack, boolean needSave, boolean saveSuccess) {
        // The stack argument is not read. postValue lets a save finish on any thread.
        getShareEvent().postValue(new ShareResult(needSave, saveSuccess));
    }
}
