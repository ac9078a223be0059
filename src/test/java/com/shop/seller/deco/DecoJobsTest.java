package com.shop.seller.deco;

import static com.shop.seller.testing.ServerRule.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.common.ui.view.MerchantTitleBar;
import com.shop.seller.start.Screens;
import com.shop.seller.testing.Pictures;
import com.shop.seller.testing.ServerRule;
import com.shop.seller.ui.activity.AddClassificationActivity;
import com.shop.seller.ui.activity.BannerManageActivity;
import com.shop.seller.ui.activity.ChooseIconActivity;
import com.shop.seller.ui.activity.LinkClassificationActivity;
import com.shop.seller.ui.activity.PreviewShopActivitiesActivity;
import com.shop.seller.ui.activity.ShopManageActivity;
import com.shop.seller.ui.fragment.PreviewShopActivitiesFragment;
import com.shop.seller.ui.manageshop.ClassificationListActivity;
import com.shop.seller.ui.manageshop.ManageShopTourActivity;
import com.shop.seller.ui.manageshop.ManageShopTourPreViewActivity;
import com.shop.seller.ui.marketingcenter.activity.CreatShopActivityPartActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.DecoApi;
import stubserver.State;

/** Part DECO: a travel shop's tour page (notice, classification parts, carousel), preview and publish; the shop-activity preview. */
@RunWith(RobolectricTestRunner.class)
public class DecoJobsTest {
    @Rule public ServerRule server = new ServerRule();
    private State.Seller seller;

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        T a = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        server.await();
        return a;
    }

    /** A travel shop (business project 026), logged in, with the modules it published before if any; its tour editor as the shop-settings tile opens it. */
    @SafeVarargs
    private final ManageShopTourActivity tour(Map<String, Object>... published) throws Exception {
        seller = server.newSeller();
        seller.info.put("businessProject", "026");
        if (published.length > 0) DecoApi.decoration(server.state(), seller).put("components", new ArrayList<>(Arrays.asList(published)));
        server.logIn(seller);
        ShopManageActivity manage = open(ShopManageActivity.class, new Intent());
        tap(manage.findViewById(R.id.ly_shop_fitup));
        Intent next = shadowOf(manage).getNextStartedActivity();
        assertEquals(ManageShopTourActivity.class.getName(), next.getComponent().getClassName());
        return open(ManageShopTourActivity.class, next);
    }

    /** The row at position, scrolled into view. */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View module(Activity a, int position) {
        return row(a.findViewById(R.id.list_manageShopTour_model), position);
    }

    /** The editor a module's 编辑 opens (through the EventBus) for a result. */
    private static ShadowActivity.IntentForResult edit(Activity a, int position) {
        tap(module(a, position).findViewById(R.id.tv_edit));
        settle();
        return shadowOf(a).getNextStartedActivityForResult();
    }

    /** The intent as another screen receives it: its extras copied, as Android copies them between activities. */
    static Intent delivered(Intent intent) {
        android.os.Parcel p = android.os.Parcel.obtain();
        intent.writeToParcel(p, 0);
        p.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(p);
        p.recycle();
        return copy;
    }

    private static void answer(Activity caller, ShadowActivity.IntentForResult asked, Activity callee) {
        assertTrue(callee.isFinishing());
        shadowOf(caller).receiveResult(asked.intent, shadowOf(callee).getResultCode(), delivered(shadowOf(callee).getResultIntent()));
        settle();
    }

    /** A tag shows word, and the word reads: its colour is not its fill's (an outline tag has no fill). */
    static void reads(View tag, String word) {
        TextView t = (TextView) tag;
        assertEquals(word, t.getText().toString());
        android.content.res.ColorStateList fill = ((android.graphics.drawable.GradientDrawable) t.getBackground()).getColor();
        assertTrue(word + " in its fill's colour", fill == null || fill.getDefaultColor() != t.getCurrentTextColor());
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> saved(int type) {
        for (Map<String, Object> c : (List<Map<String, Object>>) DecoApi.decoration(server.state(), seller).get("components")) {
            if (((Integer) type).equals(c.get("componentType"))) return c;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> first(Map<String, Object> module) {
        return ((List<Map<String, Object>>) module.get("list")).get(0);
    }

    /** DECO-05: the notice comes back from its editor, shows in the module, and is published from the preview. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // 预览 and 发布 measured as the phone draws them
    public void aTravelShopsNoticeIsPreviewedThenPublished() throws Exception {
        ManageShopTourActivity a = tour();
        assertEquals(4, ((RecyclerView) a.findViewById(R.id.list_manageShopTour_model)).getAdapter().getItemCount());
        ShadowActivity.IntentForResult notice = edit(a, 2);
        assertEquals(11, notice.requestCode);
        shadowOf(a).receiveResult(notice.intent, -111, new Intent().putExtra("OnTimeNote", "国庆照常营业")
                .putExtra("position", notice.intent.getIntExtra("position", 0)));
        settle();
        assertEquals("国庆照常营业", ((TextView) module(a, 2).findViewById(R.id.tv_notice)).getText().toString());
        // 查看公告 lies on the module's button that shows the whole notice
        Screens.tapWord(module(a, 2), "查看公告", module(a, 2).findViewById(R.id.iv_show));
        assertEquals("国庆照常营业", ((TextView) Screens.dialog().findViewById(R.id.txt_tipsDialog_content)).getText().toString());

        Screens.tapWord(a.findViewById(R.id.layout_manageTour_titleBar), "预览", a.findViewById(R.id.btn_manageShop_preview));
        ManageShopTourPreViewActivity preview = open(ManageShopTourPreViewActivity.class, shadowOf(a).getNextStartedActivity());
        Screens.tapWord(preview.findViewById(R.id.layout_manageTour_titleBar), "发布", preview.findViewById(R.id.btn_manageShop_confirm));
        server.await();
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertEquals("国庆照常营业", first(saved(7901)).get("notice"));
        // a carousel without pictures is left out
        assertEquals(null, saved(7900));
    }

    /** DECO-05: a new travel shop's page is previewed before anything is set: the empty notice stays hidden, it publishes, and 返回 closes the preview. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the module's words measured as the phone draws them
    public void aNewTravelShopsPageIsPreviewedAndPublishedBeforeAnythingIsSet() throws Exception {
        ManageShopTourActivity a = tour();
        // 上移 on a module after the first: its white word on the theme blue, a finger high
        TextView up = module(a, 2).findViewById(R.id.tv_move);
        assertTrue(up.isSelected() && up.getBackground() != null);
        Screens.tall(up);
        int blue = ((android.graphics.drawable.GradientDrawable) up.getBackground().getCurrent()).getColor().getDefaultColor();
        assertTrue(Screens.contrast(up.getCurrentTextColor(), blue) >= 3);
        tap(a.findViewById(R.id.btn_manageShop_preview));
        ManageShopTourPreViewActivity preview = open(ManageShopTourPreViewActivity.class, shadowOf(a).getNextStartedActivity());
        assertEquals(View.GONE, module(preview, 1).findViewById(R.id.main_layout).getVisibility());
        tap(preview.findViewById(R.id.btn_manageShop_confirm));
        server.await();
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", first(saved(7901)).get("notice"));
        tap(preview.findViewById(R.id.btn_manageShop_back));       // the title bar's 返回
        assertTrue(preview.isFinishing());
    }

    /** DECO-05: the modules are deleted from the first place one by one, the last one too. */
    @Test
    public void everyModuleIsDeletedFromTheFirstPlaceTheLastOneToo() throws Exception {
        ManageShopTourActivity a = tour();
        RecyclerView list = a.findViewById(R.id.list_manageShopTour_model);
        for (int count = 3; count >= 1; count--) {
            tap(module(a, 1).findViewById(R.id.tv_delete));
            settle();
            assertEquals(count, list.getAdapter().getItemCount());
        }
    }

    /** DECO-05: with every module deleted, the shop name's add puts a notice back as the first module. */
    @Test
    public void aModuleIsAddedFromTheShopNameWhenNoneIsLeft() throws Exception {
        ManageShopTourActivity a = tour();
        RecyclerView list = a.findViewById(R.id.list_manageShopTour_model);
        for (int count = 3; count >= 1; count--) {
            tap(module(a, 1).findViewById(R.id.tv_delete));
            settle();
        }
        tap(module(a, 0).findViewById(R.id.txt_manageShop_shopName));
        settle();
        android.app.Dialog choose = ShadowDialog.getLatestDialog();
        // the chooser is put at the screen's foot by a y past its bottom, which a phone's window manager pulls back onto
        // the screen; Robolectric lays it out 0 px wide there, so its shown words are clicked
        for (int id : new int[]{R.id.tv_add_notice, R.id.tv_submit}) {
            assertTrue(choose.findViewById(id).isShown());
            choose.findViewById(id).performClick();
        }
        settle();
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(7901, list.getAdapter().getItemViewType(1));
    }

    /** A published module of type, its list one entry a value of field (none with no value); a classification part has the stand-in's icon. */
    private Map<String, Object> published(int type, String field, String... values) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("componentType", type);
        m.put("hideFlag", "0");
        List<Map<String, Object>> list = new ArrayList<>();
        for (String v : values) {
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put(field, v);
            if (type == 7903) entry.put("typeLogo", server.server().root() + "img/part/food1.png");
            list.add(entry);
        }
        m.put("list", list);
        return m;
    }

    /** DECO-05: scrolled down a page of modules, a second classification and a second notice show their own content, not the first ones'. */
    @Test
    public void theModulesFurtherDownShowTheirOwnPartsAndNoticeAsThePageIsScrolled() throws Exception {
        ManageShopTourActivity a = tour(published(7903, "typeName", "景区门票"), published(7901, "notice", "国庆照常营业"),
                published(7900, "image", ""), published(7900, "image", ""), published(7900, "image", ""), published(7900, "image", ""),
                published(7903, "typeName", "酒店住宿"), published(7901, "notice"));
        RecyclerView list = a.findViewById(R.id.list_manageShopTour_model);
        while (list.canScrollVertically(1)) {
            Screens.drag(list, list.getHeight() - 100, -300);
            settle();
        }
        RecyclerView parts = module(a, 7).findViewById(R.id.list_manageShop_classification);
        assertEquals("酒店住宿", ((TextView) parts.getChildAt(0).findViewById(R.id.txt_item_classify_model_name)).getText().toString());
        assertEquals("", ((TextView) module(a, 8).findViewById(R.id.tv_notice)).getText().toString());
    }

    /** DECO-06, DECO-09: a classification part gets a name, a system icon and a linked category, and is published. */
    @Test
    public void aClassificationPartIsNamedGivenAnIconAndLinkedThenPublished() throws Exception {
        ManageShopTourActivity a = tour();
        Map<String, Object> type = new LinkedHashMap<>();
        type.put("id", "t1");
        type.put("classifyName", "门票");
        type.put("parentId", "0");
        server.state().table("goodsTypes", seller.id).add(type);
        ShadowActivity.IntentForResult edit = edit(a, 3);
        assertEquals(10, edit.requestCode);
        ClassificationListActivity parts = open(ClassificationListActivity.class, delivered(edit.intent));
        tap(parts.findViewById(R.id.txt_classification_list_addClassification));
        ShadowActivity.IntentForResult add = shadowOf(parts).getNextStartedActivityForResult();
        AddClassificationActivity part = open(AddClassificationActivity.class, add.intent);
        EditText name = part.findViewById(R.id.edt_linClassification_name);
        name.setText("票");
        tap(part.findViewById(R.id.btn_linkClassification_confirm));
        assertEquals("分类名称最少两个字符",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_tipsDialog_content)).getText().toString());

        tap(part.findViewById(R.id.img_linkClassification_icon));
        settle();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(pop.getContentView().findViewById(R.id.tv_chooseSystemIcon));
        ShadowActivity.IntentForResult pickIcon = shadowOf(part).getNextStartedActivityForResult();
        ChooseIconActivity icons = open(ChooseIconActivity.class, pickIcon.intent);
        View bar = (View) Screens.withText(icons.getWindow().getDecorView(), "选择图标").getParent();
        int[] under = new int[2], top = new int[2];
        bar.getLocationInWindow(under);
        icons.findViewById(R.id.gv_goods_icon).getLocationInWindow(top);
        assertEquals(under[1] + bar.getHeight(), top[1]);     // the icons right under the title
        tap(Screens.withText(bar, "返回"));
        assertTrue(icons.isFinishing());
        icons = open(ChooseIconActivity.class, pickIcon.intent);
        tap(row(icons.findViewById(R.id.gv_goods_icon), 1)); // row 0 is the group's title
        settle();
        answer(part, pickIcon, icons);

        tap(part.findViewById(R.id.txt_linClassification_classificationName));
        ShadowActivity.IntentForResult pickType = shadowOf(part).getNextStartedActivityForResult();
        LinkClassificationActivity types = open(LinkClassificationActivity.class, pickType.intent);
        tap(row(types.findViewById(R.id.list_shopType), 0).findViewById(R.id.btn_item_primaryClassification));
        answer(part, pickType, types);
        assertEquals("一级分类: 门票", ((TextView) part.findViewById(R.id.txt_linClassification_classificationName)).getText().toString());

        name.setText("景区门票");
        tap(part.findViewById(R.id.btn_linkClassification_confirm));
        answer(parts, add, part);
        assertEquals(1, ((RecyclerView) parts.findViewById(R.id.list_manageShopTour_model)).getAdapter().getItemCount());
        tap(parts.findViewById(R.id.fl_base_back));
        answer(a, edit, parts);
        assertEquals(1, ((RecyclerView) module(a, 3).findViewById(R.id.list_manageShop_classification)).getAdapter().getItemCount());

        tap(a.findViewById(R.id.btn_manageShop_confirm));
        server.await();
        Map<String, Object> saved = first(saved(7903));
        assertEquals("景区门票", saved.get("typeName"));
        assertEquals("t1", saved.get("relevanceTypeId"));
        assertTrue(String.valueOf(saved.get("typeLogo")).endsWith("img/part/food1.png"));
        assertTrue(a.isFinishing());
    }

    /** DECO-08: a picture picked for the carousel is uploaded and published; it takes five pictures at most. */
    @Test
    public void aCarouselPictureIsUploadedAndPublishedAndFiveAtMost() throws Exception {
        ManageShopTourActivity a = tour();
        ShadowActivity.IntentForResult edit = edit(a, 1);
        assertEquals(12, edit.requestCode);
        BannerManageActivity banners = open(BannerManageActivity.class, edit.intent);
        // the module's empty picture is the first slot
        tap(row(banners.findViewById(R.id.mRecyclerView), 0).findViewById(R.id.item_banner_img));
        Pictures.album();
        Pictures.pick(banners, Pictures.png("banner.png"));
        Pictures.until(server, () -> String.valueOf(banners.list.get(0).image).startsWith("http"));
        View first = row(banners.findViewById(R.id.mRecyclerView), 0);
        reads(first.findViewById(R.id.item_banner_linkClassification), "关联分类");
        reads(first.findViewById(R.id.item_banner_top), "置顶");   // grey: the first picture is on top
        reads(first.findViewById(R.id.item_banner_linkGoods), "关联商品");
        tap(first.findViewById(R.id.item_banner_linkGoods));
        assertTrue(ShadowDialog.getLatestDialog() instanceof com.shop.seller.ui.pop.ChooseLinkDialog);
        ShadowDialog.getLatestDialog().dismiss();
        for (int i = 0; i < 5; i++) tap(banners.findViewById(R.id.banner_manage_add));
        assertEquals("最多只能添加5张轮播图", ShadowToast.getTextOfLatestToast());
        assertEquals(5, banners.list.size());
        tap(((MerchantTitleBar) banners.findViewById(R.id.titleBar)).getBtn_titleBar_back());
        answer(a, edit, banners);

        tap(a.findViewById(R.id.btn_manageShop_confirm));
        server.await();
        String image = (String) first(saved(7900)).get("image");
        assertTrue(image.startsWith(server.server().root() + "app/shop/banner/"));
        assertTrue(server.state().map("objects", "*").get(image.substring(server.server().root().length())) instanceof byte[]);
    }

    /** DECO-12: creating a shop activity, its preview shows the activity's title and dates on the 活动 tab. */
    @Test
    public void theShopActivityPreviewShowsTheActivityBeingCreated() throws Exception {
        State.Seller s = server.loggedIn();
        Map<String, Object> tea = stubserver.GoodsApi.addGoods(server.state(), s.id, "招牌奶茶", "1500", "1401", "2800", "12.00", "10");
        CreatShopActivityPartActivity create = open(CreatShopActivityPartActivity.class, new Intent());
        ((EditText) create.findViewById(R.id.edit_activity_name)).setText("周末特惠");
        create.starttime.setText("2026-03-05 10:00");
        create.endtime.setText("2026-03-12 22:00");
        // a goods from the picker (AllGoodsTypeActivity, DECO-11): its spec asks for the activity price
        tap(create.findViewById(R.id.btn_addgood));
        ShadowActivity.IntentForResult pick = shadowOf(create).getNextStartedActivityForResult();
        com.shop.seller.http.bean.ChooseGoodsBean.GoodsListBean picked = new com.shop.seller.http.bean.ChooseGoodsBean.GoodsListBean();
        picked.goodsId = String.valueOf(tea.get("goodsId"));
        java.util.ArrayList<com.shop.seller.http.bean.ChooseGoodsBean.GoodsListBean> idList = new java.util.ArrayList<>();
        idList.add(picked);
        shadowOf(create).receiveResult(pick.intent, -111, new Intent().putExtra("idList", idList).putExtra("idString", picked.goodsId + ","));
        server.await();
        EditText price = create.findViewById(R.id.edit_goods_cost);
        assertEquals("请输入活动价", String.valueOf(price.getHint()));
        price.setText("10");
        tap(((MerchantTitleBar) create.findViewById(R.id.merchantTitleBar)).btn_titleBar_right);
        Intent next = shadowOf(create).getNextStartedActivity();
        assertEquals(PreviewShopActivitiesActivity.class.getName(), next.getComponent().getClassName());

        PreviewShopActivitiesActivity preview = open(PreviewShopActivitiesActivity.class, next);
        PreviewShopActivitiesFragment tab = null;
        for (android.support.v4.app.Fragment f : preview.getSupportFragmentManager().getFragments()) {
            if (f instanceof PreviewShopActivitiesFragment) tab = (PreviewShopActivitiesFragment) f;
        }
        View top = row(tab.list_manageShop_model, 0);
        assertEquals("周末特惠", ((TextView) top.findViewById(R.id.activity_title)).getText().toString());
        assertEquals("3,5-3,12", ((TextView) top.findViewById(R.id.activity_time)).getText().toString());
        assertEquals(tab.list_manageShop_model.getWidth(), row(tab.list_manageShop_model, 1).getWidth());   // the goods use the whole width
    }
}
