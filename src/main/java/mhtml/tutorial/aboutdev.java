/*
 * Shows the about screen: a close icon that finishes the activity and three rows that hand off to
 * other apps. Two of the rows open a web page through ACTION_VIEW, and the third composes an email
 * through a chooser, using the same page and message details as the matching buttons on the home
 * screen. Each row has its own listener class, which keeps the activity captured when it is built.
 */
package mhtml.tutorial;

import adrt.ADRTLogCatReader;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.startapp.android.publish.adsCommon.StartAppSDK;

public class aboutdev extends AppCompatActivity {

	private ImageView closeImage;
	private LinearLayout facebookRow;
	private LinearLayout emailRow;
	private LinearLayout websiteRow;	
	final Context context = this;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ADRTLogCatReader.onContext(this,"com.aide.ui");
		super.onCreate(savedInstanceState);
		// setContentView has to come before the findViewById lookups below, or they would return
		// null and wiring the listeners would fail.
		StartAppSDK.init(this,"YOUR_STARTAPP_APP_ID",true);setContentView(R.layout.aboutmenow);
		closeImage = (ImageView)findViewById(R.id.close_aboutme);
		facebookRow = (LinearLayout)findViewById(R.id.abt_lny1);
		emailRow = (LinearLayout)findViewById(R.id.abt_lny2);
		websiteRow = (LinearLayout)findViewById(R.id.abt_lny3);
		closeImage.setOnClickListener(new AboutDevCloseClickListener());
		facebookRow.setOnClickListener(new AboutDevFacebookClickListener());
		emailRow.setOnClickListener(new AboutDevEmailClickListener());
		websiteRow.setOnClickListener(new AboutDevWebsiteClickListener());
	}
	class AboutDevCloseClickListener implements View.OnClickListener {
        private final aboutdev activity;

        private AboutDevCloseClickListener() {
            activity = aboutdev.this;
        }

        @Override
        public void onClick(View view) {
            activity.finish();
        }
    }
    class AboutDevFacebookClickListener implements View.OnClickListener {
        private final aboutdev activity;

        private AboutDevFacebookClickListener() {
            activity = aboutdev.this;
        }

        @Override
        public void onClick(View view) {
            // Hands the page to whichever app handles ACTION_VIEW; with no such app, startActivity
            // throws ActivityNotFoundException.
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("https://m.facebook.com/example.developer.page"));
            activity.startActivity(i);
        }
    }
    class AboutDevEmailClickListener implements View.OnClickListener {
        private final aboutdev activity;

        private AboutDevEmailClickListener() {
            activity = aboutdev.this;
        }

        @Override
        public void onClick(View view) {
            String receiver = "developer@mail.example";
            String subject = "Html and JavaScript Tutorial";
            String msg = "";
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{receiver});
            String title = "Choose an Email client :";
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
            emailIntent.putExtra(Intent.EXTRA_TEXT, msg);
            // message/rfc822 limits the chooser to mail-capable apps, and the recipient and
            // subject are preset while the body stays empty.
            emailIntent.setType("message/rfc822");
            activity.startActivity(Intent.createChooser(emailIntent, title));
        }
    }
    class AboutDevWebsiteClickListener implements View.OnClickListener {
        private final aboutdev activity;

        private AboutDevWebsiteClickListener() {
            activity = aboutdev.this;
        }

        @Override
        public void onClick(View view) {
            // Opens the website in whatever app handles the link, in the same way as the
            // facebookRow listener.
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("https://developer-site.example/"));
            activity.startActivity(i);
        }
    }
}
