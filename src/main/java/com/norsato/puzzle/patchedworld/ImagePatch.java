/*
 * An image layer built on VisualPatch. It holds a source path, a decoded bitmap and a rendered
 * bitmap2, along with display flags and flip and rotation state. The Builder's constructor copies
 * every builder field and sets both timestamps to the same value, so a new patch starts
 * unmodified. Flip and rotate calls transform bitmap2, and record the change only when a usable
 * bitmap was there. setBitmap2 replays the recorded rotation and flips onto each new bitmap, so
 * the orientation survives bitmap replacement. loadBitmapDefault fills decodedBitmap from a file
 * path or an asset name.
 */
package com.norsato.puzzle.patchedworld;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Parcel;
import android.text.TextUtils;

import com.renvozo.library.common.bitmap.BitmapHelper;
import com.renvozo.library.util.Debug.Debug;

import java.io.File;

public class ImagePatch extends VisualPatch {
	private static final String LOG_TAG2 = "ImagePatch";

	/**
	 * enumOf falls back to COMMON for any code that matches no constant; for example, 5 gives
	 * COMMON.
	 */
	public enum ImageType {
		COMMON(0),
		DYNAMIC_WEATHER_ICON(1);

		final int typeInt;

		ImageType(int typeInt) {
			this.typeInt = typeInt;
		}

		public static ImageType enumOf(int typeInt) {
			ImageType[] values = values();
			for (ImageType value : values) {
				if (value.typeInt == typeInt) {
					return value;
				}
			}
			return COMMON;
		}
	}

	public enum ScaleType {
		FIT_XY(1),
		CENTER_CROP(6),
		CENTER_INSIDE(7),
		MATCH_WIDTH(8),
		SCALE_SQUARE(9);

		/**
		 * The codes are not contiguous (1, then 6 to 9).
		 */
		final int scaleType;

		ScaleType(int scaleType){
			this.scaleType = scaleType;
		}
	}

	private String imagePath;
	private transient Bitmap bitmap2; // 渲染后的图片数据
	private transient Bitmap decodedBitmap; // 解码图片
	private String assetPath;
	private ScaleType scaleType = ScaleType.FIT_XY;
	/**
	 * Set once in each constructor: true when the base patch's height is zero at construction.
	 */
	private final boolean isRoot;
	/**
	 * isModified compares this with savedTimestamp. The builder sets both to the same value, so a
	 * patch reads as unmodified until setTimestamp2 or setSavedTimestamp makes them differ.
	 */
	private long timestamp2;
	private long savedTimestamp;
	private String label;
	private boolean visible2 = true; // 元素是否可见
	private ImageType imageType = ImageType.COMMON;
	private boolean lowered;
	private boolean flippedH = false;
	private boolean flippedV = false;
	private boolean rotated2 = false;
	private int rotation2 = 0;
	private boolean locked = false;
	private int zOrder = 0;
	private float scale = 1f;
	private boolean enabled = true; // 启用标志
	private int overlayType = 0;

	public long getTimestamp2() {
		return timestamp2;
	}

	public float getScale() {
		return scale;
	}

	public long getSavedTimestamp() {
		return savedTimestamp;
	}

	public Bitmap getDecodedBitmap() {
		return decodedBitmap;
	}

	public boolean isModified() {
		return timestamp2 != savedTimestamp;
	}

	public String getImagePath() {
		return imagePath;
	}

	public String getLabel() {
		return label;
	}

	public Bitmap getBitmap2() {
		return bitmap2;
	}

	/**
	 * Gives 0 for both dimensions when no rendered bitmap is held.
	 */
	public int getBitmapWidth() {
		return bitmap2 != null ? bitmap2.getWidth() : 0;
	}

	public int getBitmapHeight() {
		return bitmap2 != null ? bitmap2.getHeight() : 0;
	}

	public String getAssetPath() {
		return assetPath;
	}

	public ImageType getImageType() {
		return imageType;
	}

	public void setTimestamp2(long timestamp2) {
		this.timestamp2 = timestamp2;
	}

	public void setSavedTimestamp(long savedTimestamp) {
		this.savedTimestamp = savedTimestamp;
	}

	public void setFlippedH(boolean flippedH) {
		this.flippedH = flippedH;
	}

	public void setFlippedV(boolean flippedV) {
		this.flippedV = flippedV;
	}

	public int getRotation2() {
		return rotation2;
	}

	public boolean isLowered() {
		return lowered;
	}

	public int getZOrder() {
		return zOrder;
	}

	public int getOverlayType() {
		return overlayType;
	}

	public ScaleType getScaleType() {
		return scaleType;
	}

	public boolean isLocked2() { return locked; }

	public void setScale(float scale) { this.scale = scale; }

	/**
	 * Replaces bitmap2 with a copy rotated by the given number of degrees; a 90 or 270 turn swaps
	 * width and height. It returns false and changes nothing when bitmap2 is not usable. Callers
	 * rely on that result to keep the recorded state in step with the pixels.
	 */
	private boolean rotateBitmap(int angle) {
		if (BitmapHelper.isAvailable(bitmap2)) {
			Matrix matrix = new Matrix();
			matrix.postRotate(angle);
			bitmap2 = Bitmap.createBitmap(bitmap2, 0, 0, bitmap2.getWidth(), bitmap2.getHeight(), matrix,
					true);
			return true;
		}
		return false;
	}

	private boolean mirror(boolean scaleX, boolean scaleY) {
		if (BitmapHelper.isAvailable(bitmap2)) {
			Matrix matrix = new Matrix();
			// Scaling by -1 about the centre mirrors along that axis. Passing both flags flips
			// both axes in one pass.
			matrix.postScale(scaleX ? -1f : 1f, scaleY ? -1f : 1f, bitmap2.getWidth() / 2, bitmap2.getHeight() / 2);
			bitmap2 = Bitmap.createBitmap(bitmap2, 0, 0, bitmap2.getWidth(), bitmap2.getHeight(), matrix, true);
			return true;
		}
		return false;
	}

	protected void setBitmapInternal(Bitmap bitmap) {
		this.bitmap2 = bitmap;
	}

	public ImagePatch(VisualPatch base) {
		super(base);
		this.isRoot = this.height == 0;
	}

	public ImagePatch(Builder builder) {
		super(builder);
		this.isRoot = this.height == 0;
		scaleType = builder.scaleType;
		imagePath = builder.imagePath;
		assetPath = builder.assetPath;
		// The chained assignment makes savedTimestamp equal timestamp2, so isModified starts
		// false.
		savedTimestamp = timestamp2 = builder.timestamp;
		label = builder.label;
		scale = builder.scale;
		imageType = builder.imageType;
		overlayType = builder.overlayType;
		visible2 = builder.visible;
		lowered = builder.lowered;
		locked = builder.locked;
		zOrder = builder.zOrder;
	}

	public static class Builder extends VisualPatch.Builder {
		private ScaleType scaleType = ScaleType.FIT_XY;
		private String imagePath;
		private String assetPath;
		private long timestamp;
		private String label;
		private boolean visible = true;
		private boolean lowered;
		private float scale = 1f;
		private ImageType imageType = ImageType.COMMON;
		private int overlayType = 0;
		private boolean locked = false;
		private int zOrder = 0;

		public Builder() {
			super();
		}

		public Builder(int occupiedX, int occupiedY) {
			super(occupiedX, occupiedY);
		}

		public Builder(int posX, int posY, int width, int height) {
			super(posX, posY, width, height);
		}

		public Builder setScaleType(ScaleType scaleType) {
			this.scaleType = scaleType;
			return this;
		}

		public Builder setImagePath(String imagePath) {
			this.imagePath = imagePath;
			return this;
		}

		public Builder setAssetPath(String assetPath) {
			this.assetPath = assetPath;
			return this;
		}

		public Builder setTimestamp3(long timestamp) {
			this.timestamp = timestamp;
			return this;
		}

		public Builder setLabel(String label) {
			this.label = label;
			return this;
		}

		public ImagePatch.Builder setVisible3(boolean visible) {
			this.visible = visible;
			return this;
		}

		/**
		 * Unlike the other builder setters, this one returns void, so it cannot be chained.
		 */
		public void setLowered(boolean lowered) {
			this.lowered = lowered;
		}

		public Builder setScale(float scale) {
			this.scale = scale;
			return this;
		}

		public Builder setImageType(ImageType imageType) {
			this.imageType = imageType;
			return this;
		}

		public Builder setOverlayType(int overlayType) {
			this.overlayType = overlayType;
			return this;
		}

		public Builder setLocked(boolean locked) {
			this.locked = locked;
			return this;
		}

		public Builder setZOrder(int zOrder) {
			this.zOrder = zOrder;
			return this;
		}

		@Override
		public ImagePatch build() {
			return new ImagePatch(this);
		}
	}

	@Override
	public void recycle() {
		super.recycle();
		// Runs the base cleanup first, then hands both bitmaps to recycleBitmapIfUnused.
		recycleBitmapIfUnused(bitmap2);
		recycleBitmapIfUnused(decodedBitmap);
	}

	@Override
	public void loadBitmapDefault(Context context) {
		super.loadBitmapDefault(context);
		// TextUtils.isEmpty is true for both null and empty, so either skips loading and leaves
		// decodedBitmap unchanged.
		if (!TextUtils.isEmpty(imagePath)) {
			// 加载绝对路径图片
			if (imagePath.startsWith(File.separator)) {
				decodedBitmap = BitmapFactory.decodeFile(imagePath);
			} else {
				// 加载 assets 中的图片
				try {
					decodedBitmap = BitmapFactory.decodeStream(context.getAssets().open(imagePath));
				} catch (Exception e) {
					// An asset that fails to open is logged, and decodedBitmap keeps its previous
					// value.
					Debug.logError(LOG_TAG2, e);
				}
			}
		}
	}

	/**
	 * 左右翻转
	 */
	public void flipHorizontal() {
		// The flag toggles only if the pixels were actually mirrored, so flipping twice restores
		// both the bitmap and the flag.
		if (mirror(true, false)) {
			flippedH = !flippedH;
		}
	}

	/**
	 * 上下翻转
	 */
	public void flipVertical() {
		if (mirror(false, true)) {
			flippedV = !flippedV;
		}
	}

	/**
	 * 顺时针90度
	 */
	public void rotate90() {
		if (rotateBitmap(90)) {
			// rotation2 cycles through 0, 90, 180 and 270. After four calls it is back to 0, and
			// rotated2 is false again.
			rotation2 = (rotation2 + 90) % 360;
			rotated2 = rotation2 != 0;
		}
	}

	/**
	 * 强制拉伸到最大宽度
	 */
	public void fitWidth() {
		if (!BitmapHelper.isAvailable(bitmap2)) {
			return;
		}

		// ratio is height divided by width. A 200 wide by 300 high bitmap gives 1.5, so a patch
		// 400 wide with zero height gets a height of ceil(600.0), which is 600.
		float ratio = bitmap2.getHeight() * 1F / bitmap2.getWidth();

		if (getScaleType() == ScaleType.MATCH_WIDTH) {
			// Only a zero height is derived from the bitmap. An existing height is kept, and the
			// bounds are simply refreshed from the position and size.
			if (getHeight() == 0) {
				setHeight((int) (Math.ceil(ratio * getWidth())));
			}
			setBounds(position.x, position.y, position.x + getWidth(), position.y + getHeight());
		}
	}

	/**
	 * 重置变化过的属性：rotation、flipH、flipV
	 */
	public void reset() {
		// Clears only the recorded transform state and leaves the current bitmap2 pixels as they
		// are. The next setBitmap2 then applies no transform.
		rotation2 = 0;
		rotated2 = false;
		flippedH = false;
		flippedV = false;
	}

	public ImagePatch setBitmap2(Bitmap bitmap2) {
		// Releases the old bitmap, then reapplies the recorded rotation and then the flips to the
		// new one. A patch rotated 180 and flipped horizontally keeps that orientation with fresh
		// pixels.
		recycleBitmapIfUnused(this.bitmap2);
		this.bitmap2 = bitmap2;

		if (rotated2) {
			rotateBitmap(rotation2);
		}

		if (flippedH || flippedV) {
			mirror(flippedH, flippedV);
		}
		return this;
	}

	public boolean isVisible2() {
		return visible2;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public ImagePatch setVisible2(boolean visible2) {
		this.visible2 = visible2;
		return this;
	}

	public ImagePatch setImagePath(String imagePath) {
		this.imagePath = imagePath;
		return this;
	}

	public ImagePatch setScaleType(ScaleType scaleType) {
		this.scaleType = scaleType;
		return this;
	}

	public ImagePatch setAssetPath(String assetPath) {
		this.assetPath = assetPath;
		return this;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public boolean isRoot() {
		return isRoot;
	}

	public boolean isRotated2() {
		return rotated2;
	}

	public boolean isFlippedH() {
		return flippedH;
	}

	public boolean isFlippedV() {
		return flippedV;
	}

	/**
	 * Stores the angle only when rotated is true, otherwise resets it to 0. The bitmap is not
	 * transformed here.
	 */
	public void setRotation(boolean rotated, int rotation) {
		rotated2 = rotated;
		if (rotated) {
			rotation2 = rotation;
		} else {
			rotation2 = 0;
		}
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}


	/**
	 * Restores only the base-class state from the parcel. This class's own fields keep their
	 * declared defaults.
	 */
	protected ImagePatch(Parcel in) {
		super(in);
		this.isRoot = height == 0;
	}
}
