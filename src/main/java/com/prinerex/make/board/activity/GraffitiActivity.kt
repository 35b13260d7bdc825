/*
 * Lets the user draw over an image whose path comes in the intent, then saves the drawing merged
 * with the image as a JPEG and records that file's path in a MyModel entry. init reads the path
 * first and then calls initView, which loads the bitmap with Glide. Once the image arrives, it
 * resizes the frame to the image's aspect ratio and gives graffiti_view the same size. It also
 * wires up the colour list, the eraser toggle, the stroke-width seek bar and a random word picker.
 * The save button asks for storage permission and only then runs doSave, which does the file work
 * on a background thread.
 */
package com.prinerex.make.board.activity

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.widget.SeekBar

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.prinerex.make.board.R
import com.prinerex.make.board.ad.AdActivity
import com.prinerex.make.board.adapter.GraffitiColorAdapter
import com.prinerex.make.board.entity.MyModel
import com.prinerex.make.board.util.ImageUtils
import com.prinerex.make.board.util.MyPermissionsUtils
import com.prinerex.make.board.util.Util
import com.hjq.permissions.Permission

import java.util.Random

import kotlin.concurrent.thread

import kotlinx.android.synthetic.main.activity_fun_graffiti.*

import org.jetbrains.anko.startActivity

/**
 * 图片涂鸦
 */
class GraffitiActivity : AdActivity() {

    companion object {
        /**
         * Does nothing for a null context; the path goes in under the "picturePath" key that init
         * reads back.
         */
        fun show(context: Context?, path: String) {
            if (context != null) {
                context.startActivity<GraffitiActivity>("picturePath" to path)
            }
        }
    }

    private var imagePath: String? = null

    override fun getContentViewId() = R.layout.activity_fun_graffiti

    override fun init() {
        back.setOnClickListener { finish() }
        ib_save.setOnClickListener { save() }
        // Must be read before initView, because the Glide load there uses imagePath.
        imagePath = intent.getStringExtra("picturePath")
        initView()

        showSecondPageAd_TwoBanner(bannerView, bannerView2)
    }

    private fun save() {
        MyPermissionsUtils.requestPermissionsTurn(
            this, object : MyPermissionsUtils.HavePermissionListener {
                override fun havePermission() {
                    doSave()
                }
            }, *Permission.Group.STORAGE
        )
    }

    private fun initView() {
        showLoading("正在加载图片...")
        // Posting waits until fl_img has been laid out, so its width and height are real values
        // when the ratio is computed.
        fl_img.post {
            Glide.with(this)
                .asBitmap()
                .load(imagePath)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onLoadCleared(placeholder: Drawable?) {}

                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        hideLoading()
                        //绘图板大小
                        val params = fl_img.layoutParams
                        //绘图板比例
                        val ratio = fl_img.width.toFloat() / fl_img.height
                        //图片比例
                        val bitRatio = resource.width.toFloat() / resource.height
                        // Fits the image inside the frame. For a 1000x1500 frame (ratio 0.667) and
                        // a 2000x1000 image (ratio 2), this branch gives 1000x500. For a 500x1000
                        // image (ratio 0.5), the else branch gives 750x1500.
                        if (bitRatio > ratio) {
                            //图片比较宽，使得和绘图板宽度一样，高度按比例缩放
                            params.width = fl_img.width
                            params.height = (fl_img.width / bitRatio).toInt()
                        } else {
                            params.width = (fl_img.height * bitRatio).toInt()
                            params.height = fl_img.height
                        }
                        // The drawing surface gets the same size as the resized frame, so strokes
                        // line up with the image beneath.
                        fl_img.layoutParams = params

                        //设置图片
                        graffiti_view.setGraffitiSize(params.width, params.height)
                        iv_image.setImageBitmap(resource)
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        hideLoading()
                        showErrorTip(topBar, "图片加载失败！")
                    }
                })
        }

        // White matches the first entry that getColor puts in the palette.
        graffiti_view.setColor(Color.WHITE)

        val colorAdapter = GraffitiColorAdapter(getColor())
        colorAdapter.setOnItemClickListener { _, _, position ->
            if (colorAdapter.updateCheckPosition(position)) {
                graffiti_view.setColor(colorAdapter.getItem(position))
            }
        }

        recycler_graffiti.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        (recycler_graffiti.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        recycler_graffiti.adapter = colorAdapter

        //橡皮擦
        ib_graffiti_rubber.setOnClickListener {
            ib_graffiti_rubber.isSelected = !ib_graffiti_rubber.isSelected

            graffiti_view.isEraser = ib_graffiti_rubber.isSelected

            // The seek bar stores width minus 5, and the listeners add 5 back. An eraser width of
            // 20 sets progress 15 and shows "20", so progress 0 means a width of 5.
            seek_bar_graffiti.progress = (if (ib_graffiti_rubber.isSelected) {
                ib_graffiti_rubber.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary))
                graffiti_view.eraserWidth
            } else {
                ib_graffiti_rubber.setColorFilter(Color.parseColor("#CCCCCC"))
                graffiti_view.graffitiWidth
            }).toInt() - 5
        }
        //画笔大小
        seek_bar_graffiti.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                tv_graffiti_size.text = "粗细：%s".format(progress + 5)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            // The new width is applied only when dragging ends, and only to whichever of eraser or
            // pen is active at that moment.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                if (graffiti_view.isEraser) {
                    graffiti_view.eraserWidth = seek_bar_graffiti.progress + 5f
                } else {
                    graffiti_view.graffitiWidth = seek_bar_graffiti.progress + 5f
                }
            }
        })

        // The word list is loaded once; each click shows an entry at a random index from 0 to
        // size-1.
        val list = Util.getStringListFromAssets("word.txt")
        change.setOnClickListener {
            val random = Random()
            word.text = list[random.nextInt(list.size)]
        }
    }

    /**
     * Builds 21 colours: white, black, then the 19 hex values, with the loop index running over
     * the whole array.
     */
    private fun getColor(): ArrayList<Int> {
        val list = ArrayList<Int>()
        list.add(Color.WHITE)
        list.add(Color.BLACK)
        val array = arrayOf("#f44336", "#e91e63", "#9c27b0", "#673ab7", "#3f51b5",
            "#2196f3", "#03a9f4", "#00bcd4", "#009688", "#4caf50", "#8bc34a",
            "#cddc39", "#ffeb3b", "#ffc107", "#ff9800", "#ff5722", "#795548",
            "#9e9e9e", "#607d8b"
        )
        for (i in 0..18) {
            list.add(Color.parseColor(array[i]))
        }
        return list
    }

    /**
     * 保存涂鸦
     */
    private fun doSave() {
        // Saving is refused if nothing was drawn, or if the shown image is not a bitmap that can
        // be merged.
        if (!graffiti_view.isPaint()) {
            showNormalTip(topBar, "未涂鸦，无需保存")
            return
        }

        if (iv_image.drawable !is BitmapDrawable) {
            showNormalTip(topBar, "图片错误")
            return
        }

        showLoading("正在保存...")
        // Merging and writing the file run off the main thread. Loading, the toast and finish go
        // back through runOnUiThread because they touch views.
        thread {
            val bitmap: Bitmap? = (iv_image.drawable as BitmapDrawable).bitmap
            val combineBitmap = ImageUtils.combineBitmap(bitmap, graffiti_view.getPaintBit())
            val path = ImageUtils.saveBitmapJPG(this, combineBitmap)

            // Saves the written file's path as a MyModel record.
            MyModel().apply {
                img = path
            }.save()

            runOnUiThread {
                hideLoading()
                showToast("保存成功~")
                finish()
            }
        }
    }
}
