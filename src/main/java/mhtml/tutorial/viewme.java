/*
 * Shows one tutorial, read from the local database by the "URL" intent extra, with tabs switching
 * between its description, an editable highlighted HTML view, and a WebView preview of the editor
 * text. onCreate binds views, loads the row, logs a history entry, then isUpgrade applies the
 * stored font settings and may lock the tutorial. Fields such as fntsize, fontColor, istpay,
 * previewState and savedCode share state among the tabs, menu, font dialog and saveSetting, which
 * writes size and color back to settings row "1". On-screen buttons send arrow, Enter and delete
 * keys from background threads.
 */
package mhtml.tutorial;

import adrt.ADRTLogCatReader;

import android.Manifest;
import android.app.DownloadManager;
import android.app.Instrumentation;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuInflater;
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
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static android.util.TypedValue.COMPLEX_UNIT_SP;

/**
 * As a ColorPickerDialog.OnColorChangedListener, the activity itself receives the picked color in
 * colorChanged, because ColorPickClickListener passes this activity as the listener.
 */
public class viewme extends AppCompatActivity
        implements ColorPickerDialog.OnColorChangedListener {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ADRTLogCatReader.onContext(this, "com.aide.ui");
		super.onCreate(savedInstanceState);
		StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
		setContentView(R.layout.viewmeme);
		// Write access to external storage backs the file save in SaveFileClickListener; if it
		// stays denied, that save catches the failure and toasts its message.
		int storagePermissionCheck = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		if (storagePermissionCheck != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this,
					new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
					REQUEST_PERMISSION_EXTERNAL_STORAGE);
		} else {
			Log.e("Permission error", "You have permission");
		}
		keyLeftButton = this.findViewById(R.id.bkey_left);
		keyUpButton = this.findViewById(R.id.bkey_up);
		keyDownButton = this.findViewById(R.id.bkey_down);
		keyRightButton = this.findViewById(R.id.bkey_right);
		keyEnterButton = this.findViewById(R.id.bkey_enter);
		keyDeleteButton = this.findViewById(R.id.bkey_delete);
		titleText = this.findViewById(R.id.titlepp);
		descriptionText = this.findViewById(R.id.descpp);
		codeEditor = this.findViewById(R.id.edcode);
		menuImage = this.findViewById(R.id.save_bookmark);
		upgradeButton = this.findViewById(R.id.upgradetopaid);
		tabDescButton = this.findViewById(R.id.bt_desc);
		tabCodeButton = this.findViewById(R.id.bt_code);
		tabResultButton = this.findViewById(R.id.bt_result);
		previewLayout = this.findViewById(R.id.webpreview);
		// The code holder and the preview start hidden, so only the description part shows until a
		// tab button is pressed; previewState starts as "off" to match.
		previewLayout.setVisibility(View.GONE);
		// The upgrade popup stays hidden unless isUpgrade finds a locked tutorial for an unpaid
		// user.
		upgradePopup = this.findViewById(R.id.mypopupupgrade);
		upgradePopup.setVisibility(View.GONE);
		codeHolder = this.findViewById(R.id.rl_codeholder);
		codeHolder.setVisibility(View.GONE);
		keyLeftButton.setOnClickListener(new KeyLeftClickListener());
		keyUpButton.setOnClickListener(new KeyUpClickListener());
		keyDownButton.setOnClickListener(new KeyDownClickListener());
		keyRightButton.setOnClickListener(new KeyRightClickListener());
		keyEnterButton.setOnClickListener(new KeyEnterClickListener());
		keyDeleteButton.setOnClickListener(new KeyDeleteClickListener());
		// The watcher is attached before the tutorial code is put in with setText, so that code is
		// highlighted as soon as it loads.
		codeEditor.addTextChangedListener(new SyntaxHighlightWatcher());
		if (descriptionText.getText().toString().equals("")) descriptionText.setVisibility(View.GONE);
		tabDescButton.setOnClickListener(new TabDescClickListener());
		tabCodeButton.setOnClickListener(new TabCodeClickListener());
		tabResultButton.setOnClickListener(new TabResultClickListener());
		upgradeButton.setOnClickListener(new PaymentClickListener());
		
		Intent intent = getIntent();
		// The "URL" extra is the lookup key for Dbhandler.getSetting; the bookmark menu item later
		// stores the same extra.
		String number = intent.getStringExtra("URL");
		CookieManager.getInstance().setAcceptCookie(true);
		webView = this.findViewById(R.id.webview);
		
		// Third-party cookie control exists from Lollipop on; on older versions only the global
		// accept flag is set, and any exception from the cookie manager is ignored so the screen
		// still opens.
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
			} else {
				CookieManager.getInstance().setAcceptCookie(true);
			}
		} catch (Exception e) {}
		menuImage.setOnClickListener(new MainMenuClickListener());
		// Images, JavaScript, script-opened windows and DOM storage are enabled so tutorial code
		// that relies on them behaves in the preview; the user agent is a fixed mobile Chrome
		// string, so sites serve their mobile pages.
		webView.getSettings().setLoadsImagesAutomatically(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setUserAgentString("Mozilla/5.0 (Linux; Android 8.0.0;) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/80.0.3987.162 Mobile Safari/537.36");
		webView.setWebChromeClient(new WebChromeClient());
		// PreviewWebViewClient keeps followed links inside this WebView, and FileDownloadListener
		// hands downloads to the system DownloadManager.
		webView.setWebViewClient(new PreviewWebViewClient());
		webView.setDownloadListener(new FileDownloadListener());
		Dbhandler dbHandler = new Dbhandler(viewme.this);
		// Columns read from the tutorial row: 0 is the lock code kept in upgradeAlready, 1 the
		// title, 2 the HTML code, 3 the description.
		Cursor cur = dbHandler.getSetting(number);
		// The color dialog reads mPaint, so the paints are there whether a row is found or not.
		mPaint = new Paint();
		mPaint2 = new Paint();
		if (cur.getCount() == 0) {
			// When nothing is found, the views keep their layout defaults.
			Toast.makeText(getApplicationContext(), "No data found!", Toast.LENGTH_SHORT).show();
		} else {
			// If several rows come back, each one overwrites the views, adds a history row and
			// reruns isUpgrade, so the last row is what stays on screen.
			while (cur.moveToNext()) {
				upgradeAlready = cur.getString(0);
				String x = cur.getString(1);
				String y = cur.getString(2);
				String z = cur.getString(3);
				// savedCode keeps the code as loaded, so the reset menu item can throw away edits.
				savedCode = y;
				titleText.setText(x);
				descriptionText.setText(z);
				codeEditor.setText(y);
				postHelper mdbhandler = new postHelper(viewme.this);
				mdbhandler.insertMeHistory("History", titleText.getText().toString(), "none", "none", "none", "none", "none", "none");
				// isUpgrade must run after upgradeAlready is set, since its lock check reads it.
				isUpgrade();
			}
		}
		cur.close();
	}
	
	// Applies the stored editor font settings and locks premium tutorials for unpaid users
	public void isUpgrade() {
		// Settings row "1" is read as strings: column 3 is the font size in sp, column 4 the text
		// color as a signed ARGB int, column 8 the paid flag. For example "16" and "-65281" give
		// 16sp magenta text, since Color.MAGENTA is 0xFFFF00FF. Integer.parseInt throws
		// NumberFormatException on anything but a decimal int, and it is not caught here.
		postHelper mdbhandler = new postHelper(viewme.this);
		Cursor cur = mdbhandler.getSetting("1");
		if (cur.getCount() != 0) {
			while (cur.moveToNext()) {
				String x = cur.getString(8);
				String y = cur.getString(3);
				String z = cur.getString(4);
				int fnt = Integer.parseInt(y);
				int clr = Integer.parseInt(z);
				// fontColor and fntsize are seeded here; the font dialog and saveSetting start
				// from these values.
				fontColor = clr;
				fntsize = fnt;
				codeEditor.setTextColor(clr);
				codeEditor.setTextSize(COMPLEX_UNIT_SP, fnt);
				// The flag "oo" marks a paid user and sets istpay, which unlocks Save to file;
				// paid users also skip the lock check below.
				if (x.toString().equals("oo")) {
					istpay = "oo";
				} else {
					// Lock codes "102" through "105" mark premium tutorials: the upgrade popup is
					// shown and " [LOCK]" is appended, so a title "Forms" becomes "Forms [LOCK]".
					// The code itself stays loaded in the editor.
					if (upgradeAlready.toString().equals("102") || upgradeAlready.toString().equals("103") || upgradeAlready.toString().equals("104") || upgradeAlready.toString().equals("105")) {
						upgradePopup.setVisibility(View.VISIBLE);
						titleText.append(" [LOCK]");
					}
				}
			}
		}
		cur.close();
	}
	
	@Override
	public void onBackPressed() {
		// While previewState is "on", back closes the preview and blanks the WebView instead of
		// asking to leave.
		if (previewState.equals("on")) {
			previewState = "off";
			previewLayout.setVisibility(View.GONE);
			// Loading an empty page replaces the previewed document, so its scripts and media stop
			// when the preview closes.
			webView.loadData("", "text/html", "UTF-8");
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.app_name);
			// Only Yes finishes the activity; No runs an empty listener and the dialog just
			// closes.
			builder.setMessage("Are you sure you want to close this tutorial: " + titleText.getText().toString() + ".... All your edited code will be delete..");
			builder.setPositiveButton("Yes", new ExitConfirmListener());
			builder.setNegativeButton("No", new CancelExitListener());
			builder.show();
		}
	}
	
	public void saveFileDialog() {
		// The save button starts hidden; FileNameWatcher shows it once the name is long enough,
		// and SaveFileClickListener writes the editor text when it is pressed.
		final AlertDialog.Builder builder = new AlertDialog.Builder(viewme.this);
		View mView = getLayoutInflater().inflate(R.layout.importme, null);
		builder.setView(mView);
		final TextView txtloc = mView.findViewById(R.id.txtloc);
		final EditText tfile = mView.findViewById(R.id.txted);
		final Button saveme = mView.findViewById(R.id.btnsaveme);
		saveme.setVisibility(View.GONE);
		tfile.addTextChangedListener(new FileNameWatcher(tfile, txtloc, saveme));
		saveme.setOnClickListener(new SaveFileClickListener(tfile));
		
		final AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}
	
	public void fontSettingDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(viewme.this);
		View mView = getLayoutInflater().inflate(R.layout.popup_setting, null);
		builder.setView(mView);
		final TextView txtfont = mView.findViewById(R.id.txt_font);
		Button bt = mView.findViewById(R.id.btn_color);
		Button left = mView.findViewById(R.id.bb_left);
		Button right = mView.findViewById(R.id.bb_right);
		// The dialog opens on the current fntsize; each arrow press changes it, applies it to the
		// editor and persists it at once.
		txtfont.setText(String.valueOf(fntsize));
		left.setOnClickListener(new DecreaseFontClickListener(txtfont));
		right.setOnClickListener(new IncreaseFontClickListener(txtfont));
		bt.setOnClickListener(new ColorPickClickListener());
		final AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}
	
	@Override
	public void colorChanged(int fntclr) {
		// The picked color is applied to the editor, kept in mPaint so the next picker opens on
		// it, and stored through saveSetting.
		codeEditor.setTextColor(fntclr);
		mPaint.setColor(fntclr);
		fontColor = fntclr;
		saveSetting();
	}
	
	public void colorChanged2(int color) {
		// Unlike colorChanged, only the editor background changes here and nothing is stored.
		codeEditor.setBackgroundColor(color);
	}
	
	/**
	 * Settings are kept in row "1" as strings, in the form isUpgrade parses back. A result of 0 or
	 * less means no row was updated.
	 */
	public void saveSetting() {
		mHelper = new postHelper(this);
		String fnt = String.valueOf(fntsize);
		String clr = String.valueOf(fontColor);
		// Size and color are written together, so a font size change also rewrites the current
		// color and a color pick rewrites the current size.
		int id = mHelper.updateCodeSetting("1", fnt, clr);
		if (id <= 0) {
			Toast.makeText(context, "Error while updating setting..", Toast.LENGTH_LONG).show();
		}
	}
	
	// The key buttons inject hardware key events into the focused code editor
	private class KeyLeftClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Each press starts a new thread because Instrumentation.sendKeyDownUpSync waits for
			// the event to be processed and throws if called on the main thread; the key goes to
			// the focused window, so it acts on the code editor when that has focus.
			SendKeyLeftRunnable runnable = new SendKeyLeftRunnable();
			Thread myThread = new Thread(runnable);
			myThread.start();
		}
		
		private class SendKeyLeftRunnable implements Runnable {
			@Override
			public void run() {
				Instrumentation instrumentation = new Instrumentation();
				instrumentation.sendKeyDownUpSync(KeyEvent.KEYCODE_DPAD_LEFT);
			}
		}
	}
	
	private class KeyUpClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			SendKeyUpRunnable runnable = new SendKeyUpRunnable();
			Thread myThread = new Thread(runnable);
			myThread.start();
		}
		
		private class SendKeyUpRunnable implements Runnable {
			@Override
			public void run() {
				Instrumentation instrumentation = new Instrumentation();
				instrumentation.sendKeyDownUpSync(KeyEvent.KEYCODE_DPAD_UP);
			}
		}
	}
	
	private class KeyDownClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			SendKeyDownRunnable runnable = new SendKeyDownRunnable();
			Thread myThread = new Thread(runnable);
			myThread.start();
		}
		
		private class SendKeyDownRunnable implements Runnable {
			@Override
			public void run() {
				Instrumentation instrumentation = new Instrumentation();
				instrumentation.sendKeyDownUpSync(KeyEvent.KEYCODE_DPAD_DOWN);
			}
		}
	}
	
	private class KeyRightClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			SendKeyRightRunnable runnable = new SendKeyRightRunnable();
			Thread myThread = new Thread(runnable);
			myThread.start();
		}
		
		private class SendKeyRightRunnable implements Runnable {
			@Override
			public void run() {
				Instrumentation instrumentation = new Instrumentation();
				instrumentation.sendKeyDownUpSync(KeyEvent.KEYCODE_DPAD_RIGHT);
			}
		}
	}
	
	private class KeyEnterClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			SendKeyEnterRunnable runnable = new SendKeyEnterRunnable();
			Thread myThread = new Thread(runnable);
			myThread.start();
		}
		
		private class ColorScheme {
			final Pattern pattern;
			final int color;

			ColorScheme(Pattern pattern, int color) {
				this.pattern = pattern;
				this.color = color;
			}
		}
		
		private class SendKeyEnterRunnable implements Runnable {
			@Override
			public void run() {
				Instrumentation instrumentation = new Instrumentation();
				instrumentation.sendKeyDownUpSync(KeyEvent.KEYCODE_ENTER);
			}
		}
	}
	
	private class KeyDeleteClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			SendKeyDeleteRunnable runnable = new SendKeyDeleteRunnable();
			Thread myThread = new Thread(runnable);
			myThread.start();
		}
		
		private class ColorScheme {
			final Pattern pattern;
			final int color;

			ColorScheme(Pattern pattern, int color) {
				this.pattern = pattern;
				this.color = color;
			}
		}
		
		private class SendKeyDeleteRunnable implements Runnable {
			@Override
			public void run() {
				Instrumentation instrumentation = new Instrumentation();
				// KEYCODE_DEL behaves like backspace, removing the character before the cursor or
				// the current selection.
				instrumentation.sendKeyDownUpSync(KeyEvent.KEYCODE_DEL);
			}
		}
	}
	
	private class MainMenuClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// The popup is anchored to menuImage, and its choices are handled by
			// MainMenuItemListener.
			PopupMenu popup = new PopupMenu(viewme.this, menuImage);
			MenuInflater inflater = popup.getMenuInflater();
			inflater.inflate(R.menu.main_menu, popup.getMenu());
			popup.setOnMenuItemClickListener(new MainMenuItemListener());
			popup.show();
		}
		
		private class MainMenuItemListener implements PopupMenu.OnMenuItemClickListener {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				switch(item.getItemId()) {
					case R.id.xx1:
						postHelper mdbhandler = new postHelper(viewme.this);
						// This bookmark stores the "URL" extra, the tutorial key used to load this
						// screen, rather than the title.
						mdbhandler.insertMe("Bookmark", getIntent().getStringExtra("URL"), "none", "none", "none", "none", "none", "none");
						Toast.makeText(getApplicationContext(), "Bookmark successful", Toast.LENGTH_SHORT).show();
						return true;
					case R.id.xx2:
						ClipboardManager cm = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
						// Copies the current, possibly edited, code as plain text with an empty
						// label.
						ClipData clipData = ClipData.newPlainText("", codeEditor.getText().toString());
						cm.setPrimaryClip(clipData);
						Toast.makeText(getApplicationContext(), "Copy Successful..", Toast.LENGTH_LONG).show();
						return true;
					case R.id.xx3:
						// Edits are replaced by the code as loaded in onCreate, and the highlight
						// watcher recolors it.
						codeEditor.setText(savedCode);
						return true;
					case R.id.xx4:
						// Saving to a file is offered only when istpay is "oo", as set by
						// isUpgrade; otherwise a toast refuses.
						if (istpay.toString().equals("oo")) {
							saveFileDialog();
						} else {
							Toast.makeText(getApplicationContext(), "This function for paid user only", Toast.LENGTH_LONG).show();
						}
						return true;
					case R.id.xx5:
						// The message/rfc822 type narrows the chooser to mail apps, and the
						// subject carries the tutorial title so the report names it.
						Intent email = new Intent(Intent.ACTION_SEND);
						email.putExtra(Intent.EXTRA_EMAIL, new String[]{"report@tutorial-app.example"});
						email.putExtra(Intent.EXTRA_SUBJECT, "Report >> " + titleText.getText().toString());
						email.putExtra(Intent.EXTRA_TEXT, "Enter your report description here...");
						email.setType("message/rfc822");
						startActivity(Intent.createChooser(email, "Choose an Email client :"));
						return true;
					case R.id.xx7:
						fontSettingDialog();
						return true;
					case R.id.xx8:
						Intent newPost2 = new Intent(viewme.this, paymentz.class);
						startActivity(newPost2);
						return true;
					case R.id.xx9:
						Intent newPost3 = new Intent(viewme.this, newproject.class);
						// Both project items open newproject and differ only in the PTYPE extra,
						// "project1" or "project2".
						newPost3.putExtra("PTYPE", "project1");
						startActivity(newPost3);
						return true;
					case R.id.xx10:
						Intent newPost4 = new Intent(viewme.this, newproject.class);
						newPost4.putExtra("PTYPE", "project2");
						startActivity(newPost4);
						return true;
					case R.id.xx6:
						finish();
						return true;
					default:
						// Unknown items are reported as handled too, so nothing else processes
						// them.
						return true;
				}
			}
		}
	}
	
	private class TabDescClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Tab buttons show the active tab in white text and the others in black; each tab
			// listener also sets previewState, which onBackPressed reads.
			tabDescButton.setTextColor(Color.WHITE);
			tabCodeButton.setTextColor(Color.BLACK);
			tabResultButton.setTextColor(Color.BLACK);
			codeHolder.setVisibility(View.GONE);
			previewLayout.setVisibility(View.GONE);
			previewState = "off";
			// A short placeholder replaces any running preview page, so leaving the Result tab
			// stops it.
			webView.loadData("Connecting..", "text/html", "UTF-8");
		}
	}
	
	private class TabCodeClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			tabDescButton.setTextColor(Color.BLACK);
			tabCodeButton.setTextColor(Color.WHITE);
			previewLayout.setVisibility(View.GONE);
			previewState = "off";
			tabResultButton.setTextColor(Color.BLACK);
			codeHolder.setVisibility(View.VISIBLE);
			webView.loadData("Connecting....", "text/html", "UTF-8");
		}
	}
	
	private class TabResultClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			tabDescButton.setTextColor(Color.BLACK);
			tabCodeButton.setTextColor(Color.BLACK);
			tabResultButton.setTextColor(Color.WHITE);
			previewLayout.setVisibility(View.VISIBLE);
			previewState = "on";
			codeHolder.setVisibility(View.GONE);
			// The editor text is rendered as it stands; loadDataWithBaseURL does not URL-decode
			// it, so characters such as # and % need no escaping, and with a null base URL
			// relative links and images have no site to resolve against.
			webView.loadDataWithBaseURL(null, codeEditor.getText().toString(), "text/html", "UTF-8", null);
		}
		
		private class ResultMenuItemListener implements PopupMenu.OnMenuItemClickListener {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				switch(item.getItemId()) {
					case 2131230908:
						postHelper mdbhandler = new postHelper(viewme.this);
						mdbhandler.insertMe("Bookmark", titleText.getText().toString(), "none", "none", "none", "none", "none", "none");
						Toast.makeText(getApplicationContext(), "Bookmark successful", Toast.LENGTH_SHORT).show();
						return true;
					case 2131230909:
						ClipboardManager cm = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
						ClipData clipData = ClipData.newPlainText("", codeEditor.getText().toString());
						cm.setPrimaryClip(clipData);
						Toast.makeText(getApplicationContext(), "Copy Successful..", Toast.LENGTH_LONG).show();
						return true;
					case 2131230910:
						codeEditor.setText(savedCode);
						return true;
					case 2131230911:
						if (istpay.toString().equals("oo")) {
							saveFileDialog();
						} else {
							Toast.makeText(getApplicationContext(), "This function for paid user only", Toast.LENGTH_LONG).show();
						}
						return true;
					case 2131230912:
						Intent email = new Intent(Intent.ACTION_SEND);
						email.putExtra(Intent.EXTRA_EMAIL, new String[]{"report@tutorial-app.example"});
						email.putExtra(Intent.EXTRA_SUBJECT, "Report >> " + titleText.getText().toString());
						email.putExtra(Intent.EXTRA_TEXT, "Enter your report description here...");
						email.setType("message/rfc822");
						startActivity(Intent.createChooser(email, "Choose an Email client :"));
						return true;
					case 2131230913:
						finish();
						return true;
					default:
						return true;
				}
			}
		}
	}
	
	private class PaymentClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			Intent newPost5 = new Intent(context, paymentz.class);
			newPost5.putExtra("TAE", "Bookmark");
			newPost5.putExtra("TRACK", "1");
			startActivity(newPost5);
		}
		
		private class BookmarkMenuItemListener implements PopupMenu.OnMenuItemClickListener {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				switch(item.getItemId()) {
					case 2131230908:
						postHelper mdbhandler = new postHelper(viewme.this);
						mdbhandler.insertMe("Bookmark", titleText.getText().toString(), "none", "none", "none", "none", "none", "none");
						Toast.makeText(getApplicationContext(), "Bookmark successful", Toast.LENGTH_SHORT).show();
						return true;
					case 2131230909:
						ClipboardManager cm = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
						ClipData clipData = ClipData.newPlainText("", codeEditor.getText().toString());
						cm.setPrimaryClip(clipData);
						Toast.makeText(getApplicationContext(), "Copy Successful..", Toast.LENGTH_LONG).show();
						return true;
					case 2131230910:
						codeEditor.setText(savedCode);
						return true;
					case 2131230911:
						if (istpay.toString().equals("oo")) {
							saveFileDialog();
						} else {
							Toast.makeText(getApplicationContext(), "This function for paid user only", Toast.LENGTH_LONG).show();
						}
						return true;
					case 2131230912:
						Intent email = new Intent(Intent.ACTION_SEND);
						email.putExtra(Intent.EXTRA_EMAIL, new String[]{"report@tutorial-app.example"});
						email.putExtra(Intent.EXTRA_SUBJECT, "Report >> " + titleText.getText().toString());
						email.putExtra(Intent.EXTRA_TEXT, "Enter your report description here...");
						email.setType("message/rfc822");
						startActivity(Intent.createChooser(email, "Choose an Email client :"));
						return true;
					case 2131230913:
						finish();
						return true;
					default:
						return true;
				}
			}
		}
	}
	
	// Colors HTML tags and attributes in the code editor
	private class SyntaxHighlightWatcher implements TextWatcher {
		/**
		 * Within one pattern, alternatives are tried left to right at each position. That is why
		 * "<html>" comes before "<html": the full tag wins where both fit. Tags are magenta and
		 * attributes yellow.
		 * The last alternative, a bare quote, colors closing quotes. For example, href="a" gives
		 * yellow spans on href=" and on the final ".
		 */
		ColorScheme[] schemes = {
				new ColorScheme( Pattern.compile("<!DOCTYPE html>|<html>|<html|</html>|<head>|<style>|</style>|</head>|<html>|<title>|</title>|<body>|</body>|<br>|<br />|<br/>|<button|</button>|<script>|<script|</script>|<hr>|<th>|<th|</th>|<tr>|<tr|</tr>|<table|</table>|<td>|<td|</td>|<abbr>|<abbr|</abbr>|<audio>|<audio|<audio>|<b>|<big>|<blockquote>|</blockquote>|<canvas>|<canvas|</canvas>|<center>|</center>|<caption>|</caption>|<cite>|</cite>|<code>|</code>|<del>|</del>|<em>|</em>|<embed>|<embed|</embed>|<font>|<font|</font>|<iframe>|<iframe|</iframe>|<img>|<img|</img>|<kbd>|</kbd>|<li>|<li|</li>|<map>|<map|</map>|<ol>|<ol|</ol>|<option>|<option|</option>|<progress>|<progress|</progress>|<pre>|</pre>|<q>|</q>|<select>|<select|</select>|<small>|<small|</small>|<!DOCTYPE\u00a0html>"), Color.MAGENTA),
				new ColorScheme( Pattern.compile("<h1>|</h1>|<h2>|</h2>|<h3>|</h3>|<h4>|</h4>|<h5>|</h5>|<label>|<label|</label>|<p>|<p|</p>|<i>|</i>|<input>|<input|</input>|<a|</a>|<span>|<span|</span>|<strong>|</strong>|<u>|</u>|<ul>|</ul>|<video>|<video|</video>|<meta|<link|<div>|<div|</div>|<form|</form>|<textarea>|<textarea|</textarea>|<textarea readonly|<marquee>|<marquee|</marquee>"), Color.MAGENTA),
				new ColorScheme( Pattern.compile("href=\"|id=\"|class=\"|target=\"|width=\"|height=\"|style=\"|alt=\"|title=\"|onchange=\"|onclick=\"|name=\"|content=\"|type=\"|value=\"|\"/>|\" />|placeholder=\"|frameborder=\"|background=\"|cols=\"|disabled=\"|enabled=\"|onClick=\"|onsubmit=\"|onSubmit=\"|src=\"|lang=\"|http-equiv=\"|direction=\"|scrollamount=\"|cellpadding=\"|cellspacing=\"|dir=\"|\""), Color.YELLOW),
				new ColorScheme( Pattern.compile("width=device"), Color.WHITE),
		};

		/**
		 * Only afterTextChanged does work; the other two callbacks are required by TextWatcher.
		 */
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {}

		/**
		 * Removes every span of the given type over the whole text. The loop counts down, so for
		 * three spans it visits indexes 2, 1 and 0, and it runs zero times when there are none.
		 */
		void removeSpans(Editable e, Class<? extends CharacterStyle> type) {
			CharacterStyle[] spans = e.getSpans(0, e.length(), type);
			for (int n = spans.length; n-- > 0; ) {
				e.removeSpan(spans[n]);
			}
		}

		@Override
		public void afterTextChanged(Editable e) {
			// Old colors are cleared first so spans left from edited or deleted text do not
			// linger; the whole text is rescanned on each change, so the cost grows with its
			// length. Setting spans does not change the characters, so it does not call
			// afterTextChanged again.
			removeSpans(e, ForegroundColorSpan.class);

			// Schemes run in array order and each match gets its own span. For
			// content="width=device-width", the attribute scheme colors content=" and the closing
			// quote yellow, the last scheme colors width=device white, and -width keeps the editor
			// color.
			for (ColorScheme scheme: schemes) {
				Matcher m = scheme.pattern.matcher(e);
				while (m.find()) {
					// SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge out of the span;
					// the next rescan colors it if it still matches.
					e.setSpan(new ForegroundColorSpan(scheme.color),
							m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
		}

		private class ColorScheme {
			final Pattern pattern;
			final int color;

			ColorScheme(Pattern pattern, int color) {
				this.pattern = pattern;
				this.color = color;
			}
		}
	}
	
	private class PreviewWebViewClient extends WebViewClient {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap icon) {
			super.onPageStarted(view, url, icon);
		}
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url){
			// Loading the URL here and returning true keeps followed links inside the preview
			// instead of handing them to another app.
			view.loadUrl(url);
			return true;
		}
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {}
		@Override
		public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {}
		@Override
		public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {}
	}
	
	private class FileDownloadListener implements DownloadListener {
		@Override
		public void onDownloadStart(String url, String userAgent,
									String contentDisposition, String mimetype,
									long contentLength) {
			try {
				// DownloadManager.Request rejects URIs that are not http or https with an
				// exception, which lands in the catch below and shows the error toast.
				DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
				request.setMimeType(mimetype);
				// The WebView cookies and user agent go with the request, so the server sees the
				// same session as the page that started the download.
				String cookies = CookieManager.getInstance().getCookie(url);
				request.addRequestHeader("cookie", cookies);
				request.addRequestHeader("User-Agent", userAgent);
				request.setDescription("Downloading file...");
				// The same guessed name is used for the notification title and the file in the
				// public Downloads folder; a URL ending in /notes.pdf with no Content-Disposition
				// gives notes.pdf.
				request.setTitle(URLUtil.guessFileName(url, contentDisposition, mimetype));
				request.allowScanningByMediaScanner();
				request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
				request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, URLUtil.guessFileName(url, contentDisposition, mimetype));
				DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
				dm.enqueue(request);
				Toast.makeText(getApplicationContext(), "Downloading File ", Toast.LENGTH_LONG).show();
				// After queueing, the system downloads list is opened so progress can be followed.
				Intent intent = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
				startActivity(intent);
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), "Error while downloading files ", Toast.LENGTH_LONG).show();
			}
		}
	}
	
	private class ExitConfirmListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			finish();
			webView.loadUrl("https://tutorial-app.example/");
		}
	}
	
	private class CancelExitListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
		}
	}
	
	private class FileNameWatcher implements TextWatcher {
		EditText myfile;
		Button saveme;
		TextView txtloc;
		public FileNameWatcher(EditText tfile, TextView txtloc, Button savm) {
			this.myfile = tfile;
			this.saveme = savm;
			this.txtloc = txtloc;
		}
		public void afterTextChanged(Editable s) {}
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Spaces become underscores before the path is shown: "my page" shows
			// sdcard/html/my_page.html. The save button appears only for two or more characters,
			// so "a" keeps it hidden while "ab" shows it.
			String filenme = myfile.getText().toString().replace(" ", "_");
			txtloc.setText("sdcard/html/" + filenme + ".html");
			if (filenme.length() > 1) {
				saveme.setVisibility(View.VISIBLE);
			} else {
				saveme.setVisibility(View.GONE);
			}
		}
	}
	
	private class SaveFileClickListener implements View.OnClickListener {
		EditText myfile;
		public SaveFileClickListener(EditText tfile) {
			this.myfile = tfile;
		}
		public void onClick(View v) {
			// The same space-to-underscore rule as FileNameWatcher, so the file matches the path
			// that was shown.
			String savefile = myfile.getText().toString().replace(" ", "_");
			File sdfile = Environment.getExternalStorageDirectory();  
			File dir = new File(sdfile, "html");  
			// If the folder cannot be made, opening the file below fails and its exception message
			// is toasted.
			if (!dir.exists()) {  
				dir.mkdirs();  
			}
			try {
				String filepath = "/sdcard/html/" + savefile + ".html";
				File file = new File(filepath);
				file.createNewFile();
				// An existing file of the same name is truncated by FileOutputStream and
				// overwritten. The writer uses the platform default charset, which is UTF-8 on
				// Android.
				FileOutputStream fOut = new FileOutputStream(file);
				OutputStreamWriter myOutWriter = new OutputStreamWriter(fOut);
				try {
					myOutWriter.append(codeEditor.getText().toString());
				} finally {
					// The finally closes the writer first, which flushes its buffered text, then
					// the stream, even if append throws.
					myOutWriter.close();
					fOut.close();
				}
				Toast.makeText(getBaseContext(), "Save successful 'sdcard/html/" + savefile + ".html'", Toast.LENGTH_SHORT).show();
			} catch (Exception e) {
				Toast.makeText(getBaseContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	private class DecreaseFontClickListener implements View.OnClickListener {
		private TextView txtfont;
		public DecreaseFontClickListener(TextView txtfont) {
			this.txtfont = txtfont;
		}
		public void onClick(View v) {
			// The size stays within 7 to 24 sp: decrease works only above 7, so 8 becomes 7 and a
			// press at 7 just shows the toast.
			if (fntsize > 7) {
				fntsize--;
				String fnt = String.valueOf(fntsize);
				txtfont.setText(fnt);
				codeEditor.setTextSize(COMPLEX_UNIT_SP, fntsize);
				saveSetting();
			} else {
				Toast.makeText(getBaseContext(), "You already reach the minimum font size", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	private class IncreaseFontClickListener implements View.OnClickListener {
		private TextView txtfont;
		public IncreaseFontClickListener(TextView txtfont) {
			this.txtfont = txtfont;
		}
		public void onClick(View v) {
			// Increase works while the size is 23 or less, so 23 becomes 24, the largest value,
			// and a press at 24 shows the toast.
			if (fntsize > 23) {
				Toast.makeText(getBaseContext(), "You already reach the max font size", Toast.LENGTH_SHORT).show();
			} else {
				fntsize++;
				String fnt = String.valueOf(fntsize);
				txtfont.setText(fnt);
				codeEditor.setTextSize(COMPLEX_UNIT_SP, fntsize);
				saveSetting();
			}
		}
	}
	
	private class ColorPickClickListener implements View.OnClickListener {
		public void onClick(View v) {
			// The picker starts on the color in mPaint and reports back to this activity's
			// colorChanged. mPaint changes only in colorChanged, so before the first pick it holds
			// a new Paint's default, opaque black.
			new ColorPickerDialog(viewme.this, viewme.this, mPaint.getColor()).show();
		}
	}
	
	private class LineCountClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			codeEditor.getLineCount();
		}
	}
	
	private class CreateMenuClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			PopupMenu popup = new PopupMenu(viewme.this, menuImage);
			MenuInflater inflater = popup.getMenuInflater();
			inflater.inflate(R.menu.create_menu, popup.getMenu());
			popup.setOnMenuItemClickListener(new CreateMenuItemListener());
			popup.show();
		}
		
		private class CreateMenuItemListener implements PopupMenu.OnMenuItemClickListener {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				switch(item.getItemId()) {
					case 2131230918:
						postHelper mdbhandler = new postHelper(viewme.this);
						mdbhandler.insertMe("Bookmark", titleText.getText().toString(), "none", "none", "none", "none", "none", "none");
						Toast.makeText(getApplicationContext(), "Bookmark successful", Toast.LENGTH_SHORT).show();
						return true;
					case 2131230919:
						ClipboardManager cm = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
						ClipData clipData = ClipData.newPlainText("", codeEditor.getText().toString());
						cm.setPrimaryClip(clipData);
						Toast.makeText(getApplicationContext(), "Copy Successful..", Toast.LENGTH_LONG).show();
						return true;
					case 2131230920:
						codeEditor.setText(savedCode);
						return true;
					case 2131230921:
						if (istpay.toString().equals("oo")) {
							saveFileDialog();
						} else {
							Toast.makeText(getApplicationContext(), "This function for paid user only", Toast.LENGTH_LONG).show();
						}
						return true;
					case 2131230922:
						Intent email = new Intent(Intent.ACTION_SEND);
						email.putExtra(Intent.EXTRA_EMAIL, new String[]{"report@tutorial-app.example"});
						email.putExtra(Intent.EXTRA_SUBJECT, "Report >> " + titleText.getText().toString());
						email.putExtra(Intent.EXTRA_TEXT, "Enter your report description here...");
						email.setType("message/rfc822");
						startActivity(Intent.createChooser(email, "Choose an Email client :"));
						return true;
					case 2131230923:
						fontSettingDialog();
						return true;
					case 2131230924:
						finish();
						return true;
					default:
						return true;
				}
			}
		}
	}
	
	private class EmptyClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
		}
		
		private class ColorScheme {
			final Pattern pattern;
			final int color;

			ColorScheme(Pattern pattern, int color) {
				this.pattern = pattern;
				this.color = color;
			}
		}
	}
	
	/**
	 * Request code passed with the storage permission request in onCreate.
	 */
	private static final int REQUEST_PERMISSION_EXTERNAL_STORAGE = 0;
	private Button keyLeftButton;
	private Button keyUpButton;
	private Button keyDownButton;
	private Button keyRightButton;
	private Button keyEnterButton;
	private Button keyDeleteButton;
	private Button tabDescButton;
	private Button tabCodeButton;
	private Button tabResultButton;
	private Button upgradeButton;
	private RelativeLayout codeHolder;
	ImageView menuImage;
	ImageView moreImage;
	private WebView webView;
	private LinearLayout upgradePopup;
	private RelativeLayout previewLayout;
	private RelativeLayout unusedLayout;
	EditText codeEditor;
	TextView titleText;
	TextView descriptionText;
	postHelper mHelper;
	Dbhandler dbHandler;
	sqlasset sqlAssetDb;
	/**
	 * The activity itself, used for toasts and intents from the inner classes.
	 */
	final Context context = this;
	/**
	 * Either "on" or "off"; "on" only while the Result tab's preview is showing.
	 */
	String previewState = "off";
	/**
	 * Lock code from column 0 of the tutorial row; "102" to "105" mark premium tutorials.
	 */
	String upgradeAlready = "";
	/**
	 * Code as first loaded, restored by the reset menu item.
	 */
	String savedCode = "";
	/**
	 * Becomes "oo" when the settings row marks a paid user, and gates Save to file.
	 */
	String istpay = "";
	/**
	 * Editor font size in sp, 0 until isUpgrade reads the settings row.
	 */
	int fntsize = 0;
	/**
	 * Editor text color as an ARGB int, saved together with fntsize by saveSetting.
	 */
	int fontColor = 0;
	/**
	 * Holds the last color picked, used as the picker's starting color.
	 */
	Paint mPaint;
	Paint mPaint2;

}
