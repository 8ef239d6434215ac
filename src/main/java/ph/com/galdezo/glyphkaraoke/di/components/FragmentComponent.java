/*
 * Declares injection entry points for fragments and one dialog, OperatorBillingDialog, under
 * FragmentScope, and AppComponent.plus(FragmentModule) returns an instance. Each inject overload
 * takes one exact class, and Java chooses among them by the argument's compile-time type, so a
 * fragment must pass itself as its own class for the right method to be picked. The parameter
 * names differ between overloads but play no part in that choice.
 */
package ph.com.galdezo.glyphkaraoke.di.components;

import ph.com.galdezo.glyphkaraoke.di.FragmentScope;
import ph.com.galdezo.glyphkaraoke.presentation.view.dialog.OperatorBillingDialog;
import ph.com.galdezo.glyphkaraoke.presentation.view.fragment.AccountFragment;
import ph.com.galdezo.glyphkaraoke.presentation.view.fragment.AdFragment;
import ph.com.galdezo.glyphkaraoke.presentation.view.fragment.AddMobileFragment;
import ph.com.galdezo.glyphkaraoke.presentation.view.fragment.DownloadFragment;
import ph.com.galdezo.glyphkaraoke.presentation.view.fragment.FBLoginFragment;
import ph.com.galdezo.glyphkaraoke.presentation.view.fragment.FeaturedSongsFragment;
import ph.com.galdezo.glyphkaraoke.presentation.view.fragment.IdolFeedsFragment;
import ph.com.galdezo.glyphkaraoke.presentation.view.fragment.LoginFragment;
import ph.com.galdezo.glyphkaraoke.presentation.view.fragment.MyRecordingsFragment;
import ph.com.galdezo.glyphkaraoke.presentation.view.fragment.OfflineRecordingsFragment;
import ph.com.galdezo.glyphkaraoke.presentation.view.fragment.PreviewFragment;
import ph.com.galdezo.glyphkaraoke.presentation.view.fragment.PromoSongsFragment;
import ph.com.galdezo.glyphkaraoke.presentation.view.fragment.PublicFeedsFragment;
import ph.com.galdezo.glyphkaraoke.presentation.view.fragment.PublicSongsFragment;
import ph.com.galdezo.glyphkaraoke.presentation.view.fragment.RegisterFragment;
import ph.com.galdezo.glyphkaraoke.presentation.view.fragment.SingFragment;
import ph.com.galdezo.glyphkaraoke.presentation.view.fragment.SongLibraryFragment;
import ph.com.galdezo.glyphkaraoke.presentation.view.fragment.UserFragment;

@FragmentScope
public interface FragmentComponent {

    /**
     * Several screens, for example Sing and Preview, have an activity in ActivityComponent and a
     * fragment here, so the two are injected through separate components.
     */
    void inject(FeaturedSongsFragment fragment);

    void inject(PublicSongsFragment fragment);

    void inject(SongLibraryFragment fragment);

    void inject(PromoSongsFragment fragment);

    void inject(PreviewFragment fragment);

    void inject(SingFragment fragment);

    void inject(AccountFragment fragment);

    void inject(LoginFragment fragment);

    void inject(FBLoginFragment fragment);

    void inject(RegisterFragment fragment);

    void inject(OfflineRecordingsFragment fragment);

    void inject(MyRecordingsFragment fragment);

    void inject(IdolFeedsFragment fragment);

    void inject(AdFragment adFragment);

    void inject(PublicFeedsFragment publicFeedsFragment);

    /**
     * The dialog is injected through this fragment-level component, not the activity one.
     */
    void inject(OperatorBillingDialog operatorBillingDialog);

    void inject(AddMobileFragment addMobileFragment);

    void inject(UserFragment fragment);

    void inject(DownloadFragment fragment);
}
