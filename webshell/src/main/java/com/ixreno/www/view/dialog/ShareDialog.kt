/*
 * Bottom-sheet dialog offering four share targets in a grid and acting on the one tapped.
 * newInstance packs a ShareParam into the arguments, and initNecessaryData reads it back before
 * wiring the cancel icon and the grid, filling the list and creating a CollectPresenter. Taps are
 * routed by the item's type to ShareUtil, the clipboard or the presenter. The collect path closes
 * the dialog only when the presenter calls back addCollectSuccess.
 */
package com.ixreno.www.view.dialog

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.base.share.bean.ShareParam
import com.base.share.util.ShareUtil
import com.ixreno.www.R
import com.ixreno.www.adapter.ShareAdapter
import com.ixreno.www.base.BaseRvAdapter
import com.ixreno.www.bean.ShareBean
import com.ixreno.www.contract.CollectContract
import com.ixreno.www.param.CollectParam
import com.ixreno.www.presenter.CollectPresenter
import com.library.util.CommonUtils
import com.library.util.NetUtils
import com.library.util.ToastUtil

class ShareDialog : BaseBottomSheetDialog(), View.OnClickListener, BaseRvAdapter.OnItemClickListener,
    CollectContract.View {

    /**
     * Type tags stored in each ShareBean and matched in onItemClick; the values only need to
     * differ from one another.
     */
    private val WECHAT = "com.tencent.mm"
    private val WECHAT_MOMENTS = "com.tencent.mm.moments"
    private val LINK = "link"
    private val COLLECT = "collect"
    /**
     * This list is shared with shareAdapter by reference, so appending to it and notifying
     * refreshes the grid, and adapter positions index straight into it.
     */
    private val shareBeans = arrayListOf<ShareBean>()
    private var shareAdapter: ShareAdapter? = null
    private var shareParam: ShareParam? = null
    var mPresenter: CollectContract.Presenter? = null

    companion object {
        const val TITLE = "title"
        fun newInstance(shareParam: ShareParam?): ShareDialog {
            val fragment = ShareDialog()
            val bundle = Bundle()
            // The whole ShareParam is stored under the key TITLE and read back under the same key
            // in initNecessaryData. A null param is allowed and leaves every share field null.
            bundle.putSerializable(TITLE, shareParam)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initNecessaryData() {
        super.initNecessaryData()
        arguments?.let {
            shareParam = it.getSerializable(TITLE) as ShareParam?
        }

        requireView().findViewById<ImageView>(R.id.iv_cancel)?.setOnClickListener(this)

        requireView().findViewById<RecyclerView>(R.id.rv_share)?.layoutManager =
            GridLayoutManager(context, 4)

        shareAdapter = ShareAdapter(context, shareBeans)
        shareAdapter?.setOnItemClickListener(this)
        requireView().findViewById<RecyclerView>(R.id.rv_share)?.adapter = shareAdapter
        setShareData()
        // The presenter is created without a view: onResume attaches this dialog so presenter
        // callbacks land here, and onStop detaches it.
        mPresenter = CollectPresenter()
    }

    override fun onResume() {
        super.onResume()
        mPresenter?.attachView(this)
    }

    override fun onStop() {
        super.onStop()
        mPresenter?.detachView()
    }

    private fun setShareData() {
        // Insertion order fixes the positions: 0 WECHAT, 1 WECHAT_MOMENTS, 2 LINK and 3 COLLECT,
        // which fill one row of the four-column grid.
        shareBeans.add(ShareBean(R.mipmap.ic_wechat, "微信", WECHAT))
        shareBeans.add(ShareBean(R.mipmap.ic_friend, "朋友圈", WECHAT_MOMENTS))
        shareBeans.add(ShareBean(R.mipmap.ic_link, "复制链接", LINK))
        shareBeans.add(ShareBean(R.mipmap.ic_collect, "收藏", COLLECT))
        shareAdapter?.notifyDataSetChanged()
    }


    override fun getHeight(): Int {
        // The sheet has a fixed height of 180 dp converted to pixels; context!! throws if the
        // dialog is not attached.
        return dp2px(context!!, 180f)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.iv_cancel -> dismiss()
        }
    }

    override fun onItemClick(v: View?, position: Int) {
        // position comes from the adapter and indexes shareBeans directly, so position 2 gives the
        // LINK bean.
        val shareBean = shareBeans[position]
        when (shareBean.type) {
            WECHAT -> {
                shareParam?.shareUrl = ""
                ShareUtil.getInstance(context)
                    .shareWeChat(
                        shareParam?.shareImgUrl,
                        shareParam?.shareTitle,
                        shareParam?.shareDes,
                        shareParam?.shareUrl
                    )
                dismiss()
            }
            WECHAT_MOMENTS -> {
                shareParam?.shareUrl = ""
                ShareUtil.getInstance(context)
                    .shareWeChatMoment(
                        shareParam?.shareImgUrl,
                        shareParam?.shareTitle,
                        shareParam?.shareDes,
                        shareParam?.shareUrl
                    )
                dismiss()
            }
            LINK -> {
                // Copies only when both shareParam and its copyUrl are non-null.
                shareParam?.copyUrl?.let {
                    CommonUtils.copyTextToClipboard(context!!, it)
                }
                ToastUtil.showToast(context, "复制成功")
                dismiss()
            }
            COLLECT -> {
                val collectParam = CollectParam()
                collectParam.id = shareParam?.id
                collectParam.category = shareParam?.category

                // Unlike the other branches, the dialog stays open here. addCollectSuccess
                // dismisses it, while the two failure callbacks only report the error through
                // NetUtils.
                mPresenter?.addCollect(collectParam)
            }
        }
    }

    override fun addCollectSuccess() {
        ToastUtil.showToast(context, "收藏成功")
        dismiss()
    }

    override fun loadDataFailure(e: Throwable?) {
        NetUtils.checkHttpException(context, e)
    }

    override fun loadDataApiError(errorCode: String?, desc: String?) {
        NetUtils.checkApiException(context, errorCode, desc)
    }

    override fun layoutId(): Int {
        return R.layout.dialog_share
    }
}
