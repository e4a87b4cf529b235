/*
 * Shows a title and a url passed as intent extras. The companion's start method writes TITLE and
 * URL; initView sets the title and initData loads the page.
 */
package com.obbevex.foods.welcome.presentation;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebViewClient;

import com.obbevex.foods.BaseActivity;
import com.obbevex.foods.databinding.ActivityAgreementBinding;

/**
 * Shows a web page (user agreement, privacy policy) under a title bar.
 */
public final class AgreementActivity extends BaseActivity<ActivityAgreementBinding> {

    public static final Companion Companion = new Companion();

    @Override
    public ActivityAgreementBinding createBinding() {
        return ActivityAgreementBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        getBinding().agreementTitle.setTitle(getIntent().getStringExtra("TITLE"));
        // Links open inside the page instead of leaving for a browser.
        getBinding().agreementWeb.setWebViewClient(new WebViewClient());
    }

    @Override
    public void initData() {
        String url = getIntent().getStringExtra("URL");
        // Without a URL extra the web view stays blank.
        if (url != null) {
            getBinding().agreementWeb.loadUrl(url);
        }
    }

    public static final class Companion {
        public final void startAgreementActivity(Activity activity, String title, String url) {
            Intent intent = new Intent(activity, AgreementActivity.class);
            // These keys must match those read in initView and initData.
            intent.putExtra("TITLE", title);
            intent.putExtra("URL", url);
            activity.startActivity(intent);
        }
    }
}
