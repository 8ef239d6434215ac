/*
 * Stores user and list state in a private shared preferences file. Writes follow a fixed order.
 * edit() opens an editor held in a field, and each setter calls checkEditing and adds one value.
 * commit() then applies the batch and drops the editor, so a setter called outside an edit() and
 * commit() pair throws IllegalStateException. Getters read the stored values directly and fall
 * back to fixed defaults when a key is absent.
 */
package ph.com.galdezo.glyphkaraoke.preferences;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Wrapper around the app's shared preferences.
 */
@Singleton
public class AppPreferences {

	/**
	 * Key names under which each value is stored; renaming one loses values already saved under
	 * the old name.
	 */
	private static final String PREF_USER_ID = "PREF_USER_ID";
	private static final String PREF_LAST_FILTER_POS = "PREF_LAST_FILTER_POS";
	private static final String PREF_LAST_SORT_POS = "PREF_LAST_SORT_POS";
	private static final String PREF_IS_DOWNLOADED = "PREF_IS_DOWNLOADED";
	private static final String PREF_SCREEN_NAME = "PREF_SCREEN_NAME";
	private static final String PREF_EMAIL = "PREF_EMAIL";
	private static final String PREF_FB_ID = "PREF_FB_ID";
	private static final String PREF_AVATAR = "PREF_AVATAR";
	private static final String PREF_MOBILE_NUMBER = "PREF_MOBILE_NUMBER";
	private static final String PREF_NEWLY_LOGGED_IN = "PREF_NEWLY_LOGGED_IN";
	private static final String PREF_IS_UPDATED_FEATURED_SONGS = "PREF_IS_UPDATED_FEATURED_SONGS";
	private static final String PREF_IS_UPDATED_PROMO_SONGS = "PREF_IS_UPDATED_PROMO_SONGS";
	private static final String PREF_HAD_PROMO = "PREF_HAD_PROMO";
	private static final String PREF_AUTH_KEY = "PREF_AUTH_KEY";

	public SharedPreferences prefs;
	/**
	 * Holds the one pending edit; calling edit() again before commit() replaces it and drops its
	 * uncommitted values.
	 */
	public SharedPreferences.Editor editor;

	@Inject
	public AppPreferences(Application app) {
		prefs = app.getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
	}

	public final AppPreferences edit() {
		editor = prefs.edit();
		return this;
	}

	public final void checkEditing() {
		if (editor == null) {
			throw new IllegalStateException("call edit() first");
		}
	}

	public final void commit() {
		// apply() writes to disk asynchronously, but the in-memory values that the getters read
		// change at once.
		editor.apply();
		editor = null;
	}

	/**
	 * For example, edit().saveLastFilterPos(2).saveLastSortPos(1).commit() stores both values in
	 * one batch, after which getLastFilterPos() returns 2.
	 */
	public final AppPreferences saveLastFilterPos(int position) {
		checkEditing();
		editor.putInt(PREF_LAST_FILTER_POS, position);
		return this;
	}

	public final AppPreferences saveLastSortPos(int position) {
		checkEditing();
		editor.putInt(PREF_LAST_SORT_POS, position);
		return this;
	}

	public final AppPreferences setAuthKey(String authKey) {
		checkEditing();
		editor.putString(PREF_AUTH_KEY, authKey);
		return this;
	}

	/**
	 * Returns 0 until a filter position has been saved.
	 */
	public final int getLastFilterPos() {
		return prefs.getInt(PREF_LAST_FILTER_POS, 0);
	}

	public final int getLastSortPos() {
		return prefs.getInt(PREF_LAST_SORT_POS, 0);
	}

	public final boolean isDownloaded() {
		return prefs.getBoolean(PREF_IS_DOWNLOADED, false);
	}

	public final AppPreferences setUserId(long userId) {
		checkEditing();
		editor.putLong(PREF_USER_ID, userId);
		return this;
	}

	public final long getUserId() {
		// -1 means no user is stored, and it is also the value clear() writes.
		return prefs.getLong(PREF_USER_ID, -1);
	}

	public final AppPreferences setScreenName(String screenName) {
		checkEditing();
		editor.putString(PREF_SCREEN_NAME, screenName);
		return this;
	}

	public final String getScreenName() {
		return prefs.getString(PREF_SCREEN_NAME, "");
	}

	public final AppPreferences setEmail(String email) {
		checkEditing();
		editor.putString(PREF_EMAIL, email);
		return this;
	}

	public final AppPreferences setFbId(String fbId) {
		checkEditing();
		editor.putString(PREF_FB_ID, fbId);
		return this;
	}

	public final AppPreferences setAvatar(String avatar) {
		checkEditing();
		editor.putString(PREF_AVATAR, avatar);
		return this;
	}

	public final String getAvatar() {
		// null when no avatar is stored.
		return prefs.getString(PREF_AVATAR, null);
	}

	public final AppPreferences setMobileNumber(String mobileNumber) {
		checkEditing();
		editor.putString(PREF_MOBILE_NUMBER, mobileNumber);
		return this;
	}

	public final String getMobileNumber() {
		return prefs.getString(PREF_MOBILE_NUMBER, null);
	}

	/**
	 * Runs six separate edit and commit cycles. Writing null through putString removes that key,
	 * so afterwards the string getters return their defaults and getUserId returns -1. Other keys
	 * are left as they are, and the result is always true.
	 */
	public final boolean clear() {
		edit().setUserId(-1).commit();
		edit().setScreenName(null).commit();
		edit().setEmail(null).commit();
		edit().setFbId(null).commit();
		edit().setAvatar(null).commit();
		edit().setMobileNumber(null).commit();
		return true;
	}

	public final AppPreferences setFeaturedSongsUpdated(boolean isUpdated) {
		checkEditing();
		editor.putBoolean(PREF_IS_UPDATED_FEATURED_SONGS, isUpdated);
		return this;
	}

	public final AppPreferences setPromoSongsUpdated(boolean isUpdated) {
		checkEditing();
		editor.putBoolean(PREF_IS_UPDATED_PROMO_SONGS, isUpdated);
		return this;
	}

	public final AppPreferences setHadPromo(boolean hadPromo) {
		checkEditing();
		editor.putBoolean(PREF_HAD_PROMO, hadPromo);
		return this;
	}

	public final AppPreferences setNewlyLoggedIn(boolean newlyLoggedIn) {
		checkEditing();
		editor.putBoolean(PREF_NEWLY_LOGGED_IN, newlyLoggedIn);
		return this;
	}
}
