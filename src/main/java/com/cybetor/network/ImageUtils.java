/*
 * Turns image files into downsampled, EXIF-corrected bitmaps, writes them back out as JPEG files
 * or Base64 text, and loads images into ImageViews through Glide as plain, rounded-corner or
 * circular pictures. Decoding follows a fixed chain: compressImage calls scaleOrRotate, which
 * reads the EXIF orientation, gets a bitmap from decodeSampledBitmapFromFile (two BitmapFactory
 * passes sized by calculateInSampleSize), then calls rotateBitmap when needed. The class keeps no
 * state, since every method is static and uses only its arguments. Each Glide method builds a
 * fresh request, and Glide updates the view later.
 */
package com.cybetor.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.media.ExifInterface;
import android.net.Uri;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.util.Base64;
import android.widget.ImageView;

import com.cybetor.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.signature.StringSignature;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

    /**
     * Decodes fileName downsampled toward maxSize, then applies the EXIF orientation. orientation
     * starts at -1, so a file whose EXIF cannot be read takes the default branch.
     */
    public static Bitmap scaleOrRotate(String fileName, int maxSize) {
        int orientation = -1;

        try {
            // The EXIF read opens the file separately from the pixel decode below, so an
            // unreadable tag block loses only the rotation, not the image.
            ExifInterface exif = new ExifInterface(fileName);
            orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException ignored) {
        }

        // This is null when the file does not decode, and the default branch below returns that
        // null unchanged.
        Bitmap bitmap = decodeSampledBitmapFromFile(fileName, maxSize);

        // Only orientations 3, 6 and 8 rotate, by 180, 90 and 270 degrees. Every other value
        // returns the decoded bitmap unchanged, including a missing tag (read as 1) and -1.
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_180:
                return rotateBitmap(bitmap, 180.0F);
            case ExifInterface.ORIENTATION_ROTATE_90:
                return rotateBitmap(bitmap, 90.0F);
            case ExifInterface.ORIENTATION_ROTATE_270:
                return rotateBitmap(bitmap, 270.0F);
            default:
                return bitmap;
        }
    }

    public static Bitmap decodeSampledBitmapFromFile(String path, int size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, the first pass fills outWidth and outHeight without
        // allocating pixels, so the sample size can be chosen before any large allocation.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int outHeight = options.outHeight;
        int outWidth = options.outWidth;
        int reqHeight = outHeight;
        int reqWidth = outWidth;
        // A size of zero or less keeps the original dimensions, giving a sample size of 1. If both
        // sides exceed size, both are capped: 3000x2000 with size 800 asks for 800x800. If only
        // one side exceeds size and the other is strictly smaller, only that side is capped:
        // 1000x600 asks for 800x600. A side exactly equal to size matches neither inner test, so
        // 1000x800 keeps 1000x800 and decodes at full size.
        if (size > 0) {
            if (outWidth <= size || outHeight <= size) {
                if (outWidth > size && outHeight < size) {
                    reqWidth = size;
                } else if (outWidth < size && outHeight > size) {
                    reqHeight = size;
                }
            } else {
                reqWidth = size;
                reqHeight = size;
            }
        }

        // The same options object carries the bounds into calculateInSampleSize and the chosen
        // sample size into the second pass. inJustDecodeBounds must be cleared first, or
        // decodeFile would again return no bitmap.
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int outHeight = options.outHeight;
        int outWidth = options.outWidth;
        int sampleSize;
        // Only an image larger than the request on at least one side is sampled; anything else
        // decodes at 1.
        if (outHeight > reqHeight || outWidth > reqWidth) {
            int heightRatio = Math.round((float) outHeight / (float) reqHeight);
            // sampleSize holds the width ratio here and the final sample size later.
            sampleSize = Math.round((float) outWidth / (float) reqWidth);
            // This starts from the smaller rounded ratio, and the loop may raise it. For 3000x2000
            // at 800x800 the ratios are 3 (2.5 rounds up) and 4, so it starts at 3; 6,000,000 / 9
            // is about 666,667, under the cap of 1,280,000, so 3 stands. For 4000x600 at 800x600
            // it starts at 1; 2,400,000 exceeds the cap of 960,000, so the loop raises it to 2,
            // giving 600,000.
            int inSampleSize = heightRatio < sampleSize ? heightRatio : sampleSize;
            float totalPixels = (float) (outWidth * outHeight);
            float totalReqPixelsCap = (float) (reqWidth * reqHeight * 2);

            // Grow the sample size until the decoded image is at most twice the requested pixel count
            while (totalPixels / (float) (inSampleSize * inSampleSize) > totalReqPixelsCap) {
                ++inSampleSize;
            }

            // BitmapFactory rounds a sample size down to a power of two, so the 3 from 3000x2000
            // actually decodes at 1500x1000.
            sampleSize = inSampleSize;
        } else {
            sampleSize = 1;
        }

        return sampleSize;
    }

    /**
     * Downsamples toward 800, applies EXIF rotation, writes JPEG at quality 80 to toPath and
     * returns toPath. Throws FileNotFoundException when fromPath does not decode as an image or
     * toPath cannot be opened for writing.
     */
    public static String compressImage(String fromPath, String toPath) throws FileNotFoundException {
        Bitmap bitmap = ImageUtils.scaleOrRotate(fromPath, 800);
        if (bitmap == null) throw new FileNotFoundException(fromPath + " is not an image");
        // Opening the stream creates toPath, or truncates an existing file, before any bytes are
        // written.
        FileOutputStream out = new FileOutputStream(toPath);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        try {
            // A failure to close is only printed, and the method still returns toPath.
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return toPath;
    }

    public static Bitmap rotateBitmap(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // The matrix rotates about the origin, but createBitmap moves the rotated bounds back to
        // 0,0, so a 400x300 bitmap turned 90 degrees comes back as 300x400. filter=true smooths
        // the resampled pixels.
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    public static Bitmap base64AsBitmap(String base64) {
        try {
            // A malformed string or a null argument throws, and the catch turns that into null.
            // decodeByteArray also returns null for bytes that are not an image, so every failure
            // reaches the caller as null.
            byte[] data = Base64.decode(base64, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(data, 0, data.length);

        } catch (Exception e) {
            return null;
        }

    }

    public static String bitmapAsBase64(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Quality 100 gives the largest JPEG, and Base64 adds about a third more. DEFAULT also
        // breaks the text into lines, so receivers must accept newlines.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();

        String encoded = null;
        try {
            System.gc();
            encoded = Base64.encodeToString(byteArray, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            // On OutOfMemoryError the bitmap is compressed again at quality 50 and encoded; an
            // error from this retry is not caught. Any other exception is printed and null is
            // returned.
            byteArrayOutputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, byteArrayOutputStream);
            byteArray = byteArrayOutputStream.toByteArray();
            encoded = Base64.encodeToString(byteArray, Base64.DEFAULT);
        }

        return encoded;
    }

    public static void load(Context context, String resource, final ImageView imageView) {
        Utils.log("url : " + resource);
        Utils.log("Utils.isValid(url) : " + Utils.isValid(resource));
        // No request starts when Utils.isValid rejects resource, so the view keeps its current
        // image.
        if (Utils.isValid(resource)) {
            Glide.with(context).load(Uri.parse(resource)).asBitmap().into(new BitmapImageViewTarget(imageView) {
                @Override
                protected void setResource(Bitmap resource) {
                    Utils.log("resource : " + resource);
                    // A null bitmap is skipped, leaving whatever the view already shows.
                    if (resource != null) {
                        imageView.setImageBitmap(resource);
                    }
                }
            });
        }
    }

    public static void loadRounded(Context context, String resource, final ImageView imageView) {
        if (Utils.isValid(resource)) {
            Glide.with(context)
                    .load(Uri.parse(resource))
                    .asBitmap()
                    .into(new BitmapImageViewTarget(imageView) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            if (resource != null) {
                                // The new bitmap has the source's size and config. Filling a
                                // rounded rectangle with a CLAMP shader of the source copies only
                                // the area inside the rounded corners. The 50 radius is in bitmap
                                // pixels, so the rounding looks smaller on large images.
                                Bitmap roundedBitmap = Bitmap.createBitmap(resource.getWidth(), resource.getHeight(),
                                        resource.getConfig());
                                Canvas canvas = new Canvas(roundedBitmap);
                                Paint paint = new Paint();
                                paint.setAntiAlias(true);
                                BitmapShader shader = new BitmapShader(resource, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                                paint.setShader(shader);
                                RectF rect = new RectF(0.0f, 0.0f, resource.getWidth(), resource.getHeight());
                                canvas.drawRoundRect(rect, 50, 50, paint);
                                imageView.setImageBitmap(roundedBitmap);
                            }
                        }
                    });
        }
    }

    public static void load(Context context, String resource, final ImageView imageView, int placeholder) {
        // The placeholder is set directly first, so it shows even when resource is rejected. This
        // overload lets Glide's own ImageView target fill the view.
        imageView.setImageResource(placeholder);
        if (Utils.isValid(resource)) {
            Glide.with(context)
                    .load(Uri.parse(resource))
                    .asBitmap()
                    .placeholder(placeholder)
                    .into(imageView);
        }
    }

    public static void load(Context context, String resource, final ImageView imageView, int placeholder, StringSignature signature) {
        if (Utils.isValid(resource)) {
            // The signature becomes part of Glide's cache key, so the same URL with a different
            // signature is fetched again instead of coming from the cache.
            Glide.with(context).load(Uri.parse(resource)).asBitmap().signature(signature).placeholder(placeholder).into(new BitmapImageViewTarget(imageView) {
                @Override
                protected void setResource(Bitmap resource) {
                    imageView.setImageBitmap(resource);
                }
            });
        }
    }

    public static void loadFileImage(Context context, String filePath, final ImageView imageView) {
        // Unlike the URL loaders, filePath goes to Glide as a plain string with no Uri.parse and
        // no Utils.isValid check.
        Glide.with(context)
                .load(filePath)
                .asBitmap()
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        Utils.log(this, "resource : " + resource);
                        imageView.setImageBitmap(resource);
                    }
                });
    }

    public static void loadFileImage(Context context, String filePath, final ImageView imageView, int placeHolder) {
        Glide.with(context)
                .load(filePath)
                .asBitmap()
                .placeholder(placeHolder)
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        imageView.setImageBitmap(resource);
                    }
                });
    }

    public static void loadCircleImage(String url, final ImageView imageView, final Context context) {
        // centerCrop first trims the bitmap to the view's proportions, so the circular drawable,
        // whose radius is half the shorter side, fills the view.
        Glide.with(context)
                .load(url)
                .asBitmap()
                .centerCrop()
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        imageView.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    public static void loadRoundedImage(String url, final ImageView imageView, final Context context,
                                        int placeHolder) {
        // Any exception from building the placeholder or starting the request is swallowed, and
        // the view keeps whatever was set before it was thrown.
        try {
            // The placeholder resource is decoded on the calling thread and shown with 10-pixel
            // corners before any request, so it appears even when url is rejected.
            RoundedBitmapDrawable rounderImage = RoundedBitmapDrawableFactory.create(context.getResources(),
                    BitmapFactory.decodeResource(context.getResources(), placeHolder));
            rounderImage.setCircular(false);
            rounderImage.setCornerRadius(10.0f);

            imageView.setImageDrawable(rounderImage);

            if (!Utils.isValid(url)) {
                return;
            }

            Glide.with(context)
                    .load(url)
                    .asBitmap()
                    .centerCrop()
                    .into(new BitmapImageViewTarget(imageView) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable roundedBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                            roundedBitmapDrawable.setCircular(false);
                            roundedBitmapDrawable.setCornerRadius(10.0f);
                            imageView.setImageDrawable(roundedBitmapDrawable);
                        }
                    });
        } catch (Exception e) {
        }
    }




    public static void loadCircleImage(String url, final ImageView imageView, final Context context,
                                       int placeHolder) {
        try {
            // Same flow as loadRoundedImage, except that the placeholder and the loaded bitmap are
            // both drawn as circles; exceptions are swallowed the same way.
            RoundedBitmapDrawable rounderImage = RoundedBitmapDrawableFactory.create(context.getResources(),
                    BitmapFactory.decodeResource(context.getResources(), placeHolder));
            rounderImage.setCircular(true);

            imageView.setImageDrawable(rounderImage);

            if (!Utils.isValid(url)) {
                return;
            }

            Glide.with(context)
                    .load(url)
                    .asBitmap()
                    .centerCrop()
                    .into(new BitmapImageViewTarget(imageView) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            imageView.setImageDrawable(circularBitmapDrawable);
                        }
                    });
        } catch (Exception e) {
        }
    }

}
