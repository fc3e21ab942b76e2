package fragments;

import com.cysanor.app.R;

public class Faq extends TextPage {

	public Faq() {
		super(R.string.faq);
	}
}
