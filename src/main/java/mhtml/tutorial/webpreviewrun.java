package mhtml.tutorial;

import adrt.ADRTLogCatReader;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class webpreviewrun extends AppCompatActivity {
    final Context context = this;
    private WebView webView;

    //menu
    private ImageView closeButton;
    private TextView titleView;
    private TextView descriptionView;
    private ImageView iconView;

    private TextView thirdTextView;
    private ImageView thirdImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
		adrt.ADRTLogCatReader.onContext(this,"com.aide.ui");
		super.onCreate(savedInstanceState);
		
		// The SDK is started before the layout is set, so ads can be shown later by the back key
		// handler.
		StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true); //create start apps instance

		setContentView(R.layout.webpreview); //this is the UI file for this java class


		final Intent intent = getIntent();  

		String url = intent.getStringExtra("URL");  

		//-------------
        //menu setup
        //-------------

        iconView = (ImageView) findViewById(R.id.webimg);
        closeButton = (ImageView) findViewById(R.id.webmenu_close);
        titleView = (TextView) findViewById(R.id.webtitle);
        descriptionView = (TextView) findViewById(R.id.webdescription);

        // Header view lookups sit outside the try block, so a missing view here is not caught by
        // it.
        closeButton.setOnClickListener(new CloseClickListener());

      //-------------
      
       try {
              //-------
               webView =(WebView)findViewById(R.id.webviexx);
               webView.getSettings().setLoadsImagesAutomatically(true);
               webView.getSettings().setJavaScriptEnabled(true);
               webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
               webView.getSettings().setDomStorageEnabled(true);
              
               String mobileUserAgent="Mozilla/5.0 (Linux; Android 8.0.0;) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/80.0.3987.162 Mobile Safari/537.36";
              
               webView.getSettings().setUserAgentString(mobileUserAgent);
               webView.getSettings().setAppCacheEnabled(true);
               webView.getSettings().setDatabaseEnabled(true);
               // The chrome client supplies the page icon to iconView through onReceivedIcon.
               webView.setWebChromeClient(new MyCustomWebChromeClient());
               // One window: a link that asks for a new one opens here, as no new window is made.
               webView.getSettings().setSupportMultipleWindows(false);
               String webLoadingAddress = "file:///sdcard"+url;  
               webView.loadUrl(webLoadingAddress);
               // The client is set after loadUrl, but the page loads later on the UI thread that
               // onCreate still holds, so the first page's callbacks still reach it.
               webView.setWebViewClient(new PreviewWebViewClient());
               webView.setDownloadListener(new PreviewDownloadListener());
               
          } catch (Exception error) {
               // Any exception during WebView setup is shown as a toast with its message, and the
               // setup steps after the failing one are skipped.
               Toast.makeText(getBaseContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
        }

    }

    class PreviewWebViewClient extends WebViewClient {
        private final webpreviewrun activity;

        {
            activity = webpreviewrun.this;
        }

        @Override
         public boolean shouldOverrideUrlLoading(WebView view, String webAddress) {
            // The link is loaded in this same view and true is returned, so no navigation is
            // handed to another app.
            view.loadUrl(webAddress);
            return true; 
        }

        /**
         * The error callbacks are empty, so failed loads show no message and simply leave the
         * WebView as it is.
         */
        @Override
        public void onReceivedHttpError(final WebView view,final WebResourceRequest request,final WebResourceResponse errorResponse) {
        }

        @Override
        public void onReceivedError(final WebView view,final WebResourceRequest request,final WebResourceError error) {
        }

        @Override
        public void onReceivedError(final WebView view,int errorCode,String description,final String failingUrl) {
           
        }
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) { 
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) { 
            // The title comes from the webView field and the address from the callback, so the
            // header updates after every finished page, redirects included.
            titleView.setText(webView.getTitle());
            descriptionView.setText(url);

            super.onPageFinished(view, url);
        }
    }


    class CloseClickListener implements View.OnClickListener {
        private final webpreviewrun activity;

        {
            activity = webpreviewrun.this;
        }

        @Override
        public void onClick(View v) {

            // This finishes the activity directly and shows no ad, unlike the back key once the
            // history is empty.
            activity.finish();
        }
    }

    public class MyCustomWebChromeClient extends WebChromeClient {
        private final webpreviewrun activity;

        {
            activity = webpreviewrun.this;
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) { 
            super.onReceivedIcon(view, icon);
            // The icon arrives only when the page provides one, so iconView keeps its previous
            // image otherwise.
            activity.iconView.setImageBitmap(icon);
        }
    }



    class PreviewDownloadListener implements DownloadListener {
        private final webpreviewrun activity;

        {
            activity = webpreviewrun.this;
        }

        @Override
        public void onDownloadStart(String urlVal,String useragent,String contentDisposition,String mimetype,long contentlength) {
            
			try 
				{
					DownloadManager.Request Webrequest = new DownloadManager.Request(Uri.parse(urlVal));
					Webrequest.setMimeType(mimetype);
					// The WebView's cookies for this URL and the page's user agent are forwarded,
					// so a download that needs the browsing session gets the same credentials.
					String cookieString = CookieManager.getInstance().getCookie(urlVal);
					Webrequest.addRequestHeader("cookie", cookieString);
					Webrequest.addRequestHeader("User-Agent", useragent);
					Webrequest.setDescription("Downloading file..."); //Description in notification
					// guessFileName builds the name from the URL, the Content-Disposition header
					// and the MIME type, and the same call sets the file name in Downloads below.
					Webrequest.setTitle(URLUtil.guessFileName(urlVal, contentDisposition, mimetype));
					Webrequest.allowScanningByMediaScanner(); //For showing file by File Manager

					// The notification stays visible while the file downloads and after it
					// completes.
					Webrequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

				// Download it into external dir in "Downloads" directory
                Webrequest.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, URLUtil.guessFileName(urlVal, contentDisposition, mimetype));
                DownloadManager downloadManage = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
                // get download service and enqueue file
                downloadManage.enqueue(Webrequest);
                Toast.makeText(activity.getApplicationContext(), "Downloading File ", Toast.LENGTH_LONG).show();
				
				//download manager start
                Intent webintent = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
                // The system downloads list opens right after the file is queued, covering this
                // screen.
                activity.startActivity(webintent);
				
				 } 
				  
				catch (Exception error){
                // Any failure while building or queuing the request gives this generic toast, and
                // the exception's details are dropped.
                Toast.makeText(activity.getApplicationContext(), "Error while downloading files ", Toast.LENGTH_LONG).show();
				}
        }
    }//download

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Only the press is acted on, and every other key falls through to the default
			// handling.
			if (event.getAction()==KeyEvent.ACTION_DOWN) {
				switch (keyCode) 
					{
            case KeyEvent.KEYCODE_BACK:
                // Back steps through the page history while there is any, and the activity closes
                // only once the history is empty.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                    // show a StartApp ad
                    StartAppAd.showAd(this);
                }
                // Returning true consumes the back key, so the default back handling does not also
                // run.
                return true;
        }
			}
			return super.onKeyDown(keyCode, event);
		}//webview back button facilty.
}//webpreviewrun
