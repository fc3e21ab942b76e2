/*
 * Supplies navigation drawer rows, each pairing a menu title with the icon at the same index. The
 * icons array needs at least as many entries as there are titles. Every call inflates a new row
 * rather than reusing the view passed in.
 */
package models;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysanor.app.R;

public class CustomDrawerAdapter extends ArrayAdapter<String> {
	
	private final Activity context;
	private final String[] elements;
	private final Integer[] icons;

	public CustomDrawerAdapter(Activity context, String[] menuCategories,
			Integer[] images) {
		super(context, R.layout.items_drawer_adapter,menuCategories);
		this.context = context;
		this.elements = menuCategories;
		this.icons = images;
	}

	@SuppressLint({"ViewHolder", "InflateParams"})
	@Override
	public View getView(int position, View view, ViewGroup parent) 
	{
		LayoutInflater inflater = context.getLayoutInflater();
		View rowView = inflater.inflate(R.layout.items_drawer_adapter, null,
				true);
		TextView txtTitle = (TextView) rowView.findViewById(R.id.draw_textview);
		ImageView imageView = (ImageView) rowView.findViewById(R.id.draw_imageview);
		txtTitle.setText(elements[position]);
		// Prints the array reference, not the titles themselves.
		System.out.println(elements);
		imageView.setImageResource(icons[position]);
		return rowView;
	}
	
}
