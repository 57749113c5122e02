/*
 * Backs a photo preview for one file path given at construction. The constructor has the view show
 * the photo at once. deletePhoto removes the file on an IO thread, and confirm returns the path to
 * the calling Activity as its result and closes it.
 */
package app.photo.presenter;

import android.app.Activity;
import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import app.photo.contract.PhotoContract;
import app.photo.contract.PhotoPreviewView;
import app.util.AppUtils;

public class PhotoPresenter implements PhotoContract {

    public String path;
    public PhotoPreviewView view;
    public Context context;

    public PhotoPresenter(Context context, PhotoPreviewView view, String path) {
        this.context = context;
        this.view = view;
        this.path = path;
        // showPhoto runs from the constructor, so the view gets the path before any other
        // presenter call.
        view.showPhoto(path);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void deletePhoto() {
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> subscriber) throws Exception {
                File file = new File(path);
                if (file.exists()) {
                    // The delete result is ignored and nothing is emitted, so the observer learns
                    // nothing; a missing file is simply skipped.
                    file.delete();
                }
            }
        }).subscribeOn(Schedulers.io()).subscribe(new Observer<Object>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object object) {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void confirm(Activity activity) {
        AppUtils.scanFileIfExists(context, path);
        // The result intent is the Activity's own launch intent with photo_path added, so extras
        // the caller sent come back too.
        activity.setResult(Activity.RESULT_OK, activity.getIntent().putExtra("photo_path", path));
        activity.finish();
    }
}
