package ph.com.galdezo.glyphkaraoke.di;

/**
 * Use this interface to provide a dependency injector component
 * to the current context (i.e. Activity)
 */
public interface HasComponent<C> {
    /**
     * C is the component type, so callers get it without a cast.
     */
    C getComponent();
}
