/*
 * Wraps a Context and the NotificationManager obtained from it at construction. The channel id,
 * tag set, ChannelHolder instance and two lock objects are static, so every instance shares them.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;

import java.util.HashSet;

public final class NotificationHelper{
    public static String channelId;
    public static HashSet tags = new HashSet<>();

    public static final Object instanceLock = new Object();
    public final Context context;
    public final NotificationManager notificationManager;
    public static ChannelHolder instance;
    public static final Object tagLock = new Object();

    public NotificationHelper(Context context){
        this.context = context;
        this.notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
