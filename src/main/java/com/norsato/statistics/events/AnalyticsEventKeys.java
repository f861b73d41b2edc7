/*
 * Holds only String constants, with no methods, no mutable state and no order in which anything
 * must be called. Every field of an interface is implicitly public, static and final, and each
 * initializer here is a string literal, so each value is a compile-time constant that javac copies
 * into every class that reads it; a changed value reaches a caller only after that caller is
 * recompiled. Many names carry identical text, and some pairs differ only in case or spelling, so
 * the exact characters of each value decide what counts as the same key.
 */
package com.norsato.statistics.events;

/**
 * Analytics event names, parameter keys and parameter values.
 */
public interface AnalyticsEventKeys {
    /**
     * The lowercase run-together text is the whole value, and String.equals is case-sensitive, so
     * a filter written as selfieTakePic or selfie_take_pic would not match what this constant
     * carries; the camel case of the constant name is not part of the value.
     */
    String selfieTakePic = "selfietakepic";
    String arPictureSave = "arpicturesave";
    String bannerId = "banner_id";
    /**
     * A non-ASCII literal. The Chinese text comes through intact only when javac reads this source
     * with the character encoding it was saved in, so building with a different -encoding setting
     * changes every Chinese value in the interface at the same time.
     */
    String advancedBeautySavePage = "高级美颜保存页";
    String adSelfieCard2Save = "ad_selfie_card2_save";
    /**
     * Has exactly the same text as adBeautifySaveInterstitialShowAlt. Equal string literals are
     * interned to one instance, so the two names are the same String at run time and events sent
     * through either cannot be told apart afterwards.
     */
    String adBeautifySaveInterstitialShow = "ad_beautify_save_interstitial_show";
    String makeupId = "makeup_id";
    /**
     * Same text as effectIdKey and effectIdSecondary. As interned literals, effectId ==
     * effectIdKey evaluates to true, and a String switch that lists two of these names as case
     * labels fails to compile because the labels are duplicates.
     */
    String effectId = "特效ID";
    /**
     * Uses the ca_mycreation_ prefix. Sibling groups use ca_cloudalbum_, ca_mc_ and ca_ca_, so
     * grouping keys by the text after ca_ keeps these families apart.
     */
    String caMyCreationSettingDelete = "ca_mycreation_setting_delete";
    String faceLighting = "面部打光";
    /**
     * The capital B inside evaluateBanner is part of the key. caCloudAlbumEvaluateBannerLogin and
     * caCloudAlbumEvaluateBannerRegister spell that segment evaluatebanner in lower case, so a
     * case-sensitive filter on evaluateBanner picks up this key and its popup variants but skips
     * those two.
     */
    String caCloudAlbumEvaluateBannerClick = "ca_cloudalbum_evaluateBanner_click";
    String pageMyWorkPhotoShare = "page_mywork_photo_share";
    String eventToSelfie = "event_to_selfie";
    String compareResultsRecommend = "compare_results_recommend";
    String eventSubmitSuccessBack = "event_submit_success_back";
    /**
     * Starts with selfievideo_. Several video keys further down, for example
     * selfieVideoBeautyResetClick, start with selfievidio_ instead, so a prefix match on
     * selfievideo_ finds this key but not those.
     */
    String selfieVideoResetClick = "selfievideo_reset_click";
    String selfieVideoContourClick = "selfievideo_contour_click";
    String systemAlbumPhotoCount = "systemalbum_photocnt";
    String selfieApprGreetClick = "selfieappr_greet_clk";
    String puzzleStartEditImpression = "puzzle_start_edit_imp";
    String subscriptionYear = "subscription_year";
    /**
     * Has the same text as statusLabel, so the two names are interchangeable at every call site
     * and produce identical recorded parameters.
     */
    String status = "状态";
    String mosaicDownloadRequest = "mosaic_download_req";
    String selfieSave = "selfiesave";
    String arTakeVideo = "artakevideo";
    String anime = "anime";
    String selfieToMplusNo = "selfietomplusno";
    String adSelfieCard1Save = "ad_selfie_card1_save";
    String adBeautifySaveInterstitialClick = "ad_beautify_save_interstitial_click";
    /**
     * The value is camel case (arId), unlike the snake_case keys around it. A lookup that
     * lower-cases keys before comparing would turn it into arid and no longer match.
     */
    String arIdKey =  "arId";
    String selfieVideoBeautyLevelClick = "selfievideo_beautylevel_click";
    String caCloudAlbumSettingAdd = "ca_cloudalbum_setting_add";
    String faceReshape = "面部重塑";
    String caCloudAlbumEvaluateBannerPopup = "ca_cloudalbum_evaluateBanner_popup";
    String pageMyWorkPhotoDelete = "page_mywork_photo_delete";
    String eventToCameraRoll = "event_to_cameraroll";
    String compareResultsPhotoView = "compare_results_photo_view";
    String eventUploadSizeClickEdit = "event_upload_size_clk_edit";
    String selfieFaceClick = "selfie_face_click";
    String selfieVideoMouthClick = "selfievideo_mouth_click";
    /**
     * Contains the whole of count (张数) as a suffix, so a substring or endsWith search for the
     * count label also finds this key. Exact equality still keeps the two apart.
     */
    String photoCount = "照片张数";
    String selfieApprGreetEditName = "selfieappr_greet_edit_name";
    String puzzleFrame =  "puzzle_frame";
    /**
     * Stored in CamelCase with capital A, F, E, P and R. A consumer that lower-cases or converts
     * keys to snake case produces different text that String.equals no longer matches.
     */
    String afEventParamRevenue = "AFEventParamRevenue";
    String spendUser = "spend_user";
    String mosaicDownloadSuccess = "mosaic_download_suc";
    /**
     * Identical text to beautyModeShootLevelKey and beautyModeShootLevelSecond. String.length()
     * reports 8 for it, while its UTF-8 encoding takes 24 bytes, 3 per character. That difference
     * matters to any consumer that limits keys by byte count rather than by characters.
     */
    String beautyModeShootLevel = "美颜模式拍照级别";
    String situation = "situation";
    String watermarkId = "watermark_id";
    String selfieToMplus = "selfietomplus";
    String adBeautifySvClick = "ad_beautifysvclk";
    /**
     * Same value as selfieTakePicFirstLevelV2, so the V2 suffix on the other name produces no
     * separate event.
     */
    String selfieTakePicFirstLevel = "selfietakepic_firstlevel";
    /**
     * Same two-character text as idValue. The upper-case ID here is not equal to the lower-case id
     * that ends values such as filterIdLabel and arMaterialIdLower.
     */
    String idLabel = "ID";
    String  beautyModeShootLevelKey = "美颜模式拍照级别";
    String caCloudAlbumSettingDelete = "ca_cloudalbum_setting_delete";
    String skinSmoothing = "磨皮";
    String caCloudAlbumEvaluateBannerPopupAgree = "ca_cloudalbum_evaluateBanner_popup_agree";
    String pageMyWorkPhotoEdit = "page_mywork_photo_edit";
    String albumApplyEffectPhotoEdit = "album_apply_effect_photo_edit";
    String compareResultsPhotoViewEdit = "compare_results_photo_view_edit";
    String eventEntreLoadingShow = "event_entre_loading_show";
    String selfieChinClick = "selfie_chin_click";
    String selfieVideoNoseLengthClick = "selfievideo_nose_length_click";
    String clickLeafletButton = "click_leaflet_button";
    String selfieApprGreetEditGender = "selfieappr_greet_edit_gender";
    String puzzleProportion =  "puzzle_proportion";
    String plan = "plan";
    String noSpendBeautyVideoImpression = "nospend_beauty_video_imp";
    String faceModelDownloadRequest = "face_model_download_req";
    String beautyLevel = "美颜级别";
    String takeVideoCheck = "take_video_check";
    String selfieFromAlbum = "selfiefromalbum";
    String pikaSharePageHome = "pikasharepagehome";
    String selfieInputPicCheckShare = "selfie_inputpic_check_share";
    String selfieSaveFirstLevel = "selfiesave_firstlevel";
    /**
     * The capital S separates this value from sourceKey, which is all lower case. equals reports
     * the two as unequal while equalsIgnoreCase reports them as equal, and neither matches the
     * Chinese text held by origin and its duplicates.
     */
    String source = "Source";
    String arCollectMaterial = "arcollectmaterial";
    String caCloudAlbumSettingDownload = "ca_cloudalbum_setting_download";
    String wrinkleRemoval = "祛皱";
    String caCloudAlbumEvaluateBannerPopupNo = "ca_cloudalbum_evaluateBanner_popup_no";
    String pageCameraRollClick  = "page_cameraroll_click";
    String albumApplyEffectClick = "album_apply_effect_click";
    String albumFunctionBobbleDisplay = "album_function_bobble_display";
    String eventEntreLoadingBack = "event_entre_loading_back";
    String selfieEyeClick = "selfie_eye_click";
    /**
     * Same text as softHairSliderAlt; whichever of the two a caller uses, the recorded value is
     * the same.
     */
    String softHairSlider = "柔发滑竿";
    String isLeafletOpen = "is_leaflet_open";
    String beauAdjustYes = "beau_ajust_yes";
    String ratio = "比例";
    /**
     * Shares its value with sourceTag, sourceLabel, sourceTag2 and sourceTag3. Renaming one of
     * these constants changes nothing in the data, but editing the literal of one splits it away
     * from the other four.
     */
    String origin = "来源";
    String noSpendBeautyVideoYes = "nospend_beauty_video_yes";
    String faceModelDownloadSuccess = "face_model_download_suc";
    /**
     * Equal to arMaterialIdCaps and arMaterialIdCapsLabel. arMaterialIdLower ends in a lower-case
     * id and is therefore a different key under String.equals.
     */
    String arMaterialId = "AR素材ID";
    String arVideoSave = "arvideosave";
    String selfieBeautyLevelClick = "selfie_beautylevel_click";
    String sourceTag = "来源";
    String adSelfieSaveNewRetention = "ad_selfie_save_new_retention";
    String beautySharePage = "beautysharepage";
    /**
     * Generic names such as name, type, data, key and message are inherited without qualification
     * by any class that implements this interface. A field or local variable of the same name in
     * that class hides the constant, so writing AnalyticsEventKeys.name there avoids picking up
     * the wrong value.
     */
    String name = "Name";
    String arCollectionGroup = "arcollectiongroup";
    String caDeleteDialogShow = "ca_delete_dialog_show";
    String eyeEnlarge = "眼睛放大";
    String isExposureAdjusted = "是否调整过曝光滑竿";
    String pageCameraRollExport = "page_cameraroll_export";
    String albumApplyEffectDelYes = "album_apply_effect_del_yes";
    String albumFunctionBobbleClick = "album_function_bobble_click";
    String deeplinkAdId = "deeplink_ad_id";
    String selfieNoseClick = "selfie_nose_click";
    String stereoSlider = "立体滑竿";
    String galdaRixIcon = "galdarix_icon";
    String adjustClickConfirm = "调节点击确认";
    String puzzleTemplate = "puzzle_template";
    /**
     * A space, rather than an underscore, separates bluetooth and status. Code that splits keys on
     * whitespace or checks them against a no-space pattern treats this one differently from its
     * neighbours.
     */
    String appBluetoothStatus = "app_bluetooth status";
    String noSpendBeautyVideoSuccess = "nospend_beauty_video_success";
    String effectIdKey = "特效ID";
    /**
     * Same value as arButtonClickAlt. Both names yield the same interned string.
     */
    String arButtonClick = "arbuttonclick";
    String sharePlatformIconClick = "分享平台icon点击";
    String effectMode = "特效模式";
    String adSelfieSaveOldRetention = "ad_selfie_save_old_retention";
    String sharePageSelfie = "sharepage_selfie";
    String movie = "movie";
    String beautyLevelSlider = "美颜级别滑竿";
    String caDeleteDialogDelete = "ca_delete_dialog_delete";
    String blemishRemoval = "祛斑祛痘";
    /**
     * The Chinese affirmative. yesValue holds the English yes, and no and no2 pair up the same
     * way, so a parameter recorded with one form never matches a filter written for the other.
     */
    String yes = "是";
    String pageCameraRollPhotoClick = "page_cameraroll_photo_click";
    String albumApplyEffectComplete ="album_apply_effect_complete";
    String albumClickPhoto = "album_clk_photo";
    /**
     * Same text as faceSlimSliderAlt. faceSlimSliderValue has one more character, 值, so it is a
     * separate key that still starts with this one.
     */
    String faceSlimSlider =  "瘦脸滑竿";
    String selfieCheckFaceClick = "selfiecheck_face_click";
    String mouthSlider = "嘴巴滑竿";
    String galdaRixFailImpression = "galdarix_fail_imp";
    String beautyCropYes = "beaucropyes";
    String template = "模板";
    String type = "类型";
    String spendFilterRecommendImpression = "spend_filter_recommend_imp";
    String sliderValue = "滑竿值";
    String beautyAppr = "beauty_appr";
    /**
     * Same text as enterSharePlatformsPage, so the differing constant names map to one recorded
     * value.
     */
    String enterEachSharePlatform = "进入各分享平台";
    String templateMode = "模板模式";
    String homePageAppr = "homepageappr";
    String animeSavePage = "animesavepage";
    /**
     * Same value as reshapeLabel.
     */
    String reshape = "reshape";
    /**
     * Written as noARnofilter with an upper-case AR and no separator. selfieTakePicNoArNoFilter2
     * holds selfietakepic_no_arnofilter, so the two are separate event names despite their nearly
     * equal constant names.
     */
    String selfieTakePicNoArNoFilter = "selfietakepic_noARnofilter";
    String caDeleteDialogCancel = "ca_delete_dialog_cancel";
    String shrinkNostrils = "缩小鼻翼";
    String no = "否";
    String pageMyWorkExportPhotoNum = "page_mywork_export_photo_num";
    String albumApplyEffectPhotoCopy = "album_apply_effect_photo_copy";
    String compareResultsDelete = "compare_results_del";
    String chinSlider = "下巴滑竿";
    String selfieCheckChinClick = "selfiecheck_chin_click";
    String noseLengthSlider = "鼻子长短滑竿";
    String galdaRixFailIKnow = "galdarix_fail_iknow";
    String beautyRotateYes = "beaurotateyes";
    String puzzleSave = "puzzle_save";
    String coldStart = "冷启动";
    String spendFilterRecommendYes = "spend_filter_recommend_yes";
    String blur = "虚化";
    String beauPicEdit = "beau_picedit";
    String inPushYes = "inpushyes";
    String videoSharePageTo = "video_sharepgto";
    String homeClickSelfie = "home_clk_selfie";
    String selfieVideoSharePage = "selfievideosharepage";
    /**
     * Capital F. firmLower holds firm in lower case, so the two are distinct values that
     * equalsIgnoreCase would merge.
     */
    String firm = "Firm";
    /**
     * Spelled noARnofilter, while selfieSaveNoArNoFilterAlt spells it no_arnofilter. The two
     * therefore record as separate events.
     */
    String selfieSaveNoArNoFilter = "selfiesave_noARnofilter";
    /**
     * The value repeats the ca_ segment, as ca_ca_photo_setting_download, and caPhotoSettingDelete
     * follows the same pattern. Searches of collected data have to use this doubled text, not the
     * single ca suggested by the constant name.
     */
    String caPhotoSettingDownload = "ca_ca_photo_setting_download";
    String fadeDarkCircles = "淡化黑眼圈";
    String originalImage = "原图";
    String pageCameraRollExportPhotoNum = "page_cameraroll_export_photo_num";
    String albumApplyEffectPhoto = "album_apply_effect_photo";
    String eyeSlider = "眼睛滑竿";
    String selfieCheckEyeClick = "selfiecheck_eye_click";
    String selfieBeautyAppr = "selfie_beauty_appr";
    String galdaRixFailTry = "galdarix_fail_try";
    String brightnessYes = "brightness_yes";
    String count = "张数";
    String backgroundWakeUp = "后台唤醒";
    /**
     * Begins with a capital M. montageIconImpression and the other montage keys begin with
     * lower-case montage_, so a case-sensitive prefix filter on montage_ misses this one.
     */
    String montagePurchaseImpression = "Montage_purchase_imp";
    String blemishSwitch = "祛痘开关";
    /**
     * The value is beauty_filterclk, with no underscore before clk. beautyFilterTap holds
     * beauty_filter_click, so the two constant names lead to different recorded events.
     */
    String beautyFilterClick = "beauty_filterclk";
    /**
     * Snake case web_view. webViewName holds WebView, a distinct value under String.equals.
     */
    String webView = "web_view";
    /**
     * homePage2, beforeHomePage and afterHomePage all start with these same two characters, so a
     * startsWith check on this value matches all three of them as well. homePage3 is the ASCII
     * homepage and matches none of them.
     */
    String homePage = "首页";
    String homeClickBeautify = "home_clk_beautify";
    String webViewName = "WebView";
    String item = "Item";
    String selfieBeautyClickFilter = "selfie_beauty_clkfilter";
    String caPhotoSettingDelete = "ca_ca_photo_setting_delete";
    String brightenEyes = "亮眼";
    String caCloudAlbumEvaluateBannerEvaluateNumber = "ca_cloudalbum_evaluateBanner_evaluatenumber";
    String pageMyWorkRemovedPhotoNum = "page_mywork_removed_photo_num";
    String albumApplyEffectDelete = "album_apply_effect_del";
    String eventDetailSubmitCancel = "event_detail_submit_cancel";
    String eventDetailSubmitChoseShow = "event_detail_submit_chose_show";
    /**
     * Same text as nostrilSliderAlt.
     */
    String nostrilSlider = "鼻翼滑竿";
    String selfieCheckNoseClick = "selfiecheck_nose_click";
    String selfieCheckBeautyAppr = "selfiecheck_beauty_appr";
    String galdaRixYes = "galdarix_yes";
    String contrastYes = "contrast_yes";
    String borderSlider = "边框滑竿";
    String homeBannerIpBuyAd = "home_banner_IP_buy_ad";
    /**
     * One of the names that share the 来源 value declared by origin.
     */
    String sourceLabel = "来源";
    String enable = "开启";
    String picEditMosaic = "picedit_mosaic";
    String startDownload = "启动下载";
    /**
     * Duplicate of enterEachSharePlatform.
     */
    String enterSharePlatformsPage = "进入各分享平台";
    String homeClickDbBanner = "home_clk_dbbanner";
    /**
     * Duplicate of idLabel.
     */
    String idValue = "ID";
    String filter = "filter";
    String selfieFilterClickBeauty = "selfie_filter_clkbeauty";
    String caMcPhotoSettingDelete = "ca_mc_photo_setting_delete";
    String heightIncrease = "增高";
    String caCloudAlbumEvaluateEvaluateNumber = "ca_cloudalbum_evaluate_evaluatenumber";
    String cameraRollPhotoData = "camera_roll_photodata";
    String cameraRollToEdit = "cameraroll_to_edit";
    String btpItemShow = "btp_item_show";
    String userInformPhotoAge = "userinform_photoage";
    String selfieBeautyResetClick = "selfie_beauty_reset_clk";
    String selfieCheckBackSelfie = "selfiecheck_back_selfie";
    String galdaRixSelfieCancel = "galdarix_selfie_cancel";
    String beautySharpenYes = "beausharpenyes";
    String puzzleSaveShareImpression = "puzzle_save_share_imp";
    String privacyImpression = "privacy_imp";
    String deeplink = "deeplink";
    /**
     * Same text as closeLabel. clickClose (点击关闭) ends with these two characters, so an endsWith
     * test on close matches clickClose too.
     */
    String close = "关闭";
    String picEditFrames = "picedit_frames";
    String messageNotification = "消息通知";
    String instagram = "Instagram";
    String homeDownCamera = "homedowncamera";
    String adSelfieArBuyClick = "ad_selfie_ar_buy_click";
    /**
     * Same value as arLabel. The uppercase ARDIY held by ardiy is a different string.
     */
    String ar = "ar";
    String selfieCheckFilterClickBeauty = "selfiecheck_filter_clkbeauty";
    String caMcPhotoSettingBackup = "ca_mc_photo_setting_backup";
    String whitenTeeth = "美白牙齿";
    /**
     * Uses the lower-case evaluatebanner segment, unlike the evaluateBanner keys in the same
     * family.
     */
    String caCloudAlbumEvaluateBannerLogin = "ca_cloudalbum_evaluatebanner_login";
    String photoSourceCategory = "照片来源分类";
    String albumPageMore = "album_page_more";
    String btpTaskShow = "btp_task_show";
    String userInformPhotoGender = "userinform_photogender";
    String selfieCheckBeautyResetClick = "selfiecheck_beauty_reset_clk";
    String selfieCheckBeautyEdit = "selfiecheck_beauty_edit";
    String galdaRixBeautyCancel = "galdarix_beauty_cancel";
    String saturationYes = "saturation_yes";
    String puzzleSaveSharePlatform = "puzzle_save_share_platform";
    String privacyYes = "privacy_yes";
    String regular = "常规";
    String vignette = "暗角";
    String beauMagicBrush = "beau_magicbrush";
    String inPushNo = "inpushno";
    String whatsapp = "Whatsapp";
    String adSelfieNewShoot = "ad_selfie_new_shoot";
    String adSelfieArBuyUse = "ad_selfie_ar_buy_use";
    String lightSpot = "lightspot";
    String selfieCheckBeautyClickFilter = "selfiecheck_beauty_clkfilter";
    String caMcPhotoEdit = "ca_mc_photo_edit";
    String facialFeatures3D = "五官立体";
    String caCloudAlbumEvaluateBannerRegister = "ca_cloudalbum_evaluatebanner_register";
    String fromBp = "来自BP";
    String albumPageDelete = "album_page_del";
    String btpItemFilterAquarelle = "btp_item_filter_aquarelle";
    String selfieUserProperties = "selfie_userproperties";
    /**
     * Starts with selfievidio_, like selfieVideoHairClick and the other selfievidio keys, while
     * selfieVideoBeautyFuncAppr uses selfievideo_. Queries over all video events therefore need
     * both prefixes.
     */
    String selfieVideoBeautyResetClick = "selfievidio_beauty_reset_clk";
    String selfieVideoBeautyAppr = "selfievideo_beauty_appr";
    String galdaRixSelfieImpression = "galdarix_selfie_imp";
    String colorTempYes = "colortemp_yes";
    String puzzleSaveShareBack = "puzzle_save_share_back";
    String oldEvaPopupImpression = "old_eva_popup_imp";
    /**
     * Same text as positionLabel. positionKey holds the English position, and arMaterialPosition
     * ends with these characters, so the Chinese value and the English one never compare equal.
     */
    String position = "位置";
    String shutterButtonMode = "拍摄按钮方式";
    String selfieAppr = "selfie_appr";
    String filterRewardVideoShow = "滤镜激励视频展示";
    String facebook = "Facebook";
    String adSelfieOldShoot = "ad_selfie_old_shoot";
    String adSelfieArBuySave = "ad_selfie_ar_buy_save";
    /**
     * Lower-case counterpart of firm.
     */
    String firmLower = "firm";
    String over10Seconds = "10s以上";
    String caMcDeleteDialogDeleteLocal = "ca_mc_delete_dialog_delete_local";
    String beautyShape = "美形";
    String homeSetBeautyPointTaskIdComplete = "home_set_beautypoint_taskid_complete";
    String notFromBp = "非来自BP";
    String albumClickEdit = "album_click_edit";
    String btpItemFilterAquarelleBuy = "btp_item_filter_aquarelle_buy";
    String selfieConfirmEvaluateClick = "selfieconfirm_evaluate_clk";
    String selfieHairClick = "selfie_hair_click";
    String homePageTopBannerShow = "homepage_topbanner_show";
    String galdaRixSelfieYes = "galdarix_selfie_yes";
    String beautyVignettingYes = "beauvignettingyes";
    String adPuzzleSaveShareAdShow = "ad_puzzlesave_share_adshow";
    String evaPopupImpression = "eva_popup_imp";
    String eyes = "眼睛";
    String clickShutterButton = "点击拍照按钮";
    String arListClickActivity = "ARlist_clk_activity";
    String filterRewardVideoClick = "滤镜激励视频点击";
    String line = "LINE";
    String starPageAppr = "starpageappr";
    String adSelfieArBuyShoot = "ad_selfie_ar_buy_shoot";
    /**
     * Duplicate of reshape.
     */
    String reshapeLabel = "reshape";
    String singleStayDuration = "单次停留时长";
    String caMcDeleteDialogDeleteCloud = "ca_mc_delete_dialog_delete_cloud";
    String enhance = "增强";
    String homeSetBeautyPointTaskIdClaim = "home_set_beautypoint_taskid_claim";
    String iapSuccess = "iap_success";
    String albumPhotoShare = "album_photo_share";
    String btpItemFilterAquarelleNoBuy = "btp_item_filter_aquarelle_nobuy";
    String selfieConfirmEvaluateBubbleShow = "selfieconfirm_evaluate_bubble_show";
    String selfieCheckHairClick = "selfiecheck_hair_click";
    String homePageTopBannerClick = "homepage_topbanner_clk";
    String galdaRixBeautyImpression = "galdarix_beauty_imp";
    String beautyFillLightYes = "beaufilllightyes";
    String adPuzzleSaveShareAdClick = "ad_puzzlesave_share_adclk";
    String oldEvaPopupClick = "old_eva_popup_clk";
    String skin = "皮肤";
    String touchScreenShoot = "触屏拍摄";
    String arStickerManage = "arstickermanage";
    String communityEntrances = "各社区入口";
    String videoShareCChannel = "video_share_c_channel";
    String pikaLayoutEnter = "pikalayoutenter";
    String adSelfieArVideoClick = "ad_selfie_ar_video_click";
    String beautify = "Beautify";
    String videoArRequestDownload = "video_arrequestdownload";
    String caMcDeleteDialogCancel = "ca_mc_delete_dialog_cancel";
    String homeSetBeautyPointBecExchange = "home_set_beautypoint_becexchange";
    String homeSetBeautyPointTaskClick = "home_set_beautypoint_taskclick";
    String loginPageImpression = "login_page_impression";
    String albumPhotoDelete = "album_photo_del";
    String btpItemFilterAquarelleUse = "btp_item_filter_aquarelle_use";
    String selfieConfirmEvaluateBubbleClick = "selfieconfirm_evaluate_bubble_clk";
    String selfieVideoHairClick = "selfievidio_hair_click";
    String bannerVideoPlay = "banner_video_play";
    String galdaRixRequestTime = "galdarix_requesttime";
    String beautyDodgeLightYes = "beaudodgelightyes";
    String puzzleSaveShareCont = "puzzle_save_share_cont";
    String evaPopupSubmit = "eva_popup_submit";
    String nose = "鼻子";
    String volumeKeyShoot = "音量键拍摄";
    String selfieVideoClick = "selfie_video_click";
    String appImageTrans = "appimagetrans";
    /**
     * Upper case with a space inside. videoShareCChannel holds video_share_c_channel, so the two
     * never compare equal, even ignoring case, because of the space and the underscores.
     */
    String cChannel = "C CHANNEL";
    String selfieCheckBeautyLevelClick = "selfiecheck_beautylevel_click";
    String adSelfieArVideoUse = "ad_selfie_ar_video_use";
    /**
     * Same text as selfieTitle. selfieZh holds the Chinese word instead, so it is a separate
     * value.
     */
    String selfieLabel = "Selfie";
    String arRequestDownload = "arrequestdownload";
    String caMycreationSettingDeleteAction = "ca_mycreation_setting_delete_action";
    String homeSetBeautyPointBecExchangeClick = "home_set_beautypoint_becexchange_click";
    String homeSetBeautyPointTabItem = "home_set_beautypoint_tab_item";
    String registerDuration = "register_duration";
    String albumRetouchClick = "album_retouch_click";
    String btpItemPointInsufficient = "btp_item_point_insufficient";
    String comparePhotoTipsShow = "compare_photo_tips_show";
    String selfieVideoFaceClick = "selfievidio_face_click";
    String bannerVideoPause = "banner_video_pause";
    /**
     * Duplicate of arButtonClick.
     */
    String arButtonClickAlt = "arbuttonclick";
    String shadowsYes = "shadows_yes";
    /**
     * The slider character in this value is 杆. sliderValue, brightnessSliderValue and the other
     * slider labels use 竿, so a substring search for 滑竿 does not find this key.
     */
    String galdaRixSliderValue = "AI美颜滑杆值";
    String option = "选项";
    String teeth = "牙齿";
    String camera = "摄像头";
    String condition = "condition";
    String outOfAppPushHomeBannerPopupJump = "机外pushAPP首页图片弹窗跳转";
    String selfieMoreEffects = "自拍更多特效";
    /**
     * Third name for the text held by beautyModeShootLevel.
     */
    String beautyModeShootLevelSecond = "美颜模式拍照级别";
    String adSelfieArVideoSave = "ad_selfie_ar_video_save";
    String homeSetLogin = "home_set_login";
    String topBannerDownload2Pic = "top_banner_download2pic";
    String caCloudAlbumSettingDeleteAction = "ca_cloudalbum_setting_delete_action";
    String homeBubbleBecExchangeClick = "home_bubble_becexchange_click";
    String homeSetBeautyPointTabTask = "home_set_beautypoint_tab_task";
    String login = "login";
    String albumRetouchCancel = "album_retouch_cancel";
    String btpItemExchangeSuccess = "btp_item_exchange_success";
    String beautyInAvgFps = "beauty_in_avg_fps";
    String selfieVideoChinClick = "selfievidio_chin_click";
    String bannerVideoVolumeClick = "banner_video_volume_clk";
    String searchContent = "搜索内容";
    String fadeYes = "fade_yes";
    String topBannerDspAd = "topbanner_DSP_ad";
    String evaluation = "评价";
    String boneFigure = "颧骨";
    String frontCamera = "前置";
    String microphoneAuthAppr = "microphone_auth_appr";
    String adEnter = "ad_enter";
    String imageSource = "图片来源";
    String selfieCheckChangeFilter = "selfiecheck_change_filter";
    String adSelfieArVideoShoot = "ad_selfie_ar_video_shoot";
    String homeSetFb = "home_set_fb";
    String topBannerArImpression = "top_banner_ARimp";
    String caCloudAlbumSettingDownloadAction = "ca_cloudalbum_setting_download_action";
    String homeBubbleBecExchangeImpression = "home_bubble_becexchange_impression";
    String homeSetBeautyPointItemBuyUse = "home_set_beautypoint_item_buyuse";
    String register = "register";
    String albumRetouchCancelYes = "album_retouch_cancel_yes";
    String btpItemExchangeSuccessTryUse = "btp_item_exchange_success_tryuse";
    String avgFps = "avg_fps";
    String selfieVideoEyeClick = "selfievidio_eye_click";
    String shareChannel = "分享渠道";
    String giphySearch = "giphy_search";
    String framesYes = "framesyes";
    String topBannerZhikeAd = "topbanner_zhike_ad";
    String feedback = "意见反馈";
    String bigEyes = "大眼";
    String rearCamera = "后置";
    String microphoneAuthYes = "microphone_auth_yes";
    String adIdClickCount = "广告ID点击量";
    String takePhoto = "拍照";
    String selfieCheckChangeBeauty = "selfiecheck_change_beauty";
    String adSelfieArBuySuccess = "ad_selfie_ar_buy_success";
    String homeSetIns = "home_set_ins";
    String topBannerArClick = "top_banner_ARclk";
    String caDeletePhotoDialogShow = "ca_delete_photo_dialog_show";
    String homeSetBeautyPointRegister = "home_set_beautypoint_register";
    String homeSetBeautyPointItemBuyUseBuy = "home_set_beautypoint_item_buyuse_buy";
    String loginPageLoginClick = "login_page_loginclk";
    String albumRetouchDone = "album_retouch_done";
    String btpItemFilterAquarelleNoTry = "btp_item_filter_aquarelle_notry";
    String detectMode = "detect_mode";
    String selfieVideoNoseClick = "selfievidio_nose_click";
    String arShareImpression = "ARshare_imp";
    String giphyImpression = "giphy_imp";
    String beauAdjustClick = "beau_ajust_clk";
    String topBannerIpAd = "topbanner_IP_ad";
    /**
     * Duplicate of close.
     */
    String closeLabel = "关闭";
    String darkCircles = "黑眼圈";
    String flashlight = "闪光灯";
    String cameraAuthAppr = "camera_auth_appr";
    String adShow = "ad_show";
    String pickFromAlbum = "从相册选取";
    String adHomeMoreAdShow = "ad_home_more_adshow";
    /**
     * Duplicate of adBeautifySaveInterstitialShow.
     */
    String adBeautifySaveInterstitialShowAlt = "ad_beautify_save_interstitial_show";
    String homeSetPhoto = "home_set_photo";
    String adHomeTopBannerAppWallShow = "ad_home_topbanner_appwall_show";
    String caDeletePhotoDialogDelete = "ca_delete_photo_dialog_delete";
    String homeSetBeautyPointLogin = "home_set_beautypoint_login";
    String homeSetBeautyPointItemBuyUseNotBuy = "home_set_beautypoint_item_buyuse_notbuy";
    String loginPageRegisterClick = "login_page_registerclk";
    String albumRetouchClearSelection = "album_retouch_clear_selection";
    String btpTaskIdClaimSuccess = "btp_taskid_claim_success";
    String pixelDensity = "像素密度";
    /**
     * Duplicate of softHairSlider.
     */
    String softHairSliderAlt = "柔发滑竿";
    String arShareClick = "ARshare_clk";
    String giphyHotClick = "giphy_hotclick";
    String adjustFunctionClick = "调节功能内点击";
    String topBannerPushAd = "topbanner_push_ad";
    /**
     * Same text as scoreLabel.
     */
    String score = "分数";
    String beautyFaceDeeplinkYes = "beauty_face_deeplink_yes";
    String rearAutoMode = "后置自动";
    String cameraAuthYes = "camera_auth_yes";
    String adIdDisplayCount = "广告ID展示量";
    String homeSetting = "homesetting";
    String adHomeMoreAdClick = "ad_home_more_adclick";
    /**
     * Duplicate of adBeautifySaveInterstitialClick.
     */
    String adBeautifySaveInterstitialClickAlt = "ad_beautify_save_interstitial_click";
    String homeSetUpdate = "home_set_update";
    String adHomeTopBannerAppWallClick = "ad_home_topbanner_appwall_click";
    String caDeletePhotoDialogCancel = "ca_delete_photo_dialog_cancel";
    String homeSetBeautyPointBecExchangeClickYes = "home_set_beautypoint_becexchange_click_yes";
    String homeSetBeautyPointItemBuyUseBuyTryNow = "home_set_beautypoint_item_buyuse_buy_trynow";
    String eventDetailImpressionClickYes = "event_detail_impression_click_yes";
    String albumPageGrid = "album_page_grid";
    String hasProp = "是否已有道具";
    String screenResolution = "屏幕分辨率";
    /**
     * Duplicate of faceSlimSlider.
     */
    String faceSlimSliderAlt = "瘦脸滑竿";
    /**
     * Starts with a capital S. The Dscore_ keys also begin upper case, so lower-casing keys before
     * comparing changes every one of them.
     */
    String sscoreImpression = "Sscore_imp";
    String giphyApiCall = "giphy_apicall";
    String faceSlimMode = "瘦脸模式";
    String topBannerVipAd = "topbanner_VIP_ad";
    String movingAvgApply = "movingAvg_apply";
    String beautyFaceDeeplinkCancel = "beauty_face_deeplink_cancel";
    String rearEnable = "后置开启";
    String albumAuthAppr = "album_auth_appr";
    String appHomeImagePopup = "APP首页图片弹窗";
    String interfacePage = "界面";
    String adHomeMoreBannerShow = "ad_home_more_banner_show";
    /**
     * Same value as selfieTakePicFirstLevel.
     */
    String selfieTakePicFirstLevelV2 = "selfietakepic_firstlevel";
    String homeSetSuggestion = "home_set_suggestion";
    String shootDuration = "拍摄时长";
    String caMcPhotoDeleteDialogDeleteLocal = "ca_mc_photo_delete_dialog_delete_local";
    String homeSetBeautyPointBecExchangeClickNo = "home_set_beautypoint_becexchange_click_no";
    String homeSetBeautyPointItemBuyUseBuyLater = "home_set_beautypoint_item_buyuse_buy_later";
    String eventDetailImpressionClickNo = "event_detail_impression_click_no";
    String albumPageGridChoose = "album_page_grid_choose";
    String eventUploadPhotoShow = "event_upload_photo_show";
    String deviceSdkVersion = "设备SDK版本";
    /**
     * Duplicate of chinSlider. chinSliderKey holds the English chin_slider and is a separate key.
     */
    String chinSliderAlt = "下巴滑竿";
    String sscoreNotNow = "Sscore_NotNow";
    String beautyArTabClick = "beauty_ar_tab_clk";
    String faceSlimSliderValue = "瘦脸滑竿值";
    String topBannerNewFuncAd = "topbanner_newfunc_ad";
    String movingAvgSkip = "movingAvg_skip";
    String cheek = "脸颊";
    String rearDisable = "后置关闭";
    String albumAuthYes = "album_auth_yes";
    String magicPenUse = "魔幻笔画笔使用";
    String homePage2 = "首页02";
    String adHomeMoreBannerClick = "ad_home_more_banner_click";
    /**
     * Same value as selfieSaveFirstLevel.
     */
    String selfieSaveFirstLevelAlt = "selfiesave_firstlevel";
    String homeSetEvaluate = "home_set_evaluate";
    String saveDuration = "保存时长";
    String caMcPhotoDeleteDialogDeleteCloud = "ca_mc_photo_delete_dialog_delete_cloud";
    String homePopupPointSystemYes = "home_popup_pointsystem_yes";
    String homeSetBeautyPointItemBuyUseAgainImpression = "home_set_beautypoint_item_buyuse_again_impression";
    String eventDetailImpression = "event_detail_impression";
    String albumRetouchTabFilter = "album_retouch_tab_filter";
    String applyEffectBlackShow = "apply_effect_black_show";
    String glVersion  = "GL版本";
    /**
     * Duplicate of eyeSlider. eyeSliderKey holds eye_slider.
     */
    String eyeSliderAlt = "眼睛滑竿";
    String sscoreSubmit = "Sscore_Submit";
    String hdShareIcon  = "HDshare_icon";
    String lightSliderValue = "打光滑竿值";
    String topBannerNormalAd = "topbanner_normal_ad";
    String movingAvgImpression = "movingAvg_imp";
    String beautySwitchFacesClick = "beauty_switch_faces_clk";
    String rearFlashlight = "后置手电筒";
    /**
     * Spelled no_arnofilter, which differs from selfieSaveNoArNoFilter's noARnofilter.
     */
    String selfieSaveNoArNoFilterAlt = "selfiesave_no_arnofilter";
    String outOfAppPushDisplayCount = "机外push展示量";
    String selfieShareRecommend = "selfiesharerecommend";
    String adHomeMoreBannerSave = "ad_home_more_banner_save";
    String adVipPurchaseClick = "ad_vip_purchase_click";
    String homeSetPurchase = "home_set_purchase";
    String arValidClickForBack = "ar_validclick_forback";
    String caMcPhotoDeleteDialogCancel = "ca_mc_photo_delete_dialog_cancel";
    String homePopupPointSystemNo = "home_popup_pointsystem_no";
    String homeSetBeautyPointItemBuyUseAgainBuy = "home_set_beautypoint_item_buyuse_again_buy";
    /**
     * The value spells imression, without the p, and eventUploadImpressionYes and
     * eventUploadImpressionNo share that spelling. Searches have to use the text as written here
     * rather than the constant name.
     */
    String eventUploadImpression = "event_upload_imression";
    String albumRetouchTabBeautify = "album_retouch_tab_beautify";
    String applyEffectGrayShow = "apply_effect_gray_show";
    String gpuVendorModel = "GPU厂商及型号";
    /**
     * Duplicate of nostrilSlider.
     */
    String nostrilSliderAlt = "鼻翼滑竿";
    /**
     * Same value as dscoreImpressionAlt.
     */
    String dscoreImpression = "Dscore_imp";
    String hdShareChoosePageImpression = "HDshare_choosepage_imp";
    String skinSmoothMode = "磨皮模式";
    String eliminateYes = "eliminate_yes";
    String movingAvgSkinClick = "movingAvg_skin_clk";
    String beautySkinDeeplinkYes = "beauskin_deeplink_yes";
    String frontEnable = "前置开启";
    String selfieSaveOnlyFilter = "selfiesave_onlyfilter";
    String pikaFilterDownload = "pikafilterdownload";
    String crossPromoApp = "互推App";
    String adHomeMoreCard1Show = "ad_home_more_card1_show";
    String movieAppr = "movie_appr";
    String homeSetAbout = "home_set_about";
    String videoArValidClickForBack = "video_ar_validclick_forback";
    String caMainPageShowRed = "ca_mainpage_show_red";
    String homePopupBecExchangeYes = "home_popup_becexchange_yes";
    String homeSetBeautyPointItemBuyUseAgainTryNow = "home_set_beautypoint_item_buyuse_again_trynow";
    String eventUploadImpressionYes = "event_upload_imression_yes";
    String albumRetouchFilterClick = "album_retouch_filter_click";
    String albumPhotoViewSide = "album_photo_view_side";
    String gpuClockSpeed = "GPU主频";
    String norsaToSelfieTakePicTime = "norsato_selfietakepic_time";
    String dscoreLearnMore = "Dscore_LearnMore";
    String hdShareChoosePageShare = "HDshare_choosepage_share";
    String eyeEnlargeMode = "眼睛放大模式";
    String beautyArValidClick = "beauty_ar_validclk";
    String movingAvgBeautyClick = "movingAvg_beauty_clk";
    String beautyEyesDeeplinkYes = "beaueyes_deeplink_yes";
    String frontDisable = "前置关闭";
    /**
     * Third name for the text held by effectId.
     */
    String effectIdSecondary = "特效ID";
    String effectModePreviewDownload = "特效模式效果预览页下载";
    String makeupCamera = "美妆相机";
    String adHomeMoreCard1Click = "ad_home_more_card1_click";
    String selfieMovie = "selfie_movie";
    String selfieFocusClick = "selfie_focus_clk";
    String adArDetailShow = "ad_ar_detail_show";
    String caMainPageClickRed = "ca_mainpage_click_red";
    String homePopupBecExchangeNo = "home_popup_becexchange_no";
    String homeSetBeautyPointItemBuyUseAgainClose = "home_set_beautypoint_item_buyuse_again_close";
    String eventUploadImpressionNo = "event_upload_imression_no";
    String albumRetouchFilterSmooth = "album_retouch_filter_smooth";
    String albumPhotoAssessment = "album_photo_assessment";
    String cpuVendorModel = "CPU厂商及型号";
    String norsaToSelfieSaveTime = "norsato_selfiesave_time";
    /**
     * CamelCase NotInterested. dscoreNotInterestedLower holds Dscore_notinterested, so the two are
     * distinct values that differ only in case.
     */
    String dscoreNotInterested = "Dscore_NotInterested";
    String hdShareSingleShare = "HDshare_singleshare";
    String acneMode = "祛痘模式";
    /**
     * Duplicate of dscoreImpression.
     */
    String dscoreImpressionAlt = "Dscore_imp";
    String movingAvgBeautyTouch = "movingAvg_beauty_touch";
    String method = "方式";
    String selfieAnime = "selfie_anime";
    String effectModeConfirmDownload = "特效模式效果确认页下载";
    String beautyShareRecommend = "beausharerecommend";
    String adHomeMoreCard1Save = "ad_home_more_card1_save";
    String movieTakePic = "movie_takepic";
    String isSuccess = "is_success";
    String data = "data";
    String caBackupDialogShow = "ca_backup_dialog_show";
    String homePopupBecExchange = "home_popup_becexchange";
    String homeSetBeautyPointItemBuyUseBadNetImpression = "home_set_beautypoint_item_buyuse_badnet_impression";
    String eventUploadFailure = "event_upload_failure";
    String albumRetouchFilterDark = "album_retouch_filter_dark";
    String albumPhotoAssessmentView = "album_photo_assessment_view";
    String cpuFeatures = "CPUFeatures";
    String selfieConfirmWatermark = "selfieconfirm_watermark";
    String dscoreClose = "Dscore_close";
    String hdShareMultipleShare = "HDshare_multipleshare";
    String acneSliderValue = "祛痘滑竿值";
    /**
     * Dscore_interested is a substring of dscoreNotInterestedLower's value, so a contains check
     * for this value also matches that negative key. An exact equals check does not.
     */
    String dscoreInterested = "Dscore_interested";
    String defaultFirebaseRequest = "default_firebase_req";
    String clickCross = "点打叉";
    String selfieConfirmBack = "selfieconfirm_back";
    String delayMode = "延时方式";
    String filterDownload = "filter_dl";
    String currentMakeup = "当前妆容";
    String airbrush = "Airbrush";
    String adHomeMoreCard2Show = "ad_home_more_card2_show";
    String movieFilter = "movie_filter";
    String adSelfieSaveIconShow = "ad_selfie_save_icon_show";
    String themeId = "theme_id";
    String caBackupDialogClick = "ca_backup_dialog_click";
    String homePopupPointSystem = "home_popup_pointsystem";
    String beautySmoothYes = "beausmoothyes";
    String activityId = "活动ID";
    String albumRetouchFilterBlur = "album_retouch_filter_blur";
    String albumPhotoAssessmentSlide = "album_photo_assessment_slide";
    String ardiyIcon = "ardiy_icon";
    String selfieConfirmWatermarkMaterial = "selfieconfirm_watermarkmaterial";
    String popupShowDuration = "弹窗展示时长";
    String hdShareCopyLink = "HDshare_copylink";
    String brightenEyesMode = "亮眼模式";
    /**
     * Lower-case counterpart of dscoreNotInterested.
     */
    String dscoreNotInterestedLower = "Dscore_notinterested";
    String defaultFirebaseSuccess = "default_firebase_suc";
    String other = "其他";
    String selfieBack = "selfie_back";
    String delay3s = "延时3s";
    String phoneAuthAppr = "phone_auth_appr";
    String outOfAppPushEntryCount = "机外push进入次数";
    String faceRecognition = "人脸识别";
    String adHomeMoreCard2Click = "ad_home_more_card2_click";
    String movieFilterIdClick = "movie_filterid_click";
    String confirmPageVideo = "confirmpage_video";
    String pictureCropUpload = "picturecrop_upload";
    String caBackupDialogCancel = "ca_backup_dialog_cancel";
    /**
     * The value reads backeup and reigster, and caMyCreationSettingBackupLogin also uses backeup.
     * Queries must match this exact spelling, while caMcPhotoSettingBackupRegister spells
     * backup_register normally.
     */
    String caMyCreationSettingBackupRegister = "ca_mycreation_setting_backeup_reigster";
    String beautyEnlargeYes = "beauenlargeyes";
    String pageProfileClick = "page_profile_click";
    /**
     * The value contains beauatretouch. The recorded text is what search tools must use, not the
     * spelling implied by the constant name.
     */
    String albumRetouchBeautyRetouch = "album_retouch_beauatretouch";
    String albumPhotoAssessmentPoint = "album_photo_assessment_point";
    String ardiyIconVideo = "ardiy_icon_video";
    String ardiyValidClick = "ardiy_validclick";
    String selfieClickMakeupCategory = "selfie_clk_makeup_category";
    /**
     * Duplicate of score.
     */
    String scoreLabel = "分数";
    String beautyArClick = "beauty_ar_clk";
    String teethWhitenMode = "美牙模式";
    String dscoreSkip = "Dscore_skip";
    String defaultFirebaseApply = "default_firebase_apply";
    String selfieCompareClick = "selfie_compare_clk";
    String returnType = "返回类型";
    String delay6s = "延时6s";
    String topBannerImpression = "top_banner_imp";
    String adStartScreenAppr = "ad_startscreenappr";
    String multiFace = "多人脸";
    String adHomeMoreCard2Save = "ad_home_more_card2_save";
    String filterId = "filter_id";
    String confirmPageNormal = "confirmpage_normal";
    String homeSetProfileWallet = "home_set_profile_wallet";
    String homeSetBeautyPointImpression = "home_set_beautypoint_impression";
    String caMcPhotoSettingBackupRegister = "ca_mc_photo_setting_backup_register";
    String beautyContouringYes = "beaucontouringyes";
    String pageBeautyPointClick = "page_beautypoint_click";
    String albumRetouchSave = "album_retouch_save";
    String albumPhotoAssessmentEdit = "album_photo_assessment_edit";
    String ardiyValidClickVideo = "ardiy_validclick_video";
    String selfieClickMakeupMaterial = "selfie_clk_makeup_material";
    /**
     * Duplicate of position.
     */
    String positionLabel = "位置";
    String beautyArCancel = "beauty_ar_cancel";
    String isPurchase = "是否购买";
    String dscoreTrySkip = "Dscore_tryskip";
    String selfieFrClick = "selfie_FR_clk";
    String selfieBrightnessClick = "selfie_brightness_clk";
    String backBottomLeft = "左下角返回";
    String noDelay = "不延时";
    String phoneAuthYes = "phone_auth_yes";
    String startPageAdIdDisplayCount = "启动页广告ID展示量";
    String singleFace = "单人脸";
    /**
     * Same text as magicBrushYesAlt.
     */
    String magicBrushYes = "magicbrushyes";
    String lightId = "light_id";
    String confirmPageMovie = "confirmpage_movie";
    String movieFrame = "movie_frame";
    String caMcPhotoSettingBackupFullStorage = "ca_mc_photo_setting_backup_fullstorage";
    String caCloudAlbumClickRegister = "ca_cloudalbum_click_register";
    String beautyDarkCircleYes = "beaudarkcircleyes";
    String pageHomeSetClick = "page_homeset_click";
    String eventToBeauty = "event_to_beauty";
    String photoAssessmentView = "photo_assessment_view";
    String selfieClickMakeupNone = "selfie_clk_makeup_none";
    String popupHomeClose = "弹窗首页关闭";
    String beautyArYes = "beauty_ar_yes";
    String magicPenMaterialId = "魔幻笔素材id";
    String dscoreTryIt = "Dscore_tryit";
    String selfieFrImpression = "selfie_FR_imp";
    String beautyCompareClick = "beauty_compare_clk";
    String backTopLeft = "左上角返回";
    String smartBeautyShape = "智能美型";
    String adSelfieSaveCard1Click = "ad_selfie_save_card1_click";
    /**
     * The value ends in clic, with no trailing k. adStartScreenAppr shares the ad_startscreen
     * prefix, so a prefix filter finds both.
     */
    String adStartScreenClick = "ad_startscreenclic";
    String select = "选择";
    /**
     * Same text as mosaicYesAlt.
     */
    String mosaicYes = "mosaicyes";
    String isUpdate = "is_update";
    String confirmPageAnime = "confirmpage_anime";
    String movieInputPic = "movie_inputpic";
    String caMcPhotoSettingBackupWithoutLogin = "ca_mc_photo_setting_backup_withoutlogin";
    String caMyCreationSettingBackupLogin = "ca_mycreation_setting_backeup_login";
    String beautyBrightenYes = "beaubrightenyes";
    String myEventBannerClick = "myevent_banner_click";
    String homeMessageEnter = "home_message_enter";
    String photoAssessmentMark = "photo_assessment_mark";
    String arCategory = "AR分类";
    String selfieClickMakeupCancel = "selfie_clk_makeup_cancel";
    String learnMorePageClose = "learnmore页关闭";
    /**
     * Ends in a lower-case id, so it differs from arMaterialId and its duplicates, which end in
     * ID.
     */
    String arMaterialIdLower = "AR素材id";
    String materialColor = "素材颜色";
    String arSearchClick = "ar_search_clk";
    String selfieH5Impression = "selfie_h5_imp";
    /**
     * Same value as deviceModelLabel.
     */
    String deviceModel = "device_model";
    /**
     * Same value as physicalBackKeyLabel.
     */
    String physicalBackKey = "物理返回键";
    /**
     * A single Chinese character, the same as onLabel. off and offLabel form the matching pair.
     */
    String on = "开";
    String adSelfieSaveCard2Click = "ad_selfie_save_card2_click";
    String startPageAdIdClickCount = "启动页广告ID点击量";
    String dismiss = "不了";
    String adSelfieSaveIconClick = "ad_selfie_save_icon_click";
    /**
     * Same value as directionLabel. horizontal and vertical hold the English orientation words.
     */
    String direction = "direction";
    String beautyPage = "beautypage";
    String arPictureSaveForBack = "arpicturesave_forback";
    String selfieUpGallery = "selfie_up_gallery";
    String caMcPhotoSettingBackupLogin = "ca_mc_photo_setting_backup_login";
    String beautyWhitenYes = "beauwhitenyes";
    String albumImpression = "album_impression";
    String messageImpression = "message_impression";
    String photoAssessmentClose = "photo_assessment_close";
    String manualChangeMaterial = "手动点击更换素材";
    String videoClickMakeupCategory = "video_clk_makeup_category";
    String selfieH5Click = "selfie_h5_clk";
    String photoRatio = "照片比例";
    String materialType = "素材种类";
    String arSearchKeyword = "ar_search_keyword";
    String montageIconImpression = "montage_icon_imp";
    String deviceCategory = "机型类别";
    String selfieConfirmShare = "selfieconfirm_share";
    String off = "关";
    /**
     * The no_arnofilter spelling, distinct from selfieTakePicNoArNoFilter.
     */
    String selfieTakePicNoArNoFilter2 = "selfietakepic_no_arnofilter";
    String adPopularize = "ad_popularize";
    String goRate = "去好评";
    String platform = "platform";
    String horizontal = "horizontal";
    String selfiePage = "selfiepage";
    String takeArVideoSaveForBack = "takearvideosave_forback";
    String selfieCameraDefaultFilter = "selfie_camera_defaultfilter";
    String caCloudAlbumClickLogin = "ca_cloudalbum_click_login";
    String homeUpdatedVersionImpression = "home_updated_version_impression";
    String homePopupPointSystemItem = "home_popup_pointsystem_item";
    String messageClick = "message_click";
    String photoAestheticsAssessment = "photo_aesthetics_assessment";
    String arMaterialPosition = "AR素材位置";
    String videoClickMakeupMaterial = "video_clk_makeup_material";
    String channel = "渠道";
    String beautyArGroupShow = "beauty_ar_groupshow";
    /**
     * Same as autoLabel. manualPlusAuto contains both this text and manual's, so substring
     * matching on either finds it.
     */
    String auto = "自动";
    String arSearchHotword = "ar_search_hotword";
    String montageCreateImpression = "montage_create_imp";
    /**
     * low, medium and high are single characters, so any consumer that expects a numeric level
     * receives text and must map it itself.
     */
    String low = "低";
    String selfieConfirmFilter = "selfieconfirm_filter";
    String shootMode = "拍照模式";
    String selfieTakePicOnlyFilter = "selfietakepic_onlyfilter";
    String webViewTrans = "webviewtrans";
    String feedbackEntryCount = "写反馈入口进入数";
    String homeClickBeautyNewFirst = "home_clk_beauty_newfirst";
    String vertical = "vertical";
    String selfieVideoPage = "selfievideopage";
    String selfieVideo = "selfie_video";
    String beautyEditClick = "beauty_editclk";
    String selfieInputPicChangeBeauty = "selfie_inputpic_change_beauty";
    String homeUpdatedVersionImpressionClickAgree = "home_updated_version_impression_click_agree";
    String homePopupPointSystemItemYes = "home_popup_pointsystem_item_yes";
    String submitProtocol = "submit_protocol";
    String adAssessmentBannerClick = "ad_assessment_banner_clk";
    String ardiy = "ARDIY";
    String videoClickMakeupNone = "video_clk_makeup_none";
    String storePageRestoreSuccess = "商店页恢复成功";
    String beautyArRequestDownload = "beauty_ar_requestdownload";
    /**
     * Duplicate text shared with manualLabel.
     */
    String manual = "手动";
    String arSearchHotMaterial = "ar_search_hotmaterial";
    String montageCreateAlbum = "montage_create_album";
    String medium = "中";
    String selfieConfirmBeautyLevel = "selfieconfirm_beautylevel";
    String quickSelfie = "快速自拍";
    String beautyReshapeYes = "beaureshapeyes";
    String outOfAppPushWebViewJump = "机外push webview跳转";
    String settingsPage = "设置页";
    String homeClickDiscoverNewFirst = "home_clk_discover_newfirst";
    /**
     * English lower-case yes, distinct from the Chinese value in yes.
     */
    String yesValue = "yes";
    String selfieSettingPage = "selfiesettingpage";
    String selfieSwitchFlash = "selfie_switch_flash";
    String filterCatClick = "filter_cat_click";
    String selfieInputPicChangeFilter = "selfie_inputpic_change_filter";
    String homeUpdatedVersionImpressionClickLater = "home_updated_version_impression_click_later";
    String selfieAlbumAppr = "selfiealbum_appr";
    String submitProtocolAgree = "submit_protocol_agree";
    String filterFavorite = "filter_favorite";
    String giphy = "giphy";
    String videoClickMakeupCancel = "video_clk_makeup_cancel";
    String serverRestoreSuccess = "服务端恢复成功";
    String beautyArDownload = "beauty_ar_download";
    String manualPlusAuto = "手动加自动";
    String arSearchClickMaterial = "ar_search_clkmaterial";
    String montageCreatePhotoRequest = "montage_create_photoreq";
    String high = "高";
    String selfieConfirmMakeup = "selfieconfirm_makeup";
    String normalShoot = "正常拍照";
    /**
     * Duplicate of deviceModel.
     */
    String deviceModelLabel = "device_model";
    String photoSelectPage = "照片选择页";
    String adSelfieSaveNewPv = "ad_selfie_save_new_pv";
    String adSaveBeautifyBack = "ad_save_beautify_back";
    /**
     * English lower-case no, distinct from the Chinese value held by no.
     */
    String no2 = "no";
    String filterCenter = "filtercenter";
    String selfieSwitchCamera = "selfie_switch_camera";
    String beautySubFeature = "美颜子功能";
    /**
     * Another name for the shared 来源 value.
     */
    String sourceTag2 = "来源";
    String selfiePageEnterAlbum = "selfiepage_enter_album";
    String selfieAlbumEditClick = "selfiealbum_edit_click";
    String messageCategory = "消息分类";
    String filterFavoriteRemove = "filter_favorite_remove";
    String selfieBodyBeautyBombShow = "selfie_body_beauty_bomb_show";
    String selfieBeautyFuncAppr = "selfie_beauty_func_appr";
    String restoreServerFail = "restore_server_fail";
    String beautyArDelete = "beauty_ar_delete";
    String beauCorProtateYes = "beau_corprotate_yes";
    String arMuteButton = "ar_mutebutton";
    String montageCreateCancel = "montage_create_cancel";
    String brightnessSliderValue = "亮度滑竿值";
    String selfieSetting = "selfie_setting";
    /**
     * Same text as ratio.
     */
    String ratioLabel = "比例";
    String level = "level";
    String selfieMode = "自拍模式";
    String adSelfieSaveOldPv = "ad_selfie_save_old_pv";
    String adSaveBeautifyPv = "ad_save_beautify_pv";
    String moveCheckAppr = "movecheck_appr";
    String homePage3 = "homepage";
    String selfieSwitchRatio = "selfie_switch_ratio";
    String editSubFeature = "编辑子功能";
    String album = "相册";
    String entryForm = "进入形式";
    String selfieAlbumShareClick = "selfiealbum_share_click";
    String eventUploadEdit = "event_upload_edit";
    String filterIdLabel = "滤镜id";
    String selfieBodyBeautyClickNext = "selfie_body_beauty_clk_next";
    String selfieConfirmBeautyFuncAppr = "selfieconfirm_beauty_func_appr";
    String failureReason = "失败原因";
    String unused = "未使用";
    String galdaRixSwitch = "galdarix_switch";
    /**
     * Duplicate of status.
     */
    String statusLabel = "状态";
    String montageCreateFinish = "montage_create_finish";
    String saveStorageAlertImpression = "save_storage_alert_imp";
    String selfieSettingDelay = "selfie_setting_delay";
    /**
     * A literal colon-separated label, as is ratio43's 4:3. Code that needs the proportion as a
     * number must split on the colon, for example turning 4:3 into 4 and 3, giving 1.333.
     */
    String ratio11 = "1:1";
    String arGroup = "ar_group";
    String advancedBeautyMode = "高级美颜模式";
    String videoShareVideo = "video_sharevideo";
    String adSaveBeautifyContinue = "ad_save_beautify_continue";
    String moveCheckBack = "movecheck_back";
    String discoverPage = "discoverpage";
    String selfieFilterSlideshow = "selfie_filter_slideshow";
    String crop = "裁剪";
    String cloudAlbum = "云相册";
    String topRightAlbumClick = "右上相册点击";
    String selfieAlbumDeleteClick = "selfiealbum_delete_click";
    String eventUploadLoading = "event_upload_loading";
    String filterPackageId = "滤镜包id";
    String selfieBodyBeautyClickTry = "selfie_body_beauty_clk_try";
    /**
     * Uses selfievideo_, unlike selfieVideoBeautyResetClick's selfievidio_.
     */
    String selfieVideoBeautyFuncAppr = "selfievideo_beauty_func_appr";
    String selfieAlbumSharePlatformClick = "selfiealbum_share_platform_clk";
    String dispersionYes = "dispersion_yes";
    String arSlipperMove = "ar_slipper_move";
    String clickOpen = "点击打开";
    String montageAdjust = "montage_adjust";
    String saveStorageAlertClean = "save_storage_alert_clean";
    String selfieSettingTouchscreen = "selfie_setting_touchscreen";
    String ratio43 = "4:3";
    String arGroupShow = "ar_groupshow";
    String setFinalStatus = "设置最终状态";
    String selfieShareSelfie = "selfieshareselfie";
    String adSaveBeautifyHome = "ad_save_beautify_home";
    String moveCheckShare = "movecheck_share";
    String animeEditPage = "animeeditpage";
    String selfieArExposure = "selfie_ARexposure";
    String brightness = "亮度";
    String selfieZh = "自拍";
    String topIcon = "上方icon";
    String selfieAlbumSwipe = "selfiealbum_swipe";
    String eventUploadSize = "event_upload_size";
    String albumPhotoViewAll = "album_photo_view_all";
    String selfieBodyClick = "selfie_bodyclk";
    String category = "分类";
    String movieAlbumAppr = "moviealbum_appr";
    String beautyGranuleYes = "beauty_granule_yes";
    /**
     * Duplicate of arMaterialId.
     */
    String arMaterialIdCaps = "AR素材ID";
    String clickClose = "点击关闭";
    String montageMoreFace = "montage_moreface";
    String abTestEnterEvent = "abtest_enter_event";
    String selfieSettingBeauty = "selfie_setting_beauty";
    String fullScreen = "全屏";
    /**
     * Same value as clickBeautyLabel.
     */
    String clickBeauty = "clk_beauty";
    /**
     * Duplicate of on.
     */
    String onLabel = "开";
    String selfieShareBeauty = "selfiesharebeauty";
    String adSaveBeautifyShare = "ad_save_beautify_share";
    String moveCheckSave = "movecheck_save";
    String profilePage = "profilepage";
    String videoSelfieArExposure = "video_selfie_ARexposure";
    String contrast = "对比度";
    String key = "key";
    String bottomAlbumClick = "下方album点击";
    String pageStayDuration = "页面停留时长";
    String iapFailFaqFeedback = "iap_fail_faq_feedback";
    String albumPhotoViewBack = "album_photo_view_back";
    String selfieCheckBodyClick = "selfiecheck_bodyclk";
    /**
     * Same text as filterTitle. filterIdLabel and filterPackageId both start with these two
     * characters, so startsWith on this value matches them as well.
     */
    String filterLabel = "滤镜";
    String movieAlbumBackClick = "moviealbum_back_click";
    String beautyFocusYes = "beauty_focus_yes";
    String mode = "模式";
    String spaceInsufficient = "space_insufficient";
    String montageAdjustClick = "montage_adjust_clk";
    String selfieColorPlusClick = "selfie_colorplus_clk";
    String selfieSettingSet = "selfie_setting_set";
    String filterCentreImpression = "filter_centre_imp";
    String selfieCheckFilterClick = "selfiecheck_filter_click";
    /**
     * Duplicate of off.
     */
    String offLabel = "关";
    String videoShareHome = "video_sharehome";
    String adAlbumAppWallShow = "ad_album_appwall_show";
    String moveCheckFilter = "movecheck_filter";
    String selfiePageVideo = "selfiepage_video";
    String selfieCheckFilterExposure = "selfiecheck_filterexposure";
    String sharpness = "清晰度";
    String video = "視屏";
    String swipeUp = "上划";
    /**
     * Duplicate of entryForm.
     */
    String entryFormLabel = "进入形式";
    String albumPhotoView = "album_photo_view";
    String albumPageBack = "album_page_back";
    String selfieSlimClick = "selfie_slim_click";
    String beautyLabel = "美颜";
    String movieAlbumShareClick = "moviealbum_share_click";
    String beautyFocusEffectClick = "beauty_focus_effectclk";
    String arSliderValue = "AR滑竿值";
    String displayTiming = "展示时机";
    String montageAdjustSave = "montage_adjust_save";
    String selfieColorPlusTime = "selfie_colorplus_time";
    String selfieSettingQuick = "selfie_setting_quick";
    String inAppPushImpression = "inapp_push_imp";
    String beautyFilterTap = "beauty_filter_click";
    String featureSharePage = "功能分享页";
    String selfieShareHome = "selfiesharehome";
    String adAlbumAppWallClick = "ad_album_appwall_click";
    String moveCheckFilterClick = "movecheck_filter_click";
    String selfiePageNormal = "selfiepage_normal";
    /**
     * Duplicate of filterLabel.
     */
    String filterTitle = "滤镜";
    String saturation = "饱和度";
    String photo = "照片";
    /**
     * Starts bearelight, not beau. A prefix search on beau that finds beautySmoothYes and the
     * other beau toggles skips this key.
     */
    String beautyRelightYes = "bearelightyes";
    String homeEventEnter = "home_event_enter";
    String applyEffectView = "apply_effect_view";
    String compareResultsAlbumClick = "compare_results_album_clk";
    String selfieLegClick = "selfie_leg_click";
    String fullBodyShape = "全身美型";
    String movieAlbumDeleteClick = "moviealbum_delete_click";
    String softFocusSliderValue = "柔焦滑竿值";
    String videoSavePageImpression = "video_savepage_imp";
    String beforeHomePage = "首页前";
    String beautyFaceDeeplink = "beauty_face_deeplink";
    String setColorPlusClick = "set_colorplus_clk";
    String selfieCheckRealtimeReshape = "selfiecheck_realtime_reshape";
    String emptyString = "";
    String selfieFilterClick = "selfie_filter_click";
    String advancedBeautySharePage = "高级美颜分享页";
    String adSelfieOldSaveAll = "ad_selfie_old_save_all";
    /**
     * Duplicate of magicBrushYes.
     */
    String magicBrushYesAlt = "magicbrushyes";
    String moveCheckLightSlide = "movecheck_light_slide";
    String selfiePageMovie = "selfiepage_movie";
    String caMainPageShow = "ca_mainpage_show";
    String colorTemperature = "色温";
    String adSaveSelfieShareFbStory = "ad_save_selfieshare_fbstory";
    /**
     * The digits 20 are part of the key text and are not parsed as a value. clickRelightNoFace is
     * a separate key.
     */
    String clickRelightFaceless20 = "clk_relight_faceless20";
    String myPostViewPhoto = "mypost_view_photo";
    String albumApplyEffectClickAll = "album_apply_effect_click_all";
    String adRvFilterDetailBtpShow = "ad_rv_filter_detail_btp_show";
    String selfieHeadClick = "selfie_head_click";
    String makeup = "美妆";
    String movieAlbumSwipe = "moviealbum_swipe";
    String softFocusEffect = "柔焦效果";
    String videoSavePageGifImpression = "video_savepage_gif_imp";
    String afterHomePage = "首页后";
    String editPhotoClickZoom = "editphoto_click_zoom";
    String adSelfieSaveSharePlatform = "ad_selfiesave_shareplatform";
    String realtimeBeautyType = "实时美型种类";
    String arActivityShareAppr = "ARactivity_share_appr";
    String positionKey = "position";
    String selfieSharePage = "自拍分享页";
    String adSelfieOldSave = "ad_selfie_old_save";
    /**
     * Duplicate of mosaicYes.
     */
    String mosaicYesAlt = "mosaicyes";
    String moveCheckUpdateAfter = "movecheck_update_after";
    String selfiePageAnime = "selfiepage_anime";
    String caMainPageClick = "ca_mainpage_click";
    String halo = "晕影";
    String adSaveBeautifyShareFbStory = "ad_save_beautifyshare_fbstory";
    String clickRelightNoFace = "clk_relight_noface";
    String myPostHomeSetEnter = "mypost_homeset_enter";
    String retouchSelectPhotoView = "retouch_select_photo_view";
    String adRvFilterDetailBtpClick = "ad_rv_filter_detail_btp_clk";
    String selfieBodyResetClick = "selfie_body_reset_click";
    String albumClickAmplify = "album_clk_amplify";
    String movieAlbumSharePlatformClick = "moviealbum_share_platform_clk";
    String softFocusMode = "柔焦模式";
    String videoSavePageGifClick = "video_savepage_gif_clk";
    String adStartAwakeSkip = "ad_start_awake_skip";
    String montageNoseClick = "montage_nose_click";
    String selfieConfirmAppr = "selfieconfirm_appr";
    String face = "face";
    String arActivityShareCopy = "ARactivity_share_copy";
    String filterCentreClick = "filter_centre_clk";
    String magicPenSharePage = "魔幻笔分享页";
    String adSelfieNewSave = "ad_selfie_new_save";
    /**
     * Same text as framesYes.
     */
    String framesYesAlt = "framesyes";
    String backType = "back_type";
    String videoArchangeMaterial = "video_archangematerial";
    String caMyCreationClick = "ca_mycreation_click";
    String smartFillLight = "智能补光";
    String adTopBannerShow = "ad_topbanner_show";
    String adStartPageShow = "ad_start_page_show";
    String myEventBeautyPointEnter = "myevent_beautypoint_enter";
    String albumPhotoCompareClick = "album_photo_compare_click";
    String adRvFilterPointInsufficient = "ad_rv_filter_point_insufficient";
    String selfieCheckSlimClick = "selfiecheck_slim_click";
    String albumClickBeauty = "album_clk_beauty";
    /**
     * Mixes Chinese and ASCII. The abcode part is lower case and must be matched exactly.
     */
    String experimentAbCode = "实验abcode";
    /**
     * Duplicate of manual.
     */
    String manualLabel = "手动";
    String videoSavePageGifSave = "video_savepage_gifsave";
    String adType = "广告类型";
    String bannerVideoLoadSuccess = "banner_video_load_success";
    String adFeaturesVideoSave = "ad_features_video_save";
    /**
     * The lower-case English part names chin, eye, face and noseKey pair with the *_slider keys
     * such as chinSliderKey. They are distinct from the Chinese slider labels chinSlider and
     * eyeSlider.
     */
    String chin = "chin";
    String arActivityShareOut = "ARactivity_share_out";
    String adId = "ad_id";
    String anime2DCameraSharePage = "二次元相机分享页";
    String adSelfieOldShare = "ad_selfie_old_share";
    /**
     * The value spells massage. homeMessageEnter and messageClick use message, so a search for
     * home_message finds those keys but not this one.
     */
    String homeMassageClick = "home_massage_clk";
    String leftBackKey = "左侧返回键";
    String videoArButtonClick = "video_arbuttonclick";
    String caCloudAlbumClick  = "ca_cloudalbum_click";
    String highlightFade = "高光减淡";
    String adTopBannerClick = "ad_topbanner_click";
    String adAwakePageShow = "ad_awake_page_show";
    String myEventMyPostEnter = "myevent_mypost_enter";
    String albumPhotoSelectCompare = "album_photo_select_compare";
    String adRvFilterToBtpTaskClick = "ad_rv_filter_to_btp_task_clk";
    String selfieCheckLegClick = "selfiecheck_leg_click";
    String selfieContourClick = "selfie_contour_click";
    String camera2Support = "camera2_support";
    /**
     * Duplicate of auto.
     */
    String autoLabel = "自动";
    String videoSavePageBack = "video_savepage_back";
    String brandAd = "品牌广告";
    String bannerVideoLoadRequest = "banner_video_load_request";
    String adFeaturesVideoUse = "ad_features_video_use";
    String eye = "eye";
    String archangeMaterial = "archangematerial";
    String selfieFilterPackageClick = "selfie_filterpackage_click";
    String videoSelfieSharePage = "视频自拍分享页";
    String selfieInputPicCheckFilter = "selfie_inputpic_check_filter";
    String message = "message";
    /**
     * Duplicate of physicalBackKey.
     */
    String physicalBackKeyLabel = "物理返回键";
    String clickFilter = "clk_filter";
    String caUploadClick = "ca_upload_click";
    String shadow = "阴影";
    String caUploadClickPhotoNumber = "ca_upload_click_photonumber";
    String pageMyWorkClick = "page_mywork_click";
    String myPostImpression = "mypost_impression";
    String albumCompareClick = "album_compare_click";
    String adRvFilterExchangeShow = "ad_rv_filter_exchange_show";
    String selfieCheckHeadClick = "selfiecheck_head_click";
    String selfieMouthClick = "selfie_mouth_click";
    String selfieAlbumBackClick = "selfiealbum_back_click";
    String beautyClickMakeup = "beauty_clk_makeup";
    String videoSavePageSound = "video_savepage_sound";
    String interstitialAd = "插屏广告";
    String movingAvgSkinColorClick = "movingAvg_skin_color_clk";
    String adFeaturesVideoClick = "ad_features_video_click";
    String noseKey = "nose";
    /**
     * Duplicate of ar.
     */
    String arLabel = "ar";
    String filterThemeId = "filter_theme_id";
    String saveSharePageJump = "保存分享页跳转";
    String selfieInputPicCheckBeautyLevel = "selfie_inputpic_check_beautylevel";
    String newUserGuide = "newuser_guide";
    /**
     * Another name for the shared 来源 value.
     */
    String sourceTag3 = "来源";
    String filterBannerOpen = "filter_banner_open";
    String caMobileDataDialogShow = "ca_mobiledata_dialog_show";
    String colorFade = "褪色";
    String caMcPhotoSettingBackupPhotoNumber = "ca_mc_photo_setting_backup_photonumber";
    String pageMyWorkExport = "page_mywork_export";
    /**
     * Duplicate of direction.
     */
    String directionLabel = "direction";
    String albumSelectCompare = "album_select_compare";
    String adRvFilterExchangeUseClick = "ad_rv_filter_exchange_use_clk";
    String selfieCheckResetClick = "selfiecheck_reset_click";
    String selfieSkinClick = "selfie_skin_click";
    String useRecommendFilter = "是否用推荐滤镜";
    String beautyClickMakeupCategory = "beauty_clk_makeup_category";
    String videoSharePlatform = "video_share_platform";
    String nativeAd = "原生广告";
    String movingAvgSkinSmoothClick = "movingAvg_skin_smooth_clk";
    String adFeaturesBuySuccess = "ad_features_buy_success";
    String faceSlider = "face_slider";
    String arDownload = "ardownload";
    String selfieCheckFilterPackageClick = "selfiecheck_filterpackage_click";
    String continueShoot = "继续拍摄";
    String selfieInputPicCheckMakeup = "selfie_inputpic_check_makeup";
    /**
     * Begins with a capital Q, unlike most snake_case event names, so lower-case matching changes
     * it.
     */
    String questionnaireInvestigation = "Questionnaire_investigation";
    String more = "More";
    /**
     * Duplicate of clickBeauty.
     */
    String clickBeautyLabel = "clk_beauty";
    String caMobileDataDialogContinue = "ca_mobiledata_dialog_continue";
    String rotate = "旋转";
    String caCloudAlbumEvaluateClick = "ca_cloudalbum_evaluate_click";
    String pageMyWorkDelete = "page_mywork_delete";
    String filterCat = "filter_cat";
    String albumComparePhotoNum = "album_compare_photo_num";
    String adRvFilterExchangeSuccess = "ad_rv_filter_exchange_success";
    /**
     * Starts with selfievidio_, while selfieVideoFilterClick uses selfievideo_.
     */
    String selfieVideoBodyClick = "selfievidio_bodyclk";
    String selfieNoseLengthClick = "selfie_nose_length_click";
    String useRegionRecommendFilter = "使用地区推荐滤镜";
    String beautyClickMakeupMaterial = "beauty_clk_makeup_material";
    String arPreview = "ar_preview";
    String frInformation = "fr_information";
    String movingAvgImageExit = "movingAvg_image_exit";
    String adFeaturesBuySave = "ad_features_buy_save";
    String chinSliderKey = "chin_slider";
    String arStickerDelete  = "arstickerdelete";
    String beautyFilterPackageClick = "beauty_filterpackage_click";
    String selfieToMplusYes = "selfietomplusyes";
    String selfieInputPicCheckAppr = "selfie_inputpic_check_appr";
    String beautyCourse = "beauty_course";
    /**
     * Duplicate of selfieLabel. beautyTitle holds Beauty, and beautify holds the different word
     * Beautify.
     */
    String selfieTitle = "Selfie";
    String beautyBannerOpen = "beauty_banner_open";
    String caMobileDataDialogCancel = "ca_mobiledata_dialog_cancel";
    String oneKeyBeauty = "一键美颜";
    String caCloudAlbumEvaluatePopupImpression = "ca_cloudalbum_evaluate_popup_impression";
    String pageMyWorkRemovedOnlyMyWork = "page_mywork_removed_onlymywork";
    /**
     * The all-lower-case source, distinct from source's Source and from the Chinese value held by
     * origin.
     */
    String sourceKey = "source";
    String compareResultsView = "compare_results_view";
    String savePromptBtpShow = "save_prompt_btp_show";
    /**
     * Another selfievidio_ key; selfieVideoLegClick and selfieVideoHeadClick share that prefix.
     */
    String selfieVideoSlimClick = "selfievidio_slim_click";
    String selfieCheckContourClick = "selfiecheck_contour_click";
    String usePersonalRecommendFilter = "使用个人推荐滤镜";
    String beautyClickMakeupNone = "beauty_clk_makeup_none";
    String albumPuzzleClick = "album_puzzle_clk";
    String vipPageImpression = "vip_page_imp";
    String movingAvgImageClick = "movingAvg_image_clk";
    String adFeaturesBuyUse = "ad_features_buy_use";
    String eyeSliderKey = "eye_slider";
    /**
     * Third name for the text held by arMaterialId.
     */
    String arMaterialIdCapsLabel = "AR素材ID";
    String topBannerClick = "top_banner_clk";
    String recommendPosition = "推荐位置";
    String beautifySave = "beautifysave";
    String tarteMakeup = "tarte_makeup";
    String beautyTitle = "Beauty";
    String beautyBannerClose = "beauty_banner_close";
    String caSpaceFullDialogShow = "ca_spacefull_dialog_show";
    String faceSlimBodySlim = "瘦脸瘦身";
    String caCloudAlbumEvaluatePopupAgree = "ca_cloudalbum_evaluate_popup_agree";
    String pageMyWorkRemovedBoth = "page_mywork_removed_both";
    String beforeShoot = "拍前";
    String compareResultsEdit = "compare_results_edit";
    String savePromptBtpClick = "save_prompt_btp_clk";
    String selfieVideoLegClick = "selfievidio_leg_click";
    String selfieCheckMouthClick = "selfiecheck_mouth_click";
    String useOtherFilter = "使用其他滤镜";
    String beautyMakeupMaterialYes = "beauty_makeup_material_yes";
    String puzzleChooseImpression = "puzzle_choose_imp";
    String vipPurchased = "vip_purchased";
    String movingAvgExit = "movingAvg_exit";
    String adFeaturesBuyClick = "ad_features_buy_click";
    String noseSlider = "nose_slider";
    String arTakePicture = "artakepicture";
    String selfieAnimeSave = "selfie_anime_save";
    String selfieSavePage = "自拍保存页";
    String selfieBeautySaveFShare = "selfie_beautysave_fshare";
    String homeClickDiscover = "home_clk_discover";
    String selfieConfirmMakeupIdClick = "selfieconfirm_makeupid_click";
    /**
     * Uses the selfievideo_ prefix, like selfieVideoResetClick.
     */
    String selfieVideoFilterClick = "selfievideo_filter_click";
    String caMyCreationSettingBackup = "ca_mycreation_setting_backup";
    String skinTone = "肤色";
    String caCloudAlbumEvaluatePopupLater = "ca_cloudalbum_evaluate_popup_later";
    String pageMyWorkRemovedCancel = "page_mywork_removed_cancel";
    String afterShoot = "拍后";
    String compareResultsWithdraw = "compare_results_withdraw";
    String eventSubmitSuccessShow = "event_submit_success_show";
    String selfieVideoHeadClick = "selfievidio_head_click";
    String selfieCheckNoseLengthClick = "selfiecheck_nose_length_click";
    String noFilter = "不使用滤镜";
    String selfieApprGreetImpression = "selfieappr_greet_imp";
    String puzzleStartClick = "puzzle_start_clk";
    String subscriptionMonth = "subscription_month";
    String clickMakeupButton = "click_makeup_button";
    /**
     * The order of members carries no meaning, since Class.getFields returns fields in no
     * particular order. A new literal that equals an existing value makes the two names the same
     * string at run time.
     */
    String adFeaturesDetailShow = "ad_features_detail_show";
}
