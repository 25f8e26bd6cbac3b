/*
 * Wraps Glide to load images into an ImageView, and each call does nothing when context is null.
 * Every request turns off animation, caches with DiskCacheStrategy.ALL, and uses errImg when
 * loading fails. loadImage lets Glide set the drawable itself. The other calls load a Bitmap into
 * a CustomTarget and set the view themselves: loadImageSetH resizes the view to the screen width,
 * and the loadRoundImage overloads wrap the bitmap in a rounded drawable.
 */
package com.selnerix.img

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.graphics.drawable.RoundedBitmapDrawable
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import com.selnerix.academy.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

object ImgLoadUtil {
    /**
     * Used when the caller passes no placeholder; it is the same resource as errImg.
     */
    private  val defaultPlaceImg =R.mipmap.icon_type_dowmload
    private  var errImg =R.mipmap.icon_type_dowmload

    /**
     * Glide ties the request to imgView, so a later load into the same view cancels and replaces
     * this one.
     */
    fun loadImage(context: Context?, url:String?,imgView:ImageView,placeImg:Int= defaultPlaceImg){
        context?.let {
            Glide.with(context).load(url)
                .dontAnimate()
                .placeholder(placeImg)
                .error(errImg)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imgView)
        }
    }
    /**
     * Takes no placeholder argument and always uses defaultPlaceImg.
     */
    fun loadImageSetH(context: Context?, url:String?,imgView:ImageView){
        context?.let {
            Glide.with(context).asBitmap().load(url)
                .dontAnimate()
                .placeholder(defaultPlaceImg)
                .error(errImg)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onLoadCleared(placeholder: Drawable?) {

                    }
                    // errorDrawable is the errImg given above; the view keeps whatever layout
                    // params it already had.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        imgView.setImageDrawable(errorDrawable)
                    }
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        // scale the image to the screen width, keeping its aspect ratio
                        // e.g. a 1080 px wide screen and a 540x300 bitmap give zoomFactor 2.0 and
                        // a height of 600 px.
                        val zoomFactor: Float = context.getResources().getDisplayMetrics().widthPixels / resource.getWidth().toFloat()
                        // toInt truncates toward zero, so a height of 301 with a factor of 1.5
                        // gives 451.5, which becomes 451 px.
                        val bannerHeight: Int = (resource.getHeight() * zoomFactor).toInt()

                        // The width fills the parent and the height is fixed in pixels, so the
                        // view keeps the bitmap's aspect ratio at screen width.
                        val layoutParams= LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,bannerHeight)
                        imgView.layoutParams=layoutParams
                        imgView.setImageBitmap(resource)
                    }
                })
        }
    }

    /**
     * cornerRadius is in pixels, which is the unit RoundedBitmapDrawable uses. A new rounded
     * drawable is built each time a bitmap is ready.
     */
    fun loadRoundImage(context: Context?,cornerRadius:Float, url:String?, imgView: ImageView,placeImg:Int= defaultPlaceImg){
        context?.let {
            Glide.with(context).asBitmap().load(url)
                .dontAnimate()
                .placeholder(placeImg)
                .error(errImg)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onLoadCleared(placeholder: Drawable?) {

                    }
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        imgView.setImageDrawable(errorDrawable)
                    }
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        // Building the drawable from resources makes it use the display density
                        // for the bitmap.
                        val circularBitmapDrawable: RoundedBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource)
                        circularBitmapDrawable.setCornerRadius(cornerRadius);
                        imgView.setImageDrawable(circularBitmapDrawable)
                    }
                })
        }
    }
    /**
     * Works like the url overload but loads a drawable resource id; the rounding steps are the
     * same.
     */
    fun loadRoundImage(context: Context?,cornerRadius:Float, resId:Int, imgView: ImageView,placeImg:Int= defaultPlaceImg){
        context?.let {
            Glide.with(context).asBitmap().load(resId)
                .dontAnimate()
                .placeholder(placeImg)
                .error(errImg)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onLoadCleared(placeholder: Drawable?) {

                    }
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        val circularBitmapDrawable: RoundedBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource)
                        circularBitmapDrawable.setCornerRadius(cornerRadius);
                        imgView.setImageDrawable(circularBitmapDrawable)
                    }
                })
        }
    }


}
