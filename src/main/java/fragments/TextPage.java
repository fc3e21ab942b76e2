package fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cysanor.app.R;

// A drawer page of MainActivity that shows one paragraph of text.
class TextPage extends Fragment {

	private final int text;

	TextPage(int text) {
		this.text = text;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		TextView v = (TextView) inflater.inflate(R.layout.fragment_page, container, false);
		v.setText(text);
		return v;
	}
}
