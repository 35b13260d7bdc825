// Stand-in for BigImageViewPager's ImagePreviewActivity (cc.shinichi.library.view): black page with a
// ViewPager of Glide-loaded images, a 关闭 button (tag "close") and a 下载 button (tag "download")
// that saves the shown image into App.getImgPath(). Views built in code. Written for this project.
package cc.shinichi.library.view;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.prinerex.make.board.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows the image list from the intent in a ViewPager, starting at the given index clamped into
 * range (index 5 with 3 images opens the last, 2), with close and download buttons built in code
 * when their extras ask for them. Each page is a plain FIT_CENTER ImageView filled by Glide, so
 * unlike the library's viewer, which supports pinch zoom on large images, this stub cannot zoom.
 */
public class ImagePreviewActivity extends FragmentActivity {
    public static final String EXTRA_IMAGES = "images";
    public static final String EXTRA_INDEX = "index";
    public static final String EXTRA_CLOSE = "showClose";
    public static final String EXTRA_DOWN = "showDown";

    private List<String> images;
    private ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        images = getIntent().getStringArrayListExtra(EXTRA_IMAGES);
        if (images == null) {
            images = new ArrayList<>();
        }
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        pager.setTag("pager");
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView iv = new ImageView(ImagePreviewActivity.this);
                iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                iv.setContentDescription(images.get(position));
                container.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                Glide.with(ImagePreviewActivity.this).load(images.get(position)).into(iv);
                return iv;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(Math.max(0, Math.min(getIntent().getIntExtra(EXTRA_INDEX, 0), images.size() - 1)), false);
        root.addView(pager, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        if (getIntent().getBooleanExtra(EXTRA_CLOSE, false)) {
            root.addView(button("关闭", "close", v -> finish()), buttonParams(Gravity.TOP | Gravity.END));
        }
        if (getIntent().getBooleanExtra(EXTRA_DOWN, true)) {
            root.addView(button("下载", "download", v -> download()), buttonParams(Gravity.BOTTOM | Gravity.END));
        }
        setContentView(root);
    }

    private Button button(String text, String tag, View.OnClickListener listener) {
        Button b = new Button(this);
        b.setText(text);
        b.setTag(tag);
        b.setOnClickListener(listener);
        return b;
    }

    private FrameLayout.LayoutParams buttonParams(int gravity) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
        int m = (int) (16 * getResources().getDisplayMetrics().density);
        lp.setMargins(m, m * 2, m, m * 2);
        return lp;
    }

    /** Saves the shown image as a new PNG (for .png URLs) or JPG file and toasts its path. */
    private void download() {
        if (images.isEmpty()) {
            return;
        }
        String url = images.get(pager.getCurrentItem());
        boolean png = url.toLowerCase().contains(".png");
        Glide.with(this).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                File dir = new File(App.getInstance().getImgPath());
                dir.mkdirs();
                File file = new File(dir, "img_" + System.currentTimeMillis() + (png ? ".png" : ".jpg"));
                try (OutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
                    Toast.makeText(ImagePreviewActivity.this, "已保存至：" + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
                } catch (IOException e) {
                    Toast.makeText(ImagePreviewActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                Toast.makeText(ImagePreviewActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }
}
