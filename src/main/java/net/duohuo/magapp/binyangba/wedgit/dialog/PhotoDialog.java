/*
 * A bottom-sheet dialog with camera, album and cancel entries, each of which forwards its click to
 * a PhotoDialogListener. The camera entry's text can be changed before or after the views exist.
 * The image and video switches are only stored here for the caller to read back through the two
 * getters.
 */
package net.duohuo.magapp.binyangba.wedgit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.duohuo.magapp.binyangba.R;

/**
 * The bottom sheet a web page's file input opens: take a picture (or video), pick from the
 * album, or cancel. {@link #isConfirmed()} tells whether the input accepts videos and
 * {@link #isCancelable()} whether it accepts images.
 */
public class PhotoDialog extends Dialog implements View.OnClickListener {

    public interface PhotoDialogListener {
        void onCancelClick(View view);

        void onAlbumClick(View view);

        void onCameraClick(View view);
    }

    private PhotoDialogListener listener;
    private TextView cameraView;
    /**
     * Stored so that a text set before onCreate is applied once the views exist. Once they exist,
     * setCameraText also updates the view directly.
     */
    private String cameraText;
    /**
     * Images start enabled and videos start disabled. Nothing in this class acts on either flag.
     */
    private boolean imageEnabled = true;
    private boolean videoEnabled;

    public PhotoDialog(Context context) {
        super(context, R.style.DialogTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_photo);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cameraView = findViewById(R.id.tv_camera);
        if (cameraText != null) {
            cameraView.setText(cameraText);
        }
        cameraView.setOnClickListener(this);
        findViewById(R.id.tv_album).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Without a listener, any button just closes the dialog. With a listener, nothing here
        // closes it, so the listener must dismiss it itself.
        if (listener == null) {
            dismiss();
        } else if (v.getId() == R.id.tv_camera) {
            listener.onCameraClick(v);
        } else if (v.getId() == R.id.tv_album) {
            listener.onAlbumClick(v);
        } else {
            // Any other clicked view, in practice tv_cancel, counts as cancel.
            listener.onCancelClick(v);
        }
    }

    public void setListener(PhotoDialogListener listener) {
        this.listener = listener;
    }

    public void setCameraText(String text) {
        cameraText = text;
        if (cameraView != null) {
            cameraView.setText(text);
        }
    }

    public void setImageEnabled(boolean enabled) {
        imageEnabled = enabled;
    }

    public void setVideoEnabled(boolean enabled) {
        videoEnabled = enabled;
    }

    /** Whether the file input accepts videos. */
    public boolean isConfirmed() {
        return videoEnabled;
    }

    /** Whether the file input accepts images. */
    public boolean isCancelable() {
        return imageEnabled;
    }
}
