package com.evvatro.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cysanor.app.R;

import java.time.Duration;
import java.util.ArrayList;

import models.CartItemAdapter;
import models.Cartdb;
import models.DataBase;
import models.UsersDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import views.SharedPreferenceData;

@RunWith(RobolectricTestRunner.class)
public class AppJobsTest {

	private static void logIn() {
		SharedPreferenceData session = new SharedPreferenceData(RuntimeEnvironment.getApplication());
		session.setUser("ann@mail.example");
		session.setLogged(true);
	}

	private static String latestDialogTitle() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
	}

	private static Class<?> nextStarted(android.app.Activity activity) throws ClassNotFoundException {
		return Class.forName(shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void splashRoutesBySessionAndAsksBeforeExit() throws Exception {
		android.app.Application app = RuntimeEnvironment.getApplication();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(SplashScreen.class.getName(), launcher.getComponent().getClassName());
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, launcher).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertEquals(LoginActivity.class, nextStarted(splash));

		logIn();
		splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertEquals(MainActivity.class, nextStarted(splash));

		// back within the 1.5 s: No opens the next screen once, Yes closes and opens nothing
		int[] answers = {AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE};
		for (int answer : answers) {
			splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
			splash.onBackPressed();
			assertEquals("Do you Want To Exit", latestDialogTitle());
			ShadowAlertDialog.getLatestAlertDialog().getButton(answer).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(answer == AlertDialog.BUTTON_POSITIVE, splash.isFinishing());
			if (answer == AlertDialog.BUTTON_NEGATIVE) {
				assertEquals(MainActivity.class, nextStarted(splash));
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
			assertNull(shadowOf(splash).getNextStartedActivity());
		}
	}

	@Test
	public void drawerOpensEachPageAndLoginAndCartNeedASession() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frag_frame) instanceof fragments.Home);
		ListView drawer = (ListView) main.findViewById(R.id.listview);
		assertEquals(7, drawer.getCount());

		Class<?>[] pages = {fragments.AboutUs.class, fragments.Faq.class, fragments.ContactUs.class,
				fragments.PrivacyPolicy.class, fragments.TermsAndConditions.class};
		int[] texts = {R.string.about_us, R.string.faq, R.string.contact_us, R.string.privacy_policy,
				R.string.terms_and_conditions};
		for (int i = 0; i < pages.length; i++) {
			drawer.performItemClick(null, i + 2, i + 2);
			main.getSupportFragmentManager().executePendingTransactions();
			android.support.v4.app.Fragment page = main.getSupportFragmentManager().findFragmentById(R.id.frag_frame);
			assertEquals(pages[i], page.getClass());
			// support-v4 wraps a fragment's view in a frame
			TextView text = (TextView) ((ViewGroup) page.getView()).getChildAt(0);
			assertEquals(main.getString(texts[i]), text.getText().toString());
		}

		drawer.performItemClick(null, 1, 1);
		assertEquals(LoginActivity.class, nextStarted(main));
		shadowOf(main).clickMenuItem(R.id.cart);
		assertEquals("You Are Not A Root User Pls Login Now", latestDialogTitle());
		logIn();
		drawer.performItemClick(null, 1, 1);
		assertEquals("YOUR LOGIN IS ALREADY COMPLETED", latestDialogTitle());
		shadowOf(main).clickMenuItem(R.id.cart);
		assertEquals(Cart.class, nextStarted(main));
	}

	@Test
	public void productDetailsAddsProductToCartOnce() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetails.class)
				.putExtra("id", "7").putExtra("name", "Charger").putExtra("price", "12")
				.putExtra("image", "http://shop.example/img/7.png");
		ProductDetails details = Robolectric.buildActivity(ProductDetails.class, intent).setup().get();
		assertEquals("12USD", ((TextView) details.findViewById(R.id.product_price)).getText().toString());

		details.findViewById(R.id.add_to_cart).performClick();
		assertEquals("Added to cart", ShadowToast.getTextOfLatestToast());
		details.findViewById(R.id.add_to_cart).performClick();
		assertEquals("Already in cart", ShadowToast.getTextOfLatestToast());
		Cursor rows = new Cartdb(details).retrivevalues("values");
		assertEquals(1, rows.getCount());
		assertEquals("Charger", rows.getString(1));
	}

	private static Cart cartWith(String... rows) {
		Cartdb db = new Cartdb(RuntimeEnvironment.getApplication());
		for (int i = 0; i < rows.length; i += 2) {
			db.datainsert(String.valueOf(i + 1), rows[i], rows[i + 1], "http://shop.example/img/" + i + ".png");
		}
		return Robolectric.buildActivity(Cart.class).setup().get();
	}

	@Test
	public void cartShowsRowsAndDeleteTakesPriceOff() {
		Cart cart = cartWith("Case", "10.5", "Cable", "4.5");
		ListView list = (ListView) cart.findViewById(R.id.cart_list);
		TextView total = (TextView) cart.findViewById(R.id.totalcartamt);
		assertEquals(2, list.getCount());
		assertEquals("15.0usd", total.getText().toString());

		list.getAdapter().getView(0, null, list).findViewById(R.id.delete).performClick();
		assertEquals(1, list.getCount());
		assertEquals("Cable", ((views.CartData) list.getAdapter().getItem(0)).getName());
		assertEquals("4.5usd", total.getText().toString());
		assertEquals(1, new Cartdb(cart).retrivevalues("values").getCount());
	}

	@Test
	public void checkoutRefusesLoggedOutAndEmptyCart() {
		Cart cart = cartWith();
		cart.findViewById(R.id.checkout).performClick();
		assertEquals("You Are Not A Root User Pls Login Now", latestDialogTitle());
		logIn();
		cart.findViewById(R.id.checkout).performClick();
		assertEquals("cartEmpty", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, cart.findViewById(R.id.userdetailsLayout).getVisibility());
	}

	@Test
	public void confirmStopsAtEachEmptyFieldThenOpensBuyerDetails() throws Exception {
		logIn();
		Cart cart = cartWith("Case", "10.5");
		cart.findViewById(R.id.checkout).performClick();
		assertEquals(View.VISIBLE, cart.findViewById(R.id.userdetailsLayout).getVisibility());

		int[] fields = {R.id.buyerfirstname, R.id.buyerlastname, R.id.dno, R.id.buyerAddress, R.id.landmark,
				R.id.buyerstate, R.id.buyerpincode, R.id.buyerMobileNo};
		String[] refusals = {"first", "last", "doreno", "BuyerAddress", "Landmark", "BuyerState", "pincode",
				"BuyerMobileNo"};
		String[] values = {"Ann", "Lee", "12", "Pune", "Park", "MH", "411001", "5550100"};
		for (int i = 0; i < fields.length; i++) {
			cart.findViewById(R.id.confirmOrder).performClick();
			assertEquals(refusals[i] + " must not empty", ShadowToast.getTextOfLatestToast());
			((TextView) cart.findViewById(fields[i])).setText(values[i]);
		}
		cart.findViewById(R.id.confirmOrder).performClick();
		Intent order = shadowOf(cart).getNextStartedActivity();
		assertEquals(fragments.BuyerDetails.class.getName(), order.getComponent().getClassName());
		assertEquals("Ann", order.getStringExtra("name"));
		assertEquals("Lee", order.getStringExtra("lastname"));
		assertEquals("ann@mail.example", order.getStringExtra("mailid"));
		assertEquals("10.5usd", order.getStringExtra("totcost"));
		assertEquals(1, order.getIntExtra("totalitems", 0));
		assertEquals("India", order.getStringExtra("country"));
		assertEquals("5550100", order.getStringExtra("mobnumber"));

		// no server: the failed row upload is told, and the payment page stays closed
		fragments.BuyerDetails buyer = Robolectric.buildActivity(fragments.BuyerDetails.class, order).setup().get();
		buyer.findViewById(R.id.buyItBtn1).performClick();
		ServerJobsTest.await(() -> "NetWork Slow Down".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.GONE, buyer.findViewById(R.id.payment).getVisibility());
	}

	@Test
	public void cartItemRefreshStoresRowTotalAndSkipsBadQuantity() {
		Cart cart = cartWith("Case", "10.5");
		ArrayList<views.CartData> rows = new ArrayList<views.CartData>();
		rows.add(new views.CartData(1, "Case", "10.5", "http://shop.example/img/0.png"));
		View row = new CartItemAdapter(cart, rows).getView(0, null, (ListView) cart.findViewById(R.id.cart_list));
		TextView quantity = (TextView) row.findViewById(R.id.edit_value);
		TextView total = (TextView) row.findViewById(R.id.total);
		quantity.setText("");
		row.findViewById(R.id.refresh).performClick();
		assertEquals("Total:10.5", total.getText().toString());
		quantity.setText("3");
		row.findViewById(R.id.refresh).performClick();
		assertEquals("Total:31.5", total.getText().toString());
		Cursor stored = new Cartdb(cart).checkid("1");
		stored.moveToFirst();
		assertEquals("31.5", stored.getString(stored.getColumnIndex("SubTotal")));
	}

	@Test
	public void userStoresHashPasswordsSeedUpdateAndClear() {
		SplashScreen activity = Robolectric.buildActivity(SplashScreen.class).create().get();
		DataBase users = new DataBase(activity).open();
		users.insertDeatils("Ann", "ann@mail.example", "5550100", "pw1", "");
		assertNotEquals("pw1", users.getRecordbyEmail("ann@mail.example").getString(4));
		users.populateWtthData(activity.openOrCreateDatabase("UserDb", 0, null));
		assertEquals("guest@mail.example", users.getMatchingStates("Guest").getString(2));

		UsersDb accounts = new UsersDb(activity);
		accounts.datainsert("Ann", "ann@mail.example", "5550100", "pw1", "");
		accounts.update_total("Ann", "12.5");
		accounts.deleteDatabase();
		assertEquals(0, accounts.retrivevalues("values").getCount());
	}

	@Test
	public void loginScreenChecksFieldsInTurnAndAlertsWithoutAnswer() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		int[] fields = {R.id.register_name, R.id.register_lname, R.id.register_mail, R.id.register_password,
				R.id.register_cpwd};
		String[] values = {"Bea", "Ito", "bo@mail.example", "pw1", "pw2"};
		String[] refusals = {"Please enter all fields", "Please enter lastname", "Please enter valid email",
				"Please enter password", "Password Mismatch"};
		for (int i = 0; i < fields.length; i++) {
			login.findViewById(R.id.register_btn).performClick();
			assertEquals(refusals[i], ShadowToast.getTextOfLatestToast());
			((TextView) login.findViewById(fields[i])).setText(values[i]);
		}
		((TextView) login.findViewById(R.id.register_mail)).setText("bea.mail.test");
		((TextView) login.findViewById(R.id.register_cpwd)).setText("pw1");
		login.findViewById(R.id.register_btn).performClick();
		assertEquals("Please enter valid email", ShadowToast.getTextOfLatestToast());
		login.findViewById(R.id.loginpages).performClick();
		assertEquals(View.VISIBLE, login.findViewById(R.id.loginlayer).getVisibility());
		assertEquals(View.GONE, login.findViewById(R.id.registrationlayer).getVisibility());

		login.findViewById(R.id.loginbtn).performClick();
		assertEquals("Please Login Details", ShadowToast.getTextOfLatestToast());
		((TextView) login.findViewById(R.id.login)).setText("cy@mail.test");
		login.findViewById(R.id.loginbtn).performClick();
		assertEquals("Please Enter Password", ShadowToast.getTextOfLatestToast());
		((TextView) login.findViewById(R.id.password)).setText("secret");
		login.findViewById(R.id.loginbtn).performClick();
		ServerJobsTest.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("Pls. check Your Internet Connetion", latestDialogTitle());

		login.findViewById(R.id.forget_text).performClick();
		assertEquals("Password Sent To your Registered EmailId", latestDialogTitle());
		login.findViewById(R.id.uer_skip).performClick();
		assertEquals(MainActivity.class, nextStarted(login));
	}
}
