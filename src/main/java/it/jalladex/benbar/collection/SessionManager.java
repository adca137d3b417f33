/*
 * Wraps a private SharedPreferences file that stores login details and a user id. Each constructor
 * call reassigns the static pref field and takes a new editor from it. The write methods use that
 * instance's editor and commit at once, while the read methods go through the shared pref.
 */
package it.jalladex.benbar.collection;

import android.content.Context;
import android.content.SharedPreferences;

public class SessionManager {
	int PRIVATE_MODE = Context.MODE_PRIVATE;
	Context _context;
	static SharedPreferences pref;
	SharedPreferences.Editor editor;


	// Shared preferences file
	private static final String PREF_NAME = "benbarpref";
	private static final String IS_LOGIN = "IsLoggedIn";
	public static final String KEY_EMAIL = "email";
	public static final String KEY_PASSWORD = "password";
	public static final String KEY_ID = "id";

	public SessionManager(Context context){
		this._context = context;
		// Because pref is static, each construction replaces it; the file name and mode are fixed,
		// so every replacement still points at the same preferences file.
		pref= this._context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
		this.editor = pref.edit();
	}

	public void createLoginSession(String username, String password, boolean flag){
		this.editor.putBoolean(IS_LOGIN, flag);
		this.editor.putString(KEY_PASSWORD, password);
		this.editor.putString(KEY_EMAIL, username);

		// commit changes
		this.editor.commit();	
	}

	public void destroySession(){
		// On commit, clear removes every key in the file, including the id written by
		// createSessionIdUtente, not only the login keys.
		this.editor.clear();
		this.editor.commit();
	}
	
	public void createSessionIdUtente(String id_utente){
		this.editor.putString(KEY_ID, id_utente);
		this.editor.commit();
	}

	// recuperare l'email dalla sessione
	public String sessionEmail(){
		// Returns an empty string when no email is stored, for example after destroySession.
		String email=pref.getString(KEY_EMAIL, "");
		return email;
	}
	// recuperare la password dalla sessione
	public String sessionPassword(){
		String password=pref.getString(KEY_PASSWORD, "");
		return password;
	}
	public String sessionId(){
		String id=pref.getString(KEY_ID, "");
		return id;
	}
	public boolean isLoggedIn(){
		// Returns false when no login has ever been stored or after destroySession; otherwise it
		// returns the flag passed to createLoginSession.
		return pref.getBoolean(IS_LOGIN, false);
	}

}
