/*
 * Shows one image file, named by the "IMGZ" intent extra, in the sdsd_picpreview ImageView when
 * that file exists.
 */
package mhtml.tutorial;

import adrt.ADRTLogCatReader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.Toast;

import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.File;

	public class sdsdimage extends AppCompatActivity{
	
    final Context context = this; 
    ImageView mypic;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		ADRTLogCatReader.onContext(this, "com.aide.ui");
		super.onCreate(savedInstanceState);
		StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
		setContentView(R.layout.sdsd_image);
		
		String imageInSD = getIntent().getStringExtra("IMGZ");
		mypic = (ImageView)findViewById(R.id.sdsd_picpreview);
		// The extra is appended to "sdcard" with no separator, so it must start with "/":
		// "/DCIM/a.jpg" gives "sdcard/DCIM/a.jpg".
		File imgFile = new File("sdcard" + imageInSD);
		// A missing file leaves the view empty with no message; an exception while loading shows
		// its message in a short toast.
		if(imgFile.exists())
	{
	 try{
					Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
	  				mypic.setImageBitmap(myBitmap);
	  				} 
	  				catch(Exception e){
						Toast.makeText(getBaseContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
						} 
				}

			}
		}
