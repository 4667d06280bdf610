/*
 * Tests the bookmark and history lists, which the bookmark screen shows, and the history screen,
 * which lists the tutorials of a category. A bookmark is made by opening a tutorial in the viewer
 * and choosing its bookmark menu item; a history row appears just from opening a tutorial. Each
 * list is checked newest first. Tapping a row raises an alert: its positive button deletes the row
 * and its negative button opens the tutorial. The last test checks that both database helpers
 * query the columns their tables have.
 */
package mhtml.tutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class BookmarkHistoryTest extends AppTestBase {

	static void bookmarkTutorial(MainActivity main, String name) {
		// Opening the tutorial also adds a History row, which is why History counts in later tests
		// include the bookmarked tutorials.
		viewme v = ViewerTest.open(main, name);
		ViewerTest.menu(v, R.id.xx1);
	}

	/**
	 * The drawer button chooses which kind is listed: l01 lists bookmarks and l02 lists history.
	 */
	static bookmark openList(MainActivity main, int button) {
		click(main, button);
		return follow(main, bookmark.class);
	}

	static AlertDialog answer(int which) {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// press already idles once. The extra idle lets work posted by the listener finish, such
		// as the list reload and the toast.
		press(d, which);
		idle();
		return d;
	}

	@Test
	public void bookmarksListNewestFirstAndViewOpensTheTutorial() {
		MainActivity main = launch();
		bookmarkTutorial(main, "CSS Colors");
		bookmarkTutorial(main, "JavaScript Local Storage");
		bookmark b = openList(main, R.id.l01);
		assertEquals("Bookmark", ((TextView) b.findViewById(R.id.ttka_title)).getText().toString());
		ListView list = b.findViewById(R.id.bookmark_list);
		// The tutorial bookmarked last is listed first.
		assertEquals(Arrays.asList("JavaScript Local Storage", "CSS Colors"), names(list));
		assertEquals(View.GONE, b.findViewById(R.id.adView).getVisibility());

		tap(list, 0);
		assertEquals("Bookmark", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// Here the negative button opens the tutorial instead of cancelling, and the viewer gets
		// the row's name as URL.
		answer(DialogInterface.BUTTON_NEGATIVE);
		Intent view = nextStarted(b);
		assertEquals(viewme.class.getName(), view.getComponent().getClassName());
		assertEquals("JavaScript Local Storage", view.getStringExtra("URL"));
	}

	@Test
	public void deletingABookmarkRemovesOnlyThatOne() {
		MainActivity main = launch();
		bookmarkTutorial(main, "CSS Colors");
		bookmarkTutorial(main, "HTML Links");
		bookmark b = openList(main, R.id.l01);
		ListView list = b.findViewById(R.id.bookmark_list);
		tap(list, 0);
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Remove from Bookmark", toast());
		assertEquals(Collections.singletonList("CSS Colors"), names((ListView) b.findViewById(R.id.bookmark_list)));
		// Two tutorials were opened, so there are two History rows, and deleting a bookmark leaves
		// them in place.
		assertEquals(2, new postHelper(b).GetUsersSearchBook("History").size());
	}

	@Test
	public void historyListsOpenedTutorialsAndDeletesOne() {
		MainActivity main = launch();
		ViewerTest.open(main, "CSS Box Model");
		ViewerTest.open(main, "JavaScript Events");
		bookmark h = openList(main, R.id.l02);
		assertEquals("History", ((TextView) h.findViewById(R.id.ttka_title)).getText().toString());
		ListView list = h.findViewById(R.id.bookmark_list);
		assertEquals(Arrays.asList("JavaScript Events", "CSS Box Model"), names(list));
		tap(list, 0);
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Remove from History", toast());
		assertEquals(Collections.singletonList("CSS Box Model"), names((ListView) h.findViewById(R.id.bookmark_list)));
	}

	@Test
	public void deleteAllEmptiesOneKindAfterAskingAndCloseFinishes() {
		MainActivity main = launch();
		bookmarkTutorial(main, "CSS Colors");
		bookmark b = openList(main, R.id.l01);
		click(b, R.id.delete_all);
		// In this dialog the negative button cancels, so the one bookmark stays.
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(1, names((ListView) b.findViewById(R.id.bookmark_list)).size());
		click(b, R.id.delete_all);
		assertEquals("Delete All Bookmark", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Delete all successful", toast());
		assertEquals(0, names((ListView) b.findViewById(R.id.bookmark_list)).size());
		// Delete all clears only rows of the listed kind; the History row from opening the
		// tutorial remains.
		assertEquals(1, new postHelper(b).GetUsersSearchBook("History").size());
		click(b, R.id.img_close);
		assertTrue(b.isFinishing());
	}

	@Test
	public void historyScreenListsTutorialsMatchingItsCreditAndOpensOne() {
		launch();
		// The inserted tutorial has the highest id, so it is listed ahead of the two stored CSS
		// tutorials.
		new Dbhandler(RuntimeEnvironment.getApplication()).insertMe("CSS Lists, Tables", "<ul></ul>", "Lists");
		history h = start(history.class, "CREDIT", "css");
		assertEquals("css", ((TextView) h.findViewById(R.id.user_name)).getText().toString());
		ListView list = h.findViewById(R.id.user_list);
		assertEquals(Arrays.asList("CSS Lists, Tables", "CSS Box Model", "CSS Colors"), names(list));
		// Position 2 is the last row. Each tap starts the viewer with that row's name as URL.
		tap(list, 2);
		assertEquals("CSS Colors", nextStarted(h).getStringExtra("URL"));
		tap(list, 0);
		assertEquals("CSS Lists, Tables", nextStarted(h).getStringExtra("URL"));
	}

	@Test
	public void helpersQueryTheColumnsTheirTablesHave() {
		launch();
		Dbhandler tutorials = new Dbhandler(RuntimeEnvironment.getApplication());
		tutorials.insertUserDetails("Forms", "<form></form>", "form.png", "Form basics");
		Cursor stored = tutorials.getUserName("Forms");
		assertTrue(stored.moveToFirst());
		// Column 4 of the stored row holds the third insertUserDetails argument.
		assertEquals("form.png", stored.getString(4));
		assertEquals("Forms", tutorials.GetUsers().get(0).get("name"));
		// A search for Form finds Forms, and the tutorial's name comes back under the key def.
		assertEquals("Forms", tutorials.GetUsersSearchExact("Form", "5").get(0).get("def"));

		postHelper posts = new postHelper(RuntimeEnvironment.getApplication());
		posts.insertMe("Bookmark", "CSS Colors", "none", "none", "none", "none", "none", "none");
		assertEquals(1, posts.getUserName("CSS Colors").getCount());
		// The title search puts the row's type under the key name, while GetUsers on the next line
		// puts the title there.
		assertEquals("Bookmark", posts.GetUsersSearchTitle("Colors").get(0).get("name"));
		assertEquals("CSS Colors", posts.GetUsers().get(0).get("name"));
	}
}
