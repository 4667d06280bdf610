/*
 * Shows an upgrade screen whose one button starts an in-app purchase of the product
 * "proversion380php" through the anjlab BillingProcessor. onCreate builds the processor with this
 * activity as its IBillingHandler, so the library reports back by calling onProductPurchased or
 * onBillingError, and each of these only shows a toast. The purchase flow returns through
 * onActivityResult, where the processor sees the result first, and onDestroy releases the
 * processor.
 */
package mhtml.tutorial;

import adrt.ADRTLogCatReader;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;

public class upgrademe extends AppCompatActivity implements com.anjlab.android.iab.v3.BillingProcessor.IBillingHandler {
    final Context context = this;

	BillingProcessor billingProcessor;  
	/**
	 * Handed to the BillingProcessor constructor in onCreate as its license key.
	 */
	String LicenceKoy =
		"YOUR_GOOGLE_PLAY_LICENSE_KEY";
    Button buyButton;
    
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
		adrt.ADRTLogCatReader.onContext(this,"com.aide.ui");
		super.onCreate(savedInstanceState);
    	setContentView(R.layout.upgradepro);

		//upgradepro.xml is the ui file for this java class. you can edit it.
		billingProcessor = new BillingProcessor(this, LicenceKoy, this);
        // The processor already exists by this point, so a tap can never reach a null
        // billingProcessor.
        buyButton = (Button) findViewById(R.id.buy_btn);
        buyButton.setOnClickListener(new BuyClickListener());
       
    }
	
    /**
     * The instance initializer captures the enclosing activity, so onClick can reach its
     * billingProcessor and pass it as the launching activity.
     */
    class BuyClickListener implements View.OnClickListener {
        private final upgrademe activity;

		{
			activity=upgrademe.this;
		}
		
        
        @Override
        public void onClick(final View v) {
			// The activity is passed so the purchase screen is started from it, and its result
			// comes back through onActivityResult below.
			activity.billingProcessor.purchase(activity, "proversion380php");
			
        }
    }

    @Override
    public void onProductPurchased(final String productId,final TransactionDetails details) {
        Toast.makeText(getApplicationContext(),"Payment successful ",Toast.LENGTH_LONG).show();
    }

    @Override
    public void onBillingError(final int errorCode,final Throwable error) {
        Toast.makeText(getApplicationContext(),"Payment unsuccessful!!", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onBillingInitialized() {
        /*
         * Called when BillingProcessor was initialized and it's ready to purchase
         */
    }

    @Override
    public void onPurchaseHistoryRestored() {
    }

    @Override
    public void onDestroy() {
        // The processor is created only in onCreate, so this check keeps release from running when
        // that step never happened.
        if (billingProcessor != null) {
            billingProcessor.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(final int requestCode,final int resultCode,final Intent data) {
        // handleActivityResult returns true when the result belongs to the billing flow, and only
        // results it does not claim go on to the default handling.
        if (!billingProcessor.handleActivityResult(requestCode, resultCode, data)) 
			{
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
