/*
 * An asset is opened through the context's AssetManager and decoded. Try-with-resources closes the
 * stream on both paths. A missing file gives null instead of an exception, and BitmapFactory also
 * returns null for bytes that are not an image.
 */
package common.base.graphics.asset.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {

    /**
     * Decodes a file under assets/, or returns null if it cannot be read.
     */
    public static Bitmap decodeAsset(Context context, String path) {
        try (InputStream input = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(input);
        } catch (IOException e) {
            return null;
        }
    }

}
