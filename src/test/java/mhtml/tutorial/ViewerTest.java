/*
 * Robolectric tests for viewme, the tutorial screen opened from the main list. They cover its
 * colouring, its history and bookmark records, its tabs and back handling, its menu, its paid-only
 * save, its font and colour settings and its premium lock. open and menu drive the screen. colorAt
 * reads the highlighting from the editor's spans. swatch searches a colour picker's views through
 * find. pressKeys checks the editor keys. colorAt and swatch are static, so ProjectTwoTest and
 * UpgradeAboutStyleTest reuse them.
 */
package mhtml.tutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

public class ViewerTest extends AppTestBase {

	static viewme open(MainActivity main, String name) {
		// Taps the tutorial at the position of that name in the main list, then returns the viewme
		// it started.
		ListView list = main.findViewById(R.id.user_list);
		tap(list, names(list).indexOf(name));
		return follow(main, viewme.class);
	}

	static void menu(viewme v, int item) {
		choose(v, R.id.save_bookmark, item);
	}

	static int colorAt(Editable text, String part) {
		// Only the first occurrence of part is looked at.
		int at = text.toString().indexOf(part);
		// Collects the ForegroundColorSpans covering the first character of part.
		ForegroundColorSpan[] spans = text.getSpans(at, at + 1, ForegroundColorSpan.class);
		// Gives the last span returned, or 0 when none covers it. The opaque colours asserted are
		// never 0.
		return spans.length == 0 ? 0 : spans[spans.length - 1].getForegroundColor();
	}

	@Test
	public void openingATutorialShowsItColouredAndAddsItToHistory() {
		viewme v = open(launch(), "HTML Links");
		assertEquals("HTML Links", ((TextView) v.findViewById(R.id.titlepp)).getText().toString());
		assertTrue(((TextView) v.findViewById(R.id.descpp)).getText().length() > 10);
		EditText code = v.findViewById(R.id.edcode);
		assertTrue(code.getText().toString().contains("<a href="));
		// Tags and attribute names get different highlight colours.
		assertEquals(0xffff00ff, colorAt(code.getText(), "<body>"));
		assertEquals(0xffffff00, colorAt(code.getText(), "href=\""));
		// Opening a tutorial puts it first in the History list.
		assertEquals("HTML Links", new postHelper(v).GetUsersSearchBook("History").get(0).get("name"));
		assertEquals(-16711726, code.getCurrentTextColor());
		assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
				v.getResources().getDisplayMetrics()), code.getTextSize(), 0.01);
	}

	@Test
	public void unknownTutorialSaysNoDataFound() {
		launch();
		// An unknown tutorial shows a toast but keeps the screen usable: the font dialog and its
		// colour button still open.
		viewme v = start(viewme.class, "URL", "No such tutorial");
		assertEquals("No data found!", toast());
		menu(v, R.id.xx7);
		dialog().findViewById(R.id.btn_color).performClick();
		assertTrue(dialog() instanceof ColorPickerDialog);
	}

	@Test
	public void tabsSwitchBetweenCodeAndLivePreviewAndBackLeavesThePreview() {
		viewme v = open(launch(), "CSS Colors");
		View editor = v.findViewById(R.id.rl_codeholder);
		View preview = v.findViewById(R.id.webpreview);
		WebView web = v.findViewById(R.id.webview);
		click(v, R.id.bt_code);
		assertEquals(View.VISIBLE, editor.getVisibility());
		assertEquals(View.GONE, preview.getVisibility());
		((EditText) v.findViewById(R.id.edcode)).setText("<p style=\"color:#f00;width:50%\">edited</p>");
		click(v, R.id.bt_result);
		assertEquals(View.VISIBLE, preview.getVisibility());
		assertEquals(View.GONE, editor.getVisibility());
		// The result tab loads the edited code itself, not the stored tutorial.
		assertEquals("<p style=\"color:#f00;width:50%\">edited</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
		click(v, R.id.bt_desc);
		assertEquals(View.GONE, preview.getVisibility());
		assertEquals(View.GONE, editor.getVisibility());

		click(v, R.id.bt_result);
		// Back while the preview shows hides it and loads empty data, leaving the screen open.
		v.onBackPressed();
		assertEquals(View.GONE, preview.getVisibility());
		assertEquals("", shadowOf(web).getLastLoadData().data);
		assertFalse(v.isFinishing());

		// After leaving the preview for another tab, back asks before closing. No keeps the screen
		// open, so both passes run on the same screen.
		for (int tab : new int[] { R.id.bt_desc, R.id.bt_code }) {
			click(v, R.id.bt_result);
			click(v, tab);
			v.onBackPressed();
			assertTrue("back after another tab asks to close", dialog().isShowing());
			press(dialog(), DialogInterface.BUTTON_NEGATIVE);
		}
	}

	@Test
	public void backAsksBeforeClosingTheTutorial() {
		viewme v = open(launch(), "CSS Colors");
		v.onBackPressed();
		// The question names the tutorial being closed.
		AlertDialog ask = (AlertDialog) dialog();
		TextView message = ask.findViewById(android.R.id.message);
		assertTrue(message.getText().toString().startsWith("Are you sure you want to close this tutorial: CSS Colors...."));
		press(ask, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(v.isFinishing());
		v.onBackPressed();
		press(dialog(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(v.isFinishing());
	}

	@Test
	public void menuBookmarksCopiesResetsReportsAndOpensScreens() {
		viewme v = open(launch(), "HTML Headings");
		menu(v, R.id.xx1);
		assertEquals("Bookmark successful", toast());
		assertEquals("HTML Headings", new postHelper(v).GetUsersSearchBook("Bookmark").get(0).get("name"));

		EditText code = v.findViewById(R.id.edcode);
		// The loaded code is kept so that copy and reset can be compared against it.
		String loaded = code.getText().toString();
		menu(v, R.id.xx2);
		ClipboardManager clip = (ClipboardManager) v.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(loaded, clip.getPrimaryClip().getItemAt(0).getText().toString());
		code.setText("changed");
		// Reset puts the loaded code back after the edit.
		menu(v, R.id.xx3);
		assertEquals(loaded, code.getText().toString());

		menu(v, R.id.xx5);
		Intent chooser = nextStarted(v);
		// The report mail is wrapped in a chooser, so the mail intent is read from EXTRA_INTENT.
		// Its subject names the tutorial.
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("report@tutorial-app.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals("Report >> HTML Headings", mail.getStringExtra(Intent.EXTRA_SUBJECT));

		menu(v, R.id.xx8);
		assertEquals(paymentz.class.getName(), nextStarted(v).getComponent().getClassName());
		menu(v, R.id.xx9);
		// xx9 and xx10 open the project screens, told apart only by PTYPE.
		assertEquals("project1", nextStarted(v).getStringExtra("PTYPE"));
		menu(v, R.id.xx10);
		assertEquals("project2", nextStarted(v).getStringExtra("PTYPE"));
		menu(v, R.id.xx6);
		// xx6 closes the tutorial.
		assertTrue(v.isFinishing());
	}

	@Test
	public void saveToFileIsForPaidUsersAndWritesTheEditorText() throws Exception {
		MainActivity main = launch();
		viewme v = open(main, "HTML Headings");
		menu(v, R.id.xx4);
		// Unpaid users get only a toast.
		assertEquals("This function for paid user only", toast());

		// After paying, the tutorial is opened again, and that new screen sees the paid state.
		buyUpgrade(main);
		v = open(main, "HTML Headings");
		menu(v, R.id.xx4);
		Dialog save = dialog();
		EditText name = save.findViewById(R.id.txted);
		View button = save.findViewById(R.id.btnsaveme);
		name.setText("m");
		// A one-letter name keeps the save button hidden.
		assertEquals(View.GONE, button.getVisibility());
		name.setText("my page");
		// The space becomes an underscore, and .html is added under sdcard/html.
		assertEquals("sdcard/html/my_page.html", ((TextView) save.findViewById(R.id.txtloc)).getText().toString());
		assertEquals(View.VISIBLE, button.getVisibility());
		button.performClick();
		String written = new String(Files.readAllBytes(new File("/sdcard/html/my_page.html").toPath()), StandardCharsets.UTF_8);
		// The file holds exactly the editor text.
		assertEquals(((EditText) v.findViewById(R.id.edcode)).getText().toString(), written);
	}

	@Test
	public void fontSettingsStayWithinSevenToTwentyFourAndAreStored() {
		MainActivity main = launch();
		viewme v = open(main, "CSS Colors");
		menu(v, R.id.xx7);
		Dialog font = dialog();
		TextView size = font.findViewById(R.id.txt_font);
		// Starting size is 16. Steps go one at a time, stopping at 24 and at 7.
		assertEquals("16", size.getText().toString());
		for (int i = 0; i < 9; i++) {
			// 16 plus 9 clicks: the 8th click reaches 24 and the 9th only warns.
			font.findViewById(R.id.bb_right).performClick();
		}
		assertEquals("24", size.getText().toString());
		assertEquals("You already reach the max font size", toast());
		// Each size change is stored in settings column 3.
		assertEquals("24", setting(3));
		for (int i = 0; i < 18; i++) {
			// 24 minus 18 clicks: the 17th click reaches 7 and the 18th only warns.
			font.findViewById(R.id.bb_left).performClick();
		}
		assertEquals("7", size.getText().toString());
		assertEquals("You already reach the minimum font size", toast());
		assertEquals("7", setting(3));

		font.findViewById(R.id.btn_color).performClick();
		Dialog picker = dialog();
		assertTrue(picker instanceof ColorPickerDialog);
		swatch(picker, Color.BLUE).performClick();
		assertFalse(picker.isShowing());
		assertEquals(Color.BLUE, ((EditText) v.findViewById(R.id.edcode)).getCurrentTextColor());
		// The colour is stored as its decimal int text in column 4. A tutorial opened later reads
		// it back.
		assertEquals(String.valueOf(Color.BLUE), setting(4));

		v = open(main, "CSS Colors");
		assertEquals(Color.BLUE, ((EditText) v.findViewById(R.id.edcode)).getCurrentTextColor());
	}

	/** The picker's swatch of this colour. */
	static View swatch(Dialog picker, int color) {
		// Searches the picker's whole window and fails, naming the colour, when no swatch matches.
		View found = find(picker.getWindow().getDecorView(), color);
		assertNotNull("no swatch of colour " + color, found);
		return found;
	}

	private static View find(View view, int color) {
		// A match is a clickable view whose background is a ColorDrawable of exactly this int,
		// alpha included.
		if (view.hasOnClickListeners() && view.getBackground() instanceof android.graphics.drawable.ColorDrawable
				&& ((android.graphics.drawable.ColorDrawable) view.getBackground()).getColor() == color) {
			return view;
		}
		// Depth-first search in child order, so the first matching view found wins.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), color);
				if (found != null) {
					return found;
				}
			}
		}
		// Null means no view in this subtree matched.
		return null;
	}

	@Test
	public void premiumTutorialIsLockedUntilPaid() {
		MainActivity main = launch();
		viewme v = open(main, "JavaScript Local Storage");
		// The premium tutorial shows the upgrade overlay and marks its title [LOCK].
		assertEquals(View.VISIBLE, v.findViewById(R.id.mypopupupgrade).getVisibility());
		assertEquals("JavaScript Local Storage [LOCK]", ((TextView) v.findViewById(R.id.titlepp)).getText().toString());
		// The overlay's button leads to paymentz.
		click(v, R.id.upgradetopaid);
		assertEquals(paymentz.class.getName(), nextStarted(v).getComponent().getClassName());

		v = open(main, "JavaScript Events");
		// A tutorial that is not premium is never locked.
		assertEquals(View.GONE, v.findViewById(R.id.mypopupupgrade).getVisibility());

		buyUpgrade(main);
		// After paying, a new screen shows the tutorial unlocked with its plain title.
		v = open(main, "JavaScript Local Storage");
		assertEquals(View.GONE, v.findViewById(R.id.mypopupupgrade).getVisibility());
		assertEquals("JavaScript Local Storage", ((TextView) v.findViewById(R.id.titlepp)).getText().toString());
	}

	/**
	 * The keys inject key events through Instrumentation on threads of their own; Robolectric
	 * does not deliver injected events, so only their wiring and a harmless click are checked.
	 */
	static void pressKeys(android.app.Activity a, int... keys) {
		for (int key : keys) {
			View button = a.findViewById(key);
			// Each key must have a listener before it is clicked.
			assertTrue(button.hasOnClickListeners());
			button.performClick();
		}
		// None of the clicks may close the screen.
		assertFalse(a.isFinishing());
	}

	@Test
	public void editorKeysAreWired() {
		viewme v = open(launch(), "CSS Colors");
		// The code tab is shown first, so the keys act on the editor.
		click(v, R.id.bt_code);
		pressKeys(v, R.id.bkey_left, R.id.bkey_up, R.id.bkey_down, R.id.bkey_right, R.id.bkey_enter, R.id.bkey_delete);
	}
}
