/*
 * Opens GoodsListActivity with the extras for a category, promotion or module list, and checks
 * paging by offset, row names, each row's cart count, the cart badge and the server cart. open
 * replaces page and list, so the helpers always act on the page opened last. row scrolls the
 * RecyclerView and waits for the position's holder, because rows off screen have no view. tap
 * clicks a row button and waits for the count the reply should show.
 */
package com.norralia.green_apple;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norralia.green_apple.activity.GoodsListActivity;
import com.norralia.green_apple.application.MyApp;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;


import static org.junit.Assert.assertEquals;

public class GoodsListTest extends AppTestCase {

    private GoodsListActivity page;
    private RecyclerView list;

    @Before
    public void supplierOfTheHomePage() {
        MyApp.supplier_id = "1";
    }

    /** Opens the goods list with the extras that UIHelper.showGoodsListPage passes on. */
    private void open(String title, String key, String value) {
        // Each list is opened with a title and exactly one filter extra, as the tests below pass.
        Intent intent = new Intent(app, GoodsListActivity.class).putExtra("title", title).putExtra(key, value);
        page = Robolectric.buildActivity(GoodsListActivity.class, intent).setup().get();
        list = page.findViewById(R.id.search_recyclerView);
    }

    private View row(int position) throws Exception {
        // scrollToPosition only asks for a layout, so the holder is waited for rather than read at
        // once.
        list.scrollToPosition(position);
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String name(int position) throws Exception {
        return ((TextView) row(position).findViewById(R.id.search_item_shopName)).getText().toString();
    }

    private String badge() {
        TextView badge = page.findViewById(R.id.tv_shopcartCount);
        // "hidden" lets a test compare a hidden badge as a string like any shown count.
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "hidden";
    }

    /** Taps a button of a row and waits for the row's count to show. */
    private void tap(int position, int button, String count) throws Exception {
        row(position).findViewById(button).performClick();
        // The row is fetched again on each check, so the wait follows whatever holder is bound at
        // that position; "" stands for a count that went to zero.
        waitUntil(() -> count.equals(((TextView) row(position).findViewById(R.id.tv_cart_goods_count)).getText().toString()));
    }

    /**
     * The category has 12 goods: a first page of 10, a second of 2, then an empty third page.
     */
    @Test
    public void categoryListPagesByOffsetUntilAnEmptyPage() throws Exception {
        logIn(KEEPER_PHONE, KEEPER_PASSWORD);
        open("水果蔬菜", "cat_id", "37");
        assertEquals("水果蔬菜", ((TextView) page.findViewById(R.id.title)).getText().toString());
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("红富士苹果", name(0));

        // scrolled to its end: the second page (offset 10) is appended
        list.scrollBy(0, 10000);
        // Two more rows mean the second page was appended and not swapped in, so row 0 stays the
        // same.
        waitUntil(() -> list.getAdapter().getItemCount() == 12);
        assertEquals("红富士苹果", name(0));
        assertEquals("黄心土豆", name(11));

        // the third page (offset 20) is empty: load-more stops, the list stays
        ViewGroup refresh = page.findViewById(R.id.search_refreshLayout);
        // The load-more footer is the last child of the refresh layout.
        View footer = refresh.getChildAt(refresh.getChildCount() - 1);
        assertEquals("加载更多", ((TextView) footer).getText().toString());
        // Scrolling back a little and then to the end again starts one more load-more; the footer
        // shows at once and goes away when the empty page comes back.
        list.scrollBy(0, -300);
        list.scrollBy(0, 10000);
        assertEquals(View.VISIBLE, footer.getVisibility());
        waitUntil(() -> footer.getVisibility() == View.GONE);
        // After the empty page, reaching the end again shows no footer and loads nothing.
        list.scrollBy(0, -300);
        list.scrollBy(0, 10000);
        assertEquals(View.GONE, footer.getVisibility());
        assertEquals(12, list.getAdapter().getItemCount());
        // The empty view stays hidden because the list still holds its 12 rows.
        assertEquals(View.GONE, page.findViewById(R.id.tvNoData).getVisibility());

        // added, then scrolled away before the reply: the unit counts for the goods tapped
        row(0).findViewById(R.id.search_item_increase).performClick();
        // Row 0's holder may be recycled before the reply; the checks below show the count went to
        // the goods tapped and not to whatever row reused the view.
        list.scrollBy(0, 10000);
        waitUntil(() -> "1".equals(badge()));
        assertEquals("1", ((TextView) row(0).findViewById(R.id.tv_cart_goods_count)).getText().toString());
    }

    /**
     * The promotion list holds 3 goods and the tejia module 4; the badge counts cart lines, not
     * units.
     */
    @Test
    public void moduleAndPromotionListsAddAndReduceWithTheBadgeCountingCartLines() throws Exception {
        logIn(KEEPER_PHONE, KEEPER_PASSWORD);
        open("打折促销", "act_id", "21");
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("进口香蕉", name(2));

        open("特价限购", "module", "tejia");
        waitUntil(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("土鸡蛋30枚", name(0));
        assertEquals("青苹果", name(3));
        assertEquals("hidden", badge());

        tap(0, R.id.search_item_increase, "1");
        tap(1, R.id.search_item_increase, "1");
        waitUntil(() -> "2".equals(badge()));
        // The first two rows of the tejia list are goods 101 and 105, one unit each.
        assertEquals("[101 x 1, 105 x 1]", serverCart().toString());

        // Reducing 1 to 0 removes the line: the count text is cleared, the badge drops to 1 and
        // the server cart keeps only 105.
        tap(0, R.id.search_item_reduce, "");
        waitUntil(() -> "1".equals(badge()));
        assertEquals("[105 x 1]", serverCart().toString());
    }
}
