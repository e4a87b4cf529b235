/*
 * Supplies the pages of a product detail banner carousel, showing each media item as either an
 * image page or a video page. getItemViewType picks the page type from each item's fileType,
 * onCreateHolder inflates the matching layout, and onBindView loads the image URL or sets up the
 * video player with its URL and a cover image. Each bound holder is also stored in mVHMap under
 * its position.
 */
package com.obbevex.foods.product.presentantion

import android.app.Activity
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.obbevex.foods.R
import com.obbevex.foods.product.domain.bean.ProductDatailImgUrlsObj
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.util.BannerUtils

import app.utils.CommonUtils

import java.io.File

class DetailBannerAdapter(var activity : Activity, datas: List<ProductDatailImgUrlsObj>?) : BannerAdapter<ProductDatailImgUrlsObj,RecyclerView.ViewHolder>(datas) {
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // Any view type other than the two constants falls back to the image layout.
        when(viewType) {
            TYPE_IMAGE->{
                return ImageHolder(BannerUtils.getView(parent, R.layout.banner_image))
            }
            TYPE_VIDEO->{

                return VideoHolder(BannerUtils.getView(parent, R.layout.banner_video))
            }
            else  ->{

                return ImageHolder(BannerUtils.getView(parent, R.layout.banner_image))
            }
        }
    }

    class VideoHolder(view: View) : RecyclerView.ViewHolder(view) {
        val player: StandardGSYVideoPlayer = view.findViewById(R.id.player)
    }

    class ImageHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The root view of banner_image must itself be an ImageView, or this cast throws.
         */
        val imageView = view as  ImageView
    }

    /**
     * Keyed by banner position. SparseArray.append replaces the entry when that position is bound
     * again.
     */
    val mVHMap: SparseArray<RecyclerView.ViewHolder> = SparseArray()
    override fun onBindView(holder: RecyclerView.ViewHolder?, data: ProductDatailImgUrlsObj?, position: Int, size: Int) {
        // A null holder matches neither branch, so nothing is bound.
        when(holder?.itemViewType) {
            TYPE_IMAGE->{
                val imageHolder = holder as ImageHolder
                mVHMap.append(position, imageHolder)
                CommonUtils.loadImage(activity, data?.fileImgUrl, imageHolder.imageView)
            }
            TYPE_VIDEO->{
                val videoHolder = holder as  VideoHolder
                mVHMap.append(position, videoHolder)
                // The null is cast to File so the call resolves to the setUp overload that takes a
                // cache path.
                videoHolder.player.setUp(data?.fileVideoUrl, true, null as File?)

                    //设置返回键
                    holder.player.backButton.visibility = View.GONE
                    //设置/状态/触摸/播放
                    holder.player.setShowPauseCover(true)

                holder.player.fullscreenButton.visibility = View.GONE
                // Tag and play position both come from the banner position, so page 3 gets tag "3"
                // and position 3.
                holder.player.setPlayTag(position.toString())
                holder.player.setPlayPosition(position)

                // Cover image shown before playback starts
                val image = ImageView(activity)
                image.scaleType = ImageView.ScaleType.CENTER_CROP
                CommonUtils.loadImage(activity, data?.fileImgUrl, image)
                holder.player.setThumbImageView(image)
            }
        }
    }

    companion object {
        const val TYPE_VIDEO = 2
        const val TYPE_IMAGE = 1
    }

    override fun getItemViewType(position: Int): Int {
        // The match is exact and case-sensitive. For example, fileType "video" gives 2, while null
        // or "VIDEO" gives 1.
        return if (getRealData(position)?.fileType != null && "video" == getRealData(position)?.fileType) TYPE_VIDEO else TYPE_IMAGE
    }

}
