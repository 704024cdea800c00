/*
 * Plays two roles, chosen by constructor. As the save button (first constructor), onClick
 * validates the form and hands a second-constructor instance, with itself as callback, to
 * EpgSourceManager.execute. That instance's run downloads the URL into a ".part" file, checks it
 * is XMLTV, moves it over the source's XML file and posts MultiTaskRunnable 11 with the callback
 * and source to the main handler; every failure reaches the callback through postResult. As
 * callback, onReloaded swaps the edited source for the saved one and closes the dialog, while
 * onError brings the form back with a toast.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.belsatec.player.Activities.EpgSourcesActivity;
import com.belsatec.player.GetterSetter.EpgSource;
import com.belsatec.player.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Kind 1 is the save button of the EPG source dialog: it checks the name and URL, downloads the
 * source and, once it is in, stores it (in place of the edited one) and has it read and mapped.
 * Kind 0 is that download, run in the background: the URL's XMLTV goes to the source's file, only
 * when it is valid, and the callback hears the source or the error.
 */
public final class EpgSaveListener implements View.OnClickListener, Runnable, ResultCallback3 {
    /**
     * The first constructor takes kind from its caller; the second always sets 0.
     */
    public final int kind;
    public EpgSourcesActivity activity;
    public EditText nameField;
    public EditText urlField;
    public EpgSource sourceToEdit;
    public ProgressBar progressBar;
    public View contentLayout;
    /**
     * manager, source and callback are set only by the second constructor; the dialog fields only
     * by the first.
     */
    public EpgSourceManager manager;
    public EpgSource source;
    public ResultCallback3 callback;

    public EpgSaveListener(EpgSourcesActivity activity, EditText nameField, EditText urlField, EpgSource sourceToEdit,
                           ProgressBar progressBar, View contentLayout, int kind) {
        this.activity = activity;
        this.nameField = nameField;
        this.urlField = urlField;
        this.sourceToEdit = sourceToEdit;
        this.progressBar = progressBar;
        this.contentLayout = contentLayout;
        this.kind = kind;
    }

    public EpgSaveListener(EpgSourceManager manager, EpgSource source, ResultCallback3 callback) {
        this.manager = manager;
        this.source = source;
        this.callback = callback;
        this.kind = 0;
    }

    @Override
    public void onClick(View view) {
        String name = nameField.getText().toString().trim();
        String url = urlField.getText().toString().trim();
        EpgSourceManager sources = activity.sourceRepository;
        if (name.isEmpty()) {
            Toast.makeText(activity, activity.getString(R.string.epg_source_please_enter_name), Toast.LENGTH_SHORT).show();
        } else if (url.isEmpty()) {
            Toast.makeText(activity, activity.getString(R.string.epg_source_please_enter_url), Toast.LENGTH_SHORT).show();
        } else if (sources.hasSource(name) && (sourceToEdit == null || !sourceToEdit.getName().equalsIgnoreCase(name))) {
            Toast.makeText(activity, activity.getString(R.string.epg_source_name_exists), Toast.LENGTH_SHORT).show();
        } else {
            // The form stays hidden behind the spinner until onReloaded or onError runs.
            progressBar.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            // A new EpgSource from the typed name and URL; the edited source is removed only in
            // onReloaded, after the download succeeded.
            EpgSourceManager.execute(new EpgSaveListener(sources, new EpgSource(name, url), this));
        }
    }

    @Override
    public void run() {
        File xmlFile = manager.getXmlFile(source.getKey());
        // Downloading to a side file means a failed or invalid download never overwrites the XML
        // already stored.
        File partFile = new File(xmlFile.getAbsolutePath() + ".part");
        InputStream in = null;
        BufferedOutputStream out = null;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(source.getUrl()).openConnection();
            // 15 s to connect and 60 s between reads; a timeout throws and lands in the catch
            // block.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(60000);
            int code = connection.getResponseCode();
            // Any status but 200 is reported as e.g. "HTTP 404", with nothing written.
            if (code != HttpURLConnection.HTTP_OK) {
                connection.disconnect();
                EpgSourceManager.postResult(callback, "HTTP " + code);
                return;
            }
            in = new BufferedInputStream(connection.getInputStream(), 65536);
            out = new BufferedOutputStream(new FileOutputStream(partFile), 65536);
            byte[] buffer = new byte[65536];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
            // Closed before the check so every byte is on disk, then nulled so finally does not
            // close it a second time.
            EpgSourceManager.closeQuietly(out);
            out = null;
            if (!EpgSourceManager.isValidEpgFile(partFile)) {
                partFile.delete();
                EpgSourceManager.postResult(callback, "Not a valid XMLTV EPG");
                return;
            }
            // The old file goes first because renameTo can fail onto an existing file; if the
            // rename still fails, the content is copied and the part file removed.
            xmlFile.delete();
            if (!partFile.renameTo(xmlFile)) {
                EpgSourceManager.copyFile(partFile, xmlFile);
                partFile.delete();
            }
            EpgSourceManager.mainHandler.post(new MultiTaskRunnable(11, callback, source));
        } catch (Exception e) {
            partFile.delete();
            // Falls back to the exception's toString when it carries no message.
            EpgSourceManager.postResult(callback, e.getMessage() == null ? e.toString() : e.getMessage());
        } finally {
            EpgSourceManager.closeQuietly(out);
            EpgSourceManager.closeQuietly(in);
        }
    }

    @Override
    public void onReloaded(EpgSource saved) {
        EpgSourceManager sources = activity.sourceRepository;
        if (sourceToEdit != null) {
            // Every stored source named like the edited one, ignoring case, is removed and the
            // list saved before the new source is added.
            ArrayList<EpgSource> list = sources.loadSources();
            Iterator<EpgSource> iterator = list.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getName().equalsIgnoreCase(sourceToEdit.getName())) {
                    iterator.remove();
                }
            }
            sources.saveSources(list);
            // A new key would leave the old file and programme rows behind, so both are deleted;
            // with the same key the download has already replaced the file.
            if (!sourceToEdit.getKey().equals(saved.getKey())) {
                sources.getXmlFile(sourceToEdit.getKey()).delete();
                EpgDatabaseHelper.getInstance(activity).deleteSource(sourceToEdit.getKey());
            }
        }
        sources.addSource(saved);
        activity.editDialog.dismiss();
        // The saved source then goes to a PlayerEngineHandler of kind 2, the same handler the
        // reload button uses.
        new PlayerEngineHandler(2, activity).onReloaded(saved);
    }

    @Override
    public void onError(String message) {
        // Brings the form back so the user can correct the name or URL and save again.
        progressBar.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        Toast.makeText(activity, activity.getString(R.string.epg_source_error_downloading, message), Toast.LENGTH_LONG).show();
    }
}
