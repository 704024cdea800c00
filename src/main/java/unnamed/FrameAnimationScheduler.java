/*
 * Schedules animated-frame loads. The constructor assembles an image request whose model is the
 * FrameDecoder. loadNextFrame advances the decoder and submits that request into a
 * DelayedFrameTarget stamped with the time the frame is due. Results are routed through a Handler
 * on the main looper with a FrameHandlerCallback. isStarted and isLoadingFrame gate loading, so no
 * new load starts while one is marked in progress.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public final class FrameAnimationScheduler {
	public DelayedFrameTarget pendingRequest;
	public boolean isCleared;
	public boolean isStarted;
	public boolean isLoadingFrame;
	public final FrameCallback frameCallback;
	public final FrameDecoder decoder;
	public final Handler handler;
	public ImageRequestBuilder requestBuilder;

	public FrameAnimationScheduler(Context context, FrameCallback callback, FrameDecoder decoder, int width, int height) {
		BitmapCache arrayPool = ImageLoader.get(context).bitmapCache;
		PlayerEngineHandler playerEngine = new PlayerEngineHandler(11, arrayPool);
		ModelLoaderProvider loader = new ModelLoaderProvider(1);
		DashboardFocusGroup encoder = DashboardFocusGroup.INSTANCE;
		ImageRequestManager glide = ManagerRetriever.INSTANCE.get(context);
		IdentityTranscoder transcoder = IdentityTranscoder.INSTANCE;
		ImageLoader glideContext = glide.imageLoader;
		// Provider that turns a FrameDecoder model into a Bitmap. It is combined with the model
		// loader and the identity transcoder into the request's load provider.
		DecodeProvider provider = glideContext.findLoadProvider(FrameDecoder.class, Bitmap.class);
		StaticLoadProvider factory = new StaticLoadProvider(loader, transcoder, provider);
		ImageLifecycle lifecycle = glide.lifecycle;
		Context ctx = glide.context;
		Class<FrameDecoder> modelClass = FrameDecoder.class;
		Class<Bitmap> resourceClass = Bitmap.class;
		PendingRequests requestTracker = glide.requestTracker;
		ImageRequestBuilder typeRequest = new TranscodeRequestBuilder(
				ctx, modelClass, factory, resourceClass,
				glideContext, requestTracker, lifecycle);
		((ImageRequestManager) glide.optionsApplier.owner).getClass();
		typeRequest.model = decoder;
		typeRequest.modelSet = true;
		ChildLoadProvider req = typeRequest.loadProvider;
		// The encoder and the PlayerEngineHandler decoder are installed only when the builder has
		// a load provider.
		if (req != null)
			req.sourceEncoder = encoder;
		if (req != null)
			req.sourceDecoder = playerEngine;
		// Turns caching off and sets the cache strategy to NONE for these frame requests.
		typeRequest.cacheable = false;
		typeRequest.cacheStrategy = ImageRequestPriority.NONE;
		typeRequest.resize(width, height);
		isStarted = false;
		isLoadingFrame = false;
		// The handler is bound to the main looper, so FrameHandlerCallback runs on the main
		// thread.
		Looper looper = Looper.getMainLooper();
		FrameHandlerCallback callback1 = new FrameHandlerCallback(0, this);
		Handler handler = new Handler(looper, callback1);

		this.frameCallback = callback;
		this.decoder = decoder;
		this.handler = handler;
		this.requestBuilder = typeRequest;
	}

	public final void loadNextFrame() {
		// Returns early when not started or when a frame load is already marked in progress.
		// Nothing in this class clears isLoadingFrame, so it stays set until other code resets it.
		if (!isStarted || isLoadingFrame)
			return;
		isLoadingFrame = true;
		FrameDecoder decoder = this.decoder;
		decoder.advance();
		long uptimeMillis = SystemClock.uptimeMillis();
		FrameHeader delegate = decoder.header;
		// Delay of the current frame, or -1 when the index is out of range
		int delay = delegate.frameCount > 0
				&& decoder.frameIndex >= 0
				&& decoder.frameIndex >= 0
				&& decoder.frameIndex < delegate.frameCount
						? ((FrameInfo) delegate.frames.get(decoder.frameIndex)).delay
						: -1;
		// Due time in uptime terms: uptime 5000 with a 100 ms frame delay gives 5100. An
		// out-of-range index gives delay -1, so the target is already due.
		long targetTime = uptimeMillis + (long) delay;
		int frameIndex = decoder.frameIndex;
		Handler handler = this.handler;
		DelayedFrameTarget request = new DelayedFrameTarget(handler, frameIndex, targetTime);
		// A new FrameKey signature is attached to every load made with the shared builder.
		this.requestBuilder
				.withSignature(new FrameKey())
				.into(request);
	}
}
