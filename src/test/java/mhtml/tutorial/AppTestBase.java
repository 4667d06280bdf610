/*
 * Shared base for the Robolectric tests. Before each test it mounts external storage at /sdcard,
 * grants the storage permissions and deletes the html export folder, so no test sees another
 * test's files. Static helpers drive the app like a user: launch follows the launcher screen to
 * the main screen, and follow checks and builds whichever activity was started last. click,
 * choose, press and tap act and then drain the main looper, so posted callbacks have run before
 * any assertion. Other helpers read toasts, dialogs, list rows and the stored settings row.
 */
package mhtml.tutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/**
 * Gives Robolectric a device's storage layout and walks the app the way a user does: from the
 * launcher activity, following each screen that the app starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	static final File SDCARD = new File("/sdcard");

	@Before
	public void deviceLayout() {
		deviceStorage();
		// Removes the files that export tests write; deleteTree leaves nothing to do when the
		// folder is missing.
		deleteTree(new File(SDCARD, "html"));
	}

	/** External storage at /sdcard, mounted, and the storage permissions granted. */
	static void deviceStorage() {
		SDCARD.mkdirs();
		// The app's Environment calls resolve to this directory and report it as mounted.
		ShadowEnvironment.setExternalStorageDirectory(Paths.get(SDCARD.getPath()));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	static void deleteTree(File f) {
		// listFiles returns null for a plain file or a missing path, which ends the recursion.
		// Children are deleted first because delete fails on a non-empty directory.
		File[] children = f.listFiles();
		if (children != null) {
			for (File c : children) {
				deleteTree(c);
			}
		}
		f.delete();
	}

	/** Starts the launcher activity, lets its 3 s timer run and opens the main screen. */
	static MainActivity launch() {
		splash s = Robolectric.buildActivity(splash.class).setup().get();
		// 3100 ms, a little over the 3 s timer, so the start of MainActivity has been posted and
		// run.
		idle(3100);
		return follow(s, MainActivity.class);
	}

	/** The activity that {@code from} started last, created and shown. */
	static <T extends Activity> T follow(Activity from, Class<T> type) {
		// getNextStartedActivity removes the intent from the queue, so calling it again without a
		// new start returns null.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull("no activity started", next);
		assertEquals(type.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(type, next).setup().get();
	}

	/** An activity started the way another screen starts it: by class, with these extras (key, value, ...). */
	static <T extends Activity> T start(Class<T> type, String... extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
		// Extras come in pairs, so start(X, "TITLE", "A", "TYPE", "b") puts TITLE=A and TYPE=b. An
		// odd count throws ArrayIndexOutOfBoundsException on the last key.
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static Intent nextStarted(Activity from) {
		return shadowOf(from).getNextStartedActivity();
	}

	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		// Drains the looper so handlers, dialogs and toasts posted by the click exist before the
		// caller inspects them.
		idle();
	}

	/** Opens the popup menu of an icon and picks one of its items. */
	static void choose(Activity a, int icon, int item) {
		click(a, icon);
		// Calls the menu's listener directly with the item it finds, as a tap on that entry would.
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
		idle();
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Taps a dialog's button; its click reaches the listener through the main looper. */
	static void press(Dialog dialog, int which) {
		// Only BUTTON_POSITIVE maps to button1; every other value presses button2, the negative
		// button.
		dialog.findViewById(which == DialogInterface.BUTTON_POSITIVE ? android.R.id.button1 : android.R.id.button2).performClick();
		idle();
	}

	static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	/** The texts that a list's rows show, top to bottom. */
	static List<String> names(ListView list) {
		List<String> out = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			TextView row = list.getAdapter().getView(i, null, list).findViewById(R.id.name);
			out.add(row.getText().toString());
		}
		return out;
	}

	static void tap(ListView list, int position) {
		// Builds a fresh row view for the position and passes the adapter's id, so the list's
		// OnItemClickListener gets the arguments a real tap would give it.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
		idle();
	}

	/** Drawers slide only while drawn: draw the screen frame by frame until they settle. */
	static void settle(Activity a) {
		View decor = a.getWindow().getDecorView();
		// The 480 by 800 bitmap is only a drawing target. 30 frames of 16 ms give about 480 ms of
		// animation time.
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		for (int i = 0; i < 30; i++) {
			decor.draw(new Canvas(bitmap));
			idle(16);
		}
	}

	/** Column {@code column} of the settings row, as the app stores it. */
	static String setting(int column) {
		// Reads row id 1 of the postHelper database, where the settings row lives; the column
		// indexes follow that table's column order.
		Cursor c = new postHelper(RuntimeEnvironment.getApplication()).getSetting("1");
		c.moveToFirst();
		return c.getString(column);
	}

	/** Pays for the upgrade through the app's own screen, with the test letting the purchase through. */
	static void buyUpgrade(MainActivity main) {
		click(main, R.id.l06);
		// Checks that the upgrade entry started the payment screen, then buys through that screen.
		paymentz pay = follow(main, paymentz.class);
		com.anjlab.android.iab.v3.BillingProcessor.letNextPurchaseThroughForTest();
		click(pay, R.id.buy11);
	}
}
