/*
 * Application that builds shared services at startup: a cached thread pool for background work, a
 * main-thread Handler, one reusable Toast and the global ImageLoader setup. Afterwards it
 * publishes itself in the static app field, so code without a Context can reach these services.
 */
package com.telneza.app;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.L;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RApplication extends Application {

	/**
	 * Set only at the end of onCreate, so it is null until the application has started;
	 * SimpleLoadState reads it to reach the executor.
	 */
	public static RApplication app;

	private ExecutorService executorService;
	private Handler uiHandler;
	private Toast mToast;

	@Override
	public void onCreate() {
		super.onCreate();
		executorService = Executors.newCachedThreadPool();
		// Built in onCreate, which runs on the main thread, so this Handler posts to the main
		// looper.
		uiHandler = new Handler();
		mToast = Toast.makeText(this, "", Toast.LENGTH_LONG);

		// 初始化ImageLoader
		ImageLoader.getInstance().init(defaultConfigImageLoader());

		app = this;
	}

	public ExecutorService getExecutorService() {
		return executorService;
	}

	public Handler getUiHandler() {
		return uiHandler;
	}

	/**
	 * 默认imageLoader配置
	 *
	 * @return ImageLoaderConfiguration
	 */
	protected ImageLoaderConfiguration defaultConfigImageLoader() {
		// TODO: 这里应该可以配置上些OOM情况管理的参数
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.resetViewBeforeLoading(true).bitmapConfig(Bitmap.Config.RGB_565)
				.cacheInMemory(false).cacheOnDisc(true).build();

		// Images are decoded as RGB_565 and are not cached in memory, three threads load them, and
		// the disc cache is capped at 50 * 1024 * 1024 = 52,428,800 bytes.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this).defaultDisplayImageOptions(defaultOptions)
				.threadPoolSize(3)
				.taskExecutorForCachedImages(Executors.newCachedThreadPool())
				.discCacheSize(50 * 1024 * 1024).build();

		L.disableLogging();
		return config;
	}

	public void showMsg(String msg) {
		// Reuses the single Toast, so a new message replaces the text; works only after onCreate
		// has built it.
		mToast.setText(msg);
		mToast.show();
	}
}
