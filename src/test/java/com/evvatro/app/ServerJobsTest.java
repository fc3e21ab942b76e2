package com.evvatro.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.cysanor.app.R;

import fragments.BuyerDetails;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import models.Cartdb;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.ShopServer;
import views.SharedPreferenceData;

// The app reaches the stand-in server through the proxy setting in surefire's argLine.
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {

	private static ShopServer shop;

	@BeforeClass
	public static void startShop() throws Exception {
		shop = ShopServer.start(Integer.getInteger("http.proxyPort"));
	}

	@AfterClass
	public static void stopShop() {
		shop.stop();
	}

	// Volley answers on the main looper: idle it until the expected state shows, for 10 s at most.
	static void await(BooleanSupplier shown) throws InterruptedException {
		for (int i = 0; i < 200 && !shown.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(shown.getAsBoolean());
	}

	private static String fetch(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	private static SharedPreferenceData session() {
		return new SharedPreferenceData(RuntimeEnvironment.getApplication());
	}

	private static void type(LoginActivity login, int id, String text) {
		((TextView) login.findViewById(id)).setText(text);
	}

	@Test
	public void logInOpensMainOrRefusesWrongPassword() throws Exception {
		fetch("http://shop.example/ajax/addUser.php?firstname=Cy&lastname=Ng&email=cy%40mail.test&password=secret");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.login, "cy@mail.test");
		type(login, R.id.password, "wrong");
		login.findViewById(R.id.loginbtn).performClick();
		await(() -> "Invalid Login Details".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(!session().isLogged());

		type(login, R.id.password, "secret");
		login.findViewById(R.id.loginbtn).performClick();
		await(login::isFinishing);
		assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		assertTrue(session().isLogged());
		assertEquals("cy@mail.test", session().getUser());
	}

	@Test
	public void registerSavesSessionOrShowsServerMessage() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.user_signup).performClick();
		assertEquals(View.VISIBLE, login.findViewById(R.id.registrationlayer).getVisibility());
		type(login, R.id.register_name, "Bea");
		type(login, R.id.register_lname, "Ito");
		type(login, R.id.register_mail, "bea@mail.test");
		type(login, R.id.register_password, "pw1");
		type(login, R.id.register_cpwd, "pw1");
		login.findViewById(R.id.register_btn).performClick();
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && "Registration Completed Successfully  "
				.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		assertEquals("bea@mail.test", session().getUser());
		assertTrue(session().isLogged());

		login.findViewById(R.id.register_btn).performClick();
		await(() -> "Email already registered".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void homeShowsCategoryFiveAndTapOpensDetails() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		await(() -> {
			GridView grid = (GridView) main.findViewById(R.id.gridview);
			return grid != null && grid.getAdapter() != null;
		});
		GridView grid = (GridView) main.findViewById(R.id.gridview);
		assertEquals(4, grid.getAdapter().getCount());
		View first = grid.getAdapter().getView(0, null, grid);
		assertEquals("Phone Case", ((TextView) first.findViewById(R.id.gridTitle)).getText().toString());
		assertEquals("9.99USD", ((TextView) first.findViewById(R.id.gridDescription)).getText().toString());

		first.performClick();
		Intent details = shadowOf(main).getNextStartedActivity();
		assertEquals(ProductDetails.class.getName(), details.getComponent().getClassName());
		assertEquals("1", details.getStringExtra("id"));
		assertEquals("http://shop.example/images/case.png", details.getStringExtra("image"));
	}

	@Test
	public void buyNowSendsOrderAndLoadsPaymentPage() throws Exception {
		Cartdb cart = new Cartdb(RuntimeEnvironment.getApplication());
		cart.datainsert("1", "Phone Case", "9.99", "http://shop.example/images/case.png");
		cart.datainsert("2", "USB Cable", "4.50", "http://shop.example/images/cable.png");
		Intent order = new Intent(RuntimeEnvironment.getApplication(), BuyerDetails.class)
				.putExtra("name", "Dee").putExtra("lastname", "Ro").putExtra("mailid", "dee@mail.test")
				.putExtra("mobnumber", "5550101").putExtra("totalitems", 2).putExtra("totcost", "14.49usd")
				.putExtra("address", "Pune").putExtra("landmark", "Park").putExtra("state", "MH")
				.putExtra("pincode", "411001").putExtra("country", "India").putExtra("doreno", "7");
		BuyerDetails buyer = Robolectric.buildActivity(BuyerDetails.class, order).setup().get();
		assertEquals("14.49usd", ((TextView) buyer.findViewById(R.id.total_cost)).getText().toString());

		buyer.findViewById(R.id.buyItBtn1).performClick();
		WebView payment = (WebView) buyer.findViewById(R.id.payment);
		await(() -> payment.getVisibility() == View.VISIBLE);
		String url = shadowOf(payment).getLastLoadedUrl();
		assertEquals("http://shop.example/ajax/process.php?email=dee%40mail.test", url);
		// the shipping details go once, after every row is confirmed: the page has every row at once
		String page = fetch(url);
		assertTrue(page, page.contains("Phone Case") && page.contains("USB Cable") && page.contains("14.49 USD"));
		assertTrue(page, page.contains("Ship to: Dee Ro, Pune, India") && page.contains("unpaid"));
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, ShadowToast.shownToastCount());
	}
}
