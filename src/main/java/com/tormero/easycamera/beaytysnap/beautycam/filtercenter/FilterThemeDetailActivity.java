package com.tormero.easycamera.beaytysnap.beautycam.filtercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norsato.materialmanager.FilterManager;
import com.norsato.util.Dialogs;
import com.renvozo.template.bean.FilterGroup;
import com.tormero.easycamera.beaytysnap.beautycam.BaseActivity;
import com.tormero.easycamera.beaytysnap.beautycam.R;

/**
 * One filter theme (filter group) of the filter center: its picture, name and description, and
 * the action that fits it: download it when it is free or unlocked, buy it otherwise (billing has
 * no store here, so a purchase never completes), or delete it once downloaded.
 */
public class FilterThemeDetailActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = "FilterThemeDetailActivity";
    private static final String EXTRA_FROM = "EXTRA_FROM";
    private static final String EXTRA_GROUP_NUMBER = "EXTRA_GROUP_NUMBER";
    private static final String EXTRA_ITEM = "EXTRA_ITEM";

    FilterManager materialManager;
    FilterGroup filterGroup;
    View deleteButton;
    View purchaseLayout;
    View priceLayout;
    TextView actionText;
    TextView purchaseText;
    boolean isDialogShowing;
    final DownloadChecker downloadChecker = new DownloadChecker();
    private int from;

    public static void start(Activity activity, int from, int groupNumber) {
        // -1 is passed as the item when the caller names none.
        startWithItem(activity, from, groupNumber, -1);
    }

    public static void startWithItem(Activity activity, int from, int groupNumber, int item) {
        Intent intent = new Intent(activity, FilterThemeDetailActivity.class);
        intent.putExtra(EXTRA_FROM, from);
        intent.putExtra(EXTRA_GROUP_NUMBER, groupNumber);
        intent.putExtra(EXTRA_ITEM, item);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_theme_detail);
        // This is 0 when the caller gave no origin.
        from = getIntent().getIntExtra(EXTRA_FROM, 0);
        materialManager = FilterManager.getInstance(this);
        // The group number is -1 when the extra is missing. An unknown group closes the screen
        // before any view is touched, so every later method can assume filterGroup is non-null.
        filterGroup = materialManager.getGroup(getIntent().getIntExtra(EXTRA_GROUP_NUMBER, -1));
        if (filterGroup == null) {
            finish();
            return;
        }
        // as the filter center does: a link opens this screen without the center setting billing up
        materialManager.setupBilling(this, TAG);
        materialManager.queryInAppProducts();
        deleteButton = findViewById(R.id.btn_theme_delete);
        purchaseLayout = findViewById(R.id.ll_theme_purchase);
        priceLayout = findViewById(R.id.ll_theme_price);
        actionText = findViewById(R.id.tv_theme_action);
        purchaseText = findViewById(R.id.tv_theme_purchase);
        ((TextView) findViewById(R.id.tv_theme_title)).setText(filterGroup.getTitle());
        ((TextView) findViewById(R.id.tv_theme_description)).setText(filterGroup.getDescription());
        String picture = filterGroup.getSamplePicture();
        // With no picture, the image view keeps whatever the layout draws.
        if (!TextUtils.isEmpty(picture)) {
            Glide.with(this).load(picture).into((ImageView) findViewById(R.id.iv_theme_picture));
        }
        findViewById(R.id.ibtn_theme_back).setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        actionText.setOnClickListener(this);
        purchaseText.setOnClickListener(this);
        refreshActions();
    }

    /**
     * Sets every action view from the group's state. It must run after the views are looked up in
     * onCreate.
     */
    private void refreshActions() {
        // Both flags are ints where only 1 means set; any other value counts as not set.
        boolean downloaded = filterGroup.getIsDownload() == 1;
        // A paid group that this user has unlocked counts as free here, so it shows no purchase
        // row.
        boolean paid = filterGroup.getIsPaid() == 1 && !downloadChecker.canDownload(filterGroup.getNumber());
        deleteButton.setVisibility(downloaded ? View.VISIBLE : View.GONE);
        purchaseLayout.setVisibility(paid ? View.VISIBLE : View.GONE);
        // The price row shows only when there is a price. Without one the purchase button reads
        // "download now" instead.
        priceLayout.setVisibility(paid && !TextUtils.isEmpty(filterGroup.getMoney()) ? View.VISIBLE : View.GONE);
        if (paid) {
            purchaseText.setText(TextUtils.isEmpty(filterGroup.getMoney()) ? getString(R.string.download_now) : filterGroup.getMoney());
        }
        // A downloaded group shows only the delete button; the action text is emptied and hidden.
        actionText.setText(downloaded ? "" : buildActionText());
        actionText.setVisibility(downloaded ? View.GONE : View.VISIBLE);
    }

    /** The action line of a group that is not downloaded yet. */
    String buildActionText() {
        return downloadChecker.canDownload(filterGroup.getNumber()) ? getString(R.string.download_now)
                : getString(R.string.remove_wrinkle_unlock_try);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ibtn_theme_back) {
            finish();
        } else if (id == R.id.btn_theme_delete) {
            // The flag is set before the dialog opens so repeated taps open only one. This class
            // never sets it back to false.
            if (!isDialogShowing) {
                isDialogShowing = true;
                Dialogs.showConfirmDialog(this, filterGroup.getTitle(), getString(R.string.ok), getString(R.string.cancel),
                        new DeleteConfirmListener(this));
            }
        } else if (id == R.id.tv_theme_action) {
            // This is checked again at tap time instead of trusting the label, so an unlock since
            // the screen was drawn is honoured.
            if (downloadChecker.canDownload(filterGroup.getNumber())) {
                materialManager.downloadGroup(filterGroup, "FilterThemeDetailActivity", false);
            } else {
                materialManager.purchaseGroup(this, filterGroup.getNumber(), "FilterThemeDetailActivity");
            }
        } else if (id == R.id.tv_theme_purchase) {
            materialManager.purchaseGroup(this, filterGroup.getNumber(), "FilterThemeDetailActivity");
        }
    }

    /** Whether a group may be downloaded now: free, or unlocked for this user. */
    class DownloadChecker {
        boolean canDownload(int groupNumber) {
            // The group is looked up again by number instead of using filterGroup, so this works
            // for any group the manager knows. An unknown number gives false.
            FilterGroup group = materialManager.getGroup(groupNumber);
            return group != null && (group.getIsPaid() != 1
                    || materialManager.isGroupUnlocked(FilterThemeDetailActivity.this, group));
        }
    }
}
