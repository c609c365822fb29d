package com.alronia.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alronia.R;
import com.alronia.sinch.BaseActivity;
import com.alronia.utility.CommonUtilities;
import com.alronia.utility.ParamEnum;

/**
 * Shows the web page of the WEB_URL extra under the title of the TITLE extra: live chat, about
 * us, terms and conditions, an invoice.
 */
public class WebViewAct extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.webUrl)
    WebView webUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        // Binding must follow setContentView, because the bound views are looked up in that
        // layout.
        ButterKnife.bind(this);
        CommonUtilities.setToolbar(this, toolbar, tvTitle, getIntent().getStringExtra(ParamEnum.TITLE.theValue()));
        // JavaScript runs for every page loaded here, including those reached by links.
        webUrl.getSettings().setJavaScriptEnabled(true);
        // Links open in this view rather than in a browser app.
        webUrl.setWebViewClient(new WebViewClient());
        // The client is set before loading, so redirects of this first page also stay in this
        // view.
        webUrl.loadUrl(getIntent().getStringExtra(ParamEnum.WEB_URL.theValue()));
    }
}
