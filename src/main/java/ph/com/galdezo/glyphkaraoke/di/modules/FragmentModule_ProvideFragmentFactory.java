/*
 * Factory whose get() returns the Fragment held by FragmentModule, the same instance on every
 * call.
 */
package ph.com.galdezo.glyphkaraoke.di.modules;

import android.support.v4.app.Fragment;

import dagger.internal.Factory;

public final class FragmentModule_ProvideFragmentFactory implements Factory<Fragment> {
  private final FragmentModule module;

  public FragmentModule_ProvideFragmentFactory(FragmentModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Fragment get() {
    return module.provideFragment();
  }

  /**
   * Static helper that wraps the module in a new factory.
   */
  public static Factory<Fragment> create(FragmentModule module) {
    return new FragmentModule_ProvideFragmentFactory(module);
  }
}
