/*
 * Default native ad view on a fixed layout that finds its children in rootView by id and fills in
 * app details: author, version, and permission and policy links that open through DeepLinkRouter.
 * Setters ignore empty input, so the matching view keeps whatever the layout gave it.
 * getClickViews gathers the clickable children, and initRenderer puts an AdvancedBannerRender on
 * the banner container.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.StringUtils;
import com.telmeno.core.R;
import com.telmeno.core.adcore.ad.view.banner_render.AdvancedBannerRender;

import java.util.ArrayList;
import java.util.List;

public class NativeDefaultAdView extends ClickableAdView
{

    public NativeDefaultAdView(Context context, ViewGroup viewGroup) {
        super(context, viewGroup);
    }

    public View getAppAuthorView() {
        return rootView.findViewById(R.id.sceneadsdk_default_ad_app_author_name);
    }

    public View getAppVersionView() {
        return rootView.findViewById(R.id.sceneadsdk_app_version_name);
    }

    @Override
    public ImageView getIconView() {
        return null;
    }

    public void setAppAuthor(String sourceName) {
        // The view is looked up twice, once for the null check and once to set the text. A missing
        // view or an empty name leaves the layout untouched.
        if (getAppAuthorView() != null && !StringUtils.isEmpty(sourceName)) {
            ((TextView) getAppAuthorView()).setText(sourceName);
        }
    }
    public void setPermissionsLink(String permissionsLink) {
        // An empty link leaves the text view without a label or click handler. Otherwise the label
        // comes from StringDecoder, and a click routes the link, wrapped between two fixed parts,
        // through DeepLinkRouter using the root view's context.
        if(!StringUtils.isEmpty(permissionsLink)) {
            // The lookup result is used without a null check, so the layout must contain this id
            // whenever a non-empty link is passed.
            TextView view = rootView.findViewById(R.id.sceneadsdk_default_ad_app_permissions);
            view.setText(StringDecoder.decode(""));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeepLinkRouter.handleJump(rootView.getContext(),
                            StringDecoder.decode("") + permissionsLink + StringDecoder.decode(""));
                }
            });
        }
    }

    public void setPolicyLink(String policyLink) {
        // Follows the same pattern as the permissions link: a non-empty link sets a fixed label
        // and a click that routes the wrapped link. The layout must contain the policy id.
        if(!StringUtils.isEmpty(policyLink)) {
            TextView view = rootView.findViewById(R.id.sceneadsdk_default_ad_app_policy);
            view.setText(StringDecoder.decode(""));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeepLinkRouter.handleJump(rootView.getContext(),
                            StringDecoder.decode("") + policyLink + StringDecoder.decode(""));
                }
            });
        }
    }

    public void setAppVersion(String version) {
        if (getAppVersionView() != null && !StringUtils.isEmpty(version)) {
            ((TextView) getAppVersionView()).setText(version);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.ssdk_native_ad_style_29;
    }

    @Override
    public ViewGroup getBannerContainer() {
        return rootView.findViewById(R.id.advanced_view_container);
    }

    @Override
    public View getCloseButton() {
        return rootView.findViewById(R.id.close_btn);
    }


    @Override
    public TextView getTitleView() {
        return rootView.findViewById(R.id.sceneadsdk_default_ad_title);
    }

    @Override
    public ImageView getAdTagView() {
        return rootView.findViewById(R.id.ad_tag);
    }

    @Override
    public TextView getAdDescView() {
        return rootView.findViewById(R.id.ad_subtitle);
    }

    @NonNull
    @Override
    public View getClickView() {
        // The click view is the same default button that getAdButton returns.
        return getAdButton();
    }

    @Override
    public TextView getAdButton() {
        return rootView.findViewById(R.id.default_btn);
    }

    @Override
    protected List<View> getClickViews() {
        // Each candidate is passed through addIfNotNull. getClickView returns the same button as
        // getAdButton, so that view is offered twice.
        ArrayList<View> views = new ArrayList<>();
        addIfNotNull(views, getAdButton());
        addIfNotNull(views, getBannerContainer());
        addIfNotNull(views, getAdIconView());
        addIfNotNull(views, getTitleView());
        addIfNotNull(views, getAdDescView());
        addIfNotNull(views, getClickView());
        addIfNotNull(views, getAppVersionView());
        addIfNotNull(views, getAppAuthorView());
        return views;
    }

    @Override
    public ImageView getAdIconView() {
        return rootView.findViewById(R.id.ad_icon);
    }

    @Nullable
    @Override
    public ViewGroup getShakeGroup() {
        return rootView.findViewById(R.id.fl_shake_group);
    }

    @Override
    protected void initRenderer() {
        // The renderer draws into the view from getBannerContainer, which is looked up at this
        // point.
        setRenderer(new AdvancedBannerRender(getBannerContainer()));
    }
}
