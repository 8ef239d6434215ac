/*
 * Builds PublicFeedsPresenter instances for Dagger. Each get() takes the repository, preferences
 * and updater from their providers, constructs the presenter, and then member-injects it before
 * returning it. Because the constructor is private, the static create method is the only way to
 * obtain the factory.
 */
package ph.com.galdezo.glyphkaraoke.presentation.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

import ph.com.galdezo.glyphkaraoke.data.repository.RecordingRepository;
import ph.com.galdezo.glyphkaraoke.preferences.AppPreferences;
import ph.com.galdezo.glyphkaraoke.presentation.presenter.updater.RecordingUpdater;

public final class PublicFeedsPresenter_Factory implements Factory<PublicFeedsPresenter> {
	private final MembersInjector<PublicFeedsPresenter> membersInjector;
	private final Provider<RecordingRepository> recordingRepositoryProvider;
	private final Provider<AppPreferences> appPreferencesProvider;
	private final Provider<RecordingUpdater> recordingUpdaterProvider;

	private PublicFeedsPresenter_Factory(MembersInjector<PublicFeedsPresenter> membersInjector, Provider<RecordingRepository> recordingRepositoryProvider, Provider<AppPreferences> appPreferencesProvider, Provider<RecordingUpdater> recordingUpdaterProvider) {
		// These asserts are checked only with assertions enabled. Otherwise a null provider is
		// stored and fails when get() calls it.
		assert membersInjector != null;
		this.membersInjector = membersInjector;
		assert recordingRepositoryProvider != null;
		this.recordingRepositoryProvider = recordingRepositoryProvider;
		assert appPreferencesProvider != null;
		this.appPreferencesProvider = appPreferencesProvider;
		assert recordingUpdaterProvider != null;
		this.recordingUpdaterProvider = recordingUpdaterProvider;
	}

	@Override
	public final PublicFeedsPresenter get() {
		// Construction reads preferences immediately, because the constructor restores the last
		// filter and sort positions. So the preferences provider must be usable at this point.
		PublicFeedsPresenter presenter = new PublicFeedsPresenter(this.recordingRepositoryProvider.get(), this.appPreferencesProvider.get(), this.recordingUpdaterProvider.get());
		this.membersInjector.injectMembers(presenter);
		return presenter;
	}

	/**
	 * Only stores the providers. None of them is called until get().
	 */
	public static Factory<PublicFeedsPresenter> create(MembersInjector<PublicFeedsPresenter> membersInjector, Provider<RecordingRepository> recordingRepositoryProvider, Provider<AppPreferences> appPreferencesProvider, Provider<RecordingUpdater> recordingUpdaterProvider) {
		return new PublicFeedsPresenter_Factory(membersInjector, recordingRepositoryProvider, appPreferencesProvider, recordingUpdaterProvider);
	}
}
