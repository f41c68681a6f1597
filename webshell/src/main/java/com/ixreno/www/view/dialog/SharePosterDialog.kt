/*
 * Bottom-sheet dialog showing three fixed entries in a three-column grid, reusing ShareAdapter and
 * the dialog_share layout from ShareDialog. It registers no item click listener and gives its
 * beans no type, so only the cancel icon reacts to taps.
 */
package com.ixreno.www.view.dialog

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ixreno.www.R
import com.ixreno.www.adapter.ShareAdapter
import com.ixreno.www.bean.ShareBean

class SharePosterDialog : BaseBottomSheetDialog(), View.OnClickListener {

    private val shareBeans = arrayListOf<ShareBean>()
    private var shareAdapter: ShareAdapter? = null

    override fun initNecessaryData() {
        super.initNecessaryData()

        requireView().findViewById<ImageView>(R.id.iv_cancel)?.setOnClickListener(this)

        requireView().findViewById<RecyclerView>(R.id.rv_share)?.layoutManager =
            GridLayoutManager(context, 3)

        shareAdapter = ShareAdapter(context, shareBeans)
        requireView().findViewById<RecyclerView>(R.id.rv_share)?.adapter = shareAdapter

        // This runs after the adapter is bound to the list, so notifyDataSetChanged is what makes
        // the three entries appear.
        setShareDatas()
    }

    private fun setShareDatas() {
        shareBeans.add(ShareBean(R.mipmap.ic_wechat, "微信"))
        shareBeans.add(ShareBean(R.mipmap.ic_friend, "朋友圈"))
        shareBeans.add(ShareBean(R.mipmap.ic_save, "保存到手机"))
        shareAdapter?.notifyDataSetChanged()
    }


    override fun getHeight(): Int {
        // 180 dp in pixels, the same as ShareDialog; context!! throws if the dialog is detached.
        return dp2px(context!!, 180f)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.iv_cancel -> dismiss()
        }
    }

    override fun layoutId(): Int {
        return R.layout.dialog_share
    }
}
