/*
 * Lists the search entries stored for the "CREDIT" intent extra, which also fills the user-name
 * heading. onCreate sets the heading, then loadList queries Dbhandler and binds each row's "name"
 * entry into search_list_row. A row tap reads that entry straight from the row map.
 */
package mhtml.tutorial;

import adrt.ADRTLogCatReader;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Tapping an entry opens viewme with its name as "URL".
 */
public class history extends AppCompatActivity {
	
	final Context context = this;
	
	
	
	Button button;
	EditText searchField1,searchField2,searchField3;
	
	TextView infoText2,infoText3,infoText4 ,userNameText;
	Dbhandler dbHelper;
	ListView historyList;
	private AdView mAdView;
	

	@Override
	protected void onCreate(Bundle bundle) {
		ADRTLogCatReader.onContext(this,"com.aide.ui");
		super.onCreate(bundle); 
		setContentView(R.layout.history);
		
		
		
		userNameText=(TextView)findViewById(R.id.user_name);
		
	    String someValue=getIntent().getStringExtra("CREDIT");
		userNameText.setText(someValue);
		
		
		
		// Must follow setContentView, because loadList looks up user_list in this layout.
		loadList();

		

	}

	
	public void loadList() {
		
		try {
			// A missing extra gives null, which is passed to the query unchanged.
			String someValue=getIntent().getStringExtra("CREDIT");
			dbHelper = new Dbhandler(this);
			ArrayList<HashMap<String, String>> userList =  dbHelper.GetUsersSearch(someValue);
			historyList = ( ListView )findViewById(R.id.user_list);
			SimpleAdapter adapter = new SimpleAdapter( history.this,userList, R.layout.search_list_row, new String[] { "name" }, new int[] {R.id.name });

			// Because a fresh adapter is set on each call, a second loadList replaces the rows
			// rather than adding to them.
			historyList.setAdapter(adapter);
			historyList.setOnItemClickListener(new HistoryItemClickListener());
		
			
		} catch (Exception e) {
			// Any exception from the query or the binding is reported only by this toast, whatever
			// its cause.
			Toast.makeText(getApplicationContext(), "Error! please do not include ' in your text..",Toast.LENGTH_SHORT).show();

		}
	}
	
	
		class HistoryItemClickListener implements AdapterView.OnItemClickListener
		{
			/**
			 * The cast holds because the adapter's items are the HashMaps from userList, so unlike
			 * bookmark no string unwrapping is needed.
			 */
			public void onItemClick(AdapterView<?> p1, View p2, int position, long p3)
			{
			  // take the row map's "name" entry as it is, commas included
			  String  selectedFromList =((HashMap<String, String>) historyList.getItemAtPosition(position)).get("name");
       	      Intent intentbook=new Intent(context, mhtml.tutorial.viewme.class);
              intentbook.putExtra("URL", selectedFromList);
              startActivity(intentbook);
			}
		
		}
}
