/*
 * Runs the home screen: a list of entries from Dbhandler that can be searched, a row of filter
 * icons, a category panel and a navigation drawer of links. Text typed in the search field reaches
 * SearchTextWatcher, which calls loadList to rebuild the list adapter and swaps the visibility of
 * the clear icon and the category panel. The html, javascript and css icons and the clear icon
 * only set the field's text, so they go through that same watcher. Tapping a row pulls one value
 * out of the row's map and opens viewme with it. Back, and the toolbar's navigation click, close
 * the drawer first and otherwise ask before exiting, with StartApp ad calls around the exit.
 */
package mhtml.tutorial;

import adrt.ADRTLogCatReader;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class MainActivity extends AppCompatActivity {

    public ImageView menuImage;
    public ImageView clearSearchImage;
    private LinearLayout categoryLayout;
    private Button bookmarkButton;
    private Button historyButton;
    private Button websiteButton;
    private Button facebookButton;
    private Button emailButton;
    private Button paymentButton;
    private Button moreAppsButton;
    private Button projectOneButton;
    private Button byebyeButton;
    private Button ratemeButton;
    private Button projectTwoButton;
    private Button aboutdeveloperButton;
    private DrawerLayout _drawer;
    private Toolbar _toolbar;
	public EditText searchField;
	public ImageView htmlFilterImage;
	public ImageView javascriptFilterImage;
	public ImageView cssFilterImage;
	public ImageView allFilterImage;
	/**
	 * Holds the results ListView; loadList looks it up again on every call, and
	 * SearchResultClickListener reads the clicked row's map back from it.
	 */
	ListView userList;
	Dbhandler dbHelper;
	postHelper postStore;
	/**
	 * Captured once so the inner listener classes can use it as the source context for explicit
	 * Intents.
	 */
	final Context context = this;
	String lastSearch ="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ADRTLogCatReader.onContext(this,"com.aide.ui");
		super.onCreate(savedInstanceState);
		// setContentView has to run before the findViewById calls below, because lookups made
		// before any layout is set return null.
		StartAppSDK.init(this,"YOUR_STARTAPP_APP_ID",true);setContentView(R.layout.main);
		menuImage = (ImageView)findViewById(R.id.menume);
		clearSearchImage = (ImageView)findViewById(R.id.searchme);
		// Hidden at start because the field starts empty; SearchTextWatcher shows it only after a
		// search of three or more characters.
		clearSearchImage.setVisibility(View.GONE);
		htmlFilterImage = (ImageView)findViewById(R.id.mm_html);
		javascriptFilterImage = (ImageView)findViewById(R.id.mm_js);
		cssFilterImage = (ImageView)findViewById(R.id.mm_css);
		allFilterImage = (ImageView)findViewById(R.id.mm_all);
		searchField = (EditText)findViewById(R.id.ed1);
		bookmarkButton = (Button)findViewById(R.id.l01);
		historyButton = (Button)findViewById(R.id.l02);
		websiteButton = (Button)findViewById(R.id.l03);
		facebookButton = (Button)findViewById(R.id.l04);
		emailButton = (Button)findViewById(R.id.l05);
		paymentButton = (Button)findViewById(R.id.l06);
		moreAppsButton = (Button)findViewById(R.id.l07);
		projectOneButton = (Button)findViewById(R.id.l08);
		byebyeButton = (Button)findViewById(R.id.l09);
		ratemeButton = (Button)findViewById(R.id.l10);
		projectTwoButton = (Button)findViewById(R.id.l11);
		aboutdeveloperButton = (Button)findViewById(R.id.l12);
		categoryLayout = (LinearLayout)findViewById(R.id.main_categories);
		// initialize assigns _drawer, which DrawerOpenClickListener and onBackPressed use, so it
		// must run before any of those clicks can happen.
		initialize(savedInstanceState);
		initializeLogic();
		searchField.addTextChangedListener(new SearchTextWatcher());
		htmlFilterImage.setOnClickListener(new HtmlFilterClickListener());
		javascriptFilterImage.setOnClickListener(new JavascriptFilterClickListener());
		cssFilterImage.setOnClickListener(new CssFilterClickListener());
		allFilterImage.setOnClickListener(new AllFilterClickListener());
		menuImage.setOnClickListener(new DrawerOpenClickListener());
		clearSearchImage.setOnClickListener(new ClearSearchClickListener());
		bookmarkButton.setOnClickListener(new BookmarkClickListener());
		historyButton.setOnClickListener(new HistoryClickListener());
		websiteButton.setOnClickListener(new WebsiteClickListener());
		facebookButton.setOnClickListener(new FacebookClickListener());
		emailButton.setOnClickListener(new EmailClickListener());
		paymentButton.setOnClickListener(new PaymentClickListener());
		moreAppsButton.setOnClickListener(new MoreAppsClickListener());
		projectOneButton.setOnClickListener(new ProjectOneClickListener());
		byebyeButton.setOnClickListener(new ByebyeClickListener());
		ratemeButton.setOnClickListener(new RatemeClickListener());
		projectTwoButton.setOnClickListener(new ProjectTwoClickListener());
		aboutdeveloperButton.setOnClickListener(new AboutdeveloperClickListener());
		
		// Fills the list with an empty search, the same state the watcher restores when the field
		// is cleared.
		loadList("");
		
	}
	/**
	 * Replaces the list contents with Dbhandler's results for text; "" is passed for the
	 * unfiltered state and for the All filter.
	 */
	public void loadList(String text){
        try{
            // A fresh Dbhandler is built on each call, and this local name hides the field, which
            // is why the ListView is reached below through this.userList.
            ArrayList<HashMap<String, String>> userList = new Dbhandler(this).GetUsersSearch(text);
            this.userList= (ListView) findViewById(R.id.user_list);
            // Each row is a map from Dbhandler; only its "name" entry is bound to the R.id.name
            // view of search_list_row, though the whole map stays reachable through
            // getItemAtPosition.
            SimpleAdapter adapter = new SimpleAdapter(this, userList, R.layout.search_list_row, new String[]{"name"}, new int[]{R.id.name});
            this.userList.setAdapter(adapter);
            // The adapter and item listener are replaced on every reload; the click listener reads
            // from whichever adapter is current.
            this.userList.setOnItemClickListener(new SearchResultClickListener());
        }catch (Exception ex){
            // Any exception from the lookup or the adapter setup ends here with a short toast, and
            // the list keeps whatever adapter it had before.
            Toast.makeText(getApplicationContext(),"Error! please do not include ' in your text..",Toast.LENGTH_SHORT).show();
        }
    }
	private void initialize(Bundle _savedInstanceState) {
		_toolbar = (Toolbar) findViewById(R.id._toolbar);
		setSupportActionBar(_toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		_toolbar.setNavigationOnClickListener(new NavigationClickListener());
		
		_drawer = (DrawerLayout) findViewById(R.id._drawer);
		ActionBarDrawerToggle _toggle = new ActionBarDrawerToggle(this, _drawer, _toolbar, R.string.app_name, R.string.app_name);
		// syncState makes the toolbar's drawer icon match whether the drawer is open at this
		// point.
		_toggle.syncState();
		
		LinearLayout _nav_view = (LinearLayout) findViewById(R.id._nav_view);
		
	}
	
	private void initializeLogic() {
	}
	
	@Override
	protected void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
		super.onActivityResult(_requestCode, _resultCode, _data);
	}
	
	@Override
	public void onBackPressed() {
		// Back with the drawer open only closes it; the exit dialog appears only when the drawer
		// is already closed.
		if (_drawer.isDrawerOpen(GravityCompat.START)) {
			_drawer.closeDrawer(GravityCompat.START);
		}
		else {
			AlertDialog.Builder alert = new AlertDialog.Builder(MainActivity.this);
			alert.setTitle(R.string.app_name);
			alert.setMessage("Are you sure you want to exit? ");
			alert.setPositiveButton("Yes", new ExitConfirmListener());
			alert.setNegativeButton("No", new ExitCancelListener());
			alert.show();
            // Runs right after the dialog is shown, before the user picks Yes or No.
            StartAppAd.onBackPressed(this);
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
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		// The sparse array can hold entries whose value is false, so each entry is checked and
		// only the keys with true, which are list positions, are added as doubles.
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	@Deprecated
	public float getDip(int _input) {
		// Turns density-independent pixels into real pixels for this display: 16 at a density of
		// 2.0 gives 32.0.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	@Deprecated
	public int getDisplayWidthPixels() {
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	@Deprecated
	public int getDisplayHeightPixels() {
		return getResources().getDisplayMetrics().heightPixels;
	}
    /**
     * Reloads the list only when the field is empty or longer than two characters; at one or two
     * characters nothing is reloaded and the previous results stay shown.
     */
    class SearchTextWatcher implements TextWatcher {
        private final MainActivity activity;

        private SearchTextWatcher() {
            activity = MainActivity.this;
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The text is read from the field rather than from s; in onTextChanged both hold the
            // new text.
            String eds = activity.searchField.getText().toString();
            // Empty field: restore the full list, hide the clear icon and show the categories
            // again.
            if(eds.length() == 0){
                // lastSearch keeps the last text that actually triggered a reload, either "" or
                // something longer than two characters.
                activity.lastSearch = activity.searchField.getText().toString();
                activity.loadList("");
                activity.clearSearchImage.setVisibility(View.GONE);
                activity.categoryLayout.setVisibility(View.VISIBLE);
            }
            // Typing c, cs, css reloads only on css, which calls loadList("css") and swaps the
            // category panel for the clear icon.
            if(eds.length() > 2){
                activity.lastSearch = activity.searchField.getText().toString();
                activity.loadList(activity.searchField.getText().toString());
                activity.clearSearchImage.setVisibility(View.VISIBLE);
                activity.categoryLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
    class HtmlFilterClickListener implements View.OnClickListener {
        private final MainActivity activity;

        private HtmlFilterClickListener() {
            activity = MainActivity.this;
        }

        @Override
        public void onClick(View view) {
			// setText triggers SearchTextWatcher; "html" has four characters, so it runs a search
			// at once, as "javascript" and "css" do below.
			activity.searchField.setText("html");
        }
    }
    class JavascriptFilterClickListener implements View.OnClickListener {
        private final MainActivity activity;

        private JavascriptFilterClickListener() {
            activity = MainActivity.this;
        }

        @Override
        public void onClick(View view) {
			activity.searchField.setText("javascript");
        }
    }
    class CssFilterClickListener implements View.OnClickListener {
        private final MainActivity activity;

        private CssFilterClickListener() {
            activity = MainActivity.this;
        }

        @Override
        public void onClick(View view) {
			activity.searchField.setText("css");
        }
    }
    class AllFilterClickListener implements View.OnClickListener {
        private final MainActivity activity;

        private AllFilterClickListener() {
            activity = MainActivity.this;
        }

        @Override
        public void onClick(View view) {
			// Reloads the full list without touching the field, so the search text, the clear icon
			// and the hidden category panel stay as they were.
			activity.loadList("");
        }
    }
    class DrawerOpenClickListener implements View.OnClickListener {
        private final MainActivity activity;

        private DrawerOpenClickListener() {
            activity = MainActivity.this;
        }

        @Override
        public void onClick(View view) {
			activity._drawer.openDrawer(GravityCompat.START);
        }
    }
    class ClearSearchClickListener implements View.OnClickListener {
        private final MainActivity activity;

        private ClearSearchClickListener() {
            activity = MainActivity.this;
        }

        @Override
        public void onClick(View view) {
			// Emptying the field goes through the watcher's empty branch, which reloads everything
			// and brings the categories back.
			activity.searchField.setText("");
        }
    }
    class BookmarkClickListener implements View.OnClickListener {
        private final MainActivity activity;

        private BookmarkClickListener() {
            activity = MainActivity.this;
        }

        @Override
        public void onClick(View view) {
			// Opens the bookmark screen with a label in "TAE" and a code in "TRACK";
			// HistoryClickListener opens the same class with "History" and "2".
			Intent _intent = new Intent(activity.context, bookmark.class);
			_intent.putExtra("TAE", "Bookmark");
			_intent.putExtra("TRACK", "1");
			activity.startActivity(_intent);
        }
    }
    class HistoryClickListener implements View.OnClickListener {
        private final MainActivity activity;

        private HistoryClickListener() {
            activity = MainActivity.this;
        }

        @Override
        public void onClick(View view) {
			Intent _intent = new Intent(activity.context, bookmark.class);
			_intent.putExtra("TAE", "History");
			_intent.putExtra("TRACK", "2");
			activity.startActivity(_intent);
        }
    }
    class WebsiteClickListener implements View.OnClickListener {
        private final MainActivity activity;

        private WebsiteClickListener() {
            activity = MainActivity.this;
        }

        @Override
        public void onClick(View view) {
			// With no app to handle the VIEW intent, startActivity throws
			// ActivityNotFoundException, and nothing here catches it; the same holds for the other
			// ACTION_VIEW listeners.
			Intent _intent = new Intent(Intent.ACTION_VIEW);
			_intent.setData(Uri.parse("https://developer-site.example/"));
			activity.startActivity(_intent);
        }
    }
    class FacebookClickListener implements View.OnClickListener {
        private final MainActivity activity;

        private FacebookClickListener() {
            activity = MainActivity.this;
        }

        @Override
        public void onClick(View view) {
			Intent _intent = new Intent(Intent.ACTION_VIEW);
			_intent.setData(Uri.parse("https://m.facebook.com/example.developer.page"));
			activity.startActivity(_intent);
        }
    }
    class EmailClickListener implements View.OnClickListener {
        private final MainActivity activity;

        private EmailClickListener() {
            activity = MainActivity.this;
        }

        @Override
        public void onClick(View view) {
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"developer@mail.example"});
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Html and JavaScript Tutorial");
            emailIntent.putExtra(Intent.EXTRA_TEXT, "");
            // The message/rfc822 type narrows the chooser to mail-capable apps, and createChooser
            // asks the user to pick one each time; the subject and recipient are preset and the
            // body is empty.
            emailIntent.setType("message/rfc822");
            activity.startActivity(Intent.createChooser(emailIntent, "Choose an Email client :"));
        }
    }
    class PaymentClickListener implements View.OnClickListener {
        private final MainActivity activity;

        private PaymentClickListener() {
            activity = MainActivity.this;
        }

        @Override
        public void onClick(View view) {
			Intent _intent = new Intent(activity.context, paymentz.class);
			activity.startActivity(_intent);
        }
    }
    class MoreAppsClickListener implements View.OnClickListener {
        private final MainActivity activity;

        private MoreAppsClickListener() {
            activity = MainActivity.this;
        }

        @Override
        public void onClick(View view) {
			Intent _intent = new Intent(Intent.ACTION_VIEW);
			_intent.setData(Uri.parse("https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID"));
			activity.startActivity(_intent);
        }
    }
    class ProjectOneClickListener implements View.OnClickListener {
        private final MainActivity activity;

        private ProjectOneClickListener() {
            activity = MainActivity.this;
        }

        @Override
        public void onClick(View view) {
			Intent _intent = new Intent(activity.context, newproject.class);
			// Both project buttons open newproject; only the "PTYPE" extra tells them apart.
			_intent.putExtra("PTYPE", "project1");
			activity.startActivity(_intent);
        }
    }
    class ByebyeClickListener implements View.OnClickListener {
        private final MainActivity activity;

        private ByebyeClickListener() {
            activity = MainActivity.this;
        }

        @Override
        public void onClick(View view) {
			// Finishes at once, with no confirmation dialog and no ad.
			activity.finish();
        }
    }
    class RatemeClickListener implements View.OnClickListener {
        private final MainActivity activity;

        private RatemeClickListener() {
            activity = MainActivity.this;
        }

        @Override
        public void onClick(View view) {
			Intent _intent = new Intent(Intent.ACTION_VIEW);
			// A market: URI for this package, which opens the app's own store listing in whatever
			// app handles that scheme.
			_intent.setData(Uri.parse("market://details?id=mhtml.tutorial"));
			activity.startActivity(_intent);
        }
    }
    class ProjectTwoClickListener implements View.OnClickListener {
        private final MainActivity activity;

        private ProjectTwoClickListener() {
            activity = MainActivity.this;
        }

        @Override
        public void onClick(View view) {
			Intent _intent = new Intent(activity.context, newproject.class);
			_intent.putExtra("PTYPE", "project2");
			activity.startActivity(_intent);
        }
    }
    class AboutdeveloperClickListener implements View.OnClickListener {
        private final MainActivity activity;

        private AboutdeveloperClickListener() {
            activity = MainActivity.this;
        }

        @Override
        public void onClick(View view) {
			Intent _intent = new Intent(activity.context, aboutdev.class);
			activity.startActivity(_intent);
        }
    }
    class SearchResultClickListener implements AdapterView.OnItemClickListener {
        private final MainActivity activity;

        private SearchResultClickListener() {
            activity = MainActivity.this;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // Row items are maps printed as "{..., name=value}"; take the value of the second entry
            String b = activity.userList.getItemAtPosition(i).toString();
            // For a row that prints as "{id=7, name=page.html}", split gives " name=page.html}" at
            // index 1, and the two replaces leave "page.html". This depends on the order the map
            // prints its entries; a value with a comma is cut there, and a map with a single entry
            // has no index 1.
            String c = b.split(",")[1].replace(" name=","").replace("}","");
            Intent _intent = new Intent(activity.context, viewme.class);
			_intent.putExtra("URL", c);
			activity.startActivity(_intent);
        }
    }
    class NavigationClickListener implements View.OnClickListener {
        private final MainActivity activity;

        private NavigationClickListener() {
            activity = MainActivity.this;
        }

        @Override
        public void onClick(View view) {
            // The toolbar's navigation click goes through the same path as the back key: it closes
            // the drawer or asks to exit.
            activity.onBackPressed();
        }
    }
    class ExitConfirmListener implements DialogInterface.OnClickListener {
        private final MainActivity activity;

        private ExitConfirmListener() {
            activity = MainActivity.this;
        }

        @Override
        public void onClick(DialogInterface dialog, int whichButton) {
            // The activity is finished first, and the ad is then shown using that same activity as
            // its context.
            activity.finish();
            StartAppAd.showAd(activity);
        }
    }
    class ExitCancelListener implements DialogInterface.OnClickListener {
        private final MainActivity activity;

        private ExitCancelListener() {
            activity = MainActivity.this;
        }

        /**
         * Left empty: the dialog's buttons dismiss it on their own, so No only closes the dialog.
         */
        @Override
        public void onClick(DialogInterface dialog, int whichButton) {
        }
    }
}
