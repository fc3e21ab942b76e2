/*
 * Shows the cart rows saved in the local Cartdb table as a list with a running total, then
 * collects the buyer's delivery details and passes them to BuyerDetails with the cart summary.
 * onCreate binds the views and calls getMethod, which reads each cursor row into arralist and
 * dblist and adds each price to y. The checkout button sends a user who is not logged in to
 * LoginActivity, reports an empty cart, or else swaps the list layout for the details form. The
 * public increase, decrease and remove methods shift y and redraw the total text, so the shown
 * total always comes from y.
 */
package com.evvatro.app;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.cysanor.app.R;

import fragments.BuyerDetails;

import java.util.ArrayList;

import models.CartAdapter;
import models.Cartdb;

import views.CartData;
import views.SharedPreferenceData;

public class Cart extends Activity
{
	
	

	private CartAdapter cartAdapter;
	private ListView cartListview;
	/**
	 * Rows shown by the list. Only getMethod fills it, and the checkout button reads it to detect
	 * an empty cart.
	 */
	private ArrayList<CartData> arralist;
	private CartData cartData;
	private TextView totalcartamt;
	private Cartdb db;
	private LinearLayout cartlistLayout;
	private LinearLayout userdetailsLayout;
	private Button checkout;
	private SharedPreferenceData sessionManager;
	private EditText buyerFirstName;
	private EditText buyerlastname;
	private EditText buyerAddress;
	private EditText buyerState;
	private EditText buyerPincode;
	private EditText buyerMobileNo;
	private Button confirmOrder;
    Float val;
	/**
	 * Ids from the first cursor column. getMethod starts it fresh, and each confirm appends the
	 * ids again.
	 */
	private ArrayList<Integer> dblist;
	private EditText landMark;
	private EditText dno;
	private Spinner spin_country;
	/**
	 * Running cart total in the units of the price column. It starts at 0, gains every row price
	 * in getMethod and then changes through the three public adjusters. Example: rows priced "10"
	 * and "2.5" give 12.5, shown as "12.5usd".
	 */
	Float y=0.0f;
	Float pr=0.0f;
	
	private ActionBar action_Bar;
	

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		// getActionBar returns null when the theme has no action bar, so the theme must supply one
		// or these calls throw.
		action_Bar = getActionBar();
		action_Bar.setDisplayHomeAsUpEnabled(true);
		action_Bar.setHomeButtonEnabled(true);
		action_Bar.setDisplayShowTitleEnabled(true);
		
		action_Bar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionBar)));
		
		setContentView(R.layout.fragment_cart);
		cartListview = (ListView) findViewById(R.id.cart_list);
		totalcartamt=(TextView) findViewById(R.id.totalcartamt);
		cartlistLayout = (LinearLayout) findViewById(R.id.cartlistLayout);
		userdetailsLayout = (LinearLayout) findViewById(R.id.userdetailsLayout);
		
		buyerFirstName=(EditText)findViewById(R.id.buyerfirstname);
		buyerlastname=(EditText) findViewById(R.id.buyerlastname);
		buyerAddress=(EditText)findViewById(R.id.buyerAddress);
		landMark=(EditText)findViewById(R.id.landmark);
		buyerState=(EditText)findViewById(R.id.buyerstate);
		buyerPincode=(EditText)findViewById(R.id.buyerpincode);
		buyerMobileNo=(EditText)findViewById(R.id.buyerMobileNo);
		dno=(EditText) findViewById(R.id.dno);
		
		confirmOrder=(Button)findViewById(R.id.confirmOrder);
		spin_country=(Spinner) findViewById(R.id.spin_buyerCountry);
		
		// Session holder used by both buttons: checkout asks whether a user is logged in, and
		// confirm reads the stored user.
		sessionManager = new SharedPreferenceData(this);
		checkout=(Button) findViewById(R.id.checkout);
		// Must run before either handler fires, because it creates arralist and dblist, which both
		// handlers use.
		getMethod();
		
		checkout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Three outcomes in priority order. A user who is not logged in gets a dialog
				// leading to LoginActivity, an empty cart gets a toast, and otherwise the details
				// form replaces the cart list.
				if(!sessionManager.isLogged())
				{
					AlertDialog.Builder alert = new AlertDialog.Builder(Cart.this);
					alert.setTitle("You Are Not A Root User Pls Login Now");
					alert.setPositiveButton("OK", new DialogInterface.OnClickListener() 
					{
						@Override
						public void onClick(DialogInterface dialog, int which) 
						{
							// Cart is not finished, so it stays below LoginActivity on the back
							// stack.
							Cart.this.startActivity(new Intent(Cart.this,LoginActivity.class));
						}
					});
					alert.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					alert.show();
				}
				else if(arralist.isEmpty())
				{
					Toast.makeText(Cart.this, "cartEmpty", Toast.LENGTH_SHORT).show();
				}

				else
				{
					cartlistLayout.setVisibility(View.GONE);
					userdetailsLayout.setVisibility(View.VISIBLE);
				}
				}
		});
		
	
		confirmOrder.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			 {
				String userMailId=sessionManager.getUser().toString();
				int totalitems=cartListview.getCount();
				// The total is passed as the displayed text, so it carries the "usd" suffix, for
				// example "12.5usd", rather than a number.
				String totcost=totalcartamt.getText().toString();
				String firstname=buyerFirstName.getText().toString().trim();
				String lastname=buyerlastname.getText().toString().trim();
				// Address and state are not trimmed, so text made only of spaces passes their
				// empty checks. The other fields are trimmed first.
				String address=buyerAddress.getText().toString();
				String landmark=landMark.getText().toString().trim();
				String state=buyerState.getText().toString();
				String pincode=buyerPincode.getText().toString().trim();
				String mobileNO=buyerMobileNo.getText().toString().trim();
				String country=spin_country.getSelectedItem().toString().trim();
				String doreno=dno.getText().toString().trim();
				
				// Fields are checked one at a time: first name, last name, door number, address,
				// landmark, state, pincode, mobile. The first empty one shows its own toast and
				// nothing else happens.
				if(!firstname.equalsIgnoreCase(""))
				{
					if(!lastname.equalsIgnoreCase(""))
					{
						if(!doreno.equalsIgnoreCase(""))
						{
							if(!address.equalsIgnoreCase(""))
							{
								if(!landmark.equalsIgnoreCase(""))
								{
									if(!state.equalsIgnoreCase(""))
									{
										if(!pincode.equalsIgnoreCase(""))
										{
											if(!mobileNO.equalsIgnoreCase(""))
											{
													// A fresh Cartdb is opened so the ids are read again
													// at confirm time rather than taken from the list.
													db=new Cartdb(Cart.this);
													db.open();
												    Intent intent=new Intent(Cart.this,BuyerDetails.class);
													Cursor cr=db.retrivevalues("values");
													if (cr != null) 
													{
											            if (cr.moveToFirst())
											            {
										                  do
										                  {
										                	  // putExtra with the same key replaces the earlier
										                	  // value, so after the loop the intent holds only the
										                	  // last row's id, while dblist receives every id.
										                	  dblist.add(cr.getInt(0));
										                  int id=cr.getInt(0);
										                  intent.putExtra("ids",id);
										                  } while (cr.moveToNext());
										             }
													cr.close();
													db.close();
													}
									
													intent.putExtra("name", firstname);
													intent.putExtra("mobnumber", mobileNO);
													intent.putExtra("mailid", userMailId);
													intent.putExtra("totalitems", totalitems);
													intent.putExtra("totcost", totcost);
													intent.putExtra("address", address);
													intent.putExtra("landmark", landmark);
												    intent.putExtra("state", state);
													intent.putExtra("pincode", pincode);
													intent.putExtra("country", country);
													intent.putExtra("lastname", lastname);
													intent.putExtra("doreno",doreno);

													// Cart is not finished, so backing out of
													// BuyerDetails returns to the filled-in form.
													startActivity(intent);
											}
											else
											{
												Toast.makeText(Cart.this, "BuyerMobileNo must not empty", Toast.LENGTH_SHORT).show();	
											}
									       }
								       else
								       {
									   Toast.makeText(Cart.this, "pincode must not empty", Toast.LENGTH_SHORT).show();	
								       }
							}
							else
							{
								Toast.makeText(Cart.this, "BuyerState must not empty", Toast.LENGTH_SHORT).show();
							}
						}
						else
						{
							Toast.makeText(Cart.this, "Landmark must not empty", Toast.LENGTH_SHORT).show();	
						}
					}
					else
					{
						Toast.makeText(Cart.this, "BuyerAddress must not empty", Toast.LENGTH_SHORT).show();
					}
				
					}
					else
					{
						Toast.makeText(Cart.this, "doreno must not empty", Toast.LENGTH_SHORT).show();
					}
				}
				else
				{
					Toast.makeText(Cart.this, "last must not empty", Toast.LENGTH_SHORT).show();
				}
			}
				else
				{
					Toast.makeText(Cart.this, "first must not empty", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
	}
	
	// Subtracts the price of a removed item from the cart total.
	public void cartRemoveMethod(Float pri)
	{
          y=y-pri;
        totalcartamt.setText(String.valueOf(y)+("usd"));
	}


	/**
	 * Adds one unit price to y and redraws the total. It pairs with cartDecreaseMethod, which
	 * subtracts the same amount. Example: y 12.5 plus price 2.5 shows "15.0usd".
	 */
	public void cartIncreaseMethod(Float price)
	{
		 y=y+price;
		 totalcartamt.setText(String.valueOf(y)+("usd"));

	}
	/**
	 * Subtracts one unit price and redraws the total. No lower bound is applied to y.
	 */
	public void cartDecreaseMethod(Float price)
	{
		 y=y-price;
		 totalcartamt.setText(String.valueOf(y)+("usd"));

	}
	

	/**
	 * Loads the cart from Cartdb. In each cursor row, column 0 is the id, 1 the name, 2 the price
	 * as text and 3 the url. Each row becomes a CartData in arralist, and its price is added to y.
	 */
	public void getMethod()
	{
		dblist= new ArrayList<Integer>();
		arralist=new ArrayList<CartData>();
		db=new Cartdb(Cart.this);
		db.open();
		Cursor cr=db.retrivevalues("values");
		// When the cursor has no rows, no adapter is created and the total text stays as the
		// layout set it. onDestroy checks for that null adapter.
		if (cr != null) 
		{
            if (cr.moveToFirst())
            {
              do
              {
            	  dblist.add(cr.getInt(0));
                  int id=cr.getInt(0);
                  String name=cr.getString(1);
            	  String price=cr.getString(2);
                  String url=cr.getString(3);
            	  cartData=new CartData(id, name, price, url);
            	  arralist.add(cartData);
            	  // The stored price text must parse as a float; otherwise Float.parseFloat throws
            	  // NumberFormatException during onCreate.
            	  y=y+Float.parseFloat(price);
              } while (cr.moveToNext());


		// The adapter gets this activity and the list that was just filled.
		cartAdapter=new CartAdapter(Cart.this, arralist);
		cartListview.setAdapter(cartAdapter);
		totalcartamt.setText(String.valueOf(y.toString())+("usd"));
	}
		cr.close();
		db.close();
}
	}

	@Override
	protected void onDestroy() {
		// cartAdapter is null when the cart was empty at load, hence the check.
		if(cartAdapter!=null) cartAdapter.close();
		super.onDestroy();
	}
	@Override
	public void onBackPressed() {
			super.onBackPressed();
			// Called after super so the slide animation replaces the default closing transition.
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

	}
}
