/*
 * 3D flip animation built on the graphics Camera. Each frame interpolates the angle between
 * fromDegrees and toDegrees and moves the camera along Z. It then rotates about the chosen axis,
 * copies the camera matrix into the transformation, and shifts it so the turn pivots on centerX,
 * centerY. The camera is created in initialize, which the animation framework calls before any
 * frame. The first constructor sets a Z depth and uses the Y axis; the second takes an axis and
 * has no depth.
 */
package app.home.factory;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class Rotate3dAnimation extends Animation {

	public final float fromDegrees; // 开始角度

	public final float toDegrees; // 结束角度

	public final float centerX; // 中心坐标X

	public final float centerY; // 中心坐标Y

	public final float depthZ; // Z轴深度

	public final boolean reverse; // 为true时Z轴位移随时间增大

	public Camera camera;

	public int rotateAxis = 1;

	public float density = 1.0f;


	public Rotate3dAnimation(Context context, float fromDegrees,
			float toDegrees, float centerX, float centerY, float depthZ,
			boolean reverse) {
		this.fromDegrees = fromDegrees;
		this.toDegrees = toDegrees;
		this.centerX = centerX;
		this.centerY = centerY;
		this.depthZ = depthZ;
		this.reverse = reverse;
		rotateAxis = 1;
		this.density = context.getResources().getDisplayMetrics().density;
	}

	/**
	 * 
	 * @param interpolatedTime
	 *            正规化时间的插值 0.0 to 1.0 (0.0代表开始,1.0代表结束)
	 */

	@Override
	public void applyTransformation(float interpolatedTime, Transformation t) {
		// Linear in the already-interpolated time: rotating 0 to 90 degrees at time 0.5 gives 45.
		final float f = fromDegrees + (toDegrees - fromDegrees)
				* interpolatedTime;
		final float centerX = this.centerX;
		final float centerY = this.centerY;
		final Camera camera = this.camera;

		final Matrix matrix = t.getMatrix();

		// save and restore keep each frame's translate and rotate from piling onto the next frame.
		camera.save();
		// With the second constructor, depthZ is 0, so this Z shift has no effect there.
		if (reverse) {
			camera.translate(0.0f, 0.0f, depthZ * interpolatedTime);
		} else {
			camera.translate(0.0f, 0.0f, depthZ * (1.0f - interpolatedTime));
		}

		switch (rotateAxis) {
		case 2:
			camera.rotateZ(f);
			break;
		case 1:
			camera.rotateY(f);
			break;
		case 0:
			camera.rotateX(f);
			break;
		}

		camera.getMatrix(matrix);
		camera.restore();

		float r[] = new float[9];
		matrix.getValues(r);
		// Divides the perspective terms by display density. On a density 3 screen they shrink to a
		// third, which weakens the foreshortening.
		r[6] = r[6] / density;
		r[7] = r[7] / density;
		matrix.setValues(r);

		// Moves the pivot to the origin before the rotation and back after it.
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);
	}

	@Override
	public boolean hasStarted() {
		return super.hasStarted();
	}

	@Override
	public void initialize(int width, int height, int parentWidth,
			int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		camera = new Camera();
	}

	/**
	 * @param rotate
	 *            旋转轴:0为X轴,1为Y轴,2为Z轴,其他值为Y轴
	 */
	public Rotate3dAnimation(Context context, float fromDegrees,
			float toDegrees, float centerX, float centerY, boolean reverse,
			int rotate) {
		this.fromDegrees = fromDegrees;
		this.toDegrees = toDegrees;
		this.centerX = centerX;
		this.centerY = centerY;
		this.depthZ = 0;
		this.reverse = reverse;
		// Values other than 0, 1 or 2 fall back to the Y axis.
		switch (rotate) {
		case 0:
			rotateAxis = 0;
			break;
		case 1:
			rotateAxis = 1;
			break;
		case 2:
			rotateAxis = 2;
			break;
		default:
			rotateAxis = 1;
			break;
		}
		this.density = context.getResources().getDisplayMetrics().density;
	}
}
