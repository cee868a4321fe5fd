/*
 * Full-screen ad activity that renders the InterstitialBean from its launch intent. It reports
 * show, click, close and error events as broadcasts whose actions start with the bean's prefix.
 * onCreate picks a render path by type: HTML or a URL in a WebView for types 3 and 2, or a
 * downloaded image for type 1. Touch listeners record the tap point. handleClick turns taps into
 * throttled CLICK broadcasts, or into CLOSE when the view is tagged "ad_close". A WebView tap
 * either fires the click at once when a deep link is set, or arms pendingUrlClick so that the next
 * navigation is cancelled and reported as the click.
 */
package com.zero.ta.common.activity;

import com.lorberix.R;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zero.ta.common.bean.AdImage;
import com.zero.ta.common.bean.InterstitialBean;
import com.zero.ta.common.widget.TAdWebView;

import app.ads.sdk.DrawableSizeUtils;
import app.ads.sdk.SdkLoggers;
import app.context.AppContextHolder;
import screen.ScreenInfo;
import error.AdError;
import ad.common.ReceiverActions;
import net.jalvovia.BinaryRequestTask;
import callback.ImageLoadCallback;
import tracker.ClickTracker;

public class TAdActivity extends Activity {
	
	private TAdWebView webView;
	
	/**
	 * Time in ms of the last accepted tap, read by the throttle in handleClick.
	 */
	private long lastClickTime;
	/**
	 * Point sent with CLICK. For the WebView it comes from ClickTracker; for the image it is a raw
	 * screen position.
	 */
	private int pointX = 0;
	private int pointY = 0;
	/**
	 * Armed by a WebView tap without a deep link. The next URL navigation consumes it and is
	 * turned into a click.
	 */
	private boolean pendingUrlClick = false;
	/**
	 * Once a deep-link tap has been reported, every later navigation in the WebView is cancelled.
	 */
	private boolean blockUrlLoading=false;

	private RelativeLayout imageContainer;
	private RelativeLayout webContainer;
	private ImageView adImageView;
	/**
	 * Prevents SHOW from being sent twice for the same page load.
	 */
	private boolean adShowReported=false;
	private InterstitialBean interstitialBean =null;

	/*关闭*/
	private View.OnClickListener closeListener =new View.OnClickListener(){
		@Override
		public void onClick(View view) {
			// The tag makes handleClick send CLOSE rather than CLICK. finish() below runs in
			// any case.
			view.setTag("ad_close");
			handleClick(view,null);
			finish();
		}
	};


	private void setupWebView() {

		// Cleared so that a tap armed before this setup does not carry over.
		pendingUrlClick = false;
		webView = findViewById(R.id.web_view);
		webView.setWebViewClient(new WebViewClient(){
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				SdkLoggers.sdkLogger.debug("onPageFinished url:="+url);
				// SHOW goes out once per page load. onPageStarted clears the flag and a main-frame
				// error sets it, so a failed page reports ERROR instead of SHOW.
				if(!adShowReported) {
					reportAdShow();
					adShowReported = true;
				}
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				SdkLoggers.sdkLogger.debug("onPageStarted url:="+url);
				super.onPageStarted(view, url, favicon);
				adShowReported=false;
			}

			@Override
			public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
				super.onReceivedError(view, request, error);
				// Sub-resource failures are ignored. Only a main-frame failure sends an error.
				if (request != null && !request.isForMainFrame()) {
					return;
				}
				String errorMessage="";
				// Below API 23, or when no error object is given, the code stays 10002 with an
				// empty message, because the WebResourceError getters need API 23.
				int errorCode=10002;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					if(error!=null ) {
						SdkLoggers.sdkLogger.debug("onReceivedError ,errorCode:"+error.getErrorCode()+",errorMessage:"+error.getDescription());
						errorCode=error.getErrorCode();
						errorMessage=""+error.getDescription();
					}
				}
				sendErrorResult(errorCode,errorMessage);
				adShowReported=true;
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView webView, String url) {
				if(blockUrlLoading){
					return true;
				}else if (pendingUrlClick) {
					SdkLoggers.sdkLogger.debug("shouldOverrideUrlLoading url:="+url);
					// The navigated URL is passed on only for render type 3; other types send
					// CLICK without ad_clicked_url.
					handleClick(webView,interstitialBean.getRenderType()!=3?null:url);
					pendingUrlClick = false;
					// Returning true stops the WebView from loading the clicked URL itself.
					return true;
				}

				// Navigations not caused by a tap, such as load-time redirects, proceed normally.
				return false;
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					if(blockUrlLoading){
						return true;
					}else  if (pendingUrlClick) {
						SdkLoggers.sdkLogger.debug("shouldOverrideUrlLoading url:="+(request!=null&&request.getUrl()!=null?request.getUrl().toString():""));
						// Unlike the String overload, this one passes the URL for every render
						// type. It passes an empty string when the request has no URL, which
						// handleClick treats as no URL.
						handleClick(webView,request!=null&&request.getUrl()!=null?request.getUrl().toString():"");
						pendingUrlClick = false;
						return true;
					}
				}
				return false;
			}
		});

	}
	
	private void sendErrorResult(int errorCode,String errorMsg) {
		Intent intent =new Intent();
		intent.putExtra("error_msg",errorMsg);
		intent.putExtra("error_code",errorCode);
        sendBroadcastAction(ReceiverActions.ACTION_ERROR,intent);
	}

	private void handleClick(View v,String clickUrl) {

		try {
			SdkLoggers.sdkLogger.debug("asyncAction");
			// Example: last accepted tap at 10,000 ms and a new tap at 11,500 ms gives a
			// difference of 1,500. That is not over 2,000, so the tap is dropped unless it is a
			// close while not finishing.
			long clickTime = System.currentTimeMillis();
			// Taps within 2000 ms of the last accepted one, except close, are dropped.
			// lastClickTime starts at 0, so the first tap always passes.
			if (clickTime - lastClickTime > 2000 || ("ad_close".equals(v.getTag()) && !isFinishing())) {
				if(v.getTag() instanceof String && "ad_close".equals(v.getTag())) {
                    sendBroadcastAction(ReceiverActions.ACTION_CLOSE,null);
					if(!isFinishing()) {
						finish();
					}
				}else {
					Intent data=new Intent();
					data.putExtra("point_x", pointX);
					data.putExtra("point_y", pointY);
					// A null or empty URL sends CLICK with only the point extras.
					if(TextUtils.isEmpty(clickUrl)) {
						sendBroadcastAction(ReceiverActions.ACTION_CLICK,data);
					}else {
						data.putExtra("ad_clicked_url",clickUrl);
						sendBroadcastAction(ReceiverActions.ACTION_CLICK,data);
					}
				}
				lastClickTime = clickTime;
			}
		}catch (Throwable e){
			SdkLoggers.sdkLogger.debug(e.getLocalizedMessage());
		}
		
	}

	private void sendBroadcastAction(String action,Intent intent){
		if(intent==null){
			intent =new Intent();
		}
		// The action is prefix plus event name, so this needs interstitialBean to be non-null.
		intent.setAction(interstitialBean.getBroadCastPrefix()+action);
		SdkLoggers.sdkLogger.debug("sendBroadcast action: "+intent.getAction());
		sendBroadcast(intent);
	}

	private void reportAdShow() {
		SdkLoggers.sdkLogger.debug("track = onAdShow");
		Intent intent =new Intent();
		sendBroadcastAction(ReceiverActions.ACTION_SHOW,intent);
	}

	@Override
	public void onBackPressed() {
		SdkLoggers.sdkLogger.debug("sendBroadcast(TAG_CLOSE);");
		// Back counts as closing, so CLOSE is sent before the activity finishes.
		sendBroadcastAction(ReceiverActions.ACTION_CLOSE,null);
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {


		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tad);
		ImageView close =findViewById(R.id.close);
		close.setOnClickListener(closeListener);

		imageContainer = findViewById(R.id.image_container);
		webContainer = findViewById(R.id.web_container);
		adImageView = findViewById(R.id.ad_image);
		if(getIntent()!=null){
			interstitialBean = (InterstitialBean) getIntent().getSerializableExtra("InterstitialBean");
		}
		// Without a bean there is nothing to render and no broadcast prefix, so the activity
		// closes at once.
		if(interstitialBean ==null){
			finish();
			return;
		}
		if (interstitialBean.getRenderType()==3) {
			imageContainer.setVisibility(View.GONE);
			SdkLoggers.sdkLogger.debug("adm render: "+interstitialBean.getRenderContent());
			setupWebView();
			// Type 3 content is HTML markup, loaded with no base URL.
			webView.loadDataWithBaseURL(null, interstitialBean.getRenderContent(), "text/html", "utf-8", null);
			webView .setOnTouchListener(new WebViewTouchListener(webView));
		}else if (interstitialBean.getRenderType()==2&&!TextUtils.isEmpty(interstitialBean.getRenderContent())) {
			imageContainer.setVisibility(View.GONE);
			SdkLoggers.sdkLogger .debug("Webview render: "+interstitialBean.getRenderContent());
			setupWebView();
			// Type 2 content starting with "http" is loaded as a URL; anything else is loaded as
			// HTML.
			if(interstitialBean.getRenderContent().startsWith("http")||interstitialBean.getRenderContent().startsWith("https://")){
				webView.loadUrl(interstitialBean.getRenderContent());

			}else {
				webView.loadDataWithBaseURL(null, interstitialBean.getRenderContent(), "text/html", "utf-8", null);
			}
			webView.setOnTouchListener( new WebViewTouchListener(webView));
		}else if(interstitialBean.getRenderType()==1) {
			webContainer.setVisibility(View.GONE);
			BinaryRequestTask downloadTask = new BinaryRequestTask().setType(1).setCallback(new ImageLoadCallback() {

				@Override
				protected void onLoadFailed(AdError error) {
					 sendErrorResult(error.getErrorCode(), error.getErrorMessage());
					 finish();
				}

				@Override
				public void onLoadSuccess(int index, AdImage content) {
					if (content != null&& !content.isRecycled()) {
						ViewGroup.LayoutParams lp =adImageView .getLayoutParams();
						// The image fills the screen width. When getImei() is 2 the height wraps
						// the content; otherwise it is scaled to keep the aspect ratio.
						lp.width=ScreenInfo.getScreenWidth();
						if(content.getImei()==2){
							lp.height=RelativeLayout.LayoutParams.WRAP_CONTENT;
							adImageView.setLayoutParams(lp);
						}else {
							int width= DrawableSizeUtils.getDrawableWidth(content.drawable, 0);
							if(width>0){
								int height=DrawableSizeUtils.getDrawableHeight(content.drawable, 0);
								// Example: a 600×300 drawable on a 1080-wide screen gives
								// 300×1080/600 = 540. Multiplying before dividing keeps integer
								// precision. A zero width leaves the height unchanged.
								lp.height = height * lp.width / width;
							}
							adImageView.setLayoutParams(lp);
						}
						content.attachView(adImageView);
						// For images, SHOW is sent once after the bitmap is attached. The
						// listeners are added only now, so taps before the load are not reported.
						reportAdShow();
						adImageView.setOnTouchListener(new PointTouchListener());
						adImageView.setOnClickListener(new AdClickListener());
					}else {
						// The callback's index is sent as the error code here.
						sendErrorResult(index,"bitmap is null");
						finish();
					}
				}
			}).setUrl(interstitialBean.getRenderContent());
			SdkLoggers.sdkLogger.debug("use image to show ad adm is:= "+interstitialBean.getRenderContent());
			downloadTask.execute();
		}

	}
	
	
	 private class WebViewTouchListener implements View.OnTouchListener{

		 private ClickTracker tracker;
		 WebViewTouchListener(View v){
			 tracker =new ClickTracker(AppContextHolder.getContext(),v);
			 tracker.setClickListener(new ClickTracker.ClickListener(){
				 
				@Override
				public void onPointer(float x, float y) {
					pointX=(int) x;
					pointY=(int) y;
					// With a deep link the click is reported at once and all further navigation is
					// blocked. Otherwise the click waits for the navigation the tap causes.
					if(!TextUtils.isEmpty(interstitialBean.getDpl())){
						handleClick(v,null);
						blockUrlLoading=true;
					}else {
						pendingUrlClick=true;
					}
				}
				
			});
		}
		 
		 
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			tracker.onTouchEvent(event);
			int action = event.getAction();
			if ((action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP)) {
				 if (!v.hasFocus()) {
					 v.requestFocus() ;
				 }
	        }
			// Returning false lets the WebView handle the touch itself, so links still navigate.
			return false;
		}
		
	}
	
	 protected class PointTouchListener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				// Raw coordinates are relative to the screen, not to the image view.
				pointX=(int) event.getRawX();
				pointY=(int) event.getRawY();
			}

			// Returning false lets the click listener fire after the point is recorded.
			return false;
		}
	}

	 protected class AdClickListener implements View.OnClickListener {
		 @Override
		 public void onClick(View v) {
			 handleClick(v,null);
		 }
	}


	 @Override
		protected void onDestroy() {
			super.onDestroy();
		 // The bitmap is recycled and the drawable cleared, so the view keeps no reference to
		 // released memory.
		 if(adImageView!=null&&adImageView.getDrawable()!=null) {
			 if (adImageView.getDrawable() instanceof BitmapDrawable) {
				 BitmapDrawable bitmapDrawable = ((BitmapDrawable) adImageView.getDrawable());
				 if (bitmapDrawable != null) {
					 Bitmap bitmap = bitmapDrawable.getBitmap();
					 if (bitmap != null && !bitmap.isRecycled())
						 bitmap.recycle();
				 }
				 adImageView.setImageDrawable(null);
			 } else if (adImageView.getDrawable() instanceof Drawable) {
				 adImageView.setImageDrawable(null);
			 }
		 }
		 if (webView != null) {
				// Loading stops, the WebView is destroyed and detached from its parent, and the
				// field is nulled so it is not used afterwards.
				webView.stopLoading();
				webView.removeAllViews();
				webView.destroy();
				((ViewGroup)webView.getParent()).removeView(webView);
				webView = null;
			}

		}


	@Override
	protected void onPause() {
		super.onPause();
		// Passing zero for both animations removes the transition when the activity leaves the
		// foreground.
		overridePendingTransition(0, 0);
	}

}
