package fragments;

import com.cysanor.app.R;

public class ContactUs extends TextPage {

	public ContactUs() {
		super(R.string.contact_us);
	}
}
