/*
 * Shows the buyer's order and shipping details passed in through the intent, then on "Buy" uploads
 * the order and opens payment. getMethod reads every cart row from Cartdb and sends one GET per
 * row to the cart endpoint, counting confirmations in the shared fields dblist and confirmed. Only
 * when every row is confirmed with status "1" does cartHosting upload the shipping details. A
 * status "1" reply to that request swaps the details layout for a WebView that loads the payment
 * page for the buyer's email.
 */
package fragments;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.cysanor.app.BuildConfig;
import com.cysanor.app.R;

import java.util.ArrayList;

import models.Cartdb;

import org.json.JSONException;
import org.json.JSONObject;

import views.AppController;

public class BuyerDetails extends Activity {
	private String name, lastname, mobnumber, mailId;
	private String address, pincode, state, country, doreno, landmark;
	private TextView text_name, text_number, text_address, text_city,
			text_pincode, text_country, text_landmark;
	private TextView text_totalitems, text_totCost;
	private int totalItems;
	private Cartdb db;
	private String noOfItems;
	private Button buynow;
	private String totalCost;
	private String ids;
	private LinearLayout payeeLayout;
	private ArrayList<Integer> dblist;
	private int confirmed;
	private WebView paymentView;
	/**
	 * These bases end in "?" so query parameters are appended directly after them.
	 */
	private String cartTableHost="http://shop.example/ajax/cartTable.php?";
	private String shippingTableHost="http://shop.example/ajax/shippingDetails.php?";
	private String url_view="http://shop.example/ajax/process.php?";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buyer);
		text_name = (TextView) findViewById(R.id.cnf_name);
		text_number = (TextView) findViewById(R.id.cnf_number);
		payeeLayout =(LinearLayout) findViewById(R.id.payeedetails);
		paymentView = (WebView)findViewById(R.id.payment);
		paymentView.getSettings().setJavaScriptEnabled(true);
	    // The debugging switch is static and covers every WebView in the process; here it follows
	    // BuildConfig.DEBUG.
	    WebView.setWebContentsDebuggingEnabled(BuildConfig.DEBUG);
		text_address = (TextView) findViewById(R.id.cnf_address);
		text_landmark = (TextView) findViewById(R.id.cnf_landmark);
		text_city = (TextView) findViewById(R.id.cnf_city);
		text_pincode = (TextView) findViewById(R.id.cnf_pincode);
		text_country = (TextView) findViewById(R.id.cnf_country);
		text_totalitems = (TextView) findViewById(R.id.total_items);
		text_totCost = (TextView) findViewById(R.id.total_cost);
		buynow = (Button)findViewById(R.id.buyItBtn1);
		Intent i = getIntent();
		// Every value used later in the uploads comes from these extras; getInt returns 0 when
		// "totalitems" is absent.
		ids = i.getExtras().getString("ids");
		name = i.getExtras().getString("name");
		mobnumber = i.getExtras().getString("mobnumber");
		mailId = i.getExtras().getString("mailid");
		totalCost = i.getExtras().getString("totcost");
		address = i.getExtras().getString("address");
		landmark = i.getExtras().getString("landmark");
		pincode = i.getExtras().getString("pincode");
		state = i.getExtras().getString("state");
		country = i.getExtras().getString("country");
		totalItems = i.getExtras().getInt("totalitems");
		lastname = i.getExtras().getString("lastname");
		doreno = i.getExtras().getString("doreno");

		text_name.setText(name + lastname);
		text_number.setText(mobnumber);
		text_landmark.setText(landmark);
		// The "address" extra is shown on the city line, and cartHosting sends the same value as
		// the city parameter.
		text_city.setText(doreno + " , " + address);
		text_pincode.setText(pincode);
		text_country.setText(country);

		noOfItems = String.valueOf(totalItems);
		text_totalitems.setText(noOfItems);
		text_totCost.setText(totalCost);
		text_address.setText(state);
		buynow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getMethod();
			}
		});
	}

	/**
	 * Resets the counter and the id list on each tap, so a second tap starts a fresh round of
	 * uploads.
	 */
	public void getMethod() {
		dblist = new ArrayList<Integer>();
		confirmed = 0;
		db = new Cartdb(this);
		db.open();
		Cursor cr = db.retrivevalues("values");
		if (cr != null) {
			if (cr.moveToFirst()) {
				// upload every cart row; the shipping upload follows once every row is confirmed
				do {
					// After the loop, dblist holds one entry per cart row, and its size is the
					// number of confirmations needed; an empty cart sends nothing and never
					// reaches cartHosting.
					dblist.add(cr.getInt(0));
					int id = cr.getInt(0);
					String name = cr.getString(1);
					String price = cr.getString(2);
					String imageurl = cr.getString(3);
					// Each text value is encoded so spaces or "&" in a name or URL cannot split
					// the query; the integer id needs no encoding.
					JsonObjectRequest cartReq = new JsonObjectRequest(
							Request.Method.GET, cartTableHost+"email="+Uri.encode(mailId)+"&productid="
								+id+"&productname="+Uri.encode(name)+"&productCost="+Uri.encode(price)
								+"&productImage="+Uri.encode(imageurl)
								, null, new Response.Listener<JSONObject>() {

								@Override
								public void onResponse(JSONObject response) {
									try{
										if(response.has("status")){
										String status = response.getString("status");
										// Volley delivers responses on the main thread after this
										// loop has ended, so dblist.size() is final here; with 3
										// rows the third status "1" reply makes confirmed 3 and
										// triggers the shipping upload. A failed or non-"1" reply
										// never reaches the count.
										if(status.equalsIgnoreCase("1") && ++confirmed == dblist.size()){
											cartHosting();
										}
									} 
									}catch(JSONException e){
										e.printStackTrace();
									}
								}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							Toast.makeText(BuyerDetails.this, "NetWork Slow Down", Toast.LENGTH_SHORT).show();
						}
					});
					AppController.getInstance().addToRequestQueue(cartReq);
				} while (cr.moveToNext());
			}
			// Closing is possible right after queuing because each request URL was already built
			// from the row's values.
			cr.close();
			db.close();
		}
	}	
	private void cartHosting(){
		// Sends all shipping fields in one encoded GET query keyed by the buyer's email.
		JsonObjectRequest cartRequest = new JsonObjectRequest(Request.Method.GET, shippingTableHost+"email="+Uri.encode(mailId)+
				"&firstname="+Uri.encode(name)+"&lastname="+Uri.encode(lastname)+"&d_no="+Uri.encode(doreno)
				+"&landmark="+Uri.encode(landmark)+"&pincode="+Uri.encode(pincode)
				+"&city="+Uri.encode(address)+"&state="+Uri.encode(state)+"&country="+Uri.encode(country)
				+"&mobileno="+Uri.encode(mobnumber), null
				, new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						try{
							if(response.has("status")){
							String status = response.getString("status");
							if(status.equalsIgnoreCase("1")){
								// The details layout is hidden and the WebView shown in its place,
								// so payment takes over the screen.
								payeeLayout.setVisibility(View.GONE);
								paymentView.setVisibility(View.VISIBLE);
								Toast.makeText(BuyerDetails.this,
										"pls Wait Page Redirect to Payment", Toast.LENGTH_LONG).show();
								// JavaScript was enabled in onCreate before this page loads.
								paymentView.loadUrl(url_view+"email="+Uri.encode(mailId));
							}
						} 
						}catch(JSONException e){
							e.printStackTrace();
						}
					}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					Toast.makeText(BuyerDetails.this, "NetWork Slow Down", Toast.LENGTH_SHORT).show();
				}
			});
			AppController.getInstance().addToRequestQueue(cartRequest);
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

	}
}
