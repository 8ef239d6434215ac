/*
 * Runtime-retained scope annotation that FragmentComponent carries as its scope marker.
 */
package ph.com.galdezo.glyphkaraoke.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface FragmentScope {
}
