/*
 * Backs ModifyUserInfoDialog by loading and saving one face's user info on TaskExecutor's fast
 * executor, using task objects that receive this view model. It exposes the record and the save
 * result as LiveData that the dialog observes. It also holds the analytics helpers for name edits,
 * gender changes and saved info.
 */
package com.elrovio.camera.fr;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.norsato.statistics.MtAnalyticsAgent;
import com.norsato.util.TaskExecutor;
import com.renvozo.core.types.FaceData;
import com.renvozo.room.database.FilterDatabase;

import app.data.paging.ImageFaceDao;

import java.util.Arrays;
import java.util.HashMap;

public class ModifyViewModel extends AndroidViewModel
{
    /**
     * This gender id stands for the others choice, both in the dialog and in the tracking labels
     * below.
     */
    public static final int OTHER_GENDER = 5;
    ImageFaceDao repository;
    MutableLiveData<FaceRecognitionBean> saveResultLiveData = new MutableLiveData<>();

    MutableLiveData<FaceRecognitionBean> infoLiveData = new MutableLiveData<>();
    FaceRecognitionBean currentInfo;

    public ModifyViewModel(@NonNull Application application)
    {
        super(application);
        repository = FilterDatabase.getImageFaceDao(application);
    }

    final void trackEditName()
    {
        MtAnalyticsAgent.logEvent("selfieappr_greet_edit_name");
    }

    public MutableLiveData<FaceRecognitionBean> getSaveResult()
    {
        return saveResultLiveData;
    }

    public void loadUserInfo(int userId)
    {
        TaskExecutor.executeFast(new LoadFaceTask(this, "FR-QUERY-USER-INFO", userId));
    }

    public void saveUserInfo(int userId, String name, int gender, int originalGender)
    {
        TaskExecutor.executeFast(new UpdateFaceTask(this, "FR-INFO-SAVE", name, gender,originalGender, userId));

    }

    public MutableLiveData<FaceRecognitionBean> getUserInfo()
    {
        return infoLiveData;
    }

    final void trackGenderChange(int old, int now)
    {
        HashMap<String, String> hashMap = new HashMap<>(4);
        // Here any id that is neither OTHER_GENDER nor male is labelled female. For example, old 5
        // and now male log the other and male labels.
        String oldState = old == OTHER_GENDER ? "其他" : (old == FaceData.MTGender.MALE.id ? "男" : "女");
        hashMap.put("修改前", oldState);
        String newsState = now == OTHER_GENDER ? "其他" : (now == FaceData.MTGender.MALE.id ? "男" : "女");
        hashMap.put("修改后", newsState);
        MtAnalyticsAgent.logEventWithParams("selfieappr_greet_edit_gender", hashMap);

    }

    final void trackUserInfo(FaceRecognitionBean info)
    {
        if (info == null)
        {
            return;
        }
        HashMap<String, String> hashMap = new HashMap<>(8);
        // Reads the first face of the record, which must exist and be a FaceEntity. An id array
        // such as {3, 8} is logged as "[3, 8]".
        String idArrayString = Arrays.toString(((FaceEntity) info.getFaceList().get(0)).getFrId());
        hashMap.put("FR_ID", idArrayString);

        String genderStr;
        if(info.getGender() == FaceData.MTGender.MALE.id){
            genderStr = "男";
        } else if(info.getGender() == FaceData.MTGender.FEMALE.id){
            genderStr = "女";
        } else {
            genderStr = "其他";
        }
        hashMap.put("性别", genderStr);
        String name = info.getName();
        hashMap.put("名字", name);
        MtAnalyticsAgent.logEventWithParams("fr_information", hashMap);
     }
}
