/*
 * Builds and shows a long toast from the dialog_toast layout, with an HTML-rendered message and a
 * plain title, placed from the top at a third of the display height.
 */
package com.quavonex.hongbao.view;

import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.sahfu.kdsg.R;

public class HtmlToast {

    private static Toast toast;
    private static TextView messageView, titleView;

    static public void showHtmlToast(Context pContext, String html, String title) {
        LayoutInflater inflater = LayoutInflater.from(pContext);
        View layout = inflater.inflate(R.layout.dialog_toast, null);
        messageView = layout.findViewById(R.id.message);
        titleView = layout.findViewById(R.id.title);
        messageView.setText(Html.fromHtml(html));
        titleView.setText(title);

        // Each call creates a fresh toast and replaces the static references without cancelling an
        // earlier toast; a 1920-pixel-tall display gives a top offset of 640.
        toast = new Toast(pContext);
        WindowManager wm = (WindowManager) pContext.getSystemService(Context.WINDOW_SERVICE);
        int height = wm.getDefaultDisplay().getHeight();
        toast.setGravity(Gravity.TOP, 0, height/3);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }
}
