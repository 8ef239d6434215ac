/*
 * Dagger module that exposes the Fragment given at construction as a @FragmentScope binding.
 */
package ph.com.galdezo.glyphkaraoke.di.modules;

import android.support.v4.app.Fragment;

import dagger.Module;
import dagger.Provides;

import ph.com.galdezo.glyphkaraoke.di.FragmentScope;

@Module
public class FragmentModule {
    private final Fragment fragment;

    public FragmentModule(Fragment fragment) {
        this.fragment = fragment;
    }

    @Provides @FragmentScope
    Fragment provideFragment() {
        return fragment;
    }
}
