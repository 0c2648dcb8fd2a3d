/*
 * Builds the action-bar buttons for a DWebView page and turns each button press into a JavaScript
 * call in that page. bindButtons fills the container in one of two ways: it adds one view per
 * button, tagged with the button's list index, or it adds a single "more" view whose popup reports
 * picks back through onButtonClick. onButtonClick relies on the list and web view that bindButtons
 * stored, so it has no effect after release. Once a button is used, its red point is cleared on
 * the bean and hidden in the view.
 */
package com.telmeno.core;

import static unnamed.TextResources.getText;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telmeno.core.adcore.web.WebViewUtils;
import com.telmeno.core.adcore.web.actionbarbutton.data.ActionBarButtonBean;
import com.telmeno.core.adcore.web.actionbarbutton.data.ActionBarButtonList;

import wendu.dsbridge.DWebView;

public class ActionBarButtonController implements ActionBarButtonClickListener {

    /**
     * This is the last list passed to bindButtons; click handlers and onButtonClick look beans up
     * in it by index.
     */
    public ActionBarButtonList buttons;
    private DWebView webView;
    public Context context;
    private LinearLayout container;
    /**
     * The popup is created on the first more-mode bind and reused by later binds until release.
     */
    private ActionBarMorePopup moreWindow;

    public ActionBarButtonController(Context context) {
        this.context = context;
    }

    public void release() {
        webView = null;
        container = null;
        if (moreWindow != null) {
            moreWindow.release();
            moreWindow = null;
        }
    }

    /**
     * 绑定按钮到页面
     */
    public void bindButtons(ActionBarButtonList list, LinearLayout container, DWebView webView) {

        this.buttons = list;
        this.webView = webView;
        this.container = container;

        // Removes views from a previous binding so that repeated calls don't stack buttons.
        container.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(context);

        if (!list.isMoreType()) {
            int i = 0;
            for (ActionBarButtonBean bean : list.getButtons()) {
                RelativeLayout itemView = (RelativeLayout) inflater.inflate(R.layout.ssdk_webview_action_bar_button, null);
                container.addView(itemView);

                // Type 0 shows only the image loaded from src, and type 1 shows src as text. Any
                // other type shows the image from src plus the label from getText.
                if (bean.getType() == 0) {
                    ImageLoader.getInstance().displayImage(bean.getSrc(), (ImageView) itemView.findViewById(R.id.icon));
                    itemView.findViewById(R.id.icon).setVisibility(View.VISIBLE);
                } else if (bean.getType() == 1) {
                    ((TextView) itemView.findViewById(R.id.text)).setText(bean.getSrc());
                    itemView.findViewById(R.id.text).setVisibility(View.VISIBLE);
                } else {
                    ImageLoader.getInstance().displayImage(bean.getSrc(), (ImageView) itemView.findViewById(R.id.icon));
                    itemView.findViewById(R.id.icon).setVisibility(View.VISIBLE);
                    ((TextView) itemView.findViewById(R.id.text2)).setText(bean.getText());
                    itemView.findViewById(R.id.text2).setVisibility(View.VISIBLE);
                }

                if (bean.hasRedPoint()) {
                    itemView.findViewById(R.id.redpoint).setVisibility(View.VISIBLE);
                }

                // The tag holds the list position, so the third button gets 2 and the shared
                // handler can find its bean.
                itemView.setTag(i);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int index = (Integer) view.getTag();
                        onButtonClick(index);

                        ActionBarButtonBean bean = buttons.getButtons().get(index);
                        if (bean.hasRedPoint()) {
                            // The red point is cleared on the bean as well as the view, so binding
                            // the same list again leaves it hidden.
                            bean.clearRedPoint();
                            view.findViewById(R.id.redpoint).setVisibility(View.INVISIBLE);
                        }
                    }
                });
                i++;
            }
        } else {
            final RelativeLayout itemView = (RelativeLayout) inflater.inflate(R.layout.ssdk_webview_action_bar_button_more, null);
            container.addView(itemView);
            if (list.hasRedpoint()) {
                itemView.findViewById(R.id.redpoint).setVisibility(View.VISIBLE);
            }
            if (moreWindow == null) {
                moreWindow = new ActionBarMorePopup(context);
            }
            // The popup gets this controller as its listener, so picks inside it reach
            // onButtonClick with the item's index.
            moreWindow.setButtons(list.getButtons(), this);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Shifts the popup left by its full width and then right by 30% of the anchor.
                    // For example, a popup 400 wide and an anchor 100 wide give an x offset of
                    // -370, so the popup's right edge lands 30 px into the anchor.
                    moreWindow.showAsDropDown(itemView, -moreWindow.getWidth() + (int) (itemView.getWidth() * 0.3f), 0);
                }
            });
        }
    }

    @Override
    public void onButtonClick(int index) {

        if (webView == null || buttons.getButtons().get(index) == null) return;

        ActionBarButtonBean bean = buttons.getButtons().get(index);

        WebViewUtils.loadJs(webView, getText("") + bean.getJavascript());

        // The more entry is child 0 because, in this mode, bindButtons adds only that one view.
        if (buttons.isMoreType() && !buttons.hasRedpoint()) {
            container.getChildAt(0).findViewById(R.id.redpoint).setVisibility(View.INVISIBLE);
        }
    }
}
