/*
 * Flattens an ordered image list into adapter rows, with optional date headers between groups.
 * Position 0 is a fixed header row, so every adapter position maps to items index position minus
 * one. Mode 0 adds no date headers. Other modes start a group when the year or month changes, and
 * also the day except in modes 2 and 3; mode 3 adds a sticky year header when the year changes.
 * Groups are found only by comparing with the last header, so images must be sorted by date.
 * setImages and setGroupMode rebuild the rows.
 */
package com.norsato.mypage.album;

import com.norsato.cloudalbum.bean.CAImageInfo;
import com.norsato.mypage.effect.TuneRecord;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static java.util.Calendar.DAY_OF_MONTH;
import static java.util.Calendar.MONTH;
import static java.util.Calendar.YEAR;

public class DateGroupedList {
    /**
     * The single row at adapter position 0, ahead of all items.
     */
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_DATE = 2;
    public static final int TYPE_IMAGE = 0;
    @CommonAlbumAdapter.ViewMode
    int viewMode = 0;
    @AlbumEditUtils.DateMode
    int groupMode;
    Map<String, CAImageInfo> imageByPath = new HashMap<>(16);
    Map<CAImageInfo, List<TuneRecord>> imageTags = new HashMap<>(16);
    private List<CAImageInfo> images;
    private List<DateHeader> headers = new ArrayList<>();
    private List<Object> items = new ArrayList<>();

    public int getItemPosition(CAImageInfo imageInfo) {
        if (imageInfo == null) {
            return -1;
        }
        // Adds one for the leading header row; an image absent from the rows gives 0.
        return items != null ? items.indexOf(imageInfo) + 1 : -1;
    }

    public int getItemCount() {
        // An empty list gives 0 rows, so the header row is not shown on its own.
        return items == null || items.isEmpty() ? 0 : items.size() + 1;
    }

    public CAImageInfo getImage(int adapterPosition) {
        // Position 0 is the header row and must not be passed, since it would index -1.
        Object item = items.get(adapterPosition - 1);
        return item instanceof CAImageInfo ? ((CAImageInfo) item) : null;
    }

    public int getItemType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        } else {
            if (items.get(position - 1) instanceof DateHeader) {
                return TYPE_DATE;
            } else {
                return TYPE_IMAGE;
            }
        }
    }

    public void setGroupMode(@AlbumEditUtils.DateMode int groupMode) {
        this.groupMode = groupMode;
        rebuildItems();
    }

    public int getImageIndex(int layoutPosition) {
        Object item = items.get(layoutPosition - 1);
        // Gives the image's index in the source list, not its row index.
        return item instanceof CAImageInfo ? images.indexOf(item) : -1;
    }

    public DateHeader getHeader(int layoutPosition) {
        Object item = items.get(layoutPosition - 1);
        return item instanceof DateHeader ? (DateHeader) item : null;
    }

    private void rebuildItems() {
        headers.clear();
        items.clear();
        if (groupMode == 0) {
            //没有Header
            if (images != null && !images.isEmpty()) {
                items.addAll(images);
            }
            return;
        }
        if (images != null && !images.isEmpty()) {
            //不同年份有单独的header
            for (int i = 0; i < images.size(); i++) {
                CAImageInfo image = images.get(i);
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(AlbumEditUtils.normalizeToMillis(image.getImageDate()));
                if (headers.isEmpty()) {
                    // The first image opens the first group, and in mode 3 also the first year.
                    if (groupMode == 3) {
                        DateHeader yearHeader = new DateHeader(headers.size() + 1, calendar, true);
                        headers.add(yearHeader);
                        items.add(yearHeader);
                    }
                    DateHeader header = new DateHeader(headers.size() + 1, calendar);
                    headers.add(header);
                    items.add(header);
                    items.add(image);
                } else {
                    DateHeader previousLast = headers.get(headers.size() - 1);
                    if (!isSameGroup(groupMode, previousLast, calendar)) {
                        // Only a new year adds a year header, so a new month in the same year gets
                        // just a group header.
                        if (groupMode == 3 && previousLast.year != calendar.get(YEAR)) {
                            // headers.size() + i + 1 is the new header's adapter position.
                            // Example: after one header and three images the rows hold 4 items, so
                            // the header lands at index 4, adapter position 5.
                            DateHeader yearHeader = new DateHeader(headers.size() + i + 1, calendar, true);
                            headers.add(yearHeader);
                            items.add(yearHeader);
                        }
                        DateHeader header = new DateHeader(headers.size() + i + 1, calendar);
                        headers.add(header);
                        items.add(header);
                    }
                    items.add(image);
                }
            }
        }
    }

    public void setImages(List<CAImageInfo> images) {
        this.images = images;
        rebuildItems();
    }

    /**
     * Example: Mar 3 and Mar 9 of the same year are one group in modes 2 and 3 but separate in
     * mode 1.
     */
    private boolean isSameGroup(@AlbumEditUtils.DateMode int groupMode, DateHeader previousLast, Calendar calendar) {
        return previousLast.year == calendar.get(YEAR)
                && previousLast.month == calendar.get(MONTH)
                && (groupMode == 2 || groupMode == 3 || previousLast.day == calendar.get(DAY_OF_MONTH));
    }

    public List<CAImageInfo> getImages() {
        return images;
    }

    public class DateHeader {
        int position;
        int year;
        int month;
        int day;
        long timeMillis;

        /**
         * True only for the year headers added in mode 3.
         */
        boolean isSticky = false;

        DateHeader(int position, Calendar date) {
            this(position, date, false);
        }

        DateHeader(int position, Calendar date, boolean sticky) {
            this.position = position;
            // A header takes the date of the first image in its group.
            this.timeMillis = date.getTimeInMillis();
            this.isSticky = sticky;
            year = date.get(YEAR);
            month = date.get(MONTH);
            day = date.get(DAY_OF_MONTH);
        }
    }
}
