/*
 * Finishes splash-screen startup from remote configuration values in two passes of the same
 * Runnable. Mode 0 turns the DNS JSON array into a shuffled host list, asks the activity to pick a
 * host, and saves the host list as candidates. On failure it posts SplashTaskRunnable 9 to the UI
 * thread; otherwise it posts a mode 1 instance carrying the chosen host and the remaining JSON
 * arrays as String arrays. Mode 1 writes every setting to SharedPreferences and settles the base
 * URL. It then initialises shared managers, starts the branding fetch, loads logo and background
 * images, sets the night mode, and either plays the intro video or continues startup directly.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.widget.VideoView;

import com.belsatec.player.Activities.SplashActivity;
import com.belsatec.player.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;

import org.json.JSONArray;
import org.json.JSONException;

import kotlin.collections.ArraysKt;

public final class SplashSetupTask implements Runnable {
   public final SplashActivity activity;
   /**
    * Typed Object because it holds a JSONArray in mode 0 and a String[] in mode 1. The same holds
    * for versionHistory, a JSONArray or a String, and for wordsLock.
    */
   public final Object blockedPackages;
   public final String burlDefault;
   public final boolean authShowUsername;
   public final boolean authShowActivation;
   public final boolean mobLoadEach;
   public final boolean allowedDownloads;
   public final String vpnAlertTitle;
   public final String themeBackground;
   public final boolean tvLoadEach;
   public final String appVersion;
   public final boolean tmdbFirebaseActive;
   public final String vpnAlertMessage;
   public final boolean matchShadulesEnabled;
   public final boolean authAllowMethodSwitch;
   public final String logoUrl;
   public final boolean adultLock;
   public final String primaryMethod;
   public final String appLink;
   public final String tmdbFirebaseKey;
   public final boolean vpnDetectionEnabled;
   public final String introVideo;
   public final String matchShadulesLink;
   public final Object versionHistory;
   public final Object wordsLock;
   public final String adultPin;
   public final boolean hideAdult;
   public final int authCodeLength;
   // Mode 0 picks the base URL and posts a mode 1 task, which stores the settings.
   public final int mode;

   /**
    * Mode 0 constructor: takes the raw JSON arrays from the remote config. It keeps each value in a
    * field by position, not by name (the DNS entries in wordsLock, the app version in logoUrl and so
    * on); mode 0 hands each field on to the mode 1 parameter that its value belongs to.
    */
   public SplashSetupTask(SplashActivity activity, JSONArray dnsEntries, String appVersion, String appLink, JSONArray wordsLock, JSONArray blockedPackages, boolean allowedDownloads, boolean tvLoadEach, boolean mobLoadEach, String logoUrl, String themeBackground, String introVideo, boolean adultLock, boolean hideAdult, String adultPin, boolean authShowUsername, boolean authShowActivation, boolean authAllowMethodSwitch, String primaryMethod, int authCodeLength, boolean vpnDetectionEnabled, String vpnAlertTitle, String vpnAlertMessage, boolean matchShadulesEnabled, String matchShadulesLink, String tmdbFirebaseKey, boolean tmdbFirebaseActive, String versionHistory) {
      this.mode = 0;
      this.activity = activity;
      this.wordsLock = dnsEntries;
      this.logoUrl = appVersion;
      this.themeBackground = appLink;
      this.blockedPackages = wordsLock;
      this.versionHistory = blockedPackages;
      this.allowedDownloads = allowedDownloads;
      this.tvLoadEach = tvLoadEach;
      this.mobLoadEach = mobLoadEach;
      this.introVideo = logoUrl;
      this.burlDefault = themeBackground;
      this.adultPin = introVideo;
      this.adultLock = adultLock;
      this.hideAdult = hideAdult;
      this.primaryMethod = adultPin;
      this.authShowUsername = authShowUsername;
      this.authShowActivation = authShowActivation;
      this.authAllowMethodSwitch = authAllowMethodSwitch;
      this.vpnAlertTitle = primaryMethod;
      this.authCodeLength = authCodeLength;
      this.vpnDetectionEnabled = vpnDetectionEnabled;
      this.vpnAlertMessage = vpnAlertTitle;
      this.matchShadulesLink = vpnAlertMessage;
      this.matchShadulesEnabled = matchShadulesEnabled;
      this.appVersion = matchShadulesLink;
      this.appLink = tmdbFirebaseKey;
      this.tmdbFirebaseActive = tmdbFirebaseActive;
      this.tmdbFirebaseKey = versionHistory;
   }

   /**
    * Mode 1 constructor: each argument goes to the field of the same name. wordsLock and
    * blockedPackages are already String arrays, and burlDefault is the host chosen in mode 0.
    */
   public SplashSetupTask(SplashActivity activity, boolean allowedDownloads, boolean tvLoadEach, boolean mobLoadEach, String logoUrl, String themeBackground, String introVideo, String burlDefault, boolean adultLock, boolean hideAdult, String adultPin, String[] wordsLock, boolean authShowUsername, boolean authShowActivation, boolean authAllowMethodSwitch, String primaryMethod, int authCodeLength, boolean vpnDetectionEnabled, String vpnAlertTitle, String vpnAlertMessage, String[] blockedPackages, boolean matchShadulesEnabled, String matchShadulesLink, String appVersion, String appLink, String tmdbFirebaseKey, boolean tmdbFirebaseActive, String versionHistory) {
      this.mode = 1;
      this.activity = activity;
      this.allowedDownloads = allowedDownloads;
      this.tvLoadEach = tvLoadEach;
      this.mobLoadEach = mobLoadEach;
      this.logoUrl = logoUrl;
      this.themeBackground = themeBackground;
      this.introVideo = introVideo;
      this.burlDefault = burlDefault;
      this.adultLock = adultLock;
      this.hideAdult = hideAdult;
      this.adultPin = adultPin;
      this.wordsLock = wordsLock;
      this.authShowUsername = authShowUsername;
      this.authShowActivation = authShowActivation;
      this.authAllowMethodSwitch = authAllowMethodSwitch;
      this.primaryMethod = primaryMethod;
      this.authCodeLength = authCodeLength;
      this.vpnDetectionEnabled = vpnDetectionEnabled;
      this.vpnAlertTitle = vpnAlertTitle;
      this.vpnAlertMessage = vpnAlertMessage;
      this.blockedPackages = blockedPackages;
      this.matchShadulesEnabled = matchShadulesEnabled;
      this.matchShadulesLink = matchShadulesLink;
      this.appVersion = appVersion;
      this.appLink = appLink;
      this.tmdbFirebaseKey = tmdbFirebaseKey;
      this.tmdbFirebaseActive = tmdbFirebaseActive;
      this.versionHistory = versionHistory;
   }

   /**
    * The three Object fields are read into locals first, because what they hold depends on which
    * constructor set the mode.
    */
   @Override
   public void run() {
      Object blocked = blockedPackages;
      Object words = wordsLock;
      Object history = versionHistory;
      switch (this.mode) {
         case 0:
            {
               int zeroValue = SplashActivity.zeroValue;
               SplashActivity activity = this.activity;
               ArrayList list = new ArrayList<>();
               int index = 0;
               // Each DNS entry is read as a string. An entry that getString rejects is logged and
               // skipped, so the list can be shorter than the array.
               while (true) {
                  JSONArray dnsJson = (JSONArray) words;
                  if (index >= dnsJson.length()) {
                     break;
                  }
                  try {
                     list.add(dnsJson.getString(index));
                  } catch (Exception e) {
                     e.printStackTrace();
                  }
                  index++;
               }
               // Shuffling changes the order in which candidates reach pickFastestHost and the
               // order in which non-selected hosts are saved.
               Collections.shuffle(list);
               // SplashTaskRunnable 8 is posted to the UI thread before host selection starts.
               activity.runOnUiThread(new SplashTaskRunnable(activity, 8));
               String username = activity.panelUsername;
               String selected;
               // Only when both the panel username and password are non-empty is pickFastestHost
               // first called with true. If that returns an empty string, it is retried with
               // false. pickFastestHost must return a non-null string, and empty means no host.
               if (username != null && !username.isEmpty()) {
                  String panelPassword = activity.panelPassword;
                  if (panelPassword != null && !panelPassword.isEmpty()) {
                     selected = activity.pickFastestHost(list, true);
                     if (selected.isEmpty()) {
                        Log.w("SplashActivity", "no candidate answered player_api.php — falling back to the reachability race");
                        selected = activity.pickFastestHost(list, false);
                     }
                  } else {
                     selected = activity.pickFastestHost(list, false);
                  }
               } else {
                  selected = activity.pickFastestHost(list, false);
               }
               try {
                  // The candidate list puts the selected host first, then every other non-empty
                  // host in shuffled order. For example, list [b, a, c] with a selected gives
                  // "a,b,c". Any failure while saving is swallowed so startup goes on.
                  StringBuilder builder = new StringBuilder();
                  if (!selected.isEmpty()) {
                     builder.append(selected);
                  }
                  for (String host : (ArrayList<String>) list) {
                     if (host != null && !host.isEmpty() && !host.equals(selected)) {
                        if (builder.length() > 0) {
                           builder.append(',');
                        }
                        builder.append(host);
                     }
                  }
                  AppConfig.provider.get(activity.getApplicationContext()).saveCandidates(builder.toString());
               } catch (Throwable e) {
               }
               // With no host selected, only SplashTaskRunnable 9 is posted, and none of the mode
               // 1 settings are written.
               if (selected.isEmpty()) {
                  activity.runOnUiThread(new SplashTaskRunnable(activity, 9));
               } else {
                  JSONArray wordsLockJson = (JSONArray) blocked;
                  String[] wordsLockArray;
                  // A missing JSON array becomes an empty String array. An entry that getString
                  // rejects stays null in the array.
                  if (wordsLockJson != null) {
                     wordsLockArray = new String[wordsLockJson.length()];
                     for (int position = 0; position < wordsLockJson.length(); position++) {
                        try {
                           wordsLockArray[position] = wordsLockJson.getString(position);
                        } catch (JSONException e) {
                        }
                     }
                  } else {
                     wordsLockArray = new String[0];
                  }
                  JSONArray blockedJson = (JSONArray) history;
                  String[] blockedArray;
                  if (blockedJson != null) {
                     blockedArray = new String[blockedJson.length()];
                     for (int position = 0; position < blockedJson.length(); position++) {
                        try {
                           blockedArray[position] = blockedJson.getString(position);
                        } catch (JSONException e) {
                        }
                     }
                  } else {
                     blockedArray = new String[0];
                  }
                  boolean tmdbActive = this.tmdbFirebaseActive;
                  String historyText = this.tmdbFirebaseKey;
                  // The mode 1 task runs on the UI thread. Each field is passed to the parameter
                  // its value came from, and the selected host becomes burlDefault.
                  activity.runOnUiThread(new SplashSetupTask(activity, this.allowedDownloads, this.tvLoadEach, this.mobLoadEach, this.introVideo, this.burlDefault, this.adultPin, selected, this.adultLock, this.hideAdult, this.primaryMethod, wordsLockArray, this.authShowUsername, this.authShowActivation, this.authAllowMethodSwitch, this.vpnAlertTitle, this.authCodeLength, this.vpnDetectionEnabled, this.vpnAlertMessage, this.matchShadulesLink, blockedArray, this.matchShadulesEnabled, this.appVersion, this.logoUrl, this.themeBackground, this.appLink, tmdbActive, historyText));
               }
               return;
            }
         default:
            {
               int zeroValue = SplashActivity.zeroValue;
               SplashActivity activity = this.activity;
               // A finishing or destroyed activity gets nothing: no preferences are written, no
               // views are touched and startup does not continue.
               if (!activity.isFinishing() && !activity.isDestroyed()) {
                  ConfigFactory factory = AppConfig.provider;
                  AppConfig config = factory.get(activity.getApplicationContext());
                  SharedPreferences prefs = config.prefs;
                  // Each setting is written through its own editor and apply(), so the disk writes
                  // happen asynchronously.
                  SharedPreferences.Editor allowedDownloadsEditor = prefs.edit();
                  allowedDownloadsEditor.putBoolean("allowed_downloads", this.allowedDownloads);
                  allowedDownloadsEditor.apply();
                  SharedPreferences.Editor tvLoadEditor = prefs.edit();
                  tvLoadEditor.putBoolean("tv_load_each", this.tvLoadEach);
                  tvLoadEditor.apply();
                  SharedPreferences.Editor mobLoadEditor = prefs.edit();
                  mobLoadEditor.putBoolean("mob_load_each", this.mobLoadEach);
                  mobLoadEditor.apply();
                  String logoUrl = this.logoUrl;
                  // logo_url and theme_background are replaced only when StringChecks.isBlank
                  // returns false; otherwise the stored value stays and is read back further down.
                  if (!StringChecks.isBlank(logoUrl)) {
                     SharedPreferences.Editor logoEditor = prefs.edit();
                     logoEditor.putString("logo_url", logoUrl);
                     logoEditor.apply();
                  }
                  SharedPreferences.Editor themeControlEditor = prefs.edit();
                  // theme_control is always set to "dark", whatever the remote values are.
                  themeControlEditor.putString("theme_control", "dark");
                  themeControlEditor.apply();
                  String themeBackground = this.themeBackground;
                  if (!StringChecks.isBlank(themeBackground)) {
                     SharedPreferences.Editor themeBackgroundEditor = prefs.edit();
                     themeBackgroundEditor.putString("theme_background", themeBackground);
                     themeBackgroundEditor.apply();
                  }
                  String introVideo = this.introVideo;
                  SharedPreferences.Editor introVideoEditor = prefs.edit();
                  // intro_video is written unconditionally, so an empty value clears a previous
                  // one.
                  introVideoEditor.putString("intro_video", introVideo);
                  introVideoEditor.apply();
                  String themeBackgroundValue = "";
                  // A previously stored burl_verified takes priority over the freshly selected
                  // host, both as the base URL and as the value later put in panelBaseUrl.
                  String burlVerified = prefs.getString("burl_verified", "");
                  if (burlVerified == null) {
                     burlVerified = "";
                  }
                  boolean empty = burlVerified.isEmpty();
                  String burlDefault = this.burlDefault;
                  if (!empty) {
                     AppUtils2.shorten(burlDefault);
                     config.saveBaseUrl(burlVerified);
                     try {
                        // The saved candidates are rebuilt with the verified URL first, followed
                        // by the trimmed, non-blank entries of burl_candidates other than it. For
                        // example, verified "x" and stored "y, x ,z" give "x,y,z". Failures are
                        // swallowed.
                        StringBuilder builder = new StringBuilder(burlVerified);
                        String candidates = prefs.getString("burl_candidates", "");
                        for (String candidate : (candidates == null ? "" : candidates).split(",")) {
                           if (candidate != null && !candidate.trim().isEmpty()
                                 && !candidate.trim().equals(burlVerified)) {
                              builder.append(',');
                              builder.append(candidate.trim());
                           }
                        }
                        config.saveCandidates(builder.toString());
                     } catch (Throwable e) {
                     }
                  } else {
                     // Without a verified URL, the host chosen in mode 0 becomes the base URL and
                     // is carried on as burlVerified.
                     config.saveBaseUrl(burlDefault);
                     burlVerified = burlDefault;
                  }
                  String matchShadulesLink = this.matchShadulesLink;
                  SharedPreferences.Editor matchShadulesEditor = prefs.edit();
                  matchShadulesEditor.putBoolean("match_shadules_enabled", this.matchShadulesEnabled);
                  matchShadulesEditor.putString("match_shadules_link", matchShadulesLink);
                  matchShadulesEditor.apply();
                  String tmdbKey = this.tmdbFirebaseKey;
                  SharedPreferences.Editor tmdbEditor = prefs.edit();
                  tmdbEditor.putString("tmdb_firebase_key", tmdbKey);
                  tmdbEditor.putBoolean("tmdb_firebase_active", this.tmdbFirebaseActive);
                  tmdbEditor.apply();
                  String historyText = (String) history;
                  // version_history is only written when non-empty, so an empty value keeps the
                  // stored one.
                  if (historyText != null && !historyText.isEmpty()) {
                     SharedPreferences.Editor historyEditor = prefs.edit();
                     historyEditor.putString("version_history", historyText);
                     historyEditor.apply();
                  }
                  // app_version, app_link and the adult PIN (as parentalPassword) go to the
                  // private "LPTV_PREF" file, while the other settings go to config.prefs. The
                  // same PIN is also saved there as adult_pin.
                  SharedPreferences.Editor appEditor = activity.getSharedPreferences("LPTV_PREF", 0).edit().putString("app_version", this.appVersion).putString("app_link", this.appLink);
                  String adultPin = this.adultPin;
                  appEditor.putString("parentalPassword", adultPin).apply();
                  String[] wordsArray = (String[]) words;
                  SharedPreferences.Editor wordsEditor = prefs.edit();
                  // Converting the arrays to sets drops duplicate entries.
                  wordsEditor.putStringSet("words_lock", ArraysKt.toSet(wordsArray));
                  wordsEditor.putBoolean("adult_lock", this.adultLock);
                  wordsEditor.putBoolean("hide_adult", this.hideAdult);
                  wordsEditor.putString("adult_pin", adultPin);
                  wordsEditor.apply();
                  String primaryMethod = this.primaryMethod;
                  SharedPreferences.Editor authEditor = prefs.edit();
                  authEditor.putBoolean("auth_show_username_password", this.authShowUsername);
                  authEditor.putBoolean("auth_show_activation_code", this.authShowActivation);
                  authEditor.putBoolean("auth_allow_method_switch", this.authAllowMethodSwitch);
                  authEditor.putString("auth_primary_method", primaryMethod);
                  authEditor.putInt("auth_code_length", this.authCodeLength);
                  authEditor.apply();
                  String vpnAlertTitle = this.vpnAlertTitle;
                  String vpnAlertMessage = this.vpnAlertMessage;
                  String[] blockedArray = (String[]) blocked;
                  SharedPreferences.Editor vpnEditor = prefs.edit();
                  vpnEditor.putBoolean("vpn_detection_enabled", this.vpnDetectionEnabled);
                  vpnEditor.putString("vpn_alert_title", vpnAlertTitle);
                  vpnEditor.putString("vpn_alert_message", vpnAlertMessage);
                  vpnEditor.putStringSet("blocked_packages", ArraysKt.toSet(blockedArray));
                  vpnEditor.apply();
                  // The three managers are initialised only after all preferences above have been
                  // queued.
                  MetadataCache.getInstance().init(activity);
                  PurchaseManager.getInstance().init(activity);
                  ProgressManager.getInstance().init(activity);
                  PendingRequests pending = PendingRequests.getInstance();
                  // The audio_delay cache is loaded only once per PendingRequests instance. A null
                  // result becomes an empty map, and loaded stops later runs from reading it
                  // again.
                  if (!pending.loaded) {
                     Context applicationContext = activity.getApplicationContext();
                     pending.context = applicationContext;
                     HashMap map = (HashMap) AppUtils4.readSerializedCache(applicationContext, "audio_delay");
                     if (map == null) {
                        map = new HashMap<>();
                     }
                     pending.delays = map;
                     pending.loaded = true;
                     map.size();
                  }
                  activity.panelBaseUrl = burlVerified;
                  Context applicationContext = activity.getApplicationContext();
                  // The logo and background are read back from preferences, so a blank remote
                  // value falls back to what was stored earlier. Both are handed to
                  // TaskDispatcher2 on BrandingExecutor.
                  String logoUrlPref = prefs.getString("logo_url", "");
                  if (logoUrlPref == null) {
                     logoUrlPref = "";
                  }
                  String themeBackgroundPref = prefs.getString("theme_background", "");
                  if (themeBackgroundPref != null) {
                     themeBackgroundValue = themeBackgroundPref;
                  }
                  ExecutorService executor = BrandingExecutor.EXECUTOR;
                  if (applicationContext != null) {
                     Context appContext = applicationContext.getApplicationContext();
                     TaskDispatcher2 task = new TaskDispatcher2(appContext, logoUrlPref, 2, themeBackgroundValue);
                     BrandingExecutor.EXECUTOR.execute(task);
                  }
                  // Both config getters must return non-null strings. A non-empty logo is loaded
                  // into both logo views, and a non-empty background into the splash background.
                  String primaryLogo = config.getLogoUrl();
                  String secondaryLogo = config.getBackgroundUrl();
                  if (!primaryLogo.isEmpty()) {
                     Context appContext = activity.getApplicationContext();
                     ImageLoader loader = ImageLoader.instance;
                     loader.with(appContext).load(primaryLogo).into(activity.logoView);
                     loader.with(activity.getApplicationContext()).load(primaryLogo).into(activity.centerLogoView);
                  }
                  if (!secondaryLogo.isEmpty()) {
                     Context appContext = activity.getApplicationContext();
                     ImageLoader.instance.with(appContext).load(secondaryLogo).into(activity.splashBackground);
                  }
                  // Theme mode 1 selects night mode 2 and the "darkImage" choice; any other mode
                  // selects 1 and "lightImage". Both choices default to "default".
                  if (factory.get(activity).getThemeMode() == 1) {
                     ThemeManager.setNightMode(2);
                     AppUtils2.selectedCategory = activity.getSharedPreferences("LPTV_PREF", 0)
                           .getString("darkImage", "default");
                  } else {
                     ThemeManager.setNightMode(1);
                     AppUtils2.selectedCategory = activity.getSharedPreferences("LPTV_PREF", 0)
                           .getString("lightImage", "default");
                  }
                  // When an intro video is set, it plays and the rest of startup is left to the
                  // video listeners. Otherwise the update check and startup continue at once.
                  if (!introVideo.isEmpty()) {
                     VideoView videoView = activity.findViewById(R.id.video_splash);
                     videoView.setVideoURI(Uri.parse(introVideo));
                     videoView.start();
                     videoView.setOnPreparedListener(new SplashVideoPreparedListener(activity));
                     videoView.setOnCompletionListener(new VideoCompletionListener(activity, videoView));
                     videoView.setOnErrorListener(new SplashVideoErrorListener(activity, videoView));
                  } else {
                     activity.checkForUpdate();
                     activity.continueStartup();
                  }
               }
               return;
            }
      }
   }
}
