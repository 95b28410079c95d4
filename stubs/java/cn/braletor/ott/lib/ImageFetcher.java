// Stand-in for the host library's image loader: it hands on to Glide.
package cn.braletor.ott.lib;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageFetcher {
    private static final ImageFetcher instance = new ImageFetcher();

    public static ImageFetcher getInstance() {
        return instance;
    }

    public void loadImage(String url, ImageView imageView) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    public void loadImage(String url, ImageView imageView, int placeholder) {
        Glide.with(imageView.getContext()).load(url).placeholder(placeholder).into(imageView);
    }
}
