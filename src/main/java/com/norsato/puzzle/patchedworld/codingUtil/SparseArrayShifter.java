/*
 * Each method slides values between positions with valueAt and setValueAt, then removes one entry,
 * so keys stay sorted while values move to neighbouring keys. Null, empty or out-of-range input
 * changes nothing. Examples use keys 10..13 holding A..D.
 */
package com.norsato.puzzle.patchedworld.codingUtil;

import android.util.SparseArray;

/**
 * Helpers that shift the values of a SparseArray around a given index.
 */
public class SparseArrayShifter {

    public static void moveFrontToIndex(SparseArray list, int index) {
        if(list==null||list.size()==0||index<0||index>=list.size()){
            return;
        }

        // A key below the smallest makes append insert at position 0, shifting positions up. Index
        // 2 ends with A at 9, B at 10 and key 11 freed.
        int firstKey = list.keyAt(0) - 1;
        list.append(firstKey, list.valueAt(0));

        int slot = 1;
        while(slot<index){
            list.setValueAt(slot, list.valueAt(slot+1));
            slot++;
        }
        list.removeAt(index);
    }

    public static Object removePrevious(SparseArray list, int index) {
        if(list==null||list.size()==0||index<0||index>=list.size()){
            return null;
        }

        if(index==0){
            return null;
        }

        // Index 2 returns B and leaves 10:A, 11:C, 12:D.
        Object result = list.valueAt(index-1);
        int slot = index-1;
        while(slot<list.size()-1){
            list.setValueAt(slot, list.valueAt(slot + 1));
            slot++;
        }
        list.removeAt(list.size()-1);

        return result;
    }

    public static Object removeNext(SparseArray list, int index) {
        if(list==null||list.size()==0||index<0||index>=list.size()){
            return null;
        }

        if(index==list.size()-1){
            return null;
        }

        // Index 1 returns C and leaves 11:A, 12:B, 13:D.
        Object result = list.valueAt(index+1);
        int slot = index+1;
        while(slot>0){
            list.setValueAt(slot, list.valueAt(slot - 1));
            slot--;
        }
        list.removeAt(0);

        return result;
    }

    public static void moveLastToIndex(SparseArray list, int index) {
        if(list==null||list.size()==0||index<0||index>=list.size()){
            return;
        }

        // Index 1 leaves 10:A, 12:B, 13:C, 14:D.
        int lastKey = list.keyAt(list.size()-1) + 1;
        list.append(lastKey, list.valueAt(list.size()-1));

        int slot = list.size()-2;
        while(slot>index){
            list.setValueAt(slot, list.valueAt(slot-1));
            slot--;
        }
        list.removeAt(index);
    }

}
