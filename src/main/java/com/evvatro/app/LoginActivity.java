/*
 * Offers a login form and a registration form on one screen, switching between them by showing one
 * layout and hiding the other. A shared onClick checks the fields for the button pressed, and only
 * then calls registerUser or loginUser. Each sends a GET request with URL-encoded parameters
 * through the app's Volley queue. A reply whose status is "1" stores the email in
 * SharedPreferenceData, marks the session logged in, opens MainActivity and finishes this
 * activity. Other replies show a toast, network errors show a dialog, and the skip button opens
 * MainActivity without touching the session.
 */
package com.evvatro.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.cysanor.app.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import views.AppController;
import views.SharedPreferenceData;

public class LoginActivity extends Activity implements View.OnClickListener{
	
	/**
	 * Both base URLs end with "?", so the query string is appended directly.
	 */
	private String addUser = "http://shop.example/ajax/addUser.php?";

	private String loginUser = "http://shop.example/ajax/checkLogin.php?";
	
	private EditText reg_name, reg_lname, reg_email, reg_pwd, reg_cpwd;
	/**
	 * Filled by registerUser. The success dialog reads email again after the request returns.
	 */
	private String name, lname, email, password;
	private Button login,signup,registerbtn,skip;
	private TextView loginpage,forgot;
	private LinearLayout loginLayer, registerLayer;
	private EditText login_user, login_pwd;
	private String userLogin, userPwd;
	private SharedPreferenceData sessionManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_layout);
		reg_name = (EditText) findViewById(R.id.register_name);
		loginpage=(TextView) findViewById(R.id.loginpages);
		reg_lname = (EditText) findViewById(R.id.register_lname);
		reg_email = (EditText) findViewById(R.id.register_mail);
		reg_pwd = (EditText) findViewById(R.id.register_password);
		reg_cpwd = (EditText) findViewById(R.id.register_cpwd);
		login_user 	= (EditText) findViewById(R.id.login);
		login_pwd	= (EditText) findViewById(R.id.password);
		
		signup	= (Button) findViewById(R.id.user_signup);
		login	= (Button) findViewById(R.id.loginbtn);	
		forgot	= (TextView) findViewById(R.id.forget_text);
		registerLayer = (LinearLayout) findViewById(R.id.registrationlayer);
		loginLayer = (LinearLayout) findViewById(R.id.loginlayer);
		
		registerbtn	= (Button) findViewById(R.id.register_btn);
		skip	= (Button) findViewById(R.id.uer_skip);
		
		sessionManager = new SharedPreferenceData(this);
		
		// This activity is the single listener for all six clickable views, and onClick dispatches
		// on the view id.
		login.setOnClickListener(this);
		signup.setOnClickListener(this);
		registerbtn.setOnClickListener(this);
		
		forgot.setOnClickListener(this);
		
		
		skip.setOnClickListener(this);
		loginpage.setOnClickListener(this);
	}
	
	
	private boolean validateEmailAddress(String emailAddress) {
		String expression = "^[\\w\\-]([\\.\\w]*[\\w])?@([\\w\\-]+\\.)+[A-Z]{2,}$";
		Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(emailAddress);
		
		if (matcher.matches()) {
			return true;
		} else {
			return false;
		}
	}

	private void registerUser() {
		name 	 = reg_name.getText().toString().trim();
		lname 	 = reg_lname.getText().toString().trim();
		email 	 = reg_email.getText().toString().trim();
		password = reg_pwd.getText().toString().trim();

		// Uri.encode escapes reserved characters, so a value such as "a&b" cannot split into extra
		// query parameters.
		JsonObjectRequest regReq = new JsonObjectRequest(Request.Method.GET,
			addUser+"firstname="+Uri.encode(name)+"&lastname="+Uri.encode(lname)+"&email="+Uri.encode(email)+"&password="+Uri.encode(password),null,
			new Response.Listener<JSONObject>() {
				
				@Override
				public void onResponse(JSONObject response) {
					// A reply without "status" is ignored, so no toast or dialog appears.
					if(response.has("status")) {
						try {
							if(response.getString("status").equalsIgnoreCase("1")) {
								// The progress dialog opens only on success and stays up until Ok
								// is pressed in the alert, which dismisses it.
								final ProgressDialog pDialog = new ProgressDialog(LoginActivity.this);
					              pDialog.show();
								
								AlertDialog.Builder alert = new AlertDialog.Builder(LoginActivity.this);
								alert.setTitle("Registration Completed Successfully  ");
								
								// The alert cannot be cancelled, so Ok is the only way out, and Ok
								// stores the session and moves on.
								alert.setCancelable(false);
								alert.setPositiveButton("Ok",
										new DialogInterface.OnClickListener() {
											
											@Override
											public void onClick(DialogInterface dialog, int which) {
												pDialog.dismiss();
												sessionManager.setUser(email);
												sessionManager.setLogged(true);
												Intent i = new Intent(LoginActivity.this, MainActivity.class);
												startActivity(i);
												finish();
											}
										});
								
								alert.show();
								
								
							} else {
								// getString throws JSONException if the reply lacks "message". The
								// catch below only prints the stack trace, so the user then sees
								// nothing.
								String msg = response.getString("message");
								Toast.makeText(LoginActivity.this, ""+msg, Toast.LENGTH_SHORT).show();
							}
						
							
						} catch (JSONException e) {
							
							e.printStackTrace();
						}
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error 
						) {
					
					// Any Volley failure, including HTTP error codes and unparsable replies, gets
					// the same connection dialog.
					AlertDialog.Builder alert=new AlertDialog.Builder(LoginActivity.this);
					alert.setTitle("Pls. check Your Internet Connetion");
					
					alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					
					alert.show();
					
				}
			});

			// The request runs asynchronously on the shared queue, and Volley delivers the
			// listeners above on the main thread.
			AppController.getInstance().addToRequestQueue(regReq);
		
	}
	
	/**
	 * Same flow as registerUser but without a dialog. Status "1" stores the login text as the user
	 * and opens MainActivity; any other status gives one "Invalid Login Details" toast.
	 */
	private void loginUser() {
		userLogin = login_user.getText().toString().trim();
		userPwd	  = login_pwd.getText().toString().trim();
		
		JsonObjectRequest loginReq = new JsonObjectRequest(Request.Method.GET,
				loginUser+"email="+Uri.encode(userLogin)+"&password="+Uri.encode(userPwd),null,
				new Response.Listener<JSONObject>() {
					
					@Override
					public void onResponse(JSONObject response) {
						if(response.has("status")) {
							try {
								if(response.getString("status").equalsIgnoreCase("1")) {	
									// The stored user is the trimmed text typed in the login
									// field.
									sessionManager.setUser(userLogin);
									sessionManager.setLogged(true);
									Intent i = new Intent(LoginActivity.this, MainActivity.class);
									startActivity(i);
									finish();
								}	
								else {
									Toast.makeText(LoginActivity.this, "Invalid Login Details", Toast.LENGTH_SHORT).show();
								}
							} catch (JSONException e) {
								
								e.printStackTrace();
							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error 
							) {
						
						AlertDialog.Builder alert=new AlertDialog.Builder(LoginActivity.this);
						alert.setTitle("Pls. check Your Internet Connetion");
						
						alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
						
						alert.show();
						
					}
				});

		AppController.getInstance().addToRequestQueue(loginReq);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Runs after super so the slide animation replaces the default closing transition.
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
			
			// loginpages and user_signup toggle the two layers, so exactly one is visible after
			// each.
			case R.id.loginpages:
				loginLayer.setVisibility(View.VISIBLE);
				registerLayer.setVisibility(View.GONE);

				break;

			case R.id.register_btn:
				// The first branch needs all five fields empty at once. If only some are empty,
				// the checks below catch them in the order name, last name, email, password. An
				// empty confirmation then shows up as a mismatch.
				if (reg_name.getText().toString().trim().equalsIgnoreCase("") && reg_lname.getText().toString().trim().equalsIgnoreCase("") 
						&& reg_email.getText().toString().trim().equalsIgnoreCase("") && reg_pwd.getText().toString().equalsIgnoreCase("")
						&& reg_cpwd.getText().toString().trim().equalsIgnoreCase("")) 
				{
					Toast.makeText(this, "Please enter all fields", Toast.LENGTH_SHORT).show();
				}
							
						else if (reg_name.getText().toString().trim().equalsIgnoreCase("")) 
						{
					Toast.makeText(this, "Please enter name", Toast.LENGTH_SHORT).show();
				}
				else if (reg_lname.getText().toString().trim().equalsIgnoreCase("")) 
				{
					Toast.makeText(this, "Please enter lastname", Toast.LENGTH_SHORT).show();
				}
				else if (!validateEmailAddress(reg_email.getText().toString().trim())) 
				{
					Toast.makeText(this, "Please enter valid email", Toast.LENGTH_SHORT).show();
				}
				else if (reg_pwd.getText().toString().trim().equalsIgnoreCase("")) 
				{
					Toast.makeText(this, "Please enter password", Toast.LENGTH_SHORT).show();
				}
				else if (!reg_pwd.getText().toString().trim().equals(reg_cpwd.getText().toString().trim())) {
					Toast.makeText(this, "Password Mismatch", Toast.LENGTH_SHORT).show();
				}
				else {
					registerUser();
					
				}
				
				

				break;	
			

			case R.id.forget_text :

				// Only a dialog is shown; no request is sent from here.
				AlertDialog.Builder alertdialog = new AlertDialog.Builder(LoginActivity.this);

				alertdialog.setTitle("Password Sent To your Registered EmailId");

				alertdialog.setCancelable(false);

				alertdialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						
						dialog.dismiss();
					}

				});
				
				alertdialog.show();
				break;

			case R.id.loginbtn:
				// When both fields are empty, one combined toast appears. Otherwise the user name
				// is checked before the password.
				if (login_user.getText().toString().trim().equalsIgnoreCase("") && login_pwd.getText().toString().trim().equalsIgnoreCase("")) {

					Toast.makeText(this, "Please Login Details", Toast.LENGTH_SHORT).show();
				}
				else if (login_user.getText().toString().trim().equalsIgnoreCase("")) {

					Toast.makeText(this, "Please Enter UserName", Toast.LENGTH_SHORT).show();
				}
				else if (login_pwd.getText().toString().trim().equalsIgnoreCase("")) {

					Toast.makeText(this, "Please Enter Password", Toast.LENGTH_SHORT).show();
				}
				else {


				 loginUser();
				}
				
				
				break;

			case R.id.user_signup :
				loginLayer.setVisibility(View.GONE);
				registerLayer.setVisibility(View.VISIBLE);

				break;
				
			case R.id.uer_skip:
			
				// The activity is not finished and the session is left unchanged, so pressing back
				// in MainActivity returns here.
				startActivity(new Intent(LoginActivity.this,MainActivity.class));
				break;
				
			default:
				break;

		}
	}
	
}
