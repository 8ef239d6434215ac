/*
 * Builds the app's object graph. One AppComponent holds a provider for each app-wide dependency,
 * and two nested subcomponents, made on demand through plus(), fill the fields of activities,
 * fragments and a dialog. Builder collects three modules, requires only AppModule, and hands
 * itself to the constructor, whose initialize wires every provider in dependency order. Most
 * providers are wrapped in ScopedProvider, so the first get() creates the object and every later
 * get() returns that same instance; this is how the network stack, database, repositories, player,
 * playlist and S3 client are shared across screens. The subcomponents are inner classes that read
 * the outer providers directly.
 */
package ph.com.galdezo.glyphkaraoke.di.components;

import android.app.Application;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.support.v4.app.Fragment;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.services.s3.AmazonS3Client;
import com.facebook.CallbackManager;
import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Provider;

import ph.com.galdezo.glyphkaraoke.KaraokeApp;
import ph.com.galdezo.glyphkaraoke.data.database.GlyphDatabase;
import ph.com.galdezo.glyphkaraoke.data.database.GlyphDatabase_Factory;
import ph.com.galdezo.glyphkaraoke.data.entity.mapper.CommentMapper_Factory;
import ph.com.galdezo.glyphkaraoke.data.entity.mapper.ListResponseMapper;
import ph.com.galdezo.glyphkaraoke.data.entity.mapper.ListResponseMapper_Factory;
import ph.com.galdezo.glyphkaraoke.data.entity.mapper.RecordingMapper;
import ph.com.galdezo.glyphkaraoke.data.entity.mapper.RecordingMapper_Factory;
import ph.com.galdezo.glyphkaraoke.data.entity.mapper.SongMapper_Factory;
import ph.com.galdezo.glyphkaraoke.data.entity.mapper.UserMapper_Factory;
import ph.com.galdezo.glyphkaraoke.data.file.LyricsFileStore;
import ph.com.galdezo.glyphkaraoke.data.file.LyricsFileStore_Factory;
import ph.com.galdezo.glyphkaraoke.data.file.RecordingFileStore;
import ph.com.galdezo.glyphkaraoke.data.file.RecordingFileStore_Factory;
import ph.com.galdezo.glyphkaraoke.data.file.SongFileStore;
import ph.com.galdezo.glyphkaraoke.data.file.SongFileStore_Factory;
import ph.com.galdezo.glyphkaraoke.data.network.ApiFacade;
import ph.com.galdezo.glyphkaraoke.data.network.ApiFacade_Factory;
import ph.com.galdezo.glyphkaraoke.data.network.GlyphApiService;
import ph.com.galdezo.glyphkaraoke.data.network.SongDownloader;
import ph.com.galdezo.glyphkaraoke.data.network.SongDownloader_Factory;
import ph.com.galdezo.glyphkaraoke.data.repository.CommentRepository;
import ph.com.galdezo.glyphkaraoke.data.repository.CommentRepository_Factory;
import ph.com.galdezo.glyphkaraoke.data.repository.LyricsRepository;
import ph.com.galdezo.glyphkaraoke.data.repository.LyricsRepository_Factory;
import ph.com.galdezo.glyphkaraoke.data.repository.RecordingRepository;
import ph.com.galdezo.glyphkaraoke.data.repository.RecordingRepository_Factory;
import ph.com.galdezo.glyphkaraoke.data.repository.SongRepository;
import ph.com.galdezo.glyphkaraoke.data.repository.SongRepository_Factory;
import ph.com.galdezo.glyphkaraoke.di.modules.ActivityModule;
import ph.com.galdezo.glyphkaraoke.di.modules.AmazonModule;
import ph.com.galdezo.glyphkaraoke.di.modules.AmazonModule_ProvideCredProviderFactory;
import ph.com.galdezo.glyphkaraoke.di.modules.AmazonModule_ProvideS3ClientFactory;
import ph.com.galdezo.glyphkaraoke.di.modules.AmazonModule_ProvideTransferUtilityFactory;
import ph.com.galdezo.glyphkaraoke.di.modules.ApiModule;
import ph.com.galdezo.glyphkaraoke.di.modules.ApiModule_ProvideGlyphApiRestAdapterFactory;
import ph.com.galdezo.glyphkaraoke.di.modules.ApiModule_ProvideGlyphApiServiceFactory;
import ph.com.galdezo.glyphkaraoke.di.modules.ApiModule_ProvideGsonConverterFactory;
import ph.com.galdezo.glyphkaraoke.di.modules.ApiModule_ProvideGsonFactory;
import ph.com.galdezo.glyphkaraoke.di.modules.ApiModule_ProvideLogFactory;
import ph.com.galdezo.glyphkaraoke.di.modules.AppModule;
import ph.com.galdezo.glyphkaraoke.di.modules.AppModule_ProvideApplicationFactory;
import ph.com.galdezo.glyphkaraoke.di.modules.AppModule_ProvideAssetManagerFactory;
import ph.com.galdezo.glyphkaraoke.di.modules.AppModule_ProvideCallbackManagerFactory;
import ph.com.galdezo.glyphkaraoke.di.modules.AppModule_ProvideFfmpegUtilFactory;
import ph.com.galdezo.glyphkaraoke.di.modules.AppModule_ProvideMediaPlayerFactory;
import ph.com.galdezo.glyphkaraoke.di.modules.AppModule_ProvidePlayListFactory;
import ph.com.galdezo.glyphkaraoke.di.modules.AppModule_ProvidePromoSongsFactory;
import ph.com.galdezo.glyphkaraoke.di.modules.FragmentModule;
import ph.com.galdezo.glyphkaraoke.di.modules.FragmentModule_ProvideFragmentFactory;
import ph.com.galdezo.glyphkaraoke.player.GKFPlayer;
import ph.com.galdezo.glyphkaraoke.player.GKFPlayer_Factory;
import ph.com.galdezo.glyphkaraoke.player.KaraokePlayer;
import ph.com.galdezo.glyphkaraoke.player.KaraokePlayer_Factory;
import ph.com.galdezo.glyphkaraoke.preferences.AppPreferences;
import ph.com.galdezo.glyphkaraoke.preferences.AppPreferences_Factory;
import ph.com.galdezo.glyphkaraoke.presentation.model.Song;
import ph.com.galdezo.glyphkaraoke.presentation.presenter.AccountPresenter;
import ph.com.galdezo.glyphkaraoke.presentation.presenter.AccountPresenter_Factory;
import ph.com.galdezo.glyphkaraoke.presentation.presenter.AddMobilePresenter;
import ph.com.galdezo.glyphkaraoke.presentation.presenter.AddMobilePresenter_Factory;
import ph.com.galdezo.glyphkaraoke.presentation.presenter.DownloadPresenter;
import ph.com.galdezo.glyphkaraoke.presentation.presenter.DownloadPresenter_Factory;
import ph.com.galdezo.glyphkaraoke.presentation.presenter.FBLoginPresenter;
import ph.com.galdezo.glyphkaraoke.presentation.presenter.FBLoginPresenter_Factory;
import ph.com.galdezo.glyphkaraoke.presentation.presenter.FeaturedSongsPresenter;
import ph.com.galdezo.glyphkaraoke.presentation.presenter.FeaturedSongsPresenter_Factory;
import ph.com.galdezo.glyphkaraoke.presentation.presenter.IdolFeedsPresenter;
import ph.com.galdezo.glyphkaraoke.presentation.presenter.IdolFeedsPresenter_Factory;
import ph.com.galdezo.glyphkaraoke.presentation.presenter.MyRecordingsPresenter;
import ph.com.galdezo.glyphkaraoke.presentation.presenter.MyRecordingsPresenter_Factory;
import ph.com.galdezo.glyphkaraoke.presentation.presenter.OfflineRecordingsPresenter;
import ph.com.galdezo.glyphkaraoke.presentation.presenter.OfflineRecordingsPresenter_Factory;
import ph.com.galdezo.glyphkaraoke.presentation.presenter.OperatorBillingPresenter;
import ph.com.galdezo.glyphkaraoke.presentation.presenter.OperatorBillingPresenter_Factory;
import ph.com.galdezo.glyphkaraoke.presentation.presenter.PreviewPresenter;
import ph.com.galdezo.glyphkaraoke.presentation.presenter.PreviewPresenter_Factory;
import ph.com.galdezo.glyphkaraoke.presentation.presenter.PromoSongsPresenter;
import ph.com.galdezo.glyphkaraoke.presentation.presenter.PromoSongsPresenter_Factory;
import ph.com.galdezo.glyphkaraoke.presentation.presenter.PublicFeedsPresenter;
import ph.com.galdezo.glyphkaraoke.presentation.presenter.PublicFeedsPresenter_Factory;
import ph.com.galdezo.glyphkaraoke.presentation.presenter.PublicSongsPresenter;
import ph.com.galdezo.glyphkaraoke.presentation.presenter.PublicSongsPresenter_Factory;
import ph.com.galdezo.glyphkaraoke.presentation.presenter.SingPresenter;
import ph.com.galdezo.glyphkaraoke.presentation.presenter.SingPresenter_Factory;
import ph.com.galdezo.glyphkaraoke.presentation.presenter.SongLibraryPresenter;
import ph.com.galdezo.glyphkaraoke.presentation.presenter.SongLibraryPresenter_Factory;
import ph.com.galdezo.glyphkaraoke.presentation.presenter.UserPresenter;
import ph.com.galdezo.glyphkaraoke.presentation.presenter.UserPresenter_Factory;
import ph.com.galdezo.glyphkaraoke.presentation.presenter.updater.RecordingUpdater;
import ph.com.galdezo.glyphkaraoke.presentation.presenter.updater.RecordingUpdater_Factory;
import ph.com.galdezo.glyphkaraoke.presentation.view.activity.AccountActivity;
import ph.com.galdezo.glyphkaraoke.presentation.view.activity.AdActivity;
import ph.com.galdezo.glyphkaraoke.presentation.view.activity.AddMobileActivity;
import ph.com.galdezo.glyphkaraoke.presentation.view.activity.DownloadActivity;
import ph.com.galdezo.glyphkaraoke.presentation.view.activity.FBLoginActivity;
import ph.com.galdezo.glyphkaraoke.presentation.view.activity.HomeActivity;
import ph.com.galdezo.glyphkaraoke.presentation.view.activity.HomeActivity_MembersInjector;
import ph.com.galdezo.glyphkaraoke.presentation.view.activity.IdolFeedsActivity;
import ph.com.galdezo.glyphkaraoke.presentation.view.activity.LocalRecordingsActivity;
import ph.com.galdezo.glyphkaraoke.presentation.view.activity.LoginActivity;
import ph.com.galdezo.glyphkaraoke.presentation.view.activity.MyRecordingsActivity;
import ph.com.galdezo.glyphkaraoke.presentation.view.activity.PreviewActivity;
import ph.com.galdezo.glyphkaraoke.presentation.view.activity.PublicSongsActivity;
import ph.com.galdezo.glyphkaraoke.presentation.view.activity.RegisterActivity;
import ph.com.galdezo.glyphkaraoke.presentation.view.activity.SingActivity;
import ph.com.galdezo.glyphkaraoke.presentation.view.activity.SongLibraryActivity;
import ph.com.galdezo.glyphkaraoke.presentation.view.activity.SplashActivity;
import ph.com.galdezo.glyphkaraoke.presentation.view.activity.SplashActivity_MembersInjector;
import ph.com.galdezo.glyphkaraoke.presentation.view.activity.UserActivity;
import ph.com.galdezo.glyphkaraoke.presentation.view.dialog.OperatorBillingDialog;
import ph.com.galdezo.glyphkaraoke.presentation.view.dialog.OperatorBillingDialog_MembersInjector;
import ph.com.galdezo.glyphkaraoke.presentation.view.fragment.AccountFragment;
import ph.com.galdezo.glyphkaraoke.presentation.view.fragment.AccountFragment_MembersInjector;
import ph.com.galdezo.glyphkaraoke.presentation.view.fragment.AdFragment;
import ph.com.galdezo.glyphkaraoke.presentation.view.fragment.AddMobileFragment;
import ph.com.galdezo.glyphkaraoke.presentation.view.fragment.AddMobileFragment_MembersInjector;
import ph.com.galdezo.glyphkaraoke.presentation.view.fragment.DownloadFragment;
import ph.com.galdezo.glyphkaraoke.presentation.view.fragment.DownloadFragment_MembersInjector;
import ph.com.galdezo.glyphkaraoke.presentation.view.fragment.FBLoginFragment;
import ph.com.galdezo.glyphkaraoke.presentation.view.fragment.FBLoginFragment_MembersInjector;
import ph.com.galdezo.glyphkaraoke.presentation.view.fragment.FeaturedSongsFragment;
import ph.com.galdezo.glyphkaraoke.presentation.view.fragment.FeaturedSongsFragment_MembersInjector;
import ph.com.galdezo.glyphkaraoke.presentation.view.fragment.IdolFeedsFragment;
import ph.com.galdezo.glyphkaraoke.presentation.view.fragment.IdolFeedsFragment_MembersInjector;
import ph.com.galdezo.glyphkaraoke.presentation.view.fragment.LoginFragment;
import ph.com.galdezo.glyphkaraoke.presentation.view.fragment.LoginFragment_MembersInjector;
import ph.com.galdezo.glyphkaraoke.presentation.view.fragment.MyRecordingsFragment;
import ph.com.galdezo.glyphkaraoke.presentation.view.fragment.MyRecordingsFragment_MembersInjector;
import ph.com.galdezo.glyphkaraoke.presentation.view.fragment.OfflineRecordingsFragment;
import ph.com.galdezo.glyphkaraoke.presentation.view.fragment.OfflineRecordingsFragment_MembersInjector;
import ph.com.galdezo.glyphkaraoke.presentation.view.fragment.PreviewFragment;
import ph.com.galdezo.glyphkaraoke.presentation.view.fragment.PreviewFragment_MembersInjector;
import ph.com.galdezo.glyphkaraoke.presentation.view.fragment.PromoSongsFragment;
import ph.com.galdezo.glyphkaraoke.presentation.view.fragment.PromoSongsFragment_MembersInjector;
import ph.com.galdezo.glyphkaraoke.presentation.view.fragment.PublicFeedsFragment;
import ph.com.galdezo.glyphkaraoke.presentation.view.fragment.PublicFeedsFragment_MembersInjector;
import ph.com.galdezo.glyphkaraoke.presentation.view.fragment.PublicSongsFragment;
import ph.com.galdezo.glyphkaraoke.presentation.view.fragment.PublicSongsFragment_MembersInjector;
import ph.com.galdezo.glyphkaraoke.presentation.view.fragment.RegisterFragment;
import ph.com.galdezo.glyphkaraoke.presentation.view.fragment.RegisterFragment_MembersInjector;
import ph.com.galdezo.glyphkaraoke.presentation.view.fragment.SingFragment;
import ph.com.galdezo.glyphkaraoke.presentation.view.fragment.SingFragment_MembersInjector;
import ph.com.galdezo.glyphkaraoke.presentation.view.fragment.SongLibraryFragment;
import ph.com.galdezo.glyphkaraoke.presentation.view.fragment.SongLibraryFragment_MembersInjector;
import ph.com.galdezo.glyphkaraoke.presentation.view.fragment.UserFragment;
import ph.com.galdezo.glyphkaraoke.presentation.view.fragment.UserFragment_MembersInjector;
import ph.com.galdezo.glyphkaraoke.util.FfmpegUtil;

import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;

/**
 * Every field is assigned once in initialize and never reassigned in this class; subcomponents
 * created by plus() read these fields through the enclosing instance, so they always see the same
 * providers.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Each provider field except recordingMapperProvider wraps its factory in ScopedProvider, so it
   * yields one object per DaggerAppComponent instance, created lazily on the first get().
   */
  private Provider<Application> provideApplicationProvider;
  private Provider<AppPreferences> appPreferencesProvider;
  private Provider<RestAdapter.Log> provideLogProvider;
  private Provider<Gson> provideGsonProvider;
  private Provider<GsonConverter> provideGsonConverterProvider;
  private Provider<RestAdapter> provideGlyphApiRestAdapterProvider;
  private Provider<GlyphApiService> provideGlyphApiServiceProvider;
  /**
   * Not wrapped in ScopedProvider, so nothing is cached here; every consumer that calls get() on
   * it runs the factory again rather than receiving a shared mapper.
   */
  private Provider<RecordingMapper> recordingMapperProvider;
  private Provider<ListResponseMapper> listResponseMapperProvider;
  private Provider<ApiFacade> apiFacadeProvider;
  private Provider<GlyphDatabase> glyphDatabaseProvider;
  private Provider<SongFileStore> songFileStoreProvider;
  private Provider<SongRepository> songRepositoryProvider;
  private Provider<LyricsFileStore> lyricsFileStoreProvider;
  private Provider<LyricsRepository> lyricsRepositoryProvider;
  private Provider<SongDownloader> songDownloaderProvider;
  /**
   * Top-level splash injector used by inject(SplashActivity); it pulls preferences and the
   * downloader from the cached providers, so the splash screen sees the same instances as every
   * other screen.
   */
  private MembersInjector<SplashActivity> splashActivityMembersInjector;
  private Provider<CallbackManager> provideCallbackManagerProvider;
  /**
   * One shared song list. KaraokePlayer and the featured, promo, sing, song library and public
   * songs presenters all take this same cached provider, so any change one of them makes to the
   * list is seen by the others.
   */
  private Provider<ArrayList<Song>> providePlayListProvider;
  /**
   * Cached list of Long values, handed to both the promo-songs presenter and the operator billing
   * presenter, so both read the same list object.
   */
  private Provider<List<Long>> providePromoSongsProvider;
  /**
   * Cached MediaPlayer, so KaraokePlayer receives one player for the lifetime of this component.
   */
  private Provider<MediaPlayer> provideMediaPlayerProvider;
  private Provider<GKFPlayer> gKFPlayerProvider;
  private Provider<AssetManager> provideAssetManagerProvider;
  private Provider<KaraokePlayer> karaokePlayerProvider;
  private Provider<FfmpegUtil> provideFfmpegUtilProvider;
  private Provider<RecordingFileStore> recordingFileStoreProvider;
  private Provider<RecordingRepository> recordingRepositoryProvider;
  private Provider<CommentRepository> commentRepositoryProvider;
  private Provider<CognitoCachingCredentialsProvider> provideCredProvider;
  private Provider<AmazonS3Client> provideS3ClientProvider;
  private Provider<TransferUtility> provideTransferUtilityProvider;
  /**
   * One RecordingUpdater shared by the preview, idol feeds, public feeds, my recordings and user
   * presenters.
   */
  private Provider<RecordingUpdater> recordingUpdaterProvider;

  /**
   * Only build() calls this. The assert is checked only when the JVM runs with assertions enabled;
   * otherwise a null builder would surface as a NullPointerException when initialize reads its
   * modules.
   */
  private DaggerAppComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  /**
   * Entry point: callers must set at least appModule on the returned Builder before build(), or
   * build() throws.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Wires providers only; a factory or ScopedProvider builds nothing until its get() runs. Order
   * matters because each create call receives the current value of the fields passed to it, so a
   * provider must be assigned above every line that passes it, or the dependent factory would
   * capture null and fail on its first get().
   */
  private void initialize(final Builder builder) {

    // Application comes first because preferences, database, file stores, both players, the asset
    // manager, the ffmpeg helper and the Amazon credentials all depend on it.
    this.provideApplicationProvider = ScopedProvider.create(AppModule_ProvideApplicationFactory.create(builder.appModule));
    this.appPreferencesProvider = ScopedProvider.create(AppPreferences_Factory.create(provideApplicationProvider));
    // Retrofit chain starts here: log and Gson first, then the converter wrapping Gson, then the
    // RestAdapter built from log and converter, then the API service created from the adapter.
    // Each step needs the previous providers already assigned.
    this.provideLogProvider = ScopedProvider.create(ApiModule_ProvideLogFactory.create(builder.apiModule));
    this.provideGsonProvider = ScopedProvider.create(ApiModule_ProvideGsonFactory.create(builder.apiModule));
    this.provideGsonConverterProvider = ScopedProvider.create(ApiModule_ProvideGsonConverterFactory.create(builder.apiModule, provideGsonProvider));
    this.provideGlyphApiRestAdapterProvider = ScopedProvider.create(ApiModule_ProvideGlyphApiRestAdapterFactory.create(builder.apiModule, provideLogProvider, provideGsonConverterProvider));
    this.provideGlyphApiServiceProvider = ScopedProvider.create(ApiModule_ProvideGlyphApiServiceFactory.create(builder.apiModule, provideGlyphApiRestAdapterProvider));
    // The comment mapper factory is passed in unwrapped, and the result is not cached either, so
    // both mapper levels stay uncached.
    this.recordingMapperProvider = RecordingMapper_Factory.create(CommentMapper_Factory.create());
    // Cached list mapper built from a song mapper and the uncached recording mapper; the facade
    // receives this cached provider, so the list mapper itself is created once.
    this.listResponseMapperProvider = ScopedProvider.create(ListResponseMapper_Factory.create(SongMapper_Factory.create(), recordingMapperProvider));
    // ApiFacade receives the service plus song, recording, user, comment and list-response
    // mappers; the song, user and comment factories go in without a ScopedProvider wrapper, while
    // the list mapper is the cached one.
    this.apiFacadeProvider = ScopedProvider.create(ApiFacade_Factory.create(provideGlyphApiServiceProvider, ph.com.galdezo.glyphkaraoke.data.entity.mapper.SongMapper_Factory.create(), recordingMapperProvider, UserMapper_Factory.create(), ph.com.galdezo.glyphkaraoke.data.entity.mapper.CommentMapper_Factory.create(), listResponseMapperProvider));
    // One database instance, shared by the song and recording repositories, so both read and write
    // through the same object.
    this.glyphDatabaseProvider = ScopedProvider.create(GlyphDatabase_Factory.create(provideApplicationProvider));
    this.songFileStoreProvider = ScopedProvider.create(SongFileStore_Factory.create());
    // Song repository combines the local database, the remote facade, a song mapper and the song
    // file store; the featured, promo, sing, song library and public songs presenters and the
    // downloader all share it.
    this.songRepositoryProvider = ScopedProvider.create(SongRepository_Factory.create(glyphDatabaseProvider, apiFacadeProvider, ph.com.galdezo.glyphkaraoke.data.entity.mapper.SongMapper_Factory.create(), songFileStoreProvider));
    this.lyricsFileStoreProvider = ScopedProvider.create(LyricsFileStore_Factory.create(provideApplicationProvider));
    this.lyricsRepositoryProvider = ScopedProvider.create(LyricsRepository_Factory.create(lyricsFileStoreProvider));
    // The downloader needs the facade, both the song and lyrics repositories and preferences, so
    // it must come after all of them; the splash screen, download presenter and sing presenter all
    // receive this one instance.
    this.songDownloaderProvider = ScopedProvider.create(SongDownloader_Factory.create(provideApplicationProvider, apiFacadeProvider, songRepositoryProvider, lyricsRepositoryProvider, appPreferencesProvider));
    // The first argument injects the superclass members; passing noOp skips that step, then the
    // splash screen's own fields receive preferences and the downloader.
    this.splashActivityMembersInjector = SplashActivity_MembersInjector.create(MembersInjectors.noOp(), appPreferencesProvider, songDownloaderProvider);
    // Cached Facebook CallbackManager, so the Facebook login fragment and the preview fragment
    // share one instance.
    this.provideCallbackManagerProvider = ScopedProvider.create(AppModule_ProvideCallbackManagerFactory.create(builder.appModule));
    this.providePlayListProvider = ScopedProvider.create(AppModule_ProvidePlayListFactory.create(builder.appModule));
    this.providePromoSongsProvider = ScopedProvider.create(AppModule_ProvidePromoSongsFactory.create(builder.appModule));
    // MediaPlayer, GKFPlayer and the asset manager are set up before KaraokePlayer, which takes
    // all three together with the application and the shared playlist.
    this.provideMediaPlayerProvider = ScopedProvider.create(AppModule_ProvideMediaPlayerFactory.create(builder.appModule));
    this.gKFPlayerProvider = ScopedProvider.create(GKFPlayer_Factory.create(provideApplicationProvider));
    this.provideAssetManagerProvider = ScopedProvider.create(AppModule_ProvideAssetManagerFactory.create(builder.appModule, provideApplicationProvider));
    this.karaokePlayerProvider = ScopedProvider.create(KaraokePlayer_Factory.create(provideApplicationProvider, provideMediaPlayerProvider, gKFPlayerProvider, provideAssetManagerProvider, providePlayListProvider));
    // Ffmpeg helper, built from AppModule and the application; only the sing presenter receives
    // it.
    this.provideFfmpegUtilProvider = ScopedProvider.create(AppModule_ProvideFfmpegUtilFactory.create(builder.appModule, provideApplicationProvider));
    this.recordingFileStoreProvider = ScopedProvider.create(RecordingFileStore_Factory.create(provideApplicationProvider));
    // Recording repository joins the database, the recording file store and the remote facade; the
    // sing, preview, idol feeds, offline recordings, public feeds and my recordings presenters all
    // share it.
    this.recordingRepositoryProvider = ScopedProvider.create(RecordingRepository_Factory.create(glyphDatabaseProvider, recordingFileStoreProvider, apiFacadeProvider));
    // Comment repository depends only on the facade and is consumed only by the preview presenter.
    this.commentRepositoryProvider = ScopedProvider.create(CommentRepository_Factory.create(apiFacadeProvider));
    // Amazon chain: credentials from the application, then the S3 client from the credentials,
    // then the transfer utility from the client and application; only the preview presenter
    // consumes the transfer utility.
    this.provideCredProvider = ScopedProvider.create(AmazonModule_ProvideCredProviderFactory.create(builder.amazonModule, provideApplicationProvider));
    this.provideS3ClientProvider = ScopedProvider.create(AmazonModule_ProvideS3ClientFactory.create(builder.amazonModule, provideCredProvider));
    this.provideTransferUtilityProvider = ScopedProvider.create(AmazonModule_ProvideTransferUtilityFactory.create(builder.amazonModule, provideS3ClientProvider, provideApplicationProvider));
    // getFactory() takes no dependencies; the ScopedProvider wrapper turns it into one updater
    // shared by several presenters.
    this.recordingUpdaterProvider = ScopedProvider.create(RecordingUpdater_Factory.getFactory());
  }

  /**
   * KaraokeApp gets no fields from this component; the no-op injector leaves the instance
   * unchanged.
   */
  @Override
  public final void inject(KaraokeApp application) {
    MembersInjectors.noOp().injectMembers(application);
  }

  /**
   * Uses the top-level splash injector, so preferences and downloader come from the same cached
   * providers the subcomponents use.
   */
  @Override
  public final void inject(SplashActivity splashActivity) {
    splashActivityMembersInjector.injectMembers(splashActivity);
  }

  /**
   * No fields are set here; ApiFacade's dependencies reach it through apiFacadeProvider's
   * constructor arguments instead.
   */
  @Override
  public final void inject(ApiFacade apiFacade) {
    MembersInjectors.noOp().injectMembers(apiFacade);
  }

  /**
   * Likewise a no-op, since the downloader is constructed with its dependencies by
   * songDownloaderProvider.
   */
  @Override
  public final void inject(SongDownloader songDownloader) {
    MembersInjectors.noOp().injectMembers(songDownloader);
  }

  /**
   * Every call returns a new activity subcomponent; each keeps its own injectors but reads this
   * component's cached providers, so app-wide objects stay shared across all of them.
   */
  @Override
  public final ActivityComponent plus(ActivityModule module) {
    return new ActivityComponentImpl(module);
  }

  /**
   * Every call returns a new fragment subcomponent with its own cached presenters; a presenter is
   * reused only within one returned instance, while app-wide providers remain shared across all
   * instances.
   */
  @Override
  public final FragmentComponent plus(FragmentModule module) {
    return new FragmentComponentImpl(module);
  }

  /**
   * Inner, non-static class, so each instance reads the enclosing component's provider fields.
   * Only HomeActivity receives injected fields here; every other activity inject is a no-op.
   */
  private final class ActivityComponentImpl implements ActivityComponent {
    private MembersInjector<HomeActivity> homeActivityMembersInjector;
    private MembersInjector<SplashActivity> splashActivityMembersInjector;
    private final ActivityModule activityModule;

    /**
     * A null module fails before anything is stored or wired.
     */
    private ActivityComponentImpl(ActivityModule module) {
      if (module == null) {
        throw new NullPointerException();
      }
      this.activityModule = module;
      initialize();
    }

    private void initialize() {
      // The home screen receives only the shared preferences.
      this.homeActivityMembersInjector = HomeActivity_MembersInjector.create(MembersInjectors.noOp(), appPreferencesProvider);
      this.splashActivityMembersInjector = SplashActivity_MembersInjector.create(MembersInjectors.noOp(), appPreferencesProvider, songDownloaderProvider);
    }

    /**
     * The activities from here on, apart from HomeActivity, get no fields from this component; the
     * no-op injector leaves each one as it is.
     */
    @Override
    public final void inject(FBLoginActivity fbLoginActivity) {
      MembersInjectors.noOp().injectMembers(fbLoginActivity);
    }

    @Override
    public final void inject(LoginActivity loginActivity) {
      MembersInjectors.noOp().injectMembers(loginActivity);
    }

    @Override
    public final void inject(RegisterActivity registerActivity) {
      MembersInjectors.noOp().injectMembers(registerActivity);
    }

    @Override
    public final void inject(DownloadActivity downloadActivity) {
      MembersInjectors.noOp().injectMembers(downloadActivity);
    }

    /**
     * The only activity in this subcomponent with injected fields.
     */
    @Override
    public final void inject(HomeActivity homeActivity) {
      homeActivityMembersInjector.injectMembers(homeActivity);
    }

    @Override
    public final void inject(SingActivity singActivity) {
      MembersInjectors.noOp().injectMembers(singActivity);
    }

    @Override
    public final void inject(PreviewActivity previewActivity) {
      MembersInjectors.noOp().injectMembers(previewActivity);
    }

    @Override
    public final void inject(LocalRecordingsActivity localRecordingsActivity) {
      MembersInjectors.noOp().injectMembers(localRecordingsActivity);
    }

    @Override
    public final void inject(SongLibraryActivity songLibraryActivity) {
      MembersInjectors.noOp().injectMembers(songLibraryActivity);
    }

    @Override
    public final void inject(PublicSongsActivity publicSongsActivity) {
      MembersInjectors.noOp().injectMembers(publicSongsActivity);
    }

    @Override
    public final void inject(MyRecordingsActivity myRecordingsActivity) {
      MembersInjectors.noOp().injectMembers(myRecordingsActivity);
    }

    @Override
    public final void inject(IdolFeedsActivity idolFeedsActivity) {
      MembersInjectors.noOp().injectMembers(idolFeedsActivity);
    }

    @Override
    public final void inject(AccountActivity accountActivity) {
      MembersInjectors.noOp().injectMembers(accountActivity);
    }

    @Override
    public final void inject(UserActivity userActivity) {
      MembersInjectors.noOp().injectMembers(userActivity);
    }

    @Override
    public final void inject(AddMobileActivity addMobileActivity) {
      MembersInjectors.noOp().injectMembers(addMobileActivity);
    }

    @Override
    public final void inject(AdActivity adActivity) {
      MembersInjectors.noOp().injectMembers(adActivity);
    }
  }

  /**
   * Presenter providers here are cached per FragmentComponentImpl instance, except
   * OperatorBillingPresenter, which is built anew on each get(); fragment injectors pull their
   * presenters from these providers.
   */
  private final class FragmentComponentImpl implements FragmentComponent {
    private Provider<FBLoginPresenter> fBLoginPresenterProvider;
    private MembersInjector<FBLoginFragment> fBLoginFragmentMembersInjector;
    private MembersInjector<LoginFragment> loginFragmentMembersInjector;
    private MembersInjector<RegisterFragment> registerFragmentMembersInjector;
    private Provider<DownloadPresenter> downloadPresenterProvider;
    private MembersInjector<DownloadFragment> downloadFragmentMembersInjector;
    private Provider<FeaturedSongsPresenter> featuredSongsPresenterProvider;
    private MembersInjector<FeaturedSongsFragment> featuredSongsFragmentMembersInjector;
    private Provider<PromoSongsPresenter> promoSongsPresenterProvider;
    private MembersInjector<PromoSongsFragment> promoSongsFragmentMembersInjector;
    /**
     * The Fragment from FragmentModule, cached, so the sing and preview presenters created in this
     * subcomponent receive the same Fragment object.
     */
    private Provider<Fragment> provideFragmentProvider;
    private Provider<SingPresenter> singPresenterProvider;
    private MembersInjector<SingFragment> singFragmentMembersInjector;
    private Provider<PreviewPresenter> previewPresenterProvider;
    private MembersInjector<PreviewFragment> previewFragmentMembersInjector;
    private Provider<IdolFeedsPresenter> idolFeedsPresenterProvider;
    private MembersInjector<IdolFeedsFragment> idolFeedsFragmentMembersInjector;
    private Provider<OfflineRecordingsPresenter> offlineRecordingsPresenterProvider;
    private MembersInjector<OfflineRecordingsFragment> offlineRecordingsFragmentMembersInjector;
    private Provider<SongLibraryPresenter> songLibraryPresenterProvider;
    private MembersInjector<SongLibraryFragment> songLibraryFragmentMembersInjector;
    private Provider<PublicSongsPresenter> publicSongsPresenterProvider;
    private MembersInjector<PublicSongsFragment> publicSongsFragmentMembersInjector;
    private Provider<PublicFeedsPresenter> publicFeedsPresenterProvider;
    private MembersInjector<PublicFeedsFragment> publicFeedsFragmentMembersInjector;
    private Provider<MyRecordingsPresenter> myRecordingsPresenterProvider;
    private MembersInjector<MyRecordingsFragment> myRecordingsFragmentMembersInjector;
    private Provider<UserPresenter> userPresenterProvider;
    private MembersInjector<UserFragment> userFragmentMembersInjector;
    private Provider<AccountPresenter> accountPresenterProvider;
    private MembersInjector<AccountFragment> accountFragmentMembersInjector;
    private Provider<AddMobilePresenter> addMobilePresenterProvider;
    private MembersInjector<AddMobileFragment> addMobileFragmentMembersInjector;
    private Provider<OperatorBillingPresenter> operatorBillingPresenterProvider;
    private MembersInjector<OperatorBillingDialog> operatorBillingDialogMembersInjector;
    private final FragmentModule fragmentModule;
    private MembersInjector<SplashActivity> splashActivityMembersInjector;

    /**
     * A null module fails fast. The two init methods assign different fields, so their order does
     * not change the result.
     */
    private FragmentComponentImpl(FragmentModule module) {
      if (module == null) {
        throw new NullPointerException();
      }
      this.fragmentModule = module;
      initialize();
      initialize1();
    }

    /**
     * Each presenter provider is assigned just before the fragment injector that takes it, so the
     * injector captures a non-null provider; app-wide providers are read from the enclosing
     * component.
     */
    private void initialize() {
      // The presenter needs the facade and preferences; the fragment then receives the presenter,
      // preferences and the shared CallbackManager.
      this.fBLoginPresenterProvider = ScopedProvider.create(FBLoginPresenter_Factory.create(MembersInjectors.noOp(), apiFacadeProvider, appPreferencesProvider));
      this.fBLoginFragmentMembersInjector = FBLoginFragment_MembersInjector.create(MembersInjectors.noOp(), fBLoginPresenterProvider, appPreferencesProvider, provideCallbackManagerProvider);
      // Login and register fragments have no presenter and take the facade directly.
      this.loginFragmentMembersInjector = LoginFragment_MembersInjector.create(MembersInjectors.noOp(), apiFacadeProvider, appPreferencesProvider);
      this.registerFragmentMembersInjector = RegisterFragment_MembersInjector.create(MembersInjectors.noOp(), apiFacadeProvider);
      // Download presenter wraps the same downloader instance that the splash screen and sing
      // presenter receive.
      this.downloadPresenterProvider = ScopedProvider.create(DownloadPresenter_Factory.create(MembersInjectors.noOp(), songDownloaderProvider, appPreferencesProvider));
      this.downloadFragmentMembersInjector = DownloadFragment_MembersInjector.create(MembersInjectors.noOp(), downloadPresenterProvider);
      // Featured songs presenter reads the song repository, writes to the shared playlist, and
      // also takes preferences and the facade.
      this.featuredSongsPresenterProvider = ScopedProvider.create(FeaturedSongsPresenter_Factory.create(MembersInjectors.noOp(), songRepositoryProvider, providePlayListProvider, appPreferencesProvider, apiFacadeProvider));
      this.featuredSongsFragmentMembersInjector = FeaturedSongsFragment_MembersInjector.create(MembersInjectors.noOp(), featuredSongsPresenterProvider);
      // Same inputs as the featured songs presenter plus the shared promo list.
      this.promoSongsPresenterProvider = ScopedProvider.create(PromoSongsPresenter_Factory.create(MembersInjectors.noOp(), songRepositoryProvider, providePlayListProvider, appPreferencesProvider, apiFacadeProvider, providePromoSongsProvider));
      this.promoSongsFragmentMembersInjector = PromoSongsFragment_MembersInjector.create(MembersInjectors.noOp(), promoSongsPresenterProvider);
      // Must be assigned before the sing and preview presenters, which both take it.
      this.provideFragmentProvider = ScopedProvider.create(FragmentModule_ProvideFragmentFactory.create(fragmentModule));
      // The sing presenter has the widest dependency set: application, fragment, playlist, player,
      // downloader, preferences, ffmpeg helper and both the song and recording repositories.
      this.singPresenterProvider = ScopedProvider.create(SingPresenter_Factory.create(MembersInjectors.noOp(), provideApplicationProvider, provideFragmentProvider, providePlayListProvider, karaokePlayerProvider, songDownloaderProvider, appPreferencesProvider, provideFfmpegUtilProvider, songRepositoryProvider, recordingRepositoryProvider));
      this.singFragmentMembersInjector = SingFragment_MembersInjector.create(MembersInjectors.noOp(), singPresenterProvider);
      // Preview needs the recording and comment repositories, facade, preferences, application,
      // the fragment, the S3 transfer utility and the shared updater.
      this.previewPresenterProvider = ScopedProvider.create(PreviewPresenter_Factory.create(MembersInjectors.noOp(), recordingRepositoryProvider, commentRepositoryProvider, apiFacadeProvider, appPreferencesProvider, provideApplicationProvider, provideFragmentProvider, provideTransferUtilityProvider, recordingUpdaterProvider));
      // The preview fragment also takes the CallbackManager shared with the Facebook login
      // fragment.
      this.previewFragmentMembersInjector = PreviewFragment_MembersInjector.create(MembersInjectors.noOp(), previewPresenterProvider, provideCallbackManagerProvider);
      this.idolFeedsPresenterProvider = ScopedProvider.create(IdolFeedsPresenter_Factory.create(MembersInjectors.noOp(), appPreferencesProvider, recordingRepositoryProvider, recordingUpdaterProvider));
      this.idolFeedsFragmentMembersInjector = IdolFeedsFragment_MembersInjector.create(MembersInjectors.noOp(), idolFeedsPresenterProvider);
      // Offline recordings presenter depends only on the recording repository.
      this.offlineRecordingsPresenterProvider = ScopedProvider.create(OfflineRecordingsPresenter_Factory.create(MembersInjectors.noOp(), recordingRepositoryProvider));
      this.offlineRecordingsFragmentMembersInjector = OfflineRecordingsFragment_MembersInjector.create(MembersInjectors.noOp(), offlineRecordingsPresenterProvider);
      this.songLibraryPresenterProvider = ScopedProvider.create(SongLibraryPresenter_Factory.create(MembersInjectors.noOp(), songRepositoryProvider, providePlayListProvider));
      this.songLibraryFragmentMembersInjector = SongLibraryFragment_MembersInjector.create(MembersInjectors.noOp(), songLibraryPresenterProvider);
      this.publicSongsPresenterProvider = ScopedProvider.create(PublicSongsPresenter_Factory.create(MembersInjectors.noOp(), songRepositoryProvider, providePlayListProvider));
      this.publicSongsFragmentMembersInjector = PublicSongsFragment_MembersInjector.create(MembersInjectors.noOp(), publicSongsPresenterProvider);
      this.publicFeedsPresenterProvider = ScopedProvider.create(PublicFeedsPresenter_Factory.create(MembersInjectors.noOp(), recordingRepositoryProvider, appPreferencesProvider, recordingUpdaterProvider));
      // The public feeds fragment also reads preferences directly, besides its presenter.
      this.publicFeedsFragmentMembersInjector = PublicFeedsFragment_MembersInjector.create(MembersInjectors.noOp(), publicFeedsPresenterProvider, appPreferencesProvider);
      this.myRecordingsPresenterProvider = ScopedProvider.create(MyRecordingsPresenter_Factory.create(MembersInjectors.noOp(), recordingRepositoryProvider, recordingUpdaterProvider));
      this.myRecordingsFragmentMembersInjector = MyRecordingsFragment_MembersInjector.create(MembersInjectors.noOp(), myRecordingsPresenterProvider);
      this.userPresenterProvider = ScopedProvider.create(UserPresenter_Factory.create(MembersInjectors.noOp(), apiFacadeProvider, appPreferencesProvider, recordingUpdaterProvider));
      this.userFragmentMembersInjector = UserFragment_MembersInjector.create(MembersInjectors.noOp(), userPresenterProvider);
      this.accountPresenterProvider = ScopedProvider.create(AccountPresenter_Factory.create(MembersInjectors.noOp(), appPreferencesProvider, apiFacadeProvider));
      // The account fragment, like public feeds, gets preferences alongside its presenter.
      this.accountFragmentMembersInjector = AccountFragment_MembersInjector.create(MembersInjectors.noOp(), accountPresenterProvider, appPreferencesProvider);
      this.addMobilePresenterProvider = ScopedProvider.create(AddMobilePresenter_Factory.create(MembersInjectors.noOp(), appPreferencesProvider, apiFacadeProvider));
      this.addMobileFragmentMembersInjector = AddMobileFragment_MembersInjector.create(MembersInjectors.noOp(), addMobilePresenterProvider);
      // Not wrapped in ScopedProvider: each get(), and so each OperatorBillingDialog injection,
      // builds a new presenter.
      this.operatorBillingPresenterProvider = OperatorBillingPresenter_Factory.create(MembersInjectors.noOp(), apiFacadeProvider, appPreferencesProvider, providePromoSongsProvider);
      this.operatorBillingDialogMembersInjector = OperatorBillingDialog_MembersInjector.create(MembersInjectors.noOp(), operatorBillingPresenterProvider);
    }

    /**
     * Builds a splash-screen injector from the outer preferences and downloader providers.
     */
    private void initialize1() {
      this.splashActivityMembersInjector = SplashActivity_MembersInjector.create(MembersInjectors.noOp(), appPreferencesProvider, songDownloaderProvider);
    }

    /**
     * Each fragment inject delegates to its injector; because presenters are cached in this
     * subcomponent, two fragments of the same type injected through one instance share a
     * presenter.
     */
    @Override
    public final void inject(FBLoginFragment fbLoginFragment) {
      fBLoginFragmentMembersInjector.injectMembers(fbLoginFragment);
    }

    @Override
    public final void inject(LoginFragment loginFragment) {
      loginFragmentMembersInjector.injectMembers(loginFragment);
    }

    @Override
    public final void inject(RegisterFragment registerFragment) {
      registerFragmentMembersInjector.injectMembers(registerFragment);
    }

    @Override
    public final void inject(DownloadFragment downloadFragment) {
      downloadFragmentMembersInjector.injectMembers(downloadFragment);
    }

    @Override
    public final void inject(FeaturedSongsFragment featuredSongsFragment) {
      featuredSongsFragmentMembersInjector.injectMembers(featuredSongsFragment);
    }

    @Override
    public final void inject(PromoSongsFragment promoSongsFragment) {
      promoSongsFragmentMembersInjector.injectMembers(promoSongsFragment);
    }

    @Override
    public final void inject(SingFragment singFragment) {
      singFragmentMembersInjector.injectMembers(singFragment);
    }

    @Override
    public final void inject(PreviewFragment previewFragment) {
      previewFragmentMembersInjector.injectMembers(previewFragment);
    }

    @Override
    public final void inject(IdolFeedsFragment idolFeedsFragment) {
      idolFeedsFragmentMembersInjector.injectMembers(idolFeedsFragment);
    }

    @Override
    public final void inject(OfflineRecordingsFragment offlineRecordingsFragment) {
      offlineRecordingsFragmentMembersInjector.injectMembers(offlineRecordingsFragment);
    }

    @Override
    public final void inject(SongLibraryFragment songLibraryFragment) {
      songLibraryFragmentMembersInjector.injectMembers(songLibraryFragment);
    }

    @Override
    public final void inject(PublicSongsFragment publicSongsFragment) {
      publicSongsFragmentMembersInjector.injectMembers(publicSongsFragment);
    }

    @Override
    public final void inject(PublicFeedsFragment publicFeedsFragment) {
      publicFeedsFragmentMembersInjector.injectMembers(publicFeedsFragment);
    }

    @Override
    public final void inject(MyRecordingsFragment myRecordingsFragment) {
      myRecordingsFragmentMembersInjector.injectMembers(myRecordingsFragment);
    }

    @Override
    public final void inject(UserFragment userFragment) {
      userFragmentMembersInjector.injectMembers(userFragment);
    }

    @Override
    public final void inject(AccountFragment accountFragment) {
      accountFragmentMembersInjector.injectMembers(accountFragment);
    }

    @Override
    public final void inject(AddMobileFragment addMobileFragment) {
      addMobileFragmentMembersInjector.injectMembers(addMobileFragment);
    }

    /**
     * AdFragment has no injected fields; the no-op injector leaves it unchanged.
     */
    @Override
    public final void inject(AdFragment adFragment) {
      MembersInjectors.noOp().injectMembers(adFragment);
    }

    /**
     * Receives a fresh presenter on every call, unlike the fragments, whose presenters are cached.
     */
    @Override
    public final void inject(OperatorBillingDialog operatorBillingDialog) {
      operatorBillingDialogMembersInjector.injectMembers(operatorBillingDialog);
    }
  }

  /**
   * Collects modules before build(); setters can be called in any order, and a later call replaces
   * an earlier module.
   */
  public static final class Builder {
    private AppModule appModule;
    private ApiModule apiModule;
    private AmazonModule amazonModule;

    /**
     * Private, so instances come only from DaggerAppComponent.builder().
     */
    private Builder() {
    }

    /**
     * AppModule is mandatory because it supplies the Application that most bindings need; the
     * other two are created with no-argument constructors when absent. Example:
     * builder().appModule(m).build() ends with a new ApiModule and a new AmazonModule before the
     * component is wired.
     */
    public final AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException("appModule must be set");
      }
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      if (amazonModule == null) {
        this.amazonModule = new AmazonModule();
      }
      return new DaggerAppComponent(this);
    }

    /**
     * Null is rejected right here with the module name in the message, rather than later at
     * build().
     */
    public final Builder appModule(AppModule appModule) {
      if (appModule == null) {
        throw new NullPointerException("appModule");
      }
      this.appModule = appModule;
      return this;
    }

    /**
     * Optional; replaces the default ApiModule that build() would otherwise create.
     */
    public final Builder apiModule(ApiModule apiModule) {
      if (apiModule == null) {
        throw new NullPointerException("apiModule");
      }
      this.apiModule = apiModule;
      return this;
    }

    /**
     * Optional; replaces the default AmazonModule that build() would otherwise create.
     */
    public final Builder amazonModule(AmazonModule amazonModule) {
      if (amazonModule == null) {
        throw new NullPointerException("amazonModule");
      }
      this.amazonModule = amazonModule;
      return this;
    }
  }
}
