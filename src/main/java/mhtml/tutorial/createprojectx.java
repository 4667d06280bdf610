/*
 * An on-device editor for one project folder under the external storage "html" directory. onCreate
 * checks the PNAME extra, sets projectFolder and has loadFileList fill myList from disk into the
 * drawer list. Tapping an entry opens an image in its own screen, or reads a text file into
 * editText and records it in filname. saveFile, delete, preview and location then all build their
 * paths from the shared projectFolder and filname, and myList is cleared before every reload
 * because loading only appends. SyntaxHighlightWatcher recolors tags on each edit, and the
 * on-screen arrow buttons inject key events into the focused editor.
 */
package mhtml.tutorial;

import adrt.ADRTLogCatReader;

import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.util.ArrayList;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class createprojectx extends AppCompatActivity {
	
	private Toolbar _toolbar;
	/**
	 * Assigned in initialize, which runs after the file list is loaded; it is read by the back
	 * handling, the menu image and file clicks.
	 */
	private DrawerLayout _drawer;
	
	
	private ImageView menuImage;
	
	private TextView fileTitle;
	
	private ScrollView scrollView;
	private ImageView moreMenuImage;
	LinedEditText editText;
	ListView listview;
	
	/**
	 * This list backs the file list adapter and is refilled by loadFileList.
	 */
	ArrayList<String> myList;
	
	/**
	 * Replaced in onCreate with "/html/" plus the project name before any file is listed, saved or
	 * deleted.
	 */
	String projectFolder = "html";
	/**
	 * This is the name of the text file open in the editor, "" when none is open. It is joined
	 * onto projectFolder for save, delete and preview.
	 */
	String filname = "";
	/**
	 * Lets the inner listener classes build intents without qualifying the outer instance.
	 */
	final Context context = this;
	String fabrrl = "";
	private Button keyLeftButton;
	private Button keyUpButton;
	private Button keyDownButton;
	private Button keyRightButton;
	private Button keyEnterButton;
	private Button keyDeleteButton;
	private LinearLayout previewHolder;
	
	// Preview views referenced by the web clients below
	private WebView mcWebView1;
	private TextView webViewSitePagetxt;
	private TextView webViewSitePageurl;
	private ImageView webViewSitePageImage;
	
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		ADRTLogCatReader.onContext(this,"com.aide.ui");
		super.onCreate(_savedInstanceState);
		StartAppSDK.init(this,"YOUR_STARTAPP_APP_ID", true);
		setContentView(R.layout.create_project_main);
		listview = (ListView) findViewById(R.id.list);
		fileTitle = (TextView) findViewById(R.id.file_titlex);
		menuImage = (ImageView) findViewById(R.id.menuxx);
		moreMenuImage = (ImageView) findViewById(R.id.menumorev);
		

		// The project name becomes a folder under storage's "html" directory, so it is first
		// checked to resolve inside that directory.
		String projectName = getIntent().getStringExtra("PNAME");
		File htmlFolder = new File(Environment.getExternalStorageDirectory(), "html");
		// For example, PNAME "../x" resolves to the storage root's "x", which is outside "html",
		// so the activity closes before any listing; a null name skips the check.
		if (projectName != null && !isInsideFolder(htmlFolder, new File(htmlFolder, projectName))) {
			Toast.makeText(getBaseContext(), "Invalid project name", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		// projectFolder is a path relative to the storage root and starts with a slash. The code
		// below joins it as "/sdcard/" + projectFolder + "/" + name, so for project "p" and file
		// "a.html" it gives "/sdcard//html/p/a.html". File collapses the doubled separator.
		projectFolder = "/html/"+projectName;
		editText = (LinedEditText) findViewById(R.id.edit1);
		
		// The editor stays hidden until a text file is opened from the list.
		editText.setVisibility(View.GONE);
		scrollView = (ScrollView) findViewById(R.id.create_myscrollxx);
		previewHolder = (LinearLayout) findViewById(R.id.preview_holdlinear);
		

		previewHolder.setVisibility(View.GONE);
		
		keyLeftButton = (Button) findViewById(R.id.bkey_left);
		keyUpButton = (Button) findViewById(R.id.bkey_up);
		keyDownButton = (Button) findViewById(R.id.bkey_down);
		keyRightButton = (Button) findViewById(R.id.bkey_right);
		keyEnterButton = (Button) findViewById(R.id.bkey_enter);
		keyDeleteButton = (Button) findViewById(R.id.bkey_delete);
		

		keyLeftButton.setOnClickListener(new KeyLeftClickListener());
		keyUpButton.setOnClickListener(new KeyUpClickListener());
		keyDownButton.setOnClickListener(new KeyDownClickListener());
		keyRightButton.setOnClickListener(new KeyRightClickListener());
		keyEnterButton.setOnClickListener(new KeyEnterClickListener());
		keyDeleteButton.setOnClickListener(new KeyDeleteClickListener());
		

		moreMenuImage.setOnClickListener(new ProjectMenuClickListener());
		
		menuImage.setOnClickListener(new OpenDrawerImageListener());
		// The watcher is attached before any file text is set, so a loaded file is colored on its
		// first setText.
		editText.addTextChangedListener(new SyntaxHighlightWatcher());
		// The list must exist before loadFileList, which adds names to it and binds it to the
		// adapter.
		myList = new ArrayList<String>();
		loadFileList("/html/"+projectName);
		
		initialize(_savedInstanceState);
		initializeLogic();
	}
	
	private boolean isInsideFolder(File base, File target) {
		try {
			// Canonical paths resolve "..", "." and symbolic links, so the comparison uses the
			// real locations rather than the path text.
			String basePath = base.getCanonicalPath();
			String targetPath = target.getCanonicalPath();
			// The separator is appended so that a sibling such as ".../html2" does not pass as
			// inside ".../html"; the base folder itself also counts as inside.
			return targetPath.equals(basePath) || targetPath.startsWith(basePath + File.separator);
		} catch (IOException e) {
			// A path that cannot be resolved is treated as outside.
			return false;
		}
	}
	
	private void initialize(Bundle _savedInstanceState) {
		
		_toolbar = (Toolbar) findViewById(R.id._toolbar);
		setSupportActionBar(_toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		_toolbar.setNavigationOnClickListener(new ToolbarNavListener());
		_drawer = (DrawerLayout) findViewById(R.id._drawer);
		ActionBarDrawerToggle _toggle = new ActionBarDrawerToggle(this, _drawer, _toolbar, R.string.app_name, R.string.app_name);
		_toggle.syncState();
		
		
	}
	
	private void initializeLogic() {
		
	}
	
	@Override
	protected void onActivityResult(final int _requestCode, final int _resultCode, final Intent _data) {
		super.onActivityResult(_requestCode, _resultCode, _data);
	}
	@Override
	public void onBackPressed() {
		 // Back first closes an open drawer; only when the drawer is closed does it ask whether to
		 // exit, with or without saving.
		 if(_drawer.isDrawerOpen(GravityCompat.START)) {
			_drawer.closeDrawer(GravityCompat.START);
			} else {
			final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setTitle(R.string.app_name);
			dialog.setMessage("Are you sure you want to exit");
			dialog.setPositiveButton("Yes, save my file", new SaveAndExitDialogListener());
			dialog.setNegativeButton("Yes, without save", new ExitWithoutSaveListener());
			dialog.show();
		 }
		
		
	}
	@Deprecated
	public void showMessage(String _s) {
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	@Deprecated
	public int getLocationX(View _v) {
		
		int _location[] = new int[2];
		
		_v.getLocationInWindow(_location);
		
		return _location[0];
	}
	
	@Deprecated
	public int getLocationY(View _v) {
		int _location[] = new int[2];
		
		_v.getLocationInWindow(_location);
		
		return _location[1];
	}
	
	@Deprecated
	public int getRandom(int _min, int _max) {
		Random random = new Random();
		// Both bounds are inclusive: for 3 and 5, nextInt(3) gives 0 to 2, so the result is 3 to
		// 5; a max below min gives a bound of zero or less, which nextInt rejects with an
		// exception.
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		// The sparse array can hold false entries for positions that were unchecked, so only
		// entries whose value is true are copied, as doubles.
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	@Deprecated
	public float getDip(int _input){
		// Converts density-independent pixels to pixels, e.g. 16 on a screen of density 2.0 gives
		// 32.0.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	@Deprecated
	public int getDisplayWidthPixels(){
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	@Deprecated
	public int getDisplayHeightPixels(){
		return getResources().getDisplayMetrics().heightPixels;
	}
	
	
	/*Toolbar Listener*/
	class ToolbarNavListener implements View.OnClickListener{

    @Override
    public void onClick(View p1)
    {
       // The toolbar button reuses the back logic, so it closes the drawer or asks to exit.
       onBackPressed();
    }

    }
	
	class BackClickListener implements View.OnClickListener{

    @Override
    public void onClick(View p1)
    {
       onBackPressed();
    }
   }
	
	class OpenDrawerClickListener implements View.OnClickListener{

    @Override
    public void onClick(View p1)
    {
       _drawer.openDrawer(GravityCompat.START);
    }
   }
   
   class OpenDrawerImageListener implements View.OnClickListener{

    @Override
    public void onClick(View p1)
    {
       _drawer.openDrawer(GravityCompat.START);
    }
   }
   
   class SaveAndExitDialogListener implements DialogInterface.OnClickListener{

    @Override
    public void onClick(DialogInterface p1, int p2)
    {
      // saveFile is tried first; if no file is open it only shows a toast and the activity still
      // closes.
      saveFile();
      finish();
      
			StartAppAd.showAd(createprojectx.this);
     }
   }
   
   class SaveExitConfirmListener implements DialogInterface.OnClickListener{

    @Override
    public void onClick(DialogInterface p1, int p2)
    {
      saveFile();
      finish();
      
			StartAppAd.showAd(createprojectx.this);
     }
   }
   
   class ExitWithoutSaveListener implements DialogInterface.OnClickListener{

	@Override
	public void onClick(DialogInterface p1, int p2) {
		// Any unsaved edits in the editor are discarded.
		finish();

		StartAppAd.showAd(createprojectx.this);
	}
}

   
   /*Popup Menu*/
   class ProjectMenuClickListener implements View.OnClickListener{

    @Override
    public void onClick(View p1)
    {
       // The popup is anchored to the overflow image so it opens next to it.
       PopupMenu popup = new PopupMenu(createprojectx.this, moreMenuImage);
			popup.getMenuInflater().inflate(R.menu.create_menu, popup.getMenu());
			popup.setOnMenuItemClickListener(new ProjectMenuItemListener());
			popup.show();
     }
	class ProjectMenuItemListener implements PopupMenu.OnMenuItemClickListener{

	@Override
	public boolean onMenuItemClick(MenuItem p1) {
		// Every branch returns true, and unknown ids fall through to the final return, so the menu
		// always treats a click as handled.
		switch (p1.getItemId()) { 

                case R.id.item1: 
				saveFile();	
                    return true; 

                case R.id.item2: 
                   // The dialog does not block, so saveFile runs right away and writes the file
                   // that is open now, before a new name is typed.
                   newFileDialog(); 
					saveFile();
					return true; 
			 case R.id.item3: 
					// Saving first makes the preview show the text as it stands in the editor.
					saveFile();
					if (filname.endsWith(".html")) {
				{
				Intent intent = new Intent(context, webpreviewrun.class);
				// The path passed is relative to the storage root, e.g. "/html/p/a.html".
				intent.putExtra("URL", projectFolder+"/"+filname);
					startActivity(intent);
			
				}
					
			} else {
				Toast.makeText(getBaseContext(), "Error... only .html file support preview..", Toast.LENGTH_SHORT).show();
		}
					
					 return true;
                case R.id.item4: 
					finish();
                   return true; 
				   
				    case R.id.item5: 
					deleteOpenFile();
                   return true; 
				   
				     case R.id.item6: 
					searchAndReplace();
                   return true; 
				   
				     case R.id.item7: 
					showProjectLocation();
                   return true; 
				   
                default: 
            } 
            return true; }
	}

    }

		/*Window (search and replace)*/
		public void searchAndReplace() {
			// Both buttons act on the whole editor text and write the result back with setText,
			// which recolors it through the watcher.
			final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			final View pop = getLayoutInflater().inflate(R.layout.ctr_findme, null);
			dialog.setView(pop);
			
			final EditText ctr1 = (EditText) pop.findViewById(R.id.ctr_strname);
			final EditText ctr2 = (EditText) pop.findViewById(R.id.ctr_strname22);
			final Button ctrftrs = (Button) pop.findViewById(R.id.ctr_btt);
			final Button replaceXX = (Button) pop.findViewById(R.id.ctr_btt22);
			final TextView resulztxt = (TextView) pop.findViewById(R.id.ctr_txt1);
			
			ctrftrs.setOnClickListener(new ReplaceFirstListener(ctr1, ctr2));
			replaceXX.setOnClickListener(new ReplaceAllListener(ctr1, ctr2, resulztxt));
			
			final AlertDialog ctr1234 = dialog.create();
			ctr1234.show();
			
		}
		
		class ReplaceFirstListener implements View.OnClickListener{
	private final EditText searchEdit;
	private final EditText replaceEdit;

    @Override
    public void onClick(View p1)
	{
       // Here the search text is a regular expression and the replacement may use group
       // references; e.g. "a+" with "x" turns "caaat" into "cxt", while an invalid pattern throws
       // and shows "Error".
       String n
		= editText.getText().toString();
			
			try{
				// replaces the first regex match
			 n		= n.replaceFirst(searchEdit.getText().toString(), replaceEdit.getText().toString());
			
			editText.setText(n);
				Toast.makeText(getBaseContext(), "Replace successful", Toast.LENGTH_SHORT).show();
				
				} catch (Exception e) {
					Toast.makeText(getBaseContext(), "Error", Toast.LENGTH_SHORT).show();
				}
		
     }
	 
	 ReplaceFirstListener (EditText ctr1,EditText ctr2){
		 this.searchEdit = ctr1;
		 this.replaceEdit = ctr2;
	 }
   }
   
	class ReplaceAllListener implements View.OnClickListener{
		private final EditText searchEdit;
		private final EditText replaceEdit;
		private final TextView resultText;

    @Override
    public void onClick(View p1)
    {
      	String text
		= editText.getText().toString();

					
			String findString = searchEdit.getText().toString();
			String replaceString = replaceEdit.getText().toString();

					// Unlike replace-first, both inputs are taken literally: LITERAL disables
					// regex syntax and quoteReplacement keeps "$" and "\" as plain characters.
					Pattern patt = Pattern.compile(findString, Pattern.LITERAL);
					Matcher m = patt.matcher(text);
					int count = 0;
					StringBuffer sb = new StringBuffer();
					// Each match is counted as it is replaced; an empty search matches at every
					// position, so "ab" with "-" becomes "-a-b-" and counts 3.
					while (m.find()) {
						count++;
						m.appendReplacement(sb, Matcher.quoteReplacement(replaceString));
					}
					// appendTail copies the text after the last match, or all of it when nothing
					// matched.
					m.appendTail(sb);
					String sasa = sb.toString();
					editText.setText(sasa);
					// The count and both strings are shown in the dialog, so a count of 0 means
					// the text was left as it was.
					resultText.setText("Total replace: " + count + "\n" + "from:" + findString + " to:" + replaceString);
     }
	 
	 ReplaceAllListener(EditText searchEdit, EditText replaceEdit, TextView resultText){
			this.searchEdit = searchEdit;
			this.replaceEdit = replaceEdit;
			this.resultText = resultText;
		}
	}

/*save file*/
public void saveFile () {
	// The title is a file name or "" (set so after an image or a delete), so fewer than two
	// characters means no text file is open.
	if (fileTitle.length() < 2) {
		
		Toast.makeText(getBaseContext(), "Cannot save.. no file found!!", Toast.LENGTH_SHORT).show();
		
	} else {
		
		
	
	try {
					String sa = "/sdcard/" + projectFolder + "/" + filname;

					File file = new File(sa);

					// createNewFile does nothing if the file exists; the FileOutputStream then
					// truncates it, so the editor text replaces the whole file.
					file.createNewFile();
					FileOutputStream fOut = new FileOutputStream(file);
					// The writer uses the platform default charset.
					OutputStreamWriter myOutWriter = new OutputStreamWriter(fOut);
					myOutWriter.append(editText.getText().toString());
					myOutWriter.close();
					fOut.close();
					// loadFileList only appends entries, so the list is emptied first. Without this,
					// every save would duplicate the file names.
					myList.clear();
					loadFileList( filname);
					Toast.makeText(getBaseContext(), "Save successful",  Toast.LENGTH_SHORT).show();
					
				} catch (Exception e) {
					// Any failure, such as a missing folder or denied access, is shown as the
					// exception message and leaves the list as it was.
					Toast.makeText(getBaseContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
		}
				}
}

/*Show Location*/
public void showProjectLocation (){
			final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			final View pop = getLayoutInflater().inflate(R.layout.popproject_locationm, null);
			dialog.setView(pop);
			
			final TextView locatt = (TextView) pop.findViewById(R.id.myproject_locatedme);
			// This join has no extra slash, e.g. "/sdcard/html/p/a.html"; with no file open it
			// shows the folder followed by a slash.
			locatt.setText("/sdcard" + projectFolder + "/" + filname);
			final AlertDialog ctr1234 = dialog.create();
			ctr1234.show();
}

/*create new */
public void newFileDialog () {
	
			// The dialog's button does the work through CreateFileDialogListener; this method only
			// shows it.
			final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			final View pop = getLayoutInflater().inflate(R.layout.popup_newfilex, null);
			dialog.setView(pop);
			
			final EditText ctr1 = (EditText) pop.findViewById(R.id.edit_textzampak);
			final Button ctrftrs = (Button) pop.findViewById(R.id.create_confirmzampak);
			
			ctrftrs.setOnClickListener(new CreateFileDialogListener(ctr1));
			
			final AlertDialog ctr1234 = dialog.create();
			ctr1234.show();
			
}

class CreateFileDialogListener implements View.OnClickListener{
	private final EditText nameEdit;

    @Override
    public void onClick(View p1) {
       // Spaces become underscores, so "my page.html" is created as "my_page.html".
       String s
				= nameEdit.getText().toString().replace(" ","_");
			if (s.endsWith(".html") || s.endsWith(".js") || s.endsWith(".css")) {
				
				
			
				// When the storage "html" directory is missing, this click only creates it and no
				// file is written; a second click is needed.
				File externalStorage = Environment.getExternalStorageDirectory(); final File file = new File(externalStorage, "html"); if (!file.exists()) { file.mkdirs();
				} else {
		
					try {
				
					String sa = "/sdcard/" + projectFolder + "/" + s;

					File newFile = new File(sa);
					
					// An existing file is never overwritten here.
					if (newFile.exists()) {
					Toast.makeText(getBaseContext(), "file name already exist, Please use another filename..", Toast.LENGTH_SHORT).show();
					} else {
						newFile.createNewFile();
						FileOutputStream fOut = new FileOutputStream(newFile);
						OutputStreamWriter myOutWriter = new OutputStreamWriter(fOut);
						// New files start with this placeholder text; the new file is added to the
						// list but not opened in the editor.
						myOutWriter.append("Enter your code here");
						myOutWriter.close();
						fOut.close();
					myList.clear();
					loadFileList( filname);
					Toast.makeText(getBaseContext(), "Create successful",  Toast.LENGTH_SHORT).show();
					}
					
				} catch (Exception e) {
					
					
					Toast.makeText(getBaseContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
		
	}
} } else {
	Toast.makeText(getBaseContext(), "Error file format not suppoted.. Allowed file format support .html .css and .js", Toast.LENGTH_SHORT).show();
}
     }
	 
	 CreateFileDialogListener (EditText zamc){
		 this.nameEdit = zamc;
	 }
   }

class CreateFileClickListener implements View.OnClickListener{
	private final EditText nameEdit;

    @Override
    public void onClick(View p1) {
       String s
				= nameEdit.getText().toString().replace(" ","_");
			if (s.endsWith(".html") || s.endsWith(".js") || s.endsWith(".css")) {
				
				File externalStorage = Environment.getExternalStorageDirectory(); final File file = new File(externalStorage, "html"); if (!file.exists()) { file.mkdirs();
				} else {
		
					try {
				
					String sa = "/sdcard/" + projectFolder + "/" + s;

					File newFile = new File(sa);
					
					if (newFile.exists()) {
					Toast.makeText(getBaseContext(), "file name already exist, Please use another filename..", Toast.LENGTH_SHORT).show();
					} else {
						newFile.createNewFile();
						FileOutputStream fOut = new FileOutputStream(newFile);
						OutputStreamWriter myOutWriter = new OutputStreamWriter(fOut);
						myOutWriter.append("Enter your code here");
						myOutWriter.close();
						fOut.close();
					myList.clear();
					loadFileList( filname);
					Toast.makeText(getBaseContext(), "Create successful",  Toast.LENGTH_SHORT).show();
					}
					
				} catch (Exception e) {
					Toast.makeText(getBaseContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
	}
} } else {
	Toast.makeText(getBaseContext(), "Error file format not suppoted.. Allowed file format support .html .css and .js", Toast.LENGTH_SHORT).show();
}
     }
	 
	 CreateFileClickListener (EditText zamc){
		 this.nameEdit = zamc;
	 }
   }


	
	
	/*getFile*/
	public void loadFileList (String dir) {
		
		// Nothing is listed unless storage is mounted, and the list then keeps whatever it already
		// held.
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
		
		
			// From API 23 on, storage access needs the runtime permission. If it is missing, a
			// request is made and the list stays empty until it is granted.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				if (checkPermission()) {
					
		// The listing always comes from this.projectFolder, e.g. ".../html/p".
		String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + this.projectFolder;
		File f = new File(path);
		if (f.exists()) {
			Log.d("path", f.toString());
			File file[] = f.listFiles();
		
			// Listing order is whatever the file system returns, not sorted.
			for (int i = 0; i < file.length; i++){
			
				// only editable sources and images are listed
				if (file[i].getName().endsWith(".html") || file[i].getName().endsWith(".js") || file[i].getName().endsWith(".css") || file[i].getName().endsWith(".png") || file[i].getName().endsWith(".jpg")) {
				myList.add(file[i].getName());
				}
			}
			
					// A new adapter and click listener are set on every load, over the same myList
					// that callers clear first.
					ArrayAdapter<String> adapter = new ArrayAdapter<String>
			          (this,android.R.layout.simple_list_item_1, myList);
			           listview.setAdapter(adapter);
					   listview.setOnItemClickListener(new FileItemClickListener());
					
		}
		  
	} else {
		requestPermission();
	}
	} else {
			// Below API 23 the project folder is listed too, all entries with no extension filter.
			String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + this.projectFolder;
		File f = new File(path);
		if (f.exists()) {
			Log.d("path", f.toString());
			File file[] = f.listFiles();
			for (int i = 0; i < file.length; i++){
			
				myList.add(file[i].getName());
				
			}
			   
					ArrayAdapter<String> adapter = new ArrayAdapter<String>
			          (this,android.R.layout.simple_list_item_1, myList);
			           listview.setAdapter(adapter);
					   listview.setOnItemClickListener(new FileItemClickListener());
					
		}
		
	}
	}
				}
				
class FileItemClickListener implements AdapterView.OnItemClickListener{

				@Override
				public void onItemClick(AdapterView<?> p1, View p2, int p3, long p4) {
					// The row text is the file name as added by loadFileList.
					final String clickedFileName = listview.getItemAtPosition(p3).toString();
					// The current file is saved before switching so its edits are not lost; with
					// none open this only shows a toast.
					saveFile();
					Toast.makeText(createprojectx.this,clickedFileName, Toast.LENGTH_LONG).show();
			if ((clickedFileName.endsWith(".png") || clickedFileName.endsWith(".jpg"))) {
				try {
					{
				Intent intent = new Intent(context, sdsdimage.class);
				// Passed as a path relative to the storage root, like the preview URL.
				intent.putExtra("IMGZ", projectFolder+"/"+clickedFileName);
						startActivity(intent);
						// After an image is shown in its own screen, no text file counts as open.
						// Delete then reports "No file to delete" and Save "Cannot save.. no file
						// found!!" instead of acting on the previous file.
						filname="";
						fileTitle.setText("");
					}
				
				} catch (Exception e) {
			Toast.makeText(getBaseContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
		}
		} else {
		
		
		try {
			
					// filname is set before reading so later saves and deletes target the newly
					// chosen file.
					filname= clickedFileName;
					File file = new File("/sdcard" + projectFolder + "/" + clickedFileName);
					FileInputStream fstream = new FileInputStream(file);
					BufferedReader br = new BufferedReader(new InputStreamReader(fstream));
					String strLine;
					String text = "";
					
					while ((strLine = br.readLine()) != null) {
						
						// readLine drops line endings and each line gets "\n", so "a\r\nb" becomes
						// "a\nb\n" and is saved that way next time.
						text = text + strLine + "\n";
					}
					editText.setText(text);
					br.close();
					
					// The editor is shown, the drawer closed and the preview area hidden, so the
					// opened text is what is on screen.
					editText.setVisibility(View.VISIBLE);
					_drawer.closeDrawer(GravityCompat.START);
				fileTitle.setText(clickedFileName);
					
					Toast.makeText(getBaseContext(), clickedFileName,
				Toast.LENGTH_SHORT).show();
				previewHolder.setVisibility(View.GONE);
					
				} catch (Exception e) {
			Toast.makeText(getBaseContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
		}
				}
				} 
				}
				
				
	/*Delete file*/
	public void deleteOpenFile() {
	// With no file open there is nothing to confirm, and the list is just reloaded.
	if (filname.equals("")) {
Toast.makeText(getBaseContext(), "No file to delete", Toast.LENGTH_SHORT).show();
myList.clear();
loadFileList( filname);
} else {
		
		final AlertDialog.Builder ad = new AlertDialog.Builder(this);
		ad.setTitle(R.string.app_name);
		ad.setMessage("Are you sure you want to delete this file?");
		// Deletion happens only after the user confirms in this dialog.
		ad.setPositiveButton("Yes", new DeleteFileDialogListener());
		ad.setNegativeButton("No", new CancelDeleteDialogListener());
		ad.show();
}
		
	
	
	}
	
	class DeleteFileDialogListener implements DialogInterface.OnClickListener{

    @Override
    public void onClick(DialogInterface p1, int p2)
    {
      // Both dialogs build the path from filname, which deleteOpenFile has already checked is not
      // empty.
      String sa = "/sdcard/" + projectFolder + "/" + filname;
					File file = new File(sa);
					
					// delete returns false if the file is missing or cannot be removed, and the
					// toast reports which.
					Toast.makeText(getBaseContext(), file.delete() ? "File Successful delete" : "Cannot delete file!!", Toast.LENGTH_SHORT).show();
					myList.clear();
					editText.setText("");
					fileTitle.setText("");
					loadFileList( filname);
					// filname is cleared last, after the editor and title, so no action still
					// points at the deleted file.
					filname = "";
     }
   }
   
	class DeleteConfirmListener implements DialogInterface.OnClickListener{

    @Override
    public void onClick(DialogInterface p1, int p2)
    {
      String sa = "/sdcard/" + projectFolder + "/" + filname;
					File file = new File(sa);
					
					Toast.makeText(getBaseContext(), file.delete() ? "File Successful delete" : "Cannot delete file!!", Toast.LENGTH_SHORT).show();
					myList.clear();
					editText.setText("");
					fileTitle.setText("");
					loadFileList( filname);
					filname = "";
     }
   }
   
	class CancelDeleteDialogListener implements DialogInterface.OnClickListener{

    @Override
    public void onClick(DialogInterface p1, int p2)
    {
       
     }
   }
				
				/*reqpermission*/
				 private static final int PERMISSION_REQUEST_CODE = 100;
				
				 private boolean checkPermission() {
        // Only read access is checked, and this check gates the filtered listing on API 23 and up.
        int result = ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }
	
	private void requestPermission() {
        // Once the user has denied before, only the toast appears and no new request is made, so
        // access must then be granted in settings.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
            Toast.makeText(this, "Write External Storage permission allows us to read  files.Please allow this permission in App Settings.", Toast.LENGTH_LONG).show();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
        }
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // grantResults is empty when the request was cancelled; index 0 is the single
                // storage permission asked for.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.e("value", "Permission Granted, Now you can use local drive .");
                    // Granting reloads the list straight away, so it fills without restarting the
                    // activity.
                    loadFileList(projectFolder);
                } else {
                    Log.e("value", "Permission Denied, You cannot use local drive .");
                }
                break;
        }
    }
	
	
	
	/**
	 * Shows the page title and the file's path once a page finishes loading.
	 */
	class PreviewWebViewClient extends WebViewClient {
				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
			   // The title comes from the loaded page, while the path label is rebuilt from
			   // projectFolder and filname.
			   webViewSitePagetxt.setText(mcWebView1.getTitle());
				 webViewSitePageurl.setText("/sdcard" + projectFolder + "/" + filname);
			super.onPageFinished(view, url);
			}
			
			/**
			 * The error callbacks are empty, so load failures show no message.
			 */
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			}
			
			@Override
			public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
			}
			
			@Override
			public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
			}
			
			/**
			 * Returning true after loadUrl keeps every followed link inside the same WebView
			 * instead of opening another app.
			 */
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				/**Loading webpage from webview*/
				view.loadUrl(url);
				return true;
			}
	} class ExitConfirmListener implements DialogInterface.OnClickListener{

    @Override
    public void onClick(DialogInterface p1, int p2)
    {
      finish();
					
			StartAppAd.showAd(createprojectx.this);
     }
   }
   
   class ExitWithAdListener implements DialogInterface.OnClickListener{

    @Override
    public void onClick(DialogInterface p1, int p2)
    {
      finish();

			StartAppAd.showAd(createprojectx.this);
     }
   }
   
	class NoOpDialogListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface p1, int p2) {
		// noop
	}
}
					   
					   /**
					    * Loads a bitmap from a URL off the UI thread and puts it in the given
					    * ImageView.
					    */
					   private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        ImageView bmImage;

        public DownloadImageTask(ImageView bmImage) {
            this.bmImage = bmImage;
        }

        /**
         * Runs on a background thread; any failure is logged and yields null.
         */
        protected Bitmap doInBackground(String... urls) {
            String urldisplay = urls[0];
            Bitmap mIcon11 = null;
            try {
                InputStream in = new URL(urldisplay).openStream();
                mIcon11 = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }
            return mIcon11;
        }

        /**
         * Runs on the UI thread; a null result clears the image.
         */
        protected void onPostExecute(Bitmap result) {
            bmImage.setImageBitmap(result);
        }
    }
					   
		 /**
		  * Puts the page's icon into the preview's image view once the WebView receives it.
		  */
		 public class MyCustomWebChromeClient extends WebChromeClient {
        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);
            webViewSitePageImage.setImageBitmap(icon);
        }
    }

	/*Key Events*/
	class KeyUpClickListener implements View.OnClickListener{

    @Override
    public void onClick(View p1)
    {
      	// A new thread is needed because Instrumentation's synchronous key methods cannot be
      	// called from the main thread.
      	KeyUpRunnable runnable = new KeyUpRunnable();
			new Thread(runnable).start();
     }
	 
	 class KeyUpRunnable implements Runnable{
	@Override
	public void run() {
			// The key press goes to the focused window, so with the editor focused it moves the
			// cursor up one line.
			Instrumentation	inst = new Instrumentation(); inst.sendKeyDownUpSync(KeyEvent.KEYCODE_DPAD_UP);
	} }
	}
	
	class KeyDownClickListener implements View.OnClickListener{

    @Override
    public void onClick(View p1)
    {
      	KeyDownRunnable runnable = new KeyDownRunnable();
			new Thread(runnable).start();
     }
	 
	 class KeyDownRunnable implements Runnable{
	@Override
	public void run() {
			// Same pattern as the up key, moving the cursor down.
			Instrumentation	inst = new Instrumentation(); inst.sendKeyDownUpSync(KeyEvent.KEYCODE_DPAD_DOWN);
	} }
	}
	
	class KeyLeftClickListener implements View.OnClickListener{

    @Override
    public void onClick(View p1)
    {
      	KeyLeftRunnable runnable = new KeyLeftRunnable();
			new Thread(runnable).start();
     }
	 
	 class KeyLeftRunnable implements Runnable{
	@Override
	public void run() {
			// Same pattern, moving the cursor one character left.
			Instrumentation	inst = new Instrumentation(); inst.sendKeyDownUpSync(KeyEvent.KEYCODE_DPAD_LEFT);
	} }
	}
	
	class KeyRightClickListener implements View.OnClickListener{

    @Override
    public void onClick(View p1)
    {
      	KeyRightRunnable runnable = new KeyRightRunnable();
			new Thread(runnable).start();
     }
	 
	 class KeyRightRunnable implements Runnable{
	@Override
	public void run() {
			// Same pattern, moving the cursor one character right.
			Instrumentation	inst = new Instrumentation(); inst.sendKeyDownUpSync(KeyEvent.KEYCODE_DPAD_RIGHT);
	} }
	}
	
	class KeyEnterClickListener implements View.OnClickListener{

    @Override
    public void onClick(View p1)
    {
      	KeyEnterRunnable runnable = new KeyEnterRunnable();
			new Thread(runnable).start();
     }
	 
	 class KeyEnterRunnable implements Runnable{
	@Override
	public void run() {
			// Sends Enter, which inserts a line break in the focused editor.
			Instrumentation	inst = new Instrumentation(); inst.sendKeyDownUpSync(KeyEvent.KEYCODE_ENTER);
	} }
	}
	
	class KeyDeleteClickListener implements View.OnClickListener{

    @Override
    public void onClick(View p1)
    {
      	KeyDeleteRunnable runnable = new KeyDeleteRunnable();
			new Thread(runnable).start();
     }
	 
	 class KeyDeleteRunnable implements Runnable{
	@Override
	public void run() {
			// KEYCODE_DEL acts as backspace, removing the character before the cursor.
			Instrumentation	inst = new Instrumentation(); inst.sendKeyDownUpSync(KeyEvent.KEYCODE_DEL);
	} }
	}
	
	
	/* Syntax highlighting for the editor */

private class ColorScheme { final Pattern pattern; final int color;

/**
 * Pairs one pattern with the color applied to each of its matches.
 */
ColorScheme(Pattern pattern, int color) {
	this.pattern = pattern; this.color = color;
}}
	/**
	 * Recolors the whole editor after every change, so the cost grows with the length of the file.
	 */
	class SyntaxHighlightWatcher implements TextWatcher {
	
	/**
	 * Alternatives are tried from left to right at each position, so "<html>" is taken before its
	 * prefix "<html"; plain prefixes such as "<table" also match opening tags that carry
	 * attributes.
	 */
	ColorScheme htmlScheme = new ColorScheme(Pattern.compile("<!DOCTYPE html>|<html>|<html|</html>|<head>|<style>|</style>|</head>|<html>|<title>|</title>|<body>|</body>|<br>|<br />|<br/>|<button|</button>|<script>|<script|</script>|<hr>|<th>|<th|</th>|<tr>|<tr|</tr>|<table|</table>|<td>|<td|</td>|<abbr>|<abbr|</abbr>|<audio>|<audio|<audio>|<b>|<big>|<blockquote>|</blockquote>|<canvas>|<canvas|</canvas>|<canter>|</center>|<caption>|</caption>|<cite>|</cite>|<code>|</code>|<del>|</del>|<em>|</em>|<embed>|<embed|</embed>|<font>|<font|</font>|<iframe>|<iframe|</iframe>|<img>|<img|</img>|<kbd>|</kbd>|<li>|<li|</li>|<map>|<map|</map>|<ol>|<ol|</ol>|<option>|<option|</option>|<progress>|<progress|</progress>|<pre>|</pre>|<q>|</q>|<select>|<select|</select>|<small>|<small|</small>|<!DOCTYPE\u00a0html>"), Color.MAGENTA);
	ColorScheme blockScheme = new ColorScheme(
		Pattern.compile("<h1>|</h1>|<h2>|</h2>|<h3>|</h3>|<h4>|</h4>|<h5>|</h5>|<label>|<label|</label>|<p>|<p|</p>|<i>|</i>|<input>|<input|</input>|<a|</a>|<span>|<span|</span>|<strong>|</strong>|<u>|</u>|<ul>|</ul>|<video>|<video|</video>|<meta|<link|<div>|<div|</div>|<form|</form>|<textarea>|<textarea|</textarea>|<textarea readonly|<marquee>|<marquee|</marquee>"),
		Color.MAGENTA);
	/**
	 * For <p class="x">, "<p" comes from the block pattern, while class=" and the closing "> match
	 * here in yellow.
	 */
	ColorScheme attributeScheme = new ColorScheme(
		Pattern.compile("href=\"" +
						"|id=\"" +
						 "|class=\"" +
						"|target=\"" +
						"|width=\"" +
						"|height=\"" +
						"|style=\"" +
						 "|alt=\"" +
						"|title=\"" +
						"|onchange=\"" +
						"|onclick=\"" +
						"|name=\"" +
						"|content=\"" +
						"|type=\"" +
						"|value=\"" +
						"|\"/>" + 
						"|\" />" +
						"|placeholder=\"" +
						"|frameborder=\"" +
						"|background=\"" +
						"|cols=\"" +
						"|disabled=\"" +
						"|enabled=\"" +
						"|onClick=\"" +
						"|onsubmit=\"" +
						"|onSubmit=\"" +
						"|src=\"" +
						"|lang=\"" +
						"|http-equiv=\"" +
						"|direction=\"" +
						"|scrollamount=\"" +	
						"|cellpadding=\"" +	
						"|cellspacing=\"" +	
						"|dir=\"" +	
						"|\">" +
                        "|onkeyup=|\"|rel="),
		Color.YELLOW);
		/**
		 * Colors only the literal text "width=device", as found in viewport meta content.
		 */
		ColorScheme viewportScheme = new ColorScheme(
		Pattern.compile("width=device"),
		Color.WHITE);
					
	/**
	 * Schemes are applied in this order and each adds its own spans, so overlapping matches get
	 * more than one span.
	 */
	final ColorScheme[] schemes = new ColorScheme[]{htmlScheme, blockScheme, attributeScheme, viewportScheme};
	
	@Override
	public void beforeTextChanged(CharSequence p1, int p2, int p3, int p4) {
	
	}
	@Override
	public void onTextChanged(CharSequence p1, int p2, int p3, int p4) {
	
	}
	
	@Override
	public void afterTextChanged(Editable e) {
		
		// Old colors are removed first, otherwise text that stops matching would keep its color
		// and spans would pile up with each edit.
		removeSpans(e, ForegroundColorSpan.class);
		for (ColorScheme s : schemes) {
			Matcher m = s.pattern.matcher(e);
			while (m.find()) {
				// Exclusive-exclusive spans do not grow when text is typed at their edges; the
				// next change recolors anyway.
				e.setSpan(new ForegroundColorSpan(s.color),
							  m.start(),
							  m.end(),
							  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
	}
	
	void removeSpans(Editable e, Class<? extends CharacterStyle> type) {
		// Only spans of the given type are collected and removed, so other styling on the text is
		// kept.
		CharacterStyle[] spans = e.getSpans(0, e.length(), type);
			for (int i = 0; i < spans.length;i++) {
			 e.removeSpan(spans[i]);
}}

	class EditorMenuItemListener implements PopupMenu.OnMenuItemClickListener{

	@Override
	public boolean onMenuItemClick(MenuItem p1) {
		// Each id runs one action and returns true; the preview branch saves first and passes the
		// same storage-relative path as the project menu.
		switch (p1.getItemId()) { 

                case R.id.item5: 
				saveFile();	
                    return true; 

                case R.id.item6: 
                   newFileDialog(); 
					saveFile();
					return true; 
			 case R.id.item7: 
				{
					saveFile();
				Intent intent = new Intent(context, webpreviewrun.class);
				intent.putExtra("URL", projectFolder+"/"+filname);
					startActivity(intent);
					 return true;
				}
                case R.id.item4: 
					deleteOpenFile();
                   return true; 
				   
				    case R.id.xx1: 
					searchAndReplace();
                   return true; 
				   
				     case R.id.xx2: 
					showProjectLocation();
                   return true; 
				   
				     case R.id.xx3: 
					finish();
                   return true; 
				   
                default: 
            } 
            return true; }
	}
}

}
