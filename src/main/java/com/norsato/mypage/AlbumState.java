/*
 * Mutable holder that pairs the chosen bucket with the image list loaded from it; the view model
 * fills it in and posts it to observers.
 */
package com.norsato.mypage;

import com.norsato.album.provider.BucketInfo;
import com.norsato.cloudalbum.bean.CAImageInfo;

import java.util.List;

public class AlbumState {
    BucketInfo bucket;
    List<CAImageInfo> items;

    public BucketInfo getBucket() {
        return bucket;
    }

    public List<CAImageInfo> getItems() {
        return items;
    }

    public void setBucket(BucketInfo bucket) {
        this.bucket = bucket;
    }

    public void setItems(List<CAImageInfo> items) {
        this.items = items;
    }
}
