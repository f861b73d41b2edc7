package com.norsato.beautymain.activity;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.niuniu.beautycam.R;
import com.norsato.beautymain.data.BeautyHelpInfo;
import com.norsato.beautymain.utils.HelpInfoManager;
import com.norsato.util.AppCommonUtils;

import java.util.Map;

/**
 * The editor's help page: one picture per tool (feature 1 to FEATURE_COUNT), opened at the tool
 * given by EXTRA_KEY_HELP_TYPE. Pictures come from the last help info the server sent (cached),
 * refreshed from R.string.beauty_help_info_url when one is set; entries outside the running
 * version's range are skipped.
 */
public class BeautyHelpActivity extends AppCompatActivity {

    public static final String EXTRA_KEY_HELP_TYPE = "EXTRA_KEY_HELP_TYPE";
    /**
     * Features are numbered from 1; featurePictures and list positions are 0-based, so feature n
     * sits at index n - 1.
     */
    static final int FEATURE_COUNT = 12;

    /**
     * A null entry shows an empty picture.
     */
    final String[] featurePictures = new String[FEATURE_COUNT];
    HelpAdapter adapter;
    /**
     * Set by the first error toast; later errors on this screen are not shown.
     */
    private boolean errorShown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beauty_help);
        findViewById(R.id.btn_beauty_help_close).setOnClickListener(new CloseClickListener(this));
        RecyclerView list = findViewById(R.id.rv_beauty_help);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HelpAdapter(this);
        list.setAdapter(adapter);
        list.addOnScrollListener(new ScrollShadowListener(this));

        // The cached info shows at once without waiting for the network; an empty url skips the
        // request.
        applyHelpInfo(HelpInfoManager.getCachedHelpInfo());
        String url = getString(R.string.beauty_help_info_url);
        if (!TextUtils.isEmpty(url)) {
            HelpInfoManager.loadHelpInfo(url, new BeautyHelpCallback(this));
        }
        // Defaults to feature 1; an out-of-range type leaves the list at the top.
        int helpType = getIntent().getIntExtra(EXTRA_KEY_HELP_TYPE, 1);
        if (helpType >= 1 && helpType <= FEATURE_COUNT) {
            list.scrollToPosition(helpType - 1);
        }
    }

    private void applyHelpInfo(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            // Map keys are ignored; only each value's feature number decides its row.
            Map<String, BeautyHelpInfo> data = new Gson().fromJson(json, new BeautyHelpTypeToken(this).getType());
            String version = getVersionName();
            if (data == null) {
                return;
            }
            for (BeautyHelpInfo info : data.values()) {
                // An entry outside 1 to FEATURE_COUNT or outside the version range is skipped; a
                // later entry for the same feature overwrites an earlier one.
                if (info.getFeature() >= 1 && info.getFeature() <= FEATURE_COUNT && AppCommonUtils.checkVersionRange(
                        info.getVersionControl(), version, info.getMaxVersion(), info.getMinVersion())) {
                    featurePictures[info.getFeature() - 1] = info.getPicture();
                }
            }
        } catch (RuntimeException ignored) {
            // a broken cache leaves the pictures empty
        }
    }

    String getVersionName() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            // On failure an empty version name goes to checkVersionRange.
            return "";
        }
    }

    /** Shows the message the first time only. */
    void showErrorOnce(String message) {
        // While finishing, nothing is shown and errorShown stays false.
        if (errorShown || isFinishing()) {
            return;
        }
        errorShown = true;
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    static class HelpAdapter extends RecyclerView.Adapter<HelpAdapter.HelpItemViewHolder> {

        final BeautyHelpActivity activity;

        HelpAdapter(BeautyHelpActivity activity) {
            this.activity = activity;
        }

        @NonNull
        @Override
        public HelpItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_beauty_help, parent, false);
            return new HelpItemViewHolder(this, view);
        }

        @Override
        public void onBindViewHolder(@NonNull HelpItemViewHolder holder, int position) {
            holder.bind(position);
        }

        @Override
        public int getItemCount() {
            // Always FEATURE_COUNT rows, picture or not, so a position is always feature - 1.
            return FEATURE_COUNT;
        }

        static class HelpItemViewHolder extends RecyclerView.ViewHolder {
            final HelpAdapter adapter;
            final ImageView pictureView;
            final TextView titleView;

            HelpItemViewHolder(HelpAdapter adapter, View itemView) {
                super(itemView);
                this.adapter = adapter;
                pictureView = itemView.findViewById(R.id.iv_beauty_help_picture);
                titleView = itemView.findViewById(R.id.tv_beauty_help_title);
            }

            void bind(int position) {
                // The title shows the 1-based feature number; position 0 reads as item 1.
                titleView.setText(adapter.activity.getString(R.string.beauty_help_item_title, position + 1));
                String picture = adapter.activity.featurePictures[position];
                if (TextUtils.isEmpty(picture) || picture.startsWith("drawable://")) {
                    pictureView.setImageDrawable(null);
                    return;
                }
                Glide.with(adapter.activity).load(picture).into(new ErrorFallbackTarget(this, pictureView, position));
            }
        }
    }
}
