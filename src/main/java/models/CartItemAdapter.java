/*
 * Binds CartData items to editable cart lines that show a numbered name, a rupee-prefixed price, a
 * quantity field reset to "1" and a line total. Both row buttons use the Cartdb opened in the
 * constructor and the list shared with the Cart activity. Delete removes the product from the
 * database and the list, and calls the activity's getMethod once the list is empty. Refresh reads
 * the typed quantity, recomputes price times quantity, shows the result and stores it as the
 * product's SubTotal.
 */
package models;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvatro.app.Cart;
import com.cysanor.app.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import views.CartData;

public class CartItemAdapter extends BaseAdapter
{
	private ArrayList<CartData> carlist;
	private Activity activity;
	private LayoutInflater inflater;
	private Cartdb adapter;
	/**
	 * Holds the latest line total. Every bind and every refresh click writes it, so it reflects
	 * whichever ran last.
	 */
	private Float x=0f;
	/**
	 * Not read in this class.
	 */
	Float cartCost=0.0f;
	public CartItemAdapter(Cart addtoCartActivity, ArrayList<CartData> cartlist)
	{
		this.carlist = cartlist;
		this.activity = addtoCartActivity;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		adapter = new Cartdb(activity);
		// A single open database serves the delete and refresh handlers of every row.
		adapter.open();
		
	}
	public static class ViewHolder
	{
		TextView name,mrp,special,size,delete,total,refresh;
		EditText edit_value;
		ImageView cartimageView;
		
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
		ViewHolder holder = new ViewHolder();
		if(convertView==null)
		{
			convertView = inflater.inflate(R.layout.custom_cart,null,true);
			
			holder.name = (TextView)convertView.findViewById(R.id.name);
			holder.mrp = (TextView)convertView.findViewById(R.id.mrp);
			holder.special = (TextView)convertView.findViewById(R.id.special);
		    holder.cartimageView = (ImageView)convertView.findViewById(R.id.cartImage);
			holder.edit_value = (EditText)convertView.findViewById(R.id.edit_value);
			holder.delete = (TextView)convertView.findViewById(R.id.delete);
			holder.size = (TextView)convertView.findViewById(R.id.size);
			holder.refresh = (TextView)convertView.findViewById(R.id.refresh);
			holder.total = (TextView) convertView.findViewById(R.id.total);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
			
		}
		final CartData cart = getItem(position);
		
		//   initialization   
		holder.name.setText((position+1)+". "+cart.getName());
		holder.mrp.setText("₹"+cart.getPrice());
		holder.special.setText("");
		holder.size.setText("");
		Picasso.with(activity).load(cart.getImage()).error(R.drawable.mobile).into(holder.cartimageView);
		// Each bind resets the quantity to "1", so a typed quantity is lost when the row is
		// rebound.
		holder.edit_value.setText("1");
		
		// These tags attach the bound item to each view; nothing in this class reads them back.
		holder.name.setTag(cart);
		holder.mrp.setTag(cart);
		holder.special.setTag(cart);
		holder.size.setTag(cart);
		holder.edit_value.setTag(cart);
		// The starting total is price times the quantity just set, so it equals the price: "250"
		// shows "Total:250.0".
		x=(Float.parseFloat(cart.getPrice()))*(Float.parseFloat(holder.edit_value.getText().toString()));
		holder.total.setText("Total:"+x);
		
		holder.delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 adapter.deletearticle(cart.getId());
				 carlist.remove(position);
				 notifyDataSetChanged();
				 // getMethod runs only when the last item has been removed.
				 if(carlist.size()==0){
					 ((Cart) activity).getMethod();
				 }
			}
		});
		final ViewHolder rowHolder = holder;
		holder.refresh.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                System.out.println("up   value ====>" + rowHolder.edit_value.getText().toString());

                // update_byID matches rows by product name and writes back the same id, price and
                // image that the item already has.
                adapter.update_byID(new CartData(cart.getId(), cart.getName(),cart.getPrice(),cart.getImage()));
                x=0f;
                try {
                  // The quantity is parsed as an integer here, but as a float at bind. With price
                  // "250", "2" gives 500.0; "2.5" or an empty field throws, and the handler
                  // returns with the shown total and the stored SubTotal unchanged.
                  x=(Float.parseFloat(cart.getPrice()))*(Integer.parseInt(rowHolder.edit_value.getText().toString()));
                } catch (NumberFormatException e) {
                  return;
                }
                  rowHolder.total.setText("Total:"+String.valueOf(x));
                  // SubTotal is stored as text and keyed by product id.
                  adapter.update_total(String.valueOf(cart.getId()), String.valueOf(x));
            }

        });
			
		return convertView;
	}

}
