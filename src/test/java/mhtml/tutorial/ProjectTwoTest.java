/*
 * Robolectric tests for the second project editor, driven through its screens. Projects are
 * folders under /sdcard/html: newproject creates them, and createprojectx lists a project's files
 * in a drawer. That editor opens text files in a LinedEditText and pictures in sdsdimage, and it
 * saves, creates, deletes, finds and replaces, and previews through webpreviewrun. The static
 * helpers build on one another: projects reaches newproject from the main screen, create goes
 * through the name dialog into the editor, and site combines the two for the folder named "site".
 * menu, files and open then act on that editor. Tests check their results on disk through SITE and
 * read.
 */
package mhtml.tutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ProjectTwoTest extends AppTestBase {

	/**
	 * Folder the app makes for a project named "site". Tests write files into it directly or read
	 * back what the screens wrote.
	 */
	static final File SITE = new File("/sdcard/html/site");

	static newproject projects(MainActivity main) {
		// Clicks the main screen's projects tile, then returns the newproject activity that this
		// click started.
		click(main, R.id.l11);
		return follow(main, newproject.class);
	}

	/** A new project folder made through the name dialog; its editor opens. */
	static createprojectx create(newproject n, String name) {
		// Opens the name dialog, types the project name and confirms it.
		click(n, R.id.new_projectxxx);
		Dialog ask = dialog();
		((EditText) ask.findViewById(R.id.projecttwo_ed)).setText(name);
		ask.findViewById(R.id.projecttwo_btn).performClick();
		// Pending work runs before follow, so the editor that the confirm button started can be
		// picked up.
		idle();
		return follow(n, createprojectx.class);
	}

	static void menu(createprojectx c, int item) {
		// Every editor action in these tests goes through this menu, anchored at R.id.menumorev,
		// picking the item with the given id.
		choose(c, R.id.menumorev, item);
	}

	static List<String> files(createprojectx c) {
		ListView list = c.findViewById(R.id.list);
		List<String> out = new ArrayList<>();
		// Reads the drawer entries as text, in adapter order.
		for (int i = 0; i < list.getCount(); i++) {
			out.add(list.getItemAtPosition(i).toString());
		}
		// Sorting makes assertions independent of the order in which the folder listing returns
		// names.
		Collections.sort(out);
		return out;
	}

	static void open(createprojectx c, String file) {
		ListView list = c.findViewById(R.id.list);
		for (int i = 0; i < list.getCount(); i++) {
			// Matches the whole entry text exactly. The first match is tapped, and the drawer is
			// then left to settle.
			if (list.getItemAtPosition(i).toString().equals(file)) {
				// The row view passed is null, and the position doubles as the id.
				list.performItemClick(null, i, i);
				idle();
				return;
			}
		}
		// A file that is not listed fails the test here instead of leaving the editor unchanged.
		throw new AssertionError("not listed: " + file);
	}

	static String read(File f) throws Exception {
		// Reads the whole file as UTF-8. A missing file throws, which fails the test.
		return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
	}

	static createprojectx site(MainActivity main) {
		return create(projects(main), "site");
	}

	@Test
	public void newProjectMakesItsFolderAndIsListed() throws Exception {
		MainActivity main = launch();
		newproject n = projects(main);
		// The projects screen is identified by its title text.
		assertEquals("New Project v.2 -BETA-", text(n, R.id.templates_toptt));
		create(n, "site");
		assertEquals("new file added", toast());
		// A new project starts with newproject's defaultHtml in index.html, plus an empty
		// stylesheet and an empty script.
		assertEquals(n.defaultHtml, read(new File(SITE, "index.html")));
		assertEquals("", read(new File(SITE, "mystyle.css")));
		assertEquals("", read(new File(SITE, "myjava.js")));

		// Asking for the same name again is refused with a toast, since the folder already exists.
		click(n, R.id.new_projectxxx);
		((EditText) dialog().findViewById(R.id.projecttwo_ed)).setText("site");
		dialog().findViewById(R.id.projecttwo_btn).performClick();
		assertEquals("Project Alread exists", toast());

		// A freshly opened projects screen lists the one folder. Tapping it starts the editor with
		// PNAME set to the folder name.
		newproject again = projects(main);
		ListView list = again.findViewById(R.id.user_listzz);
		assertEquals(Collections.singletonList("site"), names(list));
		tap(list, 0);
		Intent open = nextStarted(again);
		assertEquals(createprojectx.class.getName(), open.getComponent().getClassName());
		assertEquals("site", open.getStringExtra("PNAME"));
	}

	/**
	 * The folder is built by hand here, not through create, so it holds no html, css or js files.
	 */
	@Test
	public void drawerListsTheProjectsSourcesAndImagesOnly() throws Exception {
		SITE.mkdirs();
		// ImageIO writes real PNG and JPEG data, so the files' contents match their extensions.
		ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", new File(SITE, "logo.png"));
		ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "jpg", new File(SITE, "photo.jpg"));
		Files.write(new File(SITE, "notes.txt").toPath(), "x".getBytes(StandardCharsets.UTF_8));
		launch();
		createprojectx c = start(createprojectx.class, "PNAME", "site");
		// Only the two pictures are listed; notes.txt, whose extension is neither a source type
		// nor a picture, is left out.
		assertEquals(Arrays.asList("logo.png", "photo.jpg"), files(c));
	}

	@Test
	public void projectNameOutsideTheHtmlFolderIsRefused() {
		launch();
		// "../x" would resolve outside the html folder. The editor refuses it, shows a toast and
		// finishes itself.
		createprojectx c = start(createprojectx.class, "PNAME", "../x");
		assertEquals("Invalid project name", toast());
		assertTrue(c.isFinishing());
	}

	@Test
	public void tappingFilesOpensTextInTheEditorAndPicturesInTheViewer() throws Exception {
		MainActivity main = launch();
		createprojectx c = site(main);
		assertEquals(Arrays.asList("index.html", "myjava.js", "mystyle.css"), files(c));
		DrawerLayout drawer = c.findViewById(R.id._drawer);
		// menuxx opens the drawer; settle lets it finish moving before its state is read.
		click(c, R.id.menuxx);
		settle(c);
		assertTrue(drawer.isDrawerOpen(GravityCompat.START));
		open(c, "index.html");
		settle(c);
		// Tapping a file also closes the drawer.
		assertFalse(drawer.isDrawerOpen(GravityCompat.START));
		assertEquals("index.html", text(c, R.id.file_titlex));
		EditText editor = c.findViewById(R.id.edit1);
		assertTrue(editor instanceof LinedEditText);
		// The editor's left padding is expected to be exactly 60.
		assertEquals(60, editor.getPaddingLeft());
		// The editor shows the file's text with one extra newline at the end.
		assertEquals(read(new File(SITE, "index.html")) + "\n", editor.getText().toString());
		// Same colour that viewme gives to tags (compare colorAt on "<body>" in ViewerTest), so
		// both screens share the highlighting.
		assertEquals(0xFFFF00FF, ViewerTest.colorAt(editor.getText(), "<head>"));

		// The picture is written after the editor has already listed the folder.
		ImageIO.write(new BufferedImage(6, 3, BufferedImage.TYPE_INT_RGB), "png", new File(SITE, "logo.png"));
		// The save comes before the tap: open needs logo.png in the drawer, and this save, with
		// index.html open, runs before the lookup.
		menu(c, R.id.item1);
		open(c, "logo.png");
		Intent show = nextStarted(c);
		// The IMGZ extra is the path below the sdcard root, without the /sdcard prefix.
		assertEquals("/html/site/logo.png", show.getStringExtra("IMGZ"));
		// The viewer is built from the intent it was sent, to check that it actually decodes the
		// picture.
		sdsdimage image = Robolectric.buildActivity(sdsdimage.class, show).setup().get();
		assertNotNull(((ImageView) image.findViewById(R.id.sdsd_picpreview)).getDrawable());
		// Once a picture has been opened, no text file counts as open, so save refuses.
		menu(c, R.id.item1);
		assertEquals("Cannot save.. no file found!!", toast());
	}

	@Test
	public void saveWritesTheOpenFileOrSaysNoneIsOpen() throws Exception {
		createprojectx c = site(launch());
		// With nothing open, save only shows a toast.
		menu(c, R.id.item1);
		assertEquals("Cannot save.. no file found!!", toast());
		open(c, "mystyle.css");
		((EditText) c.findViewById(R.id.edit1)).setText("p { color: red; }");
		menu(c, R.id.item1);
		assertEquals("Save successful", toast());
		assertEquals("p { color: red; }", read(new File(SITE, "mystyle.css")));
		// Saving rewrites the file in place. The drawer still holds exactly the three files that
		// create made.
		assertEquals(3, files(c).size());
	}

	@Test
	public void newFileAcceptsHtmlCssAndJsNamesOnce() throws Exception {
		createprojectx c = site(launch());
		// The space in the name is turned into an underscore. The new file's content is the
		// placeholder text.
		newFile(c, "about page.html");
		assertEquals("Create successful", toast());
		assertEquals("Enter your code here", read(new File(SITE, "about_page.html")));
		assertTrue(files(c).contains("about_page.html"));
		// The underscored form now matches an existing file, so it is refused.
		newFile(c, "about_page.html");
		assertEquals("file name already exist, Please use another filename..", toast());
		// Only .html, .css and .js names are accepted. A refused name writes nothing to disk.
		newFile(c, "notes.txt");
		assertEquals("Error file format not suppoted.. Allowed file format support .html .css and .js", toast());
		assertFalse(new File(SITE, "notes.txt").exists());
	}

	static void newFile(createprojectx c, String name) {
		// Opens the new-file dialog, types the name and confirms. The caller checks the outcome
		// through the toast.
		menu(c, R.id.item2);
		Dialog ask = dialog();
		((EditText) ask.findViewById(R.id.edit_textzampak)).setText(name);
		ask.findViewById(R.id.create_confirmzampak).performClick();
	}

	@Test
	public void deleteRemovesTheOpenFileAfterAsking() {
		createprojectx c = site(launch());
		// Delete with no open file only shows a toast, with no confirmation dialog.
		menu(c, R.id.item5);
		assertEquals("No file to delete", toast());
		open(c, "myjava.js");
		menu(c, R.id.item5);
		// The negative button leaves the file on disk.
		press(dialog(), DialogInterface.BUTTON_NEGATIVE);
		assertTrue(new File(SITE, "myjava.js").exists());
		menu(c, R.id.item5);
		// The positive button deletes the file, clears the editor and title, and drops the entry
		// from the drawer.
		press(dialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals("File Successful delete", toast());
		assertFalse(new File(SITE, "myjava.js").exists());
		assertEquals("", text(c, R.id.edit1));
		assertEquals("", text(c, R.id.file_titlex));
		assertEquals(Arrays.asList("index.html", "mystyle.css"), files(c));
	}

	@Test
	public void replaceFirstUsesThePatternAndReplaceAllCountsLiterally() {
		createprojectx c = site(launch());
		open(c, "mystyle.css");
		EditText editor = c.findViewById(R.id.edit1);
		// Worked case: find "a.b", replace with "Q".
		editor.setText("a.b axb a.b");
		menu(c, R.id.item6);
		Dialog find = dialog();
		((EditText) find.findViewById(R.id.ctr_strname)).setText("a.b");
		((EditText) find.findViewById(R.id.ctr_strname22)).setText("Q");
		// Replace-first changes only the leading "a.b", giving "Q axb a.b".
		find.findViewById(R.id.ctr_btt).performClick();
		assertEquals("Replace successful", toast());
		assertEquals("Q axb a.b", editor.getText().toString());
		// Replace-all then turns only the literal "a.b" into Q. "axb" would match "a.b" as a regex
		// but stays, giving "Q axb Q" with a count of 1.
		find.findViewById(R.id.ctr_btt22).performClick();
		assertEquals("Q axb Q", editor.getText().toString());
		assertEquals("Total replace: 1\nfrom:a.b to:Q", ((TextView) find.findViewById(R.id.ctr_txt1)).getText().toString());

		// item7 shows the open file's full absolute path.
		menu(c, R.id.item7);
		assertEquals("/sdcard/html/site/mystyle.css", ((TextView) dialog().findViewById(R.id.myproject_locatedme)).getText().toString());
	}

	@Test
	public void previewSavesAndOpensHtmlFilesOnly() throws Exception {
		createprojectx c = site(launch());
		open(c, "mystyle.css");
		// Preview refuses any open file that is not .html.
		menu(c, R.id.item3);
		assertEquals("Error... only .html file support preview..", toast());
		open(c, "index.html");
		((EditText) c.findViewById(R.id.edit1)).setText("<title>Mine</title><p>hi</p>");
		// Preview first writes the editor text to index.html, then starts webpreviewrun.
		menu(c, R.id.item3);
		assertEquals("<title>Mine</title><p>hi</p>", read(new File(SITE, "index.html")));
		webpreviewrun run = follow(c, webpreviewrun.class);
		WebView web = run.findViewById(R.id.webviexx);
		assertEquals("file:///sdcard/html/site/index.html", shadowOf(web).getLastLoadedUrl());
		// Robolectric runs no real page loads, so onPageFinished is called by hand. The screen's
		// description then shows the finished URL.
		shadowOf(web).getWebViewClient().onPageFinished(web, "file:///sdcard/html/site/index.html");
		assertEquals("file:///sdcard/html/site/index.html", text(run, R.id.webdescription));
	}

	@Test
	public void previewScreenGoesBackClosesAndDownloads() {
		launch();
		webpreviewrun run = start(webpreviewrun.class, "URL", "/html/site/index.html");
		WebView web = run.findViewById(R.id.webviexx);
		// With multiple windows off, links asking for a new window load in this same WebView.
		assertFalse("a new-window link opens here", web.getSettings().supportMultipleWindows());
		shadowOf(web).pushEntryToHistory("file:///sdcard/html/site/index.html");
		// The client loads the link itself in this view, which the last loaded URL checked below
		// bears out.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "file:///sdcard/html/site/two.html");
		shadowOf(web).pushEntryToHistory("file:///sdcard/html/site/two.html");
		assertEquals("file:///sdcard/html/site/two.html", shadowOf(web).getLastLoadedUrl());
		// With history behind it, back calls goBack and keeps the screen open.
		run.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		assertFalse(run.isFinishing());

		// A download opens no page. It shows a toast and queues one DownloadManager request.
		shadowOf(web).getDownloadListener().onDownloadStart("http://localhost/file.zip", "agent", "", "application/zip", 10);
		assertEquals("Downloading File ", toast());
		DownloadManager dm = (DownloadManager) run.getSystemService(Context.DOWNLOAD_SERVICE);
		assertEquals(1, shadowOf(dm).getRequestCount());

		// The earlier goBack left nothing further back in the shadow's history, so this back
		// finishes the screen.
		run.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(run.isFinishing());
		webpreviewrun other = start(webpreviewrun.class, "URL", "/html/site/index.html");
		// The close button finishes the preview directly.
		click(other, R.id.webmenu_close);
		assertTrue(other.isFinishing());
	}

	@Test
	public void backClosesTheDrawerThenAsksAndCanSaveFirst() throws Exception {
		MainActivity main = launch();
		createprojectx c = site(main);
		open(c, "myjava.js");
		((EditText) c.findViewById(R.id.edit1)).setText("alert(1);");
		click(c, R.id.menuxx);
		settle(c);
		// With the drawer open, the first back only closes the drawer.
		c.onBackPressed();
		settle(c);
		assertFalse(((DrawerLayout) c.findViewById(R.id._drawer)).isDrawerOpen(GravityCompat.START));
		assertFalse(c.isFinishing());
		// The next back asks before exiting. Yes saves the open file, then finishes.
		c.onBackPressed();
		AlertDialog ask = (AlertDialog) dialog();
		assertEquals("Are you sure you want to exit", shadowOf(ask).getMessage().toString());
		press(ask, DialogInterface.BUTTON_POSITIVE);
		assertTrue(c.isFinishing());
		assertEquals("alert(1);", read(new File(SITE, "myjava.js")));

		c = create(projects(main), "other");
		// No also finishes, just without saving.
		c.onBackPressed();
		press(dialog(), DialogInterface.BUTTON_NEGATIVE);
		assertTrue(c.isFinishing());
		c = create(projects(main), "third");
		// item4 exits at once, without asking.
		menu(c, R.id.item4);
		assertTrue(c.isFinishing());
	}
}
