package fragments;

import com.cysanor.app.R;

public class AboutUs extends TextPage {

	public AboutUs() {
		super(R.string.about_us);
	}
}
