/*
 * Previews text styling on a long sample paragraph, with buttons that recolor it, enlarge it and
 * make it bold. onCreate binds the layout, fills the sample and wires the first three buttons to
 * their listeners. The color button opens ColorPickerDialog seeded from mPaint; the dialog reports
 * back through colorChanged, which styles the sample and stores the color in mPaint for the next
 * opening. The size and font changes act on the sample view only and are not stored anywhere.
 */
package mhtml.tutorial;

import adrt.ADRTLogCatReader;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Implementing OnColorChangedListener lets the activity itself receive ColorPickerDialog's result.
 */
public class mysetting extends AppCompatActivity implements ColorPickerDialog.OnColorChangedListener{
  final Context context = this; 
  Button button1,button2,button3,button4,button5;
  TextView text1,text2,text3,text4,text5;
  /**
   * Serves only as a holder for the last picked color; nothing is drawn with it here.
   */
  Paint mPaint;
  
  /**
   * The three segments are joined with no separator, so sentences run together at each join.
   */
  String loremText= "Lorem ipsum dolor sit amet, consectetur adipiscing elit. Aenean in eleifend dolor. Ut nec magna id arcu accumsan tempus. Donec finibus velit ligula, et feugiat turpis viverra sit amet. Duis aliquam viverra finibus. Vivamus arcu lacus, accumsan non commodo ut, bibendum fermentum nunc. Phasellus laoreet dapibus consequat. Nulla eu mi in lacus faucibus accumsan. Donec ligula felis, sollicitudin quis magna quis, lacinia pellentesque mi. Pellentesque facilisis quam sit amet malesuada faucibus. Vivamus ac eros auctor, volutpat felis a, elementum nisl. Aenean sagittis nibh sed porta dignissim. Nullam viverra sapien sit amet ex placerat ultricies. In maximus eros justo, vel tempus est cursus a. Etiam sed nisi et nisl congue mattis convallis at lacus."
                   +"Donec quis nulla quis felis molestie dignissim at sed ipsum. Praesent semper sagittis urna, a congue eros porta congue. Quisque euismod ornare erat, eget consectetur neque venenatis et. Pellentesque quam justo, gravida eget felis sed, euismod commodo eros. Donec imperdiet at ante a volutpat. Sed nisi mi, eleifend nec augue at, fermentum convallis sem. Nulla facilisi. Nunc et dignissim velit, eget blandit ipsum. Morbi in justo id libero sollicitudin viverra"
                   +"Suspendisse gravida diam eget tempus iaculis. Donec at neque at erat vehicula cursus. Sed pharetra leo lorem. Integer scelerisque ultrices orci, id aliquam enim elementum bibendum. Aliquam rhoncus, nisi a tristique tincidunt, dolor libero placerat metus, id finibus nibh nibh vitae ante. In et interdum metus. Duis lobortis commodo turpis, sed ornare felis condimentum ut. Pellentesque habitant morbi tristique senectus et netus et malesuada fames ac turpis egestas. Integer id augue at sem euismod porttitor sit amet nec orci. Integer hendrerit ligula arcu, in porttitor tortor fringilla et. Pellentesque elementum, nunc nec consectetur vulputate, nulla nibh ullamcorper turpis, ut mattis velit lectus sit amet mi. Sed sit amet nisl lacus. Maecenas sagittis ligula ut lorem ultricies vulputate.";
                      
  
    @Override
     
    protected void onCreate(Bundle bundle) 
	{
		ADRTLogCatReader.onContext(this,"com.aide.ui");
		super.onCreate(bundle); 
		setContentView(R.layout.mysettingxx);
		text1=(TextView)findViewById(R.id.sampledesc);
		
		button1=(Button)findViewById(R.id.bm1);
		button2=(Button)findViewById(R.id.bm2);
		button3=(Button)findViewById(R.id.bm3);
		button4=(Button)findViewById(R.id.bm4);
		
		text1.setText(loremText);
		
		// Must exist before the color button can be clicked, since PickColorListener reads its
		// color; a new Paint starts with its default color.
		mPaint = new Paint();
		button1.setOnClickListener(new PickColorListener());
		button2.setOnClickListener(new SetTextSizeListener());
		button3.setOnClickListener(new SetFontListener());
    }
    /**
     * ColorPickerDialog calls this with the picked ARGB color. The color is applied to the sample
     * text and kept in mPaint, so the picker opens on it next time.
     */
    public void colorChanged(int color)
    {
    text1.setTextColor(color);
    text1.setText(loremText);
    mPaint.setColor(color);
    
    }
    public void enlargeText() {
    // The float overload takes scaled pixels, so the size follows the user's font scale; repeated
    // clicks keep it at 30, and nothing on this screen shrinks it back.
    text1.setTextSize(30);
    }
    
    public void boldFont() {
    // Also switches the family to sans serif, so a second call gives the same look rather than
    // adding more weight.
    text1.setTypeface(Typeface.SANS_SERIF,Typeface.BOLD);
    }
    
    //Mga class na gagamitin mo
    
    class PickColorListener implements View.OnClickListener
	{
		/**
		 * The activity is passed twice: once as the Context the dialog needs, and once as the
		 * listener for the chosen color.
		 */
		public void onClick(View p1)
		{	
			// The picker starts from mPaint's color: Paint's default until a color is picked.
			new ColorPickerDialog(mysetting.this,mysetting.this, mPaint.getColor()).show();
		}
		
	}
    class SetTextSizeListener implements View.OnClickListener
	{
		public void onClick(View p1)
		{	
			enlargeText();
		}
		
	}
        class SetFontListener implements View.OnClickListener
	{
		public void onClick(View p1)
		{	
			boldFont();
		}
		
	}
	
	
}
