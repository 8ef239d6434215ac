/*
 * Dagger factory that builds a PreviewPresenter from eight providers and then runs a members
 * injector on it. get pulls a value from each provider on every call, in constructor order. create
 * is the public way to build the factory, because its constructor is private.
 */
package ph.com.galdezo.glyphkaraoke.presentation.presenter;

import android.app.Application;
import android.support.v4.app.Fragment;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

import ph.com.galdezo.glyphkaraoke.data.network.ApiFacade;
import ph.com.galdezo.glyphkaraoke.data.repository.CommentRepository;
import ph.com.galdezo.glyphkaraoke.data.repository.RecordingRepository;
import ph.com.galdezo.glyphkaraoke.preferences.AppPreferences;
import ph.com.galdezo.glyphkaraoke.presentation.presenter.updater.RecordingUpdater;

public final class PreviewPresenter_Factory implements Factory<PreviewPresenter> {
  /**
   * Applied to each new instance after construction, to fill any injected members the presenter
   * declares.
   */
  private final MembersInjector<PreviewPresenter> previewPresenterMembersInjector;

  private final Provider<RecordingRepository> recordingRepositoryProvider;

  private final Provider<CommentRepository> commentRepositoryProvider;

  private final Provider<ApiFacade> apiFacadeProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<Fragment> fragmentProvider;

  private final Provider<TransferUtility> transferUtilityProvider;

  private final Provider<RecordingUpdater> recordingUpdaterProvider;

  /**
   * Keeps the providers rather than their values, so each dependency is resolved only when get
   * runs.
   */
  private PreviewPresenter_Factory(
      MembersInjector<PreviewPresenter> previewPresenterMembersInjector,
      Provider<RecordingRepository> recordingRepositoryProvider,
      Provider<CommentRepository> commentRepositoryProvider,
      Provider<ApiFacade> apiFacadeProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<Application> applicationProvider,
      Provider<Fragment> fragmentProvider,
      Provider<TransferUtility> transferUtilityProvider,
      Provider<RecordingUpdater> recordingUpdaterProvider) {
    // These asserts run only when Java assertions are enabled. Otherwise a null provider shows up
    // later as a NullPointerException in get.
    assert previewPresenterMembersInjector != null;
    this.previewPresenterMembersInjector = previewPresenterMembersInjector;
    assert recordingRepositoryProvider != null;
    this.recordingRepositoryProvider = recordingRepositoryProvider;
    assert commentRepositoryProvider != null;
    this.commentRepositoryProvider = commentRepositoryProvider;
    assert apiFacadeProvider != null;
    this.apiFacadeProvider = apiFacadeProvider;
    assert appPreferencesProvider != null;
    this.appPreferencesProvider = appPreferencesProvider;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert fragmentProvider != null;
    this.fragmentProvider = fragmentProvider;
    assert transferUtilityProvider != null;
    this.transferUtilityProvider = transferUtilityProvider;
    assert recordingUpdaterProvider != null;
    this.recordingUpdaterProvider = recordingUpdaterProvider;
  }

  @Override
  public PreviewPresenter get() {
    // The Fragment provider must yield a fragment that is already attached, because the
    // constructor reads its activity.
    PreviewPresenter instance =
        new PreviewPresenter(
            recordingRepositoryProvider.get(),
            commentRepositoryProvider.get(),
            apiFacadeProvider.get(),
            appPreferencesProvider.get(),
            applicationProvider.get(),
            fragmentProvider.get(),
            transferUtilityProvider.get(),
            recordingUpdaterProvider.get());
    // Member injection runs after the constructor, so injected members are not yet set while the
    // constructor body runs.
    previewPresenterMembersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Takes the same arguments as the private constructor and passes them through unchanged.
   */
  public static Factory<PreviewPresenter> create(
      MembersInjector<PreviewPresenter> previewPresenterMembersInjector,
      Provider<RecordingRepository> recordingRepositoryProvider,
      Provider<CommentRepository> commentRepositoryProvider,
      Provider<ApiFacade> apiFacadeProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<Application> applicationProvider,
      Provider<Fragment> fragmentProvider,
      Provider<TransferUtility> transferUtilityProvider,
      Provider<RecordingUpdater> recordingUpdaterProvider) {
    return new PreviewPresenter_Factory(
        previewPresenterMembersInjector,
        recordingRepositoryProvider,
        commentRepositoryProvider,
        apiFacadeProvider,
        appPreferencesProvider,
        applicationProvider,
        fragmentProvider,
        transferUtilityProvider,
        recordingUpdaterProvider);
  }
}
