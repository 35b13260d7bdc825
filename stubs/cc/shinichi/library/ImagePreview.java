// Stand-in for BigImageViewPager's ImagePreview (cc.shinichi.library): a full-screen preview of one
// image or a list from an index, with optional close and download buttons. Written for this project.
package cc.shinichi.library;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cc.shinichi.library.view.ImagePreviewActivity;

/**
 * Collects the preview settings on one shared instance through chained setters and passes them to
 * ImagePreviewActivity as intent extras when start runs; this stub keeps only the image list,
 * index and two button switches, while the library offers many more options.
 */
public class ImagePreview {
    private static final ImagePreview INSTANCE = new ImagePreview();

    private Context context;
    private List<String> images = new ArrayList<>();
    private int index;
    private boolean showClose;
    private boolean showDown = true;

    public static ImagePreview getInstance() {
        return INSTANCE;
    }

    public ImagePreview setContext(Context context) {
        this.context = context;
        return this;
    }

    public ImagePreview setIndex(int index) {
        this.index = index;
        return this;
    }

    public ImagePreview setImageList(List<String> images) {
        this.images = new ArrayList<>(images);
        return this;
    }

    public ImagePreview setImage(String image) {
        this.images = new ArrayList<>(Collections.singletonList(image));
        return this;
    }

    public ImagePreview setShowCloseButton(boolean show) {
        this.showClose = show;
        return this;
    }

    public ImagePreview setShowDownButton(boolean show) {
        this.showDown = show;
        return this;
    }

    /** Opens the preview with the current settings, then resets them to the defaults. */
    public void start() {
        Intent intent = new Intent(context, ImagePreviewActivity.class)
                .putStringArrayListExtra(ImagePreviewActivity.EXTRA_IMAGES, new ArrayList<>(images))
                .putExtra(ImagePreviewActivity.EXTRA_INDEX, index)
                .putExtra(ImagePreviewActivity.EXTRA_CLOSE, showClose)
                .putExtra(ImagePreviewActivity.EXTRA_DOWN, showDown);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        context = null;
        images = new ArrayList<>();
        index = 0;
        showClose = false;
        showDown = true;
    }
}
