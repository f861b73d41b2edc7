/*
 * Tells DiffUtil how two DateGroupedList snapshots differ for CommonAlbumAdapter. Only image items
 * (type 0) can match, so every other row type is removed and inserted again. A matched image
 * counts as changed when the view mode differs, or when the tag map was replaced and the old map
 * holds tune records for that image. getChangePayload turns those same two conditions into a
 * string naming what changed.
 */
package com.norsato.mypage.album;

import android.support.annotation.Nullable;
import android.support.v7.util.DiffUtil;

import com.norsato.cloudalbum.bean.CAImageInfo;
import com.norsato.mypage.effect.TuneRecord;

import java.util.List;

class AlbumDiffCallback extends DiffUtil.Callback {
    final DateGroupedList oldData;
    final DateGroupedList newData;
    final CommonAlbumAdapter controller;

    AlbumDiffCallback(CommonAlbumAdapter controller, DateGroupedList oldData, DateGroupedList newData) {
        super();
        this.controller = controller;
        this.oldData = oldData;
        this.newData = newData;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        int oldType = oldData.getItemType(oldItemPosition);
        int newType = newData.getItemType(newItemPosition);
        if(oldType != newType){
            return false;
        }
        // only image items (type 0) are compared
        if(oldType != 0){
            return false;
        }else{
            if(newData.viewMode != oldData.viewMode){
                return false;
            }
            // The maps are compared by reference, so any new map object triggers the lookup; only
            // the old map is consulted, so the image counts as changed when it had tune records
            // before.
            if(!oldData.imageTags.isEmpty() && newData.imageTags != oldData.imageTags){
                CAImageInfo oldImage = oldData.getImage(oldItemPosition);
                List<TuneRecord> oldTags = oldData.imageTags.get(oldImage);
                if(oldTags != null){
                    return false;
                }
            }
            return true;
        }
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        int oldType = oldData.getItemType(oldItemPosition);
        int newType = newData.getItemType(newItemPosition);
        if(oldType != newType){
            return false;
        }
        if(oldType != 0){
            return false;
        }else{
            CAImageInfo oldImage = oldData.getImage(oldItemPosition);
            CAImageInfo newImage = newData.getImage(newItemPosition);
            // A null old image never matches; otherwise identity depends on CAImageInfo.equals.
            if(oldImage != null && oldImage.equals(newImage)){
                return true;
            }
            return false;
        }
    }

    @Nullable
    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        int oldType = oldData.getItemType(oldItemPosition);
        int newType = newData.getItemType(newItemPosition);
        if(oldType != 0 || newType != 0){
            return null;
        }
        // DiffUtil asks for a payload only for matching items whose contents differ, so at least
        // one part is appended; when both conditions hold the result is
        // "SELECT_CHANGETHUMB_EFFECT".
        String payload = "";
        if(newData.viewMode != oldData.viewMode){
            payload += "SELECT_CHANGE";
        }
        if(!oldData.imageTags.isEmpty() && newData.imageTags != oldData.imageTags){
            CAImageInfo oldImage = oldData.getImage(oldItemPosition);
            List<TuneRecord> oldTags = oldData.imageTags.get(oldImage);
            if(oldTags != null){
                payload += "THUMB_EFFECT";
            }
        }
        return payload;
    }

    @Override
    public int getNewListSize() {
        return newData.getItemCount();
    }

    @Override
    public int getOldListSize() {
        return oldData.getItemCount();
    }
}
