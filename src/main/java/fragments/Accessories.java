/*
 * Loads one product category from a remote JSON endpoint and shows it in a grid. onCreateView
 * inflates the layout and starts a Volley GET right away. On success each element of the
 * "products" array becomes a Products object, and the list is handed to GridAdapter. A progress
 * dialog covers the request and is dismissed on success, parse failure and network error alike.
 */
package fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.cysanor.app.R;

import java.util.ArrayList;

import models.GridAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

import views.AppController;
import views.Products;

public class Accessories extends  Fragment {

	private Products product;
	private ArrayList<Products> arraylist;
	/**
	 * Category 5 is fixed in the query string, so this fragment always lists that one category.
	 */
	private String url_products="http://shop.example/ajax/getProductList.php?categoryId=5";
	private GridView gridview;
	private GridAdapter adapter;
	private ProgressDialog pDialog;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.mobile_fragment, container, false);
		gridview = (GridView) v.findViewById(R.id.gridview);
		productsJsonObjectRequest(url_products);
		return v;
	}
	
	private void productsJsonObjectRequest(String url){
		// A new list per request means a repeat call replaces the grid contents rather than adding
		// to them.
		arraylist = new ArrayList<Products>();
		pDialog = new ProgressDialog(getActivity());
		pDialog.show();
		// A GET with no request body; the JSON reply comes back through the listener on the main
		// thread.
		JsonObjectRequest volleyRequest = new JsonObjectRequest(Request.Method.GET, url_products ,null, new Response.Listener<JSONObject>(){

			@Override
			public void onResponse(JSONObject response) {
				try {
					// getJSONArray throws if "products" is missing, which lands in the catch block
					// rather than the null check.
					JSONArray array = response.getJSONArray("products");
					if(array != null){
						for(int i =0;i<array.length();i++){
							JSONObject job = array.getJSONObject(i);
							// Each element must have all four string fields; one missing field
							// throws and ends the loop.
							String id = job.getString("id");
							String name =job.getString("name");
							String price = job.getString("price");
							String image = job.getString("image");
							product = new Products();
							product.setId(id);
							product.setName(name);
							product.setPrice(price);
							product.setImage(image);
							arraylist.add(product);
						}
					}
					// The adapter is attached only after the whole array is read, so one bad
					// element leaves the grid with no items at all.
					adapter = new GridAdapter(getActivity(), arraylist);
					gridview.setAdapter(adapter);
					pDialog.dismiss();
				} catch (final Exception e) {
					pDialog.dismiss();
				}
			}
		} , new Response.ErrorListener() {
			
			@Override
			public void onErrorResponse(VolleyError error) {
				// Any Volley failure, whether a timeout or a server error, shows the same
				// connection message.
				pDialog.dismiss();
				AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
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
		AppController.getInstance().addToRequestQueue(volleyRequest);
	}
}
