/*
 * Inserts received clip content into a TextView's editable text. Content whose source is 2 is
 * returned untouched. Otherwise each clip item is coerced to text and inserted at the selection,
 * and null is returned.
 */
package unnamed;

import android.content.ClipData;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import java.util.Objects;

public final class ReceiveContentHandler implements ReceiveContentListener {
    @Override
    public final Message onReceiveContent(View view, Message message) {
        if (Log.isLoggable("ReceiveContent", 3)) Objects.toString(message);
        if (message.content.getSource() == 2) {
            return message;
        }
        DropContent content = message.content;
        ClipData clip = content.getClipData();
        int flags = content.getFlags();
        TextView textView = (TextView) view;
        Editable editable = (Editable) textView.getText();
        Context context = textView.getContext();
        boolean replaced = false;
        for (int i = 0; i < clip.getItemCount(); i++) {
            ClipData.Item item = clip.getItemAt(i);
            CharSequence text;
            // flag 1 asks for plain text, so styling is dropped
            if ((flags & 1) != 0) {
                text = item.coerceToText(context);
                if (text instanceof Spanned) text = text.toString();
            } else {
                text = item.coerceToStyledText(context);
            }
            if (text == null) continue;
            if (!replaced) {
                int selStart = Selection.getSelectionStart(editable);
                int selEnd = Selection.getSelectionEnd(editable);
                // Start and end are ordered and clamped to zero: a reversed selection 5..2
                // replaces 2..5, and a missing selection (-1) inserts at 0.
                int start = Math.max(0, Math.min(selStart, selEnd));
                int end = Math.max(0, Math.max(selStart, selEnd));
                // Placing the cursor at end before the replace moves it after the inserted text,
                // where later items are appended.
                Selection.setSelection(editable, end);
                editable.replace(start, end, text);
                replaced = true;
            } else {
                // Each later item goes after a newline at the current cursor.
                editable.insert(Selection.getSelectionEnd(editable), "\n");
                editable.insert(Selection.getSelectionEnd(editable), text);
            }
        }
        return null;
    }
}
