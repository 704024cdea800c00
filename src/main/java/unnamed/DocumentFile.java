package unnamed;

import android.net.Uri;
import android.provider.DocumentsContract;

import androidx.fragment.app.FragmentActivity;

import java.io.File;

public abstract class DocumentFile {
  public final DocumentFile parentFile;

  /**
   * Create a new document that wraps the given {@link File}.
   */
  public static FileDocumentFile fromFile(File file) {
    return new FileDocumentFile(null, file);
  }

  /**
   * Create a new document that wraps the given tree {@link Uri}.
   */
  public static TreeDocumentFile fromTreeUri(FragmentActivity context, Uri treeUri) {
    return new TreeDocumentFile(null, context, DocumentsContract.buildDocumentUriUsingTree(treeUri,
            DocumentsContract.getTreeDocumentId(treeUri)));
  }

  public DocumentFile(DocumentFile parentFile) {
    this.parentFile = parentFile;
  }

    /**
     * Whether this document is a file.
     *
     * @return true for a file
     */
    public abstract boolean isFile();
    /**
     * Whether this document is a directory.
     *
     * @return true for a directory
     */
    public abstract boolean isDirectory();
    /**
     * Lists the documents inside this one.
     *
     * @return the child documents
     */
    public abstract DocumentFile[] listFiles();
  /**
   * Returns a {@link Uri} for this document.
   */
  public abstract Uri getUri();
    /**
     * Gets name.
     *
     * @return the name
     */
    public abstract String getName();
    /**
     * Gets type.
     *
     * @return the type
     */
    public abstract String getType();
    /**
     * Returns the last modified time.
     *
     * @return last modified time
     */

    public abstract long lastModified();
}
