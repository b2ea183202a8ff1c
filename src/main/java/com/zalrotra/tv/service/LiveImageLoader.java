/*
 * Receives downloader callbacks for one ImageView: a finished Bitmap is wrapped in a
 * BitmapDrawable and shown, while progress and errors are ignored. reSize separately computes
 * display dimensions for a bitmap from its aspect ratio and the view's current size.
 */
package com.zalrotra.tv.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.zalrotra.tv.util.Dimensions;

import java.io.File;

public class LiveImageLoader implements BasicImageDownloader.OnImageLoaderListener{

    public String TAG = LiveImageLoader.class.getSimpleName();

    ImageView mBaseImage;
    Context mContext;
    File mFileImage;

    public LiveImageLoader(Context context, ImageView image) {
        this.mContext = context;
        this.mBaseImage = image;
    }

    @Override
    public void onProgressChange(int percent) {

    }

    @Override
    public void onComplete(Bitmap result) {
        BitmapDrawable icon = new BitmapDrawable(mContext.getResources(), result);
        mBaseImage.setImageDrawable(icon);
    }

    @Override
    public void onError(BasicImageDownloader.ImageError error) {

    }

    /**
     * Método usado para calcular as dimensões de uma imagem
     * para exibir dentro da view
     * @param bitmap
     */
    public Dimensions reSize(Bitmap bitmap){

        int sHeight = bitmap.getHeight();
        int sWidth  = bitmap.getWidth();
        int vHeight   = mBaseImage.getHeight();
        int vWidth    = mBaseImage.getWidth();

        // True when the view is taller than wide; a square view, or one not yet measured (0 by 0),
        // counts as not.
        boolean isSrcHorientation = vHeight > vWidth ? true : false;

        // Height per unit of width; for example, an 800 wide and 1200 high bitmap gives 1.5.
        float ratioHeight = (float) sHeight / sWidth;
        float newHeight = 0;
        float newWidth  = 0;

        // For a tall image, a tall view keeps its width and scales the height, e.g. ratio 1.5 in a
        // 400 by 600 view gives 400 by 600. A wide view pins the height instead, e.g. an 800 by
        // 400 view gives 266.67 by 400.
        if (ratioHeight > 1){
            if (isSrcHorientation){
                newWidth  = vWidth;
                newHeight = ratioHeight * newWidth;
            }else {
                newHeight = vHeight;
                newWidth  = newHeight / ratioHeight;
            }
        } else {
            // For an image no taller than wide, both branches do the same thing: width fills the
            // view and height follows the ratio, e.g. ratio 0.5 with a view width of 600 gives 600
            // by 300.
            if (isSrcHorientation){
                newWidth  = vWidth;
                newHeight = ratioHeight * newWidth;
            } else {
                newWidth  = vWidth;
                newHeight = ratioHeight * newWidth;
            }
        }

        // The cast truncates, so 266.67 becomes 266.
        return new Dimensions((int) newWidth, (int) newHeight);
    }


}
