/*
 * Shows an about screen. onCreate inflates the layout, builds an AboutPresenter with this activity
 * as both context and view, and then wires the buttons. The presenter reads the installed version
 * name and hands it back through showVersion, which fills the version text. Each document button
 * opens WebActivity with "title" and "url" extras, and the back button finishes the activity.
 * presenter must be assigned before markActivityCalled runs, because that method calls
 * loadVersionName.
 */
package com.tormero.easycamera.beaytysnap.beautycam.setting.about;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.norsato.util.AppCommonUtils;
import com.norsato.util.common.ToastUtil;
import com.renvozo.library.util.Debug.Debug;
import com.tormero.easycamera.beaytysnap.beautycam.BaseActivity;
import com.tormero.easycamera.beaytysnap.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.web.WebActivity;

import app.config.CameraConfig2;

import java.util.Locale;

/**
 * 关于页面
 *
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener, AboutContract.View {
    /**
     * Address for the license page. openLicense pairs it with a fixed English title, so the title
     * does not follow the device language.
     */
    private static final String LICENSE_URL = "http://api.vendor.example/public/libraries_we_use.html";

    /**
     * Created in onCreate just before markActivityCalled and null until then.
     */
    private AboutContract.Presenter presenter;

    /**
     * Read from resources in markActivityCalled, and stripped of 《 》 marks on Chinese locales.
     * Each title is used both as button text and as the web page title, so the two always match.
     */
    private String userProtocolTitle;
    private String termsTitle;
    
    private void openLicense() {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("title", "License");
        intent.putExtra("url", LICENSE_URL);
        startActivity(intent);
    }

    /**
     * The address comes from a string resource, so it can differ by locale. The title is the field
     * prepared in markActivityCalled, which runs before any listener exists.
     */
    private void openPrivacyPolicy() {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("title", userProtocolTitle);
        String url = getString(R.string.meitu_privacy_policy);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    private void openTermsOfService() {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("title", termsTitle);
        String url = getString(R.string.meitu_terms_of_service);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * Uses a fixed English title like the license page, but takes its address from string
     * resources.
     */
    private void openMidRegulation() {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("title", "GCid Regulations");
        String url = getString(R.string.meitu_mid_regulation);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * Registers this activity as the click listener for five views, so onClick must handle each of
     * those ids. It then prepares the two titles and asks the presenter for the version name.
     */
    protected void markActivityCalled() {
        findViewById(R.id.ibtn_left).setOnClickListener(this);
        findViewById(R.id.btn_setting_license).setOnClickListener(this);
        Button privacyPolicyBtn = findViewById(R.id.btn_setting_policy);
        privacyPolicyBtn.setOnClickListener(this);
        Button termsBtn;
        termsBtn = findViewById(R.id.btn_terms_of_service);
        termsBtn.setOnClickListener(this);
        userProtocolTitle = getString(R.string.home_user_protocol);
        termsTitle = getString(R.string.home_terms_of_service);
        // Locale.CHINESE.getLanguage() is "zh", so any default language code containing it removes
        // the book-title brackets. A title such as 《X》 becomes X in the field and on the button.
        // Other languages keep the button text from the layout and only set the fields.
        String language = Locale.getDefault().getLanguage();
        Debug.print("devtag","AboutActivity  findView " + language);
        if(!TextUtils.isEmpty(language) && language.contains(Locale.CHINESE.getLanguage())){
            userProtocolTitle = userProtocolTitle.replace("《","").replace("》","");
            privacyPolicyBtn.setText(userProtocolTitle);
            termsTitle = termsTitle.replace("《","").replace("》","");
            termsBtn.setText(termsTitle);
        }

        findViewById(R.id.btn_mid_regulation).setOnClickListener(this);
        // The presenter calls showVersion back within this call, provided package info is found.
        presenter.loadVersionName();
        //隐藏彩蛋：点击 logo 切换全身美型效果开关
        if (AppCommonUtils.isLegacyFeatureDisabled()) {
            findViewById(R.id.app_logo).setOnClickListener(view -> {
                boolean flag =  CameraConfig2.isAllowFlag();
                CameraConfig2.setAllowFlag(!flag);
                ToastUtil.showCenterTip(this,"全身美型效果开关：" +!flag);
            });
        }
    }

    /**
     * Prefixes "v", so a version name of "3.2.1" shows as "v3.2.1".
     */
    @Override
    public void showVersion(String versionName) {
        ((TextView) findViewById(R.id.app_version)).setText("v" + versionName);
    }

    @Override
    public void onClick(View v) {
        // Ids not listed here are ignored. The back case has no break and falls into default,
        // which only breaks, so nothing else runs after finish().
        switch (v.getId()) {
            case R.id.btn_mid_regulation:
                openMidRegulation();
                break;
            case R.id.btn_setting_policy:
                openPrivacyPolicy();
                break;
            case R.id.btn_setting_license:
                openLicense();
                break;
            case R.id.btn_terms_of_service:
                openTermsOfService();
                break;
            case R.id.ibtn_left:
                finish();
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain every id looked up in markActivityCalled, or setOnClickListener
        // there is called on null.
        setContentView(R.layout.app_update);
        // Must come before markActivityCalled, which calls presenter.loadVersionName().
        presenter = new AboutPresenter(this, this);
        markActivityCalled();
    }
}
