/*
 * Tests the two project screens. newproject lists stored projects and holds a form that picks a
 * template and collects title, description, keywords and author; addproject edits a project's
 * HTML, CSS and script parts. Helpers reach the project list from the main screen's drawer, fill
 * and submit the form, and fetch the stored row through postHelper. In that row, column 1 is the
 * type, columns 3 to 5 are the meta fields and columns 6 to 8 are the HTML, CSS and script. The
 * tests cover creating from a template, reopening, preview, saving, meta edits, export for paid
 * users and the close dialog.
 */
package mhtml.tutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class ProjectOneTest extends AppTestBase {

	static newproject projects(MainActivity main) {
		// l08 opens newproject with PTYPE project1.
		click(main, R.id.l08);
		return follow(main, newproject.class);
	}

	static void fill(newproject n, String title, String desc, String keywords, String author) {
		((EditText) n.findViewById(R.id.new_dd1)).setText(title);
		((EditText) n.findViewById(R.id.new_dd2)).setText(desc);
		((EditText) n.findViewById(R.id.new_dd3)).setText(keywords);
		((EditText) n.findViewById(R.id.new_dd4)).setText(author);
	}

	/** A new project from the Login template, created through the form. */
	static addproject create(newproject n, String title) {
		submit(n, title);
		return follow(n, addproject.class);
	}

	static void submit(newproject n, String title) {
		// Opens the form and picks theme2. newProjectIsStoredFromItsTemplate compares the stored
		// row with pstTheme's theme2 template.
		click(n, R.id.new_projectxxx);
		click(n, R.id.theme2);
		fill(n, title, "A login page", "login, form", "Ann");
		click(n, R.id.new_project_save);
	}

	static void menu(addproject p, int item) {
		choose(p, R.id.add_project_menu, item);
	}

	static Cursor row(android.content.Context c, String title) {
		Cursor row = new postHelper(c).getTemplatesData(title);
		// Fails with the title in the message when no row matches; otherwise it returns the cursor
		// on the first match.
		assertTrue("no project " + title, row.moveToFirst());
		return row;
	}

	@Test
	public void projectListShowsStoredProjectsAndReloads() {
		MainActivity main = launch();
		newproject n = projects(main);
		assertEquals("New Project v.1 -BETA-", text(n, R.id.templates_toptt));
		ListView list = n.findViewById(R.id.user_listzz);
		assertEquals(0, names(list).size());
		// A row of another type must stay out of the list, which after the reload shows only Shop.
		new postHelper(n).insertProject("project2", "folder", "", "", "", "", "", "");
		create(n, "Shop");
		// Reload reads the stored projects again, so the new project appears.
		click(n, R.id.reload_projectxxx);
		assertEquals(Collections.singletonList("Shop"), names((ListView) n.findViewById(R.id.user_listzz)));
	}

	@Test
	public void formChecksItsFieldsAndTitleThenOpensTheEditor() {
		MainActivity main = launch();
		newproject n = projects(main);
		View form = n.findViewById(R.id.addLayoutxxxx);
		click(n, R.id.new_projectxxx);
		assertEquals(View.VISIBLE, form.getVisibility());
		click(n, R.id.close_addproject);
		assertEquals(View.GONE, form.getVisibility());

		click(n, R.id.new_projectxxx);
		// Each template button changes the header. theme4 is still the chosen template when the
		// form is sent.
		click(n, R.id.theme1);
		assertEquals("Templates: Video", text(n, R.id.templates_toptt));
		click(n, R.id.theme3);
		assertEquals("Templates: Music", text(n, R.id.templates_toptt));
		click(n, R.id.theme4);
		assertEquals("Templates: Empty Project", text(n, R.id.templates_toptt));
		// An empty description alone is enough for the form to refuse saving.
		fill(n, "Blog", "", "k", "a");
		click(n, R.id.new_project_save);
		assertEquals("Textbox cannot be null", toast());

		fill(n, "Blog", "My blog", "blog", "Ann");
		click(n, R.id.new_project_save);
		Intent open = nextStarted(n);
		assertEquals(addproject.class.getName(), open.getComponent().getClassName());
		assertEquals("new_project", open.getStringExtra("TYPE"));
		assertEquals("Blog", open.getStringExtra("TITLE"));
		assertEquals("My blog", open.getStringExtra("DESC"));
		assertEquals("blog", open.getStringExtra("KEYWORD"));
		assertEquals("Ann", open.getStringExtra("AUTHOR"));
		// The last template picked, theme4, goes to the editor as THEME.
		assertEquals("theme4", open.getStringExtra("THEME"));
		assertEquals(View.GONE, form.getVisibility());

		// Building the editor from this intent stores the project. The form still holds Blog, so
		// saving again hits the duplicate-title check.
		Robolectric.buildActivity(addproject.class, open).setup();
		click(n, R.id.new_projectxxx);
		click(n, R.id.new_project_save);
		assertEquals("Project title already on database", toast());
	}

	@Test
	public void newProjectIsStoredFromItsTemplate() {
		MainActivity main = launch();
		addproject p = create(projects(main), "Members");
		assertTrue(ShadowToast.showedToast("New Project Added."));
		// The theme2 template row. Its columns 4, 3 and 5 become the project's HTML, CSS and
		// script.
		Cursor template = new pstTheme(p).getTemplates("theme2");
		template.moveToFirst();
		Cursor row = row(p, "Members");
		assertEquals("project", row.getString(1));
		assertEquals("A login page", row.getString(3));
		assertEquals("login, form", row.getString(4));
		assertEquals("Ann", row.getString(5));
		assertEquals(template.getString(4), row.getString(6));
		assertEquals(template.getString(3), row.getString(7));
		assertEquals(template.getString(5), row.getString(8));
		assertTrue(row.getString(6).contains("<form"));
		assertEquals(template.getString(4), text(p, R.id.xxcodexx));
		assertEquals("Members", text(p, R.id.xxadd_projec_title));
		// Only one row: creating the editor adds the project once.
		assertFalse(row.moveToNext());
	}

	@Test
	public void aNewProjectScreenMadeAgainAddsNoSecondRecordAndKeepsTheEdits() {
		newproject n = projects(launch());
		submit(n, "Members");
		// Built from the same new_project intent, so recreate() replays that start.
		ActivityController<addproject> screen = Robolectric.buildActivity(addproject.class, nextStarted(n)).setup();
		((EditText) screen.get().findViewById(R.id.xxcodexx)).setText("<p>edited</p>");
		// Recreating with an intent that still says new_project must not insert again, and the
		// edited text must survive.
		screen.recreate();
		assertEquals("<p>edited</p>", text(screen.get(), R.id.xxcodexx));
		// item3 saves. A single row holding the edit proves that recreation neither duplicated nor
		// reset the project.
		menu(screen.get(), R.id.item3);
		Cursor row = row(screen.get(), "Members");
		assertEquals("<p>edited</p>", row.getString(6));
		assertFalse(row.moveToNext());
	}

	@Test
	public void storedProjectOpensWithItsPartsAndPreviewJoinsThem() {
		MainActivity main = launch();
		newproject n = projects(main);
		create(n, "Members");
		click(n, R.id.reload_projectxxx);
		tap((ListView) n.findViewById(R.id.user_listzz), 0);
		addproject p = follow(n, addproject.class);
		// Opening from the list starts the editor in update mode, which this toast shows.
		assertEquals("Updating project..", toast());
		Cursor row = row(p, "Members");
		assertEquals(row.getString(6), text(p, R.id.xxcodexx));

		// cod1 to cod3 switch between the HTML, CSS and script panels, and cod4 shows the preview.
		click(p, R.id.cod2);
		assertEquals(View.VISIBLE, p.findViewById(R.id.scc_css).getVisibility());
		assertEquals(View.GONE, p.findViewById(R.id.scc_html).getVisibility());
		assertEquals(row.getString(7), text(p, R.id.css_code));
		((EditText) p.findViewById(R.id.css_code)).setText("<style>p{color:#f00;width:50%}</style>");
		click(p, R.id.cod3);
		assertEquals(View.VISIBLE, p.findViewById(R.id.scc_java).getVisibility());
		assertEquals(row.getString(8), text(p, R.id.java_code));
		click(p, R.id.cod1);
		EditText html = p.findViewById(R.id.xxcodexx);
		html.setText("<p>Hi</p>");
		// The HTML editor colours tags; ViewerTest.colorAt reads the colour applied to the <p>
		// tag.
		assertEquals(0xFFFF00FF, ViewerTest.colorAt(html.getText(), "<p>"));
		click(p, R.id.cod2);
		// Switching panels keeps the unsaved edits in each editor.
		assertEquals("<style>p{color:#f00;width:50%}</style>", text(p, R.id.css_code));

		click(p, R.id.cod4);
		WebView web = p.findViewById(R.id.webview);
		assertEquals(View.VISIBLE, web.getVisibility());
		// The preview joins head, CSS, head end, HTML, script and footer in that order, with no
		// separators.
		assertEquals(p.headHtml + "<style>p{color:#f00;width:50%}</style>" + p.headEndHtml + "<p>Hi</p>"
				+ row.getString(8) + p.footerHtml, shadowOf(web).getLastLoadDataWithBaseURL().data);
	}

	@Test
	public void saveStoresThePartsAndSettingsStoreTheMeta() {
		MainActivity main = launch();
		addproject p = create(projects(main), "Members");
		((EditText) p.findViewById(R.id.xxcodexx)).setText("<h1>Saved</h1>");
		menu(p, R.id.item3);
		assertEquals("✔️  Update Successful", toast());
		// A fresh screen started with TYPE update reads the saved HTML back from the database.
		addproject again = start(addproject.class, "TITLE", "Members", "TYPE", "update");
		assertEquals("<h1>Saved</h1>", text(again, R.id.xxcodexx));

		menu(again, R.id.item2);
		Dialog meta = dialog();
		assertEquals("Members", ((EditText) meta.findViewById(R.id.med1)).getText().toString());
		assertEquals("A login page", ((EditText) meta.findViewById(R.id.med2)).getText().toString());
		assertEquals("login, form", ((EditText) meta.findViewById(R.id.med3)).getText().toString());
		assertEquals("Ann", ((EditText) meta.findViewById(R.id.med4)).getText().toString());
		((EditText) meta.findViewById(R.id.med1)).setText("Club");
		((EditText) meta.findViewById(R.id.med2)).setText("Sign in here");
		// Saving meta renames the row to Club, so later lookups must use the new title. The
		// editor's fields and title follow the change.
		meta.findViewById(R.id.savemetame).performClick();
		assertEquals("✔️  Update Successful", toast());
		assertEquals("Sign in here", row(p, "Club").getString(3));
		assertEquals("Sign in here", again.metaDescription);
		assertEquals("Club", text(again, R.id.xxadd_projec_title));
		// Saving the parts after the rename must target Club; the success toast shows that a row
		// matched.
		menu(again, R.id.item3);
		assertEquals("✔️  Update Successful", toast());

		// No row is titled Nothing, so the update changes 0 rows and the error toast appears.
		addproject none = start(addproject.class, "TITLE", "Nothing", "TYPE", "update");
		menu(none, R.id.item3);
		assertEquals("✖️  Update Error", toast());
	}

	@Test
	public void exportIsForPaidUsersAndWritesTheWholePage() throws Exception {
		MainActivity main = launch();
		addproject p = create(projects(main), "Members");
		menu(p, R.id.item1);
		// Before the purchase, export only shows this toast.
		assertEquals("This function for paid version only!", toast());

		// After buying, the test reopens the project from the list before exporting.
		buyUpgrade(main);
		newproject n = projects(main);
		tap((ListView) n.findViewById(R.id.user_listzz), 0);
		p = follow(n, addproject.class);
		menu(p, R.id.item1);
		Dialog save = dialog();
		((EditText) save.findViewById(R.id.txted)).setText("members page");
		// The file name replaces the space with an underscore and adds .html under sdcard/html.
		assertEquals("sdcard/html/members_page.html", ((TextView) save.findViewById(R.id.txtloc)).getText().toString());
		save.findViewById(R.id.btnsaveme).performClick();
		// Read from the /sdcard path mounted by deviceStorage; deviceLayout deletes this folder
		// before each test.
		String page = new String(Files.readAllBytes(new File("/sdcard/html/members_page.html").toPath()), StandardCharsets.UTF_8);
		Cursor row = row(p, "Members");
		// The export places the title and three meta tags built from the stored meta fields after
		// the head, then the robots meta and icon link, all before the CSS.
		assertTrue(page.startsWith(p.headHtml + "\n<title>Members</title>\n<meta content=\"A login page\" name=\"description\"/>"
				+ "\n<meta content=\"login, form\" name=\"keywords\"/>\n<meta content=\"Ann\" name=\"Author\"/>\n" + p.robotsMeta + p.iconLink));
		assertTrue(page.endsWith(row.getString(7) + p.headEndHtml + row.getString(6) + row.getString(8) + p.footerHtml));
	}

	@Test
	public void closeAsksAndCanSaveFirstAndUpgradeOpensPayment() {
		MainActivity main = launch();
		addproject p = create(projects(main), "Members");
		menu(p, R.id.item5);
		// item5 opens the payment screen.
		assertEquals(paymentz.class.getName(), nextStarted(p).getComponent().getClassName());

		((EditText) p.findViewById(R.id.xxcodexx)).setText("<p>unsaved</p>");
		p.onBackPressed();
		AlertDialog ask = (AlertDialog) dialog();
		assertEquals("Are you sure you want to close this project: Members.. Please save your edited codes first.",
				((TextView) ask.findViewById(android.R.id.message)).getText().toString());
		// Negative closes without saving, so the row keeps its template HTML.
		press(ask, DialogInterface.BUTTON_NEGATIVE);
		assertTrue(p.isFinishing());
		assertFalse(row(p, "Members").getString(6).contains("unsaved"));

		p = create(projects(main), "Second");
		((EditText) p.findViewById(R.id.xxcodexx)).setText("<p>kept</p>");
		menu(p, R.id.item4);
		// item4 raises the same close dialog; its positive button saves first and then finishes.
		press(dialog(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(p.isFinishing());
		assertEquals("<p>kept</p>", row(p, "Second").getString(6));
	}

	@Test
	public void editorKeysAreWired() {
		addproject p = create(projects(launch()), "Keys");
		// Hands the six key buttons to ViewerTest.pressKeys; this test makes no assertion of its
		// own.
		ViewerTest.pressKeys(p, R.id.bey_left, R.id.bey_up, R.id.bey_down, R.id.bey_right, R.id.bey_enter, R.id.bey_search);
	}
}
