package unnamed;

/**
 * The alarm receiver's completion callback: every mode does nothing.
 */
public final class ReceiverRunnable implements Runnable{
	public final int mode;

	@Override
	public final void run(){
		switch(this.mode){
			case 0:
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
