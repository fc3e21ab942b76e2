/*
 * Hosts the app's fragment screens inside a side drawer and routes drawer and action bar taps to
 * fragments or other activities. onCreate sets up the views, the drawer toggle, the drawer click
 * handler and the database, in that order. Each drawer row position is mapped in a switch to one
 * screen, and the login state from SharedPreferenceData decides whether Login and Cart open
 * LoginActivity or go ahead. The DataBase opened in onCreate is held for the activity's lifetime
 * and closed in onDestroy.
 */
package com.evvatro.app;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cysanor.app.R;

import fragments.AboutUs;
import fragments.ContactUs;
import fragments.Faq;
import fragments.Home;
import fragments.PrivacyPolicy;
import fragments.TermsAndConditions;

import models.CustomDrawerAdapter;
import models.DataBase;

import views.SharedPreferenceData;

public class MainActivity extends FragmentActivity {


	/**
	 * Parallel to drawer_icons and to the switch in drawerEvents: index n here, icon n and case n
	 * must describe the same row, so adding or reordering an entry means changing all three.
	 */
	private String[] drawer_elements = new String[]{"Home","Login","AboutUs" , "Faqs","ContactUs","PrivacyPolicies",
            "Terms&Conditions"};
	private Integer[] drawer_icons = new Integer[]{R.drawable.home,R.drawable.login,
			R.drawable.faq,R.drawable.faq,R.drawable.contactus,R.drawable.privacy,R.drawable.tnc};
	private ListView drawer_listview;
	private DrawerLayout drawer_layout;
	private FrameLayout frame_Layout;
	private ActionBar action_Bar;
	private ActionBarDrawerToggle actionBarDrawerToggle;
	private ImageView userProfilePhoto;
	private TextView userProfileName;
	private DataBase dataBase;
	private SQLiteDatabase db;
	private String photo,name,mailid,userName,userMail,userPhoto;
	private SharedPreferenceData sessionManager;
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		sessionManager = new SharedPreferenceData(this);
		// Home is the first screen and is placed without a back stack entry, so pressing back from
		// it leaves the activity rather than showing an empty frame.
		getSupportFragmentManager().beginTransaction().replace(R.id.frag_frame, new Home())
		.commit();
		drawer_layout = (DrawerLayout)findViewById(R.id.draewr_layout);
		drawer_listview = (ListView)findViewById(R.id.listview);
		frame_Layout = (FrameLayout)findViewById(R.id.frag_frame);
		userProfilePhoto = (ImageView)findViewById(R.id.userPhoto);
		userProfileName = (TextView)findViewById(R.id.userName);
		
		CustomDrawerAdapter adapter = new CustomDrawerAdapter(this,drawer_elements,drawer_icons);
		drawer_listview.setAdapter(adapter);
		action_Bar = getActionBar();
		action_Bar.setHomeButtonEnabled(true);
		action_Bar.setDisplayShowTitleEnabled(true);
		action_Bar.setIcon(R.drawable.drawericon);
		action_Bar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionBar)));
		drawerInit();
		drawerEvents();
		// Opened here and closed only in onDestroy, so the connection stays open while the
		// activity exists.
		dataBase = new DataBase(this);
		dataBase.open();
	}
	
	/**
	 * Wraps the drawer in a toggle that also drives the action bar home button; the toggle must be
	 * assigned before onOptionsItemSelected runs, because that method calls it on every item.
	 */
	private void drawerInit(){
		actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawer_layout, R.drawable.ic_launcher, 
				R.string.home, R.string.home){
			@Override
			public void onDrawerClosed(View view){
				// Makes the framework call onCreateOptionsMenu again so the menu is rebuilt for
				// the new drawer state.
				supportInvalidateOptionsMenu();
			}
			@Override
			public void onDrawerOpened(View drawerView){
				// Hides the soft keyboard when the drawer opens so it does not cover the list;
				// with no focused view there is no window token to pass, so nothing is done.
				InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				View focus = MainActivity.this.getCurrentFocus();
				if (focus != null) {
					inputMethodManager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
				}
				supportInvalidateOptionsMenu();
			}
			// Called on every drag frame with slideOffset running from 0 when closed to 1 when
			// open; a 600-pixel-wide drawer at offset 0.5 shifts the content 300 pixels to the
			// right.
			@Override
			@SuppressLint("NewApi")
			public void onDrawerSlide(View drawerView ,float slideOffset){
				super.onDrawerSlide(drawerView, slideOffset);
				// slide the content along with the drawer
				frame_Layout.setTranslationX(slideOffset * drawerView.getWidth());
				// The content is now translated into the drawer's area, so the drawer is raised to
				// the top and the layout is redone to keep it drawn above the moved content.
				drawer_layout.bringChildToFront(drawerView);
				drawer_layout.requestLayout();
				InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				View focus = MainActivity.this.getCurrentFocus();
				if (focus != null) {
					inputMethodManager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
				}
			}
		};
		// Without this the toggle gets no open, close or slide events, and none of the overrides
		// above run.
		drawer_layout.setDrawerListener(actionBarDrawerToggle);
	}
	private void drawerEvents(){

		drawer_listview.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, final int position,
					long arg3) {
				// The position is the row index in drawer_elements.
				switch (position) {
				case 0:
					getSupportFragmentManager().beginTransaction().replace(R.id.frag_frame,new Home())
					.commit();
					break;
				case 1:
					// A logged-in user only gets a dialog; otherwise LoginActivity is started on
					// top of this one.
					if(sessionManager.isLogged()){
						AlertDialog.Builder alert = new AlertDialog.Builder(MainActivity.this);
						alert.setTitle("YOUR LOGIN IS ALREADY COMPLETED");
						alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
						alert.show();
					}
					else{
						Intent login = new Intent(MainActivity.this,LoginActivity.class);
						startActivity(login);
					}
					
					break;
				case 2:
					// Unlike Home, these screens are added to the back stack, so back returns to
					// the previous fragment instead of leaving the activity.
					getSupportFragmentManager().beginTransaction().replace(R.id.frag_frame,new AboutUs())
					.addToBackStack("tag").commit();
					break;
				case 3:
					getSupportFragmentManager().beginTransaction().replace(R.id.frag_frame,new Faq())
					.addToBackStack("tag").commit();
					break;
				case 4:
					getSupportFragmentManager().beginTransaction().replace(R.id.frag_frame,new ContactUs())
					.addToBackStack("tag").commit();
					break;
				case 5:
					getSupportFragmentManager().beginTransaction().replace(R.id.frag_frame,new PrivacyPolicy())
					.addToBackStack("tag").commit();
					break;
				case 6:
					getSupportFragmentManager().beginTransaction().replace(R.id.frag_frame,new TermsAndConditions())
					.addToBackStack("tag").commit();
					break;
				default:
					break;
				}
				// Runs after every tap, including positions with no case.
				drawer_layout.closeDrawers();
			}
		});
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return super.onCreateOptionsMenu(menu);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()){
		
		case R.id.cart:
			// A user who is not logged in is offered the login screen; "No" only closes the
			// dialog.
			if (!sessionManager.isLogged()) {
				AlertDialog.Builder alert = new AlertDialog.Builder(MainActivity.this);
				alert.setTitle("You Are Not A Root User Pls Login Now");
				alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						startActivity(new Intent(MainActivity.this, LoginActivity.class));
					}
				});
				alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}});
				alert.show();
			} else {
				Intent i= new Intent(this,Cart.class);
				// Cart receives mailid under the key "emailid".
				i.putExtra("emailid", mailid);
				startActivity(i);
			}
			break;
			}
		// The toggle handles the home button by opening or closing the drawer and returns true for
		// it; the cart branch also reaches this check after its break.
		if (actionBarDrawerToggle.onOptionsItemSelected(item)) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	@Override
	protected void onDestroy() {
		dataBase.close();
		super.onDestroy();
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Sets the slide animation for the transition that super.onBackPressed starts.
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

	}
}
