package mhtml.tutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.TextView;

import com.anjlab.android.iab.v3.BillingProcessor;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class UpgradeAboutStyleTest extends AppTestBase {

	static paymentz payment(MainActivity main) {
		// Clicks the main screen's upgrade tile and returns the paymentz activity it started.
		click(main, R.id.l06);
		return follow(main, paymentz.class);
	}

	@Test
	public void buyingIsRefusedByTheStoreAndNothingIsStored() {
		paymentz pay = payment(launch());
		click(pay, R.id.buy11);
		assertEquals("Payment unsuccessful!!", toast());
		click(pay, R.id.buy22);
		assertEquals("Payment unsuccessful!!", toast());
		// Refused purchases leave the paid marker in column 8 at "wala".
		assertEquals("wala", setting(8));
		click(pay, R.id.buy33);
		// The third button closes the payment screen.
		assertTrue(pay.isFinishing());
	}

	@Test
	public void aPurchaseMarksTheSettingsRowPaid() {
		paymentz pay = payment(launch());
		// The flag is static and used up by the next purchase, so only this one click succeeds.
		BillingProcessor.letNextPurchaseThroughForTest();
		click(pay, R.id.buy22);
		// A success shows two toasts. toast() gives the latest, so showedToast checks the earlier
		// one.
		assertTrue(ShadowToast.showedToast("Payment successful "));
		assertEquals("Payment Successfull\nRe-open this app and enjoy the ad-free version..", toast());
		assertEquals("oo", setting(8));
	}

	@Test
	public void aPurchaseWithoutASettingsRowIsNotStored() {
		launch();
		// Settings row "1" is deleted first, so the success handler finds no row to mark and
		// reports failure.
		new postHelper(org.robolectric.RuntimeEnvironment.getApplication()).DeleteUser("1");
		paymentz pay = start(paymentz.class);
		BillingProcessor.letNextPurchaseThroughForTest();
		click(pay, R.id.buy11);
		assertEquals("Payment Unsuccessful!", toast());
	}

	@Test
	public void upgradeScreenAsksForTheProVersionAndIsRefused() {
		launch();
		upgrademe up = start(upgrademe.class);
		click(up, R.id.buy_btn);
		assertEquals("Payment unsuccessful!!", toast());
	}

	@Test
	public void aboutScreenOpensAddressesAndEmail() {
		MainActivity main = launch();
		click(main, R.id.l12);
		aboutdev about = follow(main, aboutdev.class);
		LaunchAndMainTest.assertView(about, R.id.abt_lny1, "https://m.facebook.com/example.developer.page");
		LaunchAndMainTest.assertView(about, R.id.abt_lny3, "https://developer-site.example/");
		click(about, R.id.abt_lny2);
		LaunchAndMainTest.assertDeveloperEmail(nextStarted(about));
		click(about, R.id.close_aboutme);
		assertTrue(about.isFinishing());
	}

	@Test
	public void textStyleScreenColoursSizesAndBoldens() {
		// The style screen is started without launch().
		mysetting style = start(mysetting.class);
		TextView sample = style.findViewById(R.id.sampledesc);
		assertTrue(sample.getText().toString().startsWith("Lorem ipsum"));
		click(style, R.id.bm1);
		Dialog picker = dialog();
		// Picking a swatch closes the picker and recolours the sample without changing its text.
		ViewerTest.swatch(picker, Color.RED).performClick();
		assertFalse(picker.isShowing());
		assertEquals(Color.RED, sample.getCurrentTextColor());
		assertTrue(sample.getText().toString().startsWith("Lorem ipsum"));
		click(style, R.id.bm2);
		// bm2 sets the sample to 30sp, compared in pixels within 0.01.
		assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 30,
				style.getResources().getDisplayMetrics()), sample.getTextSize(), 0.01);
		click(style, R.id.bm3);
		assertEquals(android.graphics.Typeface.BOLD, sample.getTypeface().getStyle());
	}
}
