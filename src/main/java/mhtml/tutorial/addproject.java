/*
 * Runs a small web-project editor screen: three text editors hold HTML, CSS and script text, and a
 * WebView previews them joined between fixed head and footer strings. onCreate first copies either
 * a stored project or a theme template into the shared htmlCode, cssCode and javaCode buffers. It
 * then attaches text watchers that keep those buffers in step with the editors and color HTML tags
 * as the user types. Tab buttons swap which editor or the preview is visible, and a popup menu
 * exports a full page to external storage, edits the meta record, saves the code or closes. Saves
 * and meta updates go through postHelper keyed by the title shown in titleView, and back presses
 * are routed to a close dialog that can save first.
 */
package mhtml.tutorial;

import adrt.ADRTLogCatReader;

import android.app.DownloadManager;
import android.app.Instrumentation;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class addproject extends AppCompatActivity {
	/**
	 * Kept as a final field so the inner listener classes can pass this activity to Toast and
	 * Intent without qualifying it.
	 */
	final Context context = this;
	private WebView previewView;
	private EditText htmlEditor;
	private EditText cssEditor;
	private EditText javaEditor;
	private TextView titleView;
    pstTheme themeHelper;
	/**
	 * Reassigned to a fresh postHelper on every code save and meta save; no method reads it
	 * between those calls.
	 */
	postHelper projectHelper;
	private ImageView menuButton;
    private TextView descriptionView;
    private TextView keywordsView;
    private TextView authorView;
	
	private Button htmlTabButton;
	private Button cssTabButton;
	private Button javaTabButton;
	private Button previewButton;
	private Button keyLeftButton;
	private Button keyUpButton;
	private Button keyDownButton;
	private Button keyRightButton;
	private Button keyEnterButton;
	private Button keySearchButton;
	
	private ScrollView htmlScroll;
    private ScrollView cssScroll;
    private ScrollView javaScroll;
    private ScrollView previewScroll;
    
	/**
	 * These buffers, not the editor widgets, are what preview, export and saveProject use.
	 * Watchers copy editor text into them on every change.
	 */
	String htmlCode="";
	String cssCode="";
	String javaCode="";
	String openMode="";

    /**
     * Page prefix shared by preview and export. The preview string is headHtml, cssCode,
     * headEndHtml, htmlCode, javaCode, footerHtml in that order, so CSS text lands inside the head
     * and script text after the body markup. For example, cssCode "<style>p{color:red}</style>"
     * ends up just before </head>.
     */
    String headHtml = "<!DOCTYPE html>" +
	"\n<html>" +
	"\n<head>" +
	"\n<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">";

    /**
     * Closes the head and opens the body; whatever is appended after it is body content.
     */
    String headEndHtml = "\n</head>" +
	"\n<body>\n";

    /**
     * Closes body and html and is appended last in both preview and export, so the editor code
     * need not supply these closing tags.
     */
    String footerHtml = "\n<!----- Sample templates by Html css and JavaScript tutorial mobile app --->"
	+ "\n</body>" +
	"\n</html>";

    /**
     * Meta values fill the title and meta tags of the exported file only; the preview string does
     * not use them. They come from the intent on a new project, from the stored record on update,
     * and from the meta dialog after a successful save.
     */
    String metaTitle ="";
    String metaDescription = "";
    String metaKeywords = "";
    String metaAuthor = "";
	/**
	 * Filled by isUpgrade from the settings record; it stays empty if that record is missing,
	 * which keeps the export menu item locked.
	 */
	String paidFlag = "";
	/**
	 * robotsMeta and iconLink are written only into the exported file, right after the author meta
	 * tag and before the CSS text.
	 */
	String robotsMeta = "<meta content=\"all\" name=\"robots\"/>" + "\n<meta content=\"index, follow\" name=\"robots\"/>";
	String iconLink = "\n<link rel=\"shortcut icon\" href=\"YOUR_WEBSITE_ICON.PNG\" type=\"image/png\" />\n";
		
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ADRTLogCatReader.onContext(this, "com.aide.ui");
        super.onCreate(savedInstanceState);
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
        setContentView(R.layout.add_project);

		titleView = (TextView) findViewById(R.id.xxadd_projec_title);
		htmlEditor = (EditText) findViewById(R.id.xxcodexx);
		cssEditor = (EditText) findViewById(R.id.css_code);
		javaEditor = (EditText) findViewById(R.id.java_code);
		menuButton = (ImageView) findViewById(R.id.add_project_menu);

		htmlTabButton = (Button) findViewById(R.id.cod1);
		cssTabButton = (Button) findViewById(R.id.cod2);
		javaTabButton = (Button) findViewById(R.id.cod3);
		previewButton = (Button) findViewById(R.id.cod4);
		
        htmlScroll = (ScrollView)findViewById(R.id.scc_html);
        cssScroll = (ScrollView)findViewById(R.id.scc_css);
        javaScroll = (ScrollView)findViewById(R.id.scc_java);
		// Only the HTML editor starts visible; the preview is hidden further down once the WebView
		// is found, so the screen opens on the HTML tab.
		cssScroll.setVisibility(View.GONE);
        javaScroll.setVisibility(View.GONE);

		keyLeftButton = (Button)findViewById(R.id.bey_left);
		keyUpButton = (Button)findViewById(R.id.bey_up);
		keyDownButton = (Button)findViewById(R.id.bey_down);
		keyRightButton = (Button)findViewById(R.id.bey_right);
		keyEnterButton = (Button)findViewById(R.id.bey_enter);
		keySearchButton = (Button)findViewById(R.id.bey_search);
		
        // The TITLE extra is also the key for loading and updating the project record. The same
        // text goes into titleView, which saveProject and SaveMetaClickListener use as the
        // key.
        String titl = getIntent().getStringExtra("TITLE");
        String type = getIntent().getStringExtra("TYPE");

        // The intent must carry a TYPE extra. Any value other than "update" or "new_project"
        // leaves all three buffers empty and openMode blank. A screen made again (after a
        // rotation, say) loads the project that its first making stored, so no second record is
        // added and the editors' own restored text follows. These loaders call htmlEditor.setText
        // before the watchers are attached below, so that text is neither highlighted nor copied
        // back by a watcher until the first edit.
        if(type.equals("update") || savedInstanceState != null){
            loadProject();
			openMode = "update";
        } else if(type.equals("new_project")){
			createProject();
			openMode = "new_project";
		}

		// Placed after the loaders, which take the title from the intent directly and never read
		// titleView.
		titleView.setText(titl);


		htmlTabButton.setOnClickListener(new HtmlTabClickListener());
		cssTabButton.setOnClickListener(new CssTabClickListener());
		javaTabButton.setOnClickListener(new JavaTabClickListener());		
		previewButton.setOnClickListener(new PreviewClickListener());
		menuButton.setOnClickListener(new MenuClickListener());	

		// The six key buttons inject key events rather than editing text, so they act on whichever
		// editor currently has focus.
		keyLeftButton.setOnClickListener(new LeftKeyClickListener());	
		keyUpButton.setOnClickListener(new UpKeyClickListener());	
		keyDownButton.setOnClickListener(new DownKeyClickListener());	
		keyRightButton.setOnClickListener(new RightKeyClickListener());	
	    keyEnterButton.setOnClickListener(new EnterKeyClickListener());	
		// This button is wired to the delete key: its listener sends KEYCODE_DEL, which removes
		// the character before the cursor.
		keySearchButton.setOnClickListener(new BackspaceKeyClickListener());

		// Only the HTML editor gets highlighting; the CSS and script watchers just copy text into
		// their buffers. Each watcher writes its buffer on every change, which keeps preview,
		// export and saveProject current.
		htmlEditor.addTextChangedListener(new HtmlCodeHighlightWatcher());
		cssEditor.addTextChangedListener(new CssEditWatcher());
		javaEditor.addTextChangedListener(new JavaEditTextWatcher());		
		
		
		previewView = (WebView) findViewById(R.id.webview);
		previewView.setVisibility(View.GONE);
        previewView.getSettings().setLoadsImagesAutomatically(true);
        // Script must be enabled for the javaCode buffer, placed inside the body, to run in the
        // preview; DOM storage lets that script use localStorage.
        previewView.getSettings().setJavaScriptEnabled(true);
        previewView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        previewView.getSettings().setDomStorageEnabled(true);
        previewView.getSettings().setUserAgentString("Mozilla/5.0 (Linux; Android 8.0.0;) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/80.0.3987.162 Mobile Safari/537.36");	
        previewView.setWebChromeClient(new WebChromeClient());
        // The custom client keeps link navigation inside this WebView, and the download listener
        // hands file links to the system download manager.
        previewView.setWebViewClient(new PreviewWebViewClient());
        previewView.setDownloadListener(new WebDownloadListener());


		// Runs last in onCreate, so paidFlag is set before any menu click can reach the export
		// check.
		isUpgrade();

    }

	/**
	 * Reads column 8 of the settings row with key "1" into paidFlag. With no rows the flag keeps
	 * its prior value, which is empty on the first call; with several rows the loop leaves the
	 * last row's value.
	 */
	public void isUpgrade(){
		postHelper myHelper = new postHelper(this);
		Cursor purClay = myHelper.getSetting("1");
		if (purClay.getCount() == 0){
			purClay.close();
			return;
		}else{
			while (purClay.moveToNext()){
				paidFlag = purClay.getString(8);
			}
		}
		purClay.close();
	}

	/**
	 * Hides all three editor scrolls and renders the joined page; the tab buttons reverse this.
	 */
	class PreviewClickListener implements View.OnClickListener{

		@Override
		public void onClick(View p1){
			htmlScroll.setVisibility(View.GONE);
			cssScroll.setVisibility(View.GONE);
			javaScroll.setVisibility(View.GONE);
			previewView.setVisibility(View.VISIBLE);
			// A null base URL gives the page no site origin, so relative links and image paths in
			// the code do not point at any site. Example: htmlCode "<p>Hi</p>" with empty CSS and
			// script yields the fixed head, then "</head><body>", then "<p>Hi</p>", then the
			// footer.
			previewView.loadDataWithBaseURL(null, headHtml + cssCode + headEndHtml + htmlCode + javaCode + footerHtml, "text/html", "UTF-8", null); 
		}	
	}


	/**
	 * Opens the export dialog. The save button starts hidden and FileNameWatcher reveals it once a
	 * usable name is typed; the actual write happens in SaveHtmlClickListener.
	 */
	public void saveToSdCard(){
		AlertDialog.Builder builder = new AlertDialog.Builder(addproject.this);
		LayoutInflater inflater = getLayoutInflater();		
		View dialogView = inflater.inflate(R.layout.importme, null);
		builder.setView(dialogView);


		final TextView txtloc = (TextView) dialogView.findViewById(R.id.txtloc);
		final EditText txtName = (EditText) dialogView.findViewById(R.id.txted);
		final Button btnSave = (Button) dialogView.findViewById(R.id.btnsaveme);
		btnSave.setVisibility(View.GONE);

		txtName.addTextChangedListener(new FileNameWatcher(txtName, txtloc, btnSave));

		btnSave.setOnClickListener(new SaveHtmlClickListener(txtName));
		AlertDialog al = builder.create();
		al.show();

	}




	/**
	 * Opens a dialog pre-filled with the current meta values. Nothing is stored until its save
	 * button runs SaveMetaClickListener, and closing the dialog any other way discards the edits.
	 */
	public void projectMetaSetting(){
		AlertDialog.Builder builder = new AlertDialog.Builder(addproject.this);
		LayoutInflater inflater = getLayoutInflater();		
		View dialogView = inflater.inflate(R.layout.project_meta_setting, null);
		builder.setView(dialogView);

		final EditText t = (EditText) dialogView.findViewById(R.id.med1);
		final EditText d = (EditText) dialogView.findViewById(R.id.med2);
		final EditText k = (EditText) dialogView.findViewById(R.id.med3);
		final EditText a = (EditText) dialogView.findViewById(R.id.med4);
		final Button btnSaveChange = (Button) dialogView.findViewById(R.id.savemetame);

		t.setText(metaTitle);
		d.setText(metaDescription);
		k.setText(metaKeywords);
		a.setText(metaAuthor);

		btnSaveChange.setOnClickListener(new SaveMetaClickListener(t, d, k, a));
		AlertDialog al = builder.create();
		al.show();
	}





	/**
	 * Starts a new project from a stored theme template. The THEME extra selects template rows,
	 * whose columns 3, 4 and 5 become the CSS, HTML and script buffers, and the meta values come
	 * from the intent extras.
	 */
	public void createProject(){
		String j_title = getIntent().getStringExtra("TITLE");
		String j_desc = getIntent().getStringExtra("DESC");
		String j_key = getIntent().getStringExtra("KEYWORD");
		String j_author = getIntent().getStringExtra("AUTHOR");
		String j_theme = getIntent().getStringExtra("THEME");

		pstTheme myHelper = new pstTheme(this);
		Cursor cursor = myHelper.getTemplates(j_theme);
		// With no template row nothing is inserted and the buffers stay empty, yet onCreate still
		// sets openMode to "new_project".
		if (cursor.getCount() == 0){
			cursor.close();
			return;
		}else{
			// Each row found calls insertProject once and overwrites the buffers. If the theme
			// query returned two rows, insertProject would run twice with the same title and the
			// second row's code would stay loaded.
			while (cursor.moveToNext()){
				cssCode = cursor.getString(3);
				htmlCode = cursor.getString(4);
				javaCode = cursor.getString(5);
			
				metaTitle = j_title;
				metaDescription = j_desc;
				metaKeywords = j_key;
				metaAuthor = j_author;

				// The code arguments go in as HTML, CSS, script (template columns 4, 3, 5);
				// loadProject expects them back at columns 6, 7 and 8 in that same order.
				new postHelper(this).insertProject("project", j_title, j_desc, j_key, j_author, cursor.getString(4), cursor.getString(3), cursor.getString(5));
				Toast.makeText(getApplicationContext(),"New Project Added.", Toast.LENGTH_SHORT).show();
				// Only the HTML editor is filled here; the CSS and script editors stay empty until
				// their tab button copies the buffer in.
				htmlEditor.setText(cursor.getString(4));

				Toast.makeText(context,"New project..", Toast.LENGTH_LONG).show();		
							
			}
		}
		cursor.close();


	}

	/**
	 * Loads an existing project by the TITLE extra: columns 2 to 5 are the meta values and 6 to 8
	 * the HTML, CSS and script code. An empty result leaves the buffers and editors empty, and a
	 * later save still updates by that title.
	 */
	public void loadProject(){		
		String j_title = getIntent().getStringExtra("TITLE");
		postHelper myHelper = new postHelper(this);
		Cursor cursor = myHelper.getTemplatesData(j_title);
		if (cursor.getCount() == 0){
			cursor.close();
			return;
		}else{
			while (cursor.moveToNext()){
				htmlCode = cursor.getString(6);
				cssCode = cursor.getString(7);
				javaCode = cursor.getString(8);
			
				metaTitle = cursor.getString(2);
				metaDescription = cursor.getString(3);
				metaKeywords = cursor.getString(4);
				metaAuthor = cursor.getString(5);
				htmlEditor.setText(cursor.getString(6));

				Toast.makeText(context,"Updating project..", Toast.LENGTH_LONG).show();
			}
		}
		cursor.close();
	}

	/**
	 * Writes the three buffers to the record whose title matches titleView. The helper's result is
	 * treated as a count: any value of 0 or less shows the error toast and changes nothing else.
	 */
	public void saveProject(){
		projectHelper = new postHelper(this);
		String title = titleView.getText().toString();
		int updated = projectHelper.updateProjectCode(title, htmlCode, cssCode, javaCode);
		if (updated <= 0){
			Toast.makeText(context,"✖️  Update Error", Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(context,"✔️  Update Successful", Toast.LENGTH_LONG).show();
	    }		
	}


	/**
	 * Back never closes the screen directly; it always goes through the confirmation dialog, whose
	 * two buttons both finish the activity.
	 */
	@Override
	public void onBackPressed(){
		confirmClose();	
	}

    /**
     * Also reached from the menu. Save and Close runs saveProject first, so its success or error
     * toast appears as the screen closes, and a failed save still closes.
     */
    public void confirmClose(){
        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setTitle(R.string.app_name);
        b.setMessage("Are you sure you want to close this project: " + titleView.getText().toString() + ".. Please save your edited codes first.");
        b.setPositiveButton("Save and Close", new SaveAndCloseListener());
        b.setNegativeButton("Close without Save", new CloseWithoutSaveListener());
        b.show();
    }





	/**
	 * Mirrors the export name into a path preview as the user types. Spaces become underscores,
	 * and the button appears only for names of two or more characters: "my page" shows
	 * sdcard/html/my_page.html with the button, while "a" keeps it hidden.
	 */
	class FileNameWatcher implements TextWatcher {
		private final EditText txtName;
		private final TextView txtloc;
		private final Button btnSave;

		FileNameWatcher(EditText txtName, TextView txtloc, Button btnSave) {
			this.txtName = txtName;
			this.txtloc = txtloc;
			this.btnSave = btnSave;
		}

		@Override
		public void onTextChanged(CharSequence p1, int p2, int p3, int p4)
		{
			// Reads the field rather than p1; both hold the same new text.
			String stringb = txtName.getText().toString().replace(" ", "_");
			txtloc.setText("sdcard/html/" + stringb + ".html");
			if(stringb.length() > 1) {
				btnSave.setVisibility(View.VISIBLE);
			} else {
				btnSave.setVisibility(View.GONE);
			}

		}

		@Override
		public void afterTextChanged(Editable p1)
		{}

		@Override
		public void beforeTextChanged(CharSequence p1, int p2, int p3, int p4)
		{}

	} 

	/**
	 * Writes a full HTML page built from the buffers and meta values to external storage. It uses
	 * the same space-to-underscore rule as FileNameWatcher, so the saved name matches the shown
	 * path.
	 */
	class SaveHtmlClickListener implements View.OnClickListener {
		private final EditText txtName;

		SaveHtmlClickListener(EditText txtName) {
			this.txtName = txtName;
		}

		@Override
		public void onClick(View p1)
		{

			String filename = txtName.getText().toString().replace(" ", "_");
            File path = Environment.getExternalStorageDirectory();
            // Makes sure the html folder exists under external storage before the file is opened;
            // mkdirs also creates any missing parents.
            File dir = new File(path, "html");
            if(!dir.exists())
            {
                dir.mkdirs();
            } 
            try {
                String filepath = "/sdcard/html/" + filename + ".html";
                File file = new File(filepath);
                // createNewFile returns false if the file already exists, and the stream opened
                // next truncates it, so exporting twice under one name overwrites the earlier
                // file.
                file.createNewFile();
                FileOutputStream fout = new FileOutputStream(file);
                // The writer uses the platform default charset, which on Android is UTF-8.
                OutputStreamWriter myOutWriter = new OutputStreamWriter(fout);
                try {
                // Export order: head, title tag, description, keywords and author meta tags,
                // robots tags, icon link, CSS, body opening, HTML, script, footer. Meta values are
                // placed into the attributes as typed.
                myOutWriter.append(headHtml + "\n<title>" + metaTitle + "</title>"
                        + "\n<meta content=\"" + metaDescription + "\" name=\"description\"/>"
                        + "\n<meta content=\"" + metaKeywords + "\" name=\"keywords\"/>"
                        + "\n<meta content=\"" + metaAuthor + "\" name=\"Author\"/>\n"
                        + robotsMeta + iconLink + cssCode + headEndHtml + htmlCode + javaCode + footerHtml);
                } finally {
                // Closing in finally releases the file even when append throws; that exception
                // then reaches the catch below.
                myOutWriter.close();
                fout.close();
                }
                Toast.makeText(addproject.this.getBaseContext(),
                               "Save successful 'sdcard/html/" + filename + ".html'",
                               Toast.LENGTH_SHORT).show();
            } catch(Exception e) {
                // Any exception from creating, opening or writing the file ends here as a toast of
                // its message, and the success toast is skipped.
                Toast.makeText(addproject.this.getBaseContext(), e.getMessage(),
                               Toast.LENGTH_SHORT).show();
            }

		}


	} 

	/**
	 * Opens the project menu anchored to the menu icon; the chosen item is handled by
	 * MenuItemClickListener below.
	 */
	class MenuClickListener implements View.OnClickListener{

		@Override
		public void onClick(View p1){
			PopupMenu pop = new PopupMenu(addproject.this, menuButton);
			pop.getMenuInflater().inflate(R.menu.project_menu, pop.getMenu());
			pop.setOnMenuItemClickListener(new MenuItemClickListener());
            pop.show();
		}	

		class ColorScheme {
			final Pattern pattern;
			final int color;

			ColorScheme(Pattern pattern, int color) {
				this.pattern = pattern;
				this.color = color;
			}
		}

		class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener{

			@Override
			public boolean onMenuItemClick(MenuItem p1){
					// Returns true for every click, marking it handled; an id not listed falls
					// through the switch and is still reported as handled.
					switch (p1.getItemId()) {

						case R.id.item1:
							// Export is offered only when paidFlag equals "oo" exactly; any other
							// value, including the empty default, shows the paid-version toast
							// instead.
							if(paidFlag.toString().equals("oo")){
								saveToSdCard();
								
							} else {
								Toast.makeText(getApplicationContext(), "This function for paid version only!", Toast.LENGTH_LONG).show();	
							}
							break;
							
						case R.id.item2:
							projectMetaSetting();
							break;	
							
						case R.id.item3:
							saveProject();
							break;	
							
						case R.id.item4:
							confirmClose();
							break;	

                        // paidFlag is loaded only by isUpgrade, which onCreate calls, so a change
                        // made on the screen opened here is not seen until this screen is created
                        // again.
                        case R.id.item5:
							Intent i15 = new Intent(context, paymentz.class);
							startActivity(i15);
                            break;	

					}
				return true;
			}
		}
	}	

	/**
	 * Saves the meta dialog fields to the record keyed by the current title. On success it copies
	 * them into the meta fields and titleView.
	 */
	class SaveMetaClickListener implements View.OnClickListener {
		private final EditText t;
		private final EditText d;
		private final EditText k;
		private final EditText a;

		SaveMetaClickListener(EditText t, EditText d, EditText k, EditText a) {
			this.t = t;
			this.d = d;
			this.k = k;
			this.a = a;
		}

		@Override
		public void onClick(View p1)
		{

			String st = t.getText().toString();
			String std = d.getText().toString();
			String stk = k.getText().toString();
			String sa = a.getText().toString();

            projectHelper = new postHelper(addproject.this);
			// The old title is the lookup key; the new title in st replaces it only after the
			// update succeeds.
			String title = titleView.getText().toString();
			int updated = projectHelper.updateProjectCodeMeta(title, st, std, stk, sa);
			if (updated <= 0){
				Toast.makeText(context,"✖️  Update Error", Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(context,"✔️  Update Successful", Toast.LENGTH_LONG).show();
				metaTitle = st;
				metaDescription = std;
				metaKeywords = stk;
				metaAuthor = sa;
				// From now on saveProject and later meta saves look the record up under this new
				// title. Example: renaming "Demo" to "Shop" makes the next code save update
				// "Shop"; if the update had failed, titleView would keep "Demo".
				titleView.setText(st);
			}			
		}
	}



	/**
	 * Switches back to the HTML editor. The placeholder page replaces the last preview so its
	 * scripts stop, and setText reloads the editor from htmlCode, which makes
	 * HtmlCodeHighlightWatcher recolor the text.
	 */
	class HtmlTabClickListener implements View.OnClickListener{

		@Override
		public void onClick(View p1){

			htmlScroll.setVisibility(View.VISIBLE);
			cssScroll.setVisibility(View.GONE);
			javaScroll.setVisibility(View.GONE);
			previewView.setVisibility(View.GONE);
			previewView.loadData("Compiling.....", "text/html", "UTF-8");
			// This is also what first highlights a loaded project, since the loader's setText ran
			// before the watcher was attached.
			htmlEditor.setText(htmlCode);

		}	
	}	


	/**
	 * Same switch for the CSS editor; setText refills it from cssCode, and CssEditWatcher copies
	 * the same text straight back.
	 */
	class CssTabClickListener implements View.OnClickListener{

		@Override
		public void onClick(View p1){

			htmlScroll.setVisibility(View.GONE);
			cssScroll.setVisibility(View.VISIBLE);
			javaScroll.setVisibility(View.GONE);
			previewView.setVisibility(View.GONE);
			previewView.loadData("Compiling.....", "text/html", "UTF-8");
			cssEditor.setText(cssCode);
		}	
	}	


	/**
	 * Same switch for the script editor, refilled from javaCode.
	 */
	class JavaTabClickListener implements View.OnClickListener{

		@Override
		public void onClick(View p1){

			htmlScroll.setVisibility(View.GONE);
			cssScroll.setVisibility(View.GONE);
			javaScroll.setVisibility(View.VISIBLE);
			previewView.setVisibility(View.GONE);
			previewView.loadData("Compiling.....", "text/html", "UTF-8");
			javaEditor.setText(javaCode);
		}	
	}		

	/**
	 * Finishes without saving and then loads a fixed page into the preview. finish only schedules
	 * the close, so the call after it still runs on the live view.
	 */
	class CloseProjectListener implements DialogInterface.OnClickListener{

		@Override
		public void onClick(DialogInterface p1, int p2){

			finish();
			previewView.loadUrl("https://homepage.example/");
		}
	}

	/**
	 * saveProject runs before finish, while titleView still holds the record key. An ad is then
	 * shown over the closing screen.
	 */
	class SaveAndCloseListener implements DialogInterface.OnClickListener{

		@Override
		public void onClick(DialogInterface p1, int p2){

			saveProject();
			finish();
			previewView.loadUrl("https://homepage.example/");   
			StartAppAd.showAd(addproject.this);	
		}	
	}

	/**
	 * Edits made since the last save are lost, since only the buffers held them and they go away
	 * with the activity.
	 */
	class CloseWithoutSaveListener implements DialogInterface.OnClickListener{

		@Override
		public void onClick(DialogInterface p1, int p2){

			finish();
			previewView.loadUrl("https://homepage.example/");   
			StartAppAd.showAd(addproject.this);	
		}	
	}	


	/**
	 * Highlighting watcher. On each edit it strips all foreground-color spans and recolors every
	 * match of the four patterns. The colors are fully opaque.
	 */
	class SourceHighlightWatcher implements TextWatcher {
		/**
		 * Schemes run in array order, each over the whole text, so a character matched by two
		 * schemes gets two spans.
		 */
		ColorScheme[] schemes;
		ColorScheme htmlStructureScheme = 
			new ColorScheme(
			Pattern.compile("<!DOCTYPE html>|<html>|<html|</html>|<head>|<style>|</style>|</head>|<html>|<title>|</title>|<body>|</body>|<br>|<br />|<br/>|<button|</button>|<script>|<script|</script>|<hr>|<th>|<th|</th>|<tr>|<tr|</tr>|<table|</table>|<td>|<td|</td>|<abbr>|<abbr|</abbr>|<audio>|<audio|<audio>|<b>|<big>|<blockquote>|</blockquote>|<canvas>|<canvas|</canvas>|<canter>|</center>|<caption>|</caption>|<cite>|</cite>|<code>|</code>|<del>|</del>|<em>|</em>|<embed>|<embed|</embed>|<font>|<font|</font>|<iframe>|<iframe|</iframe>|<img>|<img|</img>|<kbd>|</kbd>|<li>|<li|</li>|<map>|<map|</map>|<ol>|<ol|</ol>|<option>|<option|</option>|<progress>|<progress|</progress>|<pre>|</pre>|<q>|</q>|<select>|<select|</select>|<small>|<small|</small>|<!DOCTYPE\u00a0html>"),
			Color.MAGENTA);
		ColorScheme htmlTagScheme = 
			new ColorScheme(
			Pattern.compile("<h1>|</h1>|<h2>|</h2>|<h3>|</h3>|<h4>|</h4>|<h5>|</h5>|<label>|<label|</label>|<p>|<p|</p>|<i>|</i>|<input>|<input|</input>|<a|</a>|<span>|<span|</span>|<strong>|</strong>|<u>|</u>|<ul>|</ul>|<video>|<video|</video>|<meta|<link|<div>|<div|</div>|<form|</form>|<textarea>|<textarea|</textarea>|<textarea readonly|<marquee>|<marquee|</marquee>"),
			Color.MAGENTA);
		/**
		 * Alternatives are tried left to right at each position, so the bare quote, listed before
		 * the quote-then-bracket entry, wins. In <a href="x"> the closing "> is matched as the
		 * quote alone, and the > keeps the default color.
		 */
		ColorScheme attributeScheme = 
			new ColorScheme(
			Pattern.compile("href=\"|id=\"|class=\"|target=\"|width=\"|height=\"|style=\"|alt=\"|title=\"|onchange=\"|onclick=\"|name=\"|content=\"|type=\"|value=\"|\"/>|\" />|placeholder=\"|frameborder=\"|background=\"|cols=\"|disabled=\"|enabled=\"|onClick=\"|onsubmit=\"|onSubmit=\"|src=\"|lang=\"|http-equiv=\"|direction=\"|scrollamount=\"|cellpadding=\"|cellspacing=\"|dir=\"|\"|onkeyup=|\">"),
			Color.YELLOW);
		/**
		 * Colors the width=device part of a viewport tag white; attributeScheme cannot match it
		 * because there is no quote after the equals sign.
		 */
		ColorScheme deviceScheme = 
			new ColorScheme(
			Pattern.compile("width=device"),
			Color.WHITE);

		SourceHighlightWatcher() {
			schemes = new ColorScheme[]{
				htmlStructureScheme,
				htmlTagScheme,
				attributeScheme,
				deviceScheme
			};
		}

		@Override
		public void onTextChanged(CharSequence p1, int p2, int p3, int p4)
		{
			// Fires before afterTextChanged for the same edit, so htmlCode already holds the new
			// text when recoloring starts.
			htmlCode = htmlEditor.getText().toString();

		}
		@Override
		public void afterTextChanged(Editable editable) {

			// removeSpans clears only foreground colors and leaves other span types on the text.
			// Every edit clears and rescans the whole text, so the cost grows with document
			// length, not with edit size.
			removeSpans(editable, ForegroundColorSpan.class);

			for(ColorScheme scheme: schemes){
				Matcher matcher = scheme.pattern.matcher(editable);

				// SPAN_EXCLUSIVE_EXCLUSIVE means text typed at either edge of a match does not
				// inherit its color; the rescan on the next edit decides that instead.
				while(matcher.find()){					
					editable.setSpan(
						new ForegroundColorSpan(scheme.color),
						matcher.start(),
						matcher.end(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}

		}


		@Override
		public void beforeTextChanged(CharSequence p1, int p2, int p3, int p4)
		{}


		/**
		 * Collects every span of the given type over the full length and removes each one; the
		 * backward order does not change the result.
		 */
		void removeSpans(Editable e, Class<? extends CharacterStyle> type) {
			CharacterStyle[] spans = e.getSpans(0, e.length(), type);

			for(int n = spans.length; n-- > 0;)
				e.removeSpan(spans[n]);
		}


		class ColorScheme {
			final Pattern pattern;
			final int color;

			ColorScheme(Pattern pattern, int color) {
				this.pattern = pattern;
				this.color = color;
			}
		}
	}	


	/**
	 * This is the watcher attached to the HTML editor. Its patterns match SourceHighlightWatcher's
	 * except in the attribute list, where "> is tried before the bare quote.
	 */
	class HtmlCodeHighlightWatcher implements TextWatcher {
		ColorScheme[] schemes;
		ColorScheme htmlStructureScheme = 
			new ColorScheme(
			Pattern.compile("<!DOCTYPE html>|<html>|<html|</html>|<head>|<style>|</style>|</head>|<html>|<title>|</title>|<body>|</body>|<br>|<br />|<br/>|<button|</button>|<script>|<script|</script>|<hr>|<th>|<th|</th>|<tr>|<tr|</tr>|<table|</table>|<td>|<td|</td>|<abbr>|<abbr|</abbr>|<audio>|<audio|<audio>|<b>|<big>|<blockquote>|</blockquote>|<canvas>|<canvas|</canvas>|<canter>|</center>|<caption>|</caption>|<cite>|</cite>|<code>|</code>|<del>|</del>|<em>|</em>|<embed>|<embed|</embed>|<font>|<font|</font>|<iframe>|<iframe|</iframe>|<img>|<img|</img>|<kbd>|</kbd>|<li>|<li|</li>|<map>|<map|</map>|<ol>|<ol|</ol>|<option>|<option|</option>|<progress>|<progress|</progress>|<pre>|</pre>|<q>|</q>|<select>|<select|</select>|<small>|<small|</small>|<!DOCTYPE\u00a0html>"),
			Color.MAGENTA);
		ColorScheme htmlTagScheme = 
			new ColorScheme(
			Pattern.compile("<h1>|</h1>|<h2>|</h2>|<h3>|</h3>|<h4>|</h4>|<h5>|</h5>|<label>|<label|</label>|<p>|<p|</p>|<i>|</i>|<input>|<input|</input>|<a|</a>|<span>|<span|</span>|<strong>|</strong>|<u>|</u>|<ul>|</ul>|<video>|<video|</video>|<meta|<link|<div>|<div|</div>|<form|</form>|<textarea>|<textarea|</textarea>|<textarea readonly|<marquee>|<marquee|</marquee>"),
			Color.MAGENTA);
		/**
		 * With "> listed ahead of the bare quote, <a href="x"> gets href=" and "> in yellow and <a
		 * in magenta from htmlTagScheme, leaving only x uncolored.
		 */
		ColorScheme attributeScheme = 
			new ColorScheme(
			Pattern.compile("href=\"|id=\"|class=\"|target=\"|width=\"|height=\"|style=\"|alt=\"|title=\"|onchange=\"|onclick=\"|name=\"|content=\"|type=\"|value=\"|\"/>|\" />|placeholder=\"|frameborder=\"|background=\"|cols=\"|disabled=\"|enabled=\"|onClick=\"|onsubmit=\"|onSubmit=\"|src=\"|lang=\"|http-equiv=\"|direction=\"|scrollamount=\"|cellpadding=\"|cellspacing=\"|dir=\"|\">|onkeyup=|\""),
			Color.YELLOW);
		ColorScheme deviceScheme = 
			new ColorScheme(
			Pattern.compile("width=device"),
			Color.WHITE);

		HtmlCodeHighlightWatcher() {
			schemes = new ColorScheme[]{
				htmlStructureScheme,
				htmlTagScheme,
				attributeScheme,
				deviceScheme
			};
		}

		@Override
		public void onTextChanged(CharSequence p1, int p2, int p3, int p4)
		{
			// Also updates htmlCode when a tab button or loader calls setText on the editor, not
			// only on typing.
			htmlCode = htmlEditor.getText().toString();

		}
		@Override
		public void afterTextChanged(Editable editable) {

			// Old colors must go first. Without this, a span on "<div" would shrink with the text
			// when the user deletes the v and keep coloring "<di", which no longer matches.
			removeSpans(editable, ForegroundColorSpan.class);

			for(ColorScheme scheme: schemes){
				Matcher matcher = scheme.pattern.matcher(editable);

				// An empty editor yields no matches, so the text is simply left without color
				// spans.
				while(matcher.find()){					
					editable.setSpan(
						new ForegroundColorSpan(scheme.color),
						matcher.start(),
						matcher.end(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}

		}


		@Override
		public void beforeTextChanged(CharSequence p1, int p2, int p3, int p4)
		{}


		void removeSpans(Editable e, Class<? extends CharacterStyle> type) {
			CharacterStyle[] spans = e.getSpans(0, e.length(), type);

			for(int n = spans.length; n-- > 0;)
				e.removeSpan(spans[n]);
		}


		class ColorScheme {
			final Pattern pattern;
			final int color;

			ColorScheme(Pattern pattern, int color) {
				this.pattern = pattern;
				this.color = color;
			}
		}
	}	


	/**
	 * Copies the script editor text into javaCode on every change, the same as
	 * JavaEditTextWatcher, and adds no highlighting.
	 */
	class JavaEditWatcher implements TextWatcher {

		@Override
		public void onTextChanged(CharSequence p1, int p2, int p3, int p4)
		{
			javaCode = javaEditor.getText().toString();

		}
		@Override
		public void afterTextChanged(Editable editable) {

		}

		@Override
		public void beforeTextChanged(CharSequence p1, int p2, int p3, int p4)
		{}  
	}	

	/**
	 * Same patterns and coloring as HtmlCodeHighlightWatcher, and the same copy of htmlEditor into
	 * htmlCode in onTextChanged.
	 */
	class CodeHighlightWatcher implements TextWatcher {
		ColorScheme[] schemes;
		ColorScheme htmlStructureScheme = 
			new ColorScheme(
			Pattern.compile("<!DOCTYPE html>|<html>|<html|</html>|<head>|<style>|</style>|</head>|<html>|<title>|</title>|<body>|</body>|<br>|<br />|<br/>|<button|</button>|<script>|<script|</script>|<hr>|<th>|<th|</th>|<tr>|<tr|</tr>|<table|</table>|<td>|<td|</td>|<abbr>|<abbr|</abbr>|<audio>|<audio|<audio>|<b>|<big>|<blockquote>|</blockquote>|<canvas>|<canvas|</canvas>|<canter>|</center>|<caption>|</caption>|<cite>|</cite>|<code>|</code>|<del>|</del>|<em>|</em>|<embed>|<embed|</embed>|<font>|<font|</font>|<iframe>|<iframe|</iframe>|<img>|<img|</img>|<kbd>|</kbd>|<li>|<li|</li>|<map>|<map|</map>|<ol>|<ol|</ol>|<option>|<option|</option>|<progress>|<progress|</progress>|<pre>|</pre>|<q>|</q>|<select>|<select|</select>|<small>|<small|</small>|<!DOCTYPE\u00a0html>"),
			Color.MAGENTA);
		ColorScheme htmlTagScheme = 
			new ColorScheme(
			Pattern.compile("<h1>|</h1>|<h2>|</h2>|<h3>|</h3>|<h4>|</h4>|<h5>|</h5>|<label>|<label|</label>|<p>|<p|</p>|<i>|</i>|<input>|<input|</input>|<a|</a>|<span>|<span|</span>|<strong>|</strong>|<u>|</u>|<ul>|</ul>|<video>|<video|</video>|<meta|<link|<div>|<div|</div>|<form|</form>|<textarea>|<textarea|</textarea>|<textarea readonly|<marquee>|<marquee|</marquee>"),
			Color.MAGENTA);
		ColorScheme attributeScheme = 
			new ColorScheme(
			Pattern.compile("href=\"|id=\"|class=\"|target=\"|width=\"|height=\"|style=\"|alt=\"|title=\"|onchange=\"|onclick=\"|name=\"|content=\"|type=\"|value=\"|\"/>|\" />|placeholder=\"|frameborder=\"|background=\"|cols=\"|disabled=\"|enabled=\"|onClick=\"|onsubmit=\"|onSubmit=\"|src=\"|lang=\"|http-equiv=\"|direction=\"|scrollamount=\"|cellpadding=\"|cellspacing=\"|dir=\"|\">|onkeyup=|\""),
			Color.YELLOW);
		ColorScheme deviceScheme = 
			new ColorScheme(
			Pattern.compile("width=device"),
			Color.WHITE);

		CodeHighlightWatcher() {
			schemes = new ColorScheme[]{
				htmlStructureScheme,
				htmlTagScheme,
				attributeScheme,
				deviceScheme
			};
		}

		@Override
		public void onTextChanged(CharSequence p1, int p2, int p3, int p4)
		{

			htmlCode = htmlEditor.getText().toString();

		}
		@Override
		public void afterTextChanged(Editable editable) {

			removeSpans(editable, ForegroundColorSpan.class);

			for(ColorScheme scheme: schemes){
				Matcher matcher = scheme.pattern.matcher(editable);

				while(matcher.find()){					
					editable.setSpan(
						new ForegroundColorSpan(scheme.color),
						matcher.start(),
						matcher.end(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}

		}


		@Override
		public void beforeTextChanged(CharSequence p1, int p2, int p3, int p4)
		{}


		void removeSpans(Editable e, Class<? extends CharacterStyle> type) {
			CharacterStyle[] spans = e.getSpans(0, e.length(), type);

			for(int n = spans.length; n-- > 0;)
				e.removeSpan(spans[n]);
		}


		class ColorScheme {
			final Pattern pattern;
			final int color;

			ColorScheme(Pattern pattern, int color) {
				this.pattern = pattern;
				this.color = color;
			}
		}
	}


	/**
	 * Keeps cssCode equal to the CSS editor text; no coloring is applied to CSS.
	 */
	class CssEditWatcher implements TextWatcher {

		@Override
		public void onTextChanged(CharSequence p1, int p2, int p3, int p4)
		{

			cssCode = cssEditor.getText().toString();

		}
		@Override
		public void afterTextChanged(Editable editable) {

		}

		@Override
		public void beforeTextChanged(CharSequence p1, int p2, int p3, int p4)
		{}
	}

	/**
	 * Attached to the script editor in onCreate; keeps javaCode equal to its text.
	 */
	class JavaEditTextWatcher implements TextWatcher {

		@Override
		public void onTextChanged(CharSequence p1, int p2, int p3, int p4)
		{

			javaCode = javaEditor.getText().toString();

		}
		@Override
		public void afterTextChanged(Editable editable) {

		}

		@Override
		public void beforeTextChanged(CharSequence p1, int p2, int p3, int p4)
		{} 


	}







	class ColorizeDivClickListener implements View.OnClickListener{

		@Override
		public void onClick(View p1){

			Spannable spanRed = new SpannableString("div");
			spanRed.setSpan(new ForegroundColorSpan(Color.RED), 0, htmlEditor.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			htmlEditor.setText(spanRed);
		}	
	}




	/**
	 * Each click starts a new thread because Instrumentation's synchronous key sending refuses to
	 * run on the main thread; the thread ends once the down and up events are delivered.
	 */
	class LeftKeyClickListener implements View.OnClickListener{

		@Override
		public void onClick(View p1){

			Runnable run = new LeftKeyRunnable();
			(new Thread(run)).start(); 

		}
		class LeftKeyRunnable implements Runnable {

			@Override
			public void run()
			{
				Instrumentation inst = new Instrumentation();
				// Sends a down and an up event for the left arrow, which moves the cursor one
				// character left in the focused editor.
				inst.sendKeyDownUpSync(KeyEvent.KEYCODE_DPAD_LEFT);
			}
		}

	}	

	/**
	 * Same pattern with the up arrow key.
	 */
	class UpKeyClickListener implements View.OnClickListener{

		@Override
		public void onClick(View p1){

			Runnable run = new UpKeyRunnable();
			(new Thread(run)).start(); 

		}
		class UpKeyRunnable implements Runnable {

			@Override
			public void run()
			{
				Instrumentation inst = new Instrumentation();
				inst.sendKeyDownUpSync(KeyEvent.KEYCODE_DPAD_UP);
			}
		}

	}	

	/**
	 * Same pattern with the down arrow key.
	 */
	class DownKeyClickListener implements View.OnClickListener{

		@Override
		public void onClick(View p1){

			Runnable run = new DownKeyRunnable();
			(new Thread(run)).start(); 

		}
		class DownKeyRunnable implements Runnable {

			@Override
			public void run()
			{
				Instrumentation inst = new Instrumentation();
				inst.sendKeyDownUpSync(KeyEvent.KEYCODE_DPAD_DOWN);
			}
		}

	}	

	/**
	 * Same pattern with the right arrow key.
	 */
	class RightKeyClickListener implements View.OnClickListener{

		@Override
		public void onClick(View p1){

			Runnable run = new RightKeyRunnable();
			(new Thread(run)).start(); 

		}
		class RightKeyRunnable implements Runnable {

			@Override
			public void run()
			{
				Instrumentation inst = new Instrumentation();
				inst.sendKeyDownUpSync(KeyEvent.KEYCODE_DPAD_RIGHT);
			}
		}

	}	

	/**
	 * Same pattern, sending the Enter key to the focused editor.
	 */
	class EnterKeyClickListener implements View.OnClickListener{

		@Override
		public void onClick(View p1){

			Runnable run = new EnterKeyRunnable();
			(new Thread(run)).start(); 

		}
		class EnterKeyRunnable implements Runnable {

			@Override
			public void run()
			{
				Instrumentation inst = new Instrumentation();
				inst.sendKeyDownUpSync(KeyEvent.KEYCODE_ENTER);
			}
		}

	}

	/**
	 * Same pattern with KEYCODE_DEL, the backspace key, which deletes the character before the
	 * cursor or the current selection.
	 */
	class BackspaceKeyClickListener implements View.OnClickListener{

		@Override
		public void onClick(View p1){

			Runnable run = new BackspaceKeyRunnable();
			(new Thread(run)).start(); 

		}
		class BackspaceKeyRunnable implements Runnable {

			@Override
			public void run()
			{
				Instrumentation inst = new Instrumentation();
				inst.sendKeyDownUpSync(KeyEvent.KEYCODE_DEL);
			}

		}

		class ColorScheme {
			final Pattern pattern;
			final int color;

			ColorScheme(Pattern pattern, int color) {
				this.pattern = pattern;
				this.color = color;
			}
		}
	}
	

	/**
	 * Routes every link in the preview back into the same WebView; page start and finish just call
	 * the defaults.
	 */
	class PreviewWebViewClient extends WebViewClient { 
		@Override 
		public void onPageStarted(WebView view, String url, Bitmap favicon){
			super.onPageStarted(view, url, favicon);
		}
		@Override 
		public void onPageFinished(WebView view, String url){
			super.onPageFinished(view, url);
		}
		/**
		 * Returning true after loadUrl means the WebView does not also handle the URL itself, so
		 * each link opens once, inside the preview, instead of being handed to another app.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) { 
			view.loadUrl(url);
			return true; 
		} 
		/**
		 * The empty error callbacks add no handling; a failed load shows whatever the WebView
		 * renders by default.
		 */
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		}
		@Override
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError errorResponse) {
		}
		@Override
		public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
		}
	}	

	/**
	 * Turns a download started in the preview into a system download to the public Downloads
	 * folder, then opens the downloads list.
	 */
	class WebDownloadListener implements DownloadListener {
		@Override
		public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength){
			try {
				DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
				request.setMimeType(mimetype);
				// The page's cookies and user agent are passed on, so the download is made with
				// the same session as the preview.
				String cookies = CookieManager.getInstance().getCookie(url);
				request.addRequestHeader("cookie", cookies);
				request.addRequestHeader("User-Agent", userAgent);
				request.setDescription("Downloading file...");
				// The guessed file name, built from the URL, Content-Disposition and MIME type,
				// serves as both the notification title and the saved file name.
				request.setTitle(URLUtil.guessFileName(url, contentDisposition, mimetype));
				request.allowScanningByMediaScanner();
				request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
				request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, URLUtil.guessFileName(url, contentDisposition, mimetype));
				DownloadManager manager = (DownloadManager)getSystemService(Context.DOWNLOAD_SERVICE);
				manager.enqueue(request);
				Toast.makeText(getApplicationContext(), "Downloading File " , Toast.LENGTH_LONG).show();
				Intent t = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
				startActivity(t);
			} catch (Exception e) {
				// Any exception, such as a URL scheme the download manager does not accept, is
				// reduced to this fixed toast, and the downloads list is not opened.
				Toast.makeText(getApplicationContext(), "Error while downloading files " , Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Behaves the same as WebDownloadListener: same request headers, destination, notification and
	 * error toast.
	 */
	class ViewDownloadListener implements DownloadListener {
		@Override
		public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
			try {
				DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
				request.setMimeType(mimetype);
				String cookies = CookieManager.getInstance().getCookie(url);
				request.addRequestHeader("cookie", cookies);
				request.addRequestHeader("User-Agent", userAgent);
				request.setDescription("Downloading file...");
				request.setTitle(URLUtil.guessFileName(url, contentDisposition, mimetype));
				request.allowScanningByMediaScanner();
				request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
				request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, URLUtil.guessFileName(url, contentDisposition, mimetype));
				DownloadManager manager = (DownloadManager)getSystemService(Context.DOWNLOAD_SERVICE);
				manager.enqueue(request);
				Toast.makeText(getApplicationContext(), "Downloading File ", Toast.LENGTH_LONG).show();
				Intent t = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
				startActivity(t);
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), "Error while downloading files ", Toast.LENGTH_LONG).show();
			}
		}
	}


}
