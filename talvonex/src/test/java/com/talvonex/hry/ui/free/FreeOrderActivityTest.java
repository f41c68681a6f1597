/*
 * Robolectric tests of the screen that lists a member's free orders, built on RedTestBase's server
 * helpers. The first test places an order for goods 60010001 through the server's API. It then
 * checks that a row opens logistics, opens the goods detail for a result, and shares a poster both
 * to WeChat and to the photo album. WeChat is replaced by a proxy installed in ShareAction.wechat
 * that records each request, and the after-hook removes it. The second test makes the second page
 * fail by letting the session go stale between the first page's request and its answer, then
 * checks the retry and a failing refresh.
 */
package com.talvonex.hry.ui.free;

import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talvonex.hry.R;
import com.talvonex.hry.ui.LogisticsActivity;
import com.talvonex.hry.ui.integralmall.IntegralGoodsDetailActivity;
import com.talvonex.hry.ui.redenvelopes.RedTestBase;
import com.talvonex.hry.utils.Md5;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.umeng.socialize.ShareAction;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FreeOrderActivityTest extends RedTestBase {

    /**
     * Stands in for the WeChat app: records what the shares send it.
     */
    private static List<BaseReq> weChat() {
        // A copy-on-write list, so waitFor can read its size while the share adds to it from
        // whatever thread it sends on.
        List<BaseReq> requests = new CopyOnWriteArrayList<>();
        ShareAction.wechat = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                (proxy, method, args) -> {
                    // Only sendReq is recorded; the request it carries is what the assertions
                    // inspect.
                    if (method.getName().equals("sendReq")) {
                        requests.add((BaseReq) args[0]);
                    }
                    // Boolean methods answer true so the share code sees each call succeed; all
                    // other methods answer null.
                    return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
                });
        return requests;
    }

    @After
    public void noWeChat() {
        // Without this the recording proxy would stay in the static field for every later test.
        ShareAction.wechat = null;
    }

    @Test
    public void listsFreeOrdersWithLogisticsDetailAndSharing() throws Exception {
        String token = earnAsMember("13800001901");
        // The order is made directly through the API so the list has exactly one row to work with.
        call("api/integral_order_pay", "token", token, "ids", "60010001");

        FreeOrderActivity orders = Robolectric.buildActivity(FreeOrderActivity.class).setup().get();
        RecyclerView rv = orders.findViewById(R.id.rv_order);
        // Waits for both the data and the bound row, since the clicks below need the row's views.
        waitFor(() -> ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() == 1 && rv.findViewHolderForAdapterPosition(0) != null);
        assertEquals("我的免单", text(orders, R.id.tv_title));
        View row = rv.findViewHolderForAdapterPosition(0).itemView;
        row.findViewById(R.id.sb_logistics).performClick();
        Intent logistics = shadowOf(orders).getNextStartedActivity();
        assertEquals(LogisticsActivity.class.getName(), logistics.getComponent().getClassName());
        row.findViewById(R.id.rl_item).performClick();
        // The detail is started for a result and carries the goods id as "id".
        ShadowActivity.IntentForResult detail = shadowOf(orders).getNextStartedActivityForResult();
        assertEquals(IntegralGoodsDetailActivity.class.getName(), detail.intent.getComponent().getClassName());
        assertEquals("60010001", detail.intent.getStringExtra("id"));

        List<BaseReq> sent = weChat();
        View decor = orders.getWindow().getDecorView();
        row.findViewById(R.id.sb_invite).performClick();
        // The share panel opens after the click and is found through the window's decor view once
        // it has been added.
        waitFor(() -> decor.findViewById(R.id.ll_wechat_friend) != null);
        decor.findViewById(R.id.ll_wechat_friend).performClick();
        waitFor(() -> sent.size() == 1);
        SendMessageToWX.Req req = (SendMessageToWX.Req) sent.get(0);
        // A share to a friend goes to the chat scene and carries the poster as image bytes.
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertTrue(((WXImageObject) req.message.mediaObject).imageData.length > 0);

        row.findViewById(R.id.sb_invite).performClick();
        waitFor(() -> decor.findViewById(R.id.ll_album) != null);
        decor.findViewById(R.id.ll_album).performClick();
        // The toast text ends with a space and must match exactly.
        waitFor(() -> "图片已保存 ".equals(ShadowToast.getTextOfLatestToast()));
        // The saved file is named by the MD5 of the poster's image URL, so the test asks the
        // server for the same share data to learn that URL.
        String image = call("api/createshare", "token", token, "getGoodsType", "buy_integral", "fnuo_id", "60010001")
                .getJSONObject("data").getJSONArray("goods_img").getString(0);
        assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), Md5.MD5(image) + ".jpg").length() > 0);
    }

    @Test
    public void aFailedPageIsAskedForAgainAndAFailedRefreshStops() throws Exception {
        String token = earnAsMember("13800001902");
        call("api/integral_order_pay", "token", token, "ids", "60010001");
        FreeOrderActivity orders;
        // page 1 goes out with the session and is answered (under the server's lock) once the
        // session has gone stale, so page 2, asked for as soon as page 1 shows, fails
        synchronized (server) {
            orders = Robolectric.buildActivity(FreeOrderActivity.class).setup().get();
            useToken("stale");
        }
        RecyclerView rv = orders.findViewById(R.id.rv_order);
        loadMoreFailsThenRetry(rv, token);
        // the page asked for again has nothing more: the load-more row goes
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        // The test ends with a refresh that fails, and its spinner must stop.
        refreshFails(orders.findViewById(R.id.srl_goods));
    }
}
