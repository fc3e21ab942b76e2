package fragments;

import com.cysanor.app.R;

public class PrivacyPolicy extends TextPage {

	public PrivacyPolicy() {
		super(R.string.privacy_policy);
	}
}
