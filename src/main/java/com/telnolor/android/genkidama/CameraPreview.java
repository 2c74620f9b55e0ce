/*
 * A SurfaceView that holds the camera for as long as its surface lives. surfaceCreated opens the
 * camera and points it at the surface. surfaceChanged then registers this view as the frame
 * callback and starts the preview, and surfaceDestroyed undoes both and releases the camera. Each
 * preview frame replaces mData, so a reader only ever sees the most recent frame.
 */
package com.telnolor.android.genkidama;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Shows the camera preview and keeps the latest preview frame in mData for Game to measure.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback,
		Camera.PreviewCallback {

	/**
	 * Null before surfaceCreated and again after surfaceDestroyed.
	 */
	public Camera mCamera;
	/**
	 * Holds the camera's own array for the latest frame, with no copy; null until the first frame
	 * arrives.
	 */
	public byte[] mData;

	public CameraPreview(Context context) {
		super(context);
		getHolder().addCallback(this);
		getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

	public void surfaceCreated(SurfaceHolder holder) {
		// カメラを開き、プレビューをこのサーフェスに表示する
		mCamera = Camera.open();
		try {
			mCamera.setPreviewDisplay(holder);
		} catch (IOException e) {
			Log.e("CameraPreview", "preview display", e);
		}
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// This needs surfaceCreated to have run first, because it uses the camera opened there.
		// The callback is set before the preview starts, so the first frame reaches
		// onPreviewFrame.
		mCamera.setPreviewCallback(this);
		mCamera.startPreview();
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		// The callback is cleared before the camera stops and is released, so no frame is
		// delivered to a released camera.
		mCamera.setPreviewCallback(null);
		mCamera.stopPreview();
		mCamera.release();
		mCamera = null;
	}

	public void onPreviewFrame(byte[] data, Camera camera) {
		mData = data;
	}
}
