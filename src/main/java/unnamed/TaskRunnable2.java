/*
 * Runs one of several small UI or network jobs, picked by taskType, against target with payload as
 * its argument. Each case casts target and payload to the types it needs, so a wrong pairing
 * throws ClassCastException. Cases 0 to 3 act on a splash screen, 4 to 6 forward video renderer
 * events to a dispatcher, and the rest update VPN screens. Case 8 downloads a WireGuard config
 * over HTTP and reports the result with runOnUiThread, using a new TaskRunnable2 of type 9 on
 * failure, so it has to run off the main thread.
 */
package unnamed;

import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.google.android.exoplayer2.video.VideoSize;
import com.belsatec.player.Activities.SplashActivity;
import com.belsatec.player.R;
import com.belsatec.player.vpnFiles.VpnConnectionActivity;
import com.belsatec.player.vpnFiles.WireGuardActivity;
import com.belsatec.player.vpnFiles.WireGuardConnectionActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicBoolean;

public final class TaskRunnable2 implements Runnable {
    public final int taskType;
    public final Object target;
    public final Object payload;

    public TaskRunnable2(int taskType, Object target, Object payload) {
        this.taskType = taskType;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void run() {
        Object data = this.payload;
        Object host = this.target;
        switch (this.taskType) {
            case 0:
                int i = SplashActivity.zeroValue;
                SplashActivity splashActivity = (SplashActivity) host;
                splashActivity.getClass();
                // compareAndSet succeeds only while the shared flag is still false, then leaves it
                // true. So the watchdog acts at most once, and not at all if the flag was already
                // set.
                if (((AtomicBoolean) data).compareAndSet(false, true)) {
                    Log.w("SplashActivity", "Firebase fetch watchdog fired after 25s — falling back to cached config");
                    // A finishing or destroyed activity is left alone. Otherwise the cached config
                    // is tried first, and the network error shows only when useCachedConfig
                    // returns false.
                    if (!splashActivity.isFinishing() && !splashActivity.isDestroyed()) {
                        if (!splashActivity.useCachedConfig()) {
                            splashActivity.showNetworkError(new Exception("Firebase fetch timed out (no callback fired)"));
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            // Cases 1 to 3 share one error layout: they hide status, progress and logo, then show
            // errorText and the retry button. They differ only in the message: a plain string, an
            // Exception's message in a format string, or a Throwable's class name and message.
            case 1:
                SplashActivity splashActivity2 = (SplashActivity) host;
                splashActivity2.errorText.setText((String) data);
                splashActivity2.statusText.setVisibility(View.GONE);
                splashActivity2.progressBar.setVisibility(View.GONE);
                splashActivity2.centerLogoView.setVisibility(View.GONE);
                splashActivity2.errorText.setVisibility(View.VISIBLE);
                splashActivity2.showRetryButton();
                return;
            case 2:
                SplashActivity splashActivity3 = (SplashActivity) host;
                splashActivity3.errorText.setText(splashActivity3.getString(R.string.error_config_error_format, ((Exception) data).getMessage()));
                splashActivity3.statusText.setVisibility(View.GONE);
                splashActivity3.progressBar.setVisibility(View.GONE);
                splashActivity3.centerLogoView.setVisibility(View.GONE);
                splashActivity3.errorText.setVisibility(View.VISIBLE);
                splashActivity3.showRetryButton();
                return;
            case 3:
                SplashActivity splashActivity4 = (SplashActivity) host;
                TextView textView = splashActivity4.errorText;
                Throwable th = (Throwable) data;
                textView.setText("Error: " + th.getClass().getSimpleName() + " - " + th.getMessage());
                splashActivity4.statusText.setVisibility(View.GONE);
                splashActivity4.progressBar.setVisibility(View.GONE);
                splashActivity4.centerLogoView.setVisibility(View.GONE);
                splashActivity4.errorText.setVisibility(View.VISIBLE);
                splashActivity4.showRetryButton();
                return;
            // Cases 4 to 6 pass the payload straight to the matching EventDispatcher callback.
            case 4:
                ((VideoRendererEventListener.EventDispatcher) host).videoSizeChanged((VideoSize) data);
                return;
            case 5:
                ((VideoRendererEventListener.EventDispatcher) host).decoderReleased((String) data);
                return;
            case 6:
                ((VideoRendererEventListener.EventDispatcher) host).videoCodecError((Exception) data);
                return;
            case 7:
                // A null statusView makes this case do nothing; otherwise the address is shown
                // masked.
                TextView textView2 = ((VpnConnectionActivity) host).statusView;
                if (textView2 != null) {
                    textView2.setText(ChooserConfigBuilder.maskAddress((String) data));
                    return;
                }
                return;
            case 8:
                String configUrl = (String) data;
                int i2 = WireGuardActivity.zeroValue;
                WireGuardActivity wireGuardActivity = (WireGuardActivity) host;
                wireGuardActivity.getClass();
                try {
                    // Connect and read timeouts are 10 seconds each; a timeout, like any other
                    // failure, lands in the catch below.
                    HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(configUrl).openConnection();
                    httpURLConnection.setConnectTimeout(10000);
                    httpURLConnection.setReadTimeout(10000);
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
                    StringBuilder sb = new StringBuilder();
                    // Lines are joined again with "\n" because readLine drops line endings, and
                    // the whole text is then trimmed.
                    while (true) {
                        String readLine = bufferedReader.readLine();
                        if (readLine == null) {
                            break;
                        }
                        sb.append(readLine);
                        sb.append("\n");
                    }
                    bufferedReader.close();
                    httpURLConnection.disconnect();
                    String trim = sb.toString().trim();
                    // Text without an "[Interface]" section is rejected through a type 11
                    // FocusRequestTask on the UI thread.
                    if (!trim.contains("[Interface]")) {
                        wireGuardActivity.runOnUiThread(new FocusRequestTask(11, wireGuardActivity));
                        return;
                    }
                    String m = WireGuardActivity.summarizeConfig(trim);
                    // 47 is the '/' character, so the name is the last path segment with any
                    // ".conf" suffix removed; "x/y/home.conf" gives "home". A URL ending in '/'
                    // gives an empty name, which becomes "WireGuard".
                    String substring = configUrl.substring(configUrl.lastIndexOf(47) + 1);
                    if (substring.endsWith(".conf")) {
                        substring = substring.substring(0, substring.length() - 5);
                    }
                    if (substring.isEmpty()) {
                        substring = "WireGuard";
                    }
                    // The name, the config text and its summary go to the UI thread together as a
                    // type 12 TaskRunnable.
                    wireGuardActivity.runOnUiThread(new TaskRunnable(wireGuardActivity, substring, trim, m, 12));
                    return;
                } catch (Exception e) {
                    wireGuardActivity.runOnUiThread(new TaskRunnable2(9, wireGuardActivity, e));
                    return;
                }
            case 9:
                int i3 = WireGuardActivity.zeroValue;
                WireGuardActivity wireGuardActivity2 = (WireGuardActivity) host;
                // Cases 9, 10 and the default check isFinishing and isDestroyed first, so the
                // views of a closing activity are not touched.
                if (!wireGuardActivity2.isFinishing() && !wireGuardActivity2.isDestroyed()) {
                    wireGuardActivity2.progressView.setVisibility(View.GONE);
                    Toast.makeText(wireGuardActivity2, wireGuardActivity2.getString(R.string.wg_download_failed, ((Exception) data).getMessage()), Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            case 10:
                int i4 = WireGuardConnectionActivity.zeroValue;
                WireGuardConnectionActivity wireGuardConnectionActivity = (WireGuardConnectionActivity) host;
                if (!wireGuardConnectionActivity.isFinishing() && !wireGuardConnectionActivity.isDestroyed()) {
                    // Marks the connection as down and resets the button label before
                    // updateButtonState runs, so that call sees connected as false.
                    wireGuardConnectionActivity.connected = false;
                    wireGuardConnectionActivity.statusText.setText(wireGuardConnectionActivity.getString(R.string.wg_error));
                    wireGuardConnectionActivity.connectButton.setText(wireGuardConnectionActivity.getString(R.string.wg_connect_now));
                    wireGuardConnectionActivity.updateButtonState();
                    Toast.makeText(wireGuardConnectionActivity, wireGuardConnectionActivity.getString(R.string.vpn_error_prefix, ((Exception) data).getMessage()), Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            // Any other taskType lands here and shows the masked address in detailText when that
            // view exists.
            default:
                int i5 = WireGuardConnectionActivity.zeroValue;
                WireGuardConnectionActivity wireGuardConnectionActivity2 = (WireGuardConnectionActivity) host;
                if (!wireGuardConnectionActivity2.isFinishing() && !wireGuardConnectionActivity2.isDestroyed() && (textView = wireGuardConnectionActivity2.detailText) != null) {
                    textView.setText(ChooserConfigBuilder.maskAddress((String) data));
                    return;
                }
                return;
        }
    }
}
