/*
 * Lists a user's HTML projects and creates new ones, in one of two modes chosen by the "PTYPE"
 * intent extra: "project1", or anything else. onCreate wires every view to an inner listener class
 * and then loads the matching list from postHelper; each listener reaches the activity's fields
 * through a captured newproject.this. In mode one, the add icon reveals a hidden form whose Save
 * sends the title, description, keyword, author and the theme picked on the four theme tiles to
 * addproject. In mode two, the add icon opens a name dialog that makes a folder with three starter
 * files and opens createprojectx. Tapping a row reopens that project in the matching screen.
 */
package mhtml.tutorial;

import adrt.ADRTLogCatReader;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;

public class newproject extends AppCompatActivity {
    final Context context = this;
    private ListView projectList;
    private ImageView addImage;
    private ImageView reloadImage;
    private Button closeButton;
    private Button saveButton;
    private EditText titleEdit;
    private EditText descriptionEdit;
    private EditText keywordEdit;
    private EditText authorEdit;
    private EditText unusedEdit5;
    private EditText unusedEdit6;
    private EditText unusedEdit7;
    private LinearLayout unusedProjectLayout;
    String unusedText = "";
    int counter = 0;

    private LinearLayout videoThemeLayout;
    private LinearLayout loginThemeLayout;
    private LinearLayout musicThemeLayout;
    private LinearLayout emptyThemeLayout;
    private LinearLayout addLayout;

    private TextView templateTitle;
    private TextView titleText;
    /**
     * Theme key sent to addproject on save; it starts as "theme1" and is replaced by whichever
     * theme tile was tapped last.
     */
    String mytheme="theme1";
    postHelper dbHelper;


    /**
     * Starter page written into index.html for mode-two projects; it links mystyle.css and
     * myjava.js by relative path, the two files CreateProjectClickListener writes beside it in the
     * same folder.
     */
    String defaultHtml = "<!DOCTYPE html>\n" +
            "<html>\n" +
            "<head>\n" +
            "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">\n" +
            "<title>Website Title</title>\n" +
            "<link rel=\"stylesheet\" href=\"mystyle.css\" />\n" +
            "</head>\n" +
            "<body>\n" +
            "<h1>Html CSS and Javascript tutorial..</h1>\n" +
            "\n" +
            "\n" +
            "\n" +
            "\n" +
            "\n" +
            "<script src=\"myjava.js\"></script>\n" +
            "</body>\n" +
            "</html>";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ADRTLogCatReader.onContext(this, "com.aide.ui");
        super.onCreate(savedInstanceState);
        // Initialises the StartApp SDK, which ReloadProjectClickListener later uses through
        // StartAppAd.showAd.
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
        setContentView(R.layout.new_project);

        addImage = (ImageView) findViewById(R.id.new_projectxxx);
        reloadImage = (ImageView) findViewById(R.id.reload_projectxxx);
        closeButton = (Button) findViewById(R.id.close_addproject);
        saveButton = (Button) findViewById(R.id.new_project_save);
        titleEdit=(EditText) findViewById(R.id.new_dd1);
        descriptionEdit=(EditText) findViewById(R.id.new_dd2);
        keywordEdit=(EditText) findViewById(R.id.new_dd3);
        authorEdit=(EditText) findViewById(R.id.new_dd4);
        templateTitle=(TextView)findViewById(R.id.templates_toptt);
        titleText=(TextView)findViewById(R.id.titlepp);

        addLayout = (LinearLayout) findViewById(R.id.addLayoutxxxx);
        // The create form stays hidden until the add icon is tapped in mode one; Close and a
        // successful Save hide it again.
        addLayout.setVisibility(View.GONE);

        videoThemeLayout = (LinearLayout) findViewById(R.id.theme1);
        loginThemeLayout = (LinearLayout) findViewById(R.id.theme2);
        musicThemeLayout = (LinearLayout) findViewById(R.id.theme3);
        emptyThemeLayout = (LinearLayout) findViewById(R.id.theme4);

        Intent intent = getIntent();
        // Read once here and handed to the reload listener; AddProjectClickListener reads the same
        // extra again from getIntent() on each tap, so both see the same value.
        String myType= intent.getStringExtra("PTYPE");

        videoThemeLayout.setOnClickListener(new VideoThemeClickListener());
        loginThemeLayout.setOnClickListener(new LoginThemeClickListener());
        musicThemeLayout.setOnClickListener(new MusicThemeClickListener());
        emptyThemeLayout.setOnClickListener(new EmptyThemeClickListener());

        addImage.setOnClickListener(new AddProjectClickListener());
        reloadImage.setOnClickListener(new ReloadProjectClickListener(myType));
        closeButton.setOnClickListener(new CloseAddLayoutClickListener());
        saveButton.setOnClickListener(new SaveProjectClickListener());


        // Picks the list key and the heading; for example, PTYPE "project2" loads the "project2"
        // rows and shows the v.2 heading, and only the exact string "project1" selects mode one.
        if(myType.equals("project1")){
            loadProjectOneList(); templateTitle.setText("New Project v.1 -BETA-");
        }else{  loadProjectTwoList(); templateTitle.setText("New Project v.2 -BETA-");}




    }

    //load projects
    public void loadProjectOneList(){
        // Builds a new adapter over postHelper.myprojectlist("project") on every call instead of
        // updating the old one, so calling it again after a save or reload shows the current rows;
        // each row map's "name" entry is bound to R.id.name in project_list_row.
        try{
            postHelper myDbHelper = new postHelper(this);
            ArrayList<HashMap<String, String>> myList;
            myList = myDbHelper.myprojectlist("project");
            projectList = (ListView)  findViewById(R.id.user_listzz);
            SimpleAdapter adapter = new SimpleAdapter(newproject.this,myList,
                    R.layout.project_list_row, new String[] {"name"}, new int[] {
                    R.id.name});

            projectList.setAdapter(adapter);
            projectList.setOnItemClickListener(new Project1ItemClickListener());
        }catch(Exception ex){
            // Any exception while reading or binding ends here with the same fixed message; if it
            // is thrown before setAdapter, the list keeps its previous adapter.
            Toast.makeText(getApplicationContext(), "Error! please do not include ' in your text..", Toast.LENGTH_SHORT).show();
        }
    }




    /**
     * Same steps as loadProjectOneList, but reads the "project2" key and binds
     * Project2ItemClickListener, so row taps open createprojectx instead of addproject.
     */
    public void loadProjectTwoList(){
        try{
            postHelper myDbHelper = new postHelper(this);
            ArrayList<HashMap<String, String>> myList;
            myList = myDbHelper.myprojectlist("project2");
            projectList = (ListView)  findViewById(R.id.user_listzz);
            SimpleAdapter adapter = new SimpleAdapter(newproject.this,myList,
                    R.layout.project_list_row, new String[] {"name"}, new int[] {
                    R.id.name});

            projectList.setAdapter(adapter);
            projectList.setOnItemClickListener(new Project2ItemClickListener());
        }catch(Exception ex){
            Toast.makeText(getApplicationContext(), "Error! please do not include ' in your text..", Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * Builds the mode-two name prompt from create_projecttwo; the dialog gets no builder buttons,
     * so the only action is the layout's own button handled by CreateProjectClickListener.
     */
    public void newProjectTwoDialog(){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(newproject.this);
        LayoutInflater li = getLayoutInflater();
        // Pass null as the parent view because its going in the dialog layout
        View promptsView = li.inflate(R.layout.create_projecttwo, null);
        alertDialogBuilder.setView(promptsView);

        final EditText userInput = (EditText) promptsView
                .findViewById(R.id.projecttwo_ed);
        Button createButton=(Button) promptsView.findViewById(R.id.projecttwo_btn);

        createButton.setOnClickListener(new CreateProjectClickListener(userInput));
        alertDialogBuilder.create().show();


    }




    /**
     * The four theme tiles work alike: a tap only updates the heading and mytheme, and the value
     * takes effect later, when Save starts addproject.
     */
    class VideoThemeClickListener implements android.view.View.OnClickListener{
        private final newproject activity = newproject.this;

        @Override
        public void onClick(View v) {
            activity.templateTitle.setText("Templates: Video");
            activity.mytheme = "theme1";
        }
    }

    class LoginThemeClickListener implements android.view.View.OnClickListener{
        private final newproject activity = newproject.this;

        @Override
        public void onClick(View v) {
            activity.templateTitle.setText("Templates: Login");
            activity.mytheme = "theme2";
        }
    }

    class MusicThemeClickListener implements android.view.View.OnClickListener{
        private final newproject activity = newproject.this;

        @Override
        public void onClick(View v) {
            activity.templateTitle.setText("Templates: Music");
            activity.mytheme = "theme3";
        }
    }

    class EmptyThemeClickListener implements android.view.View.OnClickListener{
        private final newproject activity = newproject.this;

        @Override
        public void onClick(View v) {
            activity.templateTitle.setText("Templates: Empty Project");
            activity.mytheme = "theme4";
        }
    }

    class AddProjectClickListener implements android.view.View.OnClickListener{
        private final newproject activity = newproject.this;

        @Override
        public void onClick(View v) {
            // Reads PTYPE at tap time; mode one shows the inline form, and every other value opens
            // the name dialog.
            Intent intent = activity.getIntent();
            String myType= intent.getStringExtra("PTYPE");

            if(myType.equals("project1")){
                activity.addLayout.setVisibility(View.VISIBLE);
            }else{
                activity.newProjectTwoDialog();
            }
        }
    }

    /**
     * Holds the mode given in onCreate; a tap rebuilds that mode's list, then shows an ad.
     */
    class ReloadProjectClickListener implements android.view.View.OnClickListener{
        private final newproject activity = newproject.this;
        private final String myType;

        @Override
        public void onClick(View v) {

            if(myType.equals("project1")){
                activity.loadProjectOneList();
            }else{  activity.loadProjectTwoList();
            }
            StartAppAd.showAd(activity);
        }
        ReloadProjectClickListener(String theparam){
            myType=theparam;
        }
    }
    //when close
    class CloseAddLayoutClickListener implements android.view.View.OnClickListener{
        private final newproject activity = newproject.this;

        @Override
        public void onClick(View v) {
            activity.addLayout.setVisibility(View.GONE);
        }
    }

    //Save new Project
    class SaveProjectClickListener implements android.view.View.OnClickListener{
        private final newproject activity = newproject.this;

        @Override
        public void onClick(View v) {
            // All four fields must be non-empty; text made only of spaces passes, because the test
            // is equals("").
            if(activity.titleEdit.getText().toString().equals("") || activity.descriptionEdit.getText().toString().equals("") || activity.keywordEdit.getText().toString().equals("") ||activity.authorEdit.getText().toString().equals("") ){
                Toast.makeText(activity.getApplicationContext(), "Textbox cannot be null", Toast.LENGTH_SHORT).show();
            }else{
                postHelper titleHelper = new postHelper(activity);
                // Looks up projects with this title; zero rows means the title is free and the
                // project can be started.
                Cursor cr = titleHelper.getProjectName(activity.titleEdit.getText().toString());

                if (cr.getCount()== 0){
                    String title=activity.titleEdit.getText().toString();
                    String description=activity.descriptionEdit.getText().toString();
                    String keyword=activity.keywordEdit.getText().toString();
                    String author=activity.authorEdit.getText().toString();

                    Intent b = new Intent(activity.context, addproject.class);
                    b.putExtra("TITLE", title);
                    b.putExtra("DESC", description);
                    b.putExtra("KEYWORD", keyword);
                    b.putExtra("AUTHOR", author);
                    b.putExtra("THEME", activity.mytheme);

                    // TYPE separates this path from row taps, which send "update" with only the
                    // title and a fixed theme.
                    b.putExtra("TYPE", "new_project");
                    activity.startActivity(b);


                    // startActivity does not wait for addproject, so this reload reads the table
                    // as it stands at tap time.
                    activity.addLayout.setVisibility(View.GONE); activity.loadProjectOneList();
                }else{
                    // One toast is queued for each matching row; for example, two rows with the
                    // title give two toasts.
                    while(cr.moveToNext()){
                        Toast.makeText(activity.getApplicationContext(), "Project title already on database", Toast.LENGTH_SHORT).show();
                    }
                }
                // Cursor and helper are closed on both branches; the empty-field branch never
                // opens them.
                cr.close();
                titleHelper.close();




            }//end for if null or empty


        }
    }

    //onitemclick new listener
    class Project1ItemClickListener implements AdapterView.OnItemClickListener{
        private final newproject activity = newproject.this;


        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // Rows come from the adapter as maps whose toString looks like {name=Site}, which
            // becomes Site; a name that itself contains "{name=" or "}" loses those characters
            // too.
            Object o = activity.projectList.getItemAtPosition(position);
            // Row items print as {name=...}; strip to the bare name
            String someText = o.toString().replace("{name=","").replace("}","");



            Intent b = new Intent(context, addproject.class);
            b.putExtra("TITLE", someText);
            b.putExtra("TYPE", "update");
            // Always "theme1", whatever mytheme currently holds or the theme used when the project
            // was created.
            b.putExtra("THEME", "theme1");

            startActivity(b);







        }

    }

    class Project2ItemClickListener implements AdapterView.OnItemClickListener{
        private final newproject activity = newproject.this;


        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            Object o = activity.projectList.getItemAtPosition(position);
            // Row items print as {name=...}; strip to the bare name
            String someText = o.toString().replace("{name=","").replace("}","");



            // Mode-two rows go to createprojectx with the bare name as PNAME, the same extra the
            // create dialog sends.
            Intent b = new Intent(context, createprojectx.class);
            b.putExtra("PNAME", someText);
            startActivity(b);


        }

    }

    class CreateProjectClickListener implements android.view.View.OnClickListener{
        private final newproject activity = newproject.this;
        private final EditText nameEdit;


        @Override
        public void onClick(View v) {
            // Project folder is <external storage>/html/<typed name>; in mode two, an existing
            // folder is the duplicate check, not the database.
            File dir=new File(Environment.getExternalStorageDirectory(), "/html/" + nameEdit.getText().toString());

            if (!dir.exists()) {
                // The database row is added before any file is written; if a write then throws,
                // the catch only shows the message, and the row and folder remain.
                dir.mkdirs();
                new postHelper(activity).insertProject("project2", nameEdit.getText().toString(),"","","","","","");
                try{
                    File fhtml = new File(dir, "index.html");

                    File fcss = new File(dir, "mystyle.css");

                    File fjs = new File(dir, "myjava.js");


                    fhtml.createNewFile();
                    // Each file is created and then filled through a new stream: index.html gets
                    // defaultHtml, and the CSS and JS files start empty.
                    FileOutputStream fOut = new FileOutputStream(fhtml); OutputStreamWriter somethingWriter = new OutputStreamWriter(fOut);somethingWriter.append(defaultHtml);somethingWriter.close();fOut.close();

                    fcss.createNewFile();
                    fOut = new FileOutputStream(fcss); somethingWriter = new OutputStreamWriter(fOut);somethingWriter.append("");somethingWriter.close();fOut.close();

                    fjs.createNewFile();
                    fOut = new FileOutputStream(fjs); somethingWriter = new OutputStreamWriter(fOut);somethingWriter.append("");somethingWriter.close();fOut.close();

                    Toast.makeText(activity.getBaseContext(), "new file added", Toast.LENGTH_SHORT).show();

                    // Reached only when all three writes succeed; any exception skips it and shows
                    // e.getMessage() instead.
                    Intent b = new Intent(activity.context, createprojectx.class);
                    b.putExtra("PNAME", nameEdit.getText().toString());
                    activity.startActivity(b);
                }catch(Exception e){
                    Toast.makeText(activity.getBaseContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }

            } else {
                // A folder with this name already on storage blocks creation, whether or not it
                // has a database row.
                Toast.makeText(activity.getApplicationContext(), "Project Alread exists", Toast.LENGTH_SHORT).show();
            }







        }
        /**
         * Keeps the EditText itself rather than its text, so the name is read when the button is
         * tapped, not when the dialog is built.
         */
        CreateProjectClickListener(EditText theparam){
            nameEdit=theparam;
        }
    }

}
