package org.alsator.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

/**
 * 网络图片加载. A null or empty address loads nothing and leaves the placeholder (if any).
 */
public class PicassoUtils {

    /**
     * @param circle true to crop the image to a circle (avatars)
     */
    public static void loadImage(Context context, String url, ImageView imageView, boolean circle) {
        into(Picasso.with(context).load(TextUtils.isEmpty(url) ? null : url), imageView, circle);
    }

    /**
     * @param placeholder shown while loading and when loading fails
     * @param circle      true to crop the image to a circle (avatars)
     */
    public static void loadImage(Context context, String url, ImageView imageView, int placeholder, boolean circle) {
        into(Picasso.with(context).load(TextUtils.isEmpty(url) ? null : url)
                .placeholder(placeholder).error(placeholder), imageView, circle);
    }

    private static void into(RequestCreator request, ImageView imageView, boolean circle) {
        if (circle) {
            request.transform(new CircleTransform());
        }
        request.into(imageView);
    }

    /**
     * Crops the middle square of the image to a circle.
     */
    private static class CircleTransform implements Transformation {
        @Override
        public Bitmap transform(Bitmap source) {
            int size = Math.min(source.getWidth(), source.getHeight());
            Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            Matrix matrix = new Matrix();
            matrix.setTranslate(-(source.getWidth() - size) / 2f, -(source.getHeight() - size) / 2f);
            shader.setLocalMatrix(matrix);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(shader);
            new Canvas(output).drawCircle(size / 2f, size / 2f, size / 2f, paint);
            source.recycle();
            return output;
        }

        @Override
        public String key() {
            return "circle";
        }
    }
}
