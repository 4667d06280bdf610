/*
 * Sells the "upgradetopaidpro" product through the anjlab BillingProcessor and records a
 * successful purchase with postHelper. onCreate builds the processor with this activity as its
 * IBillingHandler; both buy buttons start the same purchase, and the library answers through
 * onProductPurchased or onBillingError. Purchase results reach the activity in onActivityResult,
 * which must pass them to the processor, and onDestroy releases it.
 */
package mhtml.tutorial;

import adrt.ADRTLogCatReader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;

public class paymentz extends Activity implements BillingProcessor.IBillingHandler{
    final Context context = this;
    Button closeButton; Button buyButton1; Button buyButton2;
    postHelper dbHelper;BillingProcessor billingProcessor;
    String LicenceKoy="YOUR_PLAY_LICENSE_KEY";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ADRTLogCatReader.onContext(this, "com.aide.ui");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paymentx);
        buyButton1 = (Button) findViewById(R.id.buy11);
        buyButton2 = (Button) findViewById(R.id.buy22);
        closeButton = (Button) findViewById(R.id.buy33);
        dbHelper = new postHelper(this);


        // The activity is both the context and the handler, so the billing callbacks below run on
        // this instance.
        billingProcessor = new BillingProcessor(this,LicenceKoy, paymentz.this);


        buyButton1.setOnClickListener(new UpgradeClickListener());
        buyButton2.setOnClickListener(new UpgradeAltClickListener());
        closeButton.setOnClickListener(new FinishClickListener());


    }


    //BEGIN BILLING IN APP IMPLEMENTATION

    @Override
    public void onBillingInitialized() {

		/*
		 * Called when BillingProcessor was initialized and its ready to purchase
		 */
    }
    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
		/*
		 * Called when the requested product id was successfully purchased
		 */
        Toast.makeText(getApplicationContext(), "Payment successful ", Toast.LENGTH_LONG).show();
        // Records the purchase in the database; the toast just above reports success before that
        // update's result is known.
        yokoy();
    }
    @Override
    public void onBillingError(int errorCode, Throwable error) {
		/*
		 * Called when a billing error occurred
		 */
        Toast.makeText(getApplicationContext(), "Payment unsuccessful!!", Toast.LENGTH_LONG).show();
    }
    @Override
    public void onPurchaseHistoryRestored() {
		/*
		 * Called when purchase history was restored
		 */
    }
    @Override
    public void onDestroy() {
        // Null only if onCreate stopped before the processor was built.
        if (billingProcessor != null) {
            billingProcessor.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The processor takes the results of its own purchase flow and returns true for them; any
        // other result goes to the default handling.
        if (!billingProcessor.handleActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
    }


    public void yokoy(){
        // Treats a result of zero or less as failure; for example, a result of 1 shows the ad-free
        // message.
        int moyoz=dbHelper.updatePurchase("1", "oo");
        if(moyoz<=0){
            Toast.makeText(context, "Payment Unsuccessful!", Toast.LENGTH_LONG).show();

        }else{
            Toast.makeText(context, "Payment Successfull\nRe-open this app and enjoy the ad-free version..", Toast.LENGTH_LONG).show();
        }
    }




    /**
     * Both buy buttons request the same product id, so either one starts an identical purchase.
     */
    class UpgradeClickListener implements android.view.View.OnClickListener {
        private final paymentz activity = paymentz.this;

        @Override
        public void onClick(View v) {
            //paying
            activity.billingProcessor.purchase(activity, "upgradetopaidpro");


        }
    }

    class UpgradeAltClickListener implements android.view.View.OnClickListener {
        private final paymentz activity = paymentz.this;

        @Override
        public void onClick(View v) {
            //paying
            activity.billingProcessor.purchase(activity, "upgradetopaidpro");


        }
    }

    class FinishClickListener implements android.view.View.OnClickListener {
        private final paymentz activity = paymentz.this;

        @Override
        public void onClick(View v) {
            activity.finish();

        }
    }
}
