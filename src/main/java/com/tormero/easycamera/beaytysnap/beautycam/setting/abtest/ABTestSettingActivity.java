/*
 * Debug screen for choosing A/B experiment variants on the device. A mode switch, saved through
 * AbTestConfig.setUseLocal, chooses between two views. One edits a locally stored comma-separated
 * code string, through per-variant switches or a typed code. The other lists cached per-code
 * counts. Every edit rewrites that string with AbTestConfig.setLocalConfig and then calls
 * ABTestUtils.cacheInfo, and the switches are rebuilt from the string, so the string is what all
 * views are derived from. A radio group swaps between the local panel and a read-only panel of the
 * remote codes.
 */
package com.tormero.easycamera.beaytysnap.beautycam.setting.abtest;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.transition.Slide;
import android.transition.TransitionManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.config.AbTestConfig;
import com.norsato.statistics.MtAnalyticsAgent;
import com.renvozo.library.abtest.AbCodeManager;
import com.renvozo.library.display.metrics.DensityUtil;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.template.widget.ToastUtils;
import com.tormero.easycamera.beaytysnap.beautycam.BaseActivity;
import com.tormero.easycamera.beaytysnap.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.data.AbConfig;
import com.tormero.easycamera.beaytysnap.beautycam.util.ABTestUtils;

import java.util.List;

/**
 * ab实验开启，关闭以及code展示
 */
public class ABTestSettingActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Shows the variants named by the local string in local mode, or the cached per-code counts
     * otherwise.
     */
    private TextView nowUseText;
    private LinearLayout abTypeLayout;
    Button useButton;
    private SwitchCompat localSwitch;
    private EditText codeInput;

    /**
     * Rebuilds the whole switch tree from the stored string. Each group from divide2Groups gets a
     * clickable header and a vertical container holding one switch per variant, with the switch id
     * set to the variant's code. Bulk writes are followed by this rebuild so switch states match
     * the string again.
     */
    private void refreshGroupViews() {
        String localAbCodes = getAbCodes(true);
        abTypeLayout.removeAllViews();
        List<List<ABTestDataEnum>> groups = ABTestDataEnum.divide2Groups();
        for (List<ABTestDataEnum> group : groups) {
            TextView groupViewName = new TextView(this);
            groupViewName.setText(group.get(0).getGroupName() + "");
            groupViewName.setPadding(DensityUtil.dp2px(10.0F), DensityUtil.dp2px(10.0F), DensityUtil.dp2px(10.0F), DensityUtil.dp2px(10.0F));
            abTypeLayout.addView(groupViewName);
            LinearLayout layoutLinear = new LinearLayout(this);
            layoutLinear.setPadding(DensityUtil.dp2px(10.0F), 0, 0, 0);
            layoutLinear.setOrientation(LinearLayout.VERTICAL);
            layoutLinear.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            abTypeLayout.addView(layoutLinear);
            for (ABTestDataEnum dataEnum : group) {
                SwitchCompat ab = new SwitchCompat(this);
                ab.setText(dataEnum.getName() + "-" + dataEnum.getCode());
                ab.setPadding(DensityUtil.dp2px(20.0F), DensityUtil.dp2px(10.0F), DensityUtil.dp2px(10.0F), DensityUtil.dp2px(10.0F));
                ab.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                ab.setId(dataEnum.getCode());
                layoutLinear.addView(ab);
                // Checked state comes from a substring test on the comma-joined string. It is set
                // before the listener is attached, so restoring state here does not re-enter
                // onCheckedChanged and write the code a second time.
                if (localAbCodes.contains(dataEnum.getCode() + "")) {
                    ab.setChecked(true);
                }
                ab.setOnCheckedChangeListener(this);
            }
            // Unchecking each switch fires onCheckedChanged for that switch, so the group's codes
            // leave the stored string one at a time.
            groupViewName.setOnClickListener(v -> {
                //点击ab组名将子view的switch的状态重置
                for (int checkIndex = 0; checkIndex < layoutLinear.getChildCount(); checkIndex++) {
                    SwitchCompat childView = (SwitchCompat) layoutLinear.getChildAt(checkIndex);
                    if (childView.isChecked()) {
                        childView.setChecked(false);
                    }
                }
            });
        }
    }


    private void initViews() {
        findViewById(R.id.ibtn_left).setOnClickListener(this);
        // When the analytics session id is empty, the id field keeps whatever text the layout
        // gives it.
        if (!TextUtils.isEmpty(MtAnalyticsAgent.getSessionId())) {
            ((TextView) findViewById(R.id.tv_gid)).setText(MtAnalyticsAgent.getSessionId());
        }
        nowUseText = findViewById(R.id.tv_now_use);
        codeInput = findViewById(R.id.edit_input_abcode);
        useButton = findViewById(R.id.btn_use_ab);
        boolean useLocal = AbTestConfig.isUseLocal(this);

        // Local mode shows the code input and the active variants; the other mode hides the input
        // and shows cached usage counts instead.
        if (useLocal) {
            codeInput.setVisibility(View.VISIBLE);
            refreshNowUseText();
        } else {
            codeInput.setVisibility(View.GONE);
            showLocalUsage();
        }
        abTypeLayout = findViewById(R.id.ll_ab_type);
        localSwitch = findViewById(R.id.switch_local);
        // The saved mode is applied before the listener is attached, so opening the screen does
        // not call setUseLocal or refresh the views a second time.
        localSwitch.setChecked(useLocal);
        localSwitch.setOnCheckedChangeListener(this);

        abTypeLayout.setVisibility(useLocal ? View.VISIBLE : View.GONE);
        if (useLocal) {
            refreshGroupViews();
            updateCloseButton(true);
        }

        ((TextView) findViewById(R.id.tv_remote_ab_codes)).setText(JsonFormatter.format(getAbCodes(false)));
        ((RadioGroup) findViewById(R.id.rg_test)).setOnCheckedChangeListener((group, checkedId) -> {
            // Starting a delayed transition before each visibility change makes that change
            // animate as a slide. Below Lollipop the panels simply switch.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (checkedId == R.id.rb_test_now) {
                    TransitionManager.beginDelayedTransition((ViewGroup) group.getParent(), new Slide(Gravity.LEFT));
                } else {
                    TransitionManager.beginDelayedTransition((ViewGroup) group.getParent(), new Slide(Gravity.LEFT));
                }
            }
            findViewById(R.id.sv_test).setVisibility(checkedId == R.id.rb_test_now ? View.VISIBLE : View.GONE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (checkedId == R.id.rb_test_now) {
                    TransitionManager.beginDelayedTransition((ViewGroup) group.getParent(), new Slide(Gravity.RIGHT));
                } else {
                    TransitionManager.beginDelayedTransition((ViewGroup) group.getParent(), new Slide(Gravity.RIGHT));
                }
            }
            findViewById(R.id.sv_remote).setVisibility(checkedId == R.id.rb_test_now ? View.GONE : View.VISIBLE);
        });
        // Toggles the typed code: it is appended when absent and removed when present, then stray
        // commas are trimmed. With "4321,4353" stored, input 4353 gives "4321," and then "4321",
        // while input 4702 gives "4321,4353,4702". Non-numeric input makes Integer.valueOf throw,
        // and the catch logs it without saving anything.
        useButton.setOnClickListener((view) -> {
            try {
                String abCode = codeInput.getText().toString();
                // Only codes declared by some ABTestDataEnum constant are accepted.
                if (ABTestDataEnum.findAbTextByCode(Integer.valueOf(abCode)) == null) {
                    ToastUtils.showToastAtBottom("");
                    return;
                }
                String localAbCodes = getAbCodes(true);
                if (!localAbCodes.contains(abCode)) {
                    localAbCodes = localAbCodes + (TextUtils.isEmpty(localAbCodes) ? "" : ",") + abCode;
                } else {
                    localAbCodes = localAbCodes.replace(abCode, "").replaceAll(",,", ",");
                }
                if (localAbCodes.endsWith(",")) {
                    localAbCodes = localAbCodes.substring(0, localAbCodes.length() - 1);
                }
                if (localAbCodes.startsWith(",")) {
                    localAbCodes = localAbCodes.substring(1);
                }
                //更新本地的数据
                AbTestConfig.setLocalConfig(ABTestSettingActivity.this, localAbCodes);
                // The switches are not touched directly on this path, so after saving and caching,
                // the views are rebuilt to show the toggle.
                ABTestUtils.cacheInfo(this);
                refreshGroupViews();
                refreshNowUseText();
            } catch (Exception e) {
                Debug.logException(e);
            }
        });
        codeInput.addTextChangedListener(new ABTestCodeWatcher(this));
    }

    /**
     * 正在使用的code
     */
    private void refreshNowUseText() {
        String localAbCodes = getAbCodes(true);
        if (TextUtils.isEmpty(localAbCodes)) {
            nowUseText.setText(String.format("", localAbCodes));
        } else {
            // Each entry is resolved through findAbTextByCode. Entries that are not numbers or are
            // not declared are skipped, so they do not appear in the list.
            String[] split = localAbCodes.split(",");
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < split.length; i++) {
                try {
                    ABTestDataEnum abTestDataEnum = ABTestDataEnum.findAbTextByCode(Integer.valueOf(split[i]));
                    if (abTestDataEnum != null) {
                        stringBuilder.append("\n");
                        stringBuilder.append(abTestDataEnum.getName());
                        stringBuilder.append("-code:");
                        stringBuilder.append(abTestDataEnum.getCode());
                    }
                } catch (Exception e) {

                }
            }
            nowUseText.setText(String.format("", stringBuilder.toString()));
        }
        // Runs after every local edit, so the close-all button follows whether the string has
        // become empty.
        updateCloseButton(true);
    }

    /**
     * 展示本地已统计的实验结果
     */
    private void showLocalUsage() {
        StringBuilder stringBuilder = new StringBuilder();
        // A null list leaves the builder empty, and cached codes with no matching constant are
        // skipped.
        final List<AbConfig.AbCode> abCodeList = ABTestUtils.getCachedSummaryList(this);
        if (abCodeList != null) {
            for (AbConfig.AbCode abCode : abCodeList) {
                ABTestDataEnum abTestDataEnum = ABTestDataEnum.findAbTextByCode(abCode.getCode());
                if (abTestDataEnum != null) {
                    stringBuilder.append("\n");
                    stringBuilder.append(abTestDataEnum.getName());
                    stringBuilder.append("-code：");
                    stringBuilder.append(abTestDataEnum.getCode());
                    stringBuilder.append("-count:");
                    stringBuilder.append(abCode.getCount());
                }
            }
        }
        nowUseText.setText(String.format("", stringBuilder.toString()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_abtest_setting);
        initViews();
    }

    /**
     * Clears every local code in one write instead of unchecking switches one by one. The rebuild
     * then creates every switch unchecked without firing the handler, because checked state is set
     * before listeners are attached.
     */
    public void close_all_text(View view) {
        AbTestConfig.setLocalConfig(ABTestSettingActivity.this, "");
        ABTestUtils.cacheInfo(this);
        refreshGroupViews();
        refreshNowUseText();
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The mode switch is told apart by its layout id; every other switch reaching here carries
        // a variant code as its id.
        if (buttonView.getId() == R.id.switch_local) {
            abTypeLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            AbTestConfig.setUseLocal(ABTestSettingActivity.this, isChecked);
            updateCloseButton(isChecked);
            if (isChecked) {
                refreshGroupViews();
                refreshNowUseText();
                codeInput.setVisibility(View.VISIBLE);
            } else {
                showLocalUsage();
                codeInput.setVisibility(View.GONE);
            }
        } else {
            if (isChecked) {
                //开启的时候分组互斥，关闭不
                LinearLayout parentLayout = (LinearLayout) buttonView.getParent();
                for (int checkedIndex = 0; checkedIndex < parentLayout.getChildCount(); checkedIndex++) {
                    SwitchCompat childView = (SwitchCompat) parentLayout.getChildAt(checkedIndex);
                    if (childView != buttonView && childView.isChecked()) {
                        childView.setChecked(false);
                    }
                }
                String localAbCodes = getAbCodes(true);
                //更新本地缓存
                String[] strings = buttonView.getText().toString().split("-");
                AbTestConfig.setLocalConfig(ABTestSettingActivity.this, localAbCodes + (TextUtils.isEmpty(localAbCodes) ? "" : ",") + (strings[strings.length - 1]));
                ABTestUtils.cacheInfo(this);
            } else {
                String localAbCodes = getAbCodes(true);
                //更新本地缓存
                String[] strings = buttonView.getText().toString().split("-");
                // Removal deletes the code text, collapses a doubled comma, then trims an edge
                // comma. "4321,4353,4702" minus 4353 becomes "4321,4702"; minus 4321 it becomes
                // ",4353,4702" and then "4353,4702".
                String replace = localAbCodes.replace(strings[strings.length - 1], "").replace(",,", ",");
                if (replace.endsWith(",")) {
                    replace = replace.substring(0, replace.length() - 1);
                }
                if (replace.startsWith(",")) {
                    replace = replace.substring(1);
                }
                AbTestConfig.setLocalConfig(ABTestSettingActivity.this, replace);
                ABTestUtils.cacheInfo(this);
            }
            // Runs for both check and uncheck, so the active list and the close button follow
            // every variant switch.
            refreshNowUseText();
        }
    }

    /**
     * The local source is the string this screen edits; the remote source is the code set reported
     * by AbCodeManager.
     */
    private String getAbCodes(boolean fromLocal) {
        return fromLocal ? AbTestConfig.getLocalConfig(this) : AbCodeManager.getAbCodes(this);
    }

    private void updateCloseButton(boolean isLocal) {
        // The close-all button shows only in local mode, and only while at least one local code is
        // stored.
        findViewById(R.id.btn_close_test).setVisibility(isLocal && !TextUtils.isEmpty(getAbCodes(true)) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // The left header button is the only view that initViews wires to this listener, and
        // clicking it closes the screen.
        switch (v.getId()) {
            case R.id.ibtn_left:
                finish();
                break;
            default:
                break;
        }
    }


}
