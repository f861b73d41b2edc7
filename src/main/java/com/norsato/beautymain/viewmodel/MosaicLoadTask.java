/*
 * Loads the mosaic pen list for MosaicViewModel from an XML resource into the view model's shared
 * materials list. Each pen start tag becomes a built-in entry, and downloaded materials may then
 * be spliced in. The finished list and the entry at selectedIndex are posted with postValue, which
 * accepts calls from any thread.
 */
package com.norsato.beautymain.viewmodel;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import com.norsato.beautymain.data.MosaicEntity;
import com.norsato.util.task.NamedTask;
import com.renvozo.library.util.Debug.Debug;
import com.tormero.easycamera.beaytysnap.beautycam.util.ABTestUtils;

/**
 * 马赛克加载任务
 */
class MosaicLoadTask extends NamedTask {
    final MosaicViewModel mosaicViewModel;
    final Context context;
    final int xmlResId;

    MosaicLoadTask(MosaicViewModel viewModel, String name, Context context, int xmlResId) {
        super(name);
        this.mosaicViewModel = viewModel;
        this.context = context;
        this.xmlResId = xmlResId;
    }

    @Override
    public void execute() {
        // Cleared first so that a repeated load does not append to an earlier result.
        mosaicViewModel.materials.clear();
        Resources res = context.getResources();
        XmlResourceParser parser = res.getXml(xmlResId);
        try {
            while (parser.getEventType() != XmlResourceParser.END_DOCUMENT) {
                if (parser.getEventType() == XmlResourceParser.START_TAG) {
                    String name = parser.getName();
                    // Only pen tags produce entries; other tags, end tags and text are passed over
                    // by parser.next().
                    if ("pen".equals(name)) {
                        MosaicEntity item = new MosaicEntity();
                        item.setPriority(0);
                        item.setMosaicId(parser.getAttributeValue(null, "id"));
                        // A missing type attribute reads as 0, and toMosaicType falls back to
                        // MOSAIC_VIVA for any unmatched value.
                        item.setMosaicType(mosaicViewModel.toMosaicType(parser.getAttributeIntValue(null, "type", 0)));
                        item.setConfigPath(parser.getAttributeValue(null, "configPath"));
                        item.setMaterialPath(parser.getAttributeValue(null, "materialPath"));
                        item.setMaskPath(parser.getAttributeValue(null, "maskPath"));
                        // The thumb name is resolved to a drawable resource id and stored through
                        // setVersion; getIdentifier returns 0 when no drawable has that name.
                        item.setVersion(res.getIdentifier(parser.getAttributeValue(null, "thumb"), "drawable", context.getPackageName()));
                        mosaicViewModel.materials.add(item);
                    }
                } else if (parser.getEventType() == XmlResourceParser.END_TAG) {

                } else if (parser.getEventType() == XmlResourceParser.TEXT) {

                }
                parser.next();
            }

            if (ABTestUtils.isMosaicNewEnabled() && mosaicViewModel.loadLocalMaterials() != null && mosaicViewModel.loadLocalMaterials().size() > 0) {
                // Downloaded entries go in at index 2, after the first two XML entries. With fewer
                // than two XML entries addAll throws, the catch logs the exception, and nothing is
                // posted.
                mosaicViewModel.materials.addAll(2, mosaicViewModel.loadLocalMaterials());
            }

            mosaicViewModel.materialsData.postValue(mosaicViewModel.materials);//通知列表加载完毕
            mosaicViewModel.selectedItemData.postValue(mosaicViewModel.materials.get(mosaicViewModel.selectedIndex));//通知列表组件可以选择默认的item了
        } catch (Exception e) {
            Debug.c(e);
        }
    }

}
