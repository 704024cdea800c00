/*
 * Callable that runs one of two FirebaseRemoteConfig calls on a stored config, chosen by mode, and
 * returns that call's result as a plain Object.
 */
package unnamed;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.concurrent.Callable;

public final class ConfigInfoCallable implements Callable {
  public final int mode;
  public final FirebaseRemoteConfig config;

  public ConfigInfoCallable(FirebaseRemoteConfig firebaseRemoteConfig, int i) {
    this.mode = i;
    this.config = firebaseRemoteConfig;
  }

  @Override
  public final Object call() {
    // Any non-zero mode returns getInfo; zero resets the config.
    if (this.mode != 0) {
      return this.config.getInfo();
    }
    return this.config.reset();
  }
}
