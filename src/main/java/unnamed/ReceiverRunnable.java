package unnamed;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;

/**
 * Mode 0 only reads a static field of the receiver. Other modes do nothing.
 */
public final class ReceiverRunnable implements Runnable{
	public final int mode;

	@Override
	public final void run(){
		switch(this.mode){
			case 0:
				int i = AlarmManagerSchedulerBroadcastReceiver.a;
				break;
			default:
				break;
		}
	}

	public ReceiverRunnable(){
		this.mode = 0;
	}

	/**
	 * The callback and timeout are ignored; only param is kept.
	 */
	public ReceiverRunnable(ResultCallback3 resultCallback, long timeoutMillis, int param){
		this.mode = param;
	}
}
