/*
 * Supplies ClickableAdView with the native_ad_style_layout resource and with lookups for each ad
 * part inside the inherited rootView. Image, tag and banner container IDs come from this app's R
 * class, while close, title and description IDs come from the ad SDK's R class, so the layout must
 * define both sets. Every getter runs findViewById again rather than caching.
 */
package com.quavonex.hongbao.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sahfu.kdsg.R;

import unnamed.ClickableAdView;

public class NativeAdStyleView extends ClickableAdView {

    private Context context;

    public NativeAdStyleView(Context context, ViewGroup container) {
        super(context, container);
        this.context = context;
    }

    @Override
    @NonNull
    public View getClickView() {
        // Taps are taken on the ad image view.
        return getAdImageView();
    }

    @Override
    public TextView getActionTextView() {
        // The description view doubles as the action text, so both getters return the same
        // TextView.
        return getDescTextView();
    }

    @Override
    public ImageView getAdImageView() {
        return (ImageView) rootView.findViewById(R.id.iv_ad_img);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return rootView.findViewById(R.id.cl_banner_container);
    }

    @Override
    public View getCloseView() {
        return rootView.findViewById(com.meishu.sdk.R.id.iv_close);
    }

    @Override
    public TextView getTitleTextView() {
        return  rootView.findViewById(com.meishu.sdk.R.id.tv_title);
    }

    @Override
    public ImageView getAdTagImageView() {
        return rootView.findViewById(R.id.iv_ad_tag);
    }

    @Override
    public TextView getDescTextView() {
        return rootView.findViewById(com.meishu.sdk.R.id.tv_desc);
    }

    @Override
    public int getLayoutId() {
        return R.layout.native_ad_style_layout;
    }
}
