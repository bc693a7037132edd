/*
 * Turns image files and bitmaps into smaller PNG copies. The file methods decode the source, then
 * shrink it in one of three ways: subsampling, cropping to a centered square, or scaling to a
 * fixed width. Each writes the result next to the source under a name built from the current time
 * in milliseconds and returns that File. The bitmap helpers return null for null input.
 */
package com.zendavex.gmall.module.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.IOException;
import java.io.FileOutputStream;

public class BitmapUtils {

    /**
     * 裁剪为指定大小的正方形图形
     * @param source
     * @param arg
     * @return
     */
    public static Bitmap cropToSquare(Bitmap source,int arg){
        if(source != null){
            int width = source.getWidth();
            int height = source.getHeight();

            // Both argA and argB end up as the shorter side: when height > width, argB is height -
            // (height - width) = width.
            int argA = height > width ? width : height;
            int argB;
            if(height > width)
                argB = height - (height - width);
            else
                argB = height;

            // The offsets center the square on the longer axis, and the negative one is clamped to
            // 0. A 1200x800 source gives x = 200, y = 0 and an 800x800 crop.
            int x = (width - height)/2;
            if(x<0)
                x = 0;
            int y = (height - width)/2;
            if(y<0)
                y = 0;

            Bitmap bitmap = Bitmap.createBitmap(source, x, y, argA, argB);
            // Scaling is skipped only when the crop already has side arg. A 600x600 crop with arg
            // 800 is scaled up to 800x800.
            if(argA == arg)
                return bitmap;
            else
                return Bitmap.createScaledBitmap(bitmap, arg, arg , true);
        }else
            return null;
    }

    public static File handleFile(Context context,File file){
        Resources resources = context.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();

        BitmapFactory.Options options = new BitmapFactory.Options();
        // This pass reads only outWidth and outHeight without allocating pixels. The real decode
        // happens after inJustDecodeBounds is reset.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int srcWidth = options.outWidth;
        int srcHeight = options.outHeight;
        int widthReduce = (int)(srcWidth / (displayMetrics.density * 90));
        int heightReduce = (int)(srcHeight / (displayMetrics.density * 90));
        options.inSampleSize = ((widthReduce >= heightReduce) ? widthReduce : heightReduce) * 3;
        // Ceiling division by 500 for each side: 1920 gives 3 remainder 420, so widthSim = 4.
        int widthSim = srcWidth / 500;
        if(srcWidth % 500 > 0)
            widthSim++;
        int heightSim = srcHeight / 500;
        if(srcHeight % 500 > 0)
            heightSim++;
        // The smaller count wins: 1920x1080 gives widthSim 4 and heightSim 3, so inSampleSize is
        // 3.
        options.inSampleSize = (widthSim >= heightSim) ? heightSim : widthSim;

        options.inJustDecodeBounds = false;
        Bitmap b = BitmapFactory.decodeFile(file.getAbsolutePath(), options);

        File resultFile = new File(file.getParentFile(),System.currentTimeMillis() + ".png");
        // If decoding fails, nothing is written and the returned File names a path that does not
        // exist.
        if (b != null) {
            try (FileOutputStream out = new FileOutputStream(resultFile)) {
                b.compress(Bitmap.CompressFormat.PNG, 50, out);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return resultFile;
    }


    public static File handleFileFixWidth(File file){
        if(file!= null){
            // Decodes the full-size image before scaling it to 800 pixels wide. A null file
            // returns null, and an undecodable file returns an unwritten path.
            Bitmap bitmap = resizeToFixWidth(BitmapFactory.decodeFile(file.getAbsolutePath()),800);
            File resultFile = new File(file.getParentFile(),System.currentTimeMillis() + ".png");
            if(bitmap != null){
                try (FileOutputStream out = new FileOutputStream(resultFile)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return resultFile;
        }else
            return null;
    }

    public static File handleFilePhoto(File file){
        if(file!= null){
            // Same flow as handleFileFixWidth, but the output is a centered 800x800 square.
            Bitmap bitmap = cropToSquare(BitmapFactory.decodeFile(file.getAbsolutePath()),800);
            File resultFile = new File(file.getParentFile(),System.currentTimeMillis() + ".png");
            if(bitmap != null){
                try (FileOutputStream out = new FileOutputStream(resultFile)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return resultFile;
        }else
            return null;
    }

    /**
     * 等比例缩放到固定的宽度
     * @param image
     * @param WIDTH
     * @return
     */
    public static Bitmap resizeToFixWidth(Bitmap image, int WIDTH) {
        if(image != null){
            double orignalWidth = image.getWidth();
            double orignalHeight = image.getHeight();

            // Height keeps the aspect ratio: 1600x1200 with WIDTH 800 gives scale 0.5 and 800x600.
            // A side that truncates to 0, such as 4000x2 (height 0.4), makes the method return
            // null.
            double scale = WIDTH / orignalWidth;
            int  width= (int) (orignalWidth * scale);
            int  height = (int) (orignalHeight * scale);

            if(height>0 && width>0){
                return Bitmap.createScaledBitmap(image, width, height,true);
            }

            return null;
        }else
            return null;
    }
}
