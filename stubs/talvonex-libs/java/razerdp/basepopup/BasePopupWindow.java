/*
 * Stand-in for BasePopup 2.x (razerdp.basepopup.BasePopupWindow), which is not served: a popup
 * whose content view the subclass makes in onCreateContentView (once, on first show), shown below
 * an anchor view over a background colour (0: none).
 */
package razerdp.basepopup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public abstract class BasePopupWindow {

    private final Context mContext;
    private final PopupWindow mPopupWindow;

    public BasePopupWindow(Context context) {
        mContext = context;
        // Nothing is drawn behind the content until setBackground is called, unlike BasePopup,
        // which dims the screen by default.
        mPopupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setFocusable(true);
    }

    public abstract View onCreateContentView();

    public View createPopupById(int layoutId) {
        return LayoutInflater.from(mContext).inflate(layoutId, null);
    }

    public BasePopupWindow setBackground(int color) {
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(color));
        return this;
    }

    public void showPopupWindow(View anchor) {
        if (mPopupWindow.getContentView() == null) {
            mPopupWindow.setContentView(onCreateContentView());
        }
        mPopupWindow.showAsDropDown(anchor);
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }
}
