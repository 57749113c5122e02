/*
 * Single shared poster that queues runnables on the main thread, now or after a delay, through a
 * Handler on the main looper, so background code can reach the UI thread.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;

public class MainThreadPoster {
	public Handler  handler = null;
	/**
	 * Holder idiom: the instance is built when getInstance first touches this class.
	 */
	public static class SingletonHolder {

        //静态内部类
        public static MainThreadPoster instance = new MainThreadPoster();
		public static MainThreadPoster getInstance() {
			return instance;
		}
    }

	public static MainThreadPoster getInstance(){

		return SingletonHolder.getInstance();

	}

	public MainThreadPoster (){
		handler = new Handler(Looper.getMainLooper());
	}

	public void post(Runnable action){
		if(handler!=null){
			handler.post(action);
		}

	}
	
	public void postDelayed(Runnable r,long delay){
		if(handler!=null){

			handler.postDelayed(r, delay);
		}
	}



}
