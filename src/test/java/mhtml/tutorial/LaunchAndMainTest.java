/*
 * Tests the launcher screen and the main screen. The first launch must store the settings row,
 * copy the asset databases and wait 3 s before starting MainActivity. A second launch must not add
 * a second settings row. On the main screen the tests check the full tutorial list, search and
 * category filtering, opening a tutorial, the drawer with its back-button handling and exit
 * dialog, and the intent each drawer entry fires.
 */
package mhtml.tutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class LaunchAndMainTest extends AppTestBase {

	/**
	 * Every stored tutorial in display order, highest id first. Clearing a search or tapping the
	 * All icon must restore exactly this list.
	 */
	static final List<String> ALL = Arrays.asList("JavaScript Local Storage", "JavaScript Events",
			"JavaScript Variables", "CSS Box Model", "CSS Colors", "HTML Links", "HTML Headings");

	@Test
	public void firstLaunchStoresSettingsCopiesAssetsAndOpensMainScreen() {
		splash s = Robolectric.buildActivity(splash.class).setup().get();
		// The toast appears while the activity is being created, before any looper time passes.
		assertEquals("Please wait..", toast());
		// The expected strings are the values that the first launch writes into these columns of
		// the settings row.
		assertEquals("setting", setting(1));
		assertEquals("16", setting(3));
		assertEquals("-16711726", setting(4));
		assertEquals("wala", setting(8));
		// getDatabasePath of any name gives a file in the databases folder, so its parent is that
		// folder.
		File databases = RuntimeEnvironment.getApplication().getDatabasePath("x").getParentFile();
		assertTrue(new File(databases, "theme.sqlite").exists());
		assertTrue(new File(databases, "usersdb.sqlite").exists());
		// Nothing has started before the timer fires, so creating the activity does not open the
		// main screen.
		assertNull(nextStarted(s));
		idle(3100);
		follow(s, MainActivity.class);
		assertTrue(s.isFinishing());
	}

	@Test
	public void secondLaunchKeepsOneSettingsRow() {
		launch();
		splash again = Robolectric.buildActivity(splash.class).setup().get();
		idle(3100);
		follow(again, MainActivity.class);
		// GetUsersSearchBook filters by type. Exactly one setting row shows that the first-launch
		// insert was not repeated.
		assertEquals(1, new postHelper(again).GetUsersSearchBook("setting").size());
	}

	@Test
	public void mainScreenListsEveryTutorialHighestIdFirst() {
		MainActivity main = launch();
		assertEquals(ALL, names((ListView) main.findViewById(R.id.user_list)));
	}

	@Test
	public void searchFiltersFromThreeCharactersAndClearingListsAll() {
		MainActivity main = launch();
		ListView list = main.findViewById(R.id.user_list);
		EditText field = main.findViewById(R.id.ed1);
		View clear = main.findViewById(R.id.searchme);
		View categories = main.findViewById(R.id.main_categories);
		assertEquals(View.GONE, clear.getVisibility());

		field.setText("box");
		assertEquals(Collections.singletonList("CSS Box Model"), names(list));
		assertEquals(View.VISIBLE, clear.getVisibility());
		assertEquals(View.GONE, categories.getVisibility());

		// Two characters are below the search threshold, so the previous filtered list stays
		// instead of the full list.
		field.setText("ht");
		assertEquals(Collections.singletonList("CSS Box Model"), names(list));

		// Empty text is the short value that lists everything again and brings back the category
		// bar.
		field.setText("");
		assertEquals(ALL, names(list));
		assertEquals(View.GONE, clear.getVisibility());
		assertEquals(View.VISIBLE, categories.getVisibility());

		// The clear button empties the field even while a search is active, and the full list
		// returns.
		field.setText("LINKS");
		click(main, R.id.searchme);
		assertEquals("", field.getText().toString());
		assertEquals(ALL, names(list));
		assertEquals(View.VISIBLE, categories.getVisibility());
	}

	@Test
	public void categoryIconsSearchAndAllListsEverything() {
		MainActivity main = launch();
		ListView list = main.findViewById(R.id.user_list);
		EditText field = main.findViewById(R.id.ed1);
		click(main, R.id.mm_html);
		assertEquals("html", field.getText().toString());
		assertEquals(Arrays.asList("HTML Links", "HTML Headings"), names(list));
		// There are three JavaScript tutorials; only the count is checked here.
		click(main, R.id.mm_js);
		assertEquals(3, names(list).size());
		click(main, R.id.mm_css);
		assertEquals(Arrays.asList("CSS Box Model", "CSS Colors"), names(list));
		click(main, R.id.mm_all);
		assertEquals(ALL, names(list));
		// All lists everything without changing the field, which keeps the text of the last
		// category tapped.
		assertEquals("css", field.getText().toString());
	}

	@Test
	public void tappingATutorialOpensItInTheViewer() {
		MainActivity main = launch();
		// Position 5 of ALL is HTML Links.
		tap((ListView) main.findViewById(R.id.user_list), 5);
		Intent open = nextStarted(main);
		assertEquals(viewme.class.getName(), open.getComponent().getClassName());
		assertEquals("HTML Links", open.getStringExtra("URL"));
	}

	@Test
	public void homeAndDrawerButtonOpenTheDrawerAndBackClosesItThenAsksToExit() {
		MainActivity main = launch();
		DrawerLayout drawer = main.findViewById(R.id._drawer);
		// The toolbar's navigation icon toggles the drawer. settle draws frames so the slide
		// finishes before isDrawerOpen is read.
		homeButton(main).performClick();
		settle(main);
		assertTrue(drawer.isDrawerOpen(GravityCompat.START));
		homeButton(main).performClick();
		settle(main);
		assertFalse(drawer.isDrawerOpen(GravityCompat.START));
		assertNull(dialogShown());

		click(main, R.id.menume);
		settle(main);
		assertTrue(drawer.isDrawerOpen(GravityCompat.START));
		// Back while the drawer is open only closes the drawer and shows no dialog.
		main.onBackPressed();
		settle(main);
		assertFalse(drawer.isDrawerOpen(GravityCompat.START));
		assertNull(dialogShown());

		// Back while the drawer is closed asks first: negative keeps the activity and positive
		// finishes it.
		main.onBackPressed();
		AlertDialog exit = dialogShown();
		assertEquals("Are you sure you want to exit? ", shadowOf(exit).getMessage().toString());
		press(exit, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(main.isFinishing());

		main.onBackPressed();
		press(dialogShown(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(main.isFinishing());
	}

	@Test
	public void exitButtonFinishes() {
		MainActivity main = launch();
		click(main, R.id.l09);
		assertTrue(main.isFinishing());
	}

	@Test
	public void drawerButtonsOpenTheirScreensAndAddresses() {
		MainActivity main = launch();
		click(main, R.id.l01);
		// Bookmarks and history open the same screen and differ only in these extras.
		Intent i = nextStarted(main);
		assertEquals(bookmark.class.getName(), i.getComponent().getClassName());
		assertEquals("Bookmark", i.getStringExtra("TAE"));
		assertEquals("1", i.getStringExtra("TRACK"));
		click(main, R.id.l02);
		i = nextStarted(main);
		assertEquals("History", i.getStringExtra("TAE"));
		assertEquals("2", i.getStringExtra("TRACK"));
		// Each external entry fires ACTION_VIEW with its address as the data.
		assertView(main, R.id.l03, "https://developer-site.example/");
		assertView(main, R.id.l04, "https://m.facebook.com/example.developer.page");
		assertView(main, R.id.l07, "https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID");
		assertView(main, R.id.l10, "market://details?id=mhtml.tutorial");
		click(main, R.id.l05);
		assertDeveloperEmail(nextStarted(main));
		click(main, R.id.l06);
		assertEquals(paymentz.class.getName(), nextStarted(main).getComponent().getClassName());
		click(main, R.id.l08);
		// l08 and l11 both open newproject, with PTYPE project1 and project2.
		assertEquals("project1", nextStarted(main).getStringExtra("PTYPE"));
		click(main, R.id.l11);
		i = nextStarted(main);
		assertEquals(newproject.class.getName(), i.getComponent().getClassName());
		assertEquals("project2", i.getStringExtra("PTYPE"));
		click(main, R.id.l12);
		assertEquals(aboutdev.class.getName(), nextStarted(main).getComponent().getClassName());
	}

	static void assertView(android.app.Activity a, int id, String address) {
		click(a, id);
		Intent i = nextStarted(a);
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals(address, i.getDataString());
	}

	/**
	 * The mail intent is wrapped in a chooser, and the message itself is in EXTRA_INTENT.
	 */
	static void assertDeveloperEmail(Intent chooser) {
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("message/rfc822", mail.getType());
		assertEquals("developer@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals("Html and JavaScript Tutorial", mail.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	static AlertDialog dialogShown() {
		AlertDialog d = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
		// The latest dialog stays recorded after it is dismissed, so only a showing one counts,
		// and null means no dialog is up.
		return d != null && d.isShowing() ? d : null;
	}

	static View homeButton(MainActivity main) {
		Toolbar bar = main.findViewById(R.id._toolbar);
		// The navigation icon is found by its type as the toolbar's ImageButton child, not by an
		// id.
		for (int i = 0; i < bar.getChildCount(); i++) {
			if (bar.getChildAt(i) instanceof ImageButton) {
				return bar.getChildAt(i);
			}
		}
		throw new AssertionError("no home button");
	}
}
