/*
 * Display calls shared by presenter views: a progress dialog and a timed message.
 */
package ph.com.galdezo.glyphkaraoke.presentation.view;

public interface ViewMVP {

    void showProgress(boolean show, String title, String subTitle);

    void showMessage(String message, int duration);
}
