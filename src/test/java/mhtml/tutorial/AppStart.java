/*
 * Starts the app the way a device does, from the manifest's launcher intent rather than a named
 * class. It lets 3.1 s of main-looper time pass so the launcher's timer fires. It then starts
 * whatever activity was requested and prints that screen's class, its title and the texts of its
 * list rows. It asserts nothing; its result is the printed output.
 */
package mhtml.tutorial;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start, with Robolectric as its host: the manifest's launcher activity is found and
 * started as a device would, its timer runs, and the screen it opens is shown as text.
 * Run: mvn -B -ntp test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		// Storage has to be mounted and permitted before the launcher activity is created just
		// below.
		AppTestBase.deviceStorage();
		Context app = RuntimeEnvironment.getApplication();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity first = start(launcher);
		System.out.println("Launcher activity: " + first.getClass().getSimpleName());
		// 3100 ms runs just past the 3 s timer. With less time, getNextStartedActivity would still
		// return null.
		AppTestBase.idle(3100);
		Activity screen = start(shadowOf(first).getNextStartedActivity());
		System.out.println("Open screen: " + screen.getClass().getSimpleName() + " (" + screen.getTitle() + ")");
		ListView list = screen.findViewById(R.id.user_list);
		for (int i = 0; i < list.getCount(); i++) {
			TextView row = list.getAdapter().getView(i, null, list).findViewById(R.id.name);
			System.out.println("  " + row.getText());
		}
	}

	private static Activity start(Intent intent) throws ClassNotFoundException {
		// The intent's component names the class. asSubclass throws ClassCastException at once if
		// that class is not an Activity.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}
