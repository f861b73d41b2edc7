/*
 * Chooses which top-flagged banner ad is placed first in an ad list, using weighted random
 * selection. filter collects the ads marked top into an internal list and sets each one's weight
 * by whether its id is in the shown-id list. It then sums the weights and picks one. recalcAndPick
 * later repeats the weighting and the pick over the same internal list. The weights are written
 * back into the TopBannerAd objects, so callers see the adjusted values.
 */
package com.tormero.easycamera.beaytysnap.beautycam.banner;

import com.norsato.backend.bean.TopBannerAd;
import com.renvozo.library.util.Debug.Debug;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告过滤算法
 * 对广告集合依据权重以及展示记录进行过滤
 */
public class BannerAdFilter {

    /**
     * Top-flagged ads from the last filter call; recalcAndPick reads this list, so it picks
     * nothing until filter has collected at least two.
     */
    private List<TopBannerAd> ads;
    /**
     * Sum of the current weights in ads; pickWeightedAd draws its random number below this value.
     */
    private int totalWeight;
    private static final String TAG = "ADFilter";

    public BannerAdFilter() {
        ads = new ArrayList<>();
        totalWeight = 0;
    }

    /**
     * @param adData   广告集合
     * @param showedId 展示过的id
     */
    public void filter(List<TopBannerAd> adData, List<Integer> showedId) {
        if (adData == null) {
            return;
        }
        // State from an earlier call is cleared so the weights and the ads list describe only this
        // input.
        totalWeight = 0;
        ads.clear();
        Debug.b(TAG, "=========start=======");
        Debug.b(TAG, "处理前集合大小=" + adData.size());//集合
        if (showedId != null) {
            Debug.b(TAG, "已经显示过的ID=" + showedId);

        }
        if (!adData.isEmpty()) {
            for (TopBannerAd ad : adData) {
                //有置顶广告
                if (ad.isTop()) {
                    applyWeight(showedId, ad);
                    totalWeight += ad.getWeight();
                    ads.add(ad);
                }
            }
        }
        //select ad by weight
        //根据权重从ADS,选择要展示的广告
        TopBannerAd topAD = pickWeightedAd();
        // With two or more top ads, all of them are removed from adData and only the picked one is
        // put back at index 0; a single top ad stays at its original position because no pick is
        // made for one ad.
        if (!ads.isEmpty()) {
            if (ads.size() > 1) {

                adData.removeAll(ads);
            }
        }
        // topAD is null when there are fewer than two top ads or when no range was hit, for
        // example when every weight is 0; then nothing is inserted.
        if (topAD != null) {
            adData.add(0, topAD);
        }
        Debug.b(TAG, "处理后集合大小=" + adData.size());//集合
        Debug.b(TAG, "=========end=======");
    }


    /**
     * 根据展示过的id 来调整广告的权重
     */
    private void applyWeight(List<Integer> showedId, TopBannerAd topBannerAd) {
        // Ads whose id was shown take weightAfter; all others take weightBefore, including every
        // ad when showedId is null or empty.
        if (showedId != null && !showedId.isEmpty()) {
            if (containsId(showedId, topBannerAd.getId())) {//当前id被显示过
                Debug.b(TAG, "id =" + topBannerAd.getId() + "是否展示过：是 " + "展示后权重：" + topBannerAd.getWeightAfter());
                topBannerAd.setWeight(topBannerAd.getWeightAfter());
            } else {//未展示过，
                Debug.b(TAG, "id =" + topBannerAd.getId() + "是否展示过：否 " + "展示前权重：" + topBannerAd.getWeightBefore());
                topBannerAd.setWeight(topBannerAd.getWeightBefore());
            }
        } else {//设置未曝光前的权重
            Debug.b(TAG, "id =" + topBannerAd.getId() + "是否展示过：否 " + "展示前权重：" + topBannerAd.getWeightBefore());
            topBannerAd.setWeight(topBannerAd.getWeightBefore());
        }
    }

    /**
     * 根据权重从ADS,选择要展示的广告
     */
    private TopBannerAd pickWeightedAd() {
        // Example: weights 3, 5 and 2 give a totalWeight of 10; ranNum 4 misses [0,3), falls in
        // [3,8) and selects the second ad.
        int ranNum = randomBelow(totalWeight);//随机数
        Debug.b(TAG, "总权重=" + totalWeight);
        Debug.b(TAG, "当前随机数" + ranNum);
        int offset = 0;
        if (ads.size() > 1) {

            for (int i = 0; i < ads.size(); i++) {
                Debug.b(TAG, "topID =" + ads.get(i).getId() + "命中范围=+{" + offset + "," + (offset + ads.get(i).getWeight()) + "}");
                boolean inside = ranNum >= offset && ranNum < offset + ads.get(i).getWeight();
                offset += ads.get(i).getWeight();
                if (inside) {
                    Debug.b(TAG, "命中：ADFilter: id=" + ads.get(i).getId() + " 权重：" + ads.get(i).getWeight());
                    return ads.get(i);
                }
            }
        }
        return null;
    }

    /**
     * 重新计算广告的权重
     * 直接根据权重选取要展示的广告
     */
    public TopBannerAd recalcAndPick(List<Integer> showedId) {
        // With at most one ad the weights are not recomputed, and pickWeightedAd returns null in
        // that case anyway.
        if (ads != null && ads.size() > 1) {
            totalWeight = 0;
            for (int i = 0; i < ads.size(); i++) {
                applyWeight(showedId, ads.get(i));
                totalWeight += ads.get(i).getWeight();
            }
        }
        return pickWeightedAd();
    }

    /**
     * 获取随机数
     */
    private int randomBelow(int maxValue) {
        // 获取一个[0,maxValue)之间的随机值
        return (int) (Math.random() * maxValue + 0);
    }

    /**
     * 判断广告id是否已经被展示
     *
     * @return true 当前广告已展示
     */
    private boolean containsId(List<Integer> showedId, int id) {
        for (int i = 0; i < showedId.size(); i++) {
            // showedId.get(i) is an Integer and id is an int, so the comparison unboxes the
            // Integer and compares values, not references.
            if (showedId.get(i) == id) {
                return true;
            }
        }
        return false;
    }
}
