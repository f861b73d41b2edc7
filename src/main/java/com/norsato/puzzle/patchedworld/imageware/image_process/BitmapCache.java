/*
 * Process-wide singleton that hands a bitmap from one place to another by integer id. Each put
 * evicts the entry stored by the previous put, so it holds at most one bitmap, and take removes
 * what it returns, so a second take of the same id yields null.
 */
package com.norsato.puzzle.patchedworld.imageware.image_process;

import android.graphics.Bitmap;
import android.util.SparseArray;

public class BitmapCache {
    private SparseArray<Bitmap> bitmaps = new SparseArray<Bitmap>();//将sparsearray作为缓存机制
    private volatile static BitmapCache instance; //线程共享，所以用volatile
    private int currentKey = 0;

    public static BitmapCache getInstance(){
        if(instance == null){
            synchronized (BitmapCache.class){ //仅创建实例的时候需要synchronize
                if(instance == null){
                    instance = new BitmapCache();
                }
            }
        }

        return instance;
    }


    public synchronized void remove(int key){
            bitmaps.remove(key);
    }

    /**
     * Resetting currentKey means the next put evicts key 0.
     */
    public synchronized void clear(){
            currentKey = 0;
            if(bitmaps.size()!=0) bitmaps.clear();
    }

    public synchronized void put(Bitmap bitmap, int id){
            bitmaps.remove(currentKey);
            bitmaps.put(id, bitmap);
            currentKey = id;
    }

    public synchronized Bitmap take(int id){
            Bitmap bitmap =  bitmaps.get(id);
            bitmaps.remove(id);//取出之后自动将该项清空，节省内存方便回收
            return bitmap;

    }


}
