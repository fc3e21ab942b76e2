package fragments;

import com.cysanor.app.R;

public class TermsAndConditions extends TextPage {

	public TermsAndConditions() {
		super(R.string.terms_and_conditions);
	}
}
