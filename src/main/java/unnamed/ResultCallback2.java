/*
 * Binder-style interface that delivers a single Status result through onResult.
 */
package unnamed;

import android.os.IInterface;

import com.google.android.gms.common.api.Status;

public interface ResultCallback2 extends IInterface
{
	 void onResult(Status status);
}
