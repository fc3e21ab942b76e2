/*
 * Binds a list of CartData items to cart rows that show name, price, a quantity fixed at "1" and
 * an image loaded by Picasso. The constructor opens a Cartdb for the hosting Cart activity, and
 * close() releases it. Tapping a row's delete icon multiplies the shown quantity by the item's
 * price and passes that cost to the activity's cartRemoveMethod. It then deletes the product's
 * database row by id, removes the item from the shared list and refreshes the list view.
 */
package models;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvatro.app.Cart;
import com.cysanor.app.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import views.CartData;

public class CartAdapter extends BaseAdapter
{
	private ArrayList<CartData> carlist;
	private Activity activity;
	private LayoutInflater inflater;
	private Cartdb adapter;
	/**
	 * Not read by this class; the delete handler declares its own local variable with this name.
	 */
	Float numberofqty=0.f;
	/**
	 * Cost of the most recently deleted row, e.g. quantity 1 times price "12.5" gives 12.5.
	 */
	private Float totlitemscost;
	public CartAdapter(Cart addtoCartActivity, ArrayList<CartData> cartlist)
	{
		this.carlist = cartlist;
		this.activity = addtoCartActivity;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Opened here and kept for the adapter's lifetime; only close() releases it.
		adapter = new Cartdb(activity);
		adapter.open();
		
	}
	public void close()
	{
		adapter.close();
	}
	public static class ViewHolder
	{
		TextView title,totalcartamt,price,qunty;
		ImageView productimage,delete;
		
	}

	@Override
	public int getCount() 
	{
		return carlist.size();
	}

	@Override
	public CartData getItem(int position) 
	{
		return carlist.get(position);
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}
	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) 
	{
		// When a recycled view is passed in, this new holder is replaced by the one stored in the
		// view's tag.
		ViewHolder holder = new ViewHolder();
		if(convertView==null)
		{
			convertView = inflater.inflate(R.layout.inflate_cartadapter,null,true);
			
			holder.title = (TextView)convertView.findViewById(R.id.title);
			holder.price = (TextView)convertView.findViewById(R.id.price);
			holder.totalcartamt = (TextView)convertView.findViewById(R.id.totalcartamt);
		    holder.productimage = (ImageView)convertView.findViewById(R.id.productimage);
			holder.delete = (ImageView)convertView.findViewById(R.id.delete);
			holder.qunty = (TextView)convertView.findViewById(R.id.edited_value);
			
		
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
			
		}
		final CartData cart = getItem(position);
		
		//        initialization   
		holder.title.setText(cart.getName());
		holder.price.setText(cart.getPrice()+"usd");
		holder.totalcartamt.setText(cart.getPrice()+"usd");
		// If the image fails to load, Picasso shows the mobile drawable instead.
		Picasso.with(activity).load(cart.getImage()).error(R.drawable.mobile).into(holder.productimage);
		holder.qunty.setText("1");
		// A final copy, so the anonymous click listener can reach this row's views.
		final ViewHolder rowHolder = holder;
		holder.delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 // The quantity is parsed as a float, and bind always sets it to "1", so the cost
				 // passed on equals the item price. A non-numeric price makes parseFloat throw
				 // NumberFormatException.
				 Float numberofqty = Float.parseFloat(rowHolder.qunty.getText().toString());
				 totlitemscost =  numberofqty * Float.parseFloat(cart.getPrice());
				 ((Cart) activity).cartRemoveMethod(totlitemscost);
				 adapter.deletearticle(cart.getId());
				 // position is the value captured when this row was bound; notifyDataSetChanged
				 // rebinds the visible rows, which gives their listeners the shifted positions.
				 carlist.remove(position);
				 notifyDataSetChanged();
			}
		});
			
		return convertView;
	}

}
