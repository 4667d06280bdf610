/*
 * Launch screen that makes sure both asset databases are copied into place. It adds a "setting"
 * row when the postHelper lookup for id "1" finds nothing. After three seconds it opens
 * MainActivity and closes itself. The two timer classes end the same way; they differ only in
 * which branch starts them.
 */
package mhtml.tutorial;

import adrt.ADRTLogCatReader;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

public class splash extends AppCompatActivity {

	final Context context = this; 
	sqltheme themeDatabase;
	sqlasset assetDatabase;
postHelper postHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		ADRTLogCatReader.onContext(this, "com.aide.ui");
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.splashme	);
		String id = "1";
		Cursor cursor = new postHelper(this).getSetting(id);
		// An empty cursor takes the else branch, which inserts the setting row before starting its
		// timer.
		if(cursor.getCount() != 0){
			while (cursor.moveToNext()) {
				themeDatabase = new sqltheme(this);
				// On first use this copies the asset database. The returned handle is closed.
				themeDatabase.openDataBase().close();
				assetDatabase = new sqlasset(this);
				assetDatabase.openDataBase().close();
				// 3000 ms in total with 1000 ms ticks. onTick does nothing, so only onFinish acts,
				// three seconds later.
				new SplashCountdownTwo(3000, 1000).start();
			}
		}else{
			themeDatabase = new sqltheme(this);
			themeDatabase.openDataBase().close();
			new postHelper(this).insertMe("setting", "2", "16", "-16711726", "200", "other1", "other2", "wala");
			Toast.makeText(getApplicationContext(), "Please wait..", Toast.LENGTH_SHORT).show();
			assetDatabase = new sqlasset(this);
			assetDatabase.openDataBase().close();
			new SplashCountdownOne(3000, 1000).start();
		}
		// Closed on both paths once the chosen branch has run.
		cursor.close();

	}
	
	/**
	* A counter class to determine when to close
	*
	*/
	class SplashCountdownOne extends CountDownTimer {
	/**
	 * Captures the outer activity so onFinish can reach its context field and finish it.
	 */
	private final splash splashActivity = splash.this;

	/**
	* Default class constructor
	*
	* @param millisInFuture
	* @param countDownInterval
	*/
	SplashCountdownOne(long millisInFuture, long countDownInterval) {
	super(millisInFuture, countDownInterval);
	}
	@Override
	public void onFinish() {
	// Starting Main Activity
	final Intent mainIntent = new Intent(splashActivity.context, MainActivity.class);
	splashActivity.startActivity(mainIntent);
	// finish removes the splash screen, so Back from MainActivity does not return to it.
	splashActivity.finish();
	}

	@Override
	public void onTick(long millisUntilFinished) {
		}
	}
	
	/**
	 * Behaves like SplashCountdownOne; this is the timer started when the setting lookup returns
	 * rows.
	 */
	class SplashCountdownTwo extends CountDownTimer {
	private final splash splashActivity = splash.this;

	/**
	* Default class constructor
	*
	* @param millisInFuture
	* @param countDownInterval
	*/
	SplashCountdownTwo(long millisInFuture, long countDownInterval) {
	super(millisInFuture, countDownInterval);
	}
	@Override
	public void onFinish() {
	// Starting Main Activity
	final Intent mainIntent = new Intent(splashActivity.context, MainActivity.class);
	splashActivity.startActivity(mainIntent);
	splashActivity.finish();
	}

		@Override
		public void onTick(long millisUntilFinished) {
		}
	}
	
	
}
