/*
 * Builds CommentRepository instances for Dagger: create wraps a Provider<ApiFacade>, and each
 * get() call asks that provider for a facade and builds a new repository around it.
 */
package ph.com.galdezo.glyphkaraoke.data.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import ph.com.galdezo.glyphkaraoke.data.network.ApiFacade;

public final class CommentRepository_Factory implements Factory<CommentRepository> {
  private final Provider<ApiFacade> apiFacadeProvider;

  private CommentRepository_Factory(Provider<ApiFacade> apiFacadeProvider) {
    // Checked only when the JVM runs with assertions enabled; otherwise a null provider fails
    // later inside get().
    assert apiFacadeProvider != null;
    this.apiFacadeProvider = apiFacadeProvider;
  }

  @Override
  public CommentRepository get() {
    return new CommentRepository(apiFacadeProvider.get());
  }

  public static Factory<CommentRepository> create(Provider<ApiFacade> apiFacadeProvider) {
    return new CommentRepository_Factory(apiFacadeProvider);
  }
}
