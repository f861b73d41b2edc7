/*
 * Builds the account-profile screen, where the user edits nickname, avatar, gender, birthday,
 * region, race and skin tone. Each edit goes to the presenter, and the matching show method
 * redraws its row. The presenter calls back through the view methods, such as showUpdatedAccount,
 * onNetworkError and showSaveSuccess, and those hop to the UI thread. Avatar changes run as a
 * chain: a permission request, then camera or gallery, then a crop activity, then
 * onActivityResult, which loads the cropped file. Leaving the screen goes through exitToLogin,
 * which uses the router passed in the start intent when there is one and otherwise just finishes.
 */
package com.tormero.easycamera.beaytysnap.beautycam.setting.account;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.InputFilter;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;

import com.norsato.util.ViewUtils;
import com.norsato.util.common.ClickUtils;
import com.norsato.util.AppLaunchUtils;
import com.norsato.util.ImageLoader;
import com.norsato.util.Dialogs;
import com.norsato.util.PushDialogs;
import com.norsato.widget.PermissionHelper;
import com.norsato.widget.CommonProgressDialog;
import com.norsato.widget.wheelview.WheelDatePickerDialog;
import com.norsato.widget.StepSelectDialog;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.renvozo.library.account.city.activity.AccountSdkChooseCityActivity;
import com.renvozo.library.account.city.util.AccountSdkPlace;
import com.renvozo.library.account.event.AccountCloseEvent;
import com.renvozo.library.account.open.AccountSdkFacade;
import com.renvozo.library.account.photocrop.AccountSdkPhotoCropActivity;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.library.common.device.DensityUtil;
import com.renvozo.library.common.net.NetworkUtils;
import com.renvozo.library.common.res.ResourceUtils;
import com.renvozo.template.feedback.FeedbackPictureSendActivity;
import com.renvozo.template.widget.ToastUtils;
import com.tormero.easycamera.beaytysnap.beautycam.BaseActivity;
import com.tormero.easycamera.beaytysnap.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.ActivityAccountInfoBinding;
import com.tormero.easycamera.beaytysnap.beautycam.setting.account.bean.AccountInfo;
import com.tormero.easycamera.beaytysnap.beautycam.setting.account.dialog.CapturePhotoDialog;
import com.tormero.easycamera.beaytysnap.beautycam.setting.account.dialog.GenderSelectDialog;
import com.tormero.easycamera.beaytysnap.beautycam.setting.account.dialog.RaceSelectDialog;

import app.config.AdConfig;
import app.media.util.UriFileResolver;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountInfoActivity extends BaseActivity implements AccountContract.AccountSettingsView, View.OnClickListener {
    /**
     * The four request codes are distinct, so onActivityResult can tell which launched activity is
     * answering; the crop step reuses REQUEST_CROP whether it began from the camera or the
     * gallery.
     */
    public static final int REQUEST_PICK_IMAGE = 1234;
    public static final int REQUEST_CAMERA = 2345;
    public static final int REQUEST_CROP = 23412;
    public static final int REQUEST_REGION = 13412;

    /**
     * Each permission request code is compared inside its own callback in chooseAvatar before the
     * camera or gallery is launched.
     */
    public static final int PERMISSION_REQUEST_AVATAR = 1;

    public static final int PERMISSION_REQUEST_GALLERY = 2;

    /**
     * The same key is passed to the crop activity and then read back from its result intent, so
     * the two must stay equal.
     */
    public static final String CROP_PHOTO_PATH_KEY = "CROP_PHOTO_PATH";

    private ActivityAccountInfoBinding binding;
    AccountContract.AccountView presenter;

    private InputMethodManager inputMethodManager;

    private CommonProgressDialog waitingDialog;

    private PermissionHelper permissionHelper;

    /**
     * The camera writes its capture to this fixed path, and onActivityResult passes the same path
     * to the crop activity, so every capture replaces the one before.
     */
    private String avatarPath = FeedbackPictureSendActivity.NORSATO_DIR +"account_avatar";

    /**
     * Created lazily and kept, so repeated showLoadingDialog calls reuse one dialog instead of
     * stacking new ones.
     */
    private Dialog dialog;

    /**
     * Read from the launch intent in onCreate; it is null when the screen was opened with
     * start(Activity), and exitToLogin then just finishes.
     */
    private AccountLoginRouter router;

    @Override
    public void showLoadingDialog() {
        // The dialog is built once with an ExitCallback on its single button, and each later call
        // only shows it again.
        if (dialog == null) {
            dialog = PushDialogs.createOneButtonDialog(this, getResources().getString(R.string.text_monority),
                    new ExitCallback(this));
        }
        dialog.show();
    }

    private void adjustLabelMargins() {
        // The value column starts at 90dp, or further right if a title is wider. For example, at a
        // density of 2 a 200px title gives 200 + 30 = 230px, which beats the 180px default.
        float leftMarginDp = 90.0F;      //Default value
        float widthMarginDp = 15.0F;
        //设置lable的左边距
        int widthMargin = DensityUtil.dpToPx(widthMarginDp);
        int leftMargin = DensityUtil.dpToPx(leftMarginDp);
        // Title widths are only valid after layout, which is why bindListeners runs this through
        // post() rather than directly.
        leftMargin = Math.max(binding.nickNameTitle.getWidth() + widthMargin, leftMargin);
        leftMargin = Math.max(binding.genderTitle.getWidth() + widthMargin, leftMargin);
        leftMargin = Math.max(binding.birthDayTitle.getWidth() + widthMargin, leftMargin);
        leftMargin = Math.max(binding.regionTitle.getWidth() + widthMargin, leftMargin);
        leftMargin = Math.max(binding.raceTitle.getWidth() + widthMargin, leftMargin);
        leftMargin = Math.max(binding.skinToneTitle.getWidth() + widthMargin, leftMargin);
        ((ViewGroup.MarginLayoutParams) binding.nickNameEdit.getLayoutParams()).leftMargin = leftMargin;

        //性别距离左边
        ((ViewGroup.MarginLayoutParams) binding.genderText.getLayoutParams()).leftMargin = leftMargin;
        //生日距离左边
        ((ViewGroup.MarginLayoutParams) binding.birthDayText.getLayoutParams()).leftMargin = leftMargin;
        //区域距离左边
        ((ViewGroup.MarginLayoutParams) binding.regionText.getLayoutParams()).leftMargin = leftMargin;

        //种族距离左边
        ((ViewGroup.MarginLayoutParams) binding.raceText.getLayoutParams()).leftMargin = leftMargin;

        //皮肤颜色距离左边
        ((ViewGroup.MarginLayoutParams) binding.skinToneText.getLayoutParams()).leftMargin = leftMargin;
        // The skin-tone value is also capped at the computed margin, so a long label stays within
        // that width.
        ViewUtils.setMaxWidth(binding.skinToneText, leftMargin);
        // Margins changed through the layout params take effect only after a new layout pass,
        // hence the request.
        binding.contentRatioLayout.requestLayout();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a touch-down outside the focused view with this id, its focus is dropped. If that
        // view is the nickname field, the focus listener set in bindListeners then hides the
        // keyboard.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View focusedView = getCurrentFocus();
            if (focusedView != null && focusedView.getId() == R.id.mTvNickName) {
                Rect outRect = new Rect();
                focusedView.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    focusedView.clearFocus();
                }
            }
        }
        // The event is always passed on, so the tap still reaches its target after focus is
        // cleared.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void showLoginPage() {
        runOnUiThread(() -> {
            binding.birthDayLayout.setVisibility(View.VISIBLE);
        });

    }

    @Override
    public void onLogoutSuccess() {
        // The view is refreshed before leaving, so the presenter's state is updated before the
        // router or finish takes over.
        presenter.refreshView();
        exitToLogin();
    }

    @Override
    public void showErrorMessage(String msg) {
        runOnUiThread(() -> binding.errorToast.show(msg));

    }

    @Override
    public void showSaveSuccess() {
        runOnUiThread(() -> {
            // The dialog is dismissed only if it is showing and the activity is not finishing. It
            // is then set to null, so the next onNetworkError builds a fresh one.
            if (waitingDialog != null && waitingDialog.isShowing() && !isFinishing()) {
                waitingDialog.dismiss();
                waitingDialog = null;
            }
        });
    }

    private void handleBackPressed() {
        // When the presenter reports true, the user is asked to confirm saving through
        // AccountInfoListener; otherwise the screen exits at once.
        if (presenter.isVisible()) {
            Dialogs.showTitledConfirmDialog(this,
                    getString(R.string.need_save_title),
                    getString(R.string.need_save_content),
                    getString(R.string.confirm_save),
                    getString(R.string.no_thanks),
                    true, new AccountInfoListener(this));
        } else {
            exitToLogin();
        }
    }

    private void bindListeners() {
        binding.backButton.setOnClickListener(this);
        binding.finishView.setOnClickListener(this);
        binding.avatarImage.setOnClickListener(this);
        binding.birthDayLayout.setOnClickListener(this);
        binding.regionLayout.setOnClickListener(this);
        binding.accountManagerLayout.setOnClickListener(this);
        binding.genderLayout.setOnClickListener(this);
        // The container takes focus on start, so the nickname field is not focused and the
        // keyboard does not open on entry.
        binding.contentRatioLayout.setFocusable(true);
        binding.contentRatioLayout.requestFocus();
        // The keyboard is hidden whenever the nickname field loses focus, whether by tapping
        // outside (see dispatchTouchEvent) or by moving to another field.
        binding.nickNameEdit.setOnFocusChangeListener((view, hasFocus) -> {
            if (!hasFocus && inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(binding.nickNameEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
        binding.nickNameEdit.addTextChangedListener(new PhoneNumberWatcher(this));
        // Only input that equals exactly one space or one newline is dropped by returning an empty
        // string. Returning null keeps the input as typed, so longer pasted text that contains
        // spaces still goes in.
        binding.nickNameEdit.setFilters(new InputFilter[]{(source, start, end, dest, dstart, dend) -> {
            if (" ".equals(source) || "\n".equals(source)) {
                return "";
            } else {
                return null;
            }
        }});
        binding.nickNameEdit.post(() -> adjustLabelMargins());
        binding.raceLayout.setOnClickListener(this);
        binding.skinToneLayout.setOnClickListener(this);
    }

    /**
     * 选择头像
     */
    private void chooseAvatar() {
        // Choice 0 is the camera, which needs camera and storage permission; choice 1 is the
        // gallery, which needs storage only. Each path then continues in onActivityResult.
        CapturePhotoDialog.showChooser(this, which -> {
            if (which == 0) {
                //拍照
                permissionHelper.requestPermissions(PERMISSION_REQUEST_AVATAR,
                        new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        (requestCode, permissions, grantResults) -> {
                            if (requestCode == PERMISSION_REQUEST_AVATAR) {
                                // The capture goes to avatarPath under REQUEST_CAMERA, and the
                                // result handler crops from that same path.
                                AppLaunchUtils.captureImageToFile(AccountInfoActivity.this, avatarPath, REQUEST_CAMERA);
                            }
                            for (int i = 0; i < permissions.length; i++) {
                                if (Manifest.permission.RECORD_AUDIO.equals(permissions[i]) && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                                } else if (Manifest.permission.CAMERA.equals(permissions[i]) && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                                } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i]) && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                                }
                            }
                        });
            } else if (which == 1) {
                //相册
                permissionHelper.requestPermissions(PERMISSION_REQUEST_GALLERY,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        (requestCode, permissions, grantResults) -> {
                            if (requestCode == PERMISSION_REQUEST_GALLERY) {
                                // The picked image comes back under REQUEST_PICK_IMAGE, and its
                                // path is resolved from the result intent before cropping.
                                AppLaunchUtils.pickImageFromGallery(AccountInfoActivity.this, REQUEST_PICK_IMAGE);
                            }
                            for (int i = 0; i < permissions.length; i++) {
                                if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i]) && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                                }
                            }
                        });
            }
        });
    }

    /**
     * Starts the screen without a router, so leaving it only finishes the activity.
     */
    public static void start(Activity from) {
        Intent intent = new Intent(from, AccountInfoActivity.class);
        from.startActivity(intent);
    }

    /**
     * The router goes into the intent under the key that onCreate reads back with
     * getSerializableExtra.
     */
    public static void start(Context context, @NonNull AccountLoginRouter router) {
        Intent intent = new Intent(context, AccountInfoActivity.class);
        intent.putExtra("EXTRA_TO_ROUTER", router);
        context.startActivity(intent);
    }

    /**
     * Called from back navigation, from logout and from the confirm-dialog path. With a router, it
     * hands the screen to router.onLogin instead of finishing here.
     */
    final void exitToLogin() {
        if (router != null) {
            router.onLogin(this, true);
        } else {
            finish();
        }
    }

    private void showNetworkError() {
        ToastUtils.showToastAtCenter(R.string.error_network);
    }

    private void loadAvatar(String url) {
        // Only http and https strings count as network images; any other value, such as a cropped
        // file path, is treated as local.
        boolean isNet = URLUtil.isHttpsUrl(url) || URLUtil.isHttpUrl(url);
        // The memory cache is always skipped. Network images may use the disk cache, but local
        // files are never cached on disk, so a file rewritten at the same path is read again.
        RequestOptions requestOptions = new RequestOptions().skipMemoryCache(true)
                .diskCacheStrategy(isNet ? DiskCacheStrategy.ALL : DiskCacheStrategy.NONE)
                .placeholder(R.drawable.account_default_avatar)
                .error(R.drawable.account_default_avatar)
                .fallback(R.drawable.account_default_avatar);
        if (!isNet) {
            // A NoCacheKey signature is added to the Glide cache key of local loads only.
            requestOptions = requestOptions.signature(new NoCacheKey(this));
        }
        ImageLoader.getInstance().loadImage(this,binding.avatarImage,url,requestOptions);
    }

    /**
     * Returns 0 for null or empty text and for text that fails to parse, logging the exception in
     * that case; for example "1.5" gives 1.5 and "abc" gives 0.
     */
    private float parseFloatSafe(String text) {
        if (!TextUtils.isEmpty(text)) {
            try {
                return Float.parseFloat(text);
            } catch (Exception e) {
                Debug.printException(e);
                return 0;
            }
        }
        return 0;
    }

    @Override
    public void showUpdatedAccount(AccountInfo accountInfo) {
        // All view updates run on the UI thread because presenter callbacks may arrive on another
        // thread. A null account leaves the screen unchanged.
        runOnUiThread(() -> {
            if (null != accountInfo) {
                binding.nickNameEdit.setText(accountInfo.getScreenName());
                showGender(accountInfo.getGender());
                showRegion(accountInfo.getDescription(),
                        accountInfo.getSignature(),
                        accountInfo.getRemark());
                loadAvatar(accountInfo.getAvatar());
                showBirthday(accountInfo.getBirthYear(),
                        accountInfo.getBirthMonth(),
                        accountInfo.getBirthDay());
                showRace(accountInfo.getRace());
                showSkinTone(accountInfo.getSkinTone());
            }
        });
    }

    private void showRegion(String description, String signature, String remark) {
        // The parts are joined with single spaces, and a part is shown only if the one before it
        // is present. For example ("A", "B", "") gives "A B", and ("A", "", "C") gives just "A".
        if (TextUtils.isEmpty(description)) {
            binding.regionText.setText(getString(R.string.no_select));
        } else {
            if (TextUtils.isEmpty(signature)) {
                binding.regionText.setText(description);
            } else {
                if (TextUtils.isEmpty(remark)) {
                    binding.regionText.setText(description + " " + signature);
                } else {
                    binding.regionText.setText(description + " " + signature + " " + remark);
                }
            }
        }
    }

    private void showGender(@AccountInfo.GenderType int genderType) {
        String gender;
        // Codes map to labels: 1 is male, 2 female, 9 keep secret and 0 not selected. Any other
        // code clears the text.
        switch (genderType) {
            case 1: {
                gender = ResourceUtils.getString(R.string.male);
                break;
            }
            case 2: {
                gender = ResourceUtils.getString(R.string.female);
                break;
            }
            case 9: {
                gender = getString(R.string.keep_secret);
                break;
            }
            case 0: {
                gender = getString(R.string.no_select);
                break;
            }
            default: {
                gender = "";
            }
        }
        binding.genderText.setText(gender);
    }

    private void showBirthday(int year, int month, int day) {
        StringBuilder sb = new StringBuilder();
        sb.append(String.format(new Locale(""), "", year));
        sb.append("/");
        sb.append(String.format(new Locale(""), "", month));
        sb.append("/");
        sb.append(String.format(new Locale(""), "", day));
        binding.birthDayText.setText(sb.toString());
    }

    private void showRace(@AccountInfo.RaceType int type) {
        String race;
        // Race code 0 shows "(optional)" as a hint in a translucent black (alpha 0x50). Every
        // other code sets opaque black, so the colour is reset after a hint was shown.
        if (type == 0) {
            binding.raceText.setTextColor(0x50000000);
            race = "(" + getString(R.string.optional) + ")";
            binding.raceText.setText(race);
        } else {
            switch (type) {
                case 3: {
                    race = getString(R.string.black_race);
                    break;
                }
                case 2: {
                    race = getString(R.string.asian_race);
                    break;
                }
                case 1: {
                    race = getString(R.string.white_race);
                    break;
                }
                case 9: {
                    race = getString(R.string.do_not_reveal);
                    break;
                }
                default: {
                    race = "";
                }
            }
            binding.raceText.setText(race);
            binding.raceText.setTextColor(0xFF000000);
        }
    }

    private void showSkinTone(@AccountInfo.SkinToneType int type) {
        String skinTone;
        // Skin-tone code 0 is the optional hint, drawn like the race hint. Codes 1 to 6 run from
        // fair to dark, and any other nonzero code shows empty black text.
        if (type == 0) {
            skinTone = "(" + getString(R.string.optional) + ")";
            binding.skinToneText.setText(skinTone);
            binding.skinToneText.setTextColor(0x50000000);
        } else {
            switch (type) {
                case 1: {
                    skinTone = getString(R.string.skin_fair);
                    break;
                }
                case 2: {
                    skinTone = getString(R.string.skin_light);
                    break;
                }
                case 3: {
                    skinTone = getString(R.string.skin_medium);
                    break;
                }
                case 4: {
                    skinTone = getString(R.string.skin_olive);
                    break;
                }
                case 5: {
                    skinTone = getString(R.string.skin_brown);
                    break;
                }
                case 6: {
                    skinTone = getString(R.string.skin_dark);
                    break;
                }
                default: {
                    skinTone = "";
                }
            }
            binding.skinToneText.setText(skinTone);
            binding.skinToneText.setTextColor(0xFF000000);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Debug.printLog("AccountInfoActivity", "requestCode:" + requestCode + ",resultCode:" + resultCode);
        // Any result other than RESULT_OK is ignored, so cancelling the camera, gallery, crop or
        // region picker leaves the current values as they are.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_PICK_IMAGE: {
                if (data != null) {
                    // The content URI is turned into a file path because the crop activity takes a
                    // path rather than a URI.
                    String path = UriFileResolver.getPathFromIntent(AccountInfoActivity.this, data);
                    //裁剪
                    AccountSdkPhotoCropActivity.start(AccountInfoActivity.this,path, CROP_PHOTO_PATH_KEY, REQUEST_CROP);
                }
                break;
            }
            case REQUEST_CROP: {
                if (data != null) {
                    String cropPath = data.getStringExtra(CROP_PHOTO_PATH_KEY);
                    // An empty crop path is ignored. Otherwise the avatar is shown at once from
                    // the local file and the path is passed to the presenter.
                    if (!TextUtils.isEmpty(cropPath)) {
                        loadAvatar(cropPath);
                        presenter.setNickname(cropPath);
                    }
                }
                break;
            }
            case REQUEST_REGION: {
                if (data != null) {
                    AccountSdkPlace accountSdkPlace = (AccountSdkPlace) data.getSerializableExtra(AccountSdkChooseCityActivity.KEY_PLACE);
                    if (null != accountSdkPlace) {
                        presenter.setLocation(accountSdkPlace);
                        // The region row is redrawn from the presenter's account after
                        // setLocation, so it shows what the presenter stored rather than the raw
                        // picker result.
                        AccountInfo accountInfo = presenter.getAccountInfo();
                        showRegion(accountInfo.getDescription(),
                                accountInfo.getSignature(),
                                accountInfo.getRemark());
                    }
                }
                break;
            }

            case REQUEST_CAMERA: {
                Debug.printLog("AccountInfoActivity", "CAPTURE_REQUEST_CODE:" + avatarPath);
                // No data intent is checked here, because the camera wrote straight to avatarPath.
                AccountSdkPhotoCropActivity.start(AccountInfoActivity.this, avatarPath, CROP_PHOTO_PATH_KEY,
                       REQUEST_CROP);
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        handleBackPressed();
    }

    @Override
    public void onClick(View view) {
        // Taps that come too quickly after the last one are dropped, so a double tap cannot open
        // two dialogs or two activities.
        if (ClickUtils.isFastClick()) {
            return;
        }
        // Fetched before the switch so that the picker dialogs can open on the current birthday,
        // gender, race or skin tone.
        AccountInfo accountInfo = presenter.getAccountInfo();
        switch (view.getId()) {
            case R.id.mIbtnBack:
                handleBackPressed();
                break;
            case R.id.mIvFinish:
                presenter.finishPage();
                break;
            case R.id.mIvAvatar:
                chooseAvatar();
                break;
            case R.id.mRlBirthDay:
                WheelDatePickerDialog.show(AccountInfoActivity.this,
                        accountInfo.getBirthYear(),
                        accountInfo.getBirthMonth(),
                        accountInfo.getBirthDay(),
                        (year, month, day) -> {
                            // The picked date goes to the presenter first, and the row is then
                            // redrawn from the same values rather than re-read from the account.
                            presenter.setBirthDate(year, month, day);
                            showBirthday(year, month, day);
                        });
                break;
            case R.id.mRlRegion:
                Intent intent = new Intent(AccountInfoActivity.this, AccountSdkChooseCityActivity.class);
                // The chosen place comes back in onActivityResult under REQUEST_REGION.
                startActivityForResult(intent, REQUEST_REGION);
                break;
            case R.id.mRlAccountManager:
                // The launch ad flag is turned off before the account page opens.
                AdConfig.setNeedShowLaunchAd(AccountInfoActivity.this, false);
                AccountSdkFacade.openAccountPage(AccountInfoActivity.this);
                break;
            case R.id.mRlGender:
                GenderSelectDialog.show(AccountInfoActivity.this, accountInfo.getGender(), (gender, genderString) -> {
                    // The selected gender code goes to the presenter's setCountry, and the row is
                    // redrawn with showGender.
                    presenter.setCountry(gender);
                    showGender(gender);
                });
                break;
            case R.id.mRlRace:
                RaceSelectDialog.show(AccountInfoActivity.this, accountInfo.getRace(), (race, raceString) -> {
                    presenter.setRace(race);
                    showRace(race);
                });
                break;
            case R.id.mRlSkinTone:
                StepSelectDialog.showStepDialog(AccountInfoActivity.this,
                        accountInfo.getSkinTone(), (skinTone, skinToneString) -> {
                            // The chosen skin-tone code goes to the presenter's setAccountState
                            // before the row is redrawn.
                            presenter.setAccountState(skinTone);
                            showSkinTone(skinTone);
                        });
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The router is read before anything else. It stays null when the intent has no router
        // extra.
        router = (AccountLoginRouter) getIntent().getSerializableExtra("EXTRA_TO_ROUTER");
        binding = DataBindingUtil.setContentView(this, R.layout.activity_account_info);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The binding, presenter and permission helper must exist before bindListeners and
        // refreshView run, because both reach into them.
        presenter = new AccountInfoPresenter(this);
        permissionHelper = new PermissionHelper(this);
        bindListeners();
        // Registration here is paired with the unregister in onDestroy, so account-close events
        // reach this screen only while it exists.
        EventBus.getDefault().register(this);
        presenter.refreshView();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionHelper != null) {
            // Results are forwarded to the helper, which calls the callbacks passed in
            // chooseAvatar and matches them by request code.
            permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 展示等待对话框
     */
    @Override
    public void onNetworkError() {
        runOnUiThread(() -> {
            if (waitingDialog == null) {
                // The dialog cannot be cancelled by back or by touching outside it, so it stays up
                // until showSaveSuccess dismisses it.
                waitingDialog = new CommonProgressDialog.Builder(this)
                        .setStyle(R.style.waitingDialog)
                        .setCancelable(false).setCanceledOnTouchOutside(false)
                        .create();
            }
            // The checks avoid showing on a finishing activity and avoid showing the same dialog
            // twice.
            if (!isFinishing() && !waitingDialog.isShowing()) {
                waitingDialog.show();
            }
        });
    }

    @Override
    public void onDataCleared() {
        runOnUiThread(() -> {
            binding.birthDayLayout.setVisibility(View.GONE);
        });
    }

    public static String replaceParamValue(String url, String paramKey, String paramValue) {
        // A null or empty url or key returns the url unchanged.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(paramKey)) {
            return url;
        }
        url = url.replaceAll("(" + paramKey + "", paramKey + "=" + paramValue);
        return url;
    }

    public static String formatDecimal(double value, int scale) {
        // A negative scale throws. Scale 0 uses the pattern "0", which rounds to a whole number,
        // for example 2.7 gives "3".
        if (scale < 0) {
            throw new IllegalArgumentException("The   scale   must   be   a   positive   integer   or   zero");
        } else if (scale == 0) {
            DecimalFormat df = new DecimalFormat("0");
            return df.format(value);
        } else {
            String pat = "";
            for (int i = 0; i < scale; i++) {
                pat += "0";
            }
            // English symbols are fixed for this pattern, so the output does not follow the device
            // locale.
            DecimalFormat df = new DecimalFormat(pat, new DecimalFormatSymbols(Locale.ENGLISH));
            return df.format(value);
        }

    }

    public class WalletSpan extends ClickableSpan {
        private String url;
        private Context context;

        public WalletSpan(Context context, String url) {
            this.context = context;
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            // The market page opens only when the network type equals 1; every other value shows
            // the network-error toast.
            int status = NetworkUtils.getNetworkType(AccountInfoActivity.this);
            if (status != 1) {
                showNetworkError();
            } else {
                AppLaunchUtils.openMarketPage(AccountInfoActivity.this, "bec.wallet.app");
            }


        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // The span colour comes from the stored context's resources, and the underline is
            // turned off.
            ds.setColor(context.getResources().getColor(R.color.blue));
            ds.setUnderlineText(false);
        }
    }

    /**
     * The event is delivered on the main thread, so finishing activities here is done from the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountEvent(AccountCloseEvent event) {
        // Both the event's activity, if it has one, and this screen are finished, and then the
        // shared account model is asked to refresh.
        if (event != null) {
            if (event.activity != null) {
                event.activity.finish();
            }
            finish();
            AccountModel.getInstance().refreshAccountInfo(null, true);
        }
    }
}
