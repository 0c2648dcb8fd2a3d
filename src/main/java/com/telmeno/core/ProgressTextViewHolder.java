/*
 * Shows an integer progress value as formatted text in the held TextView. When the value is
 * negative, it also passes the view to AdViewUtils.
 */
package com.telmeno.core;

import static unnamed.TextResources.getText;

import android.widget.TextView;

import unnamed.AdViewUtils;

public class ProgressTextViewHolder extends ProgressViewHolder {


    public ProgressTextViewHolder(TextView textView) {
        super(textView);
    }

    @Override
    public void setProgress(int progress) {
        TextView textView = getTextView();
        if (textView != null) {
            textView.setText(String.format(getText("EFdE"),  progress));
        }

        if (progress < 0) {
            // This runs even when the view is null.
            AdViewUtils.handleNegativeProgress(textView);
        }

    }
}
