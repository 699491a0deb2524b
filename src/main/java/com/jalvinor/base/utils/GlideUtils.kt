/*
 * Glide one-liners that load a URL into an ImageView in one of three forms: as is, with rounded
 * corners, or cropped to a circle.
 */
package com.jalvinor.base.utils

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

object GlideUtils {
    fun loadImage(context: Context, url: String?, imageView: ImageView) = Glide.with(context).load(url).into(imageView)

    /**
     * The radius goes to RoundedCorners, which measures it in pixels.
     */
    fun loadRoundImage(context: Context, url: String?, imageView: ImageView, radius: Int) = Glide.with(context).load(url).apply(RequestOptions.bitmapTransform(RoundedCorners(radius))).into(imageView)

    fun loadCircleImage(context: Context, url: String?, imageView: ImageView) = Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(imageView)
}
