/*
 * Shows the page passed in the "url" extra inside the app, with the "title" extra as the screen
 * title. onCreate reads both extras, then setWebStyle turns on JavaScript and zoom and loads the
 * page. MyWebViewClient keeps followed links in the same WebView.
 */
package com.ralsalor.hairdress.tools;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralsalor.hairdress.base.BaseActivity;
import com.ralsalor.hairdressing_user.R;

@SuppressLint("NewApi")
public class WebViewNoneActivity extends BaseActivity{
	private String m_url, m_title;
	private WebView webview = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.titleandwebviewnone);
		
		Intent intent = getIntent();
		m_url = intent.getStringExtra("url");
		m_title = intent.getStringExtra("title");
		
		setTitleInfo(m_title);
		
		webview = (WebView) findViewById(R.string.page_webview);
		setWebStyle(m_url);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void setWebStyle(String url) {
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setSupportZoom(true);// 打开浏览器放大缩小功能
		webview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		webview.requestFocus();// 获取Html里面的焦点
		webview.loadUrl(url);// 载入网页
		// 点击链接不开启浏览器操作
		webview.setWebViewClient(new MyWebViewClient());
		WebSettings webSettings = webview.getSettings();
		// SINGLE_COLUMN fits the content to the view width.
		webSettings.setLayoutAlgorithm(
                WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
	}

	class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}
}
