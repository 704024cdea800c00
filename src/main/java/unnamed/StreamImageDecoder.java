package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.InputStream;

/**
 * Decodes an image stream and shows it in an ImageView.
 */
public final class StreamImageDecoder {
    public static final String TAG = "StreamImageDecoder";
    public final InputStream stream;

    public StreamImageDecoder(InputStream stream) {
        this.stream = stream;
    }

    /** Throws when the bytes are no image the platform can decode; the view is then left as it was. */
    public void into(ImageView view) {
        // Reads from the stream, which is not closed here.
        Bitmap bitmap = BitmapFactory.decodeStream(this.stream);
        // decodeStream returns null for bytes it cannot decode.
        if (bitmap == null) {
            throw new IllegalArgumentException("The stream holds no decodable image");
        }
        view.setImageBitmap(bitmap);
    }
}
