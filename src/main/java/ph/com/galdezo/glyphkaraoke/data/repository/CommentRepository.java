/*
 * Holds the ApiFacade passed to its @Inject constructor, and @Singleton lets one injector share a
 * single instance.
 */
package ph.com.galdezo.glyphkaraoke.data.repository;

import javax.inject.Inject;
import javax.inject.Singleton;

import ph.com.galdezo.glyphkaraoke.data.network.ApiFacade;

@Singleton
public class CommentRepository {

    public final ApiFacade apiFacade;

    @Inject
    public CommentRepository(ApiFacade apiFacade) {
        this.apiFacade = apiFacade;
    }
}
