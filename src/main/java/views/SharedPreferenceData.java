package views;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceData {

	private static final String PREFS = "session";
	private static final String KEY_LOGGED = "logged";
	private static final String KEY_USER = "user";
	private SharedPreferences prefs;

	public SharedPreferenceData(Context context) {
		prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public boolean isLogged() {
		return prefs.getBoolean(KEY_LOGGED, false);
	}

	public void setLogged(boolean logged) {
		prefs.edit().putBoolean(KEY_LOGGED, logged).commit();
	}

	public String getUser() {
		return prefs.getString(KEY_USER, "");
	}

	public void setUser(String user) {
		prefs.edit().putString(KEY_USER, user).commit();
	}
}
