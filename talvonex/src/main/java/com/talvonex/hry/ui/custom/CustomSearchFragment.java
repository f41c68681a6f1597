/*
 * Drives a keyword product search screen: it loads page styling plus either a promo image or
 * hot-search tags, keeps a search history in preferences, and fetches paged goods filtered by sort
 * column, price range, coupon and Tmall flags. Each keyword entry point (keyboard search, the
 * top-right button, a history row, a hot tag, the "key" argument and the CustomSearchSetKeyword
 * event) goes through setHistoryData, which hands a non-blank keyword to searchMethod and so to
 * getGoodsData. Every request is sent through mQuery with a flag string, and onAccessComplete
 * dispatches on that flag. The filter fields are state shared by the sort header, the price popup
 * and the coupon box, and getGoodsData reads them on each request.
 */
package com.talvonex.hry.ui.custom;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.allen.library.SuperButton;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvonex.hry.R;
import com.talvonex.hry.dao.BaseFragment;
import com.talvonex.hry.enty.HomeData;
import com.talvonex.hry.enty.MyGrid;
import com.talvonex.hry.event.CustomSearchSetKeyword;
import com.talvonex.hry.network.NetAccess;
import com.talvonex.hry.network.NetResult;
import com.talvonex.hry.network.Urls;
import com.talvonex.hry.utils.ColorUtils;
import com.talvonex.hry.utils.ImageUtils;
import com.talvonex.hry.utils.JumpMethod;
import com.talvonex.hry.utils.SPUtils;
import com.talvonex.hry.utils.StatusBarUtils;
import com.talvonex.hry.utils.ToastUtil;
import com.talvonex.hry.widget.OnMultiClickListener;
import com.orhanobut.logger.Logger;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import razerdp.basepopup.BasePopupWindow;

public class CustomSearchFragment extends BaseFragment implements View.OnClickListener, NetAccess.NetAccessListener {

    private AppCompatEditText mEtSearch;
    private SuperButton mSbTopRight;
    private ScreenPop screenPop;
    private HistoryAdapter myHistoryAdapter;
    /**
     * Current result page; getGoodsData resets it to 1 for a fresh search and advances it for
     * load-more.
     */
    private int page;
    private ArrayList<String> historyList;
    private CustomGoodsListAdapter MyAdapter;
    /**
     * False means grid layout; the first layout tap sets it true and switches every loaded item to
     * type 10, and later responses follow the same flag.
     */
    private boolean isVetical = false;
    private ImageView iv_clear;
    private TagFlowLayout mTflHot;
    /**
     * Set from the page config: true shows the promo image, false shows the hot-tag block, in
     * whichever spot is visible while no results are shown.
     */
    private boolean isShowCourse;
    private RecyclerView mRvSort;
    private CollapsingToolbarLayout mCollapsingToolbarLayout;
    /**
     * Reused to switch the header between collapse-and-stay and scroll-away behaviour as results
     * are shown or hidden.
     */
    private AppBarLayout.LayoutParams mCollapsingToolbarParams;
    private SuperButton mSbTopLeft;
    /**
     * Adapter position of the sort column currently selected; different() clears this one before
     * selecting another.
     */
    private int sortPos = 0;

    private boolean isSort = false;
    /**
     * Sent as "yhq"; initialised from preferences in initView and updated by the coupon checkbox.
     */
    private String is_yhq = "0";
    private String keyword = "";
    private String sort = "zonghe";//排序类型
    private String min_price = "";//最小价格
    private String max_price = "";//最大价格
    private String isJustTmall = "0";//是否只看天猫
    private SortAdapter mSortAdapter;
    private boolean mIsGetSort = false;
    /**
     * Page config parsed from the "get_data" response; the course image click reads its jump
     * fields, so that click only works after the config has arrived.
     */
    private HomeData mSearchData;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_custom_search, container, false);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Pads the top bar by the status bar height so it is not drawn under it.
        StatusBarUtils.setViewPaddingStateBarHeight(getActivity(), mView, R.id.rl_top);
        mEtSearch = (AppCompatEditText) mView.findViewById(R.id.et_search);
        mSbTopRight = (SuperButton) mView.findViewById(R.id.sb_top_right);
        mSbTopLeft = (SuperButton) mView.findViewById(R.id.sb_top_left);
        mSbTopRight.setOnClickListener(this);
        mQuery.id(R.id.iv_clean).clicked(this);
        mQuery.id(R.id.iv_layout_change).clicked(this);
        mTflHot = (TagFlowLayout) mView.findViewById(R.id.tfl_hot);
        mCollapsingToolbarLayout = (CollapsingToolbarLayout) mView.findViewById(R.id.ctb);
        mCollapsingToolbarParams = (AppBarLayout.LayoutParams) mCollapsingToolbarLayout.getLayoutParams();
        // Before any search the header uses exit-until-collapsed; searchMethod and customBack
        // switch this flag back and forth.
        mCollapsingToolbarParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
        mCollapsingToolbarLayout.setLayoutParams(mCollapsingToolbarParams);
        //清空输入框按钮
        iv_clear = (ImageView) mView.findViewById(R.id.iv_clear);
        iv_clear.setOnClickListener(this);
        // Keyboard search: blank or whitespace-only text is ignored silently, otherwise the
        // trimmed text is searched and stored in history.
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Logger.wtf("搜索" + mEtSearch.getText().toString());
                    if (TextUtils.isEmpty(mEtSearch.getText().toString()) || TextUtils.isEmpty(mEtSearch.getText().toString().trim())) {
                    } else {
                        setHistoryData(mEtSearch.getText().toString().trim());
                    }
                }
                // Returning false leaves the event unconsumed, so the keyboard's default handling
                // for the action still runs.
                return false;
            }
        });
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Emptying the box, by typing or by setText(""), hides results and restores the promo
            // image or hot tags, matching what the clear button does.
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    //有文字
                    iv_clear.setVisibility(View.VISIBLE);
                } else {
                    //无文字
                    iv_clear.setVisibility(View.GONE);
                    mQuery.id(R.id.ll_search_result).visibility(View.GONE);
                    mQuery.id(R.id.rv_goods).visibility(View.GONE);
                    if (isShowCourse) {
                        mQuery.id(R.id.iv_course).visibility(View.VISIBLE);
                    } else {
                        mQuery.id(R.id.ll_tag).visibility(View.VISIBLE);
                    }

                }
            }
        });
        mRvSort = (RecyclerView) mView.findViewById(R.id.rv_sort);
        mSortAdapter = new SortAdapter(R.layout.item_one_text, new ArrayList<>());
        mRvSort.setAdapter(mSortAdapter);
        RecyclerView rvGoods = (RecyclerView) mView.findViewById(R.id.rv_goods);
        rvGoods.setLayoutManager(new GridLayoutManager(mContext, 2));
        MyAdapter = new CustomGoodsListAdapter(new ArrayList<>(), mActivity);
        rvGoods.setAdapter(MyAdapter);
        // Scrolling to the end asks for the next page; the "add_goods" branch of onAccessComplete
        // completes, ends or fails this load.
        MyAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getGoodsData(true);
            }
        }, rvGoods);

        //优惠券勾选框
        if (SPUtils.getPrefString(mContext, "dgapp_yhq_onoff", "").equals("1")) {
            is_yhq = "0";
            // The box is ticked here before its listener is attached below, so the initial state
            // does not fire a goods request.
            mQuery.id(R.id.search_cb_yhq).checked(false);
        } else {
            is_yhq = "1";
            mQuery.id(R.id.search_cb_yhq).checked(true);
        }
        CheckBox search_cb_yhq = (CheckBox) mView.findViewById(R.id.search_cb_yhq);
        search_cb_yhq.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Toggling the coupon box re-runs the current keyword from page 1; getGoodsData
                // also sets page itself.
                page = 1;
                is_yhq = isChecked ? "1" : "0";
                getGoodsData(false);
            }
        });

        // Creates an empty stored history on first use so the read below never returns null.
        if (SPUtils.getPrefObject(mContext, "custom_history", null) == null) {
            SPUtils.setPrefObject(mContext, "custom_history", new ArrayList<String>());
        }
        historyList = SPUtils.getPrefObject(mContext, "custom_history", null);

        if (historyList.size() > 0) {
            mQuery.id(R.id.ll_his).visibility(View.VISIBLE);
        } else {
            mQuery.id(R.id.ll_his).visibility(View.GONE);
        }


        RecyclerView rvSearch = (RecyclerView) mView.findViewById(R.id.rv_history);
        rvSearch.setLayoutManager(new LinearLayoutManager(mContext));
        myHistoryAdapter = new HistoryAdapter(R.layout.item_search_history, historyList);
        rvSearch.setAdapter(myHistoryAdapter);
        myHistoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped entry is removed first; setHistoryData then puts it back at the
                // front, so a tapped row moves to the top.
                String keyWord = myHistoryAdapter.getData().get(position);
                myHistoryAdapter.getData().remove(position);
                setHistoryData(keyWord);
            }
        });
        // Page config and sort columns are requested in parallel; neither depends on the other.
        getPageData();
        getSortText();
        // A non-empty "key" argument starts a search right away, as if the user had typed it.
        if (getArguments().getString("key") != null && !TextUtils.isEmpty(getArguments().getString("key"))) {
            setHistoryData(getArguments().getString("key"));
        }
    }

    private void getPageData() {
        Map<String, String> map = new HashMap<>();
        // Sends an empty parameter map; the "get_data" branch of onAccessComplete applies the
        // result.
        mQuery.request().setParams2(map).setFlag("get_data").byPost(Urls.CUSTOM_SEARCH_PAGE, this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sb_top_right:
                // Unlike the keyboard path the text is not trimmed here; whitespace-only input
                // reaches searchMethod, which shows a toast for it.
                if (mEtSearch.getText().toString().length() > 0) {
                    setHistoryData(mEtSearch.getText().toString());
                }
                break;
            case R.id.iv_clear:
                mEtSearch.setText("");
                iv_clear.setVisibility(View.GONE);
                mQuery.id(R.id.ll_search_result).visibility(View.GONE);
                mQuery.id(R.id.rv_goods).visibility(View.GONE);
                if (isShowCourse) {
                    mQuery.id(R.id.iv_course).visibility(View.VISIBLE);
                } else {
                    mQuery.id(R.id.ll_tag).visibility(View.VISIBLE);
                }

                break;
            case R.id.iv_clean:
                // Clears and saves the history, then calls setHistoryData(null) only to reload the
                // empty list and hide the history block.
                historyList.clear();
                SPUtils.setPrefObject(mContext, "custom_history", historyList);
                setHistoryData(null);
                break;
            case R.id.iv_course:
                // Opens whatever target the page config describes, passing all of its jump fields
                // through unchanged.
                JumpMethod.jump(mActivity, mSearchData.getView_type(), mSearchData.getIs_need_login(), mSearchData.getSkipUIIdentifier(), mSearchData.getUrl(), mSearchData.getName(), mSearchData.getImg(), mSearchData.getStr(), mSearchData.getShop_type(), mSearchData.getFnuo_id(), mSearchData.getStart_price(), mSearchData.getEnd_price(), mSearchData.getCommission(), mSearchData.getGoods_sales(), mSearchData.getKeyword(), mSearchData.getGoods_type_name(), mSearchData.getShow_type_str(), null, mSearchData.getJsonInfo());
                break;
            case R.id.iv_layout_change:
                // Toggles layout: in vertical mode items go back to type 13 with the grid icon,
                // otherwise to type 10 with the vertical icon; the flag flips after the loop.
                if (isVetical) {
                    ImageUtils.setImage(mActivity, R.drawable.sort_grid_icon, (ImageView) mView.findViewById(R.id.iv_layout_change));
                    for (int j = 0; j < MyAdapter.getData().size(); j++) {
                        MyAdapter.getData().get(j).setItemType(13);
                    }
                } else {
                    ImageUtils.setImage(mActivity, R.drawable.sort_vertical_icon, (ImageView) mView.findViewById(R.id.iv_layout_change));
                    for (int j = 0; j < MyAdapter.getData().size(); j++) {
                        MyAdapter.getData().get(j).setItemType(10);
                    }
                }
                // Items are rebound in place, so scroll position and loaded pages are kept.
                MyAdapter.notifyItemRangeChanged(0, MyAdapter.getData().size());
                isVetical = !isVetical;
                break;
            default:
                break;
        }
    }

    /**
     * A non-null keyword fills the box, runs the search and moves the keyword, unless blank, to the
     * front of the persisted history. null only reloads the history from prefs and refreshes its
     * visibility, which is how clearing the history uses it.
     */
    public void setHistoryData(String keyword) {
        if (keyword != null) {
            mEtSearch.setText(keyword);
            searchMethod(keyword);
            // Drops earlier copies of the keyword; for history ["a","b"] and keyword "b" this
            // leaves ["a"], and the insert below gives ["b","a"].
            for (int i = 0; i < historyList.size(); i++) {
                if (historyList.get(i).equals(keyword)) {
                    historyList.remove(i);
                }
            }
            // A blank keyword is still put in the box and passed to searchMethod, but is never
            // stored in history.
            if (!TextUtils.isEmpty(keyword.trim())) {
                historyList.add(0, keyword);
            }
            SPUtils.setPrefObject(mContext, "custom_history", historyList);
        }
        // Reads the list back from preferences, so historyList and the adapter hold whatever was
        // just saved.
        historyList = SPUtils.getPrefObject(mContext, "custom_history", null);
        myHistoryAdapter.setNewData(historyList);
        if (historyList.size() > 0) {
            mQuery.id(R.id.ll_his).visibility(View.VISIBLE);
        } else {
            mQuery.id(R.id.ll_his).visibility(View.GONE);
        }
    }

    private void searchMethod(String keyword) {
        // Only non-blank keywords search; the field keyword, used by every later page and filter
        // request, changes only here.
        if (!TextUtils.isEmpty(keyword.trim())) {
            this.keyword = keyword;
            getGoodsData(false);
            mQuery.id(R.id.ll_search_result).visibility(View.VISIBLE);
            mQuery.id(R.id.rv_goods).visibility(View.VISIBLE);
            if (isShowCourse) {
                mQuery.id(R.id.iv_course).visibility(View.GONE);
            } else {
                mQuery.id(R.id.ll_tag).visibility(View.GONE);
            }
            // Searching replaces the system clipboard with an empty text clip.
            clearCopyText();
            mCollapsingToolbarParams = (AppBarLayout.LayoutParams) mCollapsingToolbarLayout.getLayoutParams();
            // While results show, the header scrolls away when the list moves up and comes back on
            // any downward scroll.
            mCollapsingToolbarParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL |
                    AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
            mCollapsingToolbarLayout.setLayoutParams(mCollapsingToolbarParams);
        } else {
            ToastUtil.showToast("请先在搜索框输入关键字");
        }
    }

    /**
     * add=true asks for the next page under "add_goods"; add=false resets to page 1 under
     * "get_goods" and sets showDialog(false) on the request. Example: on page 3 a load-more sends
     * p=4, and a fresh search sends p=1.
     */
    private void getGoodsData(boolean add) {
        if (add) {
            page++;
        } else {
            page = 1;
        }
        Map<String, String> params1 = new HashMap<>();
        // sort is left out only when empty; it starts as "zonghe" and the sort header changes it.
        if (!TextUtils.isEmpty(sort)) {
            params1.put("sort", sort);
        }
        params1.put("is_index", "0");
        params1.put("p", String.valueOf(page));
        // The price bounds go out as typed in the popup, empty strings included.
        params1.put("start_price", min_price);
        params1.put("end_price", max_price);
        params1.put("is_tm", isJustTmall);
        params1.put("isJdSale", "0");
        params1.put("keyword", keyword);
        params1.put("SkipUIIdentifier", "buy_taobao");
        params1.put("yhq", is_yhq);
        if (add) {
            mQuery.request().setParams2(params1).setFlag("add_goods").byPost(Urls.NEWGOODS, this);
        } else {
            mQuery.request().setParams2(params1).setFlag("get_goods").showDialog(false).byPost(Urls.NEWGOODS, this);
        }
    }

    /**
     * Requests the sort header columns; the "sort" branch builds the header from them.
     */
    private void getSortText() {
        Map<String, String> map = new HashMap<>();
        map.put("SkipUIIdentifier", "buy_taobao");
        mQuery.request().setFlag("sort").setParams2(map).byPost(Urls.SEARCHTEXT, this);
    }

    @Override
    public void onAccessComplete(boolean isSuccess, String result, VolleyError error, String flag) {
        // NetResult.isSuccess decides from the success flag, body and error; only then is the body
        // parsed and dispatched by flag.
        if (NetResult.isSuccess(mActivity, isSuccess, result, error)) {
            JSONObject jsonObject = JSONObject.parseObject(result);
            JSONObject data;
            switch (flag) {
                case "get_data":
                    Logger.wtf(result);
                    data = jsonObject.getJSONObject("data");
                    // Colours come as hex without "#", so the prefix is added before
                    // Color.parseColor.
                    mQuery.id(R.id.rl_top).backgroundColor(ColorUtils.colorStr2Color(data.getString("top_bj")));
                    ImageUtils.setImage(getActivity(), data.getString("select_icon"), (ImageView) mQuery.id(R.id.iv_search_icon).getView());
                    mSearchData = JSONObject.parseObject(data.toJSONString(), HomeData.class);
                    mEtSearch.setHint(mSearchData.getStr());
                    mSbTopRight.setShapeSolidColor(Color.parseColor("#" + mSearchData.getBtn_bj())).setUseShape();
                    mSbTopLeft.setShapeCornersRadius(3).setShapeSolidColor(Color.parseColor("#" + mSearchData.getBtn_str_color())).setUseShape();
                    // show_history "0" selects the promo image; any other value selects the
                    // hot-tag list.
                    isShowCourse = mSearchData.getShow_history().equals("0") ? true : false;
                    if (isShowCourse) {
                        mQuery.id(R.id.iv_course).visibility(View.VISIBLE);
                        ImageUtils.setImage(mActivity, mSearchData.getImg(), (ImageView) mView.findViewById(R.id.iv_course));
                        // The promo image only gets its click listener here, after mSearchData has
                        // been set.
                        mQuery.id(R.id.iv_course).clicked(this);
                    } else {
                        mQuery.id(R.id.ll_tag).visibility(View.VISIBLE);
                        List<HomeData.ListBean> list = mSearchData.getList();
                        // Tag texts are copied into a final list so the click listener below can
                        // map a position back to its keyword.
                        final List<String> hotTagList = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            hotTagList.add(list.get(i).getName());
                        }
                        mTflHot.setAdapter(new TagAdapter<String>(hotTagList) {
                            @Override
                            public View getView(FlowLayout parent, int position, String t) {
                                SuperButton tvHot = (SuperButton) LayoutInflater.from(mContext).inflate(R.layout.tag_custom_search, mTflHot, false);
                                tvHot.setText(t);
                                return tvHot;
                            }
                        });
                        mTflHot.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                            @Override
                            public boolean onTagClick(View view, int position, FlowLayout parent) {
                                setHistoryData(hotTagList.get(position));
                                // Returning true marks the tag click as handled.
                                return true;
                            }
                        });
                    }
                    break;
                case "get_goods":
                    // A fresh result replaces the whole list; items are switched to type 10 only
                    // in vertical mode, otherwise the parsed type is kept.
                    List<HomeData> homeDatas = JSONArray.parseArray(jsonObject.getJSONArray("data").toJSONString(), HomeData.class);
                    if (isVetical) {
                        for (int j = 0; j < homeDatas.size(); j++) {
                            homeDatas.get(j).setItemType(10);
                        }
                    }
                    MyAdapter.setNewData(homeDatas);
                    break;
                case "add_goods":
                    JSONArray arr = jsonObject.getJSONArray("data");
                    // An empty page ends load-more; a non-empty one is appended in the current
                    // layout and the loader is reset for the next page.
                    if (arr.size() > 0) {
                        List<HomeData> addList = JSONArray.parseArray(arr.toJSONString(), HomeData.class);
                        if (isVetical) {
                            for (int j = 0; j < addList.size(); j++) {
                                addList.get(j).setItemType(10);
                            }
                        }
                        MyAdapter.addData(addList);
                        MyAdapter.loadMoreComplete();
                    } else {
                        MyAdapter.loadMoreEnd();
                    }
                    break;
                case "sort":
                    List<MyGrid> myGridList = JSONArray.parseArray(jsonObject.getJSONArray("data").toJSONString(), MyGrid.class);
                    // The first column starts selected; binding it with status 1 sets sort from it
                    // and requests goods.
                    myGridList.get(0).setSelectStatus(1);
                    // One grid column per sort entry, so the header fits on a single row.
                    mRvSort.setLayoutManager(new GridLayoutManager(mContext, myGridList.size()));
                    mSortAdapter.setNewData(myGridList);
                    break;
            }
        } else if (flag.equals("add_goods")) {
            // The page that failed is asked for again when the end row is tapped.
            page--;
            MyAdapter.loadMoreFail();
        }
    }

    private void clearCopyText() {
        try {
            ClipboardManager clipboardManager = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
            // An empty-label, empty-text clip replaces whatever was on the clipboard; any
            // exception is printed and ignored.
            ClipData clipData = ClipData.newPlainText("", "");
            clipboardManager.setPrimaryClip(clipData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false when it handled back by hiding the results and restoring the pre-search view
     * and header flag; returns true when no results were showing, so the caller can go on with
     * back.
     */
    public boolean customBack() {
        View llSearchResult = mView.findViewById(R.id.ll_search_result);
        if (llSearchResult.getVisibility() == View.VISIBLE) {
            llSearchResult.setVisibility(View.GONE);
            mQuery.id(R.id.rv_goods).visibility(View.GONE);
            if (isShowCourse) {
                mQuery.id(R.id.iv_course).visibility(View.VISIBLE);
            } else {
                mQuery.id(R.id.ll_tag).visibility(View.VISIBLE);
            }
            mCollapsingToolbarParams = (AppBarLayout.LayoutParams) mCollapsingToolbarLayout.getLayoutParams();
            mCollapsingToolbarParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
            mCollapsingToolbarLayout.setLayoutParams(mCollapsingToolbarParams);
            return false;
        }
        return true;
    }

    @Override
    public void onDestroy() {
        // Unregisters only if onStart registered it, since EventBus rejects unregistering an
        // unregistered subscriber.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onStart() {
        // onStart can run many times; the check stops a second register, which EventBus would
        // reject.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onStart();
    }

    /**
     * Runs on the main thread because setHistoryData touches views; a null keyword only reloads
     * history, like the clear button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setKeyword(CustomSearchSetKeyword event) {
        setHistoryData(event.getKeyword());
    }

    /**
     * Shows stored keywords; row taps are handled in initView and the delete icon below removes
     * one entry.
     */
    private class HistoryAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        HistoryAdapter(@LayoutRes int layoutResId, @Nullable List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final String item) {
            helper.setText(R.id.atv_his, item);
            helper.getView(R.id.iv_delete_his).setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // Removes by value, saves the list, hides the block when it empties and
                    // rebinds the adapter with the same list.
                    historyList.remove(item);
                    if (historyList.size() > 0) {
                        mQuery.id(R.id.ll_his).visibility(View.VISIBLE);
                    } else {
                        mQuery.id(R.id.ll_his).visibility(View.GONE);
                    }
                    SPUtils.setPrefObject(mContext, "custom_history", historyList);
                    myHistoryAdapter.setNewData(historyList);
                }
            });
        }
    }

    //排序头部
    private class SortAdapter extends BaseQuickAdapter<MyGrid, BaseViewHolder> {
        SortAdapter(@LayoutRes int layoutResId, @Nullable List<MyGrid> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final MyGrid item) {
            // Each header cell fills the row height set by the header grid.
            LinearLayout view = helper.getView(R.id.ll_top);
            ViewGroup.LayoutParams parma = view.getLayoutParams();
            parma.height = ViewGroup.LayoutParams.MATCH_PARENT;
            view.setLayoutParams(parma);
            helper.getView(R.id.ll_type6).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_type6, item.getName());
            // Status 0 unselected, 1 selected ascending, 2 selected descending; "zonghe" has its
            // own icons for 0 and 1.
            switch (item.getSelectStatus()) {
                case 0:
                    if (item.getType().equals("zonghe")) {
                        ImageUtils.setImage(mActivity, R.drawable.sort_unscreen, (ImageView) helper.getView(R.id.iv_type6));
                    } else {
                        ImageUtils.setImage(mActivity, R.drawable.sort_unselect, (ImageView) helper.getView(R.id.iv_type6));
                    }
                    break;
                case 1:
                    // Binding a selected cell both sets the sort key and requests page 1, so any
                    // rebind of a selected cell re-runs the search.
                    sort = item.getType();
                    isSort = true;
                    getGoodsData(false);
                    if (item.getType().equals("zonghe")) {
                        ImageUtils.setImage(mActivity, R.drawable.sort_screen, (ImageView) helper.getView(R.id.iv_type6));
                    } else {
                        ImageUtils.setImage(mActivity, R.drawable.sort_asc, (ImageView) helper.getView(R.id.iv_type6));
                    }
                    break;
                case 2:
                    // Descending uses the column's second key, type1, instead of type.
                    sort = item.getType1();
                    isSort = true;
                    getGoodsData(false);
                    ImageUtils.setImage(mActivity, R.drawable.sort_desc, (ImageView) helper.getView(R.id.iv_type6));
                    break;
            }
            helper.getView(R.id.ll_top).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    //综合弹出筛选窗，其他项首次点击选中，再点切换升降序
                    if (item.getType().equals("zonghe")) {
                        if (screenPop == null) {
                            // The popup is created once and reused, so its price fields keep their
                            // text between openings.
                            screenPop = new ScreenPop(mContext);
                            screenPop.setBackground(0);
                        }
                        screenPop.showPopupWindow(mView.findViewById(R.id.ll_sort));
                    } else {
                        // A different column is selected through different(); tapping the selected
                        // column flips it between 1 and 2, and the rebind sends the new sort.
                        // Example: from price ascending, a tap gives status 2 and sort becomes
                        // type1.
                        if (sortPos != helper.getAdapterPosition()) {
                            different(helper.getAdapterPosition());
                        } else {
                            item.setSelectStatus(item.getSelectStatus() == 1 ? 2 : 1);
                            mSortAdapter.notifyItemChanged(helper.getAdapterPosition());
                        }
                    }
                }
            });
        }

        /**
         * After a filter is applied, column 0 is reselected when another is active, and its rebind
         * fetches with the new prices; if column 0 is already selected the fetch is sent directly.
         */
        private void screenCallback() {
            if (sortPos != 0) {
                different(0);
            } else {
                getGoodsData(false);
            }
        }

        /**
         * Clears the old column, marks the new one ascending and rebinds both; the rebind of the
         * new column sets sort and fetches. Example: sortPos 0, position 2 gives 0 → status 0, 2 →
         * status 1, sortPos 2.
         */
        private void different(int position) {
            mSortAdapter.getData().get(sortPos).setSelectStatus(0);
            mSortAdapter.getData().get(position).setSelectStatus(1);
            mSortAdapter.notifyItemChanged(sortPos);
            mSortAdapter.notifyItemChanged(position);
            sortPos = position;
        }
    }

    private class ScreenPop extends BasePopupWindow {

        ScreenPop(Context context) {
            super(context);
        }

        @Override
        public View onCreateContentView() {
            // Builds the popup from pop_search; commit and the outside area share one click class
            // holding both price fields.
            View mRootView = createPopupById(R.layout.pop_search);
            final EditText price1 = (EditText) mRootView.findViewById(R.id.price1);
            final EditText price2 = (EditText) mRootView.findViewById(R.id.price2);
            mRootView.findViewById(R.id.btn_commit).setOnClickListener(new OnClick(price1, price2));
            mRootView.findViewById(R.id.view_other).setOnClickListener(new OnClick(price1, price2));
            CheckBox only_tmall = (CheckBox) mRootView.findViewById(R.id.only_tmall);
            only_tmall.setText("只看天猫");
            // The Tmall flag changes as soon as the box is toggled, even if the popup is then
            // dismissed without commit; the next goods request sends it.
            only_tmall.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        isJustTmall = "1";
                    } else {
                        isJustTmall = "0";
                    }
                }
            });
            // Restores the box from the current flag when the popup content is built.
            only_tmall.setChecked(isJustTmall.equals("1") ? true : false);
            return mRootView;
        }

        /**
         * Handles both the commit button and the outside area, which need the same two price
         * fields.
         */
        private class OnClick implements View.OnClickListener {
            private final EditText p1;
            private final EditText p2;

            OnClick(EditText price1, EditText price2) {
                p1 = price1;
                p2 = price2;
            }

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_commit:
                        // Prices are taken as raw text with no parsing or range check, then the
                        // search re-runs through the sort header.
                        min_price = p1.getText().toString();
                        max_price = p2.getText().toString();
                        mSortAdapter.screenCallback();
                        screenPop.dismiss();
                        break;
                    case R.id.view_other:
                        // Tapping outside closes the popup without changing the price bounds.
                        screenPop.dismiss();
                        break;
                }
            }
        }
    }
}
