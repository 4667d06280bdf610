/*
 * Shows a saved list whose heading and query both come from the "TAE" intent extra, and lets the
 * user open, delete or clear its entries. onCreate sets the heading, calls loadList to bind rows
 * from postHelper into the ListView, and wires the close and delete-all buttons. Tapping a row
 * stores its value in selectedUrl and opens a dialog whose buttons either start viewme with that
 * value or delete it from the bookmark or history store, picked by the heading text. Each delete
 * path reloads the list afterwards, and the banner ad stays hidden unless a load succeeds.
 */
package mhtml.tutorial;

import adrt.ADRTLogCatReader;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.ArrayList;
import java.util.HashMap;

public class bookmark extends AppCompatActivity
{
    final Context context = this;
    private ImageView closeButton;
    private ImageView deleteAllButton;
    
 private TextView txt1,txt2;
 private ImageView unusedImage;
 ListView bookmarkList;
 postHelper postHelper;
 String unusedKey="";
 Dbhandler dbHandler;
 private AdView mAdView;
 /**
  * Set by each row tap just before the entry dialog opens; the dialog's delete and view buttons
  * both read it from here.
  */
 String selectedUrl="";
    @Override
     
    protected void onCreate(Bundle bundle) 
	{
		ADRTLogCatReader.onContext(this,"com.aide.ui");
		super.onCreate(bundle); 
		StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true); 		
		setContentView(R.layout.bookmark);
		
		closeButton=(ImageView)findViewById(R.id.img_close);
        deleteAllButton=(ImageView)findViewById(R.id.delete_all);
		txt1=(TextView)findViewById(R.id.ttka_title);
		String someValue=getIntent().getStringExtra("TAE");
		// The heading doubles as a mode flag: the delete dialog compares it with "Bookmark", and
		// delete-all passes it to postHelper.
		txt1.setText(someValue);
		loadList();
		
		closeButton.setOnClickListener(new CloseClickListener());
		deleteAllButton.setOnClickListener(new DeleteAllClickListener());
		
		
		MobileAds.initialize(getApplicationContext(), "YOUR_ADMOB_APP_ID");
		
		mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		// Hidden until AdStatusListener reports a successful load, so a failed request leaves no
		// empty banner space.
		mAdView.setVisibility(View.GONE);
		mAdView.setAdListener(new AdStatusListener());
    }
	class CloseClickListener implements View.OnClickListener
	{
		public void onClick(View p1)
		{	
			finish();
		}
		
	}
	
	
	/**
	 * Queries rows for the "TAE" extra and binds each row's "name" entry into bookmark_item; a new
	 * adapter is built on each call, so calling it again after a delete shows the current rows.
	 */
	public void loadList()
	{
		
		
		String someValue=getIntent().getStringExtra("TAE");
		try
		{
			
			
			postHelper = new postHelper(this);
			ArrayList<HashMap<String, String>> userList =  postHelper.GetUsersSearchBook(someValue);
			bookmarkList = ( ListView )findViewById(R.id.bookmark_list);
			SimpleAdapter adapter = new SimpleAdapter( bookmark.this,userList, R.layout.bookmark_item, new String[] { "name" }, new int[] {R.id.name});

			bookmarkList.setAdapter(adapter);
			bookmarkList.setOnItemClickListener(new BookmarkItemClickListener());
		}
		catch(Exception e)
		{
			// Any exception from the query or the binding ends up here, whatever its cause, and
			// only this toast reports it.
			Toast.makeText(getApplicationContext(), "Error! please do not include ' in your text..",Toast.LENGTH_SHORT).show();
			
		}
	}
	
		class BookmarkItemClickListener implements AdapterView.OnItemClickListener
		{
			public void onItemClick(AdapterView<?> p1, View p2, int position, long p3)
			{
			  // strip the map's "{name=...}" wrapper to get the stored value
			  String  selectedFromList =(bookmarkList.getItemAtPosition(position).toString());
                // When the row map holds only the name entry its toString has the form
                // {name=value}, so "{name=page1}" becomes "page1"; every "}" inside the value is
                // removed as well.
                selectedFromList = selectedFromList.replace("{name=", "");
                selectedFromList = selectedFromList.replace("}", "");
                selectedUrl=selectedFromList;
                showEntryDialog();
                }
			
		}
    
    
    public void showEntryDialog() {
     
     
     AlertDialog.Builder builder = new AlertDialog.Builder(this);
     builder.setTitle("");
        builder.setMessage(txt1.getText().toString());
     builder.setPositiveButton("Delete Story", new DeleteConfirmListener());
     
     
     builder.setNegativeButton("View Story", new ViewStoryListener());
     
     builder.show();

     
    }
    
        class DeleteConfirmListener implements DialogInterface.OnClickListener
        {
            public void onClick(DialogInterface p1, int p2)
            {
                getIntent().getStringExtra("TRACK");
                // Heading "Bookmark" deletes from the bookmark store; any other heading, such as
                // "History", deletes from the history store. The comparison is exact and
                // case-sensitive.
                if(txt1.getText().toString().equals("Bookmark"))
                {
                    
                bookDeleteMe(selectedUrl);
                }
                else
                {
                  histoDelete(selectedUrl);  
                }
               
            }
            
           
        }
    
          class ViewStoryListener implements DialogInterface.OnClickListener
        {
            public void onClick(DialogInterface p1, int p2)
            {
                Intent intentbook=new Intent(context, mhtml.tutorial.viewme.class);
                intentbook.putExtra("URL", selectedUrl);
                startActivity(intentbook);
            }
            
           
        }
    
    
    /**
     * Deletes by the given value, confirms with a toast, then calls loadList so the removed row
     * drops out of the view.
     */
    public void bookDeleteMe(String urlId) {
    
    postHelper = new postHelper(this);
    postHelper.DeleteBookAllme(urlId);
    Toast.makeText(this, "Remove from Bookmark", Toast.LENGTH_LONG).show();
    loadList();
    }
    
    /**
     * Same steps as bookDeleteMe, but against the history store.
     */
    public void histoDelete(String urlId) {
        postHelper = new postHelper(this);
        postHelper.DeleteHistoAllme(urlId);
        Toast.makeText(this, "Remove from History", Toast.LENGTH_LONG).show();
    loadList();
    }
    

 class DeleteAllConfirmListener implements DialogInterface.OnClickListener
        {
            public void onClick(DialogInterface p1, int p2)
            {
                postHelper = new postHelper(bookmark.this);
                  // The heading holds the same "TAE" value that loadList queries with; loadList
                  // then rebinds the list to what remains.
                  postHelper.DeleteAll(txt1.getText().toString());
                   Toast.makeText(bookmark.this, "Delete all successful", Toast.LENGTH_LONG).show();
              loadList();
               
            }
            
           
        }
        
        class CancelListener implements DialogInterface.OnClickListener
        {
            /**
             * AlertDialog closes itself after any button press, so cancelling needs no code.
             */
            public void onClick(DialogInterface p1, int p2)
            {
                // nothing to do
               
            }
            
           
        }

       
 /**
  * Nothing is deleted until the user presses "Delete All"; title and message both reuse the
  * heading, giving for example "Delete All Bookmark".
  */
 public void popdeleteAll() {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle(txt1.getText().toString());
    builder.setMessage("Delete All " + txt1.getText().toString());
    builder.setPositiveButton("Delete All",new DeleteAllConfirmListener());
    builder.setNegativeButton("Cancel",new CancelListener());

    builder.show();
    }
    
    class DeleteAllClickListener implements View.OnClickListener
	{
		public void onClick(View p1)
		{	
			popdeleteAll();
		}
		
	}
    /**
     * Only load success and failure change the banner's visibility; the other callbacks just log.
     */
    class AdStatusListener extends AdListener {

	@Override
	public void onAdLoaded() {
		Log.i("Ads", "onAdLoaded");

		mAdView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		Log.i("Ads", "onAdFailedToLoad");

		mAdView.setVisibility(View.GONE);
	}

	@Override
	public void onAdOpened() {
		Log.i("Ads", "onAdOpened");
	}

	@Override
	public void onAdLeftApplication() {
	}

	@Override
	public void onAdClosed() {
		Log.i("Ads", "onAdClosed");
	}

   }

	
}
