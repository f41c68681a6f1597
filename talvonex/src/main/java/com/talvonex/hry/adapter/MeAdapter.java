/*
 * Binds each me_menu row. The header views are filled from the item, and its entry list is rebuilt
 * from scratch on every bind. Entry taps go either to the BindReferrer host set through
 * setBindReferrer or through JumpMethod, which receives the entry's own fields.
 */
package com.talvonex.hry.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvonex.hry.R;
import com.talvonex.hry.enty.HomeData;
import com.talvonex.hry.utils.ColorUtils;
import com.talvonex.hry.utils.ImageUtils;
import com.talvonex.hry.utils.JudgeHomeTypeUtil;
import com.talvonex.hry.utils.JumpMethod;

import java.util.List;

/**
 * The rows of the membership tab's list (built by JudgeHomeTypeUtil.judgeMeType). A "me_menu" row
 * is a titled block of entries; the entry "bind_referrer" asks the host to show the referrer-code
 * dialog with the entry's title and sub_title, any other entry goes where it leads (JumpMethod).
 */
public class MeAdapter extends BaseMultiItemQuickAdapter<HomeData, BaseViewHolder> {

    private Activity mActivity;
    /**
     * May be null; then bind_referrer taps do nothing.
     */
    private BindReferrer mBindReferrer;

    public MeAdapter(Activity activity, List<HomeData> data) {
        super(data);
        mActivity = activity;
        // Only the ME_MENU type is given a layout.
        addItemType(JudgeHomeTypeUtil.ME_MENU, R.layout.item_me_menu);
    }

    public void setBindReferrer(BindReferrer bindReferrer) {
        mBindReferrer = bindReferrer;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeData item) {
        // jiange "1" puts a gap above the block
        helper.getView(R.id.view_gap).setVisibility("1".equals(item.getJiange()) ? View.VISIBLE : View.GONE);
        helper.setText(R.id.tv_name, item.getName());
        // The row's colour string is turned into a colour by ColorUtils.
        helper.setTextColor(R.id.tv_name, ColorUtils.colorStr2Color(item.getName_color()));
        helper.setText(R.id.tv_top_right, item.getTop_right());
        LinearLayout llList = helper.getView(R.id.ll_list);
        // Recycled holders still hold the previous row's entries; without this they would pile up.
        llList.removeAllViews();
        for (final HomeData.ListBean entry : item.getList()) {
            // Passing the parent with false gives the view its layout params, and addView attaches
            // it below.
            View view = LayoutInflater.from(mActivity).inflate(R.layout.item_me_menu_entry, llList, false);
            ImageUtils.setImage(mActivity, entry.getImg(), (ImageView) view.findViewById(R.id.iv_icon));
            ((TextView) view.findViewById(R.id.tv_name)).setText(entry.getName());
            ((TextView) view.findViewById(R.id.tv_str)).setText(entry.getStr());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("bind_referrer".equals(entry.getSkipUIIdentifier())) {
                        if (mBindReferrer != null) {
                            mBindReferrer.bindReferrerListener(entry.getTitle(), entry.getSub_title());
                        }
                    } else {
                        // The goods-only parameters get empty strings and one gets null, since a
                        // menu entry carries only its own view type, login need, identifier, link,
                        // name, image and text.
                        JumpMethod.jump(mActivity, entry.getView_type(), entry.getIs_need_login(),
                                entry.getSkipUIIdentifier(), entry.getUrl(), entry.getName(), entry.getImg(),
                                entry.getStr(), "", "", "", "", "", "", "", "", "", null, "");
                    }
                }
            });
            llList.addView(view);
        }
    }

    public interface BindReferrer {
        void bindReferrerListener(String title, String subTitle);
    }
}
