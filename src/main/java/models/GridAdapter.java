/*
 * Shows Products in a grid; each cell has the name, the price with a "USD" suffix and an image
 * resized by Picasso. Tapping a cell starts ProductDetails and passes the product's image, name,
 * price and id as intent extras. Every getView call inflates a new cell and ignores convertView.
 * The view fields are overwritten on each call, so they always point at the most recently bound
 * cell.
 */
package models;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvatro.app.ProductDetails;
import com.cysanor.app.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import views.Products;

@SuppressLint("ViewHolder")
public class GridAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater infalInflater;
	private TextView textTitle, textName;
	private ImageView gridImage;
	private ArrayList<Products> arraylist;

	public GridAdapter(Context activity, ArrayList<Products> array_product) 
	{
		context = activity;
		arraylist = array_product;
		infalInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return arraylist.size();
	}

	@Override
	public Products getItem(int position) {
		return arraylist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint({"InflateParams","ResourceAsColor"})
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = infalInflater.inflate(R.layout.inflator_gridadapter, null,true);
		
		textTitle = (TextView) view.findViewById(R.id.gridTitle);
		textName = (TextView) view.findViewById(R.id.gridDescription);
		gridImage = (ImageView) view.findViewById(R.id.gridImage);
		
		Products prdcts = getItem(position);
		textTitle.setText(prdcts.getName());
		textName.setText(prdcts.getPrice() + "USD");
		
		// Resized to 100 by 120 pixels; if loading fails, the contact drawable is shown.
		Picasso.with(context).load(prdcts.getImage()).resize(100, 120).error(R.drawable.ic_contact).into(gridImage);
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Read again from the list at click time using the captured position, so it
				// reflects whatever item is at that index now.
				Products prdcts = getItem(position);
				Intent intent=new Intent(context,ProductDetails.class);
				// ProductDetails reads these four extras by their key strings, so the keys must
				// stay as they are.
				intent.putExtra("image", prdcts.getImage());
				intent.putExtra("name",prdcts.getName());
				intent.putExtra("price", prdcts.getPrice());
				intent.putExtra("id",prdcts.getId());
				context.startActivity(intent);
			}
		});
		
		return view;
	}

}
