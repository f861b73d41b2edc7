/*
 * Holds the state of the collage screen and publishes it through LiveData. loadIntentData reads
 * the picked images from the Intent, publishes them, and posts the fixed aspect-ratio list. It
 * then builds the templates for that image count and calls buildPuzzleParams. That method turns
 * the images into a pipeline config: a size cap from the memory level (2 gives 640, 1 gives 720,
 * anything else 1080), multithreading unless one image is picked, and the list of file paths.
 * Setting paramsReady there unlocks selectPuzzle, which loads the chosen template on a background
 * task and posts it to selectedTemplate.
 */
package com.norsato.puzzle.patchedworld.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.norsato.cloudalbum.bean.CAImageInfo;
import com.norsato.puzzle.patchedworld.poster.AspectRatio;
import com.norsato.puzzle.patchedworld.poster.PosterConstants;
import com.norsato.puzzle.patchedworld.poster.PosterEntity;
import com.norsato.puzzle.patchedworld.resource.PuzzleResources;
import com.norsato.puzzle.patchedworld.pipeline.ImagePipelineWarehouse;
import com.norsato.statistics.AnalyticsAgent;
import com.norsato.util.TaskExecutor;
import com.tormero.easycamera.beaytysnap.beautycam.base.BaseVm;
import com.tormero.easycamera.beaytysnap.beautycam.util.StoragePaths;

import java.util.ArrayList;
import java.util.List;

/**
 * Every LiveData field starts null and is created by its getter on first use, so observers and
 * writers must go through the getters, never the fields.
 */
public class PuzzleViewModel extends BaseVm {

    //模板集合
    private MutableLiveData<List<PosterEntity>> puzzleList;
    //选中模板
    private MutableLiveData<PosterEntity> selectedTemplate;
    //选中图片
    private MutableLiveData<List<CAImageInfo>> selectedImages;
    //拼图参数
    private MutableLiveData<ImagePipelineWarehouse.Config> puzzleParams;
    //模板尺寸
    private MutableLiveData<List<AspectRatio>> templateList;

    //图片数量
    private int imageCount;
    //模板构造器
    private PuzzleResources puzzleBuilder;
    //参数是否已经创建
    private boolean paramsReady = false;
    //无效图片信号
    private MutableLiveData<Boolean> invalidImageSignal;

    /**
     * 初始化
     *
     * @param application application
     */
    public PuzzleViewModel(@NonNull Application application) {
        // Only hands the application to the base class; nothing is loaded until loadIntentData
        // runs with the launching intent.
        super(application);
    }

    /**
     * 加载传递进来的数据
     *
     * @param intent intent
     */
    public void loadIntentData(Intent intent) {
        //获取图片
        List<CAImageInfo> images = (List<CAImageInfo>) intent.getSerializableExtra("KEY_PUZZLE_DATA");
        //初始化资源构造器
        puzzleBuilder = new PuzzleResources();
        //设置空值保护
        if (images != null && !images.isEmpty()) {
            //设置图片数据
            getSelectedImages().setValue(images);
            //获取图片数量
            imageCount = images.size();
            //加载模板尺寸
            loadTemplates();
            //创建模板
            List<PosterEntity> puzzles = puzzleBuilder.getPuzzleItems(imageCount);
            //设置模板集合
            getPuzzleList().setValue(puzzles);
            //构造拼图参数
            buildPuzzleParams();
        }
    }

    /**
     * 获取模板
     *
     * @return LiveData
     */
    public MutableLiveData<PosterEntity> getSelectedTemplate() {
        //模板为空则进行初始化
        if (selectedTemplate == null)
            selectedTemplate = new MutableLiveData<>();
        //返回模板数据
        return selectedTemplate;
    }

    /**
     * 获取图片
     *
     * @return LiveData
     */
    public MutableLiveData<List<CAImageInfo>> getSelectedImages() {
        //图片为空则进行初始化
        if (selectedImages == null)
            selectedImages = new MutableLiveData<>();
        //返回图片数据
        return selectedImages;
    }


    /**
     * 获取参数
     *
     * @return LiveData
     */
    public MutableLiveData<ImagePipelineWarehouse.Config> getPuzzleParams() {
        //参数为空则进行初始化
        if (puzzleParams == null)
            puzzleParams = new MutableLiveData<>();
        //返回参数数据
        return puzzleParams;
    }

    /**
     * 获取模板尺寸
     *
     * @return LiveData
     */
    public MutableLiveData<List<AspectRatio>> getTemplateList() {
        //模板尺寸为空则进行初始化
        if (templateList == null)
            templateList = new MutableLiveData<>();
        //返回模板尺寸
        return templateList;
    }


    /**
     * Only ever receives true, posted from buildPuzzleParams for each image with an empty path or
     * for an empty selection; postValue delivers it to observers on the main thread.
     */
    public MutableLiveData<Boolean> getInvalidImageSignal() {
        //信号为空则进行初始化
        if (invalidImageSignal == null)
            invalidImageSignal = new MutableLiveData<>();
        //返回信号
        return invalidImageSignal;
    }

    /**
     * 获取模板集合
     *
     * @return LiveData
     */
    public MutableLiveData<List<PosterEntity>> getPuzzleList() {
        //模板集合为空则进行初始化
        if (puzzleList == null)
            puzzleList = new MutableLiveData<>();
        //返回模板集合
        return puzzleList;
    }


    /**
     * 构造拼图参数
     */
    public void buildPuzzleParams() {
        //获取选中图片
        List<CAImageInfo> caImageInfos = getSelectedImages().getValue();
        //设置空值保护
        if (caImageInfos != null && !caImageInfos.isEmpty()) {

            //创建拼图参数
            ImagePipelineWarehouse.Config config = new ImagePipelineWarehouse.Config();
            //获取运行内存级别
            int level = ImagePipelineWarehouse.getMemoryLevel();
            //设置图片最大尺寸
            config.maxSize = level == 2 ? 640 : (level == 1 ? 720 : 1080);
            //设置多线程
            config.useMultiThread = caImageInfos.size() != 1;
            //设置使用内存拷贝
            config.useMemoryCopy = true;
            //设置文件路径
            config.imagePath = StoragePaths.getPuzzleDir();
            //存放实际的图片集合
            List<String> imageList = new ArrayList<>();
            //当只拼贴一张图片时，需要复制9次
            if (caImageInfos.size() == 1) {
                // A single image is repeated so the pipeline gets nine paths; one photo at /a.jpg
                // yields a paths list holding /a.jpg nine times.
                for (int i = 0; i < 9; i++) {
                    // The same element is read on every pass, so an empty path posts the invalid
                    // signal nine times and leaves imageList empty.
                    String imagePath = caImageInfos.get(0).getImagePath();
                    if(!TextUtils.isEmpty(imagePath)) {
                        imageList.add(imagePath);
                    } else {
                        getInvalidImageSignal().postValue(true);
                    }
                }
            } else {
                //正常情况下直接赋值
                for (int i = 0; i < caImageInfos.size(); i++) {
                    // Images with empty paths are skipped, not replaced, so paths can be shorter
                    // than the selection: three images with an empty second path give two paths
                    // and one invalid signal.
                    String imagePath = caImageInfos.get(i).getImagePath();
                    if(!TextUtils.isEmpty(imagePath)) {
                        imageList.add(imagePath);
                    } else {
                        getInvalidImageSignal().postValue(true);
                    }
                }
            }
            //设置图片路径
            config.paths = imageList;
            //设置参数创建完成
            paramsReady = true;
            //发送参数并通知页面进行拼图显示
            getPuzzleParams().postValue(config);
        }else{
            // Reached when the selection is unset or empty; paramsReady stays as it was and no
            // config is posted, so on a fresh model selectPuzzle keeps returning early.
            getInvalidImageSignal().postValue(true);
        }
    }

    /**
     * 加载模板尺寸
     */
    public void loadTemplates() {
        //创建尺寸集合
        List<AspectRatio> templates = new ArrayList<>();
        //添加
        templates.add(PosterConstants.RATIO_1_1);
        // The add order is the order the page receives. The list goes out with postValue, so it
        // arrives after the template list that loadIntentData sets synchronously.
        templates.add(PosterConstants.RATIO_4_5);
        templates.add(PosterConstants.RATIO_5_4);
        templates.add(PosterConstants.RATIO_3_4);
        templates.add(PosterConstants.RATIO_4_3);
        templates.add(PosterConstants.RATIO_9_16);
        templates.add(PosterConstants.RATIO_16_9);
        //通知页面显示
        getTemplateList().postValue(templates);
    }

    /**
     * 选中拼图
     * <p>
     * 在异步线程执行任务
     *
     * @param puzzleEntity 模板
     * @param count        图片数量
     * @param isUser       是否来自用户
     */
    public void selectPuzzle(PosterEntity puzzleEntity, int count, boolean isUser) {
        //当参数没有创建完成或者当前没有选中模板则直接返回
        if (!paramsReady || puzzleEntity == null)
            return;
        //数据统计
        if (isUser) {
            // Only user-initiated selections are logged, with the template name as the event
            // value; programmatic selections pass isUser false and skip this.
            AnalyticsAgent.logEvent("puzzle_template", "\u6a21\u677f", puzzleEntity.getName());
        }
        //执行任务
        TaskExecutor.executeFast(new SelectPuzzleTask(this, "onSelectPuzzle", puzzleEntity));
    }


    /**
     * 替换图片
     *
     * @param index 位置
     * @param info  图片信息
     */
    public void replaceImage(int index, CAImageInfo info) {
        //获取图片
        List<CAImageInfo> images = getSelectedImages().getValue();
        //设置空值保护
        if (images == null || images.isEmpty()) {
            // An unset or empty selection ignores the replacement.
            return;
        }
        //设置理论范围
        if (index < 0 || index >= images.size()) {
            // Out-of-range indexes are ignored too. A valid index changes the list inside
            // selectedImages in place without notifying observers, and the paths in an already
            // built config keep the old image until buildPuzzleParams runs again.
            return;
        }
        //替换图片
        images.set(index, info);
    }
}
