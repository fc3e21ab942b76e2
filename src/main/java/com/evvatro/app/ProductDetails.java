package com.evvatro.app;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cysanor.app.R;
import com.squareup.picasso.Picasso;

import models.Cartdb;

public class ProductDetails extends Activity {

	private String id, name, price, image;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_details);
		id = getIntent().getStringExtra("id");
		name = getIntent().getStringExtra("name");
		price = getIntent().getStringExtra("price");
		image = getIntent().getStringExtra("image");

		((TextView) findViewById(R.id.product_name)).setText(name);
		((TextView) findViewById(R.id.product_price)).setText(price + "USD");
		Picasso.with(this).load(image).placeholder(R.drawable.ic_contact).error(R.drawable.ic_contact).into((ImageView) findViewById(R.id.product_image));

		Button addToCart = (Button) findViewById(R.id.add_to_cart);
		addToCart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Cartdb db = new Cartdb(ProductDetails.this);
				db.open();
				Cursor cr = db.checkid(id);
				if (cr.moveToFirst()) {
					Toast.makeText(ProductDetails.this, "Already in cart", Toast.LENGTH_SHORT).show();
				} else {
					db.datainsert(id, name, price, image);
					Toast.makeText(ProductDetails.this, "Added to cart", Toast.LENGTH_SHORT).show();
				}
				cr.close();
				db.close();
			}
		});
	}
}
